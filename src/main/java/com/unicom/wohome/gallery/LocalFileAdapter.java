/*
 * Grid adapter that shows each AccessToken entry as a thumbnail cell with a type icon and a text
 * label. getView recycles rows through a ViewHolder kept in the view tag. It picks the icon from
 * the accessToken string, shows refreshToken as the label and loads the thumbnail from the
 * userName path. Universal Image Loader handles mp4 entries and ImageLoader2 handles jpeg or jpg
 * entries.
 */
package com.unicom.wohome.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.AccessToken;
import com.unicom.wohome.ui.ImageLoader2;

import java.io.File;
import java.util.ArrayList;

public class LocalFileAdapter extends BaseAdapter {

	/**
	 * Backing list: the count, the items and the positions all come straight from it.
	 */
	private ArrayList<AccessToken> fileList;

	private Context context;

	public LocalFileAdapter(ArrayList<AccessToken> fileList, Context context) {
		super();
		this.fileList = fileList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up only once, and recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_loacl, null);
			holder.ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Thumbnails show a placeholder while loading and a fallback image on failure, are cached
		// in memory and on disk, and decode as RGB_565, which uses half the bytes per pixel of
		// ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_view_img2)
				.showImageOnFail(R.drawable.moren_xlt).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (fileList.get(position).getAccessToken().contains("mp4")) {
			holder.ivType.setImageResource(R.drawable.local_video_icon);
		} else if (fileList.get(position).getAccessToken().contains("jpeg")
				|| fileList.get(position).getAccessToken().endsWith(".jpg")) {
			holder.ivType.setImageResource(R.drawable.local_video_img);
		}

		holder.tvTime.setText(fileList.get(position).getRefreshToken());
		if (fileList.get(position).getUserName().contains("mp4")) {
			// The mp4 path is turned into a file Uri string before it is handed to the loader.
			Uri uri = Uri.fromFile(new File(fileList.get(position).getUserName()));
			ImageLoader.getInstance().displayImage(uri + "", holder.ivBg,
					options);
		} else if (fileList.get(position).getUserName().contains("jpeg")
				|| fileList.get(position).getAccessToken().endsWith(".jpg")) {

			ImageLoader2.getInstance(3, ImageLoader2.QueueOrder.LIFO)
					.displayImage(fileList.get(position).getUserName(), holder.ivBg);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView ivBg;
		private ImageView ivType;
		private TextView tvTime;

	}

}
