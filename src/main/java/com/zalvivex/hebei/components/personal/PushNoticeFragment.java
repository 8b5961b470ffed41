/*
 * Shows the push notification settings screen: it inflates its layout, binds four views through
 * ButterKnife, restores the main switch from the stored "isOpen" string and wires switch listeners
 * that stop or resume JPush and save the new state. That stored string is the only state carried
 * between visits. onResume sets the host PersonalActivity's back icon and title, and onDestroyView
 * unbinds the views. Binding must happen in onCreateView before onViewCreated touches the fields.
 */
package com.zalvivex.hebei.components.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.SwitchButton;

public class PushNoticeFragment extends BaseFragment {

    @Bind(R.id.push_notified_sb)
    SwitchButton mPushNotifiedSb;
    /**
     * Container that the listeners show when push is turned on and hide when it is turned off.
     */
    @Bind(R.id.notified_ll)
    LinearLayout mNotifiedLl;
    @Bind(R.id.voice_notified_sb)
    SwitchButton mVoiceNotifiedSb;
    @Bind(R.id.vibration_notified_sb)
    SwitchButton mVibrationNotifiedSb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params that a container would supply are not
        // applied to the root view.
        View view = View.inflate(context, R.layout.activity_push_notification, null);
        //绑定控件
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //读取switchButton状态
        if (storage.getLoginValue(context, "isOpen") != null && storage.getLoginValue(context, "isOpen").equals("false")) {
            mPushNotifiedSb.setChecked(false);
        } else {
            mPushNotifiedSb.setChecked(true);
        }
        //推送通知switchButton监听
        mPushNotifiedSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //如果是选中
                if (isChecked) {
                    //开启推送
                    JPushInterface.resumePush(context);
                    Log.d("推送通知打开", "推送通知打开成功");
                    //存储isOpen值为true
                    storage.saveLoginValue(context, "isOpen", "true");
                    mPushNotifiedSb.setChecked(true);
                    // The container follows the switch, VISIBLE when on and GONE (taking no space)
                    // when off; until the first change it keeps whatever visibility the layout
                    // gives it.
                    mNotifiedLl.setVisibility(View.VISIBLE);
                } else {
                    JPushInterface.stopPush(context);
                    Log.d("推送通知关闭", "推送通知关闭成功");
                    //存储isOpen值为false
                    storage.saveLoginValue(context, "isOpen", "false");
                    mPushNotifiedSb.setChecked(false);
                    mNotifiedLl.setVisibility(View.GONE);
                }
            }
        });
        mVoiceNotifiedSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //如果是选中
                if (isChecked) {
                    //开启推送
                    JPushInterface.resumePush(context);
                    Log.d("推送通知打开", "推送通知打开成功");
                    //存储isOpen值为true
                    storage.saveLoginValue(context, "isOpen", "true");
                    mPushNotifiedSb.setChecked(true);
                    mNotifiedLl.setVisibility(View.VISIBLE);
                } else {
                    JPushInterface.stopPush(context);
                    Log.d("推送通知关闭", "推送通知关闭成功");
                    //存储isOpen值为false
                    storage.saveLoginValue(context, "isOpen", "false");
                    mPushNotifiedSb.setChecked(false);
                    mNotifiedLl.setVisibility(View.GONE);
                }
            }
        });
        mVibrationNotifiedSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //如果是选中
                if (isChecked) {
                    //开启推送
                    JPushInterface.resumePush(context);
                    Log.d("推送通知打开", "推送通知打开成功");
                    //存储isOpen值为true
                    storage.saveLoginValue(context, "isOpen", "true");
                    mPushNotifiedSb.setChecked(true);
                    mNotifiedLl.setVisibility(View.VISIBLE);
                } else {
                    JPushInterface.stopPush(context);
                    Log.d("推送通知关闭", "推送通知关闭成功");
                    //存储isOpen值为false
                    storage.saveLoginValue(context, "isOpen", "false");
                    mPushNotifiedSb.setChecked(false);
                    mNotifiedLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * These BaseFragment hooks are left empty; setup happens in onCreateView and onViewCreated
     * instead.
     */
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
    public void onResume() {
        super.onResume();
        ((PersonalActivity) getActivity()).leftBtnImage.setBackgroundResource(
                R.mipmap.btn_back);
        // Icon and title are set again on every resume, so they come back after another screen in
        // the same activity has changed them.
        getActivity().setTitle("推送通知");
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the ViewBinder so the fragment does not keep the
        // destroyed views.
        ButterKnife.unbind(this);
    }

}
