/*
 * Shows each ToolsGridViewBean as a grid cell with the bean's image resource and name. getItemView
 * inflates the cell layout only when no recycled view is passed in. It stores a ButterKnife-bound
 * ViewHolder in the new view's tag and reads it back from the tag for recycled views, then fills
 * both widgets from the item at that position on every call.
 */
package com.zalvivex.hebei.components.tools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.tools.bean.ToolsGridViewBean;

import java.util.List;

public class ToolsGridViewAdapter extends BaseListAdapter<ToolsGridViewBean> {

    public ToolsGridViewAdapter(Context context, List<ToolsGridViewBean> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the cell the grid's layout params
            // without adding it to the grid, which the adapter's caller does itself.
            convertView = inflater.inflate(R.layout.tools_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views are expected to come from this adapter, so their tag holds the
            // ViewHolder set when they were inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        ToolsGridViewBean item = getItem(position);
        holder.publishGvIvItem.setImageResource(item.getPicResources());
        holder.publishGvTvItem.setText(item.getPicName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.publishGv_iv_item)
        ImageView publishGvIvItem;
        @Bind(R.id.publishGv_tv_item)
        TextView publishGvTvItem;

        /**
         * Binding happens once per inflated cell, so later calls only set the image and text.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
