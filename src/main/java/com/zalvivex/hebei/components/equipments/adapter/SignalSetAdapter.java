/*
 * Shows a fixed list of three signal options. Each row gets an image and a label chosen by its
 * position, plus a marker on the row whose index the caller stores as selected. A tap anywhere on
 * a row reports its position to one optional listener.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class SignalSetAdapter extends RecyclerView.Adapter<SignalSetAdapter.ViewHolder> {


    private LayoutInflater inflater;
    private Context context;
    private SignalSetItemClickListener itemClickListener;

    /**
     * A value of -1 means nothing selected. As with the setter below, no refresh is triggered
     * here.
     */
    private int selectedPosition = -1;

    public SignalSetAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_signalset_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // getItemCount is fixed at 3, so each bound position lands in exactly one of these
        // branches.
        if (position == 0) {
            holder.signalsetIv.setImageResource(R.mipmap.signal1);
            holder.signalsetTv.setText(context.getResources().getString(R.string.signal_1));
        } else if (position == 1) {
            holder.signalsetIv.setImageResource(R.mipmap.signal2);
            holder.signalsetTv.setText(context.getResources().getString(R.string.signal_2));
        } else if (position == 2) {
            holder.signalsetIv.setImageResource(R.mipmap.signal3);
            holder.signalsetTv.setText(context.getResources().getString(R.string.signal_3));
        }
        // While the selection is -1, the marker's visibility is left as the layout or a previous
        // bind set it.
        if (getSelectedPosition() != -1) {
            if (getSelectedPosition() == position) {
                holder.signalsetSelectIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the marker's space, so rows keep the same width.
                holder.signalsetSelectIv.setVisibility(View.INVISIBLE);
            }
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
        // The row count does not depend on any data, so there is no backing list.
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.signalset_iv)
        ImageView signalsetIv;
        @Bind(R.id.signalset_tv)
        TextView signalsetTv;
        @Bind(R.id.signalset_select_iv)
        ImageView signalsetSelectIv;
        @Bind(R.id.signalset_select_ll)
        LinearLayout signalsetSelectLl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Here the whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is read when the tap happens.
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public void setOnItemClickListener(SignalSetItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SignalSetItemClickListener {
        void onItemClick(View v, int position);
    }
}
