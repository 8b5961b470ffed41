/*
 * Shows a home grid of six image entries and, on tap, swaps in a WisdomH5Fragment configured by a
 * type string. onCreateView inflates the layout and binds views through the generated ViewBinder.
 * onViewCreated then picks the entry layout or the no-data layout from the stored province,
 * onResume reshapes the host's title bar and tabs, and onDestroyView unbinds. It relies on
 * base-class state (context, storage, transaction) and on the host being a WisdomActivity.
 */
package com.zalvivex.hebei.components.wisdom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseActivity;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;

public class WisdomHomeFragment extends NetworkFragment {
    @Bind(R.id.wisdom_woemail)
    ImageView mWisdomWoemail;
    @Bind(R.id.wisdom_wojzg)
    ImageView mWisdomWojzg;
    @Bind(R.id.wisdom_womeng)
    ImageView mWisdomWomeng;
    @Bind(R.id.wisdom_woportal)
    ImageView mWisdomWoportal;
    @Bind(R.id.wisdom_wotraffic)
    ImageView mWisdomWotraffic;
    @Bind(R.id.wisdom_wotv)
    ImageView mWisdomWotv;
    @Bind(R.id.wisdom_ll)
    LinearLayout wisdomLl;
    @Bind(R.id.wisdom_nodata_ll)
    LinearLayout wisdomNodataLl;
    //我家总管地址
    private String jiazongguanUrl = "http://www.homecenter.example";
    //客户端地址
    private String clientIndexUrl = "http://www.portal.example/pc/page/client/index.html";
    private String mailAboutUrl = "http://mail.example/app/about/index.html?channel=web_login_textdl";
    private String clientPageUrl = "http://www.portal.example/pc/page/client/index.html";
    private String bankDownloadUrl = "http://pay.example/public/download/download.html";
    private String mkIndexUrl = "http://shop.example/html/index.html";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container argument goes unused and the parent is null, so the fragment manager
        // attaches the returned view itself. Binding has to follow inflation because the finder
        // searches this view for each id.
        View view = View.inflate(context, R.layout.fragment_wisdom_layout, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 山东地区或未知省份时显示无数据布局
        if (!storage.getConfigValue(context, "PositionProvince").contains("山东") && !AppUtils.isEmptyString(storage.getConfigValue(context, "PositionProvince"))) {
            wisdomLl.setVisibility(View.VISIBLE);
            wisdomNodataLl.setVisibility(View.GONE);
        } else {
            wisdomLl.setVisibility(View.GONE);
            wisdomNodataLl.setVisibility(View.VISIBLE);
        }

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

    /**
     * Every branch differs only in the type argument: wisdom_wojzg gives "wjzg", woportal
     * "portal", woemail "email", wotv "tv", wotraffic "traffic", womeng "meng". The new fragment
     * replaces whatever fills base_fl_continer. Because the transaction joins the back stack as
     * "WisdomH5Fragment", Back pops it and restores this fragment.
     */
    @OnClick({ R.id.wisdom_wojzg, R.id.wisdom_woportal, R.id.wisdom_woemail, R.id.wisdom_wotv, R.id.wisdom_wotraffic, R.id.wisdom_womeng })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.wisdom_wojzg:
            // The transaction field belongs to the base class and is overwritten on each tap; a
            // transaction can be committed only once, so a fresh one is begun every time.
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            WisdomH5Fragment wisdomH5Fragment1 = new WisdomH5Fragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "wjzg");
            wisdomH5Fragment1.setArguments(bundle1);
            transaction.replace(R.id.base_fl_continer, wisdomH5Fragment1).addToBackStack("WisdomH5Fragment").commit();
            break;
        case R.id.wisdom_woportal:
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            WisdomH5Fragment wisdomH5Fragment2 = new WisdomH5Fragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("type", "portal");
            wisdomH5Fragment2.setArguments(bundle2);
            transaction.replace(R.id.base_fl_continer, wisdomH5Fragment2).addToBackStack("WisdomH5Fragment").commit();
            break;
        case R.id.wisdom_woemail:
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            WisdomH5Fragment wisdomH5Fragment3 = new WisdomH5Fragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("type", "email");
            wisdomH5Fragment3.setArguments(bundle3);
            transaction.replace(R.id.base_fl_continer, wisdomH5Fragment3).addToBackStack("WisdomH5Fragment").commit();
            break;
        case R.id.wisdom_wotv:
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            WisdomH5Fragment wisdomH5Fragment5 = new WisdomH5Fragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("type", "tv");
            wisdomH5Fragment5.setArguments(bundle5);
            transaction.replace(R.id.base_fl_continer, wisdomH5Fragment5).addToBackStack("WisdomH5Fragment").commit();
            break;
        case R.id.wisdom_wotraffic:
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            WisdomH5Fragment wisdomH5Fragment4 = new WisdomH5Fragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("type", "traffic");
            wisdomH5Fragment4.setArguments(bundle4);

            transaction.replace(R.id.base_fl_continer, wisdomH5Fragment4).addToBackStack("WisdomH5Fragment").commit();
            break;
        case R.id.wisdom_womeng:
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            WisdomH5Fragment wisdomH5Fragment6 = new WisdomH5Fragment();
            Bundle bundle6 = new Bundle();
            bundle6.putString("type", "meng");
            wisdomH5Fragment6.setArguments(bundle6);
            transaction.replace(R.id.base_fl_continer, wisdomH5Fragment6).addToBackStack("WisdomH5Fragment").commit();
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the eight bound fields, so no references into the destroyed view hierarchy remain
        // when the view is rebuilt on return from the back stack.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Runs each time this fragment becomes visible again, including after an H5 page is
        // popped, so it restores the title bar. Both title buttons are hidden but resized to x120
        // wide, the left text is hidden, the title is set, and the tabs and shadow are shown. The
        // casts require a WisdomActivity host and a BaseActivity context, otherwise
        // ClassCastException.
        super.onResume();
        ((WisdomActivity) getActivity()).leftTitleBtn.setVisibility(View.GONE);
        ((WisdomActivity) getActivity()).rightTitleBtn.setVisibility(View.GONE);
        ((BaseActivity) context).leftTitleBtn
                .setLayoutParams(new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x120), LinearLayout.LayoutParams.MATCH_PARENT));
        ((BaseActivity) context).rightTitleBtn
                .setLayoutParams(new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x120), LinearLayout.LayoutParams.MATCH_PARENT));
        ((BaseActivity) context).leftBtnText.setVisibility(View.GONE);
        getActivity().setTitle("智慧沃家");
        ((WisdomActivity) getActivity()).tabsLayout.setVisibility(View.VISIBLE);
        ((WisdomActivity) getActivity()).tabsShadow.setVisibility(View.VISIBLE);
    }
}
