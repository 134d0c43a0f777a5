/*
 * Lets the user pick up to a set number of local images in two steps: first a folder list, then a
 * grid of that folder's photos. A background thread reads every image path from MediaStore, groups
 * the paths by parent folder and hands the result to the UI thread, which fills the folder
 * adapter. Tapping a folder points the grid at that folder's list. Tapping a photo toggles it in a
 * selection that is kept across folders in tap order. In the grid, Back or the left title button
 * returns to the folders, and confirming returns the chosen paths as a JSON string extra.
 */
package com.xx.yoju.activity.SelectPhoto;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择图片：先选相册文件夹，再在图片宫格里选最多 MaxCount 张，确定后返回
 * JsonArrayPhotoInfos（JSONArray，每项 {"path_absolute": 本地路径}）
 */
public class SelectPhotoActivity extends MyBaseActivity {

	private View mLoadingLay = null;
	private TextView mTvNotData = null;
	private ListView mListView = null;		//文件夹列表
	private GridView mGridView = null;		//图片宫格

	/**
	 * Defaults to 9; myInitData replaces it from the MaxCount extra, falling back to 9 again if
	 * the extra is missing.
	 */
	private int mIntMaxCount = 9;

	/**
	 * 文件夹路径 -> 其中的图片（新的在前）
	 */
	private LinkedHashMap<String, ArrayList<String>> mMapFolders = new LinkedHashMap<String, ArrayList<String>>();
	/**
	 * Holds the keys of mMapFolders as a list so the folder adapter can index folders by position;
	 * it is rebuilt when loading finishes.
	 */
	private ArrayList<String> mListFolders = new ArrayList<String>();
	private ArrayList<String> mListPhotos = new ArrayList<String>();	//当前文件夹的图片
	private ArrayList<String> mListSelect = new ArrayList<String>();	//已选的图片（按选择顺序）

	private FolderAdapter mFolderAdapter = null;
	private PhotoAdapter mPhotoAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectphoto);
		// myInitData runs before myFormatView because mySetSelectCount, called there, prints
		// mIntMaxCount in the title button.
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		myGetData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 在图片宫格时返回键回到文件夹列表
		if (keyCode == KeyEvent.KEYCODE_BACK && mGridView.getVisibility() == View.VISIBLE) {
			myShowFolders();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void myInitData() {
		mIntMaxCount = getIntent().getIntExtra("MaxCount", 9);
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_selectphoto_inculde_title) {
			@Override
			public void myOnClickLeft() {
				if (mGridView.getVisibility() == View.VISIBLE) {
					myShowFolders();
				} else {
					setResult(RESULT_CANCELED);
					finish();
				}
			}

			@Override
			public void myOnClickRight() {
				myConfirm();
			}
		});
		mLoadingLay = findViewById(R.id.fragment_photofolder_loadingLay);
		mTvNotData = (TextView) findViewById(R.id.fragment_photofolder_tv_not_data);
		mListView = (ListView) findViewById(R.id.fragment_photofolder_listView);
		mGridView = (GridView) findViewById(R.id.fragment_photoselect_gridview);
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("选择图片");
		mySetSelectCount();
		mFolderAdapter = new FolderAdapter();
		mListView.setAdapter(mFolderAdapter);
		mPhotoAdapter = new PhotoAdapter();
		mGridView.setAdapter(mPhotoAdapter);
		mGridView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mTvNotData.setVisibility(View.GONE);
		// Only the loading layout is visible at first; myGetData's UI callback decides whether the
		// folder list or the empty text replaces it.
		mLoadingLay.setVisibility(View.VISIBLE);
	}

	@Override
	protected void myOnClivk() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String folder = mListFolders.get(position);
				// mListPhotos now refers to the folder's own list inside mMapFolders, not a copy.
				mListPhotos = mMapFolders.get(folder);
				mTitleViewItem.mTvName.setText(new File(folder).getName());
				mPhotoAdapter.notifyDataSetChanged();
				mListView.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mListPhotos.get(position);
				// Selection is keyed by full path, so a photo picked in one folder stays selected
				// when another folder is opened. Example with MaxCount 3 and three picks: tapping
				// a picked photo drops the count to 2, while tapping a new photo only shows the
				// limit toast and leaves the list unchanged.
				if (mListSelect.contains(path)) {
					mListSelect.remove(path);
				} else if (mListSelect.size() >= mIntMaxCount) {
					MyToast.showToast(mContext, "最多可选" + mIntMaxCount + "张");
				} else {
					mListSelect.add(path);
				}
				mySetSelectCount();
				// The whole grid is refreshed so each cell's selection mark matches mListSelect.
				mPhotoAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 读取手机里的图片，按所在文件夹分组
	 */
	@Override
	protected void myGetData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The map is built in a local variable and assigned to mMapFolders only inside
				// runOnUiThread, so the adapters never see a partly filled map.
				final LinkedHashMap<String, ArrayList<String>> mapFolders = new LinkedHashMap<String, ArrayList<String>>();
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{MediaStore.Images.Media.DATA}, null, null,
							MediaStore.Images.Media.DATE_MODIFIED + " DESC");
					while (cursor != null && cursor.moveToNext()) {
						String path = cursor.getString(0);
						// Rows without a path are skipped rather than grouped.
						if (path == null) {
							continue;
						}
						String folder = new File(path).getParent();
						if (!mapFolders.containsKey(folder)) {
							mapFolders.put(folder, new ArrayList<String>());
						}
						mapFolders.get(folder).add(path);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mMapFolders = mapFolders;
						mListFolders = new ArrayList<String>(mapFolders.keySet());
						mLoadingLay.setVisibility(View.GONE);
						if (mListFolders.size() == 0) {
							mTvNotData.setText("没有找到图片");
							mTvNotData.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
						}
						mFolderAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	protected void mySetData() {
	}

	@Override
	public void onClick(View v) {
	}

	private void myShowFolders() {
		mTitleViewItem.mTvName.setText("选择图片");
		mGridView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}

	private void mySetSelectCount() {
		// Example: two picks with MaxCount 9 show 确定(2/9).
		mTitleViewItem.mBtnRight.setText("确定(" + mListSelect.size() + "/" + mIntMaxCount + ")");
	}

	/**
	 * 确定：返回所选图片
	 */
	private void myConfirm() {
		// With nothing selected, it shows a toast and stays open instead of returning an empty
		// array.
		if (mListSelect.size() == 0) {
			MyToast.showToast(mContext, "请选择图片");
			return;
		}
		JSONArray jsonArray = new JSONArray();
		try {
			// Entries keep the order in which the photos were tapped.
			for (int i = 0; i < mListSelect.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("path_absolute", mListSelect.get(i));
				jsonArray.put(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra("JsonArrayPhotoInfos", jsonArray.toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void myShowImage(String path, ImageView imageView) {
		MyImageDownLoader.mImageLoader.displayImage("file://" + path, imageView,
				MyImageDownLoader.getGridOption(-1, false, ""));
	}

	/**
	 * 文件夹列表
	 */
	private class FolderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListFolders.size();
		}

		@Override
		public Object getItem(int position) {
			return mListFolders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_photofolder, parent, false);
			}
			String folder = mListFolders.get(position);
			ArrayList<String> photos = mMapFolders.get(folder);
			// photos.get(0) is the folder's newest image. Every list has at least one entry,
			// because a folder key is only created when a path is added to it.
			myShowImage(photos.get(0), (ImageView) convertView.findViewById(R.id.item_photofolder_imageView));
			((TextView) convertView.findViewById(R.id.item_photofolder_info)).setText(new File(folder).getName());
			((TextView) convertView.findViewById(R.id.item_photofolder_num)).setText(photos.size() + "张");
			return convertView;
		}
	}

	/**
	 * 图片宫格
	 */
	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListPhotos.size();
		}

		@Override
		public Object getItem(int position) {
			return mListPhotos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_selectphoto, parent, false);
			}
			String path = mListPhotos.get(position);
			myShowImage(path, (ImageView) convertView.findViewById(R.id.item_selectphoto_imageView));
			convertView.findViewById(R.id.item_selectphoto_selectImage)
					.setVisibility(mListSelect.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
