/*
 * A screen for editing one existing activity record held in the local activity table. onCreate
 * binds the views, seeds the shared year, month, day, hour and minute fields from the current
 * time, and calls loadDetails to fill the form from the stored record. Clicks then open date-time
 * dialogs that write into those shared fields, or open the map page, whose reply updates the
 * address and coordinates. Saving, either from the save button or from the back-key prompt, first
 * runs readInputs. It then shows the empty-field dialog or calls saveAct, which writes the row and
 * finishes with result code 12.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.CirActDetailResult;
import com.beldatro.client.result.CirActsListItem;
import com.beldatro.client.utils.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CircleActsUpdateActivity extends BaseActivity{
	private ImageButton backBtn;
	
	private Button saveBtn;
	private TextView selectorTv;
	private EditText nameEt;
	/**
	 * These three labels hold times as yyyy-MM-dd HH:mm text, because the click handlers parse
	 * them by fixed character positions and saveAct appends seconds to them.
	 */
	TextView startTimeTv,endTimeTv,applyEndTimeTv;
	private EditText addressEt,briefEt;
	private LinearLayout startTimeLl,endTimeLl,applyEndTimeLl,addressLl;
	/**
	 * Scratch state shared by every date-time dialog, with month 0-based as DatePicker and
	 * Calendar use it; opening any of the three dialogs overwrites it, so values never carry over
	 * per field.
	 */
	int year,month,day;

	
	/**
	 * Read once in onCreate, so the end and deadline dialogs that fall back to it on empty text
	 * show the time the screen opened, not the current time.
	 */
	private Calendar calendar;
	
	int  hour,minute;

	DateFormat dateFormat;
	/**
	 * Trimmed snapshots of the form taken by readInputs; the empty checks and saveAct read only
	 * these, so readInputs must run first or stale values are saved.
	 */
	String startTimeValue,endTimeValue,applyEndTimeValue,nameValue,addressValue,briefValue;
	private String actId;
	/**
	 * Holds the record as loaded, and onKeyDown compares the form against it to decide whether to
	 * prompt before leaving.
	 */
	private CirActDetailResult detailResult;

	private AlertDialog.Builder dialogBuilder;//提示信息框
	private TextView content2Tv,content3Tv,content4Tv,content5Tv,content6Tv,content7Tv;
	public LinearLayout content2Ll,content3Ll,content4Ll,content5Ll,content6Ll,content7Ll;
	
	private View dialogView;
	DatePicker datePicker;
	TimePicker timePicker;
	
	private String timeText;

	/**
	 * Builds a fresh dialog each call and makes visible only the rows whose snapshot value is the
	 * empty string; rows for filled fields keep the visibility the layout gives them.
	 */
	final void showEmptyFieldsDialog( )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		
		//显示自定义界面
		builder.setTitle("提示");
        
		View personalView=View.inflate(getApplicationContext(), R.layout.act_prompting_dialog1, null);

		content2Tv=(TextView)personalView.findViewById(R.id.content2_tv);
		content3Tv=(TextView)personalView.findViewById(R.id.content3_tv);
		content4Tv=(TextView)personalView.findViewById(R.id.content4_tv);
		content5Tv=(TextView)personalView.findViewById(R.id.content5_tv);
		content6Tv=(TextView)personalView.findViewById(R.id.content6_tv);	
		content7Tv=(TextView)personalView.findViewById(R.id.content7_tv);
		
		content2Ll=(LinearLayout)personalView.findViewById(R.id.content2_ll);
		content3Ll=(LinearLayout)personalView.findViewById(R.id.content3_ll);
		content4Ll=(LinearLayout)personalView.findViewById(R.id.content4_ll);
		content5Ll=(LinearLayout)personalView.findViewById(R.id.content5_ll);
		content6Ll=(LinearLayout)personalView.findViewById(R.id.content6_ll);
		content7Ll=(LinearLayout)personalView.findViewById(R.id.content7_ll);
		
		content2Tv.setText("活动名称不能为空!");
		content3Tv.setText("活动开始时间不能为空!");
		content4Tv.setText("活动结束时间不能为空!");
		content5Tv.setText("活动报名截止时间不能为空!");
		content6Tv.setText("活动地址不能为空!");
		content7Tv.setText("活动简介不能为空!");
		
		// An empty string here means the trimmed input was blank, since readInputs trims before
		// storing.
		if("".equals(nameValue)){
			content2Ll.setVisibility(View.VISIBLE);
		}
		if("".equals(startTimeValue)){
			content3Ll.setVisibility(View.VISIBLE);
		}
		if("".equals(endTimeValue)){
			content4Ll.setVisibility(View.VISIBLE);
		}
		if("".equals(applyEndTimeValue)){
			content5Ll.setVisibility(View.VISIBLE);
		}
		if("".equals(addressValue)){
			content6Ll.setVisibility(View.VISIBLE);
		}
		if("".equals(briefValue)){
			content7Ll.setVisibility(View.VISIBLE);
		}
		builder.setView(personalView);
		DialogInterface.OnClickListener exitListener =new DialogExit();

		builder.setPositiveButton("确认",exitListener);
		builder.create().show();
		}
	
/**
 * Confirm handler for the empty-field dialog; it only resets the save button label and leaves the
 * form as it is, so the user can fill in the missing fields.
 */
class DialogExit implements DialogInterface.OnClickListener {

		
		public void onClick(DialogInterface dialog, int which) {
			
			saveBtn.setText("保存活动");
		}
	}

	/**
	 * Trimming means a field holding only spaces counts as empty in the save checks.
	 */
	final void readInputs(){
		nameValue=nameEt.getText().toString().trim();
		startTimeValue=startTimeTv.getText().toString().trim();
		endTimeValue=endTimeTv.getText().toString().trim();
		applyEndTimeValue=applyEndTimeTv.getText().toString().trim();
		addressValue=addressEt.getText().toString().trim();
		briefValue=briefEt.getText().toString().trim();
		
		
	}

	// request code for the map page; the map page also answers with it as result code
	private int requestCode=6;
	private ImageView mapView;
	private String address="";
	/**
	 * Kept as boxed Doubles and defaulted to 0.0, which loadDetails also falls back to when the
	 * stored coordinates cannot be parsed.
	 */
	private Double lat=0.0;
	private Double lon=0.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.circle_acts_update);
		// The launching intent must carry an actID extra; getExtras returning null would throw
		// here before any view is bound.
		actId=getIntent().getExtras().getString("actID");

		mapView=(ImageView) findViewById(R.id.act_mapview);
		
		backBtn=(ImageButton)findViewById(R.id.circle_act_details_back);
		
		saveBtn=(Button)findViewById(R.id.act_save_bt);
		selectorTv=(TextView)findViewById(R.id.circle_selector_tv);
		nameEt=(EditText)findViewById(R.id.act_name_et);
		startTimeTv=(TextView)findViewById(R.id.act_start_time_tv);
		endTimeTv=(TextView)findViewById(R.id.act_end_time_tv);
		applyEndTimeTv=(TextView)findViewById(R.id.act_apply_end_time_tv);
		addressEt=(EditText)findViewById(R.id.act_address_name);
		briefEt=(EditText)findViewById(R.id.act_brief_tv);
		
		startTimeLl=(LinearLayout)findViewById(R.id.act_start_time_ll);
		endTimeLl=(LinearLayout)findViewById(R.id.act_end_time_ll);
		applyEndTimeLl=(LinearLayout)findViewById(R.id.act_apply_end_time_ll);
		addressLl=(LinearLayout)findViewById(R.id.act_adresse_ll);
		
		// Both pickers start from this moment, so the start-time dialog, which does not reset on
		// empty text, shows these values the first time it opens.
		calendar=Calendar.getInstance();
		dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		year=calendar.get(Calendar.YEAR);
		month=calendar.get(Calendar.MONTH);
		day=calendar.get(Calendar.DAY_OF_MONTH);
		hour=calendar.get(Calendar.HOUR_OF_DAY);
		minute=calendar.get(Calendar.MINUTE);

		// The activity itself handles every click and dispatches on view id in onClick.
		backBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		
		startTimeLl.setOnClickListener(this);
		endTimeLl.setOnClickListener(this);
		applyEndTimeLl.setOnClickListener(this);
		
		addressLl.setOnClickListener(this);
		// Runs last because it writes into the views bound above and may finish the activity.
		loadDetails();
	}

	// 活动没有服务器：从本地活动表读出要修改的活动
	private void loadDetails() {
		detailResult = new CirActDetailResult();
		detailResult.activityDetail = CircleActsDetailsActivity.findAct(actId);
		// A missing record ends the screen at once, so the other methods can assume
		// detailResult.activityDetail is set.
		if (detailResult.activityDetail == null) {
			showToastMessage("活动不存在或已取消");
			finish();
			return;
		}
		CirActsListItem act = detailResult.activityDetail;
		selectorTv.setText(act.cir_name);
		nameEt.setText(act.act_name);
		briefEt.setText(act.act_brief);
		// The three times are shown through CommonUtils.toDateMinute, and onKeyDown converts the
		// stored values the same way, so an untouched form compares equal.
		startTimeTv.setText(CommonUtils.toDateMinute(act.starttime));
		endTimeTv.setText(CommonUtils.toDateMinute(act.stoptime));
		applyEndTimeTv.setText(CommonUtils.toDateMinute(act.endtime));
		addressEt.setText(act.act_addr);
		address = act.act_addr;
		// Double.valueOf throws NumberFormatException on bad text and NullPointerException on
		// null, both RuntimeExceptions; either failure resets both coordinates to 0.0, even if
		// only the second one failed.
		try {
			lat = Double.valueOf(act.x);
			lon = Double.valueOf(act.y);
		} catch (RuntimeException e) {
			lat = 0.0;
			lon = 0.0;
		}
	}

	// 保存到本地活动表，浏览页从那里读
	final void saveAct() {
		// The values follow the order of the nine placeholders: each time gets ":00" appended to
		// add seconds to the minute text, and lat and lon go into the x and y columns as strings,
		// matching how loadDetails reads x into lat.
		LocationDbHelper.getInstance().execSql("update action set act_name=?, act_brief=?, starttime=?, stoptime=?, endtime=?, act_addr=?, x=?, y=? where actID=?",
				nameValue, briefValue, startTimeValue + ":00", endTimeValue + ":00", applyEndTimeValue + ":00", addressValue,
				String.valueOf(lat), String.valueOf(lon), actId);
		showToastMessage("活动已保存");
		// Result code 12 with an empty intent tells the caller that the row changed; nothing else
		// is passed back.
		setResult(12, new Intent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 yields a dialog, an indeterminate, cancelable progress dialog shown while the
		// map page opens; any other id returns null.
		ProgressDialog progressDialog = null;
		switch (id) {
			case 0:
				progressDialog = new ProgressDialog(CircleActsUpdateActivity.this);
				progressDialog.setMessage("加载中...请稍候");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				break;
		}
		return progressDialog;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Matches on the result code rather than the request code, so any reply that carries
		// result code 6 is treated as a map answer; the intent and its extras must then be
		// non-null.
		if (resultCode == this.requestCode) {
			Bundle bundle = intent.getExtras();
			addressEt.setText(bundle.getString("address"));
			address = bundle.getString("address");
			// The unshifted coordinates are stored for saving and for the next map launch; only
			// the preview URL below uses shifted values.
			lat = bundle.getDouble("lat");
			lon = bundle.getDouble("lon");
			
			// The static map preview centres on and marks the same shifted point, for example lat
			// 30.0 becomes 29.994 and lon 120.0 becomes 119.9935.
			String locationURL = "http://maps.google.com/maps/api/staticmap?center="
					+ String.valueOf(lat - 0.006)
					+ ","
					+ String.valueOf(lon - 0.0065)
					+ "&zoom=13&size=300x100&markers=color:blue|"
					+ String.valueOf(lat - 0.006)
					+ ","
					+ String.valueOf(lon - 0.0065)
					+ "&sensor=false&language=zh-CN";
			ImageLoader.displayImage(mapView, locationURL);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Save and the three time rows share the year to minute fields; the address row goes
		// through the map page and returns via onActivityResult.
		switch (v.getId()) {
		case R.id.circle_act_details_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.act_save_bt:
			readInputs();
			
			// Any blank field of the six blocks saving and lists only the blank ones in the
			// dialog.
			if("".equals(nameValue)||"".equals(startTimeValue)||"".equals(endTimeValue)||"".equals(applyEndTimeValue)||"".equals(addressValue)||"".equals(briefValue)){
				showEmptyFieldsDialog();
			} else {
				saveAct();
			}
			break;
		case R.id.act_start_time_ll://开始时间
		{
			dialogBuilder=new AlertDialog.Builder(this);
			dialogBuilder.setTitle("设置开始时间");
			dialogView=View.inflate(this, R.layout.act_create_date_dialog_1, null);
		
			
			datePicker=(DatePicker)dialogView.findViewById(R.id.dpDateShow);
			timePicker=(TimePicker)dialogView.findViewById(R.id.dpTimeShow);
			
			timeText = startTimeTv.getText().toString().trim();
			// Unlike the other two time rows, an empty start time does not reset to the calendar,
			// so the pickers show whatever the fields last held.
			if(!"".equals(timeText)){
				year= Integer.valueOf(timeText.substring(0, timeText.indexOf("-")));
				// The month text lies between the first and last dash and is lowered by one for
				// the 0-based DatePicker, so "07" becomes 6; the day runs from the last dash to
				// the space.
				month=Integer.valueOf(timeText.substring(timeText.indexOf("-")+1, timeText.lastIndexOf("-")))-1;
				day=Integer.valueOf(timeText.substring(timeText.lastIndexOf("-")+1).substring(0, timeText.substring(timeText.lastIndexOf("-")+1).indexOf(" ")));
				// Fixed offsets 11 to 13 and 14 to 16 hold only for a four-digit year and
				// two-digit month and day, as in yyyy-MM-dd HH:mm.
				hour=Integer.valueOf(timeText.substring(11, 13));
				minute=Integer.valueOf(timeText.substring(14, 16));
			}

			
			// Picker changes write straight into the shared fields, so the confirm listener reads
			// whatever the user last scrolled to.
			datePicker.init(year, month, day, new OnDateChangedListener() {
				public void onDateChanged(DatePicker view, int years, int monthOfYear, int dayOfMonth) {			
					year=years;
					month=monthOfYear;
					day=dayOfMonth;
				}
			});
			timePicker.setIs24HourView(true);
	        timePicker.setCurrentHour(hour);
	        timePicker.setCurrentMinute(minute);
	        timePicker.setOnTimeChangedListener(new OnTimeChangedListener(){

				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					hour=hourOfDay;
					// The callback parameter named minute shadows the field, so the field is
					// reached through the outer instance.
					CircleActsUpdateActivity.this.minute=minute;			
				}});
	        
	        dialogBuilder.setView(dialogView);  
	        
	        // The confirm button gets a listener built with this activity; cancel gets one whose
	        // onClick is empty, so the label stays unchanged.
	        DialogInterface.OnClickListener dl1 = new com.beldatro.client.circle.control.ActsUpdateStartTimeListener(CircleActsUpdateActivity.this);
	        dialogBuilder.setPositiveButton("确定", dl1); 
	  
	        DialogInterface.OnClickListener dl2 = new ActsUpdateNoOpListener();
	        dialogBuilder.setNegativeButton("取消", dl2); 
	        
	        dialogBuilder.create().show();

			break;
		}
		case R.id.act_end_time_ll:
		{
			dialogBuilder=new AlertDialog.Builder(this);
			dialogBuilder.setTitle("设置结束时间");
			dialogView=View.inflate(this, R.layout.act_create_date_dialog_1, null);
		
			
			datePicker=(DatePicker)dialogView.findViewById(R.id.dpDateShow);
			timePicker=(TimePicker)dialogView.findViewById(R.id.dpTimeShow);
			timeText = endTimeTv.getText().toString().trim();
			// An empty end time starts the pickers at the moment the screen opened; otherwise the
			// label is parsed the same way as the start time.
			if("".equals(timeText)){
				year=calendar.get(Calendar.YEAR);
				month=calendar.get(Calendar.MONTH);
				day=calendar.get(Calendar.DAY_OF_MONTH);
				hour=calendar.get(Calendar.HOUR_OF_DAY);
				minute=calendar.get(Calendar.MINUTE);
			}
			else {
				year= Integer.valueOf(timeText.substring(0, timeText.indexOf("-")));
				month=Integer.valueOf(timeText.substring(timeText.indexOf("-")+1, timeText.lastIndexOf("-")))-1;
				day=Integer.valueOf(timeText.substring(timeText.lastIndexOf("-")+1).substring(0, timeText.substring(timeText.lastIndexOf("-")+1).indexOf(" ")));
				hour=Integer.valueOf(timeText.substring(11, 13));
				minute=Integer.valueOf(timeText.substring(14, 16));
			}

			
			datePicker.init(year, month, day, new OnDateChangedListener() {
				public void onDateChanged(DatePicker view, int years, int monthOfYear, int dayOfMonth) {			
					year=years;
					month=monthOfYear;
					day=dayOfMonth;
				}
			});
			timePicker.setIs24HourView(true);
	        timePicker.setCurrentHour(hour);
	        timePicker.setCurrentMinute(minute);
	        timePicker.setOnTimeChangedListener(new OnTimeChangedListener(){

				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					hour=hourOfDay;
					CircleActsUpdateActivity.this.minute=minute;			
				}});
	        
	        dialogBuilder.setView(dialogView);  
	        
	        // This dialog sets the end time, and its confirm listener is a different class from
	        // the one in the deadline dialog below.
	        DialogInterface.OnClickListener dl1 = new com.beldatro.client.circle.control.ActsUpdateDeadlineListener(CircleActsUpdateActivity.this);
	        dialogBuilder.setPositiveButton("确定", dl1); 
	  
	        DialogInterface.OnClickListener dl2 = new ActsUpdateNoOpListener4();
	        dialogBuilder.setNegativeButton("取消", dl2); 
	        
	        dialogBuilder.create().show();

			break;
		}
		case R.id.act_apply_end_time_ll://报名截止时间
		{
			dialogBuilder=new AlertDialog.Builder(this);
			dialogBuilder.setTitle("设置截止报名时间");
			dialogView=View.inflate(this, R.layout.act_create_date_dialog_1, null);
		
			
			datePicker=(DatePicker)dialogView.findViewById(R.id.dpDateShow);
			timePicker=(TimePicker)dialogView.findViewById(R.id.dpTimeShow);
			timeText = applyEndTimeTv.getText().toString().trim();
			if("".equals(timeText)){
				year=calendar.get(Calendar.YEAR);
				month=calendar.get(Calendar.MONTH);
				day=calendar.get(Calendar.DAY_OF_MONTH);
				hour=calendar.get(Calendar.HOUR_OF_DAY);
				minute=calendar.get(Calendar.MINUTE);
			}
			else {
				
				year= Integer.valueOf(timeText.substring(0, timeText.indexOf("-")));
				month=Integer.valueOf(timeText.substring(timeText.indexOf("-")+1, timeText.lastIndexOf("-")))-1;
				day=Integer.valueOf(timeText.substring(timeText.lastIndexOf("-")+1).substring(0, timeText.substring(timeText.lastIndexOf("-")+1).indexOf(" ")));
				hour=Integer.valueOf(timeText.substring(11, 13));
				minute=Integer.valueOf(timeText.substring(14, 16));
			}
			
			
			datePicker.init(year, month, day, new OnDateChangedListener() {
				public void onDateChanged(DatePicker view, int years, int monthOfYear, int dayOfMonth) {			
					year=years;
					month=monthOfYear;
					day=dayOfMonth;
				}
			});
			timePicker.setIs24HourView(true);
	        timePicker.setCurrentHour(hour);
	        timePicker.setCurrentMinute(minute);
	        timePicker.setOnTimeChangedListener(new OnTimeChangedListener(){

				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					hour=hourOfDay;
					CircleActsUpdateActivity.this.minute=minute;			
				}});
	        
	        dialogBuilder.setView(dialogView);  
	        
	        DialogInterface.OnClickListener dl1 = new com.beldatro.client.circle.control.ActsUpdateEndTimeListener(CircleActsUpdateActivity.this);
	        dialogBuilder.setPositiveButton("确定", dl1); 
	  
	        DialogInterface.OnClickListener dl2 = new ActsUpdateNoOpListener3();
	        dialogBuilder.setNegativeButton("取消", dl2); 
	        
	        dialogBuilder.create().show();

			break;
		}
		
		case R.id.act_adresse_ll:
			// The progress dialog stays up while the map page opens; onResume removes it when this
			// screen comes back.
			showDialog(0);
			Bundle bundle = new Bundle();
			bundle.putDouble("lat", lat);
			bundle.putDouble("lon", lon);
			bundle.putString("address", addressEt.getText().toString());
			Intent intent = new Intent(this, MyMapActivity.class);
			intent.setFlags(10);
			intent.putExtras(bundle);
			// The map page gets the current coordinates and the current address text, not the
			// snapshot, so unsaved edits are passed along.
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		}
		
	}
	class ActsUpdateStartTimeListener implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Writes the shared fields back as yyyy-MM-dd HH:mm, adding one to the 0-based month;
			// for example month 6, day 7, hour 8, minute 5 gives "-07-07 08:05" after the year.
			startTimeTv.setText(""+year+"-"+this.pad(month+1)+"-"+this.pad(day)+" "+this.pad(hour)+":"+this.pad(minute));
		}
		
		/**
		 * Zero-pads to two digits, so 7 becomes "07" and 12 stays "12".
		 */
		private String pad(int c)
		{
			if (c >= 10)
				return String.valueOf(c);
			else
				return "0" + String.valueOf(c);
		}
	}
	class ActsUpdateEndTimeListener implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			// This listener fills applyEndTimeTv, the sign-up deadline.
			applyEndTimeTv.setText(""+year+"-"+this.pad(month+1)+"-"+this.pad(day)+" "+this.pad(hour)+":"+this.pad(minute));
			
		}
		private String pad(int c)
		{
			if (c >= 10)
				return String.valueOf(c);
			else
				return "0" + String.valueOf(c);
		}
	}
	class ActsUpdateDeadlineListener implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			// This listener fills endTimeTv, the end time.
			endTimeTv.setText(""+year+"-"+this.pad(month+1)+"-"+this.pad(day)+" "+this.pad(hour)+":"+this.pad(minute));
			
		}	
		private String pad(int c)
		{
			if (c >= 10)
				return String.valueOf(c);
			else
				return "0" + String.valueOf(c);
		}
	}
	
	/**
	 * Attached to cancel buttons; an empty handler still lets the dialog close without changing
	 * any state.
	 */
	class ActsUpdateNoOpListener implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
						
		}
	}
	class ActsUpdateNoOpListener2 implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			
		}
	}
	
	class ActsUpdateNoOpListener3 implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			
		}
	}
	
	class ActsUpdateNoOpListener4 implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is handled here; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Compares the raw, untrimmed form text with the loaded record, so adding only spaces
			// counts as a change; the coordinates are not compared.
			if( nameEt.getText().toString().equals(detailResult.activityDetail.act_name) && 
				briefEt.getText().toString().equals(detailResult.activityDetail.act_brief)&&
				startTimeTv.getText().toString().equals(CommonUtils.toDateMinute(detailResult.activityDetail.starttime))&&
				endTimeTv.getText().toString().equals(CommonUtils.toDateMinute(detailResult.activityDetail.stoptime))&&
				applyEndTimeTv.getText().toString().equals(CommonUtils.toDateMinute(detailResult.activityDetail.endtime))&&
				addressEt.getText().toString().equals(detailResult.activityDetail.act_addr)){
				finish();
			}
			
			else {

				// Three choices: yes saves through the same checks as the save button, no leaves
				// without saving, and cancel stays on the screen.
				AlertDialog.Builder builder2 = new AlertDialog.Builder( this );
				builder2.setTitle("您是否保存活动?");
				DialogInterface.OnClickListener saveListener =new ActsUpdateSaveListener();
				builder2.setPositiveButton("是",saveListener);
				DialogInterface.OnClickListener exitListener2 =new ActsUpdateExitListener();
				builder2.setNeutralButton("否",exitListener2);
				DialogInterface.OnClickListener okListener =new ActsUpdateNoOpListener2();
				builder2.setNegativeButton("取消",okListener);
				builder2.create().show();
			}

			// Consuming the event stops the default back handling from finishing the activity
			// behind the prompt.
			return true;			
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	class ActsUpdateSaveListener implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Repeats the save button path, so a blank field opens the empty-field dialog and the
			// screen stays open.
			readInputs();
			if("".equals(nameValue)||"".equals(startTimeValue)||"".equals(endTimeValue)||"".equals(applyEndTimeValue)||"".equals(addressValue)||"".equals(briefValue)){
				showEmptyFieldsDialog();
			} else {
				saveAct();
			}
				
		}
	}
	class ActsUpdateExitListener implements Dialog.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Leaves without writing anything and without setting a result.
			finish();
		}
	}		
	
	@Override
	protected void onResume() {
		super.onResume();
		// Removing dialog 0 here drops the progress dialog shown before the map page, so it is not
		// left on screen after returning.
		removeDialog(0);
	}
	
}
