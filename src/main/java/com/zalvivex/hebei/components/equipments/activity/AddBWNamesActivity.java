/*
 * Shows a list of URLs for a black or white filter list, in one of two modes chosen in onCreate by
 * the "from" extra. Opened from AddParModeActivity, it is editable: an input box and confirm
 * button add entries, and a title-bar toggle switches between normal and delete mode. Opened from
 * ParModeDetailActivity, it is a read-only list with an empty-state placeholder. urls holds the
 * entries, and bwNames mirrors it row by row for the adapter. Both back paths hand urls back as
 * the "url" result with RESULT_OK.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.BwNamesBean;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.DividerItemDecoration;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddBWNamesActivity extends BaseMethodsActivity {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.bwnames_bw_tv)
    TextView bwnamesBwTv;
    @Bind(R.id.bwnames_input_et)
    ClearEditText bwnamesInputEt;
    @Bind(R.id.bwnames_rv)
    RecyclerView bwnamesRv;
    @Bind(R.id.bwnames_et_ll)
    LinearLayout bwnamesEtLl;
    @Bind(R.id.bwnames_sure)
    Button bwnamesSure;
    @Bind(R.id.bw_nodata_tv)
    TextView bwNodataTv;
    @Bind(R.id.bw_nodata_ll)
    LinearLayout bwNodataLl;


    /**
     * Caller tag from the intent; onCreate dereferences it without a null check, so the intent
     * must carry it.
     */
    private String from;
    private List<String> urls;
    /**
     * "0" is normal mode and "1" is delete mode, in which every row shows its delete icon.
     */
    private String editMode;

    /**
     * Only read in the read-only view, where "0" gives a blacklist title and "1" a whitelist
     * title.
     */
    private String bwType;

    private LinearLayoutManager layoutManager;
    private CommonAdapter<BwNamesBean> adapter;
    /**
     * Kept parallel to urls: the same order and size, one bean per URL, with isVisible "1" showing
     * the row's delete icon.
     */
    private List<BwNamesBean> bwNames;

    /**
     * "0" means blacklist, "1" whitelist, and "-1" marks the read-only view so the title comes
     * from bwType instead.
     */
    private String filterPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bwnames);
        ButterKnife.bind(this);
        resetStatusBar(this);

        from = getIntent().getStringExtra("from");

        if(from.equals("AddParModeActivity")){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            filterPolicy = getIntent().getStringExtra("urlFilterPolicy");
            // The "url" extra must be a List<String> that supports add and remove, because entries
            // are added and deleted in place.
            urls = (List<String>) getIntent().getSerializableExtra("url");

            bwnamesEtLl.setVisibility(View.VISIBLE);
            bwnamesSure.setVisibility(View.VISIBLE);

        }else if(from.equals("ParModeDetailActivity")){
            // With "-1", initViews2 leaves the list label at its layout text and initTitleBar
            // falls through to the bwType branch.
            filterPolicy = "-1";
            urls = (List<String>) getIntent().getSerializableExtra("url");
            bwType = getIntent().getStringExtra("urlbw");

            bwnamesEtLl.setVisibility(View.GONE);
            bwnamesSure.setVisibility(View.GONE);

        }

        // Both calls read filterPolicy, so it must be set by one of the branches above first.
        initViews2();
        initTitleBar();
        // In the read-only view a list whose only entry contains "null" counts as empty, so no
        // rows are built. The editable view always builds them: add and delete use the adapter.
        if (from.equals("AddParModeActivity") || !(urls.size() == 1 && urls.get(0).contains("null"))) {
            setupAdapter();
        }
    }

    private void initViews2() {
        // Reset here so refreshRightButton, called from initTitleBar, always starts in normal
        // mode.
        editMode = "0";
        layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bwnamesRv.setLayoutManager(layoutManager);
        bwnamesRv.addItemDecoration(new DividerItemDecoration(context, 1));

        // Any other value, such as "-1", leaves the label as the layout defines it.
        if (filterPolicy.equals("0")) {
            bwnamesBwTv.setText("黑名单");
        } else if (filterPolicy.equals("1")) {
            bwnamesBwTv.setText("白名单");
        }

        updateNoDataView();
    }

    private void updateNoDataView() {
        // Only the read-only view shows the placeholder; for example, urls ["null"] or [] shows
        // "nothing in the list yet".
        if (from.equals("ParModeDetailActivity")) {
            if ((urls.size() == 0) || (urls.size() == 1 && urls.get(0).contains("null"))) {
                bwNodataLl.setVisibility(View.VISIBLE);
                bwNodataTv.setText("列表中还有没内容哦~0~");
            } else {
                bwNodataLl.setVisibility(View.GONE);
            }
        }
    }

    private void setupAdapter() {
        bwNames = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            BwNamesBean bw = new BwNamesBean();
            bw.setName(urls.get(i));
            bw.setIsVisible("0");
            bwNames.add(bw);
        }
        adapter = new CommonAdapter<BwNamesBean>(context, R.layout.item_addbwnames_rv, bwNames) {

            @Override
            protected void convert(ViewHolder holder, BwNamesBean bwName, final int position) {
                holder.setText(R.id.text, bwNames.get(position).getName());
                if (bwNames.get(position).getIsVisible().equals("0")) holder.setVisible(R.id.iv, false);
                else if (bwNames.get(position).getIsVisible().equals("1"))
                    holder.setVisible(R.id.iv, true);
                holder.setOnClickListener(R.id.iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the same index from both lists to keep them aligned.
                        // notifyDataSetChanged then rebinds every row, so each listener captures
                        // its new position. Example: [a,b,c], tap row 1, leaves [a,c] at positions
                        // 0 and 1.
                        bwNames.remove(position);
                        urls.remove(position);
                        notifyDataSetChanged();
                        // Hides the right button once the last entry is deleted.
                        refreshRightButton();
                    }
                });
            }
        };

        bwnamesRv.setAdapter(adapter);

    }

    private void initTitleBar() {
        LinearLayout backBtn = (LinearLayout) headerView.findViewById(R.id.title_leftBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast relies on the list implementation being Serializable.
                intent.putExtra("url", (Serializable) urls);
                setResult(RESULT_OK, intent);
                hideKeyboard();
                finish();
            }
        });

        TextView titleTv = (TextView) headerView.findViewById(R.id.title_center_Tv);
        titleTv.setVisibility(View.VISIBLE);
        if (filterPolicy.equals("0")) {
            titleTv.setText(getResources().getString(R.string.par_addmode_addb));
        } else if (filterPolicy.equals("1")) {
            titleTv.setText(getResources().getString(R.string.par_addmode_addw));
        } else if (filterPolicy.equals("-1")) {
            // The isEmptyString check keeps equals from running on a missing bwType.
            if (!AppUtils.isEmptyString(bwType) && bwType.equals("0")) {
                titleTv.setText("黑名单列表");
            } else if (!AppUtils.isEmptyString(bwType) && bwType.equals("1")) {
                titleTv.setText("白名单列表");
            }
        }

        // The delete/done button exists only in the editable view.
        if(from.equals("AddParModeActivity")){
            refreshRightButton();
        }
    }

    /**
     * Sets the title-bar button's label and listener for the current state. Each click rebuilds
     * bwNames from urls with the new icon flag, flips editMode, and calls this method again to
     * swap the label. Example: with 2 URLs in mode "0", tapping Delete shows both icons and
     * relabels it Done.
     */
    private void refreshRightButton() {
        LinearLayout rightBtnll = (LinearLayout) headerView.findViewById(R.id.title_rightBtn_ll);
        rightBtnll.setVisibility(View.VISIBLE);
        Button rightBtn = (Button) headerView.findViewById(R.id.title_rightBtn);
        if (urls.size() > 0) {
            if (editMode.equals("0")) {
                rightBtn.setText("删除");
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editMode = "1";
                        bwNames.clear();
                        for (int i = 0; i < urls.size(); i++) {
                            BwNamesBean bw = new BwNamesBean();
                            bw.setName(urls.get(i));
                            bw.setIsVisible("1");
                            bwNames.add(bw);
                        }
                        adapter.notifyDataSetChanged();
                        refreshRightButton();
                    }
                });
            } else {
                rightBtn.setText("完成");
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editMode = "0";
                        bwNames.clear();
                        for (int i = 0; i < urls.size(); i++) {
                            BwNamesBean bw = new BwNamesBean();
                            bw.setName(urls.get(i));
                            bw.setIsVisible("0");
                            bwNames.add(bw);
                        }
                        adapter.notifyDataSetChanged();
                        refreshRightButton();
                    }
                });
            }
        } else {
            // An empty list hides the button and resets editMode, so the next added entry starts
            // in normal mode.
            rightBtn.setText("");
            rightBtnll.setVisibility(View.INVISIBLE);
            editMode = "0";
        }
    }

    /**
     * Failure callbacks from the base class are ignored on this screen.
     */
    @Override
    public void handleNetworkFailure(String networkError) {
    }

    @Override
    public void handleFailure(String message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回事件按钮
        // The back key returns urls just like the title-bar back button; every other key goes to
        // the superclass.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("url", (Serializable) urls);
            setResult(RESULT_OK, intent);
            hideKeyboard();
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @OnClick(R.id.bwnames_sure)
    public void onViewClicked() {
        // The whole handler is skipped when AppUtils.isFastClick reports true.
        if (!AppUtils.isFastClick()) {
            // The same normalized text, trimmed and then passed through removeSpaces, is
            // recomputed for each check and for the stored value.
            if (AppUtils.isEmptyString(AppUtils.removeSpaces(bwnamesInputEt.getText().toString().trim()))) {
                ToastUtils.show(context, "url不能为空");
            } else {
                // Only text matching Android's Patterns.WEB_URL is accepted.
                if (Patterns.WEB_URL.matcher(AppUtils.removeSpaces(bwnamesInputEt.getText().toString().trim())).matches()) {
                    // Duplicates are found by exact string match; the early return also skips
                    // refreshRightButton.
                    for (String str : urls) {
                        if (AppUtils.removeSpaces(bwnamesInputEt.getText().toString().trim()).equals(str)) {
                            ToastUtils.show(context, "该网址已存在！");
                            return;
                        }
                    }
                    urls.add(AppUtils.removeSpaces(bwnamesInputEt.getText().toString().trim()));
                    BwNamesBean bw = new BwNamesBean();
                    bw.setName(AppUtils.removeSpaces(bwnamesInputEt.getText().toString().trim()));
                    // The new row follows the current mode, so in delete mode it appears with its
                    // icon already shown.
                    if (editMode.equals("0")) bw.setIsVisible("0");
                    else bw.setIsVisible("1");
                    bwNames.add(bw);
                    adapter.notifyDataSetChanged();
                    // The input is cleared only after a successful add.
                    bwnamesInputEt.setText("");
                } else {
                    ToastUtils.show(context, "请检查输入网址格式");
                }
            }
            // Runs after rejected input too; after the first successful add it makes the Delete
            // button appear.
            refreshRightButton();
        }
    }

    @Override
    protected void onPause() {
        // Only delegates to the superclass.
        super.onPause();
    }

}
