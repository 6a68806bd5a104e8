/*
 * Base for parsed HTTP results: subclasses supply toJson and fromJson, and Java serialization goes
 * through them, so the stream carries a JSON string in place of the fields. Subclass fromJson
 * methods call parseBaseJson first to fill the shared status and timestamp.
 */
package com.beldatro.client.result;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有HTTP返回消息的基类
 */
public abstract class BaseResult implements Serializable {
    public BStatus bStatus;// 系统状态

    public long getTime;// 当前时间

    private static final long serialVersionUID = 1L;

    /**
     * Reads back the string written by writeObject and rebuilds the object through the subclass's
     * fromJson.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException, JSONException {
        JSONObject jsonOjb = new JSONObject((String) in.readObject());
        this.fromJson(jsonOjb);
    }

    private void writeObject(ObjectOutputStream out) throws IOException, JSONException {
        out.writeObject(this.toJson().toString());
    }

    /**
     * 把对象转成JSON
     */
    public abstract JSONObject toJson() throws JSONException;

    /**
     * Starts a subclass's JSON. A null status is left out, and getTime is left out when it is 0.
     */
    public final JSONObject toJsonWithStatus(BStatus bStatus)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(bStatus != null){
            jsonObject.put("bstatus", bStatus);
        }
        if (getTime != 0) {
            jsonObject.put("getTime", getTime);
        }
        return jsonObject;
    }

    public abstract void fromJson(JSONObject jsonObject) throws JSONException;

    public final void parseBaseJson(JSONObject jsonObject)
            throws JSONException {
        // A null or empty object leaves bStatus and getTime as they were. Any other object gets a
        // new BStatus read from its top-level code and text keys, even if both keys are absent;
        // code is then 0 and text null.
        if (jsonObject != null && jsonObject.length() != 0) {
            this.bStatus = new BStatus();
            this.bStatus.readJson(jsonObject);
            if (jsonObject.has("getTime")) {
                this.getTime = jsonObject.getLong("getTime");
            }
        }
    }
}
