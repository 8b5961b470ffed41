/*
 * Screen shown when adding the camera fails: one button restarts binding at the reset step, while
 * the back-home text and the system back key both call the application's finishActivities. The
 * activity registers itself through gatherActivities when created.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;

/**
 * 添加360摄像头——失败
 * 
 */
public class Add360CamerafailActivity extends Activity implements View.OnClickListener {
    private TextView backHomeText;
    private Button readdButton;
    private ImageView failImage;

    // 关闭Activity
    private void finishAll() {
        QihooApplication.getInstance().finishActivities();
    }

    // 初始化控件
    private void initViews() {
        this.readdButton = (Button) findViewById(R.id.btn_readd);
        this.backHomeText = (TextView) findViewById(R.id.tv_backhome);
        this.failImage = (ImageView) findViewById(R.id.imageView2);
    }

    // 设置点击监听
    private void bindListeners() {
        this.readdButton.setOnClickListener(this);
        this.backHomeText.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // System back does the same as the back-home text, rather than only closing this one
        // screen.
        finishAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 重新添加摄像机
            case R.id.btn_readd:
                Intent addIntent = new Intent(this, QihooBindStep1Rest.class);
                // With CLEAR_TOP, if a reset-step activity is already in the task, the activities
                // above it are closed and it comes to the front; no device id or reconnect extra
                // is sent.
                addIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(addIntent);
                break;
            // 返回Home首页
            case R.id.tv_backhome:
                finishAll();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add360_camerafail);
        QihooApplication.getInstance().gatherActivities(this);
        initViews();
        bindListeners();
    }

}
