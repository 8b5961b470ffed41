/*
 * Shows a grid of gateway tool entries and opens the matching tool screen when one is tapped.
 * onCreate binds the views, sets up the header and clears the grid selector. It then loads three
 * parallel resource arrays (labels, titles and icon ids) before setupGrid builds one bean per
 * label and attaches the click listener. A tap maps its position to an activity only when
 * checkGatewayOnline accepts the stored init status, and passes the title at the same position as
 * the TOOLTITLE extra.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.tools.adapter.ToolsGridViewAdapter;
import com.zalvivex.hebei.components.tools.bean.ToolsGridViewBean;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.view.MyGridView;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具设置Activity
 */

public class ToolSettingActivity extends BaseMethodsActivity {
    @Bind(R.id.tools_setting_gridview)
    MyGridView toolsSettingGridview;
    @Bind(R.id.headerView)
    View headerView;
    /**
     * Label text for each grid cell; its length sets the number of cells, so the title and icon
     * arrays must be at least as long.
     */
    private String[] labelNames;
    /**
     * Titles indexed by grid position, handed to the screen that a tap opens; loaded separately
     * from labelNames.
     */
    private String[] titleNames;
    /**
     * Drawable resource ids copied out of a typed array, one per cell.
     */
    private int[] picResIds;
    private ToolsGridViewAdapter gridAdapter;
    private List<ToolsGridViewBean> gridItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_setting);
        ButterKnife.bind(this);
        resetStatusBar(this);
        setupHeader();
        initGridSelector();
        // Must run before setupGrid, which indexes the three arrays filled here.
        loadResources();
        setupGrid();
    }

    /*** 设置GV点击时的背景色 **/
    private void initGridSelector() {
        toolsSettingGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void loadResources() {
        labelNames = getResources().getStringArray(R.array.tools_setting_lv_names);
        titleNames = getResources().getStringArray(R.array.tools_setting_title_names);
        // A typed array is needed to read resource ids rather than resolved values; it is recycled
        // once the ids are copied into a plain int array.
        TypedArray mTabResIds = context.getResources().obtainTypedArray(R.array.tools_setting_gridpic);
        int len = mTabResIds.length();
        picResIds = new int[len];
        for (int i = 0; i < len; i++) {
            // getResourceId returns the default 0 for an entry that is not a resource reference.
            picResIds[i] = mTabResIds.getResourceId(i, 0);
        }
        mTabResIds.recycle();
    }

    private void setupGrid() {
        gridItems = new ArrayList<ToolsGridViewBean>();
        // The loop runs over labels only, so a label with no matching icon entry throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labelNames.length; i++) {
            ToolsGridViewBean bean = new ToolsGridViewBean();
            bean.setPicName(labelNames[i]);
            bean.setPicResources(picResIds[i]);
            gridItems.add(bean);
        }
        gridAdapter = new ToolsGridViewAdapter(context, gridItems);
        toolsSettingGridview.setAdapter(gridAdapter);
        setupItemClick();
    }

    private void setupItemClick() {
        toolsSettingGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Read before the switch, so a position past the end of titleNames throws even for
                // a cell that has no action.
                String title = titleNames[position];
                // Positions 0 to 5 each open one tool screen; any other position leaves intent
                // null, so nothing starts.
                switch (position) {
                    case 0:
                        // If the gateway check fails, the handler returns at once;
                        // checkGatewayOnline has already shown the reason as a toast.
                        if (checkGatewayOnline()) {
                            intent = new Intent(context, ToolWificontrolActivity.class);
                        } else {
                            return;
                        }
                        break;
                    case 1:
                        if (checkGatewayOnline()) {
                            intent = new Intent(context, ToolLightActivity.class);
                        } else {
                            return;
                        }
                        break;
                    case 2: //重启
                        if (checkGatewayOnline()) {
                            intent = new Intent(context, ToolRestartActivity.class);
                        } else {
                            return;
                        }
                        break;
                    case 3: //隐藏无线设置
                        if (checkGatewayOnline()) {
                            intent = new Intent(context, ToolHidewifiActivity.class);
                        } else {
                            return;
                        }
                        break;
                    case 4: //恢复出厂设置
                        if (checkGatewayOnline()) {
                            intent = new Intent(context, ToolRestoreActivity.class);
                        } else {
                            return;
                        }
                        break;
                    case 5: //解绑网关
                        if (checkGatewayOnline()) {
                            // When the Local login value is "true", only a toast is shown and
                            // intent stays null, so the unbind screen is not opened.
                            if (prefs.getLoginValue(context, "Local").equals("true")) {
                                ToastUtils.show(context, "您的账号未绑定该网关");
                            }else{
                                intent = new Intent(context, ToolUnbindActivity.class);
                            }
                        } else {
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // Starts the screen only when an intent was chosen and the title is non-empty.
                if (intent != null && title != "" && !TextUtils.isEmpty(title)) {
                    intent.putExtra("TOOLTITLE", title);
                    startActivity(intent);
                }
            }
        });
    }

    private void setupHeader() {
        // The back icon dismisses any loading indicator before closing the screen.
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });

        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    /**
     * Returns true only when the stored init status is "1" or "2". For "6" it shows the
     * offline-gateway toast, for any other value the no-gateway toast, and in both cases returns
     * false. Example: a status of "6" gives false together with the item_unonline_gateway message.
     */
    public boolean checkGatewayOnline() {
        boolean ret = false;
        if ( prefs.getLoginValue(context, "initStatus").equals("1") ||
                prefs.getLoginValue(context, "initStatus").equals("2")
                ) {
            ret = true;
        } else {
            //提示UI不在线，Display UI not online

            if (prefs.getLoginValue(context, "initStatus").equals("6")) {

                ToastUtils.show(context, context.getResources().getString(R.string.item_unonline_gateway));
            } else {
                ToastUtils.show(context, context.getResources().getString(R.string.item_no_gateway));
            }
            ret = false;
        }
        return ret;
    }

    /**
     * This screen sends no requests of its own, so both failure callbacks do nothing.
     */
    @Override
    public void handleFailure(String failMessage) {

    }

    @Override
    public void handleNetworkFailure(String errorMessage) {

    }
}
