/*
 * Shows the signed-in user's photo album in a grid and lets the user add photos by choosing from
 * the gallery or taking a picture, within a count limit taken from the user's charm. Chosen photos
 * are first inserted at the head of mListPics as temporary maps carrying "path_absolute". They are
 * then uploaded through UploadUtilPhotos, and the resulting URLs are posted through
 * UserAddPicAtPost. Server-confirmed items go into the cached album held by MySpPhotoAlbum, and
 * toPrhotoAlbum rebuilds the grid from that cache, dropping temporary items. onCreate must run
 * myFindView, myInitData and myFormatView in that order, because onResume's calls use the item
 * view, user info and adapter they create.
 */
package com.xx.yoju.activity.PersonalPhotoAlbum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.upyun.api.MySPUpYunUpLoaderErrUtils;
import com.upyun.api.UploadUtilPhotos;
import com.xx.yoju.MyHttpAT.GetUserPicListAtGet;
import com.xx.yoju.MyHttpAT.UserAddPicAtPost;
import com.xx.yoju.MyView.MyPop.MyPopPhotosOrImages;
import com.xx.yoju.MyView.MyPop.PhotoOrSelectPic;
import com.xx.yoju.R;
import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.activity.PersonalPhotoAlbumErr.PersonalPhotoAlbumErrActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.listview.MySelfPicsListMapGridviewAdapter;
import com.xx.yoju.utils.Charm.MyUserCharm;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.PictureUtil;
import com.xx.yoju.utils.Interface.MyBaseCallback;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.SharedPreferences.MySpPhotoAlbum;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPhotoAlbumActivity extends MyBaseActivity {
	/**
	 * Bundle keys read by PictureBrowsingActivity when an item in the grid is tapped.
	 */
	private final String SELECT_POSITION = "SELECT_POSITION";
	private final String LIST_DATA = "LIST_DATA";
	private final String LIST_DATA_ID = "LIST_DATA_ID";
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	/**
	 * The begin/end range sent with the album list request; myInitData, myAddPic and the list
	 * request each replace the end value with the charm-based picture limit.
	 */
	private int mIntLastBegin = 1;
	private int mIntLastEnd = 30;
	private PersonalPhotoAlbumItem mPersonalPhotoAlbumItem = null;
	/**
	 * Backing list for the grid. Server items hold "id" and "pic", while items inserted by
	 * myUpYunImage hold the selection fields, including "path_absolute".
	 */
	private ArrayList<Map<String, Object>> mListPics = new ArrayList<Map<String, Object>>();
	private MyUserDbInfo mMyUserDbInfo = null;
	private MyUserCharm myUserCharm = null;
	private MySelfPicsListMapGridviewAdapter mMyPicsListAdapter = null;
	/**
	 * Count of items in the cached album list, set by toPrhotoAlbum and compared with the limit in
	 * myAddPic; temporary items are not counted.
	 */
	private int allPicCount = 0;
	/**
	 * True when adding is allowed. PhotoOrSelectPic callback code 8 clears it, and code 7 or any
	 * UserAddPicAtPost answer sets it again.
	 */
	private boolean mCancle = true;
	/**
	 * Last batch of selected photos. While it is non-empty, toPrhotoAlbum keeps the current list
	 * instead of reloading it from the cache.
	 */
	private JSONArray mJsonArray = null;
	private MySPUpYunUpLoaderErrUtils mMySPUpYunUpLoaderErrUtils = null;
	/**
	 * True while an UploadUtilPhotos batch runs; isShowReTry hides the retry button during that
	 * time.
	 */
	boolean UpYunUpLocading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personalphotoalbum);
		myFindView();
		myInitData();
		myFormatView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after any onActivityResult, so the retry button and the grid reflect what that
		// result changed.
		isShowReTry();
		toPrhotoAlbum();
	}
	private boolean mIsShowPopPhoto = false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 5432101:// 从选择图片页返回
				// selectImages blanks the adapter before opening the picker, so the list is
				// restored here even when the user cancels.
				mMyPicsListAdapter.mySetList(mListPics);
				if(resultCode == -1 && data != null){
					String JsonArrayPhotoInfos = data.getExtras().getString("JsonArrayPhotoInfos");
					myUpYunImage(JsonArrayPhotoInfos);
				}
			break;
			case 5432102:// 从重传页返回
				// Emptying the batch makes the next toPrhotoAlbum reload the list from the cache.
				mJsonArray = new JSONArray();
				mListPics = delTempShowItem(mListPics);
				mPersonalPhotoAlbumItem.setName(mListPics.size());
				mMyPicsListAdapter.mySetList(mListPics);
			break;
			case 2006:// 拍照
				// The photo file is shrunk by PictureUtil.saveBitmapSmall, which yields the path
				// used from here on.
				if (resultCode != RESULT_CANCELED) {
					MyLog.d(PAGETAG, "onActivityResult():【手机拍照】_ mInt_Pai_Zhao");
					MyLog.d(PAGETAG, "onActivityResult():【照片路径】_ PaiZhaoHuoXuanTu.mStrFileName" + PhotoOrSelectPic.mStrFileName + ";");
					File file = new File(MySDCard.FILE_PIC_CUT, PhotoOrSelectPic.mStrFileName);
					String path = file.getAbsolutePath();
					path = PictureUtil.saveBitmapSmall(path);
					MyLog.d(PAGETAG, "onActivityResult():【手机拍照】_ path = " + path);
					try {
						// Builds a one-element array in the same shape myUpYunImage reads, so
						// camera shots take the same upload path as gallery picks.
						JSONObject jsonObject = new JSONObject();
						JSONArray jsonArray = new JSONArray();
						jsonObject.put("choose", true);
						jsonObject.put("path_absolute", path);
						jsonObject.put("file_path", "file://" + path);
						jsonObject.put("image_id", 20001);
						jsonArray.put(jsonObject);
						myUpYunImage(jsonArray.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			break;
			default:
				// Any other request code is handed to PhotoOrSelectPic, whose resultPicUrl wraps
				// the uploaded URL as [{"pic": url}] for myUserAddPic.
				PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(mActivity, mContext) {

					@Override
					protected void resultPicUrl(String strPicUrl, String localPath) {
						MyLog.d(this, "strPicUrl = " + strPicUrl);
						try {
							JSONArray jsonArrayOk = new JSONArray();
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("pic", strPicUrl);
							jsonArrayOk.put(jsonObject);
							myUserAddPic(jsonArrayOk);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				};
				photoOrSelectPic.setCallback(new MyBaseCallback() {
					ProgressDialog progressDialog = null;

					@Override
					public void onSetResultString(String... tag) {
					}

					@Override
					public void onSetResultMap(Map<String, Object> map) {
					}

					@Override
					public void onSetResultCode(int... code) {
						// Code 8 shows a dialog and blocks adding, code 7 closes it and unblocks
						// adding, and code 9 only closes the dialog.
						switch (code[0]) {
							case 8:
								progressDialog = ProgressDialog.show(mContext, "", "上传中...");
								mCancle = false;
							break;
							case 9:
								progressDialog.cancel();
							break;
							case 7:
								mCancle = true;
								progressDialog.cancel();
							break;
							default:
							break;
						}
					}

					@Override
					public void onCallback() {
					}
				});
				photoOrSelectPic.setOnActivityResult(false, null, 1, mMyUserDbInfo.mStrUserId, requestCode, resultCode, data);
			break;
		}
	}
	// ----------------------上传----------------------------
	public ArrayList<Map<String, Object>> delTempShowItem(ArrayList<Map<String, Object>> listPics) {
		// Returns a new list without any map that has "path_absolute", which only locally selected
		// items carry. The argument is not modified, and empty input gives an empty list.
		ArrayList<Map<String, Object>> mListPicsNew = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listPics.size(); i++) {
			Map<String, Object> mapTemp = listPics.get(i);
			if (!mapTemp.containsKey("path_absolute")) {
				mListPicsNew.add(mapTemp);
			}
		}
		return mListPicsNew;
	}

	private void myUpYunImage(String JsonArrayPhotoInfos) {
		try {
			// If the whole string fails to parse, nothing is shown or uploaded. An entry without
			// "path_absolute" is only skipped in the path list, but it is still shown temporarily.
			final JSONArray jsonArray = new JSONArray(JsonArrayPhotoInfos);
			ArrayList<String> myListLoadPath = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					myListLoadPath.add(((JSONObject) jsonArray.get(i)).getString("path_absolute"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//临时显示
			mJsonArray = jsonArray;
			MyLog.d(this, "临时显示前mJsonArray.length = " + mJsonArray.length() + ",mListPics.size = " + mListPics.size());
			MyLog.d(this, "临时显示mJsonArray = " + mJsonArray);
			for (int i = 0; i < mJsonArray.length(); i++) {
				JSONObject jsonObject = mJsonArray.getJSONObject(i);
				MyLog.d(this, "临时显示Item = " + jsonObject);
				// Inserting each entry at index 0 reverses the batch ahead of the old items; for
				// example, [A,B] added to [X] gives [B,A,X].
				mListPics.add(0, MyMapOrJson.getMap(jsonObject.toString()));
			}
			MyLog.d(this, "临时显示前mJsonArray.length = " + mJsonArray.length() + ",mListPics.size = " + mListPics.size());
			mPersonalPhotoAlbumItem.setName(mListPics.size());
			mMyPicsListAdapter.mySetList(mListPics);
			UpYunUpLocading = true;
			// The upload starts when the object is built. UpLoaderAll receives the successful
			// items, posts them, clears the uploading flag and refreshes the retry button and
			// progress bar.
			new UploadUtilPhotos(myListLoadPath,mMyUserDbInfo.mStrUserId,1) {
				
				
				@Override
				protected void UpLoaderOk(String strFileUrl, String tagValue) {
					MyLog.d(this, "上传成功 strFileUrl = " + strFileUrl);
				}
				@Override
				protected void UpLoaderAll(JSONArray jsonArrayOk, int errCount,int OkCount) {
					MyLog.d(this, "上传 全部结束 errCount = " + errCount + ", jsonArrayOk.size() " + " = " + jsonArrayOk.length());
					MyLog.d(this, "上传 全部结束 list = " + jsonArrayOk);
					myUserAddPic(jsonArrayOk);
					UpYunUpLocading = false;// 更新按钮显示
					isShowReTry();
					mPersonalPhotoAlbumItem.setVisibilityProgressBar(View.GONE);
				}

			};
			// The progress bar is shown here and hidden only in UpLoaderAll.
			mPersonalPhotoAlbumItem.setVisibilityProgressBar(View.VISIBLE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void myFindView() {
		mPersonalPhotoAlbumItem = new PersonalPhotoAlbumItem(this) {

			@Override
			protected void myOnClickLeft() {
				finish();
			}

			@Override
			protected void myOnClickRight() {
				myAddPic();
			}

			@Override
			protected void myOnClickRetry() {
				Intent intent = new Intent(mContext, PersonalPhotoAlbumErrActivity.class);
				// Its result comes back to onActivityResult as code 5432102, which clears the
				// temporary items.
				startActivityForResult(intent, 5432102);
			}

		};
		mPersonalPhotoAlbumItem.setVisibilityNull(View.GONE);
		mPersonalPhotoAlbumItem.setVisibilityProgressBar(View.GONE);
		// A ColorDrawable of 0 is fully transparent, so tapped cells show no highlight.
		mPersonalPhotoAlbumItem.getGridView().setSelector(new ColorDrawable(0));
	}

	private void isShowReTry() {// 更新重传按钮显示
		// A missing, empty or unparsable stored string is treated as an empty array, so the retry
		// button stays hidden.
		String strJsonArray = MyPreference.getInstance().getUpLoaderErrJsonArrayStr();
		JSONArray jsonArray = new JSONArray();
		try {
			if (!MyString.isEmptyStr(strJsonArray)) {
				jsonArray = new JSONArray(strJsonArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.d(this, "历史上传失败All：jsonArray.length() = " + jsonArray.length() + "_jsonArray" + jsonArray);
		if(UpYunUpLocading){
			mPersonalPhotoAlbumItem.setVisibilityBtnRetry(View.GONE);// 更新按钮显示
		}else{
			// The retry button shows when at least one failed upload is recorded and no batch is
			// currently uploading.
			if (jsonArray != null && jsonArray.length() >= 1) {
				mPersonalPhotoAlbumItem.setVisibilityBtnRetry(View.VISIBLE);// 更新按钮显示
			} else {
				mPersonalPhotoAlbumItem.setVisibilityBtnRetry(View.GONE);// 更新按钮显示
			}
		}
	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		// The limit is taken from the user's stored charm value; for example, if getPicCount gives
		// 30, at most 30 pictures can be added.
		myUserCharm = new MyUserCharm(null, null, null);
		mJsonArray = new JSONArray();
		mIntLastEnd = myUserCharm.getPicCount(mMyUserDbInfo.mIntCharm);
		mMySPUpYunUpLoaderErrUtils = new MySPUpYunUpLoaderErrUtils();
	}

	private void myAddPic() {
		mIntLastEnd = myUserCharm.getPicCount(mMyUserDbInfo.mIntCharm);
		// The request is silently ignored while an upload is running. When the limit is reached,
		// the user gets a toast instead of the popup.
		if (mCancle) {
			if (allPicCount >= mIntLastEnd) {
				MyToast.showToast(mContext, "添加的图片已经到了上限");
			} else {
				// mIsShowPopPhoto follows the popup's show and dismiss callbacks, which stops a
				// second popup from opening over the first.
				if (!mIsShowPopPhoto) {
					new MyPopPhotosOrImages(mContext, mActivity, mPersonalPhotoAlbumItem.getParentLayout()) {

						@Override
						protected void onPopDismiss(boolean isShowPop) {
							mIsShowPopPhoto = isShowPop;
						}

						@Override
						protected void onPopShow(boolean isShowPop) {
							mIsShowPopPhoto = isShowPop;
						}

						@Override
						protected String mySetTitle() {
							return "上传照片";
						}

						@Override
						protected void selectImages() {
							Intent intent = new Intent(mContext, SelectPhotoActivity.class);
							int maxCount = 9;
							// The picker allows the smaller of 9 and the remaining room; for
							// example, a limit of 30 with 25 pictures gives 5.
							int subCount = mIntLastEnd - allPicCount;
							if (subCount < 9) {
								maxCount = subCount;
							}
							intent.putExtra("MaxCount", maxCount);
							ArrayList<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
							// The grid is blanked while the picker is open; onActivityResult case
							// 5432101 puts mListPics back.
							mMyPicsListAdapter.mySetList(temp);
							PersonalPhotoAlbumActivity.this.startActivityForResult(intent, 5432101);
						}
					}.show();
				}
			}
		}
	}

	@Override
	protected void myFormatView() {
		mMyPicsListAdapter = new MySelfPicsListMapGridviewAdapter(mContext, mActivity, 0.25) {

			@Override
			public String mySetPicKey() {
				return null;
			}

			@Override
			public void myItemOnClick(View v, int position) {
				// mPisKey is replaced only when mySetPicKey returns a non-empty string, so the
				// adapter's own picture key stays in use here.
				if (!MyString.isEmptyStr(mySetPicKey())) {
					mPisKey = mySetPicKey();
				}
				List<String> listId = new ArrayList<String>();
				List<String> list = new ArrayList<String>();
				// URLs and ids are gathered into separate lists, so items without an "id", such as
				// temporary ones, make the id list shorter than the URL list. The position is
				// passed on unchanged.
				for (Map<String, Object> map : mList) {
					if (map.containsKey(mPisKey) && !MyString.isEmptyStr(map.get(mPisKey).toString())) {
						list.add(map.get(mPisKey).toString());
					}
					if (map.containsKey("id") && !MyString.isEmptyStr(map.get("id").toString())) {
						listId.add(map.get("id").toString());
						MyLog.d(this, "map_id = " + map.get("id").toString());
					}
				}
				Bundle bundle = new Bundle();
				Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
				bundle.putBoolean(BROWS_OR_ALBUM, true);
				bundle.putInt(SELECT_POSITION, position);
				bundle.putSerializable(LIST_DATA, (ArrayList<String>) list);
				bundle.putSerializable(LIST_DATA_ID, (ArrayList<String>) listId);
				MyLog.d(this, "listId.size() = " + listId.size());
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}

			@Override
			public void myAddPic(View view) {
			}

			@Override
			public void myAddListData(int pages) {
			}

			@Override
			public int mySetPicMaxCount() {
				return -1;
			}
		};
		mPersonalPhotoAlbumItem.getGridView().setAdapter(mMyPicsListAdapter);
	}

	@Override
	protected void myGetData() {
		myGetUserPicListAtGet();
	}

	@Override
	protected void mySetData() {
	}

	@Override
	protected void myOnClivk() {
	}

	@Override
	public void onClick(View v) {
	}

	// 网络_照片列表_Get
	private void myGetUserPicListAtGet() {
		// The limit is refreshed before the request so that "end" uses the current charm.
		mIntLastEnd = myUserCharm.getPicCount(mMyUserDbInfo.mIntCharm);
		new GetUserPicListAtGet(mContext, false, mMyUserDbInfo.mStrUserId) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("begin", mIntLastBegin);
				map.put("end", mIntLastEnd);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String reJsonStr) {
				// The refresh flag on PersonalDataActivity is cleared when any answer arrives.
				PersonalDataActivity.isRefresh = false;

				if (!MyString.isEmptyStr(reJsonStr)) {
					JSONObject reJson;
					int code = -1;
					try {
						reJson = new JSONObject(reJsonStr);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						// Code 0 rebuilds the grid through toPrhotoAlbum, and code 1007 reports
						// the picture limit; any other code is ignored.
						switch (code) {
							case 0:
								toPrhotoAlbum();
							break;
							case 1007:
								MyToast.showToast(mContext, "添加的图片已经到了上限");
							break;
							default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}

				}
			}

		}.execute("");
	}

	private void toPrhotoAlbum() {
		// Both cached pieces must be present; otherwise only an error toast is shown and the grid
		// is left as it was.
		JSONObject dataJSONObject = MySpPhotoAlbum.getDataJSONObject();
		JSONArray listJsonArray = MySpPhotoAlbum.getListJsonArray();
		if (listJsonArray != null && dataJSONObject != null) {
			MyLog.d(this, "listJsonArray.length() = " + listJsonArray.length() + ", listJsonArray = " + " " + listJsonArray);
			allPicCount = listJsonArray.length();
			if (mJsonArray == null || mJsonArray.length() == 0) {
				mListPics.clear();
				mListPics = MyMapOrJson.addList(listJsonArray.toString(), mListPics);
			}
			// Temporary items are removed even when the list was not reloaded, so only server
			// items remain after this step.
			mListPics = delTempShowItem(mListPics);
			mPersonalPhotoAlbumItem.setName(mListPics.size());
			mMyPicsListAdapter.mySetList(mListPics);
			if (mListPics == null || mListPics.size() < 1) {
				mPersonalPhotoAlbumItem.setVisibilityNull(View.VISIBLE);
			} else {
				mPersonalPhotoAlbumItem.setVisibilityNull(View.INVISIBLE);
			}
		} else {
			MyToast.showToast(mContext, "服务器数据异常！");
		}

	}

	private void myUserAddPic(final JSONArray jsonArrayOk) {
		// A null or empty array sends no request.
		if (jsonArrayOk != null && jsonArrayOk.length() >= 1) {
			new UserAddPicAtPost(mContext, false) {

				@Override
				public ArrayList<String> mySetUrlParamasList() {
					ArrayList<String> urlList = new ArrayList<String>();
					urlList.add(mMyUserDbInfo.mStrUserId);
					return urlList;
				}

				@Override
				protected Map<String, Object> getMapRequest() {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONArray jsonArray = new JSONArray();
					// Only the "pic" field of each item is sent; items without it are left out of
					// the posted "data".
					for (int i = 0; i < jsonArrayOk.length(); i++) {
						try {
							JSONObject jsonObject = jsonArrayOk.getJSONObject(i);
							JSONObject item = new JSONObject();
							if (jsonObject.has("pic")) {
								item.put("pic", jsonObject.getString("pic"));
								jsonArray.put(item);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					map.put("data", jsonArray);
					return map;
				}

				@Override
				public boolean isToSPData() {
					return false;
				}

				@Override
				public void myResult(String reJsonStr) {
					// Adding is unblocked on every answer, whether it succeeded or not.
					mCancle = true;
					if (!MyString.isEmptyStr(reJsonStr)) {
						try {
							JSONObject reJson = new JSONObject(reJsonStr);
							int code = -1;
							if (reJson.has("code")) {
								code = reJson.getInt("code");
							}
							switch (code) {
								case 0:
									JSONArray data = reJson.getJSONArray("data");
									if (data.length() > 0) {
										for (int i = 0; i < data.length(); i++) {
											JSONObject dataItem = data.getJSONObject(i);
											try {
												// Returned items are matched to the posted array by
												// index, and a matched item's "tag" removes its
												// failed-upload record. This pairing assumes the
												// server keeps the posted order.
												JSONObject jsonObjectDel = jsonArrayOk.getJSONObject(i);
												if (jsonObjectDel.has("tag")) {
													mMySPUpYunUpLoaderErrUtils.delSpData(jsonObjectDel.getString("tag"));// 上传成功 删除之
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											MyLog.d(this, "上传 至 相册——length 0000： " + MySpPhotoAlbum.getListJsonArray().length() + ";");
											// Each confirmed item is added to the cached album as
											// well as the head of mListPics, so the later
											// toPrhotoAlbum call counts it in allPicCount.
											MySpPhotoAlbum.addItemToList(dataItem);
											MyLog.d(this, "上传 至 相册——length 1111： " + MySpPhotoAlbum.getListJsonArray().length() + ";");
											Map<String, Object> map = new HashMap<String, Object>();
											map.put("id", Integer.valueOf(dataItem.get("id").toString()));
											map.put("pic", dataItem.get("pic").toString());
											mListPics.add(0, map);
										}
										if (mListPics == null || mListPics.size() < 1) {
											mPersonalPhotoAlbumItem.setVisibilityNull(View.VISIBLE);
										} else {
											mPersonalPhotoAlbumItem.setVisibilityNull(View.INVISIBLE);
										}
										isShowReTry();// 更新重传按钮显示
										toPrhotoAlbum();
										// Set only after a successful add, so PersonalDataActivity
										// can tell that the album changed.
										PersonalDataActivity.isRefresh = true;
									}
								break;
								default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			}.execute("");
		}
	}
}
