/*
 * ViewPager adapter that shows one zoomable picture per page from a list of file paths or image
 * URLs. Each instantiated page inflates its layout and records the view, its holder and the
 * PhotoView in three maps keyed by position. destroyItem removes all three entries, and the loader
 * callbacks check the holder map so they return early once a page is gone. With status 2 the
 * entries are decoded as local files at reduced size. Otherwise a cached full image is shown
 * directly, or a cached smaller image is shown as a preview while the full image downloads. Taps,
 * long presses and nearing the end of the list are reported through three abstract hooks for the
 * subclass.
 */
package com.xx.yoju.activity.PictureBrowsing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xx.yoju.MyView.PhotoView.PhotoView;
import com.xx.yoju.MyView.PhotoView.PhotoViewAttacher;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "UseSparseArrays" })
public abstract class PictureBrowsingAdapter extends PagerAdapter {

	private Activity mActivity = null;
	private List<String> mPicUrlList = null;
	private ProgressBar mProgressBar = null;
	// Status 2 selects local-file decoding in instantiateItem; any other value uses the cache and
	// download path.
	private int mIntStatus = -1;

	// Keyed by page position. Entries are overwritten on re-instantiation and removed when the page is destroyed.
	public Map<Integer, PhotoView> photoViewMap = new HashMap<Integer, PhotoView>();
	// Page views are kept by position because destroyItem gets a position and must remove the
	// matching view from the container.
	private Map<Integer, View> viewList = new HashMap<Integer, View>();
	private Map<Integer, ViewHolder> holderView = new HashMap<Integer, ViewHolder>();

	public PictureBrowsingAdapter(Activity activity, List<String> picUrlList, int intStatus, ProgressBar progressBar) {
		this.mActivity = activity;
		this.mPicUrlList = picUrlList;
		this.mIntStatus = intStatus;
		this.mProgressBar = progressBar;
	}

	public void mySetListData(List<String> picUrlList) {
		this.mPicUrlList = picUrlList;
		// Because getItemPosition returns POSITION_NONE, this notify rebuilds every page from the
		// new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPicUrlList == null ? 0 : mPicUrlList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
		// notifyDataSetChanged, so new content appears even at unchanged positions.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// removeView is skipped when no views are recorded, but the three map removals below still
		// run.
		if (viewList.size() > 0) {
			container.removeView(viewList.get(position));
		}
		viewList.remove(position);
		holderView.remove(position);
		photoViewMap.remove(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

			View imageLayout = mActivity.getLayoutInflater().inflate(R.layout.viewpager_item_picture_browsing, container, false);
			viewList.put(position, imageLayout);

			ViewHolder holder = new ViewHolder();
			holder.photoView = (PhotoView) imageLayout.findViewById(R.id.viewpager_item_picture_browing_image);
			holder.imageSmallLayout = (LinearLayout) imageLayout.findViewById(R.id.viewpager_item_pager_ll_image);
			holder.imageSmallPic = (ImageView) imageLayout.findViewById(R.id.viewpager_item_pager_image);
			holder.bar = (ProgressBar) imageLayout.findViewById(R.id.viewpager_item_picture_browing_Progress);
			// Both preview views start hidden and are shown only when a cached smaller bitmap is
			// found.
			holder.imageSmallLayout.setVisibility(View.INVISIBLE);
			holder.imageSmallPic.setVisibility(View.INVISIBLE);
			holderView.put(position, holder);

			photoViewMap.put(position, holder.photoView);

			MyLog.d(this, "position = " + position + ", pic = " + mPicUrlList.get(position));
			// An empty entry leaves the page blank, but the tap listeners below are still
			// attached.
			if (!MyString.isEmptyStr(mPicUrlList.get(position))) {

				if (mIntStatus == 2) {
					holderView.get(position).imageSmallPic.setVisibility(View.INVISIBLE);

					if (holderView.get(position).bar != null) {
						holderView.get(position).bar.setVisibility(View.INVISIBLE);
					}

					BitmapFactory.Options options = new BitmapFactory.Options(); 
					// inSampleSize 2 halves each dimension, so a 4000x3000 file decodes to
					// 2000x1500, a quarter of the pixels.
					options.inSampleSize = 2;
					Bitmap bm = BitmapFactory.decodeFile(mPicUrlList.get(position),options);
					holderView.get(position).photoView.setImageBitmap(bm);
				} else {
					holderView.get(position).photoView.setVisibility(View.INVISIBLE);
					// The cache is tried with argument 0 into the PhotoView first. On a miss,
					// arguments 1 and then 2 are tried into the preview image.
					Bitmap b = MyImageDownLoader.getCacheBitmap(mPicUrlList.get(position), holderView.get(position).photoView, 0);
					if (b == null) {
						b = MyImageDownLoader.getCacheBitmap(mPicUrlList.get(position), holderView.get(position).imageSmallPic, 1);

						if (b == null) {
							b = MyImageDownLoader.getCacheBitmap(mPicUrlList.get(position), holderView.get(position).imageSmallPic, 2);
						}

						if (b != null) {
							// The PhotoView was made invisible above, so isShown() is false here
							// and the else branch shows the preview.
							if (holderView.get(position).photoView.isShown()) {

							} else {
								holderView.get(position).imageSmallPic.setImageBitmap(b);
								holderView.get(position).imageSmallPic.setVisibility(View.VISIBLE);
								holderView.get(position).imageSmallLayout.setVisibility(View.VISIBLE);
							}
						}

						// The full image is downloaded whether or not a preview was found. The
						// callbacks swap the spinner, preview and PhotoView as loading progresses.
						MyImageDownLoader.displayImage(mPicUrlList.get(position), holderView.get(position).photoView, MyImageDownLoader.getNoDefaultPic(), new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								// Callbacks can arrive after destroyItem removed this position, so
								// a missing holder means the page is gone and nothing is touched.
								if (holderView.get(position) == null) {
									return;
								}
								holderView.get(position).photoView.setVisibility(View.INVISIBLE);
								if (holderView.get(position).bar != null) {
									holderView.get(position).bar.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								String message = null;
								switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								}
								MyLog.e(this, message);
								if (holderView.get(position) == null) {
									return;
								}

								if (holderView.get(position).bar != null) {
									holderView.get(position).bar.setVisibility(View.INVISIBLE);
								}
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								if (holderView.get(position) == null) {
									return;
								}
								// Once the full image has loaded, the preview and spinner are
								// hidden and the PhotoView is shown.
								holderView.get(position).imageSmallLayout.setVisibility(View.INVISIBLE);
								holderView.get(position).imageSmallPic.setVisibility(View.INVISIBLE);
								holderView.get(position).photoView.setVisibility(View.VISIBLE);
								if (holderView.get(position).bar != null) {
									holderView.get(position).bar.setVisibility(View.INVISIBLE);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								if (holderView.get(position) == null) {
									return;
								}
								if (holderView.get(position).bar != null) {
									holderView.get(position).bar.setVisibility(View.INVISIBLE);
								}
							}
						}, 0, false, "");

					} else {
						// On a full cache hit the bitmap is shown immediately and no download is
						// started.
						holderView.get(position).imageSmallLayout.setVisibility(View.INVISIBLE);
						holderView.get(position).imageSmallPic.setVisibility(View.INVISIBLE);
						holderView.get(position).photoView.setImageBitmap(b);
						holderView.get(position).photoView.setVisibility(View.VISIBLE);
						if (holderView.get(position).bar != null) {
							holderView.get(position).bar.setVisibility(View.INVISIBLE);
						}
					}
				}
			}

			// 单击事件
			holder.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					PhotoClick();
				}
			});

			// 单击事件
			holder.photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					PhotoClick();
				}

			});

			// Taps on the preview layout and preview image also go to PhotoClick, so a tap works
			// while only the preview is visible.
			holder.imageSmallLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PhotoClick();
				}
			});

			holder.imageSmallPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PhotoClick();
				}
			});

			// 长按事件
			holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					PhotoLongClick();
					// Returning false leaves the long press unconsumed, so the view may still
					// handle it further.
					return false;
				}
			});

			// Each page created within 5 of the end calls addPhotoData. With 20 items, creating
			// any page from 15 to 19 triggers it, and it can fire once for every such page.
			if (getCount() - position <= 5) {
				addPhotoData();
			}

			// The stored view is both added and returned, and isViewFromObject matches pages to
			// views by equals.
			container.addView(viewList.get(position));
		
		return viewList.get(position);
	}

	public abstract void PhotoClick();

	public abstract void PhotoLongClick();

	public abstract void addPhotoData();

	// Per-page references to the inflated child views, stored in holderView so the async callbacks
	// can find them by position.
	class ViewHolder {
		public PhotoView photoView;
		public ProgressBar bar;
		public LinearLayout imageSmallLayout;
		public ImageView imageSmallPic;
	}
}
