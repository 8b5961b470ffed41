/*
 * Shows and edits the logged-in user's account details: password, phone, email, real name and head
 * portrait. When the activity is created, the text views are filled from stored login values.
 * Tapping a row opens a dialog whose input is checked locally before anything is sent. Each change
 * becomes a JSON map that is 3DES-encrypted, Base64-encoded and wrapped under key "P", then posted
 * to the server. Every reply has its backslashes stripped and is parsed; when its code equals
 * "0001", the value is written to storage and to the screen. A portrait upload is followed by a
 * user-info fetch, which stores the new portrait and posts an event.
 */
package com.zalvivex.hebei.components.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.components.personal.model.SwitchState;
import com.zalvivex.hebei.components.personal.loader.GlideImageLoader;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.crypto.DesUtil;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.http.DialogStringCallback;
import com.zalvivex.hebei.http.HttpUtil;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.view.CircleImageView;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.DialogBuilder;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改资料fragment
 */

public class UpdateInfoFrgment extends BaseFragment {


    /**
     * The six fields below are filled by the binder in onCreateView and set to null in
     * onDestroyView, so they are only usable while the view exists.
     */
    @Bind(R.id.update_info_ll)
    LinearLayout mUpdateInfoLl;
    @Bind(R.id.myprofile_head_portrait)
    CircleImageView mMyprofileHeadPortrait;
    @Bind(R.id.myprofile_tv_key)
    TextView mMyprofileTvKey;
    @Bind(R.id.myprofile_tv_phone)
    TextView mMyprofileTvPhone;
    @Bind(R.id.myprofile_tv_email)
    TextView mMyprofileTvEmail;
    @Bind(R.id.myprofile_tv_name)
    TextView mMyprofileTvName;

    /**
     * Shared picker instance; this fragment only gives it a Glide-based loader and reads its
     * result in onActivityResult.
     */
    private ImagePicker imagePicker;
    /**
     * Holds the last picked images from onActivityResult; only the first item's path is used.
     */
    ArrayList<ImageItem> selectedImages = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root layout params are not applied from the
        // container.
        View v = View.inflate(context, R.layout.fragment_update_info_layout, null);
        ButterKnife.bind(this, v);

        // ImagePicker is a process-wide instance, so the loader set here also affects any other
        // screen that uses the picker.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is set here and again in onResume, so it comes back when this fragment is
        // shown again after another screen changed it.
        getActivity().setTitle("账号安全");
        //电话
        if (storage.getLoginValue(context, "username") != null) {
            mMyprofileTvPhone.setText(storage.getLoginValue(context, "username"));
        }
        //邮箱
        if (storage.getLoginValue(context, "email") != null) {
            mMyprofileTvEmail.setText(storage.getLoginValue(context, "email"));
        } else {
            // Email and name are cleared when nothing is stored, but the phone view keeps its
            // layout text when "username" is absent.
            mMyprofileTvEmail.setText("");

        }
        //姓名
        if (storage.getLoginValue(context, "realName") != null) {
            mMyprofileTvName.setText(storage.getLoginValue(context, "realName"));
        } else {
            mMyprofileTvName.setText("");

        }
        // isEmptyString decides between the stored portrait and the default one, so both null and
        // empty values fall to the default.
        if (!AppUtils.isEmptyString(storage.getLoginValue(context, "headPortrait"))) {

            showHeadPortrait(storage.getLoginValue(context, "headPortrait"));

        } else {//显示默认
            showDefaultHeadPortrait();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Casting assumes the host is always PersonalActivity; any other host throws
        // ClassCastException here.
        PersonalActivity personalActivity= (PersonalActivity) getActivity();
        personalActivity.leftBtnImage.setBackgroundResource(R.mipmap.btn_back);
        getActivity().setTitle("账号安全");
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
     * One handler serves all five rows, and the view id picks the dialog. The avatar row matches a
     * case but does nothing here.
     */
    @OnClick({R.id.myprofile_ll_avatar, R.id.myprofile_ll_key, R.id.myprofile_ll_phone, R.id.myprofile_ll_email, R.id.myprofile_ll_name})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.myprofile_ll_avatar://头像
                break;
            case R.id.myprofile_ll_key://修改密码

                showChangePasswordDialog();
                break;
            case R.id.myprofile_ll_phone://电话

                showModifyPhoneDialog();
                break;
            case R.id.myprofile_ll_email://邮箱
                showModifyEmailDialog();

                break;

            case R.id.myprofile_ll_name://名字
                showModifyNameDialog();

                break;
        }
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    //修改密码
    private void showChangePasswordDialog() {

        // The builder is final because both button listeners below close over it to dismiss it.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context, true);

        final View root = View.inflate(context, R.layout.dialog_modify_key_02, null);
        final ClearEditText oldPwdEt = (ClearEditText) root
                .findViewById(R.id.dialog_modify_pwd_old);
        final ClearEditText newPwdEt = (ClearEditText) root
                .findViewById(R.id.dialog_modify_pwd_new);
        final ClearEditText confirmPwdEt = (ClearEditText) root
                .findViewById(R.id.dialog_modify_pwd_surenew);

        // The second argument to btnNum gives two buttons, and the listener array below is indexed
        // in that order: the first cancels, the second submits.
        dialog.cancelable(false).title("修改密码").contentView(root).style(1).showAnim(netHelper).btnNum(2).dismissAnim(tipHelper).show();
        dialog.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                // Trimming and then removing spaces means an input of " ab c " is checked as
                // "abc". Spaces inside a password are never kept.
                String oldPwd = AppUtils.removeSpaces(oldPwdEt.getText().toString().trim());
                String newPwd = AppUtils.removeSpaces(newPwdEt.getText()
                        .toString()
                        .trim());
                String confirmPwd = AppUtils.removeSpaces(confirmPwdEt.getText()
                        .toString()
                        .trim());

                // The checks run in order and only the first failing one shows a toast, leaving
                // the dialog open. For example, old "abc123" with new "abc12" passes the
                // old-password checks and stops at the six-character minimum. The old password is
                // verified by comparing its SHA-256 with the stored "password" value, so no
                // request is made for a wrong old password.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.show(context, "请输入原密码");
                } else if (!Sha256Util.sha256(oldPwd).equals(storage.getLoginValue(context, "password"))) {
                    ToastUtils.show(context, "原密码错误！");
                } else if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.show(context, "请输入新密码");
                } else if (newPwd.length() < 6) {
                    ToastUtils.show(context, "新密码最少6位");
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    ToastUtils.show(context, "请再次输入新密码");
                } else if (oldPwd.equals(newPwd)) {
                    ToastUtils.show(context, "新密码不能和原密码一致");
                } else if (!confirmPwd.equals(newPwd)) {
                    ToastUtils.show(context, "确认密码和新密码不一致");

                } else {
                    if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd)
                            && !TextUtils.isEmpty(confirmPwd)) {

                        // With no network, the return leaves the dialog open and skips the dismiss
                        // below, so the user can retry.
                        if(!AppUtils.isNetworkAvailable(context)){
                            ToastUtils.show(context, "当前网络不可用，请检查网络");
                            return;
                        }

                        changePassword(dialog, confirmPwd);

                    }
                    // The dialog closes as soon as the request is sent, before any reply. The
                    // dismiss in changePassword's callback then acts on an already closed dialog.
                    dialog.dismiss();
                }

            }
        }});
    }

    //修改密码
    private void changePassword(final DialogInterface dialog, final String password) {

        // The request carries the username from storage and the new password as typed. Only the
        // success branch stores its SHA-256 locally.
        Map<String, String> map = new HashMap<>();
        map.put("username", storage.getLoginValue(context, "username"));
        map.put("password", password);

        JSONObject jsonObject = new JSONObject(map);
        //加密
        String data = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()), Base64.NO_WRAP);
        // Every request in this fragment sends a single JSON field "P" holding the Base64 text of
        // the encrypted inner JSON, rather than the fields themselves.
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("P", data);
        JSONObject json = new JSONObject(mapData);
        // onResponse casts the body to String and hands it to handleResponse, where the parsing
        // happens.
        HttpUtil.postJson(ApiEndpoints.updateUserUrl, json.toString(), new DialogStringCallback(context){
            @Override
            public void onResponse(Call call, Object o) {
                handleResponse(call, (String) o);
            }

            @Override
            public void handleResponse(Call call, String s) {
                super.handleResponse(call, s);
                // Every backslash is removed before parsing, so a body like {\"code\":\"0001\"}
                // becomes plain JSON. Any backslash inside a value is lost as well.
                String pp = s.replace("\\", "");

                try {
                    JSONObject jsonObject = new JSONObject(pp);

                    // org.json getString throws when the key is missing, so a reply without "code"
                    // lands in the catch below, and no toast is shown.
                    if (jsonObject.getString("code") != null && jsonObject.getString("code").equals("0001")) {

                        // Storing the hash keeps the old-password check in
                        // showChangePasswordDialog consistent with the new password.
                        storage.saveLoginValue(context, "password", Sha256Util.sha256(password));//密码

                        ToastUtils.show(context, "修改成功");
                        dialog.dismiss();

                    } else {
                        ToastUtils.show(context, jsonObject.getString("message"));

                    }
                } catch (JSONException e1) {
                    // A parse failure is only logged, and the user sees no message.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Log.d("onError--------->", e.toString());

                // Every request error, whatever its cause, shows the network-unavailable toast.
                ToastUtils.show(context,"当前网络不可用，请检查网络");
            }

        });
    }


    //修改电话
    private void showModifyPhoneDialog() {
        // The phone, email and name dialogs share one shape: a cancel button that dismisses, and a
        // confirm button that validates the input and either toasts or sends the change and
        // dismisses.
        DialogBuilder.Builder builder = new DialogBuilder.Builder(
                context);

        builder.setTitle(getResources().getString(R.string.dilog_modify_phone));

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        View contentView = View.inflate(context, R.layout.dialog_modify_phone, null);
        final ClearEditText phoneEt = (ClearEditText) contentView.findViewById(R.id.dialog_modify_phone);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phone = AppUtils.removeSpaces(phoneEt.getText().toString().trim());
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(context, "请输入正确手机号");
                } else {
                    // The verify code is always sent empty from here.
                    changePhone(phone, "");
                    dialog.dismiss();
                }
            }
        });

        builder.setContentView(contentView);
        builder.create().show();
    }


    //修改电话
    private void changePhone(final String phone, String verify) {

        //修改手机号
        Map<String, String> map = new HashMap<>();
        map.put("username", storage.getLoginValue(context, "username"));
        // The request sends both the current stored phone and the new one under "modifiedPhone".
        map.put("phone", storage.getLoginValue(context, "phone"));
        map.put("modifiedPhone", phone);
        map.put("verifyCode", verify);

        JSONObject jsonObject = new JSONObject(map);
        //加密
        String data = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()), Base64.NO_WRAP);
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("P", data);
        JSONObject json = new JSONObject(mapData);
        HttpUtil.postJson(ApiEndpoints.updateUserUrl, json.toString(), new DialogStringCallback(context){
            @Override
            public void onResponse(Call call, Object o) {
                handleResponse(call, (String) o);
            }

            @Override
            public void handleResponse(Call call, String s) {
                super.handleResponse(call, s);
                String pp = s.replace("\\", "");
                try {
                    JSONObject jsonObject = new JSONObject(pp);

                    if (jsonObject.getString("code") != null && jsonObject.getString("code").equals("0001")) {

                        // On success the username is replaced with the new phone too, so later
                        // requests and the phone text view use the new number as the username.
                        storage.saveLoginValue(context, "username", phone);
                        storage.saveLoginValue(context, "phone", phone);
                        mMyprofileTvPhone.setText(phone);
                        ToastUtils.show(context, "修改成功");

                    } else {
                        ToastUtils.show(context, jsonObject.getString("message"));

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Unlike changePassword, an error here is only logged, and the user gets no toast.
                Log.d("onError--------->", e.toString());

            }

        });
    }

    //修改邮箱
    private void showModifyEmailDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(
                context);

        builder.setTitle(getResources().getString(R.string.dilog_modify_email));

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        View contentView = View.inflate(context, R.layout.dialog_modify_email, null);
        final ClearEditText emailEt = (ClearEditText) contentView.findViewById(R.id.dialog_modify_email_et);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String email = AppUtils.removeSpaces(emailEt.getText().toString().trim());
                // The dialog stays open on invalid input. On valid input it closes right away, and
                // the success or failure toast comes later from the callback.
                if (!AppUtils.isEmail(email)) {
                    ToastUtils.show(context, "请输入正确邮箱");
                } else {
                    changeEmail(email);
                    dialog.dismiss();
                }
            }
        });

        builder.setContentView(contentView);
        builder.create().show();
    }

    //修改邮箱
    private void changeEmail(final String email) {


        Map<String, String> map = new HashMap<>();
        map.put("username", storage.getLoginValue(context, "username"));
        map.put("email", email);

        JSONObject jsonObject = new JSONObject(map);
        //加密
        String data = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()), Base64.NO_WRAP);
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("P", data);
        JSONObject json = new JSONObject(mapData);
        HttpUtil.postJson(ApiEndpoints.updateUserUrl, json.toString(), new DialogStringCallback(context){
            @Override
            public void onResponse(Call call, Object o) {
                handleResponse(call, (String) o);
            }

            @Override
            public void handleResponse(Call call, String s) {
                super.handleResponse(call, s);
                String pp = s.replace("\\", "");

                try {
                    JSONObject jsonObject = new JSONObject(pp);

                    if (jsonObject.getString("code") != null && jsonObject.getString("code").equals("0001")) {

                        // Storage is updated before the view, so onActivityCreated shows the new
                        // email next time even if the view is gone.
                        storage.saveLoginValue(context, "email", email);
                        ToastUtils.show(context, "修改成功");
                        mMyprofileTvEmail.setText(email);

                    } else {
                        ToastUtils.show(context, jsonObject.getString("message"));

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Log.d("onError--------->", e.toString());

            }

        });


    }


    //修改姓名
    private void showModifyNameDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(
                context);

        builder.setTitle(getResources().getString(R.string.dilog_modify_name));

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        View contentView = View.inflate(context, R.layout.dialog_modify_name, null);
        final ClearEditText nameEt = (ClearEditText) contentView.findViewById(R.id.dialog_modify_user_et_name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String realName = AppUtils.removeSpaces(nameEt.getText().toString().trim());
                // Only emptiness is checked for a name. After space removal, an input of only
                // spaces counts as empty.
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.show(context, "请输入姓名");
                } else {
                    changeRealName(realName);
                    dialog.dismiss();
                }
            }
        });

        builder.setContentView(contentView);
        builder.create().show();
    }

    //修改姓名
    private void changeRealName(final String realName) {

        Map<String, String> map = new HashMap<>();
        map.put("username", storage.getLoginValue(context, "username"));
        map.put("realName", realName);

        JSONObject jsonObject = new JSONObject(map);
        //加密
        String data = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()), Base64.NO_WRAP);
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("P", data);
        JSONObject json = new JSONObject(mapData);

        HttpUtil.postJson(ApiEndpoints.updateUserUrl, json.toString(), new DialogStringCallback(context){
            @Override
            public void onResponse(Call call, Object o) {
                handleResponse(call, (String) o);
            }

            @Override
            public void handleResponse(Call call, String s) {
                super.handleResponse(call, s);
                String pp = s.replace("\\", "");
                try {
                    JSONObject jsonObject = new JSONObject(pp);

                    if (jsonObject.getString("code") != null && jsonObject.getString("code").equals("0001")) {

                        // The stored "realName" is what onActivityCreated reads to fill the name
                        // view.
                        storage.saveLoginValue(context, "realName", realName);
                        ToastUtils.show(context, "修改成功");
                        mMyprofileTvName.setText(realName);

                    } else {
                        ToastUtils.show(context, jsonObject.getString("message"));

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Log.d("onError--------->", e.toString());


            }

        });

    }


    //选择头像
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 is handled at all. Inside that, a null intent or a request
        // code other than 100 gives the failure toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                // The result list comes from the "extra_result_items" extra and is kept in
                // selectedImages.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                // Only the first picked image is uploaded.
                uploadHeadPortrait(selectedImages.get(0).path);

            } else {
                ToastUtils.show(context, "图片选取失败");
            }
        }
    }

    //头像上传
    private void uploadHeadPortrait(String headPath) {

        Map<String, String> map = new HashMap<>();
        map.put("username", storage.getLoginValue(context, "username"));
        map.put("accessToken", "123");
        try {
            // The whole file is read and Base64-encoded into the JSON map. Any read failure shows
            // the failure toast and returns before anything is sent.
            map.put("headPortrait", Base64.encodeToString(AppUtils.readFileBytes(headPath), Base64.NO_WRAP));

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "图片选取失败");
            return;
        }
        Calendar c = Calendar.getInstance();
        // The file name is the current year, month, day, hour, minute and second joined without
        // padding, plus ".jpg". Because there is no padding, month 1 day 12 and month 11 day 2
        // both give "112" in that part of the name.
        map.put("headPortraitName", "" + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH) + c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + ".jpg");

        JSONObject jsonObject = new JSONObject(map);
        //加密
        String data = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()), Base64.NO_WRAP);
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("P", data);
        JSONObject json = new JSONObject(mapData);
        // The portrait goes to its own endpoint, but is packed the same way as the other updates.
        HttpUtil.postJson(ApiEndpoints.modifyHeadPortraitUrl, json.toString(), new DialogStringCallback(context) {
            @Override
            public void onResponse(Call call, Object o) {
                handleResponse(call, (String) o);
            }

            @Override
            public void onBefore(Request request) {
                // The loading dialog opened here stays up across the follow-up user-info request
                // and is closed there or on failure.
                showLoadingDialog();
            }

            @Override
            public void handleResponse(Call call, String s) {
                // Unlike the other update callbacks, this one does not call super.handleResponse
                // before parsing.
                String pp = s.replace("\\", "");

                try {
                    JSONObject jsonObject = new JSONObject(pp);
                    // On success the dialog is left open, and fetchUserInfo closes it when its own
                    // reply arrives.
                    if (jsonObject.getString("code") != null && jsonObject.getString("code").equals("0001")) {
                        //修改成功

                        fetchUserInfo();

                    } else {
                        dismissLoadingDialog();
                        ToastUtils.show(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e) {

                // Every failure path of the upload closes the loading dialog, since no follow-up
                // request will.
                dismissLoadingDialog();
                Log.d("onError--------->", e.toString());
                ToastUtils.show(context,"当前网络不可用，请检查网络");
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }


        });

    }

    //个人信息获取
    private void fetchUserInfo() {
        // Asks for the current user's record by username, using the same encrypted "P" wrapper.
        Map<String, String> map = new HashMap<>();
        map.put("username", storage.getLoginValue(context, "username"));
        JSONObject jsonObject = new JSONObject(map);

        //加密
        String data = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()), Base64.NO_WRAP);
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("P", data);
        JSONObject json = new JSONObject(mapData);

        HttpUtil.postJson(ApiEndpoints.userInfoUrl, json.toString(), new DialogStringCallback(context) {
            @Override
            public void onResponse(Call call, Object o) {
                handleResponse(call, (String) o);
            }

            // Left empty so no second loading dialog opens; the one from the upload is still
            // showing.
            @Override
            public void onBefore(Request request) {
                //不显示加载框
            }

            @Override
            public void handleResponse(Call call, String s) {
                // Closes the dialog opened by the upload request before the reply is parsed.
                dismissLoadingDialog();
                String pp = s.replace("\\", "");
                Log.d("onError--------->", pp);
                // The cleaned reply body goes straight to applyUserInfo, which does its own
                // parsing.
                applyUserInfo(pp);
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                Log.d("onError--------->", e.toString());

            }

        });
    }

    /**
     * Parses the user-info reply. Only a code of "0001" with a "data" object that has "username"
     * updates anything. In that case the portrait and phone from the reply are saved to storage,
     * whether or not the portrait is empty.
     */
    private void applyUserInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("code") != null && jsonObject.getString("code").equals("0001")) {


                JSONObject jsonObject_data = jsonObject.getJSONObject("data");


                if (jsonObject_data != null && jsonObject_data.getString("username") != null) {

                    if (!AppUtils.isEmptyString(jsonObject_data.getString("headPortrait"))) {
                        Logger.infoTagged("----updateInfo----", jsonObject_data.getString("headPortrait"));
                        // The current time in milliseconds is saved next to the portrait, so
                        // readers of "headPortraitTime" can tell that the portrait changed.
                        storage.saveLoginValue(context, "headPortraitTime", System.currentTimeMillis() + "");
                        // Other screens listening on the default EventBus learn of the new
                        // portrait through a SwitchState of true.
                        EventBus.getDefault().post(new SwitchState(true));
                    } else {
                        showDefaultHeadPortrait();
                    }

                    //电话
                    storage.saveLoginValue(context, "phone", jsonObject_data.getString("phone"));
                    //头像
                    storage.saveLoginValue(context, "headPortrait", jsonObject_data.getString("headPortrait"));

                }
            }
        } catch (JSONException e1) {
            // Any missing key or bad JSON ends here, so nothing is saved and the user sees no
            // message.
            e1.printStackTrace();
        }
    }

    //显示头像
    private void showHeadPortrait(String url) {

    }

    //默认头像
    private void showDefaultHeadPortrait() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is torn down. Network callbacks that arrive later
        // and touch those views would find them null.
        ButterKnife.unbind(this);
    }
}
