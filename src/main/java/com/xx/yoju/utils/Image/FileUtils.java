/*
 * Builds paths under a temp folder named after the project and saves, reads, measures and clears
 * files there. The folder is on external storage when it is mounted and otherwise under the app
 * cache directory. The constructor must run first: it creates the external temp folder and records
 * the cache path that the fallback relies on. Bitmaps are written as JPEG at quality 100 and read
 * back at half width and height.
 */
package com.xx.yoju.utils.Image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Set by each constructor call and null until an instance exists, so the unmounted branch of
	 * getBaseDirectory needs a FileUtils created first.
	 */
	private static String mDataRootPath = null;
	private static final String mFolder_Name = "/" + MyServletUrls.ProjectPageName + "/temp";
	
	private String TAG = "FileUtils";
	private final String PIC = "Pic";

    private final String Other = "Other";


    public FileUtils(Context context) {
        makeRootDirectory();

        mDataRootPath = context.getCacheDir().getPath();
    	MyLog.d(TAG, "mDataRootPath = " + mDataRootPath);
        
    }

    private void makeRootDirectory() {
    	try {
            // mkdir creates only the last folder, so this works only when the project folder above
            // temp already exists; the static overload below uses mkdirs instead.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + mFolder_Name);
            if ( !file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates dirPath with any missing parent folders.
     */
    public static void makeRootDirectory(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Checked on every call, so one file name can map to different folders if storage is mounted
     * or removed between a save and a read.
     */
    private static String getBaseDirectory() {
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		return mSdRootPath + mFolder_Name;
    	}else{
    		return mDataRootPath + mFolder_Name;
    	}
    }

    private String getPicPath() {
        return getBaseDirectory() + File.separator + PIC;
    }

    protected String getOtherPath() {
        return getBaseDirectory() + File.separator + Other;
    }
    
    /**
     * A null bitmap does nothing; ".jpg" is appended, so name "a" becomes Pic/a.jpg under the base
     * directory.
     */
    public void savaBitmapToPicJpg(String fileName, Bitmap bitmap) throws IOException {
    	if(bitmap != null) {
    		String path = getPicPath();
    		File folderFile = new File(path);
    		if ( !folderFile.exists()) {
    			folderFile.mkdir();
    		}
    		savaBitmap(path + File.separator + fileName + ".jpg", bitmap);
    	}
    }
    
	@SuppressLint("NewApi")
	public void savaBitmap(String folder, String fileName, Bitmap bitmap) throws IOException {
		// Skips silently without an SD card or with a null bitmap, and uses the name as given with
		// no extension added.
		if(MySDCard.isSDCardExist() && bitmap != null) {
			String path = getBaseDirectory();
			// A null folder throws inside this try and is caught, so the bitmap goes into the base
			// directory just as for an empty folder.
			try {
				if(!folder.isEmpty())
					path = path + File.separator + folder;
			} catch (Exception e) {
				e.printStackTrace();
			}
			mkdirFile(path);
			savaBitmap(path + File.separator + fileName, bitmap);
		}
	}
	
	public static boolean isExists(String path) {
		// Any exception, such as from a null path, yields false.
		boolean bool = false;
		try {
			File f = new File(path);
			if (f.exists()) {
				bool = true;
			}
		}
		catch (Exception e) {
		}
		return bool;
	}
	
	private void mkdirFile(String path) {
		File folderFile = new File(path);
		if ( !folderFile.exists()) {
			folderFile.mkdir();
		}
	}
    
    /**
     * Takes a full path; if creating the file fails, it tries to recreate the external temp
     * folder, and the stream opened below throws IOException if the file still can't be made.
     */
    private void savaBitmap(String fileName, Bitmap bitmap) throws IOException {
        File file = new File(fileName);
        
        try {
        	file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				File f = new File(Environment.getExternalStorageDirectory().getPath() + mFolder_Name);
		        if (f.exists()) {
		            //清理目录
		            f.delete();
		            f.mkdir();
		        }
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
        
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
    }

    public Bitmap getBitmapPic(String fileName) {
    	 BitmapFactory.Options options = new BitmapFactory.Options();
         // Decodes at half width and height, e.g. a 1000x800 file becomes 500x400.
         options.inSampleSize = 2;
         return BitmapFactory.decodeFile(getPicPath() + fileName, options);
    }
    
    public Bitmap getBitmap(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(getBaseDirectory() + File.separator + fileName, options);
    }

    public boolean isFileExists(String fileName){
        return new File(getBaseDirectory() + File.separator + fileName).exists();
    }

    public long getFileSize(String fileName) {
        // File.length gives 0 for a missing file, so 0 doesn't tell empty from absent.
        return new File(getBaseDirectory() + File.separator + fileName).length();
    }

    /**
     * Deletes only direct children; File.delete fails on non-empty subfolders such as Pic, so
     * their files stay.
     */
    public void deleteFile() {
        File dirFile = new File(getBaseDirectory());
        if(! dirFile.exists() || ! dirFile.isDirectory()) {
            return;
        }
        	for (String child : dirFile.list()) {
        		new File(dirFile, child).delete();
        	}
    }
}
