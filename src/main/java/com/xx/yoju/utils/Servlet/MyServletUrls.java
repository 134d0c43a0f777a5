/*
 * Holds the app's network addresses as public static, non-final strings: base addresses for
 * requests, chat and QR code pages, then relative endpoint paths, plus isOwnPage, which tells
 * whether a URL points at one of the app's own hosts. MyServletUrlAddress.setYuMing overwrites
 * UrlAddress, OpenFireChat, OpenFireAddress and UrlMyQrCode at run time, and MySDCard uses
 * ProjectPageName as the app's folder name on external storage. Each endpoint path begins with "/"
 * while UrlAddress ends without one, so UrlAddress + UserLogin joins them with exactly one slash.
 */
package com.xx.yoju.utils.Servlet;

import android.net.Uri;

/**
 * Description: 网络接口
 */
public class MyServletUrls {
    //文件夹目录
    public static String ProjectPageName = "com.xx.yoju";
    // 长连接
    public static String OpenFireChat = "@openfire.app.example";
    /**
     * OpenFireChat is this same host with a leading "@", and each profile in MyServletUrlAddress
     * sets both fields together, so they stay in step.
     */
    public static String OpenFireAddress = "openfire.app.example";
    // 短连接
    public static String UrlAddress = "https://mobile.app.example";
    // 生成二维码连接
    public static String UrlMyQrCode = "http://s.app.example";


    //官网地址
    public static String OfficialUrl = "http://m.app.example/";

    //用户登录
    public static String UserHas = "/user";//判断用户是否存在
    /**
     * UserHas, UserAdd and UserThirdToken all hold "/user", as do many later fields; each is a
     * separate field, so editing one path leaves the others unchanged.
     */
    public static String UserAdd = "/user";//用户注册
    public static String UserThirdToken = "/user";//第三方登录
    public static String UserLogin = "/user/login";//基类登录接口
    public static String UserLogOut = "/user/logout";//退出登录
    public static String UpdateAppVersion = "/version";//检查更新接口
    /**
     * The charm ranking and the wealth ranking in UserWealthList differ only in the last segment,
     * "charm" versus "price".
     */
    public static String UserLocalTalent = "/user/rank/charm";//魅力值排行 , 用户本省魅力排行数据更新接口

    //位置接口
    public static String UpdateLocationCode = "/location";//基于城市选择接口,可以根据地域搜索

    //获取用户个人信息相关列表
    public static String UpDateBlackList = "/user";//黑名单列表
    /**
     * The upper and lower advertisement lists differ only in the upside or underside segment; both
     * end in "/city".
     */
    public static String UpDateAboveADList = "/advertisement/upside/city";//基于城市一级推广列表
    public static String UpDateBelowADList = "/advertisement/underside/city";//基于城市二级推广列表
    public static String UpDateFriendList = "/user";//好友列表
    public static String UpDateAppreciateMePeopleList = "/user/attention";//关注人员列表
    public static String UpDateMyLovePeopleList = "/user";//用户妙聊列表
    public static String UpDateUserInfo = "/user";//用户联系方式（手机、邮箱、微信、QQ）
    public static String GetUserInfo = "/user";
    public static String GetNearPersonal = "/user/city";
    public static String GetNearPersonalRecommend = "/user/recommend";
    public static String UpDateUserLocation = "/user/base";
    //用户图片列表
    public static String GetUserPisList = "/pic/user";

    //用户所参与的活动列表
    public static String GetUserPartyList = "/shop/user";

    //场景相关获取列表
    public static String GetNearCircle = "/shop/city";//附近的场次
    public static String GetSearchCircle = "/shop/search";//搜索场次
    public static String GetCircleData = "/shop";//根据场次id,获取场次信息
    public static String GetCircleUserList = "/user/shop";//获取当前场景的在场的用户列表
    public static String GetCircleSceneUserList = "/user/scene";//获取当前场景全部场次的在场的用户列表
    public static String GetCircleActivityList = "/activity/shop";//获取当前场景的附近的参与的活动列表

    //场景相关操作
    public static String CircleFocus = "/shop";//关注场次
    public static String getTaskGold = "/task/submit";//领取用户任务奖励
    //活动相关操作
    public static String GetAddActivitys = "/activity/user";//获取用户参与的所有活动列表
    public static String PartyFocus = "/shop";//关注活动
    public static String GetActivityData = "/activity";//根据活动id,获取活动详情标签
    public static String GetActivityUsers = "/user/activity";//获取当前活动详情在场用户标签
    public static String SetInterestedActivity = "/activity";//感兴趣
    //用户入场/退场
    public static String UserInSceneActivity = "/scene";//场景入场
    public static String UserOutSceneActivity = "/scene";//场景退场
    //用户现场操作
    public static String GetOnSceneActivitySignList = "/scene/sign/shop";//获取当前现场标签
    public static String UpDataUserSceneSign = "/scene/sign/shop";//更新当前用户现场标签
    public static String UpDataUserSceneMood = "/scene/mood/shop";//更新当前用户现场心情
    /**
     * "/scene/mood" is a prefix of UpDataUserSceneMood's "/scene/mood/shop" above; the two are
     * different paths.
     */
    public static String UpDataUserSceneMoodNew = "/scene/mood";//场景心情上报
    //用户送礼物操作
    public static String UserLastGetGift = "/gift/new/user";//返回用户最新收到礼物列表
    public static String UserAllGetGift = "/gift/all/user";//返回用户总共收到礼物列表
    public static String CanBuyGiftList = "/gift";//返回用户可购买的所有类型礼物列表
    public static String GiftSend = "/user";//礼物购买
    //好友关注
    public static String UserFocus = "/user";//关注用户
    public static String UserDelFirend = "/user";//删除好友
    public static String UserApplyForFirend = "/user";//发送好友申请
    public static String UserAddBlacks = "/user";//加入黑名单
    //用户桃花榜
    public static String UserWealthList = "/user/rank/price";//返回用户榜数据,如充值榜等
    //用户中奖记录
    public static String GetUserWinningRecord = "/winning/user";
    public static String DelUserWinningRecord = "/winning";//删除中奖记录


    public static String AgreeAddFriend = "/user"; //同意加为好友

    public static String DeleteBlackList = "/user"; //删除黑名单

    public static String SendFeelBack = "/feedback"; //意见反馈

    public static String UserAddPic = "/pic/user"; //添加图片
    public static String UserDelPic = "/pic"; //删除图片
    public static String UserAddPrive = "/price"; //佩戴标识
    public static String PeportPic = "/report"; //举报
    public static String Lottery = "/winning/shop"; //抽奖
    public static String ScenePaper = "/scene"; //获取当前可用的纸条信息
    public static String UserSendPaper = "/scene"; //发送纸条

    /**
     * Binding and unbinding share one path here, and the same holds for the two pairs below and
     * for BindPhone and UnbindPhone.
     */
    public static String BindingWX = "/user/wechat"; //绑微信
    public static String UnBindingWX = "/user/wechat"; //解绑微信

    public static String BindingSina = "/user/weibo"; //绑新浪
    public static String UnBindingSina = "/user/weibo"; //解绑新浪

    public static String GiftData = "/gift"; //礼物数据
    public static String BindingQQ = "/user/qq"; //绑QQ
    public static String UnBindingQQ = "/user/qq"; //解绑QQ
    public static String DataAll = "/data/all"; //配置表拉取
    public static String DataGet = "/data/get"; //单独的文件更新
    public static String GetLastVisitors = "/user/see"; //获取用户最近看过的访客
    public static String GetPriceIdInfo = "/price"; //该饰品的相关信息详情
    public static String UserShareAddCharm = "/user"; //用户分享冲魅

    public static String ShopSign = "/shop/sign"; //场景中被写上的签名
    public static String RecommedList = "/user"; //同城列表
    public static String RecommedOthers = "/user"; //更多精彩的人

    public static String CheckPhone = "/user/check/phone"; //检查手机账号是否存在
    public static String SendAuthCode = "/verificationcode/send"; //发送验证码短信
    public static String CheckAuthCode = "/verificationcode/check"; //检查验证码
    public static String ResetPasswd = "/shop/account"; //通过手机号码重置密码
    public static String CheckOldPasswd = "/user/check/password"; //检查旧密码
    public static String BindPhone = "/user/phone"; //绑定手机
    public static String UnbindPhone = "/user/phone"; //解绑手机

    public static String GetQiaoYuPersonal = "/user/loveorhate"; //俏郁用户列表

    public static String SendNewThing = "/thing/new";           //发动态
    public static String GetNewThingList = "/thing/city";//获取动态--城市
    /**
     * Both lists of followed users' posts use "/thing/friendAndAttention".
     */
    public static String GetFriendNewThingList = "/thing/friendAndAttention";//获取动态--关注--全部
    public static String GetFriendLastThing = "/thing/friendAndAttention";//获取动态--关注好友
    /**
     * "/thing" also serves removing a like, deleting a post and reading post details below.
     */
    public static String PraiseNewThing = "/thing";//点赞
    public static String DelPraiseNewThing = "/thing";//删除点赞
    public static String GetCityActivityList = "/activity/city";//获取动态--活动--附近
    public static String GetThingAttentionList = "/user/thingAttention";//获取动态-点赞动态
    public static String GetThingCommentList = "/thing/comment";//获取动态-评论列表
    public static String SendComment = "/thing/comment";//发送评论
    public static String ReportThing = "/report/thing";//动态举报
    public static String DelReportThing = "/thing";//删除动态
    public static String GetThingDetails = "/thing";//动态详情
    public static String GetTaskList = "/task/list";//任务列表
    /**
     * GetMyJoinActivityList below holds the same "/activity/addByUser" path.
     */
    public static String SendActivity = "/activity/addByUser";//发布活动
    public static String GetPersonalThing = "/thing/user";//获取个人动态（我的）

    public static String InviteOther = "/ProblemMatch";//问题匹配接口
    public static String GetServiceList = "/shopService/message/list";//拉取客服消息列表
    public static String DealServiceMessages = "/shopService/handle";//处理客服来信
    public static String GetMyJoinActivityList = "/activity/addByUser";//获取我参与的活动
    public static String GetNearSitesActivitys = "/statistic/city";//附近场次和活动
    public static String GetThingShop = "/thing/shop";//全部冒个泡人员（个数统计）

    /**
     * Same path as GetThingAttentionList, and GetPersonalDataNews shares "/thing/user" with
     * GetPersonalThing.
     */
    public static String GetSignOrPraiseList = "/user/thingAttention";//获取点赞/按键列表
    public static String GetPersonalDataNews = "/thing/user";//获取个人动态

    public static String sendUserFeelBack = "/shop/error/correction";//场景信息错误举报
    public static String DelUserLeaveMgs = "/thing/comment/id";//删除自己所发评论
    /**
     * Replies extend the comment path "/thing/comment" used by GetThingCommentList and
     * SendComment; deleting one's own comment uses "/thing/comment/id".
     */
    public static String RePlayComment = "/thing/comment/reply";//回复评论

    /** 网页是否本应用自己的（与服务器、二维码或官网地址同一主机）；网页里的 android 接口只为这些网页做事 */
    public static boolean isOwnPage(String url) {
        // A null URL, or one with no host such as a relative "page.html", yields a null host and
        // so false.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(UrlAddress).getHost())
                || host.equals(Uri.parse(UrlMyQrCode).getHost()) || host.equals(Uri.parse(OfficialUrl).getHost()));
    }
}
