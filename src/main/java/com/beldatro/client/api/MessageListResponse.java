/*
 * Turns the messageList array into Message2 objects, each filled by its own fromJson, whatever the
 * reply code is.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.Message2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListResponse extends BaseResult {

    /**
     * Starts as an empty list rather than null; an absent key leaves it empty, and parsing again
     * on the same instance appends to it.
     */
    public ArrayList messages = new ArrayList();

    @Override
    public final void parseJson(JSONObject json) throws JSONException {
 
        if(json.has("messageList")) {
            final JSONArray array = json.getJSONArray("messageList");
            
            for(int i = 0 ; i < array.length() ; ++i) {
                final Message2 message = new Message2();
                message.fromJson(array.getJSONObject(i));
                messages.add(message);
            }
        }
    }

}
