/*
 * Lists the camera serials passed in "sn_list" with a checkbox on only one row, and tapping a row
 * moves that check. The start button posts a bind request for QihooApplication.username and the
 * chosen serial. On success it opens the bind-success step with the serial. On an error, or on a
 * response that is not successful, it shows a toast, opens the failure screen and finishes.
 */
package com.unicom.wohome.bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.request.RequestBindCamera;
import com.unicom.wohome.bean.response.BaseResponse;
import com.unicom.wohome.net.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class QihooBindStep5SelectCamera extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView deviceListView;

	/**
	 * Keeps one selected position; getView checks the box only on the row whose position equals
	 * selectedIndex.
	 */
	class CameraListAdapter extends BaseAdapter {

		List<String> items = new ArrayList<String>();
		private int selectedIndex;

		public void setSelectedIndex(int pos) {
			selectedIndex = pos;
			super.notifyDataSetChanged();
		};

		public void setData(List<String> l) {
			// A null list becomes an empty one, so getCount returns 0 rather than reading null.
			items = l == null ? new ArrayList<String>() : l;
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView.
			convertView = View.inflate(QihooBindStep5SelectCamera.this,
					R.layout.layout_devlist_item, null);
			TextView devIDLable = (TextView) convertView
					.findViewById(R.id.devIDTv);
			CheckBox checkbox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			devIDLable.setText("" + items.get(position));

			boolean selected = selectedIndex == position;
			checkbox.setChecked(selected);
			return convertView;
		}

	}

	CameraListAdapter adapter;

	private Button startButton;
	private ArrayList<String> snList = new ArrayList<String>();

	/**
	 * Kept equal to the adapter's selection; 0 matches the setSelectedIndex(0) made in initViews.
	 */
	private int selectedIndex2 = 0;// 选中的下标

	/**
	 * 点击监听
	 */
	private void bindClickListeners() {
		startButton.setOnClickListener(this);
		deviceListView.setOnItemClickListener(this);
	}

	private void initViews() {
		Intent intent = getIntent();
		snList = intent.getStringArrayListExtra("sn_list");

		deviceListView = (ListView) findViewById(R.id.devListView);
		startButton = (Button) findViewById(R.id.startBtn);
		bindClickListeners();
		adapter = new CameraListAdapter();
		deviceListView.setAdapter(adapter);
		adapter.setData(snList);
		// Preselects the first serial, so start works without a tap.
		adapter.setSelectedIndex(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qihucameralist);

		QihooApplication.getInstance().gatherActivities(this);

		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setSelectedIndex(position);
		selectedIndex2 = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBtn:
			// Reads the serial at the chosen row into selectedIndex, a String field, and binds
			// that serial.
			selectedIndex = snList.get(selectedIndex2);
			bindCamera(QihooApplication.username, selectedIndex);
			break;
		}
	}

	private String selectedIndex;

	/**
	 * deviceId is final because the async callback passes it on to the success screen.
	 */
	private void bindCamera(String username, final String deviceId) {
		OkHttpClientManager.getmInstance()._postAsyn(
				"http://api.bindservice.example:9001/api/camera/usercamera/bind",
				new RequestBindCamera(username, deviceId),
				new OkHttpClientManager.ResultCallback<BaseResponse>() {

					@Override
					public void onError(Request request, Exception e) {
						System.out.println("添加出错：" + e.getMessage());
						Toast.makeText(QihooBindStep5SelectCamera.this,
								e.getMessage(), Toast.LENGTH_SHORT).show();
						// Finishing after starting the failure screen keeps back navigation from
						// returning to this list.
						QihooBindStep5SelectCamera.this.startActivity(new Intent(QihooBindStep5SelectCamera.this,Add360CamerafailActivity.class));
						finish();
					}

					@Override
					public void onResponse(BaseResponse response) {
						if (response.isSuccessful()) {
							Intent intent = new Intent(
									QihooBindStep5SelectCamera.this,
									QihooBindStep6BindSuccess.class);
							intent.putExtra("style", "360.ipcam.01");
							intent.putExtra("deviceId", deviceId);
							// On success this screen is not finished, so it stays beneath the
							// success screen.
							startActivity(intent);
						} else {
							// An unsuccessful response goes through onError with a null request,
							// giving the same toast and failure screen with the server message.
							onError(null, new Exception(response.getMessage()));
						}
					}

				});
	}
}
