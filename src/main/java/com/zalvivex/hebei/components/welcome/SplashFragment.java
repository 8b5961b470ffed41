/*
 * Shows a three-page swipeable intro in a ViewPager, and a button on each page sends the user to
 * LoginActivity and finishes the host activity. onCreateView inflates the layout and binds vp
 * through ButterKnife; onViewCreated then builds the page views and adapter, which need vp already
 * bound. The fragment listens to its own pager and attaches each page's click listener as that
 * page scrolls.
 */
package com.zalvivex.hebei.components.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.components.login.LoginActivity;
import com.zalvivex.hebei.di.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class SplashFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpager)
    ViewPager vp;
    private List<View> pageViews;
    private SplashPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent, the layout params of the layout root are dropped.
        View mView = inflater.inflate(R.layout.fragment_splash_layout, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound vp, which setupPages dereferences.
        setupPages();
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

    @Override
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    /**
     * The order of pageViews fixes page positions 0, 1 and 2, and onPageScrolled counts back from
     * the list size on the basis of exactly three entries.
     */
    protected void setupPages() {
        LayoutInflater inflater = LayoutInflater.from(context);
        pageViews = new ArrayList<>();
        pageViews.add(inflater.inflate(R.layout.splash_one_layout, null));
        pageViews.add(inflater.inflate(R.layout.splash_two_layout, null));
        pageViews.add(inflater.inflate(R.layout.splash_three_layout, null));
        pagerAdapter = new SplashPagerAdapter(pageViews, context);
        vp.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any earlier listener rather than adding one.
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With three pages, size-3 is 0, size-2 is 1 and size-1 is 2, so each position picks its
        // own button id. The listener is set again on every scroll callback, and each call
        // replaces the previous listener on that button.
        if (position == pageViews.size() - 3) {

            ((ImageView) pageViews.get(position).findViewById(R.id.welcome_bt_jump1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                    // Finishing the host activity means pressing back in LoginActivity does not
                    // return to the intro.
                    getActivity().finish();
                }
            });
        } else if (position == pageViews.size() - 2) {
            ((ImageView) pageViews.get(position).findViewById(R.id.welcome_bt_jump2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                    getActivity().finish();
                }
            });
        } else if (position == pageViews.size() - 1) {
            ((ImageView) pageViews.get(position).findViewById(R.id.iv_into)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears vp once the view is gone so the fragment does not keep the old ViewPager.
        ButterKnife.unbind(this);
    }
}
