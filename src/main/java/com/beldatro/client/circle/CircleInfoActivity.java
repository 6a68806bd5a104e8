/*
 * Shows one circle's details and member grid, and handles the actions a user can take on that
 * circle. onCreate binds the views, makes the activity the click handler for five buttons and
 * starts a background load. bindInfo and bindMembers fill the views from a CircleDetailResult, and
 * onClick reads circleInfo and creatorId to choose what to do. Editing, inviting and transferring
 * open other screens. Joining, leaving and disbanding each start a background task and pass it to
 * showLoading through a paired callback. When a launched screen returns result code 12, the
 * disband button is hidden and the data is loaded again.
 */
package com.beldatro.client.circle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.InterestAdapter;
import com.beldatro.client.api.CircleDetailResult;
import com.beldatro.client.circle.control.CircleCreateActivity;
import com.beldatro.client.circle.control.CircleGiveActivity;
import com.beldatro.client.circle.control.CircleInviteActivity;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.CirListItem;
import com.beldatro.client.result.ResultFlags;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.ArrayList;
import java.util.List;

public class CircleInfoActivity extends BaseActivity {
	/**圈子id*/
	String circleId;
	/**图标*/
	private ImageView icon;
	/**圈子号*/
	private TextView numberText;
	/**圈子名*/
	private TextView nameText;
	/**圈主名称*/
	private TextView creatorText;
	/**圈子人数*/
	private TextView peopleCountText;
	/**圈子简介*/
	private TextView introText;
	/**编辑圈子*/
	private Button editButton;
	/**转让圈子 or 加入圈子*/
	private Button transferButton;
	/**邀请好友*/
	private Button rightButton;
	/**成员列表*/
	private GridView memberGrid;
	/**成员适配器*/
	private CircleMemberAdapter memberAdapter;	
	/**进度提示框*/
	private ProgressDialog progressDialog;
	/**全部圈子成员列表*/
	List members = new ArrayList();
	/**x坐标*/
	private String positionX = "";
	/**y坐标*/
	private String positionY = "";
	/**圈子类型*/
	private GridView typeGrid;
	/**
	 * Adapter for the label grid, built in onCreate over the same labels list, so rebuilding
	 * labels and calling notifyDataSetChanged refreshes the grid.
	 */
	private InterestAdapter typeAdapter;
	/**
	 * Holds one ResultFlags per comma-separated entry of the circle's type string and is cleared
	 * on every bind.
	 */
	private ArrayList labels = new ArrayList();
	/**
	 * The raw comma-separated type string, kept so it can be passed unchanged to the edit screen.
	 */
	private String labelsText = "";
	private String[] labelArray = null;
	/**头像*/
	private String headImage = "";
	/**圈子地址*/
	private String address = "";
	/**圈主id*/
	private String creatorId;
	/**是否解散圈子*/
	private Button memMoreButton;

	/**
	 * Set to this in onCreate; bindInfo only resizes the label grid when it is non-null.
	 */
	CircleInfoActivity self;
	
	boolean clicked;
	
	/**
	 * Starts null. The invite branch of onClick checks it for null, but the transfer branch reads
	 * isMember from it directly, so that button needs a loaded result first.
	 */
	CircleDetailResult circleInfo = null;
	
	private ImageButton backButton;

	/**
	 * 显示圈子信息
	 */
	void bindInfo(CircleDetailResult result) {
		// Only the creator sees the edit and transfer buttons, and result.createId must be
		// non-null for this comparison.
		if (result.createId.equals(AppSettings.getUserId())) {
			editButton.setVisibility(View.VISIBLE);
			transferButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.GONE);
			transferButton.setVisibility(View.GONE);
		}
		// The number shown is the circleId taken from the launching intent, not a field of the
		// result.
		numberText.setText(circleId);
			creatorId = result.createId;
		nameText.setText(result.name);
		creatorText.setText(result.createPeople);

		labelsText = result.type;
		// An empty type hides the label grid entirely, and result.type must be non-null here.
		if (!labelsText.equals("")) {
		LinearLayout.LayoutParams grid=(LinearLayout.LayoutParams)typeGrid.getLayoutParams();
		labelArray = labelsText.split(",");
		labels.clear();
		for (int i = 0; i < labelArray.length; i++) {
			ResultFlags resultFlags = new ResultFlags();
			resultFlags.text = labelArray[i];
			labels.add(resultFlags);
		}
         // The grid height grows in tiers by label count: 1–4 labels give 40dp, 5–8 give 81dp,
         // 9–12 give 123dp, 13–16 give 165dp and 17–21 give 207dp. For example, 6 labels fall in
         // the second tier and get 81dp. More than 21 labels leave the height as it was.
         if (self != null && labelArray.length > 0 && labelArray.length <= 4) {
             grid.height = CommonUtils.dpToPx(self, 40);
             typeGrid.setLayoutParams(grid);
         }else if (self != null && labelArray.length > 4 && labelArray.length <= 8){
             grid.height = CommonUtils.dpToPx(self, 81);
             typeGrid.setLayoutParams(grid);
         }else if (self != null && labelArray.length > 8 && labelArray.length <= 12){
             grid.height = CommonUtils.dpToPx(self, 123);
             typeGrid.setLayoutParams(grid);
         }else if (self != null && labelArray.length > 12 && labelArray.length <= 16){
             grid.height = CommonUtils.dpToPx(self, 165);
             typeGrid.setLayoutParams(grid);
         }else if (self != null && labelArray.length > 16 && labelArray.length <= 21){
             grid.height = CommonUtils.dpToPx(self, 207);
             typeGrid.setLayoutParams(grid);
         }
		// The labels list was rebuilt in place, so the adapter must be told before the grid is
		// shown.
		typeAdapter.notifyDataSetChanged();
		typeGrid.setVisibility(View.VISIBLE);
		}else {
			typeGrid.setVisibility(View.GONE);
		}
		address = result.address;
		// The member count is shown in parentheses, so a count of 12 displays as "(12)".
		peopleCountText.setText("(" + result.count + ")");
		introText.setText(result.synopsis);
		positionX = result.x;
		positionY = result.y;
		headImage = result.imageAddr;
		ImageLoader.displayImage(icon, headImage,
				R.drawable.circle_default_icon);
		// Refreshes the member grid; the member list itself is only refilled in bindMembers.
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示圈子成员
	 */
	void bindMembers(CircleDetailResult result) {
		// Runs only for a successful result (code 0) with a non-null user list; otherwise the
		// current members and buttons stay as they are.
		if (result.code == 0 && result.users != null) {
			members.clear();
			//是否群主
			if (result.createId.equals(AppSettings.getUserId())) {
				// The creator gets the disband button. A member has the transfer button relabelled
				// for leaving, and a non-member has it relabelled for joining; any other isMember
				// value leaves the button unchanged.
				memMoreButton.setText("解散圈子");
				memMoreButton.setVisibility(View.VISIBLE);
				//是否群成员
			} else if (result.isMember.equals("1")) {
				transferButton.setText("退出圈子");
				transferButton.setVisibility(View.VISIBLE);
				//是否非群成员
			} else if (result.isMember.equals("0")){
				transferButton.setText("加入圈子");
				transferButton.setVisibility(View.VISIBLE);
			}
			members.addAll(result.users);
			memberAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 异步加载圈子信息
	 */
	private void loadCircleInfo() {
		// The task is started first and then handed to the callback that showLoading receives; the
		// join, disband and leave methods below follow the same pattern.
		android.toolkit.task.BackgroundTask task = new CircleInfoLoadTask(this);
		task.execute();
	
		showLoading(new CircleInfoTaskCallback(this, task));
	}

	final void joinCircle() {
		android.toolkit.task.BackgroundTask task = new JoinCircleTask(this);
		task.execute();
	    
	    showLoading(new JoinCircleCallback(this, task));
    }

	void disbandCircle() {
		android.toolkit.task.BackgroundTask task = new DisbandCircleTask(this);
		task.execute();

		showLoading(new DisbandCircleCallback(this, task));
	}

	void quitCircle() {
		android.toolkit.task.BackgroundTask task = new LeaveCircleTask(this);
		task.execute();

		showLoading(new LeaveCircleCallback(this, task));
	}

	/**
	 * 将当前圈子作为列表项保存
	 */
	void saveCircleItem() {
		// Builds a minimal list entry with only the name, id and creator id filled, blanks
		// elsewhere and inCircle set to "0", and stores it under the current user. It needs
		// circleInfo to be loaded.
		CirListItem item = new CirListItem();
		item.cir_name = circleInfo.name;
		item.time = "";
		item.circleHua = "";
		item.synopsis = "";
		item.circleId = circleId;
		item.image_addr = "";
		item.length = "";
		item.nickname = "";
		item.circleHuaType = "";
		item.isHot = false;
		item.inCircle = "0";
		item.createid = circleInfo.createId;
		LocalDataHelper.insertCirItem(item, AppSettings.getUserId());
	}
	
	/**
	 * After leaving or disbanding, result 10 closes the circle's screen as well.
	 */
	void closeCircle() {
		setResult(10, new Intent());
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// The request code is ignored; any screen that returns 12 causes a full reload.
		if(resultCode == 12){
			memMoreButton.setVisibility(View.GONE);
			loadCircleInfo();
		}				
	}

	@Override
	public void onClick(View v) {
		// One Bundle serves all cases and is filled only by the branches that start another
		// screen.
		Bundle data = new Bundle();
		switch (v.getId()) {
		// 编辑圈子信息
		case R.id.circle_edit_bt:
			// Sends the values currently displayed or last bound, so edits start from what the
			// user sees; the request code is 13.
			data.putString("circleId", circleId);
			data.putString("circle_name", nameText.getText().toString());
			data.putString("circle_info", introText.getText().toString());
			data.putString("head_image", headImage);
			data.putString("circle_lable", labelsText);
			data.putString("circle_address", address);
			data.putString("x", positionX);
			data.putString("y", positionY);

			startActivityForResultClearTop(CircleCreateActivity.class, data, 13);
			break;

		// 邀请好友
		case R.id.circle_right_button:
			clicked = true;
			// Nothing happens when the membership flag is null or empty. A non-member gets a
			// prompt dialog instead of the invite screen.
			if (circleInfo != null && !TextUtils.isEmpty(circleInfo.isMember)) {
				if (circleInfo.isMember.equals("0")) {
					// 友情提示
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("提示");
					TextView text = new TextView(this);
					text.setTextSize(20);
					text.setPadding(CommonUtils.dpToPx(this, 15), CommonUtils
							.dpToPx(getApplicationContext(), 5), CommonUtils
							.dpToPx(this, 0), CommonUtils.dpToPx(this, 5));
					text.setText("您需要加入该圈子,才能邀请好友!");
					alert.setView(text);
					alert.setPositiveButton("加入", new PositiveDialogListener(this));
					alert.setNegativeButton("取消", new NoOpDialogListener(this));
					alert.create().show();
				} else {
					data.putString("circleId", circleId);
					startActivityForResultClearTop(CircleInviteActivity.class,
							data, 13);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				}
			}
			break;

		case R.id.friends_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		// 加入圈子/退出圈子/转让圈子
		case R.id.tv_circle_transfer:
			// The creator goes to the transfer screen with request code 4, a member gets a leave
			// confirmation, and a non-member joins straight away. creatorId is only set by
			// bindInfo.
			if (creatorId.equals(AppSettings.getUserId())) {
				data.putString("circleId", circleId);
				startActivityForResultClearTop(CircleGiveActivity.class, data, 4);
			} else if (circleInfo.isMember.equals("1")){
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("提示");
				TextView text = new TextView(this);
				text.setText("您确定要退出圈子吗?");
				text.setTextSize(18);
				text.setPadding(CommonUtils.dpToPx(this, 20), CommonUtils
						.dpToPx(this, 5), CommonUtils.dpToPx(this, 0),
						CommonUtils.dpToPx(this, 5));
				alert.setView(text);
				alert.setPositiveButton("确定", new DisbandDialogListener(this));
				alert.setNegativeButton("取消", new CircleInfoEmptyClickListener(this));
				alert.create().show();
			} else if (circleInfo.isMember.equals("0")){
				joinCircle();
			}

			break;
			// 解散圈子
		case R.id.mem_more:
			// Disbanding always asks for confirmation, and the positive button's listener performs
			// the action.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("提示");
			TextView text = new TextView(this);
			text.setText("您确定要解散圈子吗?");
			text.setTextSize(18);
			text.setPadding(CommonUtils.dpToPx(this, 20), CommonUtils
					.dpToPx(this, 5), CommonUtils.dpToPx(this, 0), CommonUtils
					.dpToPx(this, 5));
			alert.setView(text);
			alert.setPositiveButton("确定", new ExitCircleDialogListener(this));
			alert.setNegativeButton("取消", new CancelDialogListener(this));
			alert.create().show();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_info);

		self = this;
		// getExtras() must not be null here; without a circleId extra, circleId stays null.
		if (getIntent().getExtras().getString("circleId") != null) {
			circleId = getIntent().getExtras().getString("circleId");
		}
		// The adapter receives the activity twice, once as the context and once as self.
		memberAdapter = new CircleMemberAdapter(this, self);
		memberGrid = (GridView) findViewById(R.id.gridview);
		memberGrid.setSelector(new ColorDrawable(Color.WHITE));
		memberGrid.setAdapter(memberAdapter);
		memberGrid.setFocusable(false);
		memberGrid.setOnItemClickListener(new CircleItemClickListener(this));
		
		memMoreButton = (Button) findViewById(R.id.mem_more);
		editButton = (Button) findViewById(R.id.circle_edit_bt);
		transferButton = (Button) findViewById(R.id.tv_circle_transfer);
		rightButton = (Button) findViewById(R.id.circle_right_button);
		backButton = (ImageButton) findViewById(R.id.friends_back);
		icon = (ImageView) findViewById(R.id.create_circle_icon_ib_1);
		numberText = (TextView) findViewById(R.id.circle_number);
		nameText = (TextView) findViewById(R.id.circle_tv_name);
		creatorText = (TextView) findViewById(R.id.circle_creater);
		peopleCountText = (TextView) findViewById(R.id.circle_pepole_number);
		introText = (TextView) findViewById(R.id.circle_intro_tv);
		typeGrid = (GridView) findViewById(R.id.circle_type_tv);
		typeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				typeAdapter = new InterestAdapter(self, labels);
				typeGrid.setAdapter(typeAdapter);

		editButton.setOnClickListener(self);
		transferButton.setOnClickListener(self);
		memMoreButton.setOnClickListener(self);
		rightButton.setOnClickListener(self);
		backButton.setOnClickListener(self);

		// circleInfo is still null at creation, so the first display always comes from a
		// background load.
		if(circleInfo==null)
		   loadCircleInfo();
		else{
			bindInfo(circleInfo);
			bindMembers(circleInfo);
		}
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
        final Dialog dialog;
        switch(id) {
		// Id 0 is the only dialog built here: an indeterminate progress dialog that the user can
		// cancel. Every other id returns null.
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...请稍候");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
        default:
            dialog = null;
            break;
        }
        return dialog;
    }

	@Override
	public void onResume() {
		super.onResume();
	}
}
