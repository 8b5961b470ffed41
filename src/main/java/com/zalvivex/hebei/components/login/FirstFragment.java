/*
 * First screen of the login flow. Three buttons lead to the login form, the registration form or
 * the separate ConfigActivity. The two forms replace this fragment in the host's base_fl_continer
 * and are added to the back stack. A one-shot "configLogin" value in storage can send the user
 * straight to one form when this view is created. Both onViewCreated and onResume restyle the
 * LoginActivity host, and onResume also calls storage.clearLogin. The host must be a
 * LoginActivity, because its fields are reached through casts.
 */
package com.zalvivex.hebei.components.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.components.config.ConfigActivity;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.StatusBarUtil;

/**
 * 首次登陆的界面选择界面
 */
public class FirstFragment extends BaseFragment {


    /**
     * Bound in onCreateView and set back to null in onDestroyView, so these fields are only valid
     * while the view exists.
     */
    @Bind(R.id.login_btn_login)
    Button mBtnLogin;
    @Bind(R.id.login_btn_regist)
    Button mBtnRegist;
    @Bind(R.id.login_btn_config)
    Button mBtnConfig;

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root view's layout parameters from XML are
        // not applied against the container.
        View view = View.inflate(context, R.layout.fragment_first_layout, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is reset to "" right after the jump, so the redirect fires once. For example,
        // with "regist" stored, the first onViewCreated opens RegistFragment. When Back later pops
        // to this screen and its view is rebuilt, neither branch matches.
        if (storage.getLoginValue(context,"configLogin").equals("regist")){
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // addToBackStack keeps this fragment beneath the new one so Back returns here.
            transaction.replace(R.id.base_fl_continer, new RegistFragment()).addToBackStack("RegistFragment").commit();
            storage.saveLoginValue(context,"configLogin","");
        }else if (storage.getLoginValue(context,"configLogin").equals("login")){
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.base_fl_continer, new LoginFragment()).addToBackStack("LoginFragment").commit();
            storage.saveLoginValue(context,"configLogin","");
        }

        ((LoginActivity)getActivity()).titleBar.setVisibility(View.GONE);
        ((LoginActivity)context).baseLayout.setBackgroundResource(R.mipmap.login_bg);
        StatusBarUtil.setStatusBarStyle(getActivity());


    }


    /**
     * All three buttons arrive here through the generated binder. The two form buttons push a
     * fragment onto the back stack, while the config button starts an activity instead.
     */
    @OnClick({R.id.login_btn_login, R.id.login_btn_regist, R.id.login_btn_config})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn_login:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new LoginFragment()).addToBackStack("LoginFragment").commit();
                break;
            case R.id.login_btn_regist:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new RegistFragment()).addToBackStack("RegistFragment").commit();
                break;
            case R.id.login_btn_config:
                startActivity(new Intent(context, ConfigActivity.class));
                break;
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
    public void initView() {

    }

    /**
     * The host styling is repeated here because returning from ConfigActivity resumes this
     * fragment without running onViewCreated again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity)getActivity()).titleBar.setVisibility(View.GONE);
        ((LoginActivity)context).baseLayout.setBackgroundResource(R.mipmap.login_bg);
        StatusBarUtil.setStatusBarStyle(getActivity());

        // clearLogin runs on every resume, so whatever it removes is wiped each time this screen
        // shows again, including after Back from the login or registration form.
        storage.clearLogin(context);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound buttons; this fragment instance can outlive its view while it sits on
        // the back stack.
        ButterKnife.unbind(this);
    }
}
