/*
 * Template for building themed dialogs: subclasses name a layout in setResource and wire its views
 * in initView, while this class holds the shared settings. Callers chain the setters, which return
 * this, and then call create(). create() inflates the layout, builds the dialog with the style
 * from setMyDialogStyle, applies the cancel settings and hands both to initView. Button listeners
 * are only stored here; each subclass decides when to fire them.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.R;

public abstract class MyBaseBuilder{
	//父类
	protected Context mContext = null;

	/**
	 * create() applies this one flag to both the back key and touches outside the dialog.
	 */
	protected boolean cancelable = true;
	protected DialogInterface.OnCancelListener onCancelListener = null;

	protected DialogInterface.OnClickListener positiveButtonClickListener = null;
	protected DialogInterface.OnClickListener neutralButtonClickListener = null;
	protected DialogInterface.OnClickListener negativeButtonClickListener = null;
	
	//显示的view
	protected View layoutView = null;
	//显示的dialog
	private MyBaseDialog mMyBaseDialog = null;
	
    public MyBaseBuilder(Context context){
    	this.mContext = context;
    }

    /**
     * 获取要显示的对话框
     */
	public MyBaseDialog getDialog(){
		// Null until create() has run; after that it holds whatever initView returned.
		return mMyBaseDialog;
	}
    /**
     * 设置dialog的样式，默认样式为MyDialogC100
     */
    public int setMyDialogStyle(){
    	// Subclasses may override this to pick another theme; create() reads it each time it
    	// builds a dialog.
    	return R.style.MyDialogC100;
    }
    
    public abstract int setResource();
    
    public abstract MyBaseDialog initView(MyBaseDialog dialog,View layoutView);
    /**
     * 点击back键或对话框外部是否取消,默认为true
     */
    public MyBaseBuilder setCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    public MyBaseBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
        this.onCancelListener = onCancelListener;
        return this;
    }
    
    public MyBaseBuilder setPositiveButton(DialogInterface.OnClickListener listener){
    	this.positiveButtonClickListener = listener;
        return this;
    }

    public MyBaseBuilder setNeutralButton(DialogInterface.OnClickListener listener){
    	this.neutralButtonClickListener = listener;
        return this;
    }

    public MyBaseBuilder setNegativeButton(DialogInterface.OnClickListener listener){
    	this.negativeButtonClickListener = listener;
        return this;
    }
    
    /**
     * 创建dialog
     */
	public MyBaseDialog create(){
        // instantiate the dialog with the custom Theme
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout params are not applied; the params
        // passed to addContentView below give full width and wrapped height instead.
        layoutView = inflater.inflate(setResource(), null);
        MyBaseDialog dialog = new MyBaseDialog(mContext,setMyDialogStyle());
        dialog.addContentView(layoutView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        
        //设置可取消
        dialog.setCancelable(cancelable);
    	dialog.setCanceledOnTouchOutside(cancelable);
    	//取消监听
    	if(onCancelListener!=null)
    		dialog.setOnCancelListener(onCancelListener);
         
    	// initView runs last, so subclasses see the cancel settings already applied and may
    	// replace the content view or return another dialog.
    	mMyBaseDialog = initView(dialog,layoutView);
        
        return mMyBaseDialog;
    }
}
