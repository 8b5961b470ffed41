/*
 * Shows a list of plugin rows in a RecyclerView. Each row gets an image loaded through Glide or a
 * default icon, its name, an install badge driven by its install state, and a highlight when it
 * matches the selected position. The adapter keeps a reference to the caller's list rather than a
 * copy. Selection is only an index that the caller sets and the next bind reflects. Taps on a row
 * go through the ViewHolder to listener interfaces borrowed from BlackAdapter, together with the
 * holder's position.
 */
package com.zalvivex.hebei.components.plugin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.adapter.BlackAdapter;
import com.zalvivex.hebei.components.plugin.bean.AllFreePluginBean;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.ImageTransform;

import java.util.List;

public class PluginAdapter extends RecyclerView.Adapter<PluginAdapter.ViewHolder> {

    private List<AllFreePluginBean.DataBean.RowsBean> plugins;
    private LayoutInflater inflater;
    private Context context;
    private BlackAdapter.ItemClickListener itemClickListener;
    private BlackAdapter.LongClickListener itemLongClickListener;
    /**
     * A value of -1 means no row is selected. While it stays -1, bindPlugin does not touch the
     * selector icon or the text color, so they keep whatever the layout or an earlier bind left.
     */
    private int selectedPosition = -1;

    public PluginAdapter(List<AllFreePluginBean.DataBean.RowsBean> plugins, Context context) {
        this.plugins = plugins;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return plugins.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindPlugin(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType){
        return new ViewHolder(inflater.inflate(R.layout.plugin_grid_item, parent, false));
    }

    /**
     * A non-empty image URL goes to Glide, which applies ImageTransform, shows plugin_defalt while
     * loading, and caches on disk with DiskCacheStrategy.ALL. An empty URL sets plugin_defalt
     * directly. That direct set also replaces any image a recycled holder still shows.
     */
    public void bindPlugin(ViewHolder holder, int position){
        if(!AppUtils.isEmptyString(plugins.get(position).getImgUrl())) {
            ImageTransform taskTrans = new ImageTransform(context);
            Glide.with(context).load(plugins.get(position).getImgUrl()).transform(taskTrans).placeholder(R.mipmap.plugin_defalt).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.publishGvIvItem);
        }else{
            holder.publishGvIvItem.setImageResource(R.mipmap.plugin_defalt);
        }
        holder.publishGvTvItem.setText(plugins.get(position).getName());
        // Only install states 1 and 0 change the badge: 1 hides it and 0 shows it. Any other value
        // leaves the visibility set by the holder's previous binding.
        if(plugins.get(position).getInstallState()==1){
            holder.pluginIsinstall.setVisibility(View.GONE);
        }else if(plugins.get(position).getInstallState()==0){
            holder.pluginIsinstall.setVisibility(View.VISIBLE);
        }
        // Example: with selectedPosition 2, row 2 shows the selector and dialog_press text color.
        // Every other row hides the selector and uses base_black_tv. This else branch resets
        // recycled holders that were highlighted for another row.
        if(getSelectedPosition() != -1){
            if(getSelectedPosition()==position){
                holder.publishGvIvItemSeletor.setVisibility(View.VISIBLE);
                holder.publishGvTvItem.setTextColor(context.getResources().getColor(R.color.dialog_press));
            } else{
                holder.publishGvIvItemSeletor.setVisibility(View.GONE);
                holder.publishGvTvItem.setTextColor(context.getResources().getColor(R.color.base_black_tv));
            }
        }

    }


    /**
     * Only stores the index and refreshes nothing. The caller must notify the adapter for the
     * highlight to move.
     */
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public void setOnItemClickListener(BlackAdapter.ItemClickListener Listener){
        this.itemClickListener = Listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        @Bind(R.id.tools_grid_item_rl)
        RelativeLayout toolsGridItemRl;
        @Bind(R.id.publishGv_iv_item)
        ImageView publishGvIvItem;
        @Bind(R.id.publishGv_tv_item)
        TextView publishGvTvItem;
        @Bind(R.id.publishGv_iv_item_seletor)
        ImageView publishGvIvItemSeletor;
        @Bind(R.id.plugin_isinstall)
        ImageView pluginIsinstall;


        /**
         * The listeners are set on the whole item view, so a tap anywhere in the row is reported.
         * Binding here means each holder's child views are looked up once, when the holder is
         * created.
         */
        public ViewHolder(View itemView){
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v){
            if(itemClickListener != null){
                // getPosition gives the holder's position at tap time, which is the index the
                // caller uses into plugins.
                itemClickListener.onItemClick(v, getPosition());
            }

        }

        @Override
        public boolean onLongClick(View v) {
            if(itemLongClickListener != null){
                itemLongClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            return true;
        }
    }
}
