/*
 * Builds an input bar with a swipeable emoji panel and leaves the empty-area tap and the send
 * action to subclasses. The constructor stores the context, activity and optional external
 * EditText, then runs myFindView, myInitEmoji and myOnClick in that order, because each step uses
 * views or lists made by the one before. myInitEmoji builds one 7-column GridView per emoji page,
 * one dot per page and the ViewPager adapter. mIntCurrent holds the visible page and selects both
 * the adapter used on a tap and the highlighted dot. mIntFaceSelect toggles between 0 (panel
 * hidden) and 1 (panel shown) when the face button is pressed.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Chat.Emoji.ChatEmoji;
import com.xx.yoju.utils.Chat.Emoji.FaceAdapter;
import com.xx.yoju.utils.Chat.Emoji.FaceConversionUtil;
import com.xx.yoju.utils.Chat.Emoji.MyEmojiPagerAdapter;
import com.xx.yoju.utils.Chat.Emoji.MyGetEmojiUtils;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情输入布局  
 */
public abstract class ItemMyIncludeInput extends MyBaseItemMyInclude{

	public MyBaseActivity mActivity = null;
	public Context mContext = null;
	// 顶部按钮布局
	public View mEmptyView = null; // 空白布局-点击缩回底部布局
	public RelativeLayout mRlAllLayout = null; // 底部所有布局 - 用于顶部
	public EditText mInputEdit = null; // 输入框
	public ImageButton mFaceButton = null; // 表情
	public Button mBtnSend = null; // 发送按钮
	// 底部隐藏的布局
	public RelativeLayout mRLMoreLayout = null; // 隐藏底部布局
	public ViewPager mFacePager = null; // 表情布局-可滑动
	public LinearLayout mPointLayout = null; // 表情点布局
	/**
	 * 0 means the emoji panel is hidden and 1 means it is shown. The face button moves it between
	 * the two, and any other hide path resets it to 0.
	 */
	public int mIntFaceSelect = 0; // 表情布局选择标志
	/**
	 * One adapter per page, in the same order as pageViews, so index mIntCurrent gives the adapter
	 * of the visible page.
	 */
	private List<FaceAdapter> myFaceAdapters; // 表情适配器
	private List<List<ChatEmoji>> mListChatEmoji; // 表情数据源
	private ArrayList<View> pageViews; // 表情布局页数
	private ArrayList<ImageView> pointViews; // 表情点数据
	/**
	 * Set to 0 in myInitData and updated in onPageSelected.
	 */
	private int mIntCurrent = 0; // 表情布局当前位置

	/**
	 * 构造
	 * @param myContext         context
	 * @param activity          activity
	 * @param mInputEdit        输入框
	 * @param layouId           布局资源ID
	 */
	public ItemMyIncludeInput(Context myContext, MyBaseActivity activity, EditText mInputEdit, int layouId) {
		// The base class receives the activity, not myContext. Emoji views and dots are built with
		// myContext.
		super(activity, layouId);
		this.mContext = myContext;
		this.mActivity = activity;
		// Must be assigned before myFindView, which checks it for null to decide which EditText is
		// used.
		this.mInputEdit = mInputEdit;
		myFindView();
		myInitEmoji();
		myOnClick();
	}

	/**
	 * 获取各个控件并初始化部分控件
	 */
	@Override
	public void myFindView() {
		mEmptyView = mView.findViewById(R.id.include_layout_input_item_empty_view);
		mRlAllLayout = (RelativeLayout) mView.findViewById(R.id.include_layout_input_item_rl_all);

		// With no external EditText, the layout's own edit box becomes the input. With one, the
		// layout's box is blanked and disabled so text only goes to the caller's field.
		if (mInputEdit == null) {
			this.mInputEdit = (EditText) mView.findViewById(R.id.include_layout_input_item_edit);
		} else {
			EditText mEditComment = (EditText) mView.findViewById(R.id.include_layout_input_item_edit);
			mEditComment.setHint("");
			mEditComment.setBackgroundColor(Color.TRANSPARENT);
			mEditComment.setEnabled(false);
		}

		mFaceButton = (ImageButton) mView.findViewById(R.id.include_layout_input_item_face);
		mBtnSend = (Button) mView.findViewById(R.id.include_layout_input_item_send);
		mRLMoreLayout = (RelativeLayout) mView.findViewById(R.id.include_layout_input_item_rl_more);
		mFacePager = (ViewPager) mView.findViewById(R.id.include_layout_input_item_viewpager);
		mPointLayout = (LinearLayout) mView.findViewById(R.id.include_layout_input_item_ll_viewpager_point);
	}

	/**
	 * 设置点击
	 */
	private void myOnClick() {
		// Tapping the empty area collapses the panel and resets the toggle before the subclass
		// hook runs.
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
				mRLMoreLayout.setVisibility(View.GONE);
				mIntFaceSelect = 0;
				myEmptyClick();
			}
		});

		// 输入点击
		mInputEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
				mRLMoreLayout.setVisibility(View.GONE);
				mIntFaceSelect = 0;
				// Returns false so the EditText still handles the touch itself (focus, cursor,
				// keyboard) after the panel is hidden.
				return false;
			}
		});

		// 表情点击
		mFaceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When hidden, the soft keyboard is hidden and the panel is shown. When shown, the
				// panel is hidden, the keyboard is toggled and the input is focused.
				if (mIntFaceSelect == 0) {
					MyKeyboardUtil.hideKeyboard(mActivity);
					mFaceButton.setBackgroundResource(R.drawable.android_look_sel);
					mIntFaceSelect++;
					mRLMoreLayout.setVisibility(View.VISIBLE);
				} else {
					mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
					mRLMoreLayout.setVisibility(View.GONE);
					mIntFaceSelect--;
					MyKeyboardUtil.toggleKeyboard(mActivity);
					mInputEdit.requestFocus();
				}
			}
		});

		// 发送-点击
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySend();
			}	
		});
	}

	/**
	 * 初始化表情集合并加入到adapter中
	 */
	private void myInitEmoji() {
		// Reads the emoji text entries and reuses the parsed pages cached in the
		// FaceConversionUtil singleton when its list is non-empty. It parses them only on first
		// use.
		List<String> mAlBiaoQingWenBenData = MyGetEmojiUtils.getEmojiFile(mContext);

		if (FaceConversionUtil.getInstace().emojiLists.size() == 0) {
			mListChatEmoji = FaceConversionUtil.getInstace().ParseData(mAlBiaoQingWenBenData,mContext);
		} else {
			mListChatEmoji = FaceConversionUtil.getInstace().emojiLists;
		}

		// The order matters: myInitPoint sizes its dots from pageViews, and myInitData passes
		// pageViews to the pager adapter.
		myInitViewPager(); // 加载表情界面
		myInitPoint(); // 滑动点
		myInitData(); // 初始化监听和适配器
	}

	/**
	 * 加载表情界面
	 */
	private void myInitViewPager() {

		pageViews = new ArrayList<View>();
		myFaceAdapters = new ArrayList<FaceAdapter>();

		// One GridView page per emoji list, so the page count equals mListChatEmoji.size().
		for (int i = 0; i < mListChatEmoji.size(); i++) {
			GridView view = new GridView(mContext);// 表情布局
			FaceAdapter adapter = new FaceAdapter(mContext, mListChatEmoji.get(i));// 绑定表情适配器
			view.setAdapter(adapter); // 设置适配器
			myFaceAdapters.add(adapter); // 加入到表情适配器集合中
			view.setNumColumns(7); // 每行7列
			view.setBackgroundColor(Color.TRANSPARENT); // 背景色透明
			view.setHorizontalSpacing(1); // 列
			view.setVerticalSpacing(1); // 行
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH); // 均匀
			view.setCacheColorHint(0); // 缓存
			view.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 背景色透明
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)); // 设置大小-宽高
			view.setGravity(Gravity.CENTER); // 居中
			pageViews.add(view); // 加入到顶部滚动标题表情适配器集合中

			// 设置监听
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Cursor position and text are read before any edit, and the insertion below
					// uses these values.
					int selection = mInputEdit.getSelectionEnd();
					String body = mInputEdit.getText().toString();

					MyLog.d(this, "每个表情的高度：" + view.getHeight() + " - " + mIntCurrent + " - " + position);

					// The tapped emoji comes from the adapter of page mIntCurrent, which the page
					// listener keeps in step with the visible page.
					ChatEmoji emoji = (ChatEmoji) myFaceAdapters.get(mIntCurrent).getItem(position);
					MyLog.d(this,"emoji.getCharacter() = " + emoji.getCharacter());
					if (emoji.getId() == R.drawable.btn_delete) {// 如果显示的是删除按钮

						selection = mInputEdit.getSelectionEnd();
						// For the delete key, a closing ']' before the cursor is treated as the
						// end of a bracketed token of 3 or 4 characters. For example, text
						// "hi[ab]" with cursor 6 finds '[' at index 2 and deletes indices 2 to 6,
						// leaving "hi". If neither position holds '[', nothing is deleted. Any
						// other character before the cursor is deleted singly.
						if (selection > 0) {
							String text = body.substring(selection - 1, selection);
							if ("]".equals(text)) {// 判断最后一个字符是不是']'
								String text1 = selection >= 3 ? body.substring(selection - 3,selection - 2) : "";
								String text2 = selection >= 4 ? body.substring(selection - 4,selection - 3) : "";
								if ("[".equals(text1)) {// 判断前两个个字符是不是'['
									mInputEdit.getText().delete(selection - 3,selection);// 是的话移动3格
									mInputEdit.setSelection(selection - 3);
									return;
								}
								if ("[".equals(text2)) {// 判断前三个字符是不是'['
									mInputEdit.getText().delete(selection - 4,selection);// 是的话移动4格
									mInputEdit.setSelection(selection - 4);
								}
								return;
							}
							// 如果啥都木有，直接删一个撒
							mInputEdit.getText().delete(selection - 1,selection);
						}
					}
					// 总长度不超过140时才插入表情
					if (!MyString.isEmptyStr(emoji.getCharacter())
							&& body.length() + emoji.getCharacter().length() < 140) {
						// Inserts only while the combined length stays under 140: 130 plus a
						// 6-character code gives 136 and is inserted, 135 plus 6 gives 141 and is
						// skipped. For example, "ab" with cursor 1 and code "[x]" becomes "a[x]b"
						// with the cursor at 4.
						if (selection < body.length() + 1) {// 不在结尾了，移到相应位置
							String aa = body.substring(0, selection) + emoji.getCharacter()+ body.substring(selection,body.length());
							mInputEdit.setText(aa);
							mInputEdit.setSelection(selection + emoji.getCharacter().length());// 设置光标位置
						} else {// 在结尾直接append
							mInputEdit.append(emoji.getCharacter());
						}
					}
				}
			});

			// 长按删除
			view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					ChatEmoji emoji = (ChatEmoji) myFaceAdapters.get(mIntCurrent).getItem(position);
					// A long press on the delete key clears the whole input when it holds any
					// non-blank text. Returning false leaves the long press unconsumed.
					if (emoji.getId() == R.drawable.btn_delete) {
						if (!MyString.isEmptyStr(mInputEdit.getText().toString().trim())) {
							mInputEdit.setText("");
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * 初始化滚动顶部标题的表情的点
	 */
	private void myInitPoint() {
		// Old dots are removed first so repeated calls do not stack dots. Then one dot is added
		// per page, in page order, with the first highlighted to match page 0.
		mPointLayout.removeAllViews();

		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.login_circle_black0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// setMargins takes pixel values, so the 6-pixel gap is not scaled for screen density.
			layoutParams.setMargins(6, 6, 6, 6);
			imageView.setLayoutParams(layoutParams);
			mPointLayout.addView(imageView);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.login_circle_black1);
			}
			pointViews.add(imageView);
		}
	}

	/**
	 * 初始化数据及滚动顶部标题监听器
	 */
	private void myInitData() {
		// The pager shows the GridViews built in myInitViewPager.
		mFacePager.setAdapter(new MyEmojiPagerAdapter(pageViews));

		mFacePager.setCurrentItem(0);
		// Reset together with the pager's current item so the first tap looks up page 0's adapter.
		mIntCurrent = 0;

		// 表情布局滑动监听
		mFacePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the adapter lookup and the dot highlight on the newly selected page.
				mIntCurrent = arg0;
				draw_Point(arg0);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 *  加载表情的点
	 *  表情滑动最顶部的滑动点标题
	 *  @param index
	 */
	private void draw_Point(int index) {
		// Only the dot at index is highlighted and all others are reset. An index outside the list
		// leaves no dot highlighted.
		for (int i = 0; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.login_circle_black1);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.login_circle_black0);
			}
		}
	}

	/**
	 * 空白地方点击
	 */
	protected abstract void myEmptyClick();
	/**
	 * 输入内容发送出去
	 */
	protected abstract void mySend();
}
