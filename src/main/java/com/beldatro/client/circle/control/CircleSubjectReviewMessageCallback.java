/*
 * Sets defaultFlag to "1" when a message with what 40000 names this activity's circle id.
 */
package com.beldatro.client.circle.control;

import android.os.Handler.Callback;
import android.os.Message;

final class CircleSubjectReviewMessageCallback implements Callback {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewMessageCallback(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(final Message msg) {

        if (msg.what==40000){
            String s=msg.obj.toString();
            if (s!=null&&s.equals(activity.circleId)){
                activity.defaultFlag="1";
            }

        }
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
