/*
 * Builds a new device template from a name, up to four time settings and an optional URL black or
 * white list, then sends it through WifiPresenter.setTemplate. timeSetList holds the rows shown in
 * the RecyclerView. timeMapList always holds four maps, one per slot, and an empty map marks an
 * unset slot. Request codes 100, 200 and 300 bring lists and time maps back from
 * AddBWNamesActivity and AddTimeSetActivity. Leaving through back or the left header button asks
 * for confirmation once anything has been entered. The presenter answers through onAddModeResult
 * or onModeLimitReached.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.ParTimeSetBean;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.ParModeContract;
import com.zalvivex.hebei.components.equipments.presenter.WifiPresenter;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.utils.CommonUtils;
import com.zalvivex.hebei.utils.MaxLengthInputFilter;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.materialview.RadioButton;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * Serves as the ParModeView for WifiPresenter, which onCreate attaches to this activity.
 */
public class AddParModeActivity extends BaseMethodsActivity<WifiPresenter> implements ParModeContract.ParModeView {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.addmode_name_tv)
    TextView addmodeNameTv;
    @Bind(R.id.addmode_url_cb)
    SwitchButton addmodeUrlCb;
    @Bind(R.id.addmode_bw_tv)
    TextView addmodeBwTv;
    @Bind(R.id.addmode_addbw_tv1)
    TextView addmodeAddbwTv1;
    @Bind(R.id.addmode_addbw_tv2)
    TextView addmodeAddbwTv2;
    @Bind(R.id.addmode_time_rv)
    RecyclerView addmodeTimeRv;
    @Bind(R.id.addmode_urlopen_ll)
    LinearLayout addmodeUrlopenLl;
    /**
     * Holds one bean per visible time row and starts with a single required row. The add and
     * delete buttons keep its size between 1 and 4.
     */
    private List<ParTimeSetBean> timeSetList = new ArrayList<>();
    /**
     * 设备模板的名称
     */
    String modeName = "";
    private LinearLayoutManager layoutManager;
    private CommonAdapter<ParTimeSetBean> adapter;
    /**
     * blackList is used with policy "0" and whiteList with policy "1". Each is replaced as a whole
     * by the list AddBWNamesActivity returns, and only the one matching urlFilterPolicy is sent on
     * save.
     */
    private List<String> blackList;
    private List<String> whiteList;
    /**
     * 设备模板表中所有的模板名称
     */
    private List<String> modeNames;
    /**
     * urlFilterPolicy is "0" for the black list and "1" for the white list. urlFilterSwitch is "1"
     * while the switch is on and "0" otherwise. Both are passed to setTemplate as strings.
     */
    String urlFilterPolicy = "0";
    String urlFilterSwitch = "0";
    /**
     * Set to true by either leave check once any row is marked "已完善". No code in this class sets
     * it back to false.
     */
    private boolean isDoneStatusAllNo;
    /**
     * Holds four slots, index 0 to 3. Each slot's map is the time setting for the row at the same
     * index.
     */
    private List<Map> timeMapList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_par_mode);
        // Binding must follow setContentView, because every init step below reads the bound views.
        ButterKnife.bind(this);
        resetStatusBar(this);
        ((WifiPresenter) presenter).attachView(this);
        // Holds the names of existing templates, which the name dialog uses to reject duplicates.
        modeNames = (List<String>) getIntent().getSerializableExtra("names");
        initHeaderView();
        // The order matters. initData creates the first row and the four slots before initAdapter
        // wraps timeSetList, and initListener needs the adapter to exist already.
        initRecyclerView();
        initData();
        initAdapter();
        initListener();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        // Builds the equipment component on top of the app component and injects this activity's
        // dependencies through it.
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectAddParModeActivity(this);
    }

    private void initRecyclerView() {
        layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addmodeTimeRv.setLayoutManager(layoutManager);

    }

    private void initData() {
        // The first row starts as "未完善" and is labelled as required, which matches the save check
        // that slot 0 must be filled.
        ParTimeSetBean parTimeSetBean = new ParTimeSetBean();
        parTimeSetBean.setIsDoneStatus("未完善");
        parTimeSetBean.setLeftContent("时间设置（必填）");
        timeSetList.add(parTimeSetBean);
        // The screen starts on the black list, so the labels show the black-list texts until the
        // policy dialog changes them.
        urlFilterPolicy = "0";
        addmodeBwTv.setText("黑名单");
        addmodeAddbwTv1.setText("添加黑名单");
        blackList = new ArrayList<>();
        whiteList = new ArrayList<>();
        timeMapList = new ArrayList<>();
        HashedMap map = new HashedMap();
        // Exactly four empty maps are added, so every slot index from 0 to 3 exists before any row
        // is opened. Delete and onActivityResult replace maps in place and never grow this list.
        timeMapList.add(0, map);

        HashedMap map1 = new HashedMap();
        timeMapList.add(1, map1);
        HashedMap map2 = new HashedMap();
        timeMapList.add(2, map2);
        HashedMap map3 = new HashedMap();
        timeMapList.add(3, map3);
    }

    private void initAdapter() {

        adapter = new CommonAdapter<ParTimeSetBean>(context, R.layout.par_addmode_time_item, timeSetList) {
            @Override
            protected void convert(ViewHolder holder, ParTimeSetBean parTimeSetBean, int position) {
                // Reads from timeSetList by position rather than using the bean passed in. Both
                // refer to the same element, because the adapter was built on this list.
                holder.setText(R.id.item_time_leftcontent, timeSetList.get(position).getLeftContent());
                holder.setText(R.id.item_time_isdone, timeSetList.get(position).getIsDoneStatus());
            }
        };

        addmodeTimeRv.setAdapter(adapter);
    }

    private void initListener() {
        addmodeUrlCb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on shows the list section and sets urlFilterSwitch to "1".
                // Turning it off only hides the section; the lists keep their entries.
                if (isChecked) {
                    urlFilterSwitch = "1";
                    addmodeUrlopenLl.setVisibility(View.VISIBLE);
                } else {
                    urlFilterSwitch = "0";
                    addmodeUrlopenLl.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sends the row position together with all four slots. The result returns under
                // request code 300 and replaces the slot at that position.
                Intent intent = new Intent(context, AddTimeSetActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("timelist", (Serializable) timeMapList);
                startActivityForResult(intent, 300);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = true;
        // For a back key-down, the screen closes directly only when the name label is empty, the
        // switch is off and no row has been marked done. Otherwise the key is consumed and the
        // leave dialog opens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            for (ParTimeSetBean b : timeSetList) {
                if (b.getIsDoneStatus().equals("已完善")) {
                    isDoneStatusAllNo = true;
                }
            }

            if (CommonUtils.isEmpty(addmodeNameTv.getText().toString().trim()) &&
                    !addmodeUrlCb.isChecked() && !isDoneStatusAllNo) {

                hideLoading();
                isBack = super.onKeyDown(keyCode, event);
            } else {
                isBack = false;
                showLeaveDialog();
            }
        } else {
            // Other keys, and back key events that are not ACTION_DOWN, get the default handling.
            return super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    private void initHeaderView() {
        //左侧返回按钮事件
        headerView.findViewById(R.id.title_leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same leave rule as onKeyDown, but closes with finish() instead of
                // passing the key on.
                for (ParTimeSetBean b : timeSetList) {
                    if (b.getIsDoneStatus().equals("已完善")) {
                        isDoneStatusAllNo = true;
                    }
                }

                if (CommonUtils.isEmpty(addmodeNameTv.getText().toString().trim())
                        && !addmodeUrlCb.isChecked() && !isDoneStatusAllNo) {
                    hideLoading();
                    finish();
                } else {
                    showLeaveDialog();
                }
            }
        });
        //设置中间
        TextView tv_title_center = headerView.findViewById(R.id.title_center_Tv);
        tv_title_center.setVisibility(View.VISIBLE);
        tv_title_center.setText(getResources().getString(R.string.par_addmode_title));
        //右侧按钮
        headerView.findViewById(R.id.title_rightBtn_ll).setVisibility(View.VISIBLE);
        Button title_rightBtn = headerView.findViewById(R.id.title_rightBtn);
        title_rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that CommonUtils.isFastClick flags is ignored, so a quick double tap
                // cannot send the template twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // When checkNetwork() returns -1 the click does nothing.
                if (checkNetwork() != -1) {
                    List<Map> mapList = new ArrayList();
                    if (!CommonUtils.isEmpty(modeName)) {
                        // The check on slot 0 runs inside the loop, so an empty first slot aborts
                        // before showLoading2. Example: slots {A},{},{B},{} send [A, B].
                        for (Map map : timeMapList) {
                            if (timeMapList.get(0).isEmpty()) {
                                ToastUtils.show(context, "第一项时间设置为必填");
                                return;
                            }
                            if (!map.isEmpty()) {
                                mapList.add(map);
                            }
                        }
                        //添加模板
                        showLoading2();
                        // Sends blackList for policy "0" and whiteList for policy "1", so the list
                        // that was not chosen is left out even if it has entries.
                        if (urlFilterPolicy.equals("0")) {
                            ((WifiPresenter) presenter).setTemplate(modeName, mapList, urlFilterSwitch, urlFilterPolicy, blackList);
                        } else if (urlFilterPolicy.equals("1")) {
                            ((WifiPresenter) presenter).setTemplate(modeName, mapList, urlFilterSwitch, urlFilterPolicy, whiteList);
                        }
                    } else {
                        // Without a confirmed name, the time slots are not checked and nothing is
                        // sent.
                        ToastUtils.show(context, "请填写名称");
                    }
                }
            }
        });
    }

    /**
     * 提醒是否离开当前页
     */
    private void showLeaveDialog() {
        // The buttons come in the order "否", "是". The first listener only dismisses the dialog;
        // the second hides the loading indicator and closes the screen without saving.
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        SpannableString spannableString = new SpannableString("页面内容已编辑，是否离开?");
        //设置指定位置文字的颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogBuilder.titleVisible(true)
                .title("注意")
                .content(spannableString)
                .style(1)
                .showAnim(dialogStyle)
                .btnText(new String[]{"否", "是"})
                .show();

        dialogBuilder.setOnBtnClickListener(new DialogButtonListener() {
                            @Override
                            public void onBtnClick() {
                                dialogBuilder.dismiss();
                            }
                        },
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        hideLoading();
                        finish();
                    }
                });
    }


    @OnClick({R.id.addmode_name_ll, R.id.addmode_bw_ll, R.id.addmode_addbw_ll,
            R.id.addmode_timedel_iv, R.id.addmode_timeadd_iv})
    public void onViewClicked(View view) {
        // Each branch is chosen by the id of the clicked view. The two time buttons have no
        // fast-click guard, unlike the other three.
        switch (view.getId()) {
            case R.id.addmode_name_ll:
                //名字
                if (CommonUtils.isFastClick()) {
                    return;
                } else {
                    showNameDialog();
                }
                break;
            case R.id.addmode_bw_ll:
                //黑白名单
                if (CommonUtils.isFastClick()) {
                    return;
                } else {
                    showBlackWhiteDialog();
                }

                break;
            case R.id.addmode_addbw_ll:
                //添加黑白名单
                if (CommonUtils.isFastClick()) {
                    return;
                } else {
                    // AddBWNamesActivity receives the list for the current policy and returns it
                    // under "url". Request code 100 marks the black list and 200 the white list,
                    // so onActivityResult knows which field to replace.
                    Intent intent = new Intent(context, AddBWNamesActivity.class);
                    intent.putExtra("urlFilterPolicy", urlFilterPolicy);
                    intent.putExtra("from", "AddParModeActivity");
                    if (urlFilterPolicy.equals("0")) {
                        intent.putExtra("url", (Serializable) blackList);
                        startActivityForResult(intent, 100);
                    } else if (urlFilterPolicy.equals("1")) {
                        intent.putExtra("url", (Serializable) whiteList);
                        startActivityForResult(intent, 200);
                    }
                }
                break;
            //时间设定 删除
            case R.id.addmode_timedel_iv:
                // At least one row must remain.
                if (timeSetList.size() == 1) {
                    ToastUtils.show(context, "至少添加一个时间设置");
                    return;
                }
                // Removes the last row, then resets its slot to an empty map. After the removal,
                // timeSetList.size() equals the old last index, so timeMapList keeps four entries.
                // Example: with 3 rows, row 2 is removed, size becomes 2, and slot 2 is replaced
                // by an empty map.
                timeSetList.remove(timeSetList.size() - 1);
                adapter.notifyDataSetChanged();
                timeMapList.remove(timeSetList.size());
                HashedMap map = new HashedMap();
                timeMapList.add(timeSetList.size(), map);
                break;
            //时间设定 添加
            case R.id.addmode_timeadd_iv:
                // Four rows at most, matching the four slots. A new row uses the slot already
                // waiting at its index, so timeMapList is not touched here.
                if (timeSetList.size() == 4) {
                    ToastUtils.show(context, "只能添加四个时间设置");
                    return;
                }
                ParTimeSetBean parTimeSetBean1 = new ParTimeSetBean();
                parTimeSetBean1.setIsDoneStatus("未完善");
                // Added rows are labelled without the required mark, unlike the first row.
                parTimeSetBean1.setLeftContent("时间设置");
                timeSetList.add(parTimeSetBean1);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 设置黑名单，白名单
     */
    private void showBlackWhiteDialog() {
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        View view = View.inflate(context, R.layout.dialog_bw_selector, null);
        final RadioButton bRadio = view.findViewById(R.id.b_rb);
        final RadioButton wRadio = view.findViewById(R.id.w_rb);
        if (urlFilterPolicy.equals("0")) {
            bRadio.setChecked(true);
        } else if (urlFilterPolicy.equals("1")) {
            wRadio.setChecked(true);
        }
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //只有操作的按钮的选中状态才有意义
                if (isChecked) {
                    // Setting each radio from identity makes the pair act like a radio group:
                    // checking one unchecks the other. The listener call that follows for the
                    // other button carries false and is ignored.
                    bRadio.setChecked(bRadio == buttonView);
                    wRadio.setChecked(wRadio == buttonView);
                }
            }
        };
        bRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        wRadio.setOnCheckedChangeListener(onCheckedChangeListener);

        dialogBuilder.title(getResources().getString(R.string.par_addmode_bw));
        dialogBuilder.cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();
        dialogBuilder.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialogBuilder.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                // The policy and labels change only on confirm. The count label then shows the
                // size of the list that belongs to the new policy.
                if (bRadio.isChecked()) {
                    dialogBuilder.dismiss();
                    urlFilterPolicy = "0";
                    addmodeBwTv.setText("黑名单");
                    addmodeAddbwTv1.setText("添加黑名单");
                    addmodeAddbwTv2.setText(String.valueOf(blackList.size()));

                } else if (wRadio.isChecked()) {
                    dialogBuilder.dismiss();
                    urlFilterPolicy = "1";
                    addmodeBwTv.setText("白名单");
                    addmodeAddbwTv1.setText("添加白名单");
                    addmodeAddbwTv2.setText(String.valueOf(whiteList.size()));
                }
            }
        });
    }

    /**
     * 模板名
     */
    private void showNameDialog() {
        // Opens a text dialog prefilled with the current name. The name is stored only after the
        // confirm button passes the checks below.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context, true);
        View view = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView titleTv = view.findViewById(R.id.dialog_edit_tv);
        final ClearEditText text = view.findViewById(R.id.dialog_edit_et);
        titleTv.setText(getResources().getString(R.string.visitor_name_count));
        text.setHint(getResources().getString(R.string.par_addmode_name_hint));
        dialog.title(getResources().getString(R.string.par_addmode_name));
        //最多输入32个字符
        InputFilter[] filters = {new MaxLengthInputFilter(32)};
        text.setFilters(filters);
        // Prefills the field with the current label and moves the cursor to its end. If that index
        // is out of range, the exception is caught and ignored, leaving the field usable.
        text.setText(addmodeNameTv.getText().toString().trim());
        try {
            text.setSelection(addmodeNameTv.getText().toString().trim().length());
        } catch (IndexOutOfBoundsException e) {

        }
        dialog.cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();

        dialog.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                // Only a name that passes these checks replaces modeName, together with the label.
                String newName = CommonUtils.filterText(text.getText().toString().trim());
                if (CommonUtils.isEmpty(newName)) {
                    ToastUtils.show(context, "请输入模板名称");
                    return;
                }
                if (newName.length() < 1 || newName.length() > 32) {
                    ToastUtils.show(context, R.string.length132);
                    return;
                }

                // A name equal to any existing template name is rejected. String.equals makes this
                // match exact and case-sensitive.
                for (String name : modeNames) {
                    if (newName.equals(name)) {
                        ToastUtils.show(context, "该模板名称已存在");
                        return;
                    }
                }
                modeName = newName;
                addmodeNameTv.setText(modeName);
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加完模板获得模板的返回值
     *
     * @param isSuccess
     */
    @Override
    public void onAddModeResult(boolean isSuccess) {
        // Loading is hidden on both outcomes. On success, RESULT_OK tells the caller a template
        // was added before the screen closes; on failure, the screen stays open for another
        // attempt.
        hideLoading();
        if (isSuccess) {
            setResult(RESULT_OK);
            ToastUtils.show(context, "添加模板成功");
            finish();
        } else {
            ToastUtils.show(context, "模板添加失败!");
            hideLoading();
        }
    }

    @Override
    public void handleFailure(String fail) {
    }

    @Override
    public void handleNetworkFailure(String msg) {
    }

    @Override
    public void onModeLimitReached() {
        // Marks the result as RESULT_OK but keeps the screen open. The caller receives that result
        // whenever this screen later finishes.
        ToastUtils.show(context, "模板最多添加8个");
        setResult(RESULT_OK);
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // Replaces the whole list with the returned one and updates the count label.
                    // Request 100 does the same for the black list.
                    whiteList = (List<String>) data.getSerializableExtra("url");
                    addmodeAddbwTv2.setText(String.valueOf(whiteList.size()));
                    break;
                case 100:
                    blackList = (List<String>) data.getSerializableExtra("url");
                    addmodeAddbwTv2.setText(String.valueOf(blackList.size()));
                    break;
                case 300:
                    boolean isDone = data.getBooleanExtra("isDone", false);
                    // position is the row index sent by the item click for request 300.
                    int position = data.getIntExtra("position", -1);
                    // When the time page reports done, the returned map replaces the slot and the
                    // row is marked "已完善". Otherwise the slot is reset to an empty map and the row
                    // returns to "未完善". Slot and row change at the same index, which keeps them
                    // aligned.
                    if (isDone) {
                        data.getStringExtra("repeatDayName");
                        Map map = (Map) data.getSerializableExtra("map");
                        timeMapList.remove(position);
                        timeMapList.add(position, map);
                        adapter.notifyDataSetChanged();
                        // The bean is taken out and put back at the same index after its status
                        // changes, so the row order stays the same.
                        ParTimeSetBean parTimeSetBean = timeSetList.get(position);
                        timeSetList.remove(position);
                        parTimeSetBean.setIsDoneStatus("已完善");
                        timeSetList.add(position, parTimeSetBean);
                        adapter.notifyDataSetChanged();
                    } else {
                        HashedMap map = new HashedMap();
                        timeMapList.remove(position);
                        timeMapList.add(position, map);
                        adapter.notifyDataSetChanged();
                        ParTimeSetBean parTimeSetBean = timeSetList.get(position);
                        timeSetList.remove(position);
                        parTimeSetBean.setIsDoneStatus("未完善");
                        timeSetList.add(position, parTimeSetBean);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

}
