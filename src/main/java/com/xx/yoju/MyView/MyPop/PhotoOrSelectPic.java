/*
 * Turns the result of a camera shot, a gallery pick or a crop into a local image file, then shows
 * it in an ImageView and uploads it with MyImageUploader. A host activity forwards its
 * onActivityResult arguments to setOnActivityResult, which acts only on the three request ids
 * defined here. With cropping on, the first result starts CropImageActivity under mInt_Cai_Jian,
 * and its result comes back through the same method; otherwise the file goes straight to
 * myShangChuangImage. A camera result needs the static mStrFileName to hold the shot's file name
 * beforehand. Successful uploads end in the subclass's resultPicUrl.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.upyun.api.MyImageUploader;
import com.xx.yoju.R;
import com.xx.yoju.activity.CutPicture.CropImageActivity;
import com.xx.yoju.utils.Image.MyBitMapUtils;
import com.xx.yoju.utils.Image.MyImageViewPath;
import com.xx.yoju.utils.Image.PictureUtil;
import com.xx.yoju.utils.Interface.MyBaseCallback;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;

public abstract class PhotoOrSelectPic {

    private static String PAGETAG = "PhotoOrSelectPic";

    private Activity mActivity = null;
    private Context mContext = null;

    /**
     * Hook called with the cropped file's path after a crop result; does nothing unless a subclass
     * overrides it.
     */
    protected void setImageViewBitmap(String localPath) {
    }

    public PhotoOrSelectPic(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
    }

    /**
     * Handed to each MyImageUploader through setIsMyToastShow.
     */
    private boolean isToastShow = true;

    /**
     * Optional; myShangChuangImage sends it code 8 before an upload, 9 when myResultUrlOk fires
     * and 7 when myResultUrlNo fires, while the crop branch sends it nothing.
     */
    private MyBaseCallback myBaseCallback = null;

    public void setCallback(MyBaseCallback myBaseCallback) {
        this.myBaseCallback = myBaseCallback;
    }

    public void setIsMyToastShow(boolean isToastShow) {
        this.isToastShow = isToastShow;
    }

    /**
     * 存储的本地图片文件夹名称
     */
    public static final String IMAGE_PATH = "AiLeYou";

    /**
     * 相机拍照 的请求Id
     */
    public static final int mInt_Pai_Zhao = 2006;
    /**
     * 选择图片 的请求Id
     */
    public static final int mInt_Xuan_Tu = 2005;
    /**
     * 裁剪图片  的请求Id
     */
    public static final int mInt_Cai_Jian = 2007;


    /**
     * 本地调用照相机时文件名
     */
    public static String mStrFileName = "";


    /**
     * Dispatches on requestCode and returns this for chaining; other codes pass through untouched.
     * isCutImage sends camera and gallery images to the crop activity first, a null mImageView
     * means nothing is displayed, and an mIntType of 2 skips every upload while the image is still
     * shown.
     */
    public PhotoOrSelectPic setOnActivityResult(boolean isCutImage,
                                                ImageView mImageView, int mIntType, String mStrUserId,
                                                int requestCode, int resultCode, Intent data) {
        MyLog.d(PAGETAG, "onActivityResult():选择功能块：requestCode = " + requestCode + ";");
        MyLog.d(PAGETAG, "onActivityResult():处理结果 ：resultCode = " + resultCode + ";");
        MyLog.d(PAGETAG, "onActivityResult():data = " + data + ";");
        switch (requestCode) {
            case mInt_Pai_Zhao:
                // Any non-zero result is taken as a shot; 0 is Activity.RESULT_CANCELED, so a
                // cancelled capture does nothing.
                if (resultCode != 0) {
                    MyLog.d(PAGETAG, "onActivityResult():【手机拍照】_ mInt_Pai_Zhao");
                    MyLog.d(PAGETAG, "onActivityResult():【照片路径】_ PaiZhaoHuoXuanTu.mStrFileName" + mStrFileName + ";");
                    // The shot is expected in MySDCard.FILE_PIC_CUT under mStrFileName, and the
                    // path PictureUtil.saveBitmapMiddle returns is the one used from here on.
                    File f = new File(MySDCard.FILE_PIC_CUT, mStrFileName);
                    String path = f.getAbsolutePath();
                    path = PictureUtil.saveBitmapMiddle(path);
                    if (isCutImage) {
                        Intent it = new Intent(mContext, CropImageActivity.class);
                        it.putExtra("path", path);
                        it.putExtra("savePath", "head_icon");
                        mActivity.startActivityForResult(it, mInt_Cai_Jian);
                    } else {
                        myShangChuangImage(path, mImageView, mStrUserId, mIntType);
                    }
                }
                break;
            case mInt_Xuan_Tu:
                MyLog.d(PAGETAG, "onActivityResult():【手机相册选择图片】_ mInt_Xuan_Tu");
                // Without an Intent or a URI there is nothing to load, so the case ends silently.
                if (data != null && data.getData() != null) {
                    String path;
                    MyLog.d(PAGETAG, "onActivityResult():【手机相册选择图片】_ mInt_Xuan_Tu:data != null");
                    if (isCutImage) {
                        Uri uri = data.getData();
                        // A URI with an authority is resolved through the content resolver's DATA
                        // column to a file path; one without is read as a file path through
                        // getPath().
                        if (!MyString.isEmptyStr(uri.getAuthority())) {
                            Cursor cursor = mContext.getContentResolver().query(
                                    uri,
                                    new String[]{MediaStore.Images.Media.DATA},
                                    null, null, null);
                            // A missing cursor, an empty result or an absent DATA column shows a
                            // toast and returns before any crop or upload starts; the cursor is
                            // closed on the empty-result path.
                            if (cursor == null) {
                                MyToast.showToast(mContext, "图片没找到");
                                return this;
                            }
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (!cursor.moveToFirst() || index < 0) {
                                cursor.close();
                                MyToast.showToast(mContext, "图片没找到");
                                return this;
                            }
                            path = cursor.getString(index);
                            // The path PictureUtil.saveBitmapSmall returns replaces the original
                            // before cropping.
                            path = PictureUtil.saveBitmapSmall(path);
                            cursor.close();
                            MyLog.i(PAGETAG, "path=" + path);
                        } else {
                            MyLog.i(PAGETAG, "path=" + uri.getPath());
                            path = uri.getPath();
                            path = PictureUtil.saveBitmapSmall(path);
                        }
                        // Started with mInt_Cai_Jian so the crop's result re-enters this method in
                        // the third case.
                        Intent itPaiZhao = new Intent(mContext, CropImageActivity.class);
                        itPaiZhao.putExtra("path", path);
                        itPaiZhao.putExtra("savePath", "head_icon");
                        mActivity.startActivityForResult(itPaiZhao, mInt_Cai_Jian);
                    } else {
                        // Same path lookup as the crop branch above, with saveBitmapSmall applied
                        // once after either lookup.
                        Uri uri = data.getData();
                        if (!MyString.isEmptyStr(uri.getAuthority())) {
                            Cursor cursor = mContext.getContentResolver().query(
                                    uri,
                                    new String[]{MediaStore.Images.Media.DATA},
                                    null, null, null);
                            if (cursor == null) {
                                MyToast.showToast(mContext, "图片没找到");
                                return this;
                            }
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (!cursor.moveToFirst() || index < 0) {
                                cursor.close();
                                MyToast.showToast(mContext, "图片没找到");
                                return this;
                            }
                            String path_ = cursor.getString(index);
                            cursor.close();
                            MyLog.i(PAGETAG, "path=" + path_);
                            path = path_;
                        } else {
                            MyLog.i(PAGETAG, "path=" + uri.getPath());
                            path = uri.getPath();
                        }
                        path = PictureUtil.saveBitmapSmall(path);
                        myShangChuangImage(path, mImageView, mStrUserId, mIntType);
                    }
                }
                break;
            case mInt_Cai_Jian:
                // The crop activity reports the cropped file through its "path" extra; without it
                // nothing happens.
                if (data != null && data.hasExtra("path")) {
                    String cachePath = data.getStringExtra("path");
                    cachePath = PictureUtil.saveBitmapSmall(cachePath);
                    MyLog.d(PAGETAG, "截取到的图片路径是 = " + cachePath);
                    // The image view, if any, and the setImageViewBitmap hook both get the image
                    // before the upload is started.
                    Bitmap b = MyBitMapUtils.myGetBitmap(cachePath);
                    if (mImageView != null) {
                        mImageView.setImageBitmap(b);
                    }
                    setImageViewBitmap(cachePath);
                    // Broadcasts ACTION_MEDIA_MOUNTED for the external storage root so media
                    // scanning can notice new files; any exception is swallowed.
                    try {
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                                .parse("file://"
                                        + Environment
                                        .getExternalStorageDirectory())));
                    } catch (Exception e) {
                    }
                    if (mIntType != 2) {
                        MyImageUploader myImageUploader = new MyImageUploader(mContext, cachePath) {
                            @Override
                            protected void myResultUrlOk(String result) {
                                MyLog.d(this, "MyImageUploader_OK：result ＝ " + result + ";");
                                // The uploader's mFileName is passed on together with the returned
                                // URL.
                                resultPicUrl(result, mFileName);
                            }

                            @Override
                            protected void myResultUrlNo() {
                                MyLog.d(this, "MyImageUploader_NO");
                            }
                        };
                        // Toasts follow whatever setIsMyToastShow set at the time this result is
                        // handled.
                        myImageUploader.setIsMyToastShow(isToastShow);
                        myImageUploader.startUp("", mStrUserId, mIntType);
                    }
                }
                break;

        }
        return this;

    }

    /**
     * 得到头像等地址后调用
     */
    protected abstract void resultPicUrl(String picUrl, String mStrFileName);


    /**
     * 根据路径地址呈现图片且上传图片地址
     */
    protected void myShangChuangImage(String cachePath, ImageView mImageView, String mStrUserId, int mIntType) {
        // An empty path does nothing; otherwise the image is shown from its local path with the
        // loading drawable as placeholder, and uploaded unless mIntType is 2.
        if (!MyString.isEmptyStr(cachePath)) {
            if (mImageView != null) {
                MyImageViewPath.setImageLoaderPath(mImageView, cachePath, R.drawable.pics_loading);
            }
            MyLog.d(PAGETAG, "mIntType = " + mIntType);
            if (mIntType != 2) {
                if (myBaseCallback != null) {
                    // Sent before the uploader is created, so a listener sees 8 even if neither
                    // upload callback ever fires.
                    myBaseCallback.onSetResultCode(8);
                }
                MyImageUploader myImageUploader = new MyImageUploader(mContext, cachePath) {
                    @Override
                    protected void myResultUrlOk(String result) {
                        MyLog.d(this, "MyImageUploader_OK：result ＝ " + result + ";");
                        if (myBaseCallback != null) {
                            myBaseCallback.onSetResultCode(9);
                        }
                        try {
                            // Same media broadcast as the crop branch, sent here only after a
                            // successful upload.
                            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                                    .parse("file://"
                                            + Environment
                                            .getExternalStorageDirectory())));
                        } catch (Exception e) {
                        }
                        resultPicUrl(result, mFileName);
                    }

                    @Override
                    protected void myResultUrlNo() {
                        if (myBaseCallback != null) {
                            myBaseCallback.onSetResultCode(7);
                        }
                        MyLog.d(this, "MyImageUploader_NO");
                    }
                };
                myImageUploader.setIsMyToastShow(isToastShow);
                myImageUploader.startUp("", mStrUserId, mIntType);
            }
        }
    }


}
