/*
 * Shows a list of FeqItem rows in a RecyclerView with two kinds of row: title rows at fixed
 * positions and clickable content rows. getItemViewType picks the kind from the position,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder's TextView from the item at the same position. Clicks on content rows are passed to the
 * listener registered through setOnItemClickListener.
 */
package com.zalvivex.hebei.components.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.personal.model.FeqItem;

import java.util.List;

public class FeqAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in rather than copied; getItemCount reads its size on every call.
     */
    private List<FeqItem> items;
    private LayoutInflater inflater;
    /**
     * May stay null, in which case clicks on content rows are ignored.
     */
    private OnItemClickListener listener;
    private Context context;

    public FeqAdapter(List<FeqItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 builds a title holder, and any other value builds
        // a content holder.
        if (viewType == 1) {
            return new ViewHolderTitle(inflater.inflate(R.layout.item_feq_viewtype_title, parent, false));
        } else {
            return new ViewHolderContent(inflater.inflate(R.layout.item_feq_viewtype_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle viewHolderTitle = (ViewHolderTitle) holder;
            viewHolderTitle.itemFeqTitle.setText(items.get(position).getTitle());
        } else if (holder instanceof ViewHolderContent) {
            ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
            viewHolderContent.itemFeqContent.setText(items.get(position).getTitle());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 21 and 30 are title rows (type 1) and every other position is a content row
        // (type 2); for example, position 22 gets type 2.
        if (position == 0 || position == 21 || position == 30) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        @Bind(R.id.item_feq_title)
        TextView itemFeqTitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderContent extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_feq_content)
        TextView itemFeqContent;

        public ViewHolderContent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only content rows get a click listener, so title rows are not clickable.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the clicked view together with this holder's position in the list.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
