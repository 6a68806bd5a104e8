/*
 * Shows the list of recent conversation partners. Each onResume clears items, loads the current
 * user's records through LocalDataHelper.loadLateFriend, converts each Message2 into a
 * FriendListItem and refreshes LateListAdapter. It also posts message 20005 through HandlerHub and
 * starts MessageService if it is not already running. Handler id 20002 is registered with
 * LateRefreshCallback when the activity is created.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.result.Message2;
import com.beldatro.client.service.MessageService;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.ArrayList;
import java.util.List;

public class LateActivity extends BaseActivity {

	private Handler.Callback messageCallback = new LateRefreshCallback(this);
	ListView personListView;
	LateListAdapter personAdapter;

	/**
	 * The list that convertRecords appends to; it is cleared before each reload so entries are not
	 * doubled.
	 */
	List items = new ArrayList();
	List friendRecords;

	/**
	 * Appends rather than replaces, so the caller must clear items first. Each record must be a
	 * Message2, or the cast throws.
	 */
	void convertRecords(List records) {
		for (Object r : records) {
			Message2 ar = (Message2) r;
			FriendListItem item = new FriendListItem();
			// If the current user sent the message, the partner is the receiver and isReceive is
			// true; a record with a null sendUser throws here.
			if (ar.sendUser.equals(AppSettings.getUserId())) {
				item.isReceive = true;
				item.friendid = ar.receiveUser;
			} else {
				item.isReceive = false;
				item.friendid = ar.sendUser;
			}
			// msgType goes through Integer.valueOf before the switch; types other than 1, 2, 3, 4
			// and 10 still add an item, but only friendid and isReceive are set on it.
			switch (Integer.valueOf(ar.msgType)) {
			case 1:
				item.nickname = ar.nickname;
				item.remarks = ar.remarks;
				item.image_addr = ar.imageAddr;
				item.timedvalue = ar.submitTime;
				// Types 1, 2 and 10 show a fixed placeholder as the preview instead of the message
				// content.
				item.character_note = "[语音]";
				item.msgCount = String.valueOf(ar.status);
				item.sex = ar.sex;
				item.ages = ar.age;
				item.isLocal = ar.isLocal;
				item.isEmpty = false;
				break;
			case 2:
				item.nickname = ar.nickname;
				item.remarks = ar.remarks;
				item.image_addr = ar.imageAddr;
				item.timedvalue = ar.submitTime;
				item.character_note = "[图片]";
				item.msgCount = String.valueOf(ar.status);
				item.sex = ar.sex;
				item.ages = ar.age;
				item.isLocal = ar.isLocal;
				item.isEmpty = false;
				break;
			case 3:
				item.nickname = ar.nickname;
				item.remarks = ar.remarks;
				item.image_addr = ar.imageAddr;
				item.timedvalue = ar.submitTime;
				// Type 3 is the only case that shows the message text itself as the preview.
				item.character_note = ar.msgContent;
				item.msgCount = String.valueOf(ar.status);
				item.sex = ar.sex;
				item.ages = ar.age;
				item.isLocal = ar.isLocal;
				item.isEmpty = false;
				break;
			// Type 4 sets no time, preview or count, and takes isEmpty from the record's isRead
			// flag instead of false.
			case 4:
				item.nickname = ar.nickname;
				item.remarks = ar.remarks;
				item.image_addr = ar.imageAddr;
				item.sex = ar.sex;
				item.ages = ar.age;
				item.isLocal = ar.isLocal;
				item.isEmpty = ar.isRead;
				break;
			case 10:
				item.nickname = ar.nickname;
				item.remarks = ar.remarks;
				item.image_addr = ar.imageAddr;
				item.timedvalue = ar.submitTime;
				item.character_note = "[礼物]";
				item.msgCount = String.valueOf(ar.status);
				item.sex = ar.sex;
				item.ages = ar.age;
				item.isLocal = ar.isLocal;
				item.isEmpty = false;
				break;
			}
			items.add(item);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.late);
		// Lets messages with id 20002 reach LateRefreshCallback while this activity is registered.
		registerHandler(20002, messageCallback);
		personListView = (ListView) findViewById(R.id.late_person_lv);
		personAdapter = new LateListAdapter(this, this);
		personListView.setAdapter(personAdapter);
		personListView.setOnItemClickListener(new LateItemClickListener(this));
		personListView
				.setOnItemLongClickListener(new LateItemLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the list when the activity is destroyed.
		if (items != null)
			items.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		android.toolkit.HandlerHub.sendEmptyMessage(20005);
		// A reload happens only once the adapter exists, so the notify call below always has a
		// target.
		if (personAdapter != null) {
			if (items != null && items.size() > 0)
				items.clear();
			friendRecords = LocalDataHelper.loadLateFriend(AppSettings
					.getUserId());
			convertRecords(friendRecords);
			personAdapter.notifyDataSetChanged();
		}

		Intent messageServiceIntent = new Intent(this, MessageService.class);
		// MessageService is started only when CommonUtils reports it as not running, so repeated
		// resumes do not issue repeated starts.
		if (!CommonUtils.isServiceRunning(getApplicationContext(),
				MessageService.class.getName())) {
	      messageServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  this.startService(messageServiceIntent);
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

}
