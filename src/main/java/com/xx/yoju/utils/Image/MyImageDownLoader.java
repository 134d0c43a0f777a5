/*
 * Wraps the shared Universal Image Loader singleton to load images into views. It builds display
 * options whose placeholder comes from a people flag and a sex string, and turns short image keys
 * into full URLs with an optional size suffix. Every public displayImage overload funnels into one
 * private method that resolves the URI, fills in default options when none are given and hands off
 * to the loader. It also reads the loader's caches for single bitmaps and total sizes, and
 * myShowImage offers a second route through a separate downloader that checks its own cache first.
 */
package com.xx.yoju.utils.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.upyun.api.UpYunStrings;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.io.File;
import java.util.List;

/**
 * 图片加载器集合
 */
public class MyImageDownLoader {

    /**
     * Shared by every method here; the loader must be initialised with a configuration before
     * display or cache calls run.
     */
    public static ImageLoader mImageLoader = ImageLoader.getInstance();
    
    /**
     * Replaced on each myShowImage call; the callbacks there read this field when they fire, not
     * when they were created.
     */
    static ImageDownLoader mImageDownLoader = null;
    
  //默认的故事照片
    private static int mIntDrawablePics = R.drawable.pics_loading;
	//默认的男人头像
	private static int mIntDrawableMan = R.drawable.the_man_head;
	//默认的女人头像
	private static int mIntDrawableWoman = R.drawable.the_women_head;
	
	public static DisplayImageOptions getDefaultOption(int drawableId,
			boolean isPeoples, String sex) {

		// -1 asks for a placeholder chosen here. sex is parsed as an integer, so a non-numeric
		// value throws NumberFormatException, while empty or null counts as 0. For people, 0 picks
		// the woman head and any other number the man head, e.g. "1" gives man and "" gives woman;
		// otherwise the photo placeholder is used.
		if (drawableId == -1) {
			int sexs = 0;
			if (!MyString.isEmptyStr(sex)) {
				sexs = Integer.parseInt(sex);
			}
			if (isPeoples) {
				if (sexs == 0) {
					drawableId = mIntDrawableWoman;
				} else {
					drawableId = mIntDrawableMan;
				}
			} else {
				drawableId = mIntDrawablePics;
			}
		}

		// One image serves while loading, for an empty URI and on failure; results go to memory
		// and disk caches and EXIF orientation is applied.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		return options;
	}
	
	/**
	 * 默认无图状态（非空
	 * @return
	 */
	public static DisplayImageOptions getNoDefaultPic() {
		// Nothing shows while loading or for an empty URI, only the photo placeholder on failure,
		// fading in over 300 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(mIntDrawablePics)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		return options;
	}
	
	/**
	 * 大图遍历
	 * @param drawableId
	 * @param isPeoples 
	 * @param sex 0 woman 1 man
	 * @return
	 */
	public static DisplayImageOptions getPagerOption(int drawableId,
			boolean isPeoples, String sex) {

		if (drawableId == -1) {
			int sexs = 0;
			if (!MyString.isEmptyStr(sex)) {
				sexs = Integer.parseInt(sex);
			}
			if (isPeoples) {
				if (sexs == 0) {
					drawableId = mIntDrawableWoman;
				} else {
					drawableId = mIntDrawableMan;
				}
			} else {
				drawableId = mIntDrawablePics;
			}
		}

		// No loading placeholder, and the view is cleared before each load so a page doesn't show
		// the previous image; RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which keeps
		// large images smaller in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(drawableId)
		.showImageOnFail(drawableId)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		return options;
	}
	
	/**
	 * 宫格图
	 * 
	 * @param drawableId
	 * @param isPeoples 
	 * @param sex 0 woman 1 man
	 * @return
	 */
	public static DisplayImageOptions getGridOption(int drawableId,
			boolean isPeoples, String sex) {

		if (drawableId == -1) {
			int sexs = 0;
			if (!MyString.isEmptyStr(sex)) {
				sexs = Integer.parseInt(sex);
			}
			if (isPeoples) {
				if (sexs == 0) {
					drawableId = mIntDrawableWoman;
				} else {
					drawableId = mIntDrawableMan;
				}
			} else {
				drawableId = mIntDrawablePics;
			}
		}

		// Differs from getDefaultOption only by the 300 ms fade-in and by not applying EXIF
		// orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		return options;
	}
	
	
	/**
	 * 列表头像
	 * 
	 * @param drawableId
	 * @param isPeoples 
	 * @param sex
	 * @return
	 */
	public static DisplayImageOptions getListOption(int drawableId,
			boolean isPeoples, String sex) {

		if (drawableId == -1) {
			int sexs = 0;
			if (!MyString.isEmptyStr(sex)) {
				sexs = Integer.parseInt(sex);
			}
			if (isPeoples) {
				if (sexs == 0) {
					drawableId = mIntDrawableWoman;
				} else {
					drawableId = mIntDrawableMan;
				}
			} else {
				drawableId = mIntDrawablePics;
			}
		}

		// Like getDefaultOption, but drawn with corners rounded by 8 pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(drawableId)
		.showImageForEmptyUri(drawableId)
		.showImageOnFail(drawableId)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(8))
		.build();
		return options;
	}
    
	/**
	 * Overloads without an options argument use the grid options, so the private method's default
	 * only applies when a caller passes null.
	 */
	public static void displayImage(String uri, ImageView imageView, int iconType, boolean isPeoples, String sex) {
		displayImage(uri, new ImageViewAware(imageView), getGridOption(-1, isPeoples, sex), null, null, iconType, isPeoples, sex);
	}
    
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, int iconType, boolean isPeoples, String sex) {
        displayImage(uri, new ImageViewAware(imageView), options, null, null, iconType, isPeoples, sex);
    }
    
    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener, int iconType, boolean isPeoples, String sex) {
        displayImage(uri, new ImageViewAware(imageView), getGridOption(-1, isPeoples, sex), listener, null, iconType, isPeoples, sex);
    }
    
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, int iconType, boolean isPeoples, String sex) {
    	displayImage(uri, imageView, options, listener, null, iconType, isPeoples, sex);
    }
    
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener, int iconType, boolean isPeoples, String sex) {
    	displayImage(uri, new ImageViewAware(imageView), options, listener, progressListener, iconType, isPeoples, sex);
    }

    private static void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener, int iconType, boolean isPeoples, String sex) {

        if (mImageLoader == null) {
            mImageLoader = ImageLoader.getInstance();
        }
        uri = getImageUri(uri, iconType);
        if (options == null)
            options = getDefaultOption(-1, isPeoples, sex);
		MyLog.i("MyImageDownLoader", "MyImageDownLoader_uri = " + uri + ";");

        mImageLoader.displayImage(uri, imageAware, options, listener, progressListener);
    }
    

    public static String getImageUri(String uri, int iconType) {
		if (!MyString.isEmptyStr(uri)) {
			if (!uri.contains("http://")) {
				uri = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + uri;
			}

			switch (iconType) {
			case 1:

				uri = uri + UpYunStrings.image_appIcon;
				break;
			case 2:

				uri = uri + UpYunStrings.image_smallIcon;
				break;
			}

		}

		return uri;
    }

    /**
     * Uses the same URI resolution as display so the cache keys match; takes the first
     * memory-cached bitmap for the URI, then decodes the disk-cache file at full size, and returns
     * null if neither has it.
     */
    public static Bitmap getCacheBitmap(String url, ImageView view, int iconType) {
        url = getImageUri(url, iconType);
    	List<Bitmap> inMemory = MemoryCacheUtils.findCachedBitmapsForImageUri(url, mImageLoader.getMemoryCache());
    	Bitmap bitmap = inMemory.isEmpty() ? null : inMemory.get(0);
        if (bitmap == null) {
            File onDisk = DiskCacheUtils.findInCache(url, mImageLoader.getDiskCache());
            bitmap = onDisk == null ? null : BitmapFactory.decodeFile(onDisk.getPath());
        }
        return bitmap;
    }

    /**
     * Sums byte counts of bitmaps still in memory, skipping keys whose entry is gone, and returns
     * kilobytes: two 1,048,576-byte bitmaps give 2048.0.
     */
    public static double getMemoryCacheSize() {
        long l = 0;
        for (String key : mImageLoader.getMemoryCache().keys()) {
            Bitmap bitmap = mImageLoader.getMemoryCache().get(key);
            l += bitmap == null ? 0 : bitmap.getByteCount();
        }
        return l / 1024d;
    }

    public static double getDiskCacheSize() {
        long l = 0;
        // listFiles returns null when the directory is missing, which the loop condition treats as
        // no files.
        File[] files = mImageLoader.getDiskCache().getDirectory().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            l += files[i].length();
        }
        return l / 1024d;
    }

    public static void clearCache(){
        mImageLoader.clearMemoryCache();
        mImageLoader.clearDiskCache();
    }
    
    /**
     * 先从本地缓存读取图片，没有则下载后显示
     * @param c
     * @param pic
     * @param iconType
     * @param view
     */
    public static void myShowImage(final Context c, final String pic, final int iconType, final ImageView view) {
    	
    	mImageDownLoader = new ImageDownLoader(c);
    	
    	final String uri = getImageUri(pic, iconType);
    	if (uri == null)
    		return;
    	
    	mImageDownLoader.showCacheBitmap(uri.replaceAll("[^\\w]", ""), new ImageDownLoader.onImageLoaderListener() {
			
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				if (bitmap != null)
					view.setImageBitmap(bitmap);
				else
					mImageDownLoader.downloadImage(uri, view, new ImageDownLoader.onImageLoaderListener() {
						
						@Override
						public void onImageLoader(Bitmap bitmap, String url) {
							view.setImageBitmap(bitmap);
						}
					});
			}
		});
    	
	}
    
   
}
