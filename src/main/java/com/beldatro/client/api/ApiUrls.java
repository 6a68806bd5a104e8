/*
 * Builds, once at class load, the full endpoint URL for each server call by joining a path suffix
 * onto a base address chosen from AppSettings.getServerIndex(). Index 1 and index 2 use fixed
 * hosts, index 3 reads its base addresses from a properties file, and any other index leaves the
 * URL null. Every constant is a static field, so the index and, for index 3, the app context must
 * be ready before this class or any subclass such as BaseRequest is first used. Later changes to
 * the index do not rebuild the constants. Instances also carry a per-request URL through setUrl,
 * getUrl and getEndpoint.
 */
package com.beldatro.client.api;

/**
 * Holds the static URL table plus a settable per-instance URL; request classes extend it so they
 * can override getUrl and still expose the result through getEndpoint.
 */
public class ApiUrls {
    /**
     * Each constant is computed in declaration order during static initialization, so buildUrl
     * runs and logs once per endpoint, and the value never changes after that.
     */
    public static final String login = buildUrl("login");                                       // 用户登录
    public static final String logout = buildUrl("logout");                                     // 用户登出
    public static final String registerUser = buildUrl("FastUsers/register");                   // 新用户注册
    public static final String isUserExist = buildUrl("FastUsers/isExist");                     // 验证用户是否存在
    public static final String saveUserInfo = buildUrl("Userinfos/saveInfo");                   // 保存用户信息
    public static final String myFriends = buildUrl("Friends/getMyFriend");                     // 获取我的好友列表
    public static final String saveRemarks = buildUrl("Friends/saveRemarks");                   // 设置好友备注
    public static final String nearbyUsers = buildUrl("queryNearbyPelple");                     // 获取附近的人
    public static final String searchFriends = buildUrl("Friends/search");                      // 搜索好友
    public static final String userInfo = buildUrl("Userinfos/getInfo");                        // 用户详情数据
    public static final String photos = buildUrl("Photos/getPhotos");                           // 相册列表
    public static final String setAvatar = buildUrl("Photos/setAvatar");                        // 设置头像
    public static final String deletePhoto = buildUrl("Photos/delPhoto");                       // 删除照片
    public static final String deleteFriend = buildUrl("Friends/delFriend");                    // 删除好友
    public static final String addFriend = buildUrl("Friends/addFriend");                       // 添加好友
    public static final String addBlacklist = buildUrl("Friends/addBlacklist");                 // 拉黑名单
    public static final String messages = buildUrl("queryMessage");                             // 私信
    public static final String myCircles = buildUrl("myCircle");                                // 我的圈子列表
    public static final String joinedCircles = buildUrl("CircleController/getJoinedCirsByUserId");// 我加入的圈子列表
    public static final String hotCircles = buildUrl("hotCircle");                              // 热门圈子
    public static final String searchCircles = buildUrl("searchCircle");                        // 搜索圈子
    public static final String circleMessages = buildUrl("querycircleMessagesAll");             // 圈子留言
    public static final String circleComments = buildUrl("querycircleCCAll");                   // 圈子评论
    public static final String circleMemberInfo = buildUrl("queryCircleMb");                    // 圈子成员
    public static final String myFriendList = buildUrl("queryMyFriend");                        // 我的好友列表
    public static final String circleMemberByNick = buildUrl("queryCircleMbByNic");             // 按昵称查询圈子成员
    public static final String nearCircles = buildUrl("nearCircle");                            // 附近的圈子
    public static final String addCircle = buildUrl("addCircle");                               // 加入圈子
    public static final String addCircleMessage = buildUrl("addCircleMessage");                 // 添加圈子留言
    public static final String circleData = buildUrl("queryCircleData");                        // 圈子信息
    public static final String giveCircle = buildUrl("giveCircle");                             // 转让圈子
    public static final String cutCircle = buildUrl("cutCircle");                               // 剪除圈子
    public static final String quitCircle = buildUrl("outCircle");                              // 退出圈子
    public static final String newPeople = buildUrl("queryNewPeaople");                         // 新人列表
    public static final String latelyVisitors = buildUrl("Visitors/getLatelyVisit");            // 最近来访
    public static final String gifts = buildUrl("Gifts/getGifts");                              // 礼物列表
    public static final String giveGift = buildUrl("Gifts/give");                               // 送礼物
    public static final String receivedGifts = buildUrl("Gifts/getReceiveGifts");               // 收到的礼物
    public static final String removePhone = buildUrl("remPhone");                              // 移除手机号
    public static final String messageCount = buildUrl("searchMessCount");                      // 获取消息数量
    public static final String updatePassword = buildUrl("Userinfos/updatePwd");                // 更新密码
    public static final String updateLocation = buildUrl("UserLogin/updateXY");                 // 更新用户位置信息
    public static final String saveQuestions = buildUrl("UserQuestions/save");                  // 保存用户问题
    public static final String updateCircle = buildUrl("updateCircle");                         // 更新圈子详细信息
    public static final String createCircle = buildUrl("createCircle");                         // 创建圈子
    public static final String saveAvatar = buildUrl("FastUsers/saveAvatar");                   // 保存头像
    public static final String uploadPhoto = buildUrl("Photos/uploadPhoto");                    // 上传照片
    public static final String sendMessage = buildUrl("Messages/sendMessage");                  // 发送私信
    /**
     * Has its own builder because this endpoint uses a separate host family over plain http, with
     * the fixed path getRecApps instead of a caller-supplied suffix.
     */
    public static final String recApps = buildRecAppsUrl();                                     // 获得推荐APP
    
    /**
     * 生成接口地址
     */
    private static String buildUrl(String postfix) {
        // Starts as null so that an unknown server index falls through every branch and the
        // calling constant ends up null.
        String url = null;
        // The index is read on each call, but buildUrl is only called from field initializers, so
        // the constants reflect the index at class load.
        int index = com.beldatro.AppSettings.getServerIndex();
        if (index == 1) {
            // 正式
            url = new StringBuilder("https://plat.app-server.example:8080/dp-server/").append(postfix).toString();
        } else if (index == 2) {
            // 测试
            url = new StringBuilder("https://tplat.app-server.example:8080/dp-server/").append(postfix).toString();
        } else if (index == 3) {
            // For index 3 the base comes from key server3.api; if the key is missing, the
            // empty-string default makes the URL just the suffix, for example login.
            url = new StringBuilder(serverSetting("server3.api")).append(postfix).toString();
        } else {
            android.toolkit.Logger.error("error, env is ", index);
        }
        // Logs the final URL, or null for an unknown index, at error level for every endpoint
        // built.
        android.toolkit.Logger.error(url);
        return url;
    }

    /**
     * 生成推荐APP接口地址
     */
    private static String buildRecAppsUrl() {
        String url = null;
        // Follows the same index rules as buildUrl, except that index 3 reads key server3.public.
        int index = com.beldatro.AppSettings.getServerIndex();
        if (index == 1) {
            // 正式
            url = new StringBuilder("http://public.app-server.example:8080/").append("getRecApps").toString();
        } else if (index == 2) {
            // 测试
            url = new StringBuilder("http://tpublic.app-server.example:8080/").append("getRecApps").toString();
        } else if (index == 3) {
            url = new StringBuilder(serverSetting("server3.public")).append("getRecApps").toString();
        } else {
            android.toolkit.Logger.error("error, env is ", index);
        }
        android.toolkit.Logger.error(url);
        return url;
    }

    // the base URLs of server3, set in assets/server.properties
    private static String serverSetting(String key) {
        // Opens a new ConfigReader on each call, so at server index 3 the file is read once for
        // each constant; the empty-string default applies when the key is absent.
        return new com.beldatro.Tools.ConfigReader(com.beldatro.AppSettings.getAppContext(), "server.properties").getString(key, "");
    }

    /**
     * Compares against index 1, the branch that buildUrl marks as production, and reads the index
     * live instead of looking at the built constants.
     */
    public static boolean isProduction() {
        return com.beldatro.AppSettings.getServerIndex() == 1;
    }

    /**
     * Per-instance endpoint, empty until setUrl is called; subclasses that override getUrl bypass
     * it.
     */
    private String url = "";
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    /**
     * Final, so every request exposes its target through this one method, yet the result still
     * follows any getUrl override, such as the fixed endpoints in CreateCircleRequest or the
     * separate field in CircleActionRequest.
     */
    public final String getEndpoint()
    {
        return getUrl();
    }
}
