/*
 * Reads local image files at reduced size and writes them back as JPEG copies or Base64 text. Each
 * reader decodes twice: a bounds-only pass gives the source size, calculateInSampleSize turns it
 * and a target box into a whole-number shrink factor, and a second pass decodes at that factor.
 * Most save methods build on the 480x800 reader or the 120x120 one, and all of them write into
 * MySDCard.FILE_Compression with a small_ or middle_ prefix. It also deletes files and asks the
 * media scanner to index a path.
 */
package com.xx.yoju.utils.Image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {
	
	
	/**
	 * 把图片压缩后转为Base64字符串
	 */
	public static String bitmapToString(String filePath) {
		// Decodes within 480x800, encodes as JPEG at quality 40, then Base64 with DEFAULT flags,
		// which adds line breaks. A file that doesn't decode gives the empty string.
		Bitmap bitmapTemp = getSmallBitmap(filePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (bitmapTemp != null) {
			bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 40, baos);// 百分比为把图片的大小压缩倍数

			bitmapTemp.recycle();

		}
		byte[] b = baos.toByteArray();

		try {

			baos.close();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return Base64.encodeToString(b, Base64.DEFAULT);
	}

	/**
	 * Reads the size left by a bounds-only decode; passing height before width is harmless because
	 * getZoomValue sorts each pair by length.
	 */
	public static int calculateInSampleSize(

	BitmapFactory.Options options, int reqWidth, int reqHeight) {

		// 源图片的高度和宽度

		final int height = options.outHeight;

		final int width = options.outWidth;

		// 计算出实际宽高和目标宽高的比率

		return getZoomValue(height, width, reqHeight, reqWidth);

	}
	
	/**
	 * Pairs the long side with the long target and the short side with the short one, so
	 * orientation doesn't matter, then rounds the larger ratio up. E.g. 1920x1080 against 480x800:
	 * 1920/800 = 2.4 and 1080/480 = 2.25, so 2.4 becomes 3.
	 */
	private static int getZoomValue(int height, int width, int reqHeight, int reqWidth) {
		int bigValue, smallValue, bigReValue, smallReValue, inZoomValue;
		if (height > width) {
			bigValue = height;
			smallValue = width;
		}  else {
			bigValue = width;
			smallValue = height;
		}
		if (reqHeight > reqWidth) {
			bigReValue = reqHeight;
			smallReValue = reqWidth;
		} else {
			bigReValue = reqWidth;
			smallReValue = reqHeight;
		}

		float fBigZoomValue = bigValue / (float) bigReValue;
		float fSmallZoomValue = smallValue / (float) smallReValue;
		if (fBigZoomValue > fSmallZoomValue)
			inZoomValue = getXMax(fBigZoomValue);
		else
			inZoomValue = getXMax(fSmallZoomValue);
		return inZoomValue;
	}

	/**
	 * Ceiling for non-negative values: 2.0 stays 2 and 2.4 becomes 3.
	 */
	private static int getXMax(float f) {
		int in = (int) f;
		if (f > in)
			in++;
		return in;
	}

	/**
	 * 保存方法
	 */
	public static String saveBitmapMiddle(String path) {
		// The input path is returned if anything throws before the new path is set; otherwise it
		// is a quality-80 copy named middle_, the current millis and the source name, so repeated
		// calls make separate files.
		String smallPath = path;

		if (path != null) {

			try {

				File f = new File(path);

				Bitmap bitmapTemp = getSmallBitmap(path);

				String pathName = "middle_" + System.currentTimeMillis() + "_" + f.getName();

				FileOutputStream fos = new FileOutputStream(new File(MySDCard.FILE_Compression, pathName));

				bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 80, fos);

				if (bitmapTemp != null) {
					bitmapTemp.recycle();
				}

				smallPath = MySDCard.FILE_Compression + File.separator + pathName ;
				fos.close();

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return smallPath;
	}
	
	/**
	 * 保存方法
	 */
	public static String saveBitmap(Bitmap bitmap) {
		// Writes the bitmap at full size and quality 100 under a timestamped small_ name; on an
		// exception the returned path keeps its initial value.
		String path = "" ;

		try {

			File f = new File(path);

			String pathName = "small_" + System.currentTimeMillis()
			+ "_" + f.getName() + ".jpg";

			FileOutputStream fos = new FileOutputStream(new File(
			MySDCard.FILE_Compression, pathName));

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			path = MySDCard.FILE_Compression + File.separator + pathName;

			fos.close();

		}

		catch (Exception e) {

			e.printStackTrace();

		}
		
		return path;
	}

	/**
	 * 保存方法 保存120的图
	 */
	public static String saveBitmapSmallsss(String path) {
		// The name has no timestamp, so one source always maps to one copy and an existing copy is
		// reused without re-encoding; the path is set before writing, so it is returned even if
		// writing fails, and null only for a null input.
		String smallPath = null;
		if (path != null) {
			try {
				File f = new File(path);
				String pathName = "small_" + f.getName();
				smallPath = MySDCard.FILE_Compression + File.separator
						+ pathName;
				if (FileUtils.isExists(smallPath)) {
					MyLog.w("PictureUtil", "已存在:pathName = " + smallPath);
				} else {
					Bitmap bitmapTemp = getSmallBitmap(path, 120, 120);
					FileOutputStream fos = new FileOutputStream(new File(
							MySDCard.FILE_Compression, pathName));
					bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
					if (bitmapTemp != null) {
						bitmapTemp.recycle();
					}
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return smallPath;
	}
	
	/**
	 * 保存方法
	 */
	public static String saveBitmapSmall(String path) {
		// A quality-40 copy; returns null for a null input or when any step throws.
		String smallPath = null ;

		if (path != null) {

			try {

				File f = new File(path);

				Bitmap bitmapTemp = getSmallBitmap(path);

				String pathName = "small_" + System.currentTimeMillis()
				+ "_" + f.getName();

				FileOutputStream fos = new FileOutputStream(new File(
				MySDCard.FILE_Compression, pathName));

				bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 40, fos);

				if (bitmapTemp != null) {

					bitmapTemp.recycle();

				}

				smallPath = MySDCard.FILE_Compression + File.separator
				+ pathName;

				fos.close();

			}

			catch (Exception e) {

				e.printStackTrace();

			}
		}

		return smallPath;
	}
	
	/**
	 * 保存方法
	 */
	public static String saveBitmapSmall(String path, int quality) {
		// Bitmap.compress rejects quality outside 0 to 100, which is caught and returns null.
		String smallPath = null ;

		if (path != null) {

			try {

				File f = new File(path);

				Bitmap bitmapTemp = getSmallBitmap(path);

				String pathName = "small_" + System.currentTimeMillis()
				+ "_" + f.getName();

				FileOutputStream fos = new FileOutputStream(new File(
				MySDCard.FILE_Compression, pathName));

				bitmapTemp.compress(Bitmap.CompressFormat.JPEG, quality, fos);

				if (bitmapTemp != null) {

					bitmapTemp.recycle();

				}

				smallPath = MySDCard.FILE_Compression + File.separator
				+ pathName;

				fos.close();

			}

			catch (Exception e) {

				e.printStackTrace();

			}
		}

		return smallPath;
	}
	
	public static Bitmap getSmallBitmap2(String filePath) {

		final BitmapFactory.Options options = new BitmapFactory.Options();

		// With inJustDecodeBounds the decoder only fills outWidth and outHeight, so this first
		// call allocates no pixels.
		options.inJustDecodeBounds = true;
		Bitmap bitmapTemp = BitmapFactory.decodeFile(filePath, options);
		if (bitmapTemp != null) {
			
			// 回收
			
			bitmapTemp.recycle();
			
		}

		options.inSampleSize = PictureUtil.calculateInSampleSize(options, 160, 280);

		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, options);

	}

	/**
	 * 按指定宽高缩放读取图片
	 * 
	 * @param filePath
	 * @return
	 */
	public static Bitmap getSmallBitmap(String filePath, int width, int height) {

		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		Bitmap bitmapTemp = BitmapFactory.decodeFile(filePath, options);
		if (bitmapTemp != null) {
			
			// 回收
			
			bitmapTemp.recycle();
			
		}

		options.inSampleSize = PictureUtil.calculateInSampleSize(options, width, height);

		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, options);

	}
	
	public static Bitmap getSmallBitmap(String filePath) {

		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		Bitmap bitmapTemp = BitmapFactory.decodeFile(filePath, options);
		if (bitmapTemp != null) {
			
			// 回收
			
			bitmapTemp.recycle();
			
		}

		options.inSampleSize = PictureUtil.calculateInSampleSize(options, 480, 800);

		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, options);

	}
	
	

	
	/**
	 * 删除临时文件
	 * 
	 * @param path
	 */
	public static void deleteTempFile(String path) {
		// A missing file is ignored; a null path throws from the File constructor.
		File file = new File(path);
		
		if(file.exists()){
			file.delete();
		}
	}

	
	
	/**
	 * Add the picture to the gallery
	 */
	public static void galleryAddPic(Context mContext, String path) {
		// Broadcasts a file URI so the media scanner indexes the image and gallery apps can list
		// it.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(path);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		mContext.sendBroadcast(mediaScanIntent);
	}
}
