/*
 * Shows a bottom-anchored popup with a title and buttons to pick an image from the gallery, take a
 * photo or cancel. The title defaults to "更换头像" through the overridable mySetTitle. Gallery picks
 * use request code 2005 and photos use 2006, and results return to the activity held in mActivity.
 * A photo is written to MySDCard.FILE_PIC_CUT under a millisecond-time name kept in
 * PhotoOrSelectPic.mStrFileName. star opens the camera directly without the popup.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.util.Date;

public abstract class MyPopPhotosOrImages extends MyPopBaseView {
 private final String PAGETAG = "PaiZhaoHuoXuanTu";
 private TextView mTvTitle = null;
 private Button mBtnPaiZhao = null, mBtnXuanTu = null, mBtnQuXiao = null;
 private String mStrNoSdCard = "您的SD卡没有安装或是不可用!";

 /**
  * Subclasses override this to change the popup title; it is read once while the view is being
  * built.
  */
 protected String mySetTitle() {
    return "更换头像";
 };

 public MyPopPhotosOrImages(Context context, Activity activity,
    View parentLayou) {
   super(context, activity, parentLayou);
 }

 /**
  * The popup is built and shown only when the SD card is present; otherwise only a toast appears.
  */
 public MyPopPhotosOrImages show() {
    if (MySDCard.isSDCardExist()) {
      photoDialog();
      onPopShow(true);
    } else {
      MyToast.showToast(mContext, mStrNoSdCard);
    }
    return this;
 }

 /**
  * Starts the same camera request as the take-photo button, but for the given activity and only
  * after checking the SD card.
  */
 public void star(Activity activity) {
    mActivity = activity;
    if (MySDCard.isSDCardExist()) {
      MyLog.d(PAGETAG, "star():【拍照】");
      try {
        PhotoOrSelectPic.mStrFileName = "";
        PhotoOrSelectPic.mStrFileName = String.valueOf(new Date()
           .getTime()) + ".jpg";
        File filePath = MySDCard.FILE_PIC_CUT;
        if (!filePath.exists()) {
          filePath.mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File f = new File(filePath, PhotoOrSelectPic.mStrFileName);
        Uri u = Uri.fromFile(f);
        intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        mActivity.startActivityForResult(intent, 2006);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    } else {
      MyToast.showToast(mContext, mStrNoSdCard);
    }
 }

 private void photoDialog() {
    myFindView();
    myInitData();
    myOnClick();
 }

 private void myFindView() {
    mLayoutInflater = LayoutInflater.from(mContext);
    mView = mLayoutInflater.inflate(R.layout.pop_layout_myphotosorimages_item,
       null);
    mTvTitle = (TextView) mView
       .findViewById(R.id.pop_layout_myphotosorimages_item_tv_title);
    mTvTitle.setText(mySetTitle());
    mBtnXuanTu = (Button) mView
       .findViewById(R.id.pop_layout_myphotosorimages_item_btn_xuan_tu);
    mBtnXuanTu.setBackgroundResource(R.drawable.tanchu_bottom);
    mBtnPaiZhao = (Button) mView
       .findViewById(R.id.pop_layout_myphotosorimages_item_btn_pai_zhao);
    mBtnPaiZhao.setBackgroundResource(R.drawable.tanchu_top);
    mBtnQuXiao = (Button) mView
       .findViewById(R.id.pop_layout_myphotosorimages_item_btn_qu_xiao);
    mBtnQuXiao.setBackgroundResource(R.drawable.btn_cancel);
    mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
       LayoutParams.WRAP_CONTENT, true);
 }

 /**
  * Shows the window only when it is not already showing, anchored to the bottom of mParentLayou.
  */
 private void myInitData() {
    if (!mPopupWindow.isShowing()) {
      mPopupWindow
         .setAnimationStyle(R.style.MyPopupFromBelowToTop);
      mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
      mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
    }
 }

 protected void selectImages() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_PICK);
    intent.setType("image/*");
    mActivity.startActivityForResult(intent, 2005);
 }

 private void myOnClick() {
    mBtnXuanTu.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        MyLog.d(PAGETAG, "【手机相册选择图片】");
        // The popup is closed before the picker starts.
        mPopupWindow.dismiss();
        selectImages();
      }

    });
    mBtnPaiZhao.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        MyLog.d(PAGETAG, "【拍照】");
        mPopupWindow.dismiss();
        // Builds the camera output file from a new millisecond-time name, creating the folder if
        // needed, and requests code 2006. Unlike star, this path skips the SD card check because
        // show already made it.
        try {
          PhotoOrSelectPic.mStrFileName = "";
          PhotoOrSelectPic.mStrFileName = String.valueOf(new Date()
             .getTime()) + ".jpg";
          File filePath = MySDCard.FILE_PIC_CUT;
          if (!filePath.exists()) {
            filePath.mkdirs();
          }
          Intent intent = new Intent(
             "android.media.action.IMAGE_CAPTURE");
          File f = new File(filePath, PhotoOrSelectPic.mStrFileName);
          Uri u = Uri.fromFile(f);
          intent.putExtra(
             MediaStore.Images.ImageColumns.ORIENTATION, 0);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
          mActivity.startActivityForResult(intent,
             2006);
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
      }
    });
    mBtnQuXiao.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopupWindow.dismiss();
      }

    });
    // Clearing the window reference means each show creates a new view and window.
    mPopupWindow.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        myDismiss();
        mPopupWindow = null;
      }
    });
 }
}
