/*
 * Lists device records as simple RecyclerView rows showing a type icon and a name, with no swipe
 * menu. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindItem, which
 * read the shared deviceList by position. A tap on a row's first child reaches the listener set by
 * setItemClickListener.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.util.AppUtils;

import java.util.List;

public class ParDevicesAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read by getItemCount without a null check, so it must be non-null once
     * the adapter is attached.
     */
    private List<EquipmentBean.DeviceInfoBean> deviceList;
    private ItemClickListener clickListener;
    private Context context;
    private LayoutInflater inflater;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the caller's list itself, not a copy, and builds the inflater once from the given
     * context.
     */
    public ParDevicesAdapter(List<EquipmentBean.DeviceInfoBean> deviceList, Context context) {
        this.deviceList = deviceList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * The row layout's root must be a LinearLayout, because the ViewHolder constructor casts it.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pardevs_rv, parent, false));
    }

    public void bindItem(final ViewHolder holder, int position) {

        // The name text is the device name, or the MAC when the name is empty.
        if (deviceList != null && deviceList.size() > 0) {
            if (!TextUtils.isEmpty(deviceList.get(position).getDevName())) {
                holder.itemBlackNameTv.setText(deviceList.get(position).getDevName());
            } else {
                holder.itemBlackNameTv.setText(deviceList.get(position).getMAC());
            }
        }

        // Type matching ignores case: "Pad" maps to eq_pad and "stb" to eq_stp. An empty type, an
        // empty list or an unknown value such as "router" gets eq_other.
        if (deviceList != null && deviceList.size() > 0 && !AppUtils.isEmptyString(deviceList.get(position).getDevType())) {
            if (deviceList.get(position).getDevType().toLowerCase().equals("phone")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_iphone));
            } else if (deviceList.get(position).getDevType().toLowerCase().equals("pc")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_pc));
            } else if (deviceList.get(position).getDevType().toLowerCase().equals("pad")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_pad));
            } else if (deviceList.get(position).getDevType().toLowerCase().equals("stb")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_stp));
            } else if (deviceList.get(position).getDevType().toLowerCase().equals("other")) {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
            } else {
                holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
            }
        } else {
            holder.itemBlackTypeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
        }
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Passing null stops tap reporting, as onClick checks for a listener first.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_black_type_iv)
        ImageView itemBlackTypeIv;
        @Bind(R.id.item_black_name_tv)
        TextView itemBlackNameTv;

        /**
         * The tap listener goes on the root's first child, not the root, before ButterKnife binds
         * the fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ((LinearLayout) itemView).getChildAt(0).setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reads the holder's position when tapped rather than capturing it at bind time.
                clickListener.onItemClick(v, getPosition());
            }
        }
    }
}
