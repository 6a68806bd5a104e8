/*
 * Shows the phone's contacts in a searchable list with a side index bar, loading them in the
 * background behind a progress dialog. onCreate binds the views, opens dialog 0 from
 * onCreateDialog, and starts ContactLoadTask, which fills the cursor, contacts, names and numbers
 * fields this activity shares with ContactSearchWatcher. The side bar scrolls listView and shows
 * the current letter in positionView, a floating view added to the window in onCreate. onDestroy
 * removes that view again.
 */
package com.beldatro.client.circle.control;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.adapter.ContactInfo;
import com.beldatro.client.adapter.ContactViewAdapter;
import com.beldatro.client.view.SideBar;

import java.util.ArrayList;

public class ContactActivity extends Activity {

	/**
	 * 保存联系人的结果
	 */
	protected Cursor cursor = null;

	/**
	 * 保存联系人的集合
	 */
	ArrayList contacts = new ArrayList();

	/**
	 * 获取数据完毕后，显示联系人列表的列表
	 */
	ListView listView = null;

	AutoCompleteTextView searchEdit;

	/**
	 * 适配器
	 */
	protected ContactViewAdapter adapter = null;
	/**
	 * 查询时输入的值
	 */
	protected String text = "";

	protected String filter = "";

	/**
	 * 电话数组
	 */
	protected String[] numbers = {};

	/**
	 * 名称数组
	 */
	protected String[] names = {};

	/**
	 * 通话记录按钮
	 */
	ImageButton historyButton;

	/**
	 * listview为空显示的控件
	 */
	TextView emptyView;

	/**
	 * 文本改变时的Watcher
	 */
	TextWatcher watcher = new ContactSearchWatcher(this);

	private TextView positionView;
	private WindowManager windowManager;
	/**
	 * 读取联系人信息
	 */
	private android.toolkit.task.DelayedTask loadTask = new ContactLoadTask(this);

	/**
	 * 筛选手机号码，去掉已在列表中的号码，返回以逗号分隔的字符串
	 */
	static String filterMobileNumbers(String[] phoneNumbers, ArrayList list) {
		// Keeps only mobile numbers not already in list and returns them joined, each prefixed by
		// a comma. A number counts as mobile if, with dashes stripped, it has 11 digits starting
		// 13/15/18, or 13 digits starting 8613/8615/8618. Example: {"138-1234-5678",
		// "8613912345678", "010-1234567"} with list holding userNumber "8613912345678" gives
		// ",138-1234-5678". An empty input array gives "".
		String result = "";
		for (int i = 0; i < phoneNumbers.length; i++) {
			String number = phoneNumbers[i].replace("-", "");
			boolean mobile = number.length() == 11
					&& (number.startsWith("13") || number.startsWith("15") || number.startsWith("18"));
			if (number.length() == 13
					&& (number.startsWith("8613") || number.startsWith("8615") || number.startsWith("8618"))) {
				mobile = true;
			}
			if (mobile) {
				for (int j = 0; j < list.size(); j++) {
					// Matching and the appended text use the unstripped number, so "138-1234-5678"
					// does not match a stored "13812345678".
					if (phoneNumbers[i].equals(((ContactInfo) list.get(j)).userNumber)) {
						// Blanks the entry in the caller's own array, so the caller sees which
						// numbers were dropped.
						phoneNumbers[i] = "";
						break;
					}
				}
				if (!phoneNumbers[i].equals("")) {
					result = result + "," + phoneNumbers[i];
				}
			}
		}
		return result;
	}

	/**
	 * 列表定位到指定号码的联系人
	 */
	void selectNumber(ArrayList list, String number) {
		// The loop does not stop at a match, so when several entries share the number the last one
		// ends up selected.
		for (int i = 0; i < list.size(); i++) {
			if (number.equals(((ContactInfo) list.get(i)).userNumber)) {
				listView.setSelection(i);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_view);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		
		windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		
		listView = (ListView) findViewById(R.id.contact_view_Lv);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.contact_view_et);
		emptyView = (TextView) findViewById(R.id.empty);
		historyButton = (ImageButton) findViewById(R.id.contact_view_history);
		emptyView.setVisibility(android.view.View.GONE);
		// The progress dialog is shown before the load starts, so the user cannot see the empty
		// list while contacts are still being read.
		showDialog(0);
		loadTask.execute();
		historyButton.setOnClickListener(new ContactHistoryListener(this));
		
		//---设置右边触摸监听
				SideBar indexBar = (SideBar) findViewById(R.id.sideBar);
				indexBar.setListView(listView);

				 // Inflated with no parent because it is attached straight to the window below,
				 // not to the activity layout.
				 positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
				positionView.setVisibility(View.INVISIBLE);
				
				// FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the list and side
				// bar underneath.
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
					LayoutParams.TYPE_APPLICATION,
					LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);		
				
				windowManager.addView(positionView, lp);
				indexBar.setTextView(positionView);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setMessage("获取通讯录中...请稍候");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Undoes the addView from onCreate. The overlay is attached to the window manager, so it
		// does not go away with the activity's own layout.
		windowManager.removeView(positionView);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean fg = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
				&& event.getAction() == event.ACTION_DOWN
				&& searchEdit.getText().length() > 0) {
			// Deletes the last character itself and moves the cursor to the end, so the delete key
			// edits the search box even when the box has no focus.
			searchEdit.setText(searchEdit.getText().toString().substring(0,
					searchEdit.getText().length() - 1));
			searchEdit.setSelection(searchEdit.getText().length());
			fg = true;
		} else {
			fg = super.onKeyDown(keyCode, event);
		}
		return fg;
	}

}
