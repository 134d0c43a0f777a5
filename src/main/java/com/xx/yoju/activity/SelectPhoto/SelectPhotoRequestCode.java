/*
 * Starts the camera to write a timestamp-named JPEG into MySDCard.FILE_PIC_CUT, and stores its
 * path statically for the code that handles the photo request code's result.
 */
package com.xx.yoju.activity.SelectPhoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.xx.yoju.utils.SDCard.MySDCard;

import java.io.File;
import java.util.Date;

public class SelectPhotoRequestCode {

    public static final int mInt_SelectPhotoActivity = 5432101;

    public static final int mInt_PersonalPhotoAlbumErrActivity = 5432102;

    public static final int mInt_Pai_Zhao = 5432103;//拍照返回码

    public static String mStrFileName = "";//拍照照片路径

    /**
     * 拍照
     */
    public static void myOpenCamera(Activity mActivity) {
        // Names the file from the current millisecond timestamp, for example 1700000000000.jpg.
        String photoFileName = String.valueOf(new Date().getTime()) + ".jpg";
        File dir = MySDCard.FILE_PIC_CUT;

        if (!dir.exists())
            dir.mkdirs();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(dir, photoFileName);
        // Set before the camera starts so the result handler can find the file; each call
        // overwrites the previous path.
        SelectPhotoRequestCode.mStrFileName = file.getAbsolutePath();
        Uri uri = Uri.fromFile(file);

        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result comes back to this activity's onActivityResult under mInt_Pai_Zhao.
        mActivity.startActivityForResult(intent, mInt_Pai_Zhao);
    }

}
