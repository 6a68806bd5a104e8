/*
 * One message in a circle's content, with its replies nested as further items of the same type.
 * toJson and fromJson walk that tree recursively. toJson writes the replies under fastReviewlist,
 * while fromJson reads them from list.
 */
package com.beldatro.client.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CirContentListItem implements Serializable {

    private static final long serialVersionUID = 2877085292031293136L;

    public String send_User;// 发送者

    public String reci_User;// 接受者

    public String msgType;// 消息类型

    public String msgContent;// 消息内容

    public String msgResc;// 消息资源地址

    public String nickname;// 发送者昵称

    public String imageAddr;// 发送者头像

    public String submit_time;// 发送时间

    public String rela_Msg_ID;// 关联消息ID

    public String msg_sec;// 秒数

    public String valid;// 是否有效

    public String id;// ID

    /**
     * Raw list. toJson casts every element to CirContentListItem, so any other element type throws
     * ClassCastException.
     */
    public List fastReviewlist;

    /**
     * Null string fields are dropped, because JSONObject.put removes the key when the value is
     * null.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("send_User", this.send_User);
        jsonObject.put("reci_User", this.reci_User);
        jsonObject.put("msgType", this.msgType);
        jsonObject.put("msgContent", this.msgContent);
        jsonObject.put("msgResc", this.msgResc);
        jsonObject.put("nickname", this.nickname);
        jsonObject.put("imageAddr", this.imageAddr);
        jsonObject.put("submit_time", this.submit_time);
        jsonObject.put("rela_Msg_ID", this.rela_Msg_ID);
        jsonObject.put("msg_sec", this.msg_sec);
        jsonObject.put("valid", this.valid);
        jsonObject.put("id", this.id);
        // A null or empty reply list adds no key. Each reply's own toJson recurses into its
        // replies, so the nesting depth follows the data.
        if (fastReviewlist != null && fastReviewlist.size() > 0) {
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < fastReviewlist.size(); i++) {
                CirContentListItem item = (CirContentListItem) fastReviewlist.get(i);
                jsonArr.put(item.toJson());
            }
            jsonObject.put("fastReviewlist", jsonArr);
        }
        return jsonObject;
    }

    /**
     * A null argument does nothing; absent keys leave their fields unchanged.
     */
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null){
            if (jsonObject.has("send_User")) {
                this.send_User = jsonObject.getString("send_User");
            }
            if (jsonObject.has("reci_User")) {
                this.reci_User = jsonObject.getString("reci_User");
            }
            if (jsonObject.has("msgType")) {
                this.msgType = jsonObject.getString("msgType");
            }
            if (jsonObject.has("msgContent")) {
                this.msgContent = jsonObject.getString("msgContent");
            }
            if (jsonObject.has("msgResc")) {
                this.msgResc = jsonObject.getString("msgResc");
            }
            if (jsonObject.has("nickname")) {
                this.nickname = jsonObject.getString("nickname");
            }
            if (jsonObject.has("imageAddr")) {
                this.imageAddr = jsonObject.getString("imageAddr");
            }
            if (jsonObject.has("submit_time")) {
                this.submit_time = jsonObject.getString("submit_time");
            }
            if (jsonObject.has("rela_Msg_ID")) {
                this.rela_Msg_ID = jsonObject.getString("rela_Msg_ID");
            }
            if (jsonObject.has("msg_sec")) {
                this.msg_sec = jsonObject.getString("msg_sec");
            }
            if (jsonObject.has("valid")) {
                this.valid = jsonObject.getString("valid");
            }
            if (jsonObject.has("id")) {
                this.id = jsonObject.getString("id");
            }
            // When list is present, the old replies are replaced, never merged. A fresh ArrayList
            // sized to the array is filled in order, and each element is parsed by a new item's
            // fromJson. An empty array gives an empty list, which toJson then omits.
            if (jsonObject.has("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                fastReviewlist = new ArrayList(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    CirContentListItem item = new CirContentListItem();
                    // getJSONObject throws JSONException if an element is not a JSON object.
                    item.fromJson(jsonArray.getJSONObject(i));
                    fastReviewlist.add(item);
                }
            }
        }
    }
}
