/*
 * Lets the user pick a region during first-time setup, either from nine fixed tiles or through a
 * full list screen, and passes the choice on to the LoID step. Tapping a tile writes its name and
 * three-letter code into storage and into provinceCode, highlights that tile and greys the rest.
 * onResume reads the stored name back to restore the highlight, and reads the stored code into
 * provinceCode, defaulting to Beijing and "BEJ" when nothing is saved. Next saves the shown name
 * and provinceCode again, then replaces this fragment with LoIDFragment and passes it the code.
 * onDestroy blanks both stored values, so a later instance starts from the Beijing default.
 */
package com.zalvivex.hebei.components.config;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.utils.StringUtil;

/**
 * 配置地区
 */

public class ProvincesFragment extends BaseFragment {

    @Bind(R.id.config_bind_et_id)
    TextView mConfigBindEtId;
    @Bind(R.id.btn_more)
    ImageView mBtnMore;
    /**
     * The nine tiles map in order to Beijing, Tianjin, Shanghai, Shandong, Shanxi, Henan, Hebei,
     * Liaoning and Shaanxi, both in onClick and in onResume. Adding or reordering a tile means
     * keeping both of those and resetProvinceStyles in step.
     */
    @Bind(R.id.set_provinces_01)
    TextView mSetProvinces01;
    @Bind(R.id.set_provinces_02)
    TextView mSetProvinces02;
    @Bind(R.id.set_provinces_03)
    TextView mSetProvinces03;
    @Bind(R.id.set_provinces_04)
    TextView mSetProvinces04;
    @Bind(R.id.set_provinces_05)
    TextView mSetProvinces05;
    @Bind(R.id.set_provinces_06)
    TextView mSetProvinces06;
    @Bind(R.id.set_provinces_07)
    TextView mSetProvinces07;
    @Bind(R.id.set_provinces_08)
    TextView mSetProvinces08;
    @Bind(R.id.set_provinces_09)
    TextView mSetProvinces09;
    /**
     * Next is enabled in onResume and by every tile click. Its listener is set in onViewCreated
     * rather than through onClick.
     */
    @Bind(R.id.provinces_next)
    Button mNext;
    @Bind(R.id.set_provinces_ll)
    LinearLayout setProvincesLl;

    /**
     * Only the nine tile handlers in onClick assign this. onResume restores provinceCode from
     * storage but leaves this field alone, so Next stores the displayed name instead.
     */
    private String provinceName = "";//选中省份名称
    /**
     * Holds the three-letter code sent to LoIDFragment. It is set by a tile click or, in onResume,
     * from storage, with "BEJ" as the fallback when the stored value is null or empty.
     */
    private String provinceCode = "";//选中省份代码

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the view is built without a parent here. The fragment manager attaches
        // it after this method returns.
        View view = View.inflate(context, R.layout.fragment_provinces_layout, null);

        // Binding before returning is what lets onViewCreated and onResume touch mNext and the
        // tiles.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, after bind has run, because the binder attaches no listener to Next.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择省份
                if(!TextUtils.isEmpty(StringUtil.normalize(mConfigBindEtId.getText().toString()))){
                    // Saves the displayed text, so a name restored by onResume is stored again.
                    // The code saved next comes from provinceCode.
                    storage.saveConfigValue(context, "ProvinceName", mConfigBindEtId.getText().toString());
                    storage.saveConfigValue(context, "ProvinceCode", provinceCode);

                    // replace swaps the container's content for LoIDFragment, and addToBackStack
                    // lets Back return here. A back-stack replace destroys only this fragment's
                    // view, so onDestroy does not run and the stored region survives until the
                    // user comes back.
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    LoIDFragment loIDFragment = new LoIDFragment();
                    Bundle bundle = new Bundle();
                    // LoIDFragment receives the code under the key "Provinces"; for the Hebei tile
                    // that is "HEB".
                    bundle.putString("Provinces",provinceCode);
                    loIDFragment.setArguments(bundle);
                    transaction.replace(R.id.base_fl_continer, loIDFragment).addToBackStack("LoIDFragment").commit();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * One handler serves the region row and all nine tiles, dispatched on view id. The binder
     * wraps each of them in a debouncing listener.
     */
    @OnClick({R.id.set_provinces_ll,R.id.set_provinces_01, R.id.set_provinces_02, R.id.set_provinces_03, R.id.set_provinces_04, R.id.set_provinces_05,
            R.id.set_provinces_06, R.id.set_provinces_07, R.id.set_provinces_08, R.id.set_provinces_09})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_provinces_ll:
                // The region row opens the full list in the same container and on the back stack.
                // Nothing is saved here, and when Back returns, onResume rebuilds the display from
                // storage.
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ProvincesListFragment listFragment = new ProvincesListFragment();
                transaction.replace(R.id.base_fl_continer, listFragment).addToBackStack("ProvincesListFragment").commit();
                break;
            case R.id.set_provinces_01:
                // Each tile case runs the same steps in this order: show the name, set both
                // fields, write both values to storage, enable Next, grey every tile, then
                // highlight itself. The reset must come before the highlight, or the chosen tile
                // would be greyed too.
                mConfigBindEtId.setText("北京市");
                provinceName = "北京市";
                provinceCode ="BEJ";
                // Written at once, so the choice survives a trip to the list screen or a rebuilt
                // view even before Next is tapped.
                storage.saveConfigValue(context, "ProvinceName", "北京市");
                storage.saveConfigValue(context, "ProvinceCode", "BEJ");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                //其他恢复为未选中样式
                resetProvinceStyles();
                //北京改变样式
                mSetProvinces01.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces01.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_02:
                mConfigBindEtId.setText("天津市");
                provinceName = "天津市";
                provinceCode ="TAJ";
                storage.saveConfigValue(context, "ProvinceName", "天津市");
                storage.saveConfigValue(context, "ProvinceCode", "TAJ");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces02.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces02.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_03:
                mConfigBindEtId.setText("上海市");
                provinceName = "上海市";
                provinceCode ="SHH";
                storage.saveConfigValue(context, "ProvinceName", "上海市");
                storage.saveConfigValue(context, "ProvinceCode", "SHH");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces03.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces03.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_04:
                mConfigBindEtId.setText("山东省");
                provinceName = "山东省";
                provinceCode ="SHD";
                storage.saveConfigValue(context, "ProvinceName", "山东省");
                storage.saveConfigValue(context, "ProvinceCode", "SHD");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces04.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces04.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_05:
                mConfigBindEtId.setText("山西省");
                provinceName = "山西省";
                provinceCode ="SHX";
                storage.saveConfigValue(context, "ProvinceName", "山西省");
                storage.saveConfigValue(context, "ProvinceCode", "SHX");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces05.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces05.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_06:
                mConfigBindEtId.setText("河南省");
                provinceName = "河南省";
                provinceCode ="HEN";
                storage.saveConfigValue(context, "ProvinceName", "河南省");
                storage.saveConfigValue(context, "ProvinceCode", "HEN");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces06.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces06.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_07:
                mConfigBindEtId.setText("河北省");
                provinceName = "河北省";
                provinceCode ="HEB";
                storage.saveConfigValue(context, "ProvinceName", "河北省");
                storage.saveConfigValue(context, "ProvinceCode", "HEB");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces07.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces07.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_08:
                mConfigBindEtId.setText("辽宁省");
                provinceName = "辽宁省";
                provinceCode ="LIA";
                storage.saveConfigValue(context, "ProvinceName", "辽宁省");
                storage.saveConfigValue(context, "ProvinceCode", "LIA");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces08.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces08.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;
            case R.id.set_provinces_09:
                // The Shanxi tile above uses "SHX" and this one uses "SHA"; only the code, not the
                // name, is handed to LoIDFragment.
                mConfigBindEtId.setText("陕西省");
                provinceName = "陕西省";
                provinceCode ="SHA";
                storage.saveConfigValue(context, "ProvinceName", "陕西省");
                storage.saveConfigValue(context, "ProvinceCode", "SHA");
                //使按钮可用
                mNext.setEnabled(true);
                mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                resetProvinceStyles();
                mSetProvinces09.setTextColor(getResources().getColor(R.color.colorWhite));
                mSetProvinces09.setBackgroundResource(R.drawable.btn_common_focus_shape);
                break;

        }
    }

    /**
     * Greys every tile with the unselected colour and shape. The tile handlers then highlight the
     * chosen tile, while onResume calls this alone when the stored name matches no tile.
     */
    private void resetProvinceStyles() {
        mSetProvinces01.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces01.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces02.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces02.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces03.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces03.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces04.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces04.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces05.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces05.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces06.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces06.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces07.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces07.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces08.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces08.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
        mSetProvinces09.setTextColor(getResources().getColor(R.color.colortvGray));
        mSetProvinces09.setBackgroundResource(R.drawable.btn_config_pro_unfocus_shape);
    }

    @Override
    public void onResume() {
        // Runs on first display and again each time Back returns here. It restores from storage
        // rather than from fields, because the view and its bindings may be new.
        super.onResume();
        //按已保存的省份恢复显示
        if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("北京市")) {
            // The stored name is compared against the nine tile names in order, and the first
            // match shows that name and highlights its tile. Unlike onClick, these branches do not
            // grey the other tiles first.
            mConfigBindEtId.setText("北京市");
            mSetProvinces01.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces01.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("天津市")) {
            mConfigBindEtId.setText("天津市");
            mSetProvinces02.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces02.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("上海市")) {
            mConfigBindEtId.setText("上海市");
            mSetProvinces03.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces03.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("山东省")) {
            mConfigBindEtId.setText("山东省");
            mSetProvinces04.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces04.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("山西省")) {
            mConfigBindEtId.setText("山西省");
            mSetProvinces05.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces05.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("河南省")) {
            mConfigBindEtId.setText("河南省");
            mSetProvinces06.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces06.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("河北省")) {
            mConfigBindEtId.setText("河北省");
            mSetProvinces07.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces07.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("辽宁省")) {
            mConfigBindEtId.setText("辽宁省");
            mSetProvinces08.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces08.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("陕西省")) {
            mConfigBindEtId.setText("陕西省");
            mSetProvinces09.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces09.setBackgroundResource(R.drawable.btn_common_focus_shape);
        } else if (storage.getConfigValue(context, "ProvinceName")!=null && storage.getConfigValue(context, "ProvinceName").equals("")) {
            //为空时默认为北京
            mConfigBindEtId.setText("北京市");
            // An empty stored name, as left by onDestroy, highlights Beijing. The code below then
            // falls back to "BEJ", so the shown name and the code agree.
            mSetProvinces01.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetProvinces01.setBackgroundResource(R.drawable.btn_common_focus_shape);
        }else {
            // Reached for a null name or any name outside the nine tiles. The text shows that
            // stored value and no tile stays highlighted.
            mConfigBindEtId.setText(storage.getConfigValue(context, "ProvinceName"));
            //重置所有为灰
            resetProvinceStyles();
        }
        // The code is restored separately from the name: a stored non-empty code wins, otherwise
        // "BEJ". Example: after onDestroy both values are "", so the display shows 北京市 and
        // provinceCode becomes "BEJ".
        if(storage.getConfigValue(context, "ProvinceCode") != null && !storage.getConfigValue(context, "ProvinceCode").equals("")){
            provinceCode = storage.getConfigValue(context, "ProvinceCode");
        }else {
            provinceCode = "BEJ";
        }
        ((ConfigActivity) context).setTitle("首次配置");
        ((ConfigActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
        // The casts above require the host to be a ConfigActivity. Next is always enabled here, so
        // the non-empty text check in its listener is the only guard against a blank region.
        mNext.setEnabled(true);
        mNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
    }


    @Override
    protected void injectComponent(AppComponent appComponent) {

    }


    @Override
    protected void initOthers() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields whenever the view is destroyed, including when Next or the region
        // row replaces this fragment. onCreateView binds them again on return.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出时清空所选地区
        storage.saveConfigValue(context, "ProvinceName", "");
        storage.saveConfigValue(context, "ProvinceCode", "");
    }
}
