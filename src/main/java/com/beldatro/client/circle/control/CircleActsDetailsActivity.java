/*
 * Shows one circle activity's details read from the locally stored action list rather than a
 * server, fills the views, and routes taps to the map, edit, creator, circle and member screens.
 * loadDetails needs the views found in onCreate and is rerun when a child screen returns result
 * code 12. The join button's role is held in actStatus ("2" creator, "1" joined, "0" otherwise),
 * and only the creator case acts here, asking before cancelling. Several taps call setEditedResult
 * first, so the caller gets result code 11 when this screen closes.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.action.ActActivity;
import com.beldatro.client.action.ActMbActivity;
import com.beldatro.client.cache.ActionDao;
import com.beldatro.client.circle.CircleInfoActivity;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.CirActDetailResult;
import com.beldatro.client.result.CirActsListItem;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.usercenter.UserInfoActivity;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleActsDetailsActivity extends BaseActivity {
	private ImageButton backButton;
	private ScrollView scrollView;
	private ImageView editView;
	private ImageView mapView;
	private FriendAvatarAdapter memberAdapter;
	List memberList = new ArrayList();
	private CirActDetailResult detailResult;
	private GridView memberGrid;
	private ImageButton dropDownButton;
	private Button addDownButton;
	private String actStatus;
	private TextView memberTextView;
	private TextView createPersonView;
	private TextView actNameView;
	private TextView startTimeView;
	private TextView applyEndTimeView;
	private TextView addressView;
	private TextView memberNumberView;
	private TextView briefView;
	private Button moreButton;
	String actId;
	/**
	 * With longitude3, the centre of the preview map: the stored coordinates minus the offsets
	 * applied in loadDetails, or zero when parsing fails.
	 */
	private double latitude3;
	private double longitude3;

	private void setEditedResult() {
		Intent data = new Intent();
		// Result 11 with an empty Intent, set before leaving so the caller sees it whenever this
		// screen finishes.
		setResult(Integer.valueOf(11), data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes are ignored and requestCode is not checked, so a 12 from any child
		// reloads the details and sets ActActivity.needsRefresh.
		if (resultCode == 12) {
			ActActivity.needsRefresh = true;
			loadDetails();
		}
	}

	/**
	 * 活动没有服务器：按 actID 在本地活动表里找，找不到时返回 null。
	 */
	public static CirActsListItem findAct(String actId) {
		// Linear scan of the actions loaded with "1" and the current user id; the first item with
		// a matching id wins, and a null actId never matches, giving null.
		List acts = ActionDao.loadActions("1", AppSettings.getUserId());
		for (int i = 0; i < acts.size(); i++) {
			if (((CirActsListItem) acts.get(i)).id.equals(actId)) {
				return (CirActsListItem) acts.get(i);
			}
		}
		return null;
	}

	private void loadDetails() {
		CirActsListItem act = findAct(actId);
		// A missing activity closes the screen with a toast instead of leaving empty views.
		if (act == null) {
			showToastMessage("活动不存在或已取消");
			finish();
			return;
		}
		// The found item is wrapped in a fresh result so onClick can read the creator and circle
		// ids through detailResult.
		detailResult = new CirActDetailResult();
		detailResult.activityDetail = act;
		actNameView.setText(act.act_name);
		createPersonView.setText(act.creater_name);
		memberTextView.setText(act.cir_name);
		// Start and stop times, each formatted to the minute, are joined by "至" in one view.
		startTimeView.setText(com.beldatro.Tools.CommonUtils.toDateMinute(act.starttime) + " 至 " + com.beldatro.Tools.CommonUtils.toDateMinute(act.stoptime));
		applyEndTimeView.setText(com.beldatro.Tools.CommonUtils.toDateMinute(act.endtime));
		addressView.setText(act.act_addr);
		briefView.setText(act.act_brief);
		memberNumberView.setText(act.quantity);
		// 活动发起人可以取消活动（状态"2"），其余按是否参加为"1"或"0"
		if (AppSettings.getUserId().equals(act.creater_id)) {
			actStatus = "2";
			addDownButton.setText("取消活动");
		} else {
			actStatus = "1".equals(act.isJoin) ? "1" : "0";
			addDownButton.setText("1".equals(act.isJoin) ? "已参加" : "参加活动");
		}
		// The member grid is rebuilt with the creator as its single entry.
		memberList.clear();
		FriendListItem creator = new FriendListItem();
		creator.friendid = act.creater_id;
		creator.nickname = act.creater_name;
		memberList.add(creator);
		memberAdapter.notifyDataSetChanged();
		try {
			// 与 onClick 中 act_mapview 的偏移相反，存的是地图上选到的坐标
			latitude3 = Double.parseDouble(act.x) - 0.006;
			longitude3 = Double.parseDouble(act.y) - 0.0065;
			// Requests a static map image centred on the point with one marker, 300 x 100 at zoom
			// 13.
			ImageLoader.displayImage(mapView, "http://maps.google.com/maps/api/staticmap?center=" + latitude3 + "," + longitude3
					+ "&zoom=13&size=300x100&markers=color:blue|" + latitude3 + "," + longitude3 + "&sensor=false&language=zh-CN");
		} catch (RuntimeException e) {
			latitude3 = 0;
			longitude3 = 0;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.circle_act_details_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.act_mapview:
			bundle = new Bundle();
			bundle.putDouble("lat", latitude3 + 0.006);
			bundle.putDouble("lon", longitude3 + 0.0065);
			bundle.putString("address", addressView.getText().toString());
			// The map page gets the coordinates with the offsets restored, plus the displayed
			// address text.
			startActivityClearTop(MapPoiView.class, bundle);
			break;
		case R.id.act_details_edit_info:
			// Marked as edited before launching the editor with the actID and request code 11.
			setEditedResult();
			bundle = new Bundle();
			bundle.putString("actID", actId);
			startActivityForResultClearTop(CircleActsUpdateActivity.class, bundle, 11);
			break;
		case R.id.act_create_person_tv:
			bundle = new Bundle();
			// The current user's own profile opens when they are the creator; anyone else's id
			// goes to FriendInfoActivity as "friendid".
			if (AppSettings.getUserId().equals(detailResult.activityDetail.creater_id)) {
				bundle.putString("userid", detailResult.activityDetail.creater_id);
				startActivityForResultClearTop(UserInfoActivity.class, bundle, 11);
			} else {
				bundle.putString("friendid", detailResult.activityDetail.creater_id);
				startActivityForResultClearTop(FriendInfoActivity.class, bundle, 11);
			}
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.circle_member_tv:
			bundle = new Bundle();
			bundle.putString("circleId", detailResult.activityDetail.cir_id);
			startActivityForResultClearTop(CircleInfoActivity.class, bundle, 11);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.act_details_drop_down:
			break;
		case R.id.act_details_add_down:
			setEditedResult();
			if (actStatus.equals("1")) {
			} else if (actStatus.equals("0")) {
			} else if (actStatus.equals("2")) {
				// Ask for confirmation before cancelling the activity
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle("提示");
				TextView tView = new TextView(this);
				tView.setText("您是否确认取消（" + actNameView.getText().toString() + " ）活动?");
				tView.setTextSize(18);
				// Padding of 20 dp on the left and 5 dp top and bottom, converted to pixels for
				// this screen.
				tView.setPadding(CommonUtils.dpToPx(this, 20), CommonUtils.dpToPx(this, 5), CommonUtils.dpToPx(this, 0), CommonUtils.dpToPx(this, 5));
				b.setView(tView);
				// The positive button hands off to CancelActConfirmListener; the negative one does
				// nothing beyond closing the dialog.
				b.setPositiveButton("确定", new CancelActConfirmListener(this));
				b.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				b.create().show();
			}
			break;
		case R.id.tv_delete_act:
			setEditedResult();
			break;
		case R.id.circle_act_more_bt:
			bundle = new Bundle();
			bundle.putString("actID", actId);
			startActivityClearTop(ActMbActivity.class, bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_acts_details);
		// Without extras actId stays null, findAct returns null and loadDetails closes the screen.
		if (getIntent().getExtras() != null)
			actId = getIntent().getExtras().getString("actID");
		mapView = (ImageView) findViewById(R.id.act_mapview);
		editView = (ImageView) findViewById(R.id.act_details_edit_info);
		memberGrid = (GridView) findViewById(R.id.mbgridview);
		scrollView = (ScrollView) findViewById(R.id.circle_details_sv);
		backButton = (ImageButton) findViewById(R.id.circle_act_details_back);
		dropDownButton = (ImageButton) findViewById(R.id.act_details_drop_down);
		addDownButton = (Button) findViewById(R.id.act_details_add_down);
		scrollView = (ScrollView) findViewById(R.id.circle_details_sv);
		memberTextView = (TextView) findViewById(R.id.circle_member_tv);
		createPersonView = (TextView) findViewById(R.id.act_create_person_tv);
		actNameView = (TextView) findViewById(R.id.act_name_tv);
		startTimeView = (TextView) findViewById(R.id.act_start_time_tv);
		applyEndTimeView = (TextView) findViewById(R.id.act_apply_end_time_tv);
		addressView = (TextView) findViewById(R.id.act_adresse_tv);
		briefView = (TextView) findViewById(R.id.act_brief_tv);
		memberNumberView = (TextView) findViewById(R.id.act_member_number_tv);
		moreButton = (Button) findViewById(R.id.circle_act_more_bt);
		memberAdapter = new FriendAvatarAdapter(this, this);
		memberGrid.setSelector(new ColorDrawable(Color.WHITE));
		memberGrid.setAdapter(memberAdapter);
		memberGrid.setFocusable(false);
		memberGrid.setOnItemClickListener(new CircleActsItemClickListener(this));
		createPersonView.setOnClickListener(this);
		memberTextView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		mapView.setOnClickListener(this);
		editView.setOnClickListener(this);
		dropDownButton.setOnClickListener(this);
		addDownButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		// Must run after every view is found, since loadDetails writes into them and into
		// memberAdapter.
		loadDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detailResult != null) {
			detailResult = null;
		}
	}
}
