/*
 * Result of a circle-content request: the shared status, code and text, the creator id, the circle
 * name, a membership flag and a list of CirContentListItem messages. fromJson fills these from
 * keys named like the fields, and toJson writes them back under the same names.
 */
package com.beldatro.client.result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：圈子内容返回信息 返 回：状态码、提示信息
 */
public class CirContentResult extends BaseResult {

    private static final long serialVersionUID = -3240396208688812068L;

    /**
     * Raw list; toJson expects only CirContentListItem elements and casts each one.
     */
    public List ccList;// 圈子内容

    public int code;// 状态码

    public String text;// 提示信息

    public String createId;// 创建人id

    public String circleName;// 圈子名

    public String isMember;// 是否是成员

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJsonWithStatus(this.bStatus);

        // A null or empty list adds no ccList key.
        if (ccList != null && ccList.size() > 0) {
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < ccList.size(); i++) {
                CirContentListItem item = (CirContentListItem) ccList.get(i);
                jsonArr.put(item.toJson());
            }
            jsonObject.put("ccList", jsonArr);
        }

        jsonObject.put("text", this.text);
        jsonObject.put("code", this.code);
        jsonObject.put("createId", this.createId);
        jsonObject.put("circleName", this.circleName);
        jsonObject.put("isMember", this.isMember);
        return jsonObject;
    }

    @Override
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        // Must be called with a non-null argument. bStatus gets the same code and text that are
        // copied into this class's fields below.
        super.parseBaseJson(jsonObject);
        if (jsonObject.has("text")) {
            this.text = jsonObject.getString("text");
        }
        if (jsonObject.has("createId")) {
            this.createId = jsonObject.getString("createId");
        }
        if (jsonObject.has("circleName")) {
            this.circleName = jsonObject.getString("circleName");
        }
        if (jsonObject.has("isMember")) {
            this.isMember = jsonObject.getString("isMember");
        }

        // A present ccList key replaces any earlier list. Each element becomes a new item, parsed
        // together with its nested replies.
        if (jsonObject.has("ccList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("ccList");
            ccList = new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                CirContentListItem item = new CirContentListItem();
                item.fromJson(jsonArray.getJSONObject(i));
                ccList.add(item);
            }
        }
        if (jsonObject.has("code")) {
            this.code = Integer.valueOf(jsonObject.getString("code"));
        }
    }
}
