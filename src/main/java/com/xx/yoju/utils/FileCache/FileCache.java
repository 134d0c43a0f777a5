/*
 * Keeps a disk cache: streams are written to files in a temp directory under names built from
 * their url, and the cache can be cleared or measured. With an SD card, the temp and image
 * directories come from MySDCard; otherwise both are the app's cache directory. The constructor
 * creates whichever directory is missing. addToFileCache gets its path from getFromFileCache, and
 * clearCache and getCacheSize work over both directories.
 */
package com.xx.yoju.utils.FileCache;

import android.content.Context;

import com.xx.yoju.utils.Image.FileUtils;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

    private File mCacheDir_AiLeYoutemp = null;
    private File mCacheDir_AiLeYouImage = null;

    public FileCache(Context context) {
        if (MySDCard.isSDCardExist()) {
            mCacheDir_AiLeYoutemp = MySDCard.FILE_TEMP;
            mCacheDir_AiLeYouImage = MySDCard.FILE_PIC_CUT;
        } else {
            mCacheDir_AiLeYoutemp = context.getCacheDir();
            mCacheDir_AiLeYouImage = context.getCacheDir();
        }
        if (!mCacheDir_AiLeYoutemp.exists()) {
            mCacheDir_AiLeYoutemp.mkdirs();
        }
        if (!mCacheDir_AiLeYouImage.exists()) {
            mCacheDir_AiLeYouImage.mkdirs();
        }
    }

    /**
     * 1.把数据保存到文件
     */
    public void addToFileCache(String url, InputStream is) {
        // The input stream is not closed here; the caller keeps it.
        OutputStream os = null;
        boolean copied = false;
        try {
            // FileOutputStream replaces any earlier file for the same url. If the file cannot be
            // opened, copied stays false and the file is deleted below.
            os = new FileOutputStream(getFromFileCache(url));
            copied = copyStream(is, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 中途断了的文件不留在缓存里
        if (!copied) {
            getFromFileCache(url).delete();
        }
    }

    /**
     * 2.获取文件，这只是获取文件
     * 文件名为url中的"/"替换为"_"后再加上"_"
     */
    public File getFromFileCache(String url) {
        // Only slashes change; for example, a/b/c.png becomes a_b_c.png_.
        String str = url.replace("/", "_");
        String file = str + "_";

        FileUtils.makeRootDirectory(mCacheDir_AiLeYoutemp.getPath());
        File f = new File(mCacheDir_AiLeYoutemp, file);
        return f;
    }

    /**
     * 3.清空文件
     */
    public void clearCache() {
        File[] files_AiLeYoutemp = mCacheDir_AiLeYoutemp.listFiles();
        // The image directory is cleared only when listing the temp directory succeeded.
        if (files_AiLeYoutemp != null) {
            for (File f : files_AiLeYoutemp) {
                deleteFile(f, false);
            }
            File[] files_AiLeYouImage = mCacheDir_AiLeYouImage.listFiles();
            if (files_AiLeYouImage != null) {
                for (File f : files_AiLeYouImage) {
                    deleteFile(f, false);
                }
            }
        }
    }

    /**
     * 4.获取文件夹的大小
     */
    public long getCacheSize() {
        long allSize = 0;
        try {
            // Each folder is measured in its own try, so a failure in one, such as a null listing,
            // still lets the other be added.
            allSize = getFolderSize(mCacheDir_AiLeYoutemp);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        MyLog.d("allSize", "allSize1 = " + allSize + ";");
        try {
            allSize += getFolderSize(mCacheDir_AiLeYouImage);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        MyLog.d("allSize", "allSize2 = " + allSize + ";");

        return allSize;
    }

    /** 是否整个拷完 */
    private boolean copyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];
            while (true) {
                // Copies in 1024-byte chunks until read returns -1. Any exception ends the copy
                // and returns false.
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1) {
                    break;
                }
                os.write(bytes, 0, count);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 删除一个文件
     */
    public void deleteFile(File file, boolean isShowLog) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    // Children are deleted first so the directory is empty when it is deleted
                    // below.
                    deleteFile(files[i], isShowLog); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete(); // 删除文件夹
        } else if (isShowLog) {
            MyLog.d(this, "文件不存在！" + '\n');
        }
    }

    /**
     * 取得文件夹大小(MB)
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, and the loop then throws.
        // Callers such as getCacheSize catch it.
        for (File file2 : fileList) {
            if (file2.isDirectory()) {
                size = size + getFolderSize(file2);
            } else {
                size = size + file2.length();
            }
        }
        // Each folder's byte total is divided down to whole megabytes; for example, 1572864 bytes
        // gives 1. Subfolders are truncated before being added, so two 0.6 MB subfolders add 0.
        return size / (1024 * 1024);
    }
}
