/*
 * Screen for filling in and saving a new activity: a circle, a name, start, end and sign-up
 * deadline times, an address picked on a map screen, and a synopsis. The three time rows share one
 * date/time dialog layout and one set of year, month, day, hour and minute fields. Each click
 * seeds these fields, the picker listeners overwrite them as the user scrolls, and a confirm
 * listener built with this activity handles the OK press. The create button checks all seven
 * inputs. If any is empty, a dialog marks each missing one; otherwise saveAct writes a row to the
 * local action table and raises ActActivity.needsRefresh before the screen closes.
 */
package com.beldatro.client.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.circle.control.CircleSelectActivity;
import com.beldatro.client.circle.control.MapHistoryActivity;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 活动创建界面
 */

public class ActCreateActivity extends BaseActivity {
	private ImageButton backButton;		//返回图标
	private LinearLayout startTimeLayout, endTimeLayout,	applyEndLayout;		//设置活动起始时间，活动报名的起止时间所在的行
	private LinearLayout circleSelectLayout;		//选择圈子所在的行
	private RelativeLayout addressLayout;		//选择活动所在地址名字的行
	/**
	 * Used as the request code for the map screen. onActivityResult compares it with the result
	 * code, not the request code, so the address branch runs only when the result code equals this
	 * value.
	 */
	private int mapRequestCode = 6;
	/**
	 * Set in onCreate from the launching intent or later from the circle picker's result.
	 * bindViews tests it, together with circleName, for emptiness.
	 */
	private String circleId = "";
	private String circleName = "";
	private String address = "";

	/**
	 * Working date and time shared by all three time dialogs. month is zero-based, as DatePicker
	 * and Calendar use it.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	/**
	 * Captured once in onCreate. Empty end and deadline dialogs therefore open at the moment the
	 * screen was created, not the moment they are clicked.
	 */
	private Calendar calendar;
	DateFormat dateFormat;
	
	
	private AlertDialog.Builder dialogBuilder;
	
	TextView startTimeView, endTimeView, applyEndView;
	private TextView circleSelectorTv,  circleNameTv;

	String actName, synopsis;
	private EditText synopsisEdit;
	EditText nameEdit;
	private EditText addressEdit;
	private Button createButton;
	private CharSequence circleText, startTimeText, endTimeText, applyEndText, addressText;
	private ImageView pointerView;

    private ImageView mapView;
	/**
	 * Boxed so that null means no map pick yet; saveAct then stores empty strings for both
	 * coordinates.
	 */
	private Double latitude2;
	private Double longitude2;
	
	private View dialogView;
	DatePicker datePicker;//时间设置对话框 日期部分
	String timeText;
	TimePicker timePicker;//时间设置对话框 时间部分
	
	
	/**
	 * Looks up every form view. The circle pointer is shown only when the screen lacks a circle id
	 * or a circle name, so circleId and circleName must be set before this runs.
	 */
	private void bindViews() {
		mapView = (ImageView) findViewById(R.id.act_mapview);
		addressEdit = (EditText) findViewById(R.id.act_address_name);
		addressLayout = (RelativeLayout) findViewById(R.id.act_address_ll);
		backButton = (ImageButton) findViewById(R.id.act_back);
		startTimeLayout = (LinearLayout) findViewById(R.id.act_start_time_ll);
		endTimeLayout = (LinearLayout) findViewById(R.id.act_end_time_ll);
		applyEndLayout = (LinearLayout) findViewById(R.id.act_apply_end_time_ll);
		circleSelectLayout = (LinearLayout) findViewById(R.id.circle_selector_ll);
		startTimeView = (TextView) findViewById(R.id.act_start_time_tv);
		endTimeView = (TextView) findViewById(R.id.act_end_time_tv);
		circleSelectorTv = (TextView) findViewById(R.id.circle_selector_tv);
		applyEndView = (TextView) findViewById(R.id.act_apply_end_time_tv);
		circleNameTv = (TextView) findViewById(R.id.circle_name_tv);
		nameEdit = (EditText) findViewById(R.id.act_name_et);
		synopsisEdit = (EditText) findViewById(R.id.act_synopsis_et);
		createButton = (Button) findViewById(R.id.act_create_btn);
		pointerView = (ImageView) findViewById(R.id.circle_create_act_pointer);
		if( !TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(circleName)){
			pointerView.setVisibility(View.GONE);
		}else{
			pointerView.setVisibility(View.VISIBLE);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		applyEndLayout.setOnClickListener(this);
		createButton.setOnClickListener(this);
		circleSelectLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		nameEdit.addTextChangedListener(new LengthLimitWatcher(this));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 16 carries the circle picked in CircleSelectActivity. The selector is
        // started with request code 15, but only the result code is checked here.
        if(resultCode == 16){
            if (data != null) {
                Bundle bundle = data.getExtras();
                circleName = bundle.getString("circleName");
                circleId = bundle.getString("circleId");
                circleSelectorTv.setText(circleName);
            }
        }else if( resultCode == mapRequestCode ) {
            // Shows the dialog with id 0 from onCreateDialog; it is not dismissed in this method.
            showDialog(0);
            // Unlike the circle branch, data is not null-checked here, so a result with this code
            // needs extras holding address, lat and lon.
            Bundle bundle = data.getExtras();
            addressEdit.setText(bundle.getString("address"));
            address = bundle.getString("address");
            latitude2 = bundle.getDouble("lat");
            longitude2 = bundle.getDouble("lon");
            mapView.setVisibility(View.VISIBLE);
            // Builds a static map image URL centred on the picked point with one blue marker. The
            // centre and the marker use the coordinates shifted by the same fixed offsets.
            String url = "http://maps.google.com/maps/api/staticmap?" + "center="
                    + String.valueOf(latitude2-0.006)
                    + ","
                    + String.valueOf(longitude2-0.0065)
                    + "&" + "zoom=13&size=300x100&" + "markers=color:blue|"
                    + String.valueOf(latitude2-0.006)
                    + ","
                    + String.valueOf(longitude2-0.0065) + "&" + "sensor=false&language=zh-CN";

            ImageLoader.displayImage(mapView, url);
            mapView.invalidate();
        }
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_back://返回按钮
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.act_start_time_ll://活动开始时间
			// Each time row builds a new builder and a fresh dialog view, so the datePicker and
			// timePicker fields always refer to the most recently opened dialog.
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("设置开始时间");
			dialogView = View.inflate(this, R.layout.act_create_date_dialog_1, null);
			datePicker = (DatePicker) dialogView.findViewById(R.id.dpDateShow);
			timePicker = (TimePicker) dialogView.findViewById(R.id.dpTimeShow);

			// When the start time is empty, the fields keep what they hold: the creation time at
			// first, or the last values another time dialog left.
			timeText = startTimeView.getText().toString().trim();//Initialize picker.
			if( ! "".equals(timeText)){
				// Parsing expects text of the form yyyy-MM-dd HH:mm with zero-padded fields. Year
				// is the text before the first dash, month the text between the dashes, and day
				// the text after the last dash up to the space. Hour and minute sit at fixed
				// offsets 11-12 and 14-15.
				year = Integer.valueOf(timeText.substring(0, timeText.indexOf("-")));
				String monthStr = timeText.substring(timeText.indexOf("-")+1, timeText.lastIndexOf("-"));
				// DatePicker months start at 0, so a displayed month of 03 parses to 3 and is
				// stored as 2.
				month = Integer.valueOf(monthStr) -1 ;
				String dayStr = timeText.substring(timeText.lastIndexOf("-") + 1);
	        	dayStr = dayStr.substring(0, dayStr.indexOf(" "));
				day = Integer.valueOf(dayStr);
				hour = Integer.valueOf(timeText.substring(11,13));
				minute = Integer.valueOf(timeText.substring(14,16));
			}
			//初始化日期picker 传入的是日期的int值。
			datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int selectedYear,
										  int monthOfYear, int dayOfMonth) {
					// Keeps the shared fields in step with the picker as the user changes the
					// date.
					year = view.getYear();
					month = view.getMonth();//month starts from zero.
					day = view.getDayOfMonth();
				}
			});
			// 初始化时间 hour minute
			timePicker.setIs24HourView(true);
			// The 24-hour view matches the HH text parsed above, so hour ranges from 0 to 23.
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {//监听时间变化
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
										  int minuteOfHour) {
					hour = hourOfDay;
					minute = minuteOfHour;
				}

			});

			dialogBuilder.setView(dialogView);
			// StartTimeConfirmListener receives this activity to handle OK. The cancel listener
			// does nothing, so cancelling leaves the shared fields at whatever the pickers last
			// reported.
			dialogBuilder.setPositiveButton("确定", new StartTimeConfirmListener(this));
			dialogBuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			final AlertDialog dialog = dialogBuilder.create();
			dialog.show();
			break;
		case R.id.act_end_time_ll://活动结束时间
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("设置结束时间");
			dialogView = View.inflate(this, R.layout.act_create_date_dialog_1, null);
			datePicker = (DatePicker) dialogView.findViewById(R.id.dpDateShow);
			timePicker = (TimePicker) dialogView.findViewById(R.id.dpTimeShow);

			timeText = endTimeView.getText().toString().trim();
			// Unlike the start dialog, an empty end time resets all five fields from the
			// creation-time calendar.
			if ("".equals(timeText)) {
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
			} else {
				year = Integer.valueOf(timeText.substring(0,timeText.indexOf("-")));
				String monthStr = timeText.substring(timeText.indexOf("-") + 1, timeText.lastIndexOf("-"));
				month = Integer.valueOf(monthStr) - 1;

				String dayStr = timeText.substring(timeText.lastIndexOf("-") + 1);
				dayStr = dayStr.substring(0, dayStr.indexOf(" "));
				day = Integer.valueOf(dayStr);
				hour = Integer.valueOf(timeText.substring(11,13));
				minute = Integer.valueOf(timeText.substring(14,16));
			}
			datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int selectedYear,
										  int monthOfYear, int dayOfMonth) {
					year = view.getYear();
					month = view.getMonth();
					day = view.getDayOfMonth();
				}
			});
			// 初始化时间 hour minute
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
										  int minuteOfHour) {
					hour = hourOfDay;
					minute = minuteOfHour;
				}

			});
			dialogBuilder.setView(dialogView);
			// The end time row confirms through EndTimeConfirmListener.
			dialogBuilder.setPositiveButton("确定", new EndTimeConfirmListener(this));
			dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			final AlertDialog dialog1 = dialogBuilder.create();
			dialog1.show();
			break;
		case R.id.act_apply_end_time_ll://活动截止报名时间
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("设置截止报名时间");
			dialogView = View.inflate(this,R.layout.act_create_date_dialog_1, null);
			datePicker = (DatePicker) dialogView.findViewById(R.id.dpDateShow);
			timePicker = (TimePicker) dialogView.findViewById(R.id.dpTimeShow);

			// Uses the same empty-text fallback and fixed-layout parsing as the end time row.
			timeText = applyEndView.getText().toString().trim();
			if ("".equals(timeText)) {
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
			} else {
				year = Integer.valueOf(timeText.substring(0,timeText.indexOf("-")));
				String monthStr = timeText.substring(timeText.indexOf("-") + 1, timeText.lastIndexOf("-"));
				month = Integer.valueOf(monthStr) - 1;

				String dayStr = timeText.substring(timeText.lastIndexOf("-") + 1);
				dayStr = dayStr.substring(0, dayStr.indexOf(" "));
				day = Integer.valueOf(dayStr);
				hour = Integer.valueOf(timeText.substring(11,13));
				minute = Integer.valueOf(timeText.substring(14,16));
			}
			datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int selectedYear,
										  int monthOfYear, int dayOfMonth) {
					year = view.getYear();
					month = view.getMonth();
					day = view.getDayOfMonth();
				}
			});
			// 初始化时间 hour minute
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
										  int minuteOfHour) {
					hour = hourOfDay;
					minute = minuteOfHour;
				}

			});

			dialogBuilder.setView(dialogView);
			// The deadline row confirms through EndTimeCheckListener, a different listener from
			// the one the end time row uses.
			dialogBuilder.setPositiveButton("确定", new EndTimeCheckListener(this));
			dialogBuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			final AlertDialog dialog3 = dialogBuilder.create();
			dialog3.show();
			break;
		case R.id.act_address_ll://活动所在地址
			Intent intent = new Intent(this, MapHistoryActivity.class);
			intent.setFlags(10);
			// The picked address comes back in onActivityResult under the result code equal to
			// mapRequestCode.
			startActivityForResult(intent, mapRequestCode);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.circle_selector_ll://所在圈子
            // Reads the launching intent, not the circleId field. A screen opened with both a
            // circle id and a name keeps that circle, and tapping the row does nothing.
            if (TextUtils.isEmpty(getIntent().getStringExtra("circleId"))
                    || TextUtils.isEmpty(getIntent().getStringExtra("circleName")))
                startActivityForResultClearTop(CircleSelectActivity.class, null,
                        15);
			break;
		case R.id.act_create_btn://创建活动按钮

				// As strings, so the "".equals checks below can match them.
				circleText = circleSelectorTv.getText().toString();
				actName = nameEdit.getText().toString().trim();
				startTimeText = startTimeView.getText().toString();
				endTimeText = endTimeView.getText().toString();
				applyEndText = applyEndView.getText().toString();
				addressText = addressEdit.getText().toString();
				synopsis = synopsisEdit.getText().toString().trim();

			// 有必填项为空时弹出提示；全部填写时存入本地活动表
			if ("".equals(circleText) || "".equals(actName) || "".equals(startTimeText)
				|| "".equals(endTimeText) || "".equals(applyEndText) || "".equals(addressText) || "".equals(synopsis)) {
					// All seven messages are set, but only the rows of empty inputs are made
					// visible. Rows for filled inputs keep the visibility the layout gives them.
					AlertDialog.Builder builder = new AlertDialog.Builder( this );
					builder.setTitle("提示");
					View myView = View.inflate(getApplicationContext(),
							R.layout.act_prompting_dialog1, null);
					
					warningText1 = (TextView) myView.findViewById(R.id.content1_tv);
					warningText2 = (TextView) myView.findViewById(R.id.content2_tv);
					warningText3 = (TextView) myView.findViewById(R.id.content3_tv);
					warningText4 = (TextView) myView.findViewById(R.id.content4_tv);
					warningText5 = (TextView) myView.findViewById(R.id.content5_tv);
					warningText6 = (TextView) myView.findViewById(R.id.content6_tv);
					warningText7 = (TextView) myView.findViewById(R.id.content7_tv);
					
					warningLayout1 = (LinearLayout) myView.findViewById(R.id.content1_ll);
					warningLayout2 = (LinearLayout) myView.findViewById(R.id.content2_ll);
					warningLayout3 = (LinearLayout) myView.findViewById(R.id.content3_ll);
					warningLayout4 = (LinearLayout) myView.findViewById(R.id.content4_ll);
					warningLayout5 = (LinearLayout) myView.findViewById(R.id.content5_ll);
					warningLayout6 = (LinearLayout) myView.findViewById(R.id.content6_ll);
					warningLayout7 = (LinearLayout) myView.findViewById(R.id.content7_ll);
					
					warningText1.setText("圈子不能为空!");
					warningText2.setText("活动名称不能为空!");
					warningText3.setText("活动开始时间不能为空!");
					warningText4.setText("活动结束时间不能为空!");
					warningText5.setText("活动报名截止时间不能为空!");
					warningText6.setText("活动地址不能为空!");
					warningText7.setText("活动简介不能为空!");
					
					if("".equals(circleText)){
						warningLayout1.setVisibility(View.VISIBLE);
					}
					if("".equals(actName) ){
						warningLayout2.setVisibility(View.VISIBLE);
					}
					if("".equals(startTimeText)){
						warningLayout3.setVisibility(View.VISIBLE);
					}
					if( "".equals(endTimeText)){
						warningLayout4.setVisibility(View.VISIBLE);
					}
					if("".equals(applyEndText)){
						warningLayout5.setVisibility(View.VISIBLE);
					}
					if("".equals(addressText)){
						warningLayout6.setVisibility(View.VISIBLE);
					}
					if(  "".equals(synopsis)){
						warningLayout7.setVisibility(View.VISIBLE);
					}
					
					builder.setView(myView);
					// OK only closes the prompt, and the form keeps everything entered.
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					};
					builder.setPositiveButton("确认", listener);
					AlertDialog promptDialog = builder.create();
					promptDialog.show();
				} else {
					// Reached only when all seven texts are non-empty. The address can still have
					// been typed rather than picked, so latitude2 and longitude2 may be null here.
					saveAct();
				}
			break;
		default:
			break;
		}
	}
	/**
	 * 活动没有服务器：新活动存入本地活动表（actType "1"，当前用户），"我的活动"从那里读。
	 * 发起人即第一位成员。
	 */
	private void saveAct() {
		String userId = AppSettings.getUserId();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Values bind to the nineteen columns in order. The id is the current time in milliseconds
		// as text. The displayed times gain ":00" to match the yyyy-MM-dd HH:mm:ss form of
		// createtime. The end time goes to stoptime, which ActHistoryActivity compares with the
		// clock, and the sign-up deadline goes to endtime. quantity and isJoin are "1" and
		// isExpired is "0".
		LocationDbHelper.getInstance().execSql("insert into action(actID, creater_id, creater_name, act_name, act_brief, starttime, stoptime, endtime, cir_id, cir_name, act_addr, createtime, x, y, quantity, isJoin, isExpired, actType, user_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				String.valueOf(System.currentTimeMillis()), userId, AppSettings.getString("nickname", ""), actName, synopsis,
				startTimeText + ":00", endTimeText + ":00", applyEndText + ":00", circleId, circleName, addressText, now,
				latitude2 == null ? "" : String.valueOf(latitude2), longitude2 == null ? "" : String.valueOf(longitude2),
				"1", "1", "0", "1", userId);
		// Set before finish so that ActActivity reloads the table on its next resume.
		ActActivity.needsRefresh = true;
		showToastMessage("活动创建成功");
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * The seven message rows of the prompt dialog, in the order circle, name, start, end,
	 * deadline, address, synopsis. They are rebound from a fresh view on every failed create.
	 */
	private TextView warningText1;
	private TextView warningText2;
	private TextView warningText3;
	private TextView warningText4;
	private TextView warningText5;
	private TextView warningText6;
	private TextView warningText7;
	public LinearLayout warningLayout1;
	public LinearLayout warningLayout2;
	public LinearLayout warningLayout3;
	public LinearLayout warningLayout4;
	public LinearLayout warningLayout5;
	public LinearLayout warningLayout6;
	public LinearLayout warningLayout7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create);
		// Extras are read before bindViews, because bindViews sets the pointer's visibility from
		// circleId and circleName. A missing key yields null, which TextUtils.isEmpty treats as
		// empty.
		if(getIntent().getExtras() != null){
            circleId = getIntent().getExtras().getString("circleId");
            circleName = getIntent().getExtras().getString("circleName");
		}
		// 初始化View
		bindViews();
		// The calendar and working fields are set after the views exist but before any click can
		// open a time dialog.
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		
		bindListeners();
		bindViews();
		bindListeners();
		circleNameTv.setText("选择圈子 :");
		// Shows the intent's circle name, which may be empty; a circle result later replaces it.
		circleSelectorTv.setText(circleName);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 produces a dialog, an indeterminate progress box the user may cancel. Any
		// other id returns null.
		ProgressDialog pd = null;
	    switch (id) {
	    case 0:
	        pd = new ProgressDialog(this);
	        pd.setMessage("加载中...请稍候");
	        pd.setIndeterminate(true);
	        pd.setCancelable(true);
	        break;
	    }
	    return pd;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Removes the progress dialog shown for the map result, as the edit form does.
		removeDialog(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the form with the same slide animation as the back button and consumes the
		// key. Nothing entered is saved.
		case KeyEvent.KEYCODE_BACK:

			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		default:

			return super.onKeyDown(keyCode, event);
		}
	}

}
