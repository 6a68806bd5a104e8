/*
 * Holds one activity entry as plain strings. fromJson copies each JSON key into the field of the
 * same name, and each setter assigns a single field. No value is parsed or checked, so times,
 * coordinates, counts and flags stay in whatever text form the server sent.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：圈子活动列表，逐一添加 需 要：id 活动id creater_id 创建人id creater_name 创建人 act_name 活动名称
 * act_brief 活动简介 starttime 开始时间 stoptime 停止时间 endtime 报名截止时间 cir_id 圈子id cir_name
 * 圈子名称 act_addr 地址 createtime 创建时间 x 横坐标 y 纵坐标 quantity 人数 length 距离 isJoin 是否参加
 * isExpired 是否过期（报名时间）
 */
public class CirActsListItem implements Serializable {

    private static final long serialVersionUID = 3279315491368277315L;

    public String id;// id活动id

    public String creater_id;// creater_id创建人id

    public String creater_name;// creater_name创建人

    public String act_name;// act_name 活动名称

    public String act_brief; // act_brief 活动简介

    public String starttime;// 开始时间

    public String stoptime;// 停止时间

    /**
     * endtime is a separate field from stoptime, and each is read from its own key.
     */
    public String endtime;// 报名截止时间

    public String cir_id;// 圈子id

    public String cir_name;// 圈子名称

    public String act_addr; // act_addr 地址

    public String createtime; // 创建时间

    /**
     * Kept as text; nothing here converts it to a number.
     */
    public String x;// 横坐标

    public String y;// 纵坐标

    /**
     * quantity and length are strings too, so a non-numeric value passes through unchanged.
     */
    public String quantity; // 人数

    public String length; // 距离

    /**
     * isJoin and isExpired are strings, not booleans; their text is kept exactly as sent.
     */
    public String isJoin; // 是否参加

    public String isExpired; // 是否过期（报名时间）

    /**
     * Setters assign directly with no validation; null is stored as given.
     */
    public final void setId(String id) {
        this.id = id;
    }

    public final void setCreaterId(String creater_id) {
        this.creater_id = creater_id;
    }

    public final void setCreaterName(String creater_name) {
        this.creater_name = creater_name;
    }

    public final void setActName(String act_name) {
        this.act_name = act_name;
    }

    public final void setActBrief(String act_brief) {
        this.act_brief = act_brief;
    }

    public final void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public final void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public final void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public final void setCirId(String cir_id) {
        this.cir_id = cir_id;
    }

    public final void setCirName(String cir_name) {
        this.cir_name = cir_name;
    }

    public final void setActAddr(String act_addr) {
        this.act_addr = act_addr;
    }

    public final void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public final void setX(String x) {
        this.x = x;
    }

    public final void setY(String y) {
        this.y = y;
    }

    public final void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public final void setLength(String length) {
        this.length = length;
    }

    public final void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public final void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    /**
     * A null argument does nothing. Each key that is present overwrites its field, and absent keys
     * leave the field as it was. Reusing one instance for two entries can therefore mix them: if
     * the second entry lacks act_brief, the first entry's brief stays.
     */
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null){
            // Key names match the field names exactly, including creater_id and creater_name.
            if (jsonObject.has("id")) {
                this.id = jsonObject.getString("id");
            }
            if (jsonObject.has("creater_id")) {
                this.creater_id = jsonObject.getString("creater_id");
            }
            if (jsonObject.has("creater_name")) {
                this.creater_name = jsonObject.getString("creater_name");
            }
            if (jsonObject.has("act_name")) {
                this.act_name = jsonObject.getString("act_name");
            }
            if (jsonObject.has("act_brief")) {
                this.act_brief = jsonObject.getString("act_brief");
            }
            // starttime, stoptime and endtime are copied as text, with no check on their order or
            // format.
            if (jsonObject.has("starttime")) {
                this.starttime = jsonObject.getString("starttime");
            }
            if (jsonObject.has("stoptime")) {
                this.stoptime = jsonObject.getString("stoptime");
            }
            if (jsonObject.has("endtime")) {
                this.endtime = jsonObject.getString("endtime");
            }
            if (jsonObject.has("cir_id")) {
                this.cir_id = jsonObject.getString("cir_id");
            }
            if (jsonObject.has("cir_name")) {
                this.cir_name = jsonObject.getString("cir_name");
            }
            if (jsonObject.has("act_addr")) {
                this.act_addr = jsonObject.getString("act_addr");
            }
            if (jsonObject.has("createtime")) {
                this.createtime = jsonObject.getString("createtime");
            }
            // x and y come in as separate keys and are stored independently, so one can be set
            // without the other.
            if (jsonObject.has("x")) {
                this.x = jsonObject.getString("x");
            }
            if (jsonObject.has("y")) {
                this.y = jsonObject.getString("y");
            }
            if (jsonObject.has("quantity")) {
                this.quantity = jsonObject.getString("quantity");
            }
            if (jsonObject.has("length")) {
                this.length = jsonObject.getString("length");
            }
            if (jsonObject.has("isJoin")) {
                this.isJoin = jsonObject.getString("isJoin");
            }
            // isExpired is the last key read; nothing here compares it with endtime.
            if (jsonObject.has("isExpired")) {
                this.isExpired = jsonObject.getString("isExpired");
            }
        }
    }
}
