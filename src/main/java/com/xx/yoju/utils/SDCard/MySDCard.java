package com.xx.yoju.utils.SDCard;

import android.os.Environment;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.io.File;

/**
 * Description: 手机外内存相关方法封装
 */
public class MySDCard {

    /**
     * Both values are read once, when the class loads; the isSDCard* checks read the state again at
     * each call, so a card mounted or removed later is seen.
     */
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();//手机外内存路径
    public static final String FILE_STATE = Environment.getExternalStorageState();//手机外内存状态
    /**
     * The folder name comes from MyServletUrls.ProjectPageName as it stands when this class loads.
     * Changing that field afterwards does not move any of these paths.
     */
    public static final File FILE_AILEYOU = new File(FILE_SDCARD, MyServletUrls.ProjectPageName);//本应用总文件夹
    public static final File FILE_CHAT_VIDEO = new File(FILE_AILEYOU, "video");//视频
    public static final File FILE_CHAT_VOICE = new File(FILE_AILEYOU, "voice");//语音
    public static final File FILE_PIC_PICTURE = new File(FILE_AILEYOU, "picture");//图片
    public static final File FILE_PIC_CUT = new File(FILE_AILEYOU, "screenshots");//剪切图片
    /**
     * Names that start with a dot are treated as hidden by Unix-style file listings.
     */
    public static final File FILE_Compression = new File(FILE_AILEYOU, ".Compression");//压缩文件夹
    public static final File FILE_TEMP = new File(FILE_AILEYOU, "temp");//临时文件
    public static final File FILE_LOCATION = new File(FILE_AILEYOU, ".Location");//地名位置文件

    /**
     * 外内存初始化方法
     */
    public static void initFile() {
        //files
        if (!FILE_AILEYOU.exists()) {
            MyLog.d("MySDCard", "FILE_AILEYOU_mkdir");
            FILE_AILEYOU.mkdirs();
        }
        // Each folder is created only when missing. mkdirs also creates FILE_AILEYOU if it is
        // absent, so the order of these blocks does not matter.
        if (!FILE_CHAT_VIDEO.exists()) {
            MyLog.d("MySDCard", "FILE_CHAT_VIDEO_mkdir");
            FILE_CHAT_VIDEO.mkdirs();
        }
        if (!FILE_CHAT_VOICE.exists()) {
            MyLog.d("MySDCard", "FILE_CHAT_VOICE_mkdir");
            FILE_CHAT_VOICE.mkdirs();
        }
        if (!FILE_PIC_PICTURE.exists()) {
            MyLog.d("MySDCard", "FILE_PIC_PICTURE_mkdir");
            FILE_PIC_PICTURE.mkdirs();
        }
        if (!FILE_PIC_CUT.exists()) {
            MyLog.d("MySDCard", "FILE_PIC_CUT_mkdir");
            FILE_PIC_CUT.mkdirs();
        }
        if (!FILE_TEMP.exists()) {
            MyLog.d("MySDCard", "FILE_TEMP_mkdir");
            FILE_TEMP.mkdirs();
        }
        if (!FILE_Compression.exists()) {
            MyLog.d("MySDCard", "FILE_Compression_mkdir");
            FILE_Compression.mkdirs();
        }
        if (!FILE_LOCATION.exists()) {
            MyLog.d("MySDCard", "FILE_LOCATION_mkdir");
            FILE_LOCATION.mkdirs();
        }
    }

    /**
     * 返回程序外内存总路径
     *
     * @return 程序外内存总路径
     */
    public static String getAppFilePath() {
        // The folder is created on demand, so this works even if initFile has not run.
        if (!FILE_AILEYOU.exists()) {
            FILE_AILEYOU.mkdirs();
        }
        return FILE_AILEYOU.getAbsolutePath();
    }


    /**
     * 外内存是否存在
     *
     * @return 是/否
     */
    public static boolean isSDCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 外内存是否可读
     *
     * @return 是/否
     */
    public static boolean isSDCardReadCan() {
        return FILE_SDCARD.canRead();
    }

    /**
     * 外内存是否只读
     *
     * @return 是/否
     */
    public static boolean isSDCardReadOnly() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * 外内存是否未加载
     *
     * @return 是/否
     */
    public static boolean isSDCardUnMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);
    }


    /**
     * 检查文件是否存在
     *
     * @param path 路径
     * @param dir  所在目录
     * @return 存在/不存在
     */
    public static boolean isFileExist(String path, File dir) {
        // Only the part after the last '/' is looked up in dir, e.g. "a/b/c.jpg" checks dir/c.jpg.
        // A path with no '/' is looked up in dir as it is, and a null path throws.
        String fileName = path;
        if (path.contains("/")) {
            fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        }
        File file = new File(dir, fileName);
        return file.exists();
    }
}
