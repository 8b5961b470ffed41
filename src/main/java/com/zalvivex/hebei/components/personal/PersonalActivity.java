/*
 * Hosts the personal-area fragments in base_fl_continer and routes the title bar's back button
 * through the fragment back stack. onCreate configures the title bar and then chooses the first
 * fragment. That is a MessageFragment carrying the push text when the launch intent marks a JPush
 * notification, and PersonalFragment otherwise. Both first fragments are added to the back stack,
 * which the back-button logic relies on.
 */
package com.zalvivex.hebei.components.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseActivity;

public class PersonalActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, every back stack entry is popped, and the savedInstanceState checks
        // further down skip adding a first fragment.
        if (savedInstanceState != null) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        initLayout(0x01);
        setBackMode(0);
        setTitle("");
        titleBar.setBackgroundResource(R.color.colorWhite);
        leftTitleBtn.setVisibility(View.VISIBLE);
        leftBtnImage.setVisibility(View.VISIBLE);

        leftTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                // The first fragment is itself a back stack entry, so a count of 1 means only it
                // remains and the activity closes instead of emptying the container. With two
                // fragments above it the count is 3: the first two presses pop, and the third
                // finishes.
                if (count <= 1)
                    finish();
                else
                    getSupportFragmentManager().popBackStackImmediate();
            }
        });

        prefs.saveLoginValue(context, "headimage", System.currentTimeMillis() + "");
        //极光推送
        Intent intent = getIntent();
        if (intent.getStringExtra("JPush")!=null &&  intent.getStringExtra("JPush").equals("JPush")){
            Bundle extras = getIntent().getExtras();
            extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            // The alert text is preferred. When it is null or empty, the stored JPushContent value
            // is used, and when that is also empty, a placeholder message is used.
            String content =  extras.getString("cn.jpush.android.ALERT");
            if (content == null || content.length() == 0){
                if (prefs.getLoginValue(context,"JPushContent") != null && prefs.getLoginValue(context,"JPushContent").length() > 0){
                    content = prefs.getLoginValue(context,"JPushContent");
                }else {
                    content = "暂无消息";
                }
            }
            MessageFragment fragment = new MessageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("content",content);
            fragment.setArguments(bundle);
            if (savedInstanceState == null)
            fragmentManager.beginTransaction().replace(R.id.base_fl_continer, fragment)
                    .addToBackStack(MessageFragment.class.getSimpleName())
                    .commit();
        }else {
        if (savedInstanceState == null)
        fragmentManager.beginTransaction().replace(R.id.base_fl_continer, new PersonalFragment())
                .addToBackStack(PersonalFragment.class.getSimpleName())
                .commit();
        }
    }

    @Override
    protected void initViews() {

    }
}
