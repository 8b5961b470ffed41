/*
 * Renames an existing camera. The current name and device ID come from the launching intent, and
 * the edit box is filtered as the user types. Saving checks a weighted length, where each CJK
 * ideograph counts as two and every other character as one, against a limit of 16. The new name is
 * then posted to the update endpoint. On success, the name is returned to the caller as the
 * "devicename" extra with result code 1, and the screen closes.
 */
package com.unicom.wohome.play;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
 * 重命名页面
 */

public class QihooPlayRenameActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView clearButton;
    private TextView saveText;
    private EditText nameEdit;
    private String deviceId;
    private String deviceName;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backIv);
        clearButton = (ImageView) findViewById(R.id.iv_delete);
        saveText = (TextView) findViewById(R.id.tv_save);
        nameEdit = (EditText) findViewById(R.id.et_devicename);
        // Both extras are read by key. The name fills the edit box before the watcher is attached,
        // so the initial text is not filtered.
        deviceId = getIntent().getStringExtra("device_id");
        deviceName = getIntent().getStringExtra("devicename");
        nameEdit.setText(deviceName);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = nameEdit.getText().toString();
                String result = stripInvalidChars(content.toString());
                // Reassigning the text re-enters this watcher, which then finds nothing to strip
                // and stops. The cursor is moved to the end because setText resets it.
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

    public static String stripInvalidChars(String content) {
        // Deletes every character outside ASCII letters, digits and CJK ideographs U+4E00 to
        // U+9FA5. For example, "cam #2" becomes "cam2".
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("").trim();
    }


    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    private void renameCamera(String userName, String deviceId, String newName) {
        OkHttpClientManager.getmInstance()._postAsyn(NetWork.UPDATE, new RequestUpdateCameraInfo(userName, deviceId, newName), new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(QihooPlayRenameActivity.this, "," + "命名失败，请稍后再试.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                // deviceName was set in onClick before this request was sent, so the caller
                // receives the name actually posted, including the default used for an empty
                // entry.
                if (baseResponse.isSuccessful()) {
                    Toast.makeText(QihooPlayRenameActivity.this, "重命名成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("devicename", deviceName);
                    setResult(1, intent);
                    QihooPlayRenameActivity.this.finish();
                } else {
                    onError(null, null);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                this.finish();
                break;
            case R.id.iv_delete:
                // Clearing also triggers the watcher, which finds the empty string clean and
                // leaves it as is.
                nameEdit.setText("");
                break;
            case R.id.tv_save:
                deviceName = nameEdit.getText().toString();
                int chineseLength = 0;
                int strLength = nameEdit.getText().toString().length();
                // 获取字符串的长度,中文算两个字符
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                // Each character is tested on its own, and every ideograph adds one extra to the
                // weight. For example, "abc摄像" gives 5 characters plus 2, a total of 7.
                for (int i = 0; i < strLength; i++) {
                    Matcher matcher = pattern.matcher(deviceName.substring(i, i + 1));
                    if (matcher.matches()) {
                        chineseLength++;
                    }
                }
                Log.i("TAG", "名字长度为" + (strLength + chineseLength));
                // Eight ideographs weigh exactly 16 and pass. Nine weigh 18 and are rejected with
                // a toast, and no request is sent.
                if (strLength + chineseLength > 16) {
                    Toast.makeText(QihooPlayRenameActivity.this, "请按照命名规则命名", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty box weighs 0 and is replaced with a default name instead of being
                    // rejected.
                    if ((strLength+chineseLength) == 0) {
                        deviceName = "我的智能摄像头";
                    }
                    renameCamera(QihooApplication.username, deviceId, deviceName);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qihureplayrename);
        QihooApplication.getInstance().gatherActivities(this);
        // initViews must run before bindClickListeners, which uses the views it looks up.
        initViews();
        bindClickListeners();
    }
}
