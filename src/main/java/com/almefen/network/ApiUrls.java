/*
 * Holds the server base addresses and the relative request paths that the app joins into request
 * URLs, such as apiBase + uploadTxtPath. When the class is first initialized, the static block
 * picks each base from the debug or the release host set according to AppStatus.isDebug. It then
 * lets the chang.server system property replace all of them with one value. Every field is public,
 * static and non-final, so any code may reassign one at run time, and every later read sees the
 * change. Most hosts end with a slash and most paths start without one, so plain concatenation
 * usually yields exactly one separator.
 */
package com.almefen.network;

import voice.global.AppStatus;

public final class ApiUrls {
    /**
     * The static block does not set serverIp or serverPort, so neither isDebug nor the
     * chang.server override changes them.
     */
    public static String serverIp = "203.0.113.10";
    public static int serverPort = 2011;
    public static String appSlogan = "Singalong";
    /**
     * siteUrl and homeUrl are part of the override chain, so they must stay declared above the
     * static block. Static field initializers and static blocks run in textual order, and an
     * initializer placed below the block would run after it and undo the override.
     */
    public static String siteUrl = "http://www.singalong.example/";

    /**
     * The six bases start as null and get their values only in the static block below. That block
     * finishes during class initialization, so code in other classes reads them already set unless
     * something later assigns null.
     */
    public static String apiBase = null;
    public static String webBase = null;
    public static String uploadBase = null;
    public static String webPortBase = null;
    public static String picBase = null;
    public static String songBase = null;

    /**
     * final fixes only the array reference; its single element can still be replaced through the
     * array.
     */
    public static final String[] keywords = {"isFirst"};

    /**
     * The debug and release host fields are private and reach callers only through the bases.
     * Their initializers sit above the static block, so they already hold their values when it
     * reads them. In debug mode, upload requests go to the same host as API requests, since
     * debugUploadHost equals debugApiHost.
     */
    private static String debugApiHost = "http://ktvapitest.singalong.example/";
    private static String debugWebHost = "http://ktvtest.singalong.example/";
    private static String debugUploadHost = "http://ktvapitest.singalong.example/";
    private static String debugWebPortHost = "http://ktvtest.singalong.example:88";
    /**
     * The debug picture host is the release picture host with one extra path segment, so debug and
     * release picture URLs differ only in that segment.
     */
    private static String debugPicHost = "http://upic.mediacdn.example/Debug/";
    /**
     * The song host is the same string in both sets, so songBase does not change with isDebug.
     */
    private static String debugSongHost = "http://vvsong.mediacdn.example/";

    /**
     * Release hosts are chosen when AppStatus.isDebug is false; unlike the debug set, the upload
     * host here differs from the API host.
     */
    private static String releaseApiHost = "http://ktvapi.singalong.example/";
    private static String releaseWebHost = "http://www.singalong.example/";
    private static String releaseUploadHost = "http://ktvupload.singalong.example/";
    private static String releaseWebPortHost = "http://www.singalong.example:88/";
    private static String releasePicHost = "http://upic.mediacdn.example/";
    private static String releaseSongHost = "http://vvsong.mediacdn.example/";

    /**
     * isDebug does not switch homeUrl; it keeps the release value in debug mode and changes only
     * through the chang.server override or a direct assignment.
     */
    public static String homeUrl = "http://www.singalong.example/";
    /**
     * musicUrl is outside both the debug/release choice and the override, so it stays fixed in
     * every mode.
     */
    public static String musicUrl = "http://m.hao123.com/n/v/yinyue?tn=sinashow";

    static {
        // AppStatus.isDebug is read just once, when this class is initialized, and changing it
        // afterwards moves no base, so it must be settled before the first access to ApiUrls. Each
        // ternary picks one host per base; for example, isDebug true gives apiBase = debugApiHost.
        apiBase = AppStatus.isDebug ? debugApiHost : releaseApiHost;
        webBase = AppStatus.isDebug ? debugWebHost : releaseWebHost;
        uploadBase = AppStatus.isDebug ? debugUploadHost : releaseUploadHost;
        webPortBase = AppStatus.isDebug ? debugWebPortHost : releaseWebPortHost;
        picBase = AppStatus.isDebug ? debugPicHost : releasePicHost;
        songBase = AppStatus.isDebug ? debugSongHost : releaseSongHost;
        // The setting chang.server (say http://127.0.0.1:8080/) points every base at one server.
        String server = System.getProperty("chang.server");
        // The override is applied after the debug or release pick, so when the property is set it
        // wins over both. When the property is absent, getProperty returns null and the pick
        // stands.
        if (server != null) {
            // The chained assignment gives all eight fields the same string, so API, web, upload,
            // picture and song requests all go to one server. The value is used as is, and paths
            // are appended with no separator, so it needs a trailing slash: a value S makes
            // apiBase + loginV17Path equal S followed by V17/User/Login.
            apiBase = webBase = uploadBase = webPortBase = picBase = songBase = homeUrl = siteUrl = server;
        }
    }

    // ---------------------------- Comment
    // ----------------------------
    public static String addCommentPath = "Comment/AddComment.ashx";
    public static String deleteCommentPath = "Comment/DeleteComment.ashx";
    public static String deleteCommentReplyPath = "Comment/DeleteCommentReply.ashx";
    public static String getCommentReplyPath = "Comment/GetCommentReply.ashx";
    /**
     * Paths come in two styles even within one group: older ones end in .ashx, and newer ones
     * carry a version prefix such as V16 and no suffix. Each string is sent exactly as written, so
     * the group it sits in does not tell you its style.
     */
    public static String getWorkCommentsPath = "V16/Comment/GetWorkComments";
    public static String replyCommentPath = "Comment/ReplyComment.ashx";

    // ---------------------------- KTVRelated
    // ----------------------------
    public static String getHotSongsPath = "KTVRelated/GetHotSongs.ashx";
    public static String getNewestSongsPath = "KTVRelated/GetNewestSongs.ashx";
    public static String getSingersListPath = "KTVRelated/GetSingersList.ashx";
    public static String getSongListPath = "KTVRelated/GetSongList.ashx";
    public static String getUserPhotosPath = "KTVRelated/GetUserPhotos.ashx";

    public static String getWorkScoreRankPath = "KTVRelated/GetWorkScoreRank.ashx";

    public static String getArtistSongListPath = "KTVRelated/GetArtistSongList.ashx";
    public static String getSongTypeListPath = "KTVRelated/GetSongTypeList.ashx";
    public static String getTypeSongListPath = "KTVRelated/GetTypeSongList.ashx";
    public static String searchSongListPath = "KTVRelated/SearchSongList.ashx";

    // ---------------------------- KTVRelated v13
    // ----------------------------
    public static String hotKeywordsPath = "v13/vod/hotkeywords";

    /**
     * The v13 paths use a lower-case version prefix and mixed-case segments (Vod here, vod in
     * hotKeywordsPath). Paths are concatenated verbatim, so any case difference reaches the server
     * unchanged.
     */
    public static String vodTopicsPath = "v13/Vod/Topics";
    public static String vodBannerSelectPath = "v13/Vod/BannerSelect";
    public static String singerTopicsPath = "v13/Singer/topics";
    public static String singerSelectByTopicPath = "v13/Singer/SelectByTopic";
    public static String songTopicsPath = "v13/Song/topics";
    public static String songSelectByTopicPath = "v13/Song/SelectByTopic";
    public static String songRankingPath = "v13/Song/ranking";
    public static String songSelectByRankingPath = "v13/Song/SelectByRanking";

    // ---------------------------- User
    // ----------------------------
    public static String addToBlackListPath = "User/AddToBlackList.ashx";
    public static String cancelFollowUserPath = "User/CancelFollowUser.ashx";
    public static String deleteUserPhotoPath = "User/DeleteUserPhoto.ashx";
    public static String followUserPath = "User/FollowUser.ashx";
    public static String getFansListPath = "V16/User/GetFansList";
    public static String getFollowListPath = "V16/User/GetFollowList";
    public static String getLeftFlowerCountPath = "User/GetLeftFlowerCount.ashx";

    public static String getNoticePath = "User/GetNotice.ashx";

    public static String getRelationNumPath = "User/GetRelationNum.ashx";
    public static String getUserAchievementPath = "User/GetUserAchievement.ashx";
    public static String getUserGoldPath = "User/GetUserGold.ashx";
    public static String getUserInfoPath = "User/GetUserInfo.ashx";
    public static String getUserRelationPath = "User/GetUserRelation.ashx";
    public static String getUserStatisticsPath = "V16/User/GetUserStatistics";
    public static String getUserTitlesPath = "User/GetUserTitles.ashx";
    /**
     * Several login paths coexist (this one, loginV15Path, loginV16Path and loginV17Path). Each is
     * a separate field, and which one a request uses depends only on which field the caller reads.
     */
    public static String loginPath = "User/login.ashx";
    public static String logoutPath = "User/logout.ashx";
    public static String removeFromBlackListPath = "User/RemoveFromBlackList.ashx";
    public static String getBlackListPath = "V16/User/getBlackList";
    public static String reportUserPath = "User/Report.ashx";
    public static String searchUsersPath = "V16/User/SearchUsers";
    public static String sendItemPath = "User/SendItem.ashx";
    public static String setUserHeadPath = "User/SetUserHead.ashx";
    public static String updateUserInfoPath = "User/UpdateUserInfo.ashx";
    public static String updateUserTitlesPath = "User/UpdateUserTitles.ashx";
    public static String uploadPhotoPath = "User/uploadPhoto.ashx";
    public static String getUserInfoListPath = "User/getUserInfoList.ashx";
    /**
     * Unlike its .ashx neighbours, this path has neither a suffix nor a version prefix.
     */
    public static String getUserCoinsPath = "User/GetUserCoins";

    // ---------------------------- User
    // ----------------------------
    public static String loginExchangePath = "Authorize/LoginExchange";
    public static String selectByRecommendPath = "V16/User/SelectByRecommend";

    public static String messageSelectPath = "v13/message/select";
    public static String commentSelectPath = "v14/comment/select";
    public static String loginV15Path = "V15/User/login";
    /**
     * bindPath and unbindPath have v17 counterparts further down (bindV17Path and unbindV17Path),
     * and both pairs remain available as separate fields.
     */
    public static String bindPath = "V16/User/Bind";
    public static String unbindPath = "V16/User/UnBind";
    public static String giftSelectPath = "V15/Gift/select";

    // ---------------------------- User v13
    // ----------------------------
    public static String photoUploadPath = "v13/photo/upload";
    /**
     * setcover exists under both userphoto and workphoto; the two paths differ only in that
     * segment, so the wrong field silently targets the other route.
     */
    public static String userPhotoSetCoverPath = "v13/userphoto/setcover";
    public static String setHeadPhotoPath = "v13/user/setheadphoto";

    // ---------------------------- WorkPhoto
    // ----------------------------
    public static String workPhotoSetCoverPath = "v13/workphoto/setcover";
    /**
     * Shared prefixes such as v13/workphoto/ are written out in every string rather than kept in
     * one field, so moving a group to another version means editing each path.
     */
    public static String workPhotoSelectPath = "v13/workphoto/Select";
    public static String workPhotoSetPath = "v13/workphoto/Set";
    public static String workPhotoDeletePath = "v13/workphoto/Delete";
    // ---------------------------- UserPhoto
    // ----------------------------
    public static String userPhotoSelectPath = "v13/userphoto/select";
    public static String photoCountPath = "v13/photo/count";
    public static String photoStatPath = "v13/photo/stat";
    public static String workPhotoStatPath = "v13/workphoto/stat";
    public static String photoFavoritePath = "v13/photo/favorite";

    // ---------------------------- User v16
    // ----------------------------
    public static String getUserBaseInfoPath = "v16/User/getUserBaseInfo";// 获取用户基础信息－－用户的详细信息
    public static String modifyLocationPath = "v16/User/modifyLocation";// 修改用户地理位置

    // ---------------------------- Work
    // ----------------------------
    public static String deleteWorkPath = "Works/DeleteWork.ashx";
    public static String modifyWorkHidePath = "V16/Works/modifyWorkHide";

    /**
     * Field names and values can differ in spelling. The value, here GetHotest, is what goes into
     * the URL, so renaming a field never changes a request.
     */
    public static String getHottestUsersPath = "V16/Works/GetHotestUsers";
    public static String getHottestWorksPath = "V16/Works/GetHotestWorks";
    public static String recommendWorksPath = "V16/Works/Recommend";
    public static String getRankContentPath = "V16/Works/GetRankContent";

    public static String getWorkRankListPath = "Works/GetRankList.ashx";
    public static String getUserWorksPath = "Works/GetUserWorks.ashx";
    public static String getWorkPath = "V16/Works/GetWork";
    public static String getSongWorksPath = "V16/Works/GetSongWorks";
    /**
     * This path begins with lower-case works/ while its neighbours use Works/; the string is
     * appended unchanged.
     */
    public static String updateWorkStatusPath = "works/UpdateWorkStatusId.ashx";
    public static String updateWorkTencentIdPath = "/V15/Works/UpdateWorkTencentId";
    public static String addWorkListenNumPath = "Works/AddWorkListenNum.ashx";

    // ---------------------------- Works
    // ----------------------------
    public static String collectWorkPath = "Works/CollectWork";
    /**
     * The collect paths carry no version prefix and no .ashx suffix, while selectByCollectPath
     * right after them carries V16.
     */
    public static String cancelCollectPath = "Works/CancelCollect";
    public static String selectByCollectPath = "V16/Works/SelectByCollect";
    public static String selectByUserPath = "V16/Works/SelectByUser";

    public static String selectByAttentionUserPath = "V16/Works/SelectByAttentionUser";

    // ---------------------------- UserAction
    // ----------------------------
    public static String userActionSelectPath = "V16/UserAction/Select";
    /**
     * userActionSelectPath and userActionAddPath repeat the V16/UserAction/ prefix in full.
     */
    public static String userActionAddPath = "V16/UserAction/Add";

    // ---------------------------- Statistics
    // ----------------------------
    public static String clientInstallPath = "Statistics/ClientInstall.ashx";
    /**
     * Every statistics path uses the .ashx style, and the class has no versioned counterpart for
     * any of them.
     */
    public static String clientLoginPath = "Statistics/ClientLogin.ashx";
    public static String clientOnlineTimePath = "Statistics/ClientOnlineTime.ashx";
    public static String clientRecordPath = "Statistics/ClientRecord.ashx";
    public static String addSongDownloadNumPath = "Statistics/AddSongDownloadNum.ashx";
    public static String addUserSingNumPath = "Statistics/AddUserSingNum.ashx";
    public static String addUserSaveRecordNumPath = "Statistics/AddUserSaveRecordNum.ashx";

    // ---------------------------- Push
    // ----------------------------
    public static String getPushMessagesPath = "Push/GetPushMessages.ashx";

    // ---------------------------- Start
    // ----------------------------
    public static String startupScreenPath = "v13/run/StartupScreen";

    // ---------------------------- Activity
    // ----------------------------
    public static String newActivityPath = "v13/activity/new";// 最新一条活动
    /**
     * activityPath ends in .aspx, as do roomWebPagePrefix and historyPagePath further down, while
     * newActivityPath above uses the versioned style.
     */
    public static String activityPath = "Activity/Activity.aspx";

    // ----------------------------- Web Html file
    // ----------------------------
    public static String webActivityIndexPath = "Web/Activity/index";
    /**
     * The first segment of the web paths varies in case (Web, web, gift); each is appended exactly
     * as written.
     */
    public static String giftIndexPath = "gift/index";
    public static String webHelpIndexPath = "web/help/index";
    public static String webAppRecommendPath = "web/app/recommend";// 推荐应用

    // ---------------------------- User- v16
    // ----------------------------
    public static String registPath = "V16/User/Regist";
    /**
     * registPath and the login paths from V16 onward carry no suffix; loginV16Path and
     * loginV17Path differ only in the version segment.
     */
    public static String loginV16Path = "V16/User/Login";
    public static String loginV17Path = "V17/User/Login";
    /** 获取金币表 */
    public static String getCoinTablePath = "v16/Coin/getCoinTable";
    /** 创建支付宝订单 */
    public static String createAlipayOrderPath = "V16/Aplipay/CreateOrder";
    /** 新的礼物列表 */
    public static String getGiftListPath = "V16/Gift/getGiftList";
    /** 获取好友房间列表 */
    public static String getFriendsRoomListPath = "v16/room/getFriendsRoomList";
    /** 获取用户列表信息 */
    public static String getUserListPath = "V16/User/getUserList";
    /** 获取收藏的房间列表 */
    public static String getFavRoomListPath = "v16/Room/getFavRoomList";
    /** 创建房间 */
    public static String createRoomPath = "v16/Room/create";
    /** 根据房间档次购买房间 */
    public static String buyRoomWithCoinTablePath = "v16/Room/buyRoomWithCoinTable";
    /** 根据人气的排序获取房间列表 */
    public static String getRankingRoomListPath = "v16/room/getRankingRoomList";
    /** 获取人气房间列表 */
    public static String getHotRoomListPath = "v16/room/getHotRoomList";
    /** 获取消费房间列表 */
    public static String getRoomListByConsumePath = "v16/room/getRoomListByConsume";
    /** 获取首页房间列表 */
    public static String getRoomListByHomePagePath = "v16/room/getRoomListByHomePage";
    /** 获取房间总榜列表 */
    public static String getRoomListByTotalPath = "v16/room/getRoomListByTotal";
    /** 获取推荐房间列表 */
    public static String getRecommendRoomListPath = "v16/room/getRecommendRoomList";
    /** 搜索房间 */
    public static String searchRoomPath = "v16/room/searchRoom";
    /** 获取房间基础信息 */
    public static String getRoomBaseInfoPath = "v16/room/getRoomBaseInfo";
    /** 判断房主是否已经存了房间 */
    public static String isExistMyselfRoomPath = "v16/room/isExistMyselfRoom";
    /** 修改房主自己房间信息 */
    public static String modifyMyselfRoomInfoPath = "v16/room/modifyMyselfRoomInfo";
    /** 修改房主自己房间logo */
    public static String modifyMyselfRoomPhotoPath = "v16/room/modifyMyselfRoomPhoto";
    /** 获取房间升级信息 */
    public static String getUpgradeRoomInfoPath = "v17/room/getUpgradeRoomInfo";
    /** 房间升级 */
    public static String upgradeRoomPath = "v16/room/upgradeRoom";
    /** 分享房间 */
    public static String shareRoomPath = "V16/Room/shareRoom";
    /** 获取房间昨天的统计信息 */
    public static String roomYesterdayStatisticsPath = "V16/Room/getRoomStatisticsInYesterday";
    /** 获取我所有房间的收入 */
    public static String allRoomIncomePath = "V16/Room/getAllRoomIncomeOfMy";
    /** 获取房间的收入记录 */
    public static String roomIncomeRecordPath = "V16/Room/getIncomeRecordOfRoom";
    /** 获取房间的设置信息 */
    public static String roomSettingPath = "V16/Room/getRoomSetting";
    /** 获取用户收到的礼物记录 */
    public static String receivedGiftRecordPath = "v16/User/getUserReceivedGiftRecord";
    /** 用户获取任务信息列表 */
    public static String userTaskListPath = "v16/Task/getUserTaskList";
    /** 房间内获取任务 */
    public static String roomTaskListPath = "v16/Task/getRoomTaskListByRoomId";
    /** 获取消息列表 */
    public static String userMessageListPath = "v17/Msg/getUserMessageList";
    /** 按类型获取用户消息 */
    public static String userMsgByTypePath = "v16/Msg/getUserMsgByType";
    /** 获取消息的详情 */
    public static String messageDetailPath = "v16/Msg/getMessageDetail";
    /** 获取被评论的列表 */
    public static String receivedCommentsListPath = "v16/Msg/getReceivedCommentsList";
    /** 平台登录 */
    public static String platformLoginPath = "V17/User/platformlogin";
    /** 修改密码 **/
    public static String modifyPasswordPath = "V16/User/modifyPassword";
    /** 获取用户成就信息 */
    public static String getUserAchievementV16Path = "v16/User/getUserAchievement";
    /** 送礼接口 */
    public static String sendItemV16Path = "v16/User/sendItem";
    /** 获取歌曲信息 */
    public static String getSongPath = "v16/Song/getSong";
    /** 添加歌曲纠错信息 */
    public static String songFeedBackPath = "V16/Song/FeedBack";
    /** 支付宝网页支付 */
    public static String alipayWebPayPath = "pay/WebPay/Alipay";
    /** 添加评论 */
    public static String addCommentV16Path = "V16/Comment/AddComment";
    /** 房间页面webview 的地址 */
    public static String roomWebPagePrefix = "Room.aspx?code=";
    /** 获取用户金币 */
    public static String getUserCoinPath = "v16/User/getUserCoin";
    /** 上传作品 */
    public static String uploadWorkPath = "V16/Works/UploadWork";
    /** 获取用户部分信息 */
    public static String getUserSomeInfoPath = "V16/User/getUserSomeInfo";
    /** 清除已经收藏的房间 */
    public static String delUserFavRoomPath = "V16/Room/delUserFavRoom";
    /** 获取用户等级进度 */
    public static String getUserLevelProgressPath = "v16/User/getUserLevelProgress";
    /** 分享作品 */
    public static String shareWorkPath = "v16/Works/ShareWork";
    /** 上传作品 */
    public static String uploadWorkAltPath = "V16/Works/UploadWork";
    /** 验证黑名单接口 */
    public static String verifyBlackListPath = "v16/User/verifyBlackList";
    /** 等级说明 */
    public static String levelInfoPath = "web/Help/levelinfo";
    /** 验证鲜花兑换金币 */
    public static String verifyExchangeCoinPath = "v16/User/verifyExchangeCoinFromFlower";
    /** 房间信息获取 */
    public static String getRoomInfoPath = "v16/Room/getRoomInfo";
    /** 获取启动配置信息 */
    public static String getConfigInfoPath = "V16/StartConfig/getConfigInfo";
    /** 歌名歌手搜索接口 */
    public static String searchSongListV16Path = "V16/Song/SearchSongList";
    /** 获取主管理的房间列表 */
    public static String getRoomListByManageUidPath = "v16/Room/getRoomListByManageUid";
    /** 历史记录页面 */
    public static String historyPagePath = "history.aspx";

    // ---------------------------- User- v17
    // ----------------------------
    /** 第三方绑定 */
    public static String bindV17Path = "v17/User/Bind";
    /** 第三方解绑 */
    public static String unbindV17Path = "v17/User/UnBind";
    /** 喇叭记录 */
    public static String getSentHornRecordPath = "v16/Horn/getSentHornRecord";
    /** 获取主题块 */
    public static String getBlockTopicPath = "V16/Vod/getBlockTopic";
    /** 按主题获取歌曲 */
    public static String selectByTopicV16Path = "V16/Song/selectByTopic";
    /** 按主题块获取歌曲 */
    public static String selectByBlockTopicPath = "V16/Song/selectByBlockTopic";
    /** 获取喇叭价格表 */
    public static String getHornTablePath = "v17/Horn/getHornTable";
    /** 获取房间作品列表 */
    public static String getRoomWorksListPath = "v16/room/getRoomWorksList";
    /** 设为经典或者取消设置 */
    public static String modifyRoomWorkClassicStatusPath = "v16/room/modifyRoomWorkClassicStatus";
    /** 房间内资料管理－－歌曲删除操作 */
    public static String delRoomWorkPath = "v16/room/delRoomWork";
    /** 获取作品统计数 */
    public static String getWorkStaticNumPath = "V16/Works/GetWorkStaticNum";
    /** 修改用户来源 */
    public static String modifySourcePath = "V16/User/modifySource";
    /** 获取识别码 */
    public static String getCodePath = "V16/user/GetCode";
    /** 获取房间等级排行 */
    public static String getRoomLevelRankingPath = "v16/Room/GetRoomLevelRanking";
    /** 获取作品排行列表 */
    public static String getWorkRankListV16Path = "V16/Works/GetRankList";
    /** 获取用户等级排行 */
    public static String getUserLevelRankingPath = "V16/User/GetUserLevelRanking";
    /** 获取合唱历史列表 */
    public static String getHistoryListByChorusPath = "v16/room/getHistoryListByChorus";
    /** 房间歌曲点赞或弃赞 */
    public static String songVotePath = "v16/room/songVote";
    /** 修改房间作品的合唱状态 */
    public static String modifyRoomWorkChorusStatusPath = "v16/room/modifyRoomWorkChorusStatus";
    /** 删除消息－－消息中心 */
    public static String delMessagesPath = "V17/Msg/DelMessages";
    /** 批量关注用户 */
    public static String focusUsersPath = "V16/User/FocusUsers";
    /** 按微博ID关注用户 */
    public static String followUserByWeiboIdsPath = "V16/User/FollowUserByWeiboIds";
    /** 修改平台密码 */
    public static String modifyPlatformPasswordPath = "V16/User/modifyPlatformPassword";
    /** 验证是否设置过密码 */
    public static String checkFirstPasswordPath = "V16/user/CheckFirstPassword";
    /** 关注所有用户 */
    public static String focusUsersAllPath = "V16/User/FocusUsersAll";
    /** 获取红包领取列表 */
    public static String getReceiveListPath = "RedPacket/GetReceiveList?";
    /** 领取红包 */
    public static String receiveRedPacketPath = "RedPacket/ReceiveRedPag?";
    /** 获取充值广告 */
    public static String rechargeAdvertisementPath = "v16/Coin/RechargeAdvertisement";
    /**获取包裹内容接口*/
    public static String getUserParcelPath = "v17/parcel/getUserParcel";
    /**发送包裹物品接口*/
    public static String sendGoodsPath = "v17/parcel/sendGoods";
    /**搜索用户接口*/
    public static String fuzzySearchUserPath = "v17/user/fuzzySearch";
    /**
     * 按任务获取物品
     */
    public static String getGoodsByTaskPath = "v17/parcel/getGoodsByTask";
    /**获取包裹接收消息列表接口*/
    public static String getGoodsMsgListPath = "v17/parcel/getGoodsMsgList";
    /**接收包裹*/
    public static String receiveGoodsPath = "v17/parcel/receiveGoods";
    /**删除包裹接收消息*/
    public static String delReceiveMsgPath = "v17/parcel/delReceiveMsg";
    /**
     * 获取作品列表
     */
    public static String getWorkListPath = "V17/Works/getWorkList";
    /**
     * 获取房间作品列表
     */
    public static String getRoomWorkListPath = "V17/Works/getRoomWorkList";
    /**
     * 获取我发起的合唱列表
     */
    public static String getOriginatorChorusListPath = "v17/works/getOriginatorChorusList";
    /**
     * 获取我参与的合唱列表
     */
    public static String getParticipationChorusListPath = "V17/Works/getParticipationChorusList";
    /**
     * 获取隐藏作品列表
     */
    public static String getHideListPath = "V17/Works/getHideList";
    /**
     * 修改作品合唱状态
     */
    public static String modifyWorkChorusStatusPath = "V17/Works/modifyWorkChorusStatus";
    /** 获取红包创建限制 **/
    public static String getCreatRestrictionPath = "v17/RedPacket/getCreatRestriction";
    /**举报作品*/
    public static String reportWorkPath = "v16/Works/Report";
    /**发送短信验证码*/
    public static String sendSmsCodePath = "v17/phone/sendSMSCode";
    /**绑定手机*/
    public static String bindPhonePath = "v17/phone/bind";
    /**解绑手机*/
    public static String unbindPhonePath = "v17/phone/unbind";
    /**手机绑定状态--是否绑定手机*/
    public static String verifyPhoneStatusPath = "v17/phone/verifyPhoneStatus";
    /**手机注册账号*/
    public static String registByPhonePath = "v17/phone/RegistByPhone";
    /**验证短信验证码*/
    public static String verifyPhoneCodePath = "v17/phone/verifyPhoneCode";
    /**修改手机号*/
    public static String changePhoneNumPath = "v17/phone/changePhoneNum";
    /**添加评论*/
    public static String addCommentV17Path = "V17/Comment/AddComment";
    /**获取回复评论列表*/
    public static String replyCommentsListPath = "V16/Msg/getReplyCommentsList";
    /**绑定推送服务*/
    public static String bindChannelPath = "v16/push/bindChannel";
    /**新歌更新*/
    public static String newSongUpdatePath = "v17/song/newSongUpdate";
    /**热歌*/
    public static String hotSongsV17Path = "v17/song/hotSongs";
    /**语言分类*/
    public static String languagesListPath = "v17/song/languagesList";
    /**语言分类歌曲*/
    public static String languagesSongsPath = "v17/song/languagesSongs";
    /**排行种类*/
    public static String rankTypeListPath = "v17/ktv/rankTypeList";
    /**主页作品*/
    public static String mainWorksListPath = "v17/ktv/mainWorksList";
    /**主页轮播图*/
    public static String mainBannerPath = "v17/advertising/mainBanner";
    /**主页分类*/
    public static String mainClassificationPath = "v17/ktv/mainClassification";
    /**搜索歌曲*/
    public static String searchSongV17Path = "v17/Song/SearchSong";
    /**关注内搜索*/
    public static String followSearchPath = "V17/User/FollowSearch";
    /**粉丝内搜索*/
    public static String fansSearchPath = "V17/User/FansSearch";
    /** 上传文本文件*/
    public static String uploadTxtPath = "V17/Upload/UploadTxt";
}
