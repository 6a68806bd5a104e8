/*
 * Result of an activity-detail request: the shared status, a code and text, and one
 * CirActsListItem parsed from the nested activity object.
 */
package com.beldatro.client.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：圈子活动详情返回信息 返 回：状态码、提示信息
 */
public class CirActDetailResult extends BaseResult {

    private static final long serialVersionUID = -3240396208688812068L;

    public int code;// 状态码

    public String text;// 提示信息

    public CirActsListItem activityDetail;// 活动详情

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJsonWithStatus(this.bStatus);
        jsonObject.put("activityDetail", this.activityDetail);
        jsonObject.put("text", this.text);
        jsonObject.put("code", this.code);
        return jsonObject;
    }

    @Override
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        // Runs first, so bStatus also gets the top-level code and text; the same keys are then
        // copied into this class's own fields. jsonObject must not be null, since the has calls
        // below dereference it.
        super.parseBaseJson(jsonObject);
        if (jsonObject.has("text")) {
            this.text = jsonObject.getString("text");
        }
        if (jsonObject.has("activity")) {
            JSONObject json = jsonObject.getJSONObject("activity");
            this.activityDetail = new CirActsListItem();
            activityDetail.fromJson(json);
        }
        if (jsonObject.has("code")) {
            // A non-numeric code string makes Integer.valueOf throw NumberFormatException.
            this.code = Integer.valueOf(jsonObject.getString("code"));
        }
    }

}
