/*
 * Holds one circle entry as strings plus a hot flag. fromJson fills the string fields from keys of
 * the same names. isHot is never read from JSON and is set only through setHot or the public
 * field.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：圈子列表，逐一添加 需 要：圈子ID：circleId 圈子名称：cir_name 发起时间：time 最新活动：circleHua
 * 圈子介绍：synopsis 圈子标志：circleHuaType 创建人：createid 圈子头像：image_addr 包含人数：length
 * 昵称：nickname 是否加入：inCircle
 */
public class CirListItem implements Serializable {

    private static final long serialVersionUID = 2877085292031293136L;

    /**
     * Boxed Boolean, so it stays null until setHot or a direct assignment; unboxing it while null
     * throws NullPointerException.
     */
    public Boolean isHot;

    public String cir_name;// 圈子名称

    public String time;// 发起时间

    public String circleHua;// circleHua 最新活动

    public String synopsis;// synopsis圈子介绍

    public String circleId;// circleId圈子ID

    public String createid;// createid创建人

    public String image_addr;// image_addr圈子头像

    /**
     * length and the other fields are raw text; nothing here parses counts or times.
     */
    public String length;// length包含人数

    public String nickname;// nickname昵称

    /**
     * inCircle is kept as a string, not a boolean.
     */
    public String inCircle;// inCircle是否加入

    public String circleHuaType;// 圈子标志

    /**
     * Getters exist only for cir_name, circleId and image_addr; the other fields are read
     * directly.
     */
    public final String getCirName() {
        return cir_name;
    }

    public final void setCirName(String cir_name) {
        this.cir_name = cir_name;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setCircleHua(String circleHua) {
        this.circleHua = circleHua;
    }

    public final void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public final String getCircleId() {
        return circleId;
    }

    public final void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public final void setCreateid(String createid) {
        this.createid = createid;
    }

    public final String getImageAddr() {
        return image_addr;
    }

    public final void setImageAddr(String image_addr) {
        this.image_addr = image_addr;
    }

    public final void setLength(String length) {
        this.length = length;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setInCircle(String inCircle) {
        this.inCircle = inCircle;
    }

    public final void setCircleHuaType(String circleHuaType) {
        this.circleHuaType = circleHuaType;
    }

    /**
     * Unlike the other setters, this one has no counterpart in fromJson.
     */
    public final void setHot(Boolean isHot) {
        this.isHot = isHot;
    }

    /**
     * A null argument does nothing. Each present key overwrites its field, and absent keys keep
     * earlier values. An instance reused for a second circle therefore keeps the first circle's
     * synopsis if the second lacks that key.
     */
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null){
                if (jsonObject.has("cir_name")) {
                    this.cir_name = jsonObject.getString("cir_name");
                }
                if (jsonObject.has("time")) {
                    this.time = jsonObject.getString("time");
                }
                if (jsonObject.has("circleHua")) {
                    this.circleHua = jsonObject.getString("circleHua");
                }
                if (jsonObject.has("synopsis")) {
                    this.synopsis = jsonObject.getString("synopsis");
                }
                if (jsonObject.has("circleId")) {
                    this.circleId = jsonObject.getString("circleId");
                }
                if (jsonObject.has("createid")) {
                    this.createid = jsonObject.getString("createid");
                }
                if (jsonObject.has("image_addr")) {
                    this.image_addr = jsonObject.getString("image_addr");
                }
                if (jsonObject.has("length")) {
                    this.length = jsonObject.getString("length");
                }
                if (jsonObject.has("nickname")) {
                    this.nickname = jsonObject.getString("nickname");
                }
                if (jsonObject.has("inCircle")) {
                    this.inCircle = jsonObject.getString("inCircle");
                }
                // circleHuaType is read last and is independent of circleHua; either may be
                // present without the other.
                if (jsonObject.has("circleHuaType")) {
                    this.circleHuaType = jsonObject.getString("circleHuaType");
                }
        }
    }
}
