/*
 * Shows a list of device records as RecyclerView rows with an icon for the device type, a display
 * name, how long ago the device came online, and upload and download rates. Every position reports
 * view type 1, which is the only type onCreateViewHolder builds a ViewHolder for. onBindViewHolder
 * derives each rate from the difference between a record's new and previous counters. Taps on a
 * row go to the listener set through setItemClickListener.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.TimeUtils;

import java.util.List;

import org.xclcharts.common.MathHelper;

public class EquipmentDevsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show up on the next bind.
     */
    private List<EquipmentBean.DeviceInfoBean> deviceList;
    private ItemClickListener clickListener;
    private LongClickListener longClickListener;
    private LayoutInflater inflater;

    public EquipmentDevsAdapter(Context context, List<EquipmentBean.DeviceInfoBean> deviceList) {
        this.deviceList = deviceList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 1. getItemViewType returns 1 for every position,
        // so a holder is always built.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 1) {
            holder = new ViewHolder(inflater.inflate(R.layout.item_eq_rv, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Guards the casts below; the holder from onCreateViewHolder is always this ViewHolder
        // type.
        if (holder instanceof ViewHolder) {

            // The device name is shown when present, otherwise the MAC.
            if (deviceList != null&&deviceList.size()>0) {
                if (!TextUtils.isEmpty(deviceList.get(position).getDevName())) {
                    ((ViewHolder) holder).itemEquipmentRvTvPhone.setText(deviceList.get(position).getDevName());
                } else {
                    ((ViewHolder) holder).itemEquipmentRvTvPhone.setText(deviceList.get(position).getMAC());

                }
            }

            // The online time must be a numeric string, since Long.valueOf throws on anything
            // else. When formatDurationShort returns "0秒" the row says "刚刚"; otherwise the
            // formatted duration gets "前" appended.
            if (deviceList != null&&deviceList.size()>0 && deviceList.get(position).getOnlineTime() != null && !TextUtils.isEmpty(deviceList.get(position).getOnlineTime())) {
                if (TimeUtils.formatDurationShort(Long.valueOf(deviceList.get(position).getOnlineTime())).equals("0秒")) {
                    ((ViewHolder) holder).itemEquipmentRvTvTime.setText("刚刚");
                } else {
                    ((ViewHolder) holder).itemEquipmentRvTvTime.setText(TimeUtils.formatDurationShort(Long.valueOf(deviceList.get(position).getOnlineTime())) + "前");
                }
            }

            if (deviceList != null&&deviceList.size()>0 &&!AppUtils.isEmptyString(deviceList.get(position).getDevType())) {
                if (deviceList.get(position).getDevType().toLowerCase().equals("phone")) {
                    ((ViewHolder) holder).itemEquipmentRvIvPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_iphone));
                } else if (deviceList.get(position).getDevType().toLowerCase().equals("pc")) {
                    ((ViewHolder) holder).itemEquipmentRvIvPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_pc));
                } else if (deviceList.get(position).getDevType().toLowerCase().equals("pad")) {
                    ((ViewHolder) holder).itemEquipmentRvIvPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_pad));
                } else if (deviceList.get(position).getDevType().toLowerCase().equals("stb")) {
                    ((ViewHolder) holder).itemEquipmentRvIvPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_stp));
                } else if (deviceList.get(position).getDevType().toLowerCase().equals("other")) {
                    ((ViewHolder) holder).itemEquipmentRvIvPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
                } else {
                    ((ViewHolder) holder).itemEquipmentRvIvPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
                }
            } else {
                ((ViewHolder) holder).itemEquipmentRvIvPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.eq_other));
            }


            // Each rate is the new counter minus the previous one. A difference of zero or less
            // prints as a zero KB/s value.
            double currentDownNum =  deviceList.get(position).getDvDownSpeednew() - deviceList.get(position).getDvDownSpeed();
            double currentUpNum =  deviceList.get(position).getDvUpSpeednew() - deviceList.get(position).getDvUpSpeed();

            // Below 5120 the difference is divided by 5 and shown as KB/s. From 5120 up it is
            // divided by 5120 and shown as MB/s. Both are rounded to two decimals: 2560 gives 512
            // KB/s, 5119 gives 1023.8 KB/s, and 10240 gives 2 MB/s.
            if (currentUpNum > 0) {
                if (currentUpNum < 5120) {
                    ((ViewHolder) holder).itemEquipmentRvTvUpSpeed.setText(Math.abs(MathHelper.getInstance().round((currentUpNum / 5D), 2)) + "KB/s");
                } else {
                    ((ViewHolder) holder).itemEquipmentRvTvUpSpeed.setText(Math.abs(MathHelper.getInstance().round((currentUpNum / 5120D), 2)) + "MB/s");
                }

            } else {
                ((ViewHolder) holder).itemEquipmentRvTvUpSpeed.setText(Math.abs(MathHelper.getInstance().round(0F, 2)) + "KB/s");
            }

            // The download rate uses the same thresholds and divisors as the upload rate above.
            if (currentDownNum > 0) {
                if (currentDownNum < 5120) {
                    ((ViewHolder) holder).itemEquipmentRvTvDownSpeed.setText(Math.abs(MathHelper.getInstance().round((currentDownNum / 5D), 2)) + "KB/s");
                } else {
                    ((ViewHolder) holder).itemEquipmentRvTvDownSpeed.setText(Math.abs(MathHelper.getInstance().round((currentDownNum / 5120D), 2)) + "MB/s");
                }

            } else {
                ((ViewHolder) holder).itemEquipmentRvTvDownSpeed.setText(Math.abs(MathHelper.getInstance().round(0F, 2)) + "KB/s");
            }

        }

    }

    @Override
    public int getItemViewType(int position) {

        // There is a single row layout, so every position shares type 1.
        int ret = 1;

        return ret;
    }

    @Override
    public int getItemCount() {
        return getDeviceCount();
    }

    /**
     * Null-safe row count: a null list gives 0.
     */
    public int getDeviceCount() {
        return deviceList != null ? deviceList.size() : 0;
    }


    /**
     * The whole row view takes taps and long presses, registered after ButterKnife has bound the
     * fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.item_equipment_rv_iv_pic)
        ImageView itemEquipmentRvIvPic;
        @Bind(R.id.item_equipment_rv_tv_phone)
        TextView itemEquipmentRvTvPhone;
        @Bind(R.id.item_equipment_rv_tv_time)
        TextView itemEquipmentRvTvTime;
        @Bind(R.id.item_equipment_rv_tv_downspeed)
        TextView itemEquipmentRvTvDownSpeed;
        @Bind(R.id.item_equipment_rv_tv_upspeed)
        TextView itemEquipmentRvTvUpSpeed;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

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
            // Returning true consumes the long press even with no listener set, so no click
            // follows it.
            return true;
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface LongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Passing null turns tap reporting off, since onClick checks for a listener first.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

}
