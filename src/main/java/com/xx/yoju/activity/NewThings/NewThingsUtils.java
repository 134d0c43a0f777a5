/*
 * Keeps the rows of a news-feed list and the adapter that shows them, mixing rows parsed from
 * server JSON with locally stored records of posts whose upload failed. Subclasses supply praise
 * handling, page reloads, failed-record deletion and the shop filter. The adapter built in the
 * constructor calls back into this class for clicks, paging, re-upload and delete. Results from
 * the publish and details screens patch single rows, and most edits build a new list through
 * refreshListData, store it in mListData and hand it to the adapter with mySetList. Local rows
 * carry a "Load" key and an ItemData object whose state decides what they allow.
 */
package com.xx.yoju.activity.NewThings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.CircleSiteLeaveMsg.MyDataUploadUtils;
import com.xx.yoju.activity.LeaveMessageDetails.MyLeaveMessageDetailsActivity;
import com.xx.yoju.utils.DB.Info.MyUpLoadErrRecordDbInfo;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.NetWork.MyNetWork;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is a map; the praise and details paths read "id", "attentionCnt", "commentCnt" and
 * "isAttention", while local rows built here also carry "Load" and "ItemData".
 */
public abstract class NewThingsUtils {
    /* 新鲜事列表数据源 */
    private MyNewThingsAdapterOne myNewThingsAdapter = null;
    private ArrayList<Map<String, Object>> mListData = new ArrayList<>();

    /**
     * Page most recently loaded, changed only through setLastPage; paging requests for this same
     * page are ignored, and page 1 is when local records get added to the list.
     */
    private int mIntLastPage = 1;
    /**
     * Passed unchanged as the "intType" extra to the activity details screen; -1 until the
     * constructor sets it.
     */
    private int mIntType = -1;
    /**
     * Loaded once in the constructor with the last stored user and handed to the adapter through
     * setCurrentMyUserDbInfo.
     */
    private MyUserDbInfo myUserDbInfo = null;
    /**
     * When false, setListData leaves locally stored failed uploads out of the first page.
     */
    private boolean mIsShowErrList = true;

    public NewThingsUtils(Context mContext, Activity mActivity, int intType) {
        mListData = new ArrayList<>();
        mIntType = intType;
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
        // The anonymous adapter reads the outer mListData at call time, so reassignments made
        // through refreshListData are seen by the callbacks below.
        myNewThingsAdapter = new MyNewThingsAdapterOne(mContext, mActivity) {
            @Override
            protected void myPraise(int posotion, Map<String, Object> map) {
                Intent intent = new Intent();
                intent.putExtra("position", posotion);
                // parseInt on toString throws NumberFormatException if a count is not an integer
                // string, and a missing key fails with a NullPointerException. Example:
                // "isAttention" of 1 sends IsPraise true; any other value sends false.
                intent.putExtra("attentionCnt", Integer.parseInt(map.get("attentionCnt").toString()));
                intent.putExtra("commentCnt", Integer.parseInt(map.get("commentCnt").toString()));
                if (Integer.parseInt(map.get("isAttention").toString()) == 1) {
                    intent.putExtra("IsPraise", true);
                } else {
                    intent.putExtra("IsPraise", false);
                }
                // Uses the same extra names that onActivityResultFaBuNewThingDetails reads.
                intent.putExtra("isDel", false);
                intent.putExtra("id", map.get("id").toString());
                myPraisePoint(intent);
            }

            @Override
            protected boolean myIsShowLocation() {
                return isShowLocation();
            }

            @Override
            protected void myItemClickToActivity(int position, boolean isLeaveMsg) {
                Map<String, Object> map = mListData.get(position);
                // A local row opens details only when its ItemData state is 1, using the id stored
                // in ItemData; every other state, and a local row without ItemData, does nothing.
                // Server rows use their "id".
                if (map.containsKey("Load")) {
                    if (map.containsKey("ItemData")) {
                        MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData) map
                                .get("ItemData");
                        switch (myUploadErrItemData.getState()) {
                            case 1:
                                Intent intent = new Intent(mContext, MyActivityDetailsActivity.class);
                                intent.putExtra("thingId", myUploadErrItemData.getId());
                                intent.putExtra("isLeaveMsg", isLeaveMsg);
                                intent.putExtra("position", position);
                                intent.putExtra("intType", mIntType);
                                // Request code 243 is shared with the leave-message path below, so
                                // the caller's result handling sees both under one code.
                                mActivity.startActivityForResult(intent, 243);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    Intent intent = new Intent(mContext, MyActivityDetailsActivity.class);
                    intent.putExtra("thingId", map.get("id").toString());
                    intent.putExtra("isLeaveMsg", isLeaveMsg);
                    intent.putExtra("position", position);
                    intent.putExtra("intType", mIntType);
                    mActivity.startActivityForResult(intent, 243);
                }
            }

            @Override
            protected void myItemClickToThing(int position, boolean isLeaveMsg) {
                Map<String, Object> map = mListData.get(position);
                // Same gate as the activity path: a local row opens only when its state is 1.
                if (map.containsKey("Load")) {
                    if (map.containsKey("ItemData")) {
                        MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData) map
                                .get("ItemData");
                        switch (myUploadErrItemData.getState()) {
                            case 1:
                                Intent intent = new Intent(mContext, MyLeaveMessageDetailsActivity.class);
                                intent.putExtra("isShowLocation", myIsShowLocation());
                                intent.putExtra("isLeaveMsg", isLeaveMsg);
                                intent.putExtra("thingId", myUploadErrItemData.getId());
                                intent.putExtra("position", position);
                                mActivity.startActivityForResult(intent, 243);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    Intent intent = new Intent(mContext, MyLeaveMessageDetailsActivity.class);
                    intent.putExtra("isShowLocation", myIsShowLocation());
                    intent.putExtra("isLeaveMsg", isLeaveMsg);
                    intent.putExtra("thingId", map.get("id").toString());
                    intent.putExtra("position", position);
                    mActivity.startActivityForResult(intent, 243);
                }
            }

            @Override
            public void myAddListData(int pages) {
                // 传过来的数据是要获取的页数
                if (mIntLastPage != pages) {
                    // Only a page different from mIntLastPage triggers a reload; with mIntLastPage
                    // 3, a request for page 3 is dropped, so setLastPage has to be kept current
                    // for paging to advance.
                    myReGetNewThingList(pages);
                }
            }

            @Override
            protected MyUserDbInfo setCurrentMyUserDbInfo() {
                return myUserDbInfo;
            }

            @Override
            protected void myReUpload(int position, Map<String, Object> map) {
                MyLog.i(this, "重新上传 ");
                // Re-upload needs a network, both "ItemId" and "ItemData", a non-empty id and
                // state -1, the value myReadLoadData gives failed records; otherwise nothing
                // happens.
                if (MyNetWork.isNetworkAvailable(mContext)) {
                    if (map.containsKey("ItemId") && map.containsKey("ItemData")) {
                        String strItemId = map.get("ItemId").toString();
                        MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData) map
                                .get("ItemData");
                        if (!MyString.isEmptyStr(strItemId)
                                && myUploadErrItemData != null) {
                            if (myUploadErrItemData.getState() == -1) {
                                // Moving the state to 0 before starting the upload means a second
                                // tap on the same row fails the -1 check and starts no second
                                // upload.
                                myUploadErrItemData.setState(0);
                                map.put("ItemData", myUploadErrItemData);
                                MyLog.i(this, "重新上传__strItemId = " + strItemId + "myUploadErrItemData" + myUploadErrItemData);
                                // The object is created only for what its constructor does with
                                // the id and item; no reference is kept.
                                new MyDataUploadUtils(strItemId, myUploadErrItemData);
                                // refreshListData returns a new list with the row at position
                                // replaced, so it is stored back into mListData before the adapter
                                // gets it.
                                mListData = refreshListData(mListData, map, position);
                                myNewThingsAdapter.mySetList(mListData);

                            }
                        }
                    }
                }
            }

            @Override
            protected void myDel(int position, String strItemId) {
                // Deletion is left to the subclass, which gets the row position and the local item
                // id.
                myDelFailNote(position, strItemId);
            }
        };
    }

    // 判断是否显示地理位置
    protected boolean isShowLocation() {
        // Default for both the adapter and the leave-message details extra; subclasses override it
        // to hide location.
        return true;
    }

    // 删除本地上传失败的记录并刷新列表
    public void myDelFailNotes(int position, String strItemId) {
        MyLog.i(this, "删除__strItemId = " + strItemId);
        // The row is removed only when the database delete reports success; position must still
        // index the same row, since remove throws for an index outside the list.
        if (MyUpLoadErrRecordDbInfo.delItemData(strItemId, 2, 2)) {
            /* 刷新列表 */
            mListData.remove(position);
            myNewThingsAdapter.mySetList(mListData);
        }
    }

    // 是否显示上传错误列表
    public void setShowErrList(boolean isShowErrList) {
        // Read only by setListData, so it affects lists set after this call.
        this.mIsShowErrList = isShowErrList;
    }

    protected abstract void myPraisePoint(Intent intent);

    // 重新加载网络新鲜事列表页
    protected abstract void myReGetNewThingList(int page);

    // 删除上传错误数据
    protected abstract void myDelFailNote(int position, String str);

    /**
     * An empty id, as judged by MyString.isEmptyStr, turns off shop filtering of local records in
     * myReadLoadData.
     */
    protected abstract String myGetShopId();

    public MyNewThingsAdapterOne getMyNewThingsAdapterOne() {
        return myNewThingsAdapter;
    }

    public ArrayList<Map<String, Object>> getListData() {
        // Returns the current list object; because several methods replace mListData with a new
        // list, a reference kept from here can go stale.
        return mListData;
    }

    public void setListData(JSONArray listJSONArray) {
        // The parsed page is combined with the current rows by MyMapOrJson.addList and the result
        // replaces mListData; local failed uploads are put in front only when mIntLastPage is 1 at
        // this moment.
        mListData = MyMapOrJson.addList(listJSONArray.toString(), mListData);
        if (mIntLastPage == 1) {
            if (mIsShowErrList) {
                addLoadData();
            }
        }
    }

    /**
     * 新鲜事发布成功，并上传成功时，刷新列表
     */
    public void mySendNewsBroadcastSendOk(String strItemId, String id, MyUploadErrItemData myUploadErrItemData) {
        Map<String, Object> map;
        map = new HashMap<>();
        map.put("Load", true);
        map.put("ItemId", strItemId);
        // myUploadErrItemData and strItemId must not be null: the log reads the state and the loop
        // calls equals on strItemId.
        MyLog.i("当前要刷新的ItemId", " ItemId__sendOk = " + strItemId + ", State :" + myUploadErrItemData.getState());
        map.put("ItemData", myUploadErrItemData);
        int position = -1;
        // The loop does not stop at a match, so the last local row with this ItemId wins. If none
        // matches, position stays -1 and refreshListData returns an unchanged copy, so the new row
        // is not added.
        for (int i = 0; i < mListData.size(); i++) {
            Map<String, Object> mapItem = mListData.get(i);
            if (mapItem.containsKey("Load")
                    && mapItem.containsKey("ItemId")) {
                if (strItemId.equals(mapItem
                        .get("ItemId").toString())) {
                    position = i;
                }
            }
        }
        // Counts start at zero and "id" is the server id, giving the row the keys the praise and
        // click paths read.
        map.put("attentionCnt", 0);
        map.put("commentCnt", 0);
        map.put("isAttention", 0);
        map.put("id", id);
        mListData = refreshListData(mListData, map, position);
        myNewThingsAdapter.mySetList(mListData);
    }

    public void setLastPage(int lastPage) {
        this.mIntLastPage = lastPage;
    }

    /**
     * 发布新鲜事返回
     */
    public void onActivityResultFaBuNewThing(Intent data) {
        MyLog.i(this, "aaaa_新鲜事发布成功，刷新当前列表数据");
        if (data != null) {
            // 添加数据
            if (data.hasExtra("ItemId")
                    && data.hasExtra("ItemData")) {
                if (data.hasExtra("Id")) {
                    String strItemId = data.getStringExtra("ItemId");
                    String id = data.getStringExtra("Id");
                    MyLog.i(this, "aaaa_id = " + id);
                    MyUploadErrItemData myUploadErrItemData = new MyUploadErrItemData();
                    myUploadErrItemData
                            .setMyUploadErrItemParams(data
                                    .getStringExtra("ItemData"));
                    Map<String, Object> map;
                    map = new HashMap<String, Object>();
                    map.put("Load", true);
                    map.put("ItemId", strItemId);
                    myUploadErrItemData.setState(0);
                    myUploadErrItemData.setId(id);
                    map.put("ItemData", myUploadErrItemData);
                    map.put("attentionCnt", 0);
                    map.put("commentCnt", 0);
                    map.put("isAttention", 0);
                    map.put("id", id);
                    mListData.add(0, map);
                    myNewThingsAdapter.mySetList(mListData);
                }
            }
        }
    }

    /**
     * 新鲜事详情返回（数据刷新）
     */
    public void onActivityResultFaBuNewThingDetails(Intent data) {
        if (data != null) {
            int position = data.getIntExtra("position", -1);
            int attentionCnt = data.getIntExtra("attentionCnt", 0);
            int commentCnt = data.getIntExtra("commentCnt", 0);
            boolean IsPraise = data.getBooleanExtra("IsPraise", false);
            boolean isDel = data.getBooleanExtra("isDel", false);
            String id = data.getStringExtra("id");
            MyLog.d(this, "aaaa_" + id + " " + position + " " + attentionCnt + " " + commentCnt + " " + IsPraise + " " + isDel);
            if (isDel) {
                // A deletion from the details screen reloads page 1 rather than removing a row.
                myReGetNewThingList(1);
            } else {
                // The returned position can be stale if rows were added since, so when the id
                // there differs the whole list is scanned by "id" and the last match is used.
                // Example: a post prepended at index 0 moves a row from 3 to 4; the scan finds it
                // at 4.
                if (mListData.size() > position) {
                    Map<String, Object> map = mListData.get(position);
                    if (!map.get("id").toString().equals(id)) {
                        for (int i = 0; i < mListData.size(); i++) {
                            Map<String, Object> tempMap = mListData.get(i);
                            if (tempMap.get("id").toString().equals(id)) {
                                map = tempMap;
                                position = i;
                            }
                        }
                    }
                    map.put("attentionCnt", attentionCnt);
                    map.put("commentCnt", commentCnt);
                    // isAttention is reset to 0 and set to 1 only when IsPraise is true.
                    map.put("isAttention", 0);
                    if (IsPraise) {
                        map.put("isAttention", 1);
                    }
                    mListData = refreshListData(mListData, map, position);
                    myNewThingsAdapter.mySetList(mListData);
                }
            }
        }
    }

    /**
     * 本地存储的未上传的记录
     */

    private ArrayList<Map<String, Object>> addLoadData() {
        // Each record is inserted at index 0 in turn, so stored order is reversed at the top:
        // records A, B, C end up as C, B, A before the server rows.
        ArrayList<Map<String, Object>> myListLoad = myReadLoadData();
        if (myListLoad != null) {
            for (int i = 0; i < myListLoad.size(); i++) {
                mListData.add(0, myListLoad.get(i));
            }
        }
        return mListData;
    }
    private ArrayList<Map<String, Object>> myReadLoadData() {
        ArrayList<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
        try {
            MyUpLoadErrRecordDbInfo myUpLoadErrRecordDbInfo = new MyUpLoadErrRecordDbInfo();
            // The arguments 2, 2 match those given to delItemData in myDelFailNotes, so reads and
            // deletes address the same stored records.
            myUpLoadErrRecordDbInfo.myGetData(2, 2);
            if (!MyString.isEmptyStr(myUpLoadErrRecordDbInfo.mStrInfo)) {
                JSONArray jsonArrayInfo = new JSONArray(
                        myUpLoadErrRecordDbInfo.mStrInfo);
                MyLog.w(this, "有记录：" + jsonArrayInfo.length() + "条,jsonArrayInfo = " + jsonArrayInfo);
                // Maps from addList and objects from jsonArrayInfo are paired by index, so both
                // must keep the array's order and length.
                ArrayList<Map<String, Object>> mListTemp = MyMapOrJson.addList(
                        jsonArrayInfo.toString(), null);
                for (int i = 0; i < mListTemp.size(); i++) {
                    Map<String, Object> map = mListTemp.get(i);

                    JSONObject jsonObject = jsonArrayInfo.getJSONObject(i);
                    MyLog.w(this, "有记录,map = " + map);
                    map.put("Load", true);
                    MyUploadErrItemData myUploadErrItemData = new MyUploadErrItemData();
                    myUploadErrItemData.setMyUploadErrItemParams(jsonObject
                            .toString());
                    // Local records get an empty id and state -1, which is the state myReUpload
                    // requires.
                    myUploadErrItemData.setId("");
                    myUploadErrItemData.setState(-1);
                    map.put("ItemData", myUploadErrItemData);
                    // With no shop id every record is kept; otherwise only records whose "shopId"
                    // equals it, and records without "shopId" are dropped.
                    if (MyString.isEmptyStr(myGetShopId())) {
                        mList.add(map);
                    } else {
                        if (map.containsKey("shopId")) {
                            if (map.get("shopId").toString().equals(myGetShopId()))
                                mList.add(map);
                        }
                    }
                }
                return mList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 在指定的List的位置上设置值，修改数据
     */
    private ArrayList<Map<String, Object>> refreshListData(
            ArrayList<Map<String, Object>> oldListData,
            Map<String, Object> newMap, int position) {
        // A new list is built rather than editing oldListData, so the adapter receives a different
        // list object on each refresh.
        ArrayList<Map<String, Object>> newArrayList = new ArrayList<Map<String, Object>>();
        // A position of -1, or one equal to the size, passes the check but matches no index,
        // giving an unchanged copy; with size 5 and position 2, index 2 is replaced. A null list
        // is returned as null.
        if (oldListData != null && oldListData.size() >= position) {
            for (int i = 0; i < oldListData.size(); i++) {
                Map<String, Object> itemMap = oldListData.get(i);
                if (i == position) {
                    newArrayList.add(newMap);
                } else {
                    newArrayList.add(itemMap);
                }
            }
        } else {
            newArrayList = oldListData;
        }
        return newArrayList;
    }
}
