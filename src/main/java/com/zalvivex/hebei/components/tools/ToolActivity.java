/*
 * Hosts the network-tools screen: after the base activity's layout, back mode and title are set,
 * it selects the second tab button and puts a ToolsFragment in the content container.
 */
package com.zalvivex.hebei.components.tools;

import android.os.Bundle;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;

/**
 * 路由器工具箱页面
 */
public class ToolActivity extends BaseMethodsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(4);
        setBackMode(2);
        setTitle("网络管理");
        tab2Button.setSelected(true);
        // Added only on first creation, because after a restore the FragmentManager already
        // recreates the fragment.
        if (savedInstanceState == null)
        fragmentManager.beginTransaction().replace(R.id.base_fl_continer, new ToolsFragment()).
                addToBackStack("ToolsFragment").commit();
    }
    @Override
    public void handleNetworkFailure(String cause) {

    }
    @Override
    public void handleFailure(String cause) {

    }
}
