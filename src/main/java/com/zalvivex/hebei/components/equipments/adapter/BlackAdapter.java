/*
 * Adapts a list of name entries to swipeable RecyclerView rows, each showing a device-type icon, a
 * name and the rightView button. onCreateViewHolder and onBindViewHolder hand off to
 * createItemHolder and bindItem, which read the shared nameList by position. Pressing rightView
 * closes the row's SwipeMenuLayout and reports the row position to the listener set through
 * setRightClickListener.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
import com.zalvivex.hebei.util.AppUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

public class BlackAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read at every bind and in getItemCount, so it must be non-null by the
     * time the RecyclerView asks for a count.
     */
    private List<GetAttchNameBean.NameListBean> nameList;
    private ItemClickListener clickListener;
    private LongClickListener longClickListener;
    private RightClickListener rightClickListener;
    private Context context;
    private LayoutInflater inflater;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface LongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface RightClickListener {
        void onRightClick(View view, int position);
    }

    public BlackAdapter(List<GetAttchNameBean.NameListBean> nameList, Context context) {
        this.nameList = nameList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself. The
     * ViewHolder constructor casts this root to LinearLayout.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_black_rv, parent, false));
    }

    /**
     * Type matching ignores case, so a devType of "PC" becomes "pc" and gets eq_pc. An empty type,
     * an empty list or an unknown value such as "tv" all fall back to eq_other.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        if (nameList != null && nameList.size() > 0 && !AppUtils.isEmptyString(nameList.get(position).getDevType())) {
            if (nameList.get(position).getDevType().toLowerCase().equals("phone")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_iphone));
            } else if (nameList.get(position).getDevType().toLowerCase().equals("pc")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_pc));
            } else if (nameList.get(position).getDevType().toLowerCase().equals("pad")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_pad));
            } else if (nameList.get(position).getDevType().toLowerCase().equals("stb")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_stp));
            } else if (nameList.get(position).getDevType().toLowerCase().equals("other")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
            } else {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
            }
        } else {
            holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
        }

        // An entry without a name is shown by its MAC instead.
        String name = nameList.get(position).getName();
        if (AppUtils.isEmptyString(name)) {
            holder.itemBlackNameTv.setText(nameList.get(position).getMAC());
        } else {
            holder.itemBlackNameTv.setText(name);
        }

        // A fresh listener replaces the old one on every bind, so the row reports the position it
        // was last bound to. With no right-click listener set, the press does nothing and this
        // code leaves the menu open.
        holder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightClickListener != null) {
                    // Closing first means the row is already sliding shut when the listener is
                    // told of the press.
                    holder.swipeMenuLayout.smoothCloseMenu();
                    rightClickListener.onRightClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    public void setRightClickListener(RightClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * Taps and long presses are taken on the first child of the row root, not on the root itself,
     * so the root must be a LinearLayout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.item_black_type_iv)
        ImageView itemBlackTypeIv;
        @Bind(R.id.item_black_name_tv)
        TextView itemBlackNameTv;
        @Bind(R.id.right_view)
        Button rightView;
        @Bind(R.id.swipe_layout)
        SwipeMenuLayout swipeMenuLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ((LinearLayout) itemView).getChildAt(0).setOnClickListener(this);
            ((LinearLayout) itemView).getChildAt(0).setOnLongClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true marks the long press as handled even when no listener is set, so no
            // click follows it.
            return true;
        }
    }
}
