/*
 * Final screen after a camera is bound. It reads a device style and ID from the launching intent,
 * shows a matching icon and label, and lets the user name the camera. A text watcher deletes
 * disallowed characters as the user types, so the confirmed name holds only Latin letters, digits
 * and CJK ideographs. Confirming posts the name to the update endpoint asynchronously. On success,
 * finishActivities is called on the application instance; on failure, a toast is shown.
 */
package com.unicom.wohome.bind;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.request.RequestUpdateCameraInfo;
import com.unicom.wohome.bean.response.BaseResponse;
import com.unicom.wohome.net.NetWork;
import com.unicom.wohome.net.OkHttpClientManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * 绑定完成界面
 */
public class QihooBindStep6BindSuccess extends AppCompatActivity implements View.OnClickListener {
    private AppCompatTextView deviceNameText, deviceIdText;
    private AppCompatEditText nameEdit;
    private AppCompatButton confirmButton;
    private AppCompatImageView deviceIcon;
    private String deviceStyle;
    private String deviceId;

    /**
     * 把所有非中文,英文和数字类型都过滤掉
     */
    public static String stripInvalidChars(String content) {
        // Negated class: it matches any single character that is not an ASCII letter, digit or CJK
        // ideograph in U+4E00 to U+9FA5, and replaceAll deletes each match. For example, "my
        // cam-1!" becomes "mycam1", and an input made only of symbols becomes empty.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("").trim();
    }

    /**
     * 展示设备的图片和名称
     *
     * @param style    设备类型
     * @param deviceId 设备ID
     */
    private void showDeviceInfo(String style, String deviceId) {
        int deviceImage = 0;
        // Only one style string is recognized. Any other style leaves deviceImage at 0, so the
        // layout's default icon and name text stay untouched, while the ID is still shown.
        switch (style) {
            case "360.ipcam.01":
                deviceImage = R.drawable.succuss_360;
                deviceNameText.setText("360摄像头");
                break;
        }
        if (deviceImage != 0) {
            deviceIcon.setImageResource(deviceImage);
        }
        deviceIdText.setText(deviceId);
    }

    /**
     * 对摄像头命名
     */
    private void renameCamera(String userName, String deviceId, String newName) {
        // The result arrives through the callback, so this screen stays open until the server
        // answers. A reply whose isSuccessful is false is routed to onError, so both kinds of
        // failure show the same toast.
        OkHttpClientManager.getmInstance()._postAsyn(NetWork.UPDATE, new RequestUpdateCameraInfo(userName, deviceId, newName), new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(QihooBindStep6BindSuccess.this, "," + "命名失败，请稍后再试.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    Toast.makeText(QihooBindStep6BindSuccess.this, "命名成功", Toast.LENGTH_SHORT).show();
                    QihooApplication.getInstance().finishActivities();
                } else {
                    onError(null, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_set_config) {
            String deviceName = nameEdit.getText().toString();
            // Only emptiness is checked because the watcher has already removed disallowed
            // characters. A name typed entirely of symbols therefore ends up empty and is rejected
            // here.
            if (TextUtils.isEmpty(deviceName)) {
                Toast.makeText(QihooBindStep6BindSuccess.this, "请输入设备名", Toast.LENGTH_SHORT).show();
            } else {
                renameCamera(QihooApplication.username, deviceId, deviceName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_success);
        // Registers this screen with the same application instance whose finishActivities is
        // called after a successful rename.
        QihooApplication.getInstance().gatherActivities(this);
        deviceNameText = (AppCompatTextView) findViewById(R.id.tv_device_name);
        deviceIdText = (AppCompatTextView) findViewById(R.id.tv_device_id);
        nameEdit = (AppCompatEditText) findViewById(R.id.edt_device_name);
        confirmButton = (AppCompatButton) findViewById(R.id.btn_set_config);
        deviceIcon = (AppCompatImageView) findViewById(R.id.iv_device_icon);
        confirmButton.setOnClickListener(this);
        // Device info is shown only when the intent carries extras; otherwise deviceStyle and
        // deviceId stay null.
        if (getIntent().getExtras() != null) {
            deviceStyle = getIntent().getStringExtra("style");
            deviceId = getIntent().getStringExtra("deviceId");
            showDeviceInfo(deviceStyle, deviceId);
        }
        confirmButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = nameEdit.getText().toString();
                String result = stripInvalidChars(content.toString());
                // setText fires this watcher again, but the second pass finds the text already
                // clean, so this comparison stops the recursion. setSelection moves the cursor to
                // the end because replacing the text would otherwise reset it.
                if (!content.equals(result)) {
                    nameEdit.setText(result);
                    nameEdit.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
