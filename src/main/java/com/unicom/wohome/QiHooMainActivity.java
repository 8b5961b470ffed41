/*
 * Shows the user's cameras in a pull-to-refresh list and opens a player when one is tapped.
 * Loading posts the user name, page and size to the camera list endpoint. A successful reply signs
 * the user into the camera SDK through QihooApplication and replaces the rows field, which the
 * adapter reads on every call. The refresh spinner is stopped on every reply, and the SDK is
 * logged out and destroyed when the activity goes away.
 */
package com.unicom.wohome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.jiasdk.Qihoo360Camera;
import com.unicom.wohome.bean.request.RequestCameraListBean;
import com.unicom.wohome.bean.response.CameraListResponse;
import com.unicom.wohome.bind.QihooBindStep1Rest;
import com.unicom.wohome.net.OkHttpClientManager;
import com.unicom.wohome.play.QihuVideoPlayActivity;

import java.util.List;

import okhttp3.Request;

public class QiHooMainActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * Shared by the adapter, the item click handler and the list callback; it stays null until the
     * first successful load.
     */
    private List<CameraListResponse.Rows> rows;
    private SwipeRefreshLayout swipeRefresh;

    class CameraListAdapter extends BaseAdapter {

        public CameraListResponse.Rows getRow(int position) {
            return rows.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero while rows is null, so the empty view shows until data arrives.
            return rows == null ? 0 : rows.size();
        }

        @Override
        public Object getItem(int position) {
            return getRow(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh row on each call and labels it with the row's getTitle and getSn
            // values.
            View view = View.inflate(QiHooMainActivity.this, R.layout.layout_camera_list_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvSn = (TextView) view.findViewById(R.id.tv_sn);
            tvName.setText("名称：" + getRow(position).getTitle());
            tvSn.setText("SN：" + getRow(position).getSn());
            return view;
        }
    }

    /**
     * Passes the extras device_id, name and sn_token, the same keys QihooApplication.toPlay uses,
     * then replaces the default transition with the alpha_in and alpha_out animations.
     */
    public void openPlayer(String sn, String snToken, String name) {
        Intent intent = new Intent(QiHooMainActivity.this, QihuVideoPlayActivity.class);
        intent.putExtra("device_id", sn);
        intent.putExtra("name", name);
        intent.putExtra("sn_token", snToken);
        startActivity(intent);
        QiHooMainActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public void loadCameras(final String username, String page, String size) {
        // The spinner is turned on here and turned off in both callbacks, so every request ends
        // with it cleared.
        swipeRefresh.setRefreshing(true);
        OkHttpClientManager.getmInstance()._postAsyn("http://api.service.example:9001/api/camera/usercamera/list",
                new RequestCameraListBean(username, page, size), new OkHttpClientManager.ResultCallback<CameraListResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("Main", request.toString());
                        swipeRefresh.setRefreshing(false);
                        ((TextView) listView.getEmptyView().findViewById(R.id.tv_empty_hint)).setText("加载出错.");
                    }

                    @Override
                    public void onResponse(CameraListResponse response) {

                        // A success with null data changes nothing but the spinner; only a
                        // non-null data block signs in and updates rows.
                        if (response != null && response.isSuccessful()) {
                            if (response.getData() != null) {
                                QihooApplication.getInstance().signIn(QiHooMainActivity.this.getApplication(),
                                        response.getData().getUserId(), response.getData().getUsid(), username,
                                        response.getData().getPushKey());
                                // rows is replaced before the size check, so an empty reply leaves
                                // the adapter reading an empty or null list.
                                rows = response.getData().getRows();

                                if (rows != null && rows.size() > 0) {
                                    ((CameraListAdapter) listView.getAdapter()).notifyDataSetChanged();
                                    swipeRefresh.setRefreshing(false);
                                } else {
                                    ((TextView) listView.getEmptyView().findViewById(R.id.tv_empty_hint)).setText("没有摄像头，下拉刷新.");
                                }
                            }
                        } else {
                            Toast.makeText(QiHooMainActivity.this, "获取设备列表失败", Toast.LENGTH_SHORT).show();
                            ((TextView) listView.getEmptyView().findViewById(R.id.tv_empty_hint)).setText("meiyo.");
                        }
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qihoo_main);

        listView = (ListView) findViewById(R.id.lv_camera_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the first page with the same fixed user, page "0" and size "10" as the
                // initial load.
                loadCameras("13000000000", "0", "10");
            }
        });
        loadCameras("13000000000", "0", "10");

        // The callbacks cast getAdapter() to CameraListAdapter and read getEmptyView(), so both
        // must be in place before a reply is handled.
        listView.setAdapter(new CameraListAdapter());
        listView.setEmptyView(findViewById(R.id.empty_view));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes rows directly, matching the adapter's getItem.
                if (rows != null && rows.size() > 0) {
                    CameraListResponse.Rows row = rows.get(position);
                    openPlayer(row.getSn(), row.getSnToken(), row.getTitle());
                }
            }
        });

    }

    /**
     * Takes a View so it fits the android:onClick handler signature, and opens the first
     * camera-binding screen.
     */
    public void bind(View view) {
        startActivity(new Intent(QiHooMainActivity.this, QihooBindStep1Rest.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the same two SDK calls as QihooApplication.signOut, undoing the sign-in made on a
        // successful load.
        Qihoo360Camera.logoutSDK();
        Qihoo360Camera.destroy();
    }
}
