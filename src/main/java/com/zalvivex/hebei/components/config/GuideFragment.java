/*
 * Closes the configuration flow by offering login or registration. Either choice starts
 * LoginActivity with an "item" extra, saves the same word under configLogin, and finishes the
 * hosting activity. While this screen is shown the host's title bar is hidden, and ConfigActivity
 * asks isNotBackKey how to treat key presses.
 */
package com.zalvivex.hebei.components.config;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.components.login.LoginActivity;
import com.zalvivex.hebei.di.AppComponent;

public class GuideFragment extends BaseFragment {
    @Bind(R.id.guide_login)
    ImageView mGuideLogin;
    @Bind(R.id.guide_register)
    ImageView mGuideRegister;

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(context, R.layout.fragment_guide_layout, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //配置引导页隐藏标题栏
    @Override
    public void onResume() {
        super.onResume();
        ((ConfigActivity) getActivity()).titleBar.setVisibility(View.GONE);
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

    @OnClick(R.id.guide_register)
    public void guideRegister(){
        // The same word, "regist", goes into the intent extra and into storage under configLogin.
        Intent intent=new Intent(context, LoginActivity.class);
        intent.putExtra("item","regist");
        storage.saveLoginValue(context, "configLogin", "regist");
        startActivity(intent);
        // The host is finished after the start, which takes the whole configuration flow off the
        // task, so back from LoginActivity does not return here.
        getActivity().finish();
    }

    @OnClick(R.id.guide_login)
    public void guideLogin(){
        Intent intent=new Intent(context, LoginActivity.class);
        intent.putExtra("item","login");
        // This mirrors guideRegister but uses the word "login" in both the extra and the stored
        // configLogin value.
        storage.saveLoginValue(context, "configLogin", "login");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected void initOthers() {

    }

    /**
     * Returns false for the back key and true for every other key, and the event argument is not
     * read. ConfigActivity returns this value from onKeyDown without calling super, so back is
     * left unhandled and other keys are reported as consumed.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://捕捉返回键
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound images are cleared once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }
}
