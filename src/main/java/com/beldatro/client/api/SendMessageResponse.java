/*
 * Holds the message id and resource from a send-message reply.
 */
package com.beldatro.client.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMessageResponse extends BaseResult {

    public String messageId = null;

    public String messageResource = null;

    @Override
    protected final void parseJson(JSONObject json) throws JSONException {
    	// Both keys are optional and stay null when absent; Requests.sendMessage substitutes its
    	// own mid when messageId is empty.
    	if(json.has("mid")) {
            messageId = json.getString("mid");
    	}
    	
    	if(json.has("msgResc")) {
            messageResource = json.getString("msgResc");
    	}
    	
    }

    @Override
    protected final void onParsed() {
    }
}
