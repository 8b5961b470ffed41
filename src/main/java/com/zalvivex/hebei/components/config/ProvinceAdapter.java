/*
 * Backs a ListView of ProvinceItem rows that are grouped by sort letter, and shows a letter header
 * on the first row of each run of equal letters. The constructor scans the list once and records,
 * for each letter, the index where its run starts. getLetterPositions hands that map to the caller
 * so it can jump to a section. getView repeats the same neighbour comparison for each row to
 * decide whether the header is visible, so the list must already be ordered with equal letters
 * next to each other.
 */
package com.zalvivex.hebei.components.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.hebei.R;

import java.util.HashMap;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ProvinceItem> provinces;
    /**
     * Maps each sort letter to the index of the first row in its run; for letters A, A, B it holds
     * A→0 and B→2.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Only slots at run starts are filled; every other slot stays null.
     */
    private String[] sectionLetters;

    public ProvinceAdapter(Context context, List<ProvinceItem> provinces) {
        this.inflater = LayoutInflater.from(context);
        this.provinces = provinces;
        letterPositions = new HashMap<>();
        sectionLetters = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            String currentStr = provinces.get(i).getSortLetter();
            // Row 0 is compared with " ", so it starts a section unless its own letter is " ".
            String previewStr = (i - 1) >= 0 ? provinces.get(i - 1).getSortLetter() : " ";
            if (!previewStr.equals(currentStr)) {
                String name = provinces.get(i).getSortLetter();
                // If a letter appears again in a later, separate run, its entry is overwritten, so
                // the map keeps the start of the last run.
                letterPositions.put(name, i);
                sectionLetters[i] = name;
            }
        }
    }

    public HashMap<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag instead of looking up the two
        // TextViews again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_province_list_layout, null);
            holder = new ViewHolder();
            holder.alphaView = (TextView) convertView.findViewById(R.id.item_province_alpha);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_province_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(provinces.get(position).getProvinceName());
        String currentStr = provinces.get(position).getSortLetter();
        String previewStr = (position - 1) >= 0 ? provinces.get(position - 1).getSortLetter() : " ";
        // This uses the same rule as the constructor. The header must be set to GONE explicitly,
        // because a recycled view may still be showing a header from an earlier row.
        if (!previewStr.equals(currentStr)) {
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(currentStr);
        } else {
            holder.alphaView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView alphaView;
        TextView nameView;
    }
}
