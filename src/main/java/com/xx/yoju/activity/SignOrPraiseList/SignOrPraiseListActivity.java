/*
 * Shows a paged list of the users who signed up for or praised one item, whose id arrives in the
 * intent. onCreate finds the views, then myInitData reads the extras and wires up the adapter,
 * footer and pull-to-refresh, then myGetData requests the first page. Every request goes through
 * myGetSignOrPraiseListAtGet, which records the requested page in mIntLastPage. The adapter's
 * paging callback compares against that field, so the same page is not requested twice in a row.
 * Each response is merged into mListData by MyMapOrJson.addList, or replaces it for page 1, and
 * drives the footer count and the empty-data view.
 */
package com.xx.yoju.activity.SignOrPraiseList;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetSignOrPraiseListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.SignOrPraiseAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 报名或点赞列表 */
public class SignOrPraiseListActivity extends MyBaseActivity
{
	// 公共变量
	private int mIntLastPage=1;
	/**
	 * Sent as the only URL parameter of every list request; stays empty if the intent has no
	 * "thingId" extra.
	 */
	private String mStrThingId="";
	// 其他变量
	private MyUserDbInfo mMyUserDbInfo=null;// 用户登录基本信息
	// 数据变量
	private ArrayList<Map<String, Object>> mListData=null;
	// View 变量
	private PullToRefreshListView mListView=null;
	private SignOrPraiseAdapter mPersonalFirendAdapter=null;
	/**
	 * Footer row showing the total count; it is only updated when a page comes back short or the
	 * list is empty.
	 */
	private TextView mTvCount=null;
	private TextView mTvNotData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView( R.layout.activity_signorpraiselist );
		myFindView();// 获取View控件
		myInitData();// 初始化数据
		// Runs after myInitData because the request uses mStrThingId and the views set up there.
		myGetData();// 获取数据
	}
	
	protected void myFindView()
	{
		// 标题栏
		this.myFindTitleView( new ItemMyBaseIncludeActivityTitle( this , R.id.activity_signorpraiselist_inculde_title )
		{
			@Override
			public void myOnClickRight()
			{
			}
			
			@Override
			public void myOnClickLeft()
			{
				SignOrPraiseListActivity.this.finish();
			}
		} );
		mTitleViewItem.mBtnRight.setVisibility( View.GONE );
		// Provisional title; myInitData replaces it based on the "isActivity" extra.
		mTitleViewItem.mTvName.setText( "点赞的人" );
		// 列表数据
		mListView =  (PullToRefreshListView )this.findViewById( R.id.activity_signorpraiselist_listview ); 
		// 无数据时
		mTvNotData = (TextView) findViewById(R.id.activity_tv_not_data) ;
		mTvNotData.setVisibility(View.GONE) ;
	}
	@Override
	public void onClick(View v)
	{
		
	}
	@Override
	protected void myOnClivk()
	{
		
	}
	@Override
	protected void myFormatView()
	{
		
	}
	@Override
	protected void myInitData()
	{
		Intent intent=this.getIntent();
		// True means the list is of sign-ups; otherwise, including when the extra is absent, it is
		// of praises.
		if( intent.getBooleanExtra( "isActivity" , false ) )
		{
			mTitleViewItem.mTvName.setText( "报名的人" );
		}
		else
		{
			mTitleViewItem.mTvName.setText( "点赞的人" );
		}
		// 获取事物ID
		if( intent.hasExtra( "thingId" ) )
		{
			mStrThingId=intent.getStringExtra( "thingId" );
		}
		
		// 用户登录基本信息
		mMyUserDbInfo=new MyUserDbInfo( mContext );
		mMyUserDbInfo.myGetUserInfoLast();
		
		// 列表
		mListData=new ArrayList<Map<String,Object>>();
		// 适配器
		mPersonalFirendAdapter=new SignOrPraiseAdapter( mContext , mActivity )
		{
			@Override
			public void myAddListData( int intNextPage )
			{
				// 是否需要 加载数据
				if( mIntLastPage != intNextPage )
				{
					myGetSignOrPraiseListAtGet( intNextPage );
				}
				
			}
			@Override
			protected void mySetItemOnClick( int viewId, int position )
			{
				//用户详情
				if( mList.get( position ).containsKey( "userId" ) )
				{
					Map<String,Object> personalUserMap=mList.get( position );
					ToPersonalOtherOrMain.toActivity( mActivity, mContext, personalUserMap );
				}
			}
		};
		// 添加统计
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT );
		mTvCount=new TextView( mContext );
		mTvCount.setTextColor( 0xFF969696 );
		mTvCount.setTextSize( 16 );
		mTvCount.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
		mTvCount.setPadding( 0 , 12 , 0 , 12 );
		mTvCount.setLayoutParams( layoutParams );
		// Added before setAdapter, as older ListView versions reject footers added once an adapter
		// is set; the padding of 12 is in pixels.
		mListView.addFooterView( mTvCount );
		// 初始化列表
		mListView.setAdapter( mPersonalFirendAdapter );
		// 下拉刷新
		mListView.setOnRefreshListener( new PullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Reloads page 1, whose response clears the collected data before adding the new
				// rows.
				myGetSignOrPraiseListAtGet(1);
			}
		} );
	}

	@Override
	protected void myGetData()
	{
		this.myGetSignOrPraiseListAtGet(mIntLastPage);
	}
	
	@Override
	protected void mySetData()
	{
		
	}
	
	/** 获取报名或点赞列表 */
	private void myGetSignOrPraiseListAtGet(final int intLastPage)
	{
		// Stored before the request is sent, so the adapter's paging guard sees it at once,
		// whether or not the response succeeds.
		mIntLastPage=intLastPage;
		new GetSignOrPraiseListAtGet( mContext , false )
		{
			@Override
			public boolean isToSPData()
			{
				return false;
			}
			@Override
			public ArrayList<String> mySetUrlParamasList()
			{
				ArrayList<String> list=new ArrayList<String>();
				// thingId is the sole path parameter; the page number goes in the request map
				// instead.
				list.add( mStrThingId );
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest()
			{
				Map<String, Object> map=new HashMap<String, Object>();
				map.put( "page" , intLastPage );
				return map;
			}
			@Override
			public void myResult( String strResult )
			{
				// Called first so the refresh indicator stops even for an empty or unparsable
				// response.
				mListView.onRefreshComplete();
				if( !MyString.isEmptyStr( strResult ) )
				{
					try
					{
						JSONObject jsonObjectAll=new JSONObject( strResult );
						// A response without "code" falls to -1 and, like any non-zero code,
						// changes nothing.
						int code=-1;
						if( jsonObjectAll.has( "code" ) )
						{
							code=jsonObjectAll.getInt( "code" );
						}
						switch( code )
						{
							case 0:
								if( intLastPage == 1 )
								{
									// Page 1 replaces the list rather than adding to it, so a
									// refresh does not duplicate rows.
									mListData.clear();
								}
								if( jsonObjectAll.has( "data" ) )
								{
									JSONObject jsonObjectData=jsonObjectAll.getJSONObject( "data" );
									JSONArray jsonArrayPraiseList=new JSONArray();// 列表数据
									if( jsonObjectData.has( "list" ) )
									{
										jsonArrayPraiseList=jsonObjectData.getJSONArray( "list" );
									}
									
									// 添加点赞列表
									mListData=MyMapOrJson.addList( jsonArrayPraiseList.toString() , mListData );
									MyLog.d( "获取附近的店铺" , "mListData = "+String.valueOf( mListData ) );
									if( mListData != null && mListData.size()>0 )
									{
										// 显示列表总条数
										if( jsonArrayPraiseList.length()<20 )
										{
											mTvCount.setText( "共有"+mListData.size()+"个人" );
										}
										// 刷新列表
										mPersonalFirendAdapter.mySetList( mListData );
										mListView.setVisibility( View.VISIBLE );
										mTvNotData.setVisibility( View.GONE );
									}
									else
									{
										mTvCount.setText( "共有0个人" );
										// INVISIBLE keeps the list's layout space while the
										// not-data view is shown.
										mListView.setVisibility( View.INVISIBLE );
										mTvNotData.setVisibility(View.VISIBLE) ;
									}
								}
								break;
						}
					}
					catch( Exception e )
					{
						e.printStackTrace();
					}
				}
			}
		}.execute( "" );
		
	}
	
}
