package com.zalvivex.hebei.components.equipments;

import android.os.Bundle;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;

/**
 * 首页：网关下的设备列表
 */
public class EquipmentActivity extends BaseMethodsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(4);
        setBackMode(2);
        setTitle("首页");
        tab1Button.setSelected(true);
        if (savedInstanceState == null)
        fragmentManager.beginTransaction().replace(R.id.base_fl_continer, new EquipmentFragment()).
                addToBackStack("EquipmentFragment").commit();
    }
    @Override
    public void handleNetworkFailure(String cause) {

    }
    @Override
    public void handleFailure(String cause) {

    }
}
