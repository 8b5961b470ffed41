/*
 * Shows the user's bound cameras in a two-column grid, with a two-image banner above it, inside
 * PluginActivity. initData sets up the header, grid, adapter and banner, and onResume fetches the
 * camera list again each time. Every result path, including errors, leaves cameraList ending in
 * one empty placeholder row, which the adapter draws as the "add device" tile. Tapping a camera
 * starts playback, the last tile starts camera binding, and a banner tap opens an H5 page on the
 * back stack.
 */
package com.zalvivex.hebei.components.plugin;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.bean.response.CameraListResponse;
import com.unicom.wohome.net.OkHttpClientManager;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseActivity;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.components.wisdom.WisdomH5Fragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.GridSpacingItemDecoration;
import com.zalvivex.hebei.view.banner.BannerStyle;
import com.zalvivex.hebei.view.banner.CameraBanner;
import com.zalvivex.hebei.view.banner.listener.OnBannerItemClickListener;
import com.zalvivex.hebei.view.banner.loader.BannerImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CameraFragment extends NetworkFragment {

    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the same list.
     */
    List<CameraListResponse.Rows> cameraList = new ArrayList<>();
    private int pageIndex = 0;

    com.zhy.adapter.recyclerview.CommonAdapter<CameraListResponse.Rows> adapter;
    private AnimationDrawable loadingAnimation;
    @Bind(R.id.camera_nodata_ll)
    LinearLayout cameraNodataLl;
    @Bind(R.id.camera_loading_iv)
    ImageView cameraLoadingIv;
    @Bind(R.id.eq_rv)
    RecyclerView eqRv;
    @Bind(R.id.banner)
    CameraBanner banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the camera list on every resume, so a camera bound in another screen shows up
        // on return.
        initListeners();
        // Autoplay is paired with stopAutoPlay in onPause so the banner does not cycle while the
        // fragment is hidden.
        banner.startAutoPlay();

        ((PluginActivity) getActivity()).leftTitleBtn.setVisibility(View.GONE);
        ((PluginActivity) getActivity()).rightTitleBtn.setVisibility(View.GONE);
        getActivity().setTitle("摄像机");
        ((PluginActivity) getActivity()).tabsLayout.setVisibility(View.VISIBLE);
        ((PluginActivity) getActivity()).tabsShadow.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        initHeader();
        initRecyclerView();
        initAdapter();
        initBanner();
    }

    private void initBanner() {
        //本地图片集合
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.camera_banner1);
        list.add(R.mipmap.camera_banner2);

        // Sets the banner's start position to 1, with two local images supplied below.
        banner.setCurrentPosition(1);

        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, (ImageView) imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return null;
            }
            public void loadImage(Context context, Object path, ImageView imageView) {
                Glide
                        .with(context)
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        });
        banner.setImages(list);
        banner.setBannerAnimation(BannerStyle.DEFAULT);
        banner.setAutoPlay(true);
        // Delay between automatic page changes, in milliseconds.
        banner.setDelayTime(4000);

        banner.setLimit(6);
        banner.start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The banner position is ignored, so both images open the same "urlcamera" page.
        banner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                WisdomH5Fragment fragment = new WisdomH5Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "urlcamera");
                fragment.setArguments(bundle);
                // Replaces the activity's shared container and adds the change to the back stack,
                // so Back returns to this fragment.
                transaction.replace(R.id.base_fl_continer, fragment)
                        .addToBackStack("WisdomH5Fragment").commit();
            }
        });
    }

    private void initHeader() {
        ((PluginActivity) context).rightBtnImage.setImageResource(R.mipmap.eq_add_gtw);
        ((PluginActivity) context).rightBtnImage.setVisibility(View.GONE);
        ((BaseActivity) context).leftBtnText.setVisibility(View.GONE);
        ((BaseActivity) context).leftTitleBtn.setLayoutParams(new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x120), LinearLayout.LayoutParams.MATCH_PARENT));
        ((BaseActivity) context).rightTitleBtn.setLayoutParams(new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x120), LinearLayout.LayoutParams.MATCH_PARENT));
        ((PluginActivity) context).rightBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QihooApplication.getInstance().
                        toBindCamera(context, storage.getLoginValue(context, "username"));
            }
        });
        // Shows the no-data panel as a loading state until the fetch callback hides it.
        cameraNodataLl.setVisibility(View.VISIBLE);
        cameraLoadingIv.setImageResource(R.drawable.loading_anim);
        // The cast needs loading_anim to be an animation-list drawable. The field is stopped later
        // by both fetch callbacks.
        loadingAnimation = (AnimationDrawable) cameraLoadingIv
                .getDrawable();
        loadingAnimation.start();
    }

    /**
     * 初始化RecyclerView的布局
     */
    private void initRecyclerView() {
        // Two columns; the placeholder tile takes the next free cell after the last camera.
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(context, 2);
        eqRv.setLayoutManager(mLinearLayoutManager); //垂直方向的网格布局


        eqRv.addItemDecoration(new GridSpacingItemDecoration(context));
    }

    @Override
    protected void initListeners() {

        // Asks for page "1" with size "20" for the logged-in username.
        QihooApplication.getInstance().getBindedCameras(storage.getLoginValue(context, "username"), "1", "20", new OkHttpClientManager.ResultCallback<CameraListResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                // The callback can arrive after onDestroyView has unbound and nulled the views, so
                // the panel is null-checked.
                if (cameraNodataLl != null) {
                    cameraNodataLl.setVisibility(View.GONE);
                }
                loadingAnimation.stop();
                // On error the grid is reset to just the placeholder, leaving only the "add
                // device" tile.
                cameraList.clear();
                CameraListResponse LMtest = new CameraListResponse();
                CameraListResponse.Rows rows = LMtest.new Rows();
                cameraList.add(cameraList.size(), rows);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(CameraListResponse response) {
                if (cameraNodataLl != null) {
                    cameraNodataLl.setVisibility(View.GONE);
                }
                loadingAnimation.stop();
                if (response != null && response.isSuccessful()) {
                    CameraListResponse.Data data = response.getData();
                    if (data != null) {
                        // Signs in to the camera service with the IDs and push key from this
                        // response before the grid is refreshed.
                        QihooApplication.getInstance().signIn(MyApplication.getInstance(), data.getUserId(), data.getUsid(), storage.getLoginValue(context, "username"), data.getPushKey());
                        cameraList.clear();
                        // Replaces the rows with the server's; then one empty Rows is appended.
                        // For example, 3 cameras give size 4, with positions 0 to 2 as cameras and
                        // position 3 as the add tile.
                        cameraList.addAll(data.getRows());
                        if (cameraList != null && cameraList.size() > 0) {
                            CameraListResponse LMtest = new CameraListResponse();
                            CameraListResponse.Rows rows = LMtest.new Rows();
                            cameraList.add(cameraList.size(), rows);
                            adapter.notifyDataSetChanged();
                        } else {
                            CameraListResponse LMtest = new CameraListResponse();
                            CameraListResponse.Rows rows = LMtest.new Rows();
                            cameraList.add(cameraList.size(), rows);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A successful response without data is treated like an empty list.
                        cameraList.clear();
                        CameraListResponse LMtest = new CameraListResponse();
                        CameraListResponse.Rows rows = LMtest.new Rows();
                        cameraList.add(cameraList.size(), rows);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An unsuccessful or null response also falls back to the single add tile.
                    cameraList.clear();
                    CameraListResponse LMtest = new CameraListResponse();
                    CameraListResponse.Rows rows = LMtest.new Rows();
                    cameraList.add(cameraList.size(), rows);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {

        //最后一项为添加设备入口
        adapter = new com.zhy.adapter.recyclerview.CommonAdapter<CameraListResponse.Rows>(context, R.layout.camera_grid_item, cameraList) {
            @Override
            protected void convert(ViewHolder holder, CameraListResponse.Rows camera, int position) {
                // The last position is always the placeholder, because each fetch path appends it.
                // Its Rows has no title, so it is never read here.
                if (position == cameraList.size() - 1) {
                    holder.setText(R.id.camera_tv_item, "添加设备");
                    holder.setImageResource(R.id.camera_iv_item, R.mipmap.camera_add);
                } else {
                    holder.setText(R.id.camera_tv_item, camera.getTitle());
                    holder.setImageResource(R.id.camera_iv_item, R.mipmap.camera_camera);
                }
            }
        };
        eqRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The same last-position rule as convert; any other position is a real camera
                // whose sn, title and snToken are passed to playback.
                if (position == cameraList.size() - 1) {
                    QihooApplication.getInstance().toBindCamera(context, storage.getLoginValue(context, "username"));
                } else {
                    QihooApplication.getInstance()
                            .toPlay(context, cameraList.get(position).getSn(), cameraList.get(position).getTitle(), cameraList.get(position).getSnToken());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }
}
