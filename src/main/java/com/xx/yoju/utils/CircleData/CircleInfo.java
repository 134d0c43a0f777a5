/*
 * Plain data holder for one business circle, filled field by field from server JSON and handed to
 * callers whole. Every field starts at a default (empty string, 0, -1 or an empty collection), and
 * that default stays whenever the server omits the matching key.
 */
package com.xx.yoju.utils.CircleData;

import java.util.ArrayList;
import java.util.Map;

public class CircleInfo {
    public String       id                  = "";           // 商圈id
    public String       name                = "";           // 商圈名称
    /**
     * -1 stays when the response has no perPerson, so a missing value can be told apart from a
     * received 0.
     */
    public double       perPerson           = -1;           // 人均
    public String       info                = "";           // 商圈介绍
    public String       pic                 = "";           // 商圈图标
    public String       phone               = "";         // 商圈电话
    public int          attentionCnt        = 0;
    public String       address             = "";               // 商圈地址
    /**
     * Longitude and latitude stay at -1 when not received, so check for -1 before treating the
     * pair as a real location.
     */
    public double       longitude           = -1;         // 商圈经度
    public double       latitude            = -1;         // 商圈 纬度
    public int          isJoin              = 0; // 1是已加入
    public int          allActiveCnt        = 0;          // 动态发布数
    public int          sceneCnt            = 0;             // 情景发布数
    public String       activityTip         = "";          // 当前活动提醒
    public String       activityTipName     = "";
    public int          activityTipCount    = 0;
    /**
     * Lists start empty rather than null, so they can be passed to list-filling helpers and
     * iterated without a null check.
     */
    public ArrayList<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
    public long         shopWinningId       = 0;
    public int          type                = 0;
    public int          userSiteCount       = 0;
    public ArrayList<Map<String, Object>> userSiteList = new ArrayList<Map<String, Object>>();
    public String       wifi                = "";
    public String       wifiPwd             = "";
    // 认证
    public int          isCertification     = 0;
    // 当前活动参数
    public long         activityId          = 0;
    public String       activityName        = "";   
    public String       activityPic         = "";
    public String       activityThingId     = "";
    public ArrayList<Map<String, Object>> thingList = new ArrayList<Map<String, Object>>();
    // 到家业务类型
    public String       serviceType         = "";
    public String       bindUserId          = "";                         
    public ArrayList<Map<String, Object>> activityList = new ArrayList<Map<String, Object>>();
    /**
     * Empty arrays by default, so reading length never meets null.
     */
    public String[]     liveUrls            = new String[] {};
    public String[]     livePics            = new String[] {};

    public CircleInfo() {
    }

    @Override
    public String toString() {
        // The arrays are appended in Java's default array form (type and hash), not element by
        // element, while the lists print the contents of their maps.
        return "CircleInfo = id:" + id + ",name:" + name + ",perPerson:"
                + perPerson + ",info:" + info + ",pic:" + pic + ",phone:"
                + phone + ",attentionCnt:" + attentionCnt + ",address:"
                + address + ",longitude:" + longitude + ",latitude:" + latitude
                + ",isJoin:" + isJoin + ",allActiveCnt:" + allActiveCnt
                + ",allActiveCnt:" + allActiveCnt + ",activityTip:"
                + activityTip + ",liveUrls:" + liveUrls + ",livePics:"
                + livePics + ",pics:" + pics + ",wifi:" + wifi + ",wifiPwd:"
                + wifiPwd + ",shopWinningId:" + shopWinningId + ",type:" + type
                + ",userSiteCount:" + userSiteCount + ",userSiteList:"
                + userSiteList + ",activityList:" + activityList;

    }

}
