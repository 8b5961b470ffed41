/*
 * Shows a province list built from three parallel string arrays, with a letter bar for jumping to
 * a section, and saves the province the user picks. onCreateView inflates and binds the views.
 * onViewCreated wires the letter bar to the overlay text and then builds the list through
 * setupProvinceList, which also keeps the adapter's letter-to-index map for the bar's listener.
 * Tapping a row stores the province name and code under "PositionProvince" and "ProvinceCode" and
 * pops the back stack.
 */
package com.zalvivex.hebei.components.config;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.QuicLocationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProvincesListFragment extends BaseFragment {
    private List<ProvinceItem> provinces = new ArrayList<>();
    private String[] provinceNames;
    private String[] provinceSorts;
    private String[] provinceCodes;
    @Bind(R.id.province_list)
    ListView mProvinceList;
    @Bind(R.id.province_dialog)
    TextView overlay;
    @Bind(R.id.province_loactionbar)
    QuicLocationBar mQuicLocationBar;
    /**
     * Holds the same map instance the adapter built. It is null until setupProvinceList has run.
     */
    private HashMap<String,Integer> provinceIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(context, R.layout.fragment_provices_list_layout, null);
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener reads provinceIndex, which setupProvinceList sets a few lines below.
        mQuicLocationBar.setOnTouchLitterChangedListener(new LetterTouchListener());
        mQuicLocationBar.setTextDialog(overlay);
        setupProvinceList();
    }

    private void setupProvinceList() {
        provinces = loadProvinces();
        ProvinceAdapter adapter = new ProvinceAdapter(context, provinces);
        mProvinceList.setAdapter(adapter);
        // The map is read after the adapter is built, because the constructor fills it.
        provinceIndex = adapter.getLetterPositions();
        mProvinceList.setOnItemClickListener(new ProvinceClickListener());
    }


    /**
     * Creates one item for each entry of provinces_name and takes the sort letter and code at the
     * same index. The three arrays must therefore line up index by index, and the sort and code
     * arrays must be at least as long as the name array. The adapter's grouping also expects the
     * entries to be ordered by sort letter.
     */
    private List<ProvinceItem> loadProvinces() {
        List<ProvinceItem> items = new ArrayList<>();
        provinceNames = getResources().getStringArray(R.array.provinces_name);
        provinceSorts = getResources().getStringArray(R.array.provinces_sort);
        provinceCodes = getResources().getStringArray(R.array.provinces_code);
        for (int i = 0; i < provinceNames.length; i++) {
            ProvinceItem item = new ProvinceItem();
            item.setProvinceName(provinceNames[i]);
            item.setSortLetter(provinceSorts[i]);
            item.setProvinceCode(provinceCodes[i]);
            items.add(i, item);
        }
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ConfigActivity) context).setTitle("选择省份");
        ((ConfigActivity)getActivity()).leftBtnImage.setVisibility(View.VISIBLE);
        ((ConfigActivity)getActivity()).rightBtnText.setVisibility(View.GONE);
    }

    /**
     * 快速定位条事件
     */
    private class LetterTouchListener implements QuicLocationBar.OnLetterChangedListener{

        @Override
        public void onLetterChanged(String letter) {
            // A letter with no province is ignored, so the list stays where it is.
            if (provinceIndex.get(letter) != null){
                int position = provinceIndex.get(letter);
                mProvinceList.setSelection(position);
            }
        }
    }

    /**
     * 列表点击事件
     */
    private class ProvinceClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the adapter at the clicked position, so it matches the row on
            // screen.
            ProvinceItem provinceItem = (ProvinceItem) mProvinceList.getAdapter().getItem(position);
            storage.saveConfigValue(context, "PositionProvince", provinceItem.getProvinceName());
            storage.saveConfigValue(context, "ProvinceCode", provinceItem.getProvinceCode());
            // Returns to the screen that pushed this fragment once both values are saved.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
