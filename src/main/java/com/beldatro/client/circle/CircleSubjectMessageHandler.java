/*
 * Handler callback that sets CircleSubjectActivity's inCircleFlag to "1" when a what-40000 message
 * carries this activity's circleId. It returns false, so the Handler's own message handling still
 * runs.
 */
package com.beldatro.client.circle;

import android.os.Handler;
import android.os.Message;

final class CircleSubjectMessageHandler implements Handler.Callback {

	final CircleSubjectActivity activity;
	
	CircleSubjectMessageHandler(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40000:
			String circleId = msg.obj.toString();
			if (circleId != null && circleId.equals(activity.circleId)) {
				activity.inCircleFlag = "1";
			}
			break;
		}
		return false;
	}

}
