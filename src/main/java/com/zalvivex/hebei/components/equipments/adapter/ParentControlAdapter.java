/*
 * Shows a list of strings in a RecyclerView. Each row has a swipe menu whose right button reports
 * its position. The caller stores a single selected position in the adapter, and onBindViewHolder
 * uses it to style that row as highlighted and every other row as plain. Clicks, long clicks and
 * right-button clicks go to three optional listeners, and each one is checked for null before use.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

public class ParentControlAdapter extends RecyclerView.Adapter<ParentControlAdapter.ViewHolder> {

    private List<String> items;
    private LayoutInflater inflater;
    private Context context;
    private ParentControlItemClickListener itemClickListener;
    private ParentControlItemLongClickListener itemLongClickListener;
    private ParentControlRightClickListener rightClickListener;


    /**
     * A value of -1 means no row is selected. The setter does not notify the RecyclerView, so a
     * change appears only when rows are next bound.
     */
    private int selectedPosition = -1;

    public ParentControlAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_parcontrol_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(final ParentControlAdapter.ViewHolder holder, final int position) {

        // position must lie in 0..items.size()-1. getItemCount returns items.size(), so the
        // RecyclerView keeps it in that range.
        String name = items.get(position);
        holder.itemModeTv.setText(name);

        // A new listener is attached on every bind, and it reports the position captured for this
        // bind.
        holder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the button does nothing and the menu stays open.
                if (rightClickListener != null) {
                    // close the swipe menu before notifying the listener
                    holder.swipeMenuLayout.smoothCloseMenu();
                    rightClickListener.onRightClick(v, position);
                }
            }
        });

        // Every row's look is set on every bind because holders are reused. Without the reset
        // branches, a recycled row would keep the highlight of the row it showed before. For
        // example, with selection 2, row 2 gets white text, a blue background, raised elevation
        // and a visible status label, while rows 0 and 1 get black text, a white background and
        // default elevation.
        if (getSelectedPosition() != -1) {
            if (getSelectedPosition() == position) {
                {
                    holder.itemModeTv.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder.itemModeRl.setBackgroundColor(context.getResources().getColor(R.color.base_blue_nvgtv));
                    // View.setElevation exists only from API 21.
                    if (Build.VERSION.SDK_INT >= 21) {
                        holder.itemModeCv.setElevation(context.getResources().getDimension(R.dimen.y5));
                    }
                    holder.itemModeTvStatus.setVisibility(View.VISIBLE);
                }
            } else {
                {
                    holder.itemModeTv.setTextColor(context.getResources().getColor(R.color.base_black_tv));
                    holder.itemModeRl.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    if (Build.VERSION.SDK_INT >= 21) {
                        // This restores the elevation read when the holder was created.
                        holder.itemModeCv.setElevation(holder.defaultElevation);
                    }
                    holder.itemModeTvStatus.setVisibility(View.GONE);
                }
            }
        } else {
            holder.itemModeTv.setTextColor(context.getResources().getColor(R.color.base_black_tv));
            holder.itemModeRl.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            if (Build.VERSION.SDK_INT >= 21) {
                holder.itemModeCv.setElevation(holder.defaultElevation);
            }
            holder.itemModeTvStatus.setVisibility(View.GONE);
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds the row views through ButterKnife and forwards taps on the root's first child to the
     * adapter's listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @Bind(R.id.item_mode_tv)
        TextView itemModeTv;
        @Bind(R.id.item_mode_rl)
        RelativeLayout itemModeRl;
        @Bind(R.id.item_mode_cv)
        FrameLayout itemModeCv;
        @Bind(R.id.item_mode_tv_status)
        TextView itemModeTvStatus;
        @Bind(R.id.swipe_layout)
        SwipeMenuLayout swipeMenuLayout;
        @Bind(R.id.right_view)
        Button rightView;
        /**
         * This is the card's starting elevation. It is read only on API 21+ and otherwise stays 0.
         */
        float defaultElevation;

        public ViewHolder(View itemView) {
            // The listeners go on the first child of the row root, so the inflated root must be a
            // FrameLayout or the cast throws.
            super(itemView);
            ((FrameLayout) itemView).getChildAt(0).setOnClickListener(this);
            ((FrameLayout) itemView).getChildAt(0).setOnLongClickListener(this);
            // Binding must happen before itemModeCv is read below, or that field is still null.
            ButterKnife.bind(this, itemView);
            if (Build.VERSION.SDK_INT >= 21) {
                defaultElevation = itemModeCv.getElevation();
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getPosition gives the holder's position at the time of the click, not the one it
                // was bound with.
                itemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, getPosition());
            }
            // The long press is consumed even with no listener set, so no ordinary click follows
            // it.
            return true;
        }
    }

    /**
     * Passing null turns off item-click reporting.
     */
    public void setOnItemClickListener(ParentControlItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ParentControlItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * This listener is only notified after the row's swipe menu starts closing.
     */
    public void setOnRightClickListener(ParentControlRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * The position passed is the value from the holder's getPosition at click time.
     */
    public interface ParentControlItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ParentControlItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    public interface ParentControlRightClickListener {
        void onRightClick(View v, int position);
    }
}
