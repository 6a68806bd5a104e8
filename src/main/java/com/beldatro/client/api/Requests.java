/*
 * Static gateway to the server API: each public method builds or takes a request, pairs it with a
 * matching result type and hands both to performRequest. performRequest marks user activity,
 * builds the request, then either form-posts it or, for a FileRequest, uploads its file through
 * buildUrl, and lets the result parse the reply. Each method that returns a result object gives
 * null when performRequest reports failure, so a non-null result can still carry a non-zero code.
 * The uid and user id sent are read from AppSettings.
 */
package com.beldatro.client.api;

import android.os.Message;
import android.toolkit.CommonUtils;
import android.toolkit.HttpUtils;
import android.toolkit.Logger;
import android.toolkit.HandlerHub;

import com.beldatro.AppSettings;
import com.beldatro.Tools.HttpUploader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public final class Requests {

    /**
     * Returns true only when the user id is known, the file exists and is readable, the request
     * succeeds and the reply code is 0; each failed check is logged and gives false.
     */
    private static boolean uploadAvatar(String url, File file) {
        final String userId = AppSettings.getUserId() ;
        if(userId == null) {
            Logger.error("save Avatar, but no uid!");
            return false;
        }
        if(!file.exists() || !file.canRead()) {
            Logger.error("Save Avatar, but file not exist or can not read!");
            return false;
        }        

        // upload avatar image
        final FileUploadRequest request = new FileUploadRequest();
        request.setUrl(url);
        // The user id goes out under the key id, placed in the upload URL's query string by
        // buildUrl.
        request.addParam("id", userId);
        request.setFile(file);
        
        final BaseResult result = new BaseResult();
        if(!performRequest(request, result)) {
            return false;
        }
        
        return (result.code == 0);
    }
    
    public static boolean uploadAvatar(File file) {
        return uploadAvatar(ApiUrls.saveAvatar, file);
    }

    /**
     * The result is a UserIdResponse, whose onParsed stores the returned id in AppSettings.
     */
    public static UserIdResponse execute(RegisterRequest request) {
        final UserIdResponse result = new UserIdResponse();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    /**
     * Coordinates are sent empty and termType as android. Because the request is a LoginRequest,
     * performRequest does not call markUserOperate.
     */
    public static LoginResponse loginUser(String name, String password) {
        final LoginRequest request = new LoginRequest();
        request.userName = name;
        request.password = password;
        request.version = AppSettings.getVersionName();

        request.posX = "";
        request.posY = "";

        request.imei = AppSettings.getDeviceId();
        request.imsi = AppSettings.getSubscriberId();
        request.termType = "android";

        final LoginResponse result = new LoginResponse();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;

    }

    /**
     * Generic form post whose reply is parsed only as a BaseResult; execute2 and execute5 below do
     * the same.
     */
    public static BaseResult execute(BaseRequest request) {
        final BaseResult response = new BaseResult();

        if(!performRequest(request, response)) {
            return null;
        }

        return response;
    }

    /**
     * Sends type=1 to ApiUrls.recApps and parses the reply as a RecAppsResult.
     */
    public static RecAppsResult fetchSettings() {
        final BaseRequest request = new BaseRequest();
        request.addParam("type", "1");
        request.setUrl(ApiUrls.recApps);
        
        final RecAppsResult result = new RecAppsResult();
        
        if(!performRequest(request, result)) {
            return null;
        }
        
        return result;
    }

    /**
     * uid names the sender (send_User) and userId the receiver (reci_User), while the uid param
     * itself is the stored session uid; duration goes out as audiotime and sharedId as
     * chattingTime.
     */
    public static SendMessageResponse sendMessage(String mid, String uid, String userId, String body, File attachFile, File voiceFile, String duration, String sharedId) {
        BaseRequest request;

        // Any file makes this a FileUploadRequest; when both files are given, attachFile is the
        // one uploaded.
        if(attachFile != null || voiceFile != null) {
            final FileUploadRequest fileRequest = new FileUploadRequest();
            fileRequest.setFile(attachFile != null ? attachFile : voiceFile);
            request = fileRequest;
        } else {
            request = new BaseRequest();
        }

        // msgType is 1 for a voiceFile; otherwise an attachFile gives 2 with an empty body or 4
        // with text, and no file gives 3. Example: a photo with the caption "hi" and no voice
        // gives 4.
        String msgType = "3";

        if(voiceFile != null) {
            msgType = "1";
        } else if(attachFile != null) {
        	if(CommonUtils.isEmpty(body)){
        		msgType = "2";
        	}else{
        		msgType = "4";
        	}
        }

        request.addParam("mid", mid);
        request.addParam("uid", AppSettings.getUid());
        request.addParam("send_User", uid);
        request.addParam("reci_User", userId);
        request.addParam("msgType", msgType);
        request.addParam("msgContent", body);
        request.addParam("audiotime", duration);
        request.addParam("chattingTime", sharedId);
        // msgResc, submit_time and rela_Msg_ID are always sent as empty strings.
        request.addParam("msgResc", "");
        request.addParam("submit_time", "");
        request.addParam("rela_Msg_ID", "");
        request.setUrl(ApiUrls.sendMessage);

        final SendMessageResponse response = new SendMessageResponse();

        if(performRequest(request, response)) {
            // When the reply carries no mid, the caller's mid is kept, so the returned response
            // still has an id.
            if(CommonUtils.isEmpty(response.messageId))
                response.messageId = mid;
            return response;
        }

        return null;
    }
    
    public static CircleListResult execute(NearbyRequest request) {
        final CircleListResult result = new CircleListResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    public static UserDetailResult executeUserDetail(BaseRequest request) {
        final UserDetailResult result = new UserDetailResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    public static BaseResult execute(SaveUserInfoRequest request) {
        final BaseResult result = new BaseResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    public static BaseResult execute(UpdateCircleRequest request) {
        final BaseResult result = new BaseResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    /**
     * Only the code of the BaseResult shows whether the server accepted the change; null means
     * performRequest reported failure.
     */
    public static BaseResult execute(ChangePasswordRequest request) {
        final BaseResult result = new BaseResult();

        if(!performRequest(request, result)) {
            return null;
        }
        return result;
    }

    /**
     * Sends id as circleId, together with the stored user id and uid, to ApiUrls.circleData and
     * parses the reply as a CircleDetailResult.
     */
    public static CircleDetailResult fetchUserDetail(String id) {
        final CircleActionRequest request = new CircleActionRequest();

        request.circleId = id;
        request.userId = AppSettings.getUserId();
        request.uid = AppSettings.getUid();
        request.setUrl(ApiUrls.circleData);

        final CircleDetailResult result = new CircleDetailResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    public static BaseResult execute2(BaseRequest request) {

        final BaseResult result = new BaseResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    /**
     * Search replies share the FriendListResult parser with executeFriendList.
     */
    public static FriendListResult executeFriendSearch(BaseRequest request) { 
        final FriendListResult result = new FriendListResult();
        
        if(!performRequest(request, result)) {
            return null;
        }
        
        return result;
    }
    
    public static LatelyVisitorsResult executeLatelyVisitors(BaseRequest request) {
        final LatelyVisitorsResult result = new LatelyVisitorsResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    /**
     * Always targets ApiUrls.addCircle: through sendUserAction, action becomes the request's
     * circleId and id becomes its userId.
     */
    public static BaseResult executeAction(String action, String id) {

        return sendUserAction(ApiUrls.addCircle, action, id);
    }

    /**
     * Posts fri_id and remarks to ApiUrls.saveRemarks, together with the params added by addUid
     * and addUserId.
     */
    public static BaseResult addFriend(String id, String remark) {
        final BaseRequest request = new BaseRequest();
        request.addUid();
        request.addUserId();
        request.addParam("fri_id", id);
        request.addParam("remarks", remark);
        request.setUrl(ApiUrls.saveRemarks);

        final BaseResult result = new BaseResult();

        if(!performRequest(request, result))
            return null;

        return result;
    }

    /**
     * Posts itemId with the stored user id through executeAction; only a reply with code 0 sends
     * message 40000, carrying itemId, to HandlerHub.
     */
    public static BaseResult fetchUserInfo(String itemId) {
        final BaseResult result = executeAction(itemId, AppSettings.getUserId());
        if(result != null && result.code == 0) {
            Message msg = Message.obtain();
            msg.what = 40000;
            msg.obj = itemId;
            HandlerHub.sendMessage(msg);
        }
        return result;
    }
    
    /**
     * action is the endpoint URL, id goes out as circleId and to as userId; uid is always the
     * stored session uid.
     */
    public static BaseResult sendUserAction(String action, String id, String to) {
        final CircleActionRequest request = new CircleActionRequest();

        request.circleId = id;
        request.userId = to;
        request.uid = AppSettings.getUid();
        request.setUrl(action);

        final BaseResult result = new BaseResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;

    }

    /**
     * Used only for the file-upload query string. Values that CommonUtils.isEmpty rejects become
     * ""; others get form encoding, e.g. "a b&c" becomes "a+b%26c". If UTF-8 were unsupported, the
     * error is logged and "" is returned.
     */
    private static String urlEncode(String value) {

        if (CommonUtils.isEmpty(value))
            return "";

        String str = "";
        try {
            str = URLEncoder.encode(value, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            Logger.error(value);
            Logger.error(e);
        }
        return str;
    }


    // appends the params as a query string and uploads the request's file to that url
    private static String buildUrl(FileRequest request) {
        // The first param is joined with ? and later ones with &, so params id=7 and t=2 give
        // url?id=7&t=2.
        String str = request.getUrl();
        
        boolean first = true;
        
        for(NameValuePair param : (List<NameValuePair>) request.getParams()) {
            if(first) {
                str += "?";
                first = false;
            } else {
                str += "&";
            }
            Logger.debug("Name:" + param.getName());
            Logger.debug("Value:" + param.getValue());
            str += param.getName() + "=" + urlEncode(param.getValue());
        }
        
          
        // The upload reply bytes are decoded as UTF-8; any exception from the upload or the
        // decoding is logged, and null is returned as the response.
        byte[] result;
        String resultStr = null ;
			try {
				 result = HttpUploader.upload(request.getFile(), str);
				 resultStr = new String(result, "UTF-8");
			} catch (Exception e) {
			      Logger.error(e);
				
			}

        return resultStr ;
    }

    /**
     * Synchronized on the Requests class, so only one request runs at a time across all threads,
     * and a slow upload holds back every other call.
     */
    private static synchronized boolean performRequest(BaseRequest request, BaseResult result) {

            // Every request counts as user activity except a LoginRequest or one whose result is a
            // MessageListResponse, such as the one fetchProfile sends.
            if(!(request instanceof LoginRequest) && !(result instanceof MessageListResponse)) {
                AppSettings.markUserOperate();
    
            }
        
        // build is called first; the URL and params read below are taken from the request as it
        // stands after this call.
        request.build();
        String urlStr =   request.getUrl() ;
        Logger.debug(urlStr);
        final String response;

        if(request instanceof FileRequest) {
            response = buildUrl((FileRequest) request);
            
        } else {
            response = HttpUtils.postFormAsString(urlStr, request.getParams(), "UTF-8");
        } 
        
        Logger.debug(response);
        // The request is attached to the result before parsing, so parse has access to what was
        // sent.
        result.request = request;

        return result.parse(response);
    }
    
    public static NearPeopleResponse execute(NearPeopleRequest request) {
        final NearPeopleResponse result = new NearPeopleResponse();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }
    
    
    public static GiftListResponse executeGiftList(BaseRequest request) {
        final GiftListResponse result = new GiftListResponse();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }
    
    
    /**
     * Posts the stored uid and user id to ApiUrls.messages; because the result is a
     * MessageListResponse, performRequest skips markUserOperate.
     */
    public static MessageListResponse fetchProfile() {
        final MessageListResponse result = new MessageListResponse();
        final BaseRequest request = new BaseRequest();
        request.addParam("uid", AppSettings.getUid());
        request.addParam("userid", AppSettings.getUserId());
        request.setUrl(ApiUrls.messages);

        if(!performRequest(request, result)) {
            return null;
        }
        
        return result;
    }
    
    public static MessageSendResult executeMessageSend(BaseRequest request) {

        final MessageSendResult result = new MessageSendResult();

        if(!performRequest(request, result))
            return null;

        return result;
    }
    
    public static FriendListResult executeFriendList(BaseRequest request) {

        final FriendListResult result = new FriendListResult();

        if(!performRequest(request, result))
            return null;

        return result;
    }

    
    public static ZoneContentResult executeZoneContent(BaseRequest request) {

        final ZoneContentResult result = new ZoneContentResult();

        if(!performRequest(request, result))
            return null;

        return result;
    }

    
    public static CreateCircleResult execute(CreateCircleRequest request) {
        final CreateCircleResult result = new CreateCircleResult();

        if(!performRequest(request, result)) {
            return null;
        }

        return result;
    }

    /**
     * A CircleMessagesRequest reply is parsed as a CircleMembersResult.
     */
    public static CircleMembersResult execute(CircleMessagesRequest request) {

        final CircleMembersResult result = new CircleMembersResult();

        if(!performRequest(request, result))
            return null;

        return result;
    }
    
    public static BaseResult execute5(BaseRequest request) {

        final BaseResult result = new BaseResult();

        if(!performRequest(request, result))
            return null;

        return result;
    }

}
