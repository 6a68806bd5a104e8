/*
 * Creates a new circle or edits an existing one; the mode depends on whether the launching intent
 * carried extras (bundle). In edit mode onCreate fills the form from those extras and keeps the
 * originals. The submit and back handlers compare the current inputs with them and either close
 * without a request or send an UpdateCircleRequest. The icon, labels and address come back through
 * onActivityResult from the gallery or camera, the crop screen, the label picker and the map
 * picker, which set crop, labelsTest and the coordinates. readInputs must run before those checks,
 * and background tasks report back through the static helpers.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import android.toolkit.task.BackgroundTask;
import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.InterestAdapter;
import com.beldatro.client.api.CreateCircleRequest;
import com.beldatro.client.api.UpdateCircleRequest;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.ResultFlags;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.crop.CropActivity;

import java.io.File;
import java.util.ArrayList;

public class CircleCreateActivity extends BaseActivity {

	private TextView title_text, contentText0, contentText1, contentText2, contentText3, contentText4, address_tv;
	TextView failTextView;
	EditText groupName, describeEt;
	Button buildCircle;
	private LinearLayout selectorTypeLayout, selectAddressLayout;
	public LinearLayout linearGridView;
	PopupWindow popupWindow;
	/**
	 * Originals taken from the extras in edit mode, compared against the form to detect an
	 * unchanged edit; in create mode readInputs overwrites groupNameEdit with the typed name.
	 */
	String groupNameEdit, originalGroupIntro, originalGroupImage, originalLabelValue, originalAddress, labelValue;
	private String circleId;
	private ImageButton ibBack;
	private ImageView createCircleIcon, iconCheckSelector;
	private ProgressDialog progressDialog;
	private GridView gridView;
	private InterestAdapter gridAdapter;
	/**
	 * Used as the map picker's request code, but onActivityResult matches the map answer by result
	 * code 6, not by request code.
	 */
	private int address_flag = 6;
	/**
	 * Holds the decoded crop bitmap only while it is shown; onActivityResult resets it to null
	 * right after.
	 */
	private Bitmap photo = null;
	private View popupView;

	/**
	 * 地址坐标（纬度、经度）
	 */
	private double locationPoint4, locationPoint5 = 0;
	/**
	 * labelsTest split on commas; its length picks the label grid height.
	 */
	String[] labelList = null;
	/**
	 * Comma-joined label string from the label picker or the extras; readInputs copies it into
	 * labelValue.
	 */
	private String labelsTest = "";
	/**
	 * Backing list of gridAdapter, one ResultFlags per label; onActivityResult clears it before
	 * refilling so repeated picks don't append.
	 */
	public ArrayList gridArray = new ArrayList();
	/**
	 * Once markFinished sets this, the back button and back key call finish directly and skip
	 * every prompt.
	 */
	boolean isFinish = false;
	private AlertDialog.Builder promptDialog;
	public LinearLayout LinearLayout00, LinearLayout11, LinearLayout22, LinearLayout33, LinearLayout44;

	
	// ----------create_circle_icon-------------
	private void startCrop(String path) {
		// 启动图片剪切页面
		Intent intent = new Intent(this, CropActivity.class);
		// The crop screen gets the source path, the circleCrop flag and a 200 by 200 aspect.
		// Request code 3 equals RESULT_REQUEST_CODE, whose handler reads the result from
		// CROPIMG.png in the cache dir.
		Bundle bundle = new Bundle();
		bundle.putString("circleCrop", "true");
		bundle.putString("path", path);
		bundle.putInt("aspectX", 200);
		bundle.putInt("aspectY", 200);
		intent.putExtras(bundle);
		startActivityForResult(intent, 3);
	}

	// 更新群资料
	final void editGroup() {
		// Without a new crop the cached file of the original image URL is uploaded again;
		// otherwise the crop output is sent.
		File file = null;
		if (crop == null) {
			file = ImageLoader.findCachedFile(originalGroupImage);
		} else {
			file = new File(getCacheDir() + "/CROPIMG.png");
		}
		UpdateCircleRequest request = new UpdateCircleRequest();
		request.uid = AppSettings.getUid();
		request.name = groupName.getText().toString().trim();
		request.type = labelValue;
		request.address = address_str;
		request.circleId = circleId;
		request.synopsis = describeEt.getText().toString().trim();
		// Coordinates come from locationPoint4/5, which hold the extras' values or the last map
		// pick, and are sent as text: a latitude of 31.2 becomes "31.2", and an unset one becomes
		// "0.0".
		request.x = locationPoint4 + "";
		request.y = locationPoint5 + "";
		request.setFile(file);
		BackgroundTask task = new EditCircleTask(CircleCreateActivity.this, request);
		task.execute();
		// The loading overlay gets a cancel listener bound to this task.
		CircleCreateActivity.this.showLoading(new EditCircleCancelListener(CircleCreateActivity.this, task));

	}

	final void validationAlertPrompt() {  // 验证弹框

		// Builds one dialog holding five message rows; each check below makes its row visible only
		// when it fails, so the user sees every missing field at once.
		promptDialog = new AlertDialog.Builder(this);
		promptDialog.setTitle("提示");
		View view = View.inflate(getApplicationContext(), R.layout.act_prompting_dialog1, null);
		contentText0 = (TextView) view.findViewById(R.id.content0_tv);
		contentText1 = (TextView) view.findViewById(R.id.content1_tv);
		contentText2 = (TextView) view.findViewById(R.id.content2_tv);
		contentText3 = (TextView) view.findViewById(R.id.content3_tv);
		contentText4 = (TextView) view.findViewById(R.id.content4_tv);
		LinearLayout00 = (LinearLayout) view.findViewById(R.id.content0_ll);
		LinearLayout11 = (LinearLayout) view.findViewById(R.id.content1_ll);
		LinearLayout22 = (LinearLayout) view.findViewById(R.id.content2_ll);
		LinearLayout33 = (LinearLayout) view.findViewById(R.id.content3_ll);
		LinearLayout44 = (LinearLayout) view.findViewById(R.id.content4_ll);
		contentText0.setText("圈子图标不能为空!");
		contentText1.setText("圈子名称不能为空!");
		contentText2.setText("圈子描述不能为空!");
		contentText4.setText("兴趣标签不能为空!");
		contentText3.setText("地址不能为空!");
		// The icon and address rows are checked only in create mode (bundle null), since edit mode
		// already has an image and coordinates.
		if (null == crop && null == bundle) {
			LinearLayout00.setVisibility(View.VISIBLE);
		}
		if ("".equals(groupName.getText().toString().trim())) {
			LinearLayout11.setVisibility(View.VISIBLE);
		}
		// A null labelValue does not match "", so it shows no label row.
		if ("".equals(labelValue)) {
			LinearLayout44.setVisibility(View.VISIBLE);
		}
		if (latitude == 0 && bundle == null) {
			LinearLayout33.setVisibility(View.VISIBLE);
		}
		if ("".equals(describeEt.getText().toString().trim())) {
			LinearLayout22.setVisibility(View.VISIBLE);
		}
		promptDialog.setView(view);
		promptDialog.setPositiveButton("确认", new EditCircleDialogListener(this));
		Dialog trashDialog = promptDialog.create();
		trashDialog.show();

	}

	// 供任务回调使用
	static void finishEdited(CircleCreateActivity activity) {
		// Closes with result code 12 once the edit task finishes.
		activity.finishWithResult(12, null);
	}

	String address_str;
	/**
	 * Must run before the submit and back checks, which read groupNameEdit, address_str and
	 * labelValue from here. In edit mode groupNameEdit is left at the original name so it can be
	 * compared with the field.
	 */
	final void readInputs() {  // 读取输入
		if (bundle == null) {
			groupNameEdit = groupName.getText().toString().trim();
		}
		address_str = address_tv.getText().toString();
		labelValue = labelsTest;
	}

	// 创建群
	final void createGroup() {
		// Set before anything is sent. onClick calls createGroup only while this is false, and
		// clearSubmitted clears it.
		submited = true;
		// The cropped file is always uploaded, since onClick reaches this only with crop non-null.
		CreateCircleRequest request = new CreateCircleRequest();
		File file = new File(getCacheDir() + "/CROPIMG.png");
		request.createId = AppSettings.getUserId();
		request.uid = AppSettings.getUid();
		request.name = groupName.getText().toString().trim();
		request.type = labelValue;
		request.synopsis = describeEt.getText().toString().trim();
		// Nothing is sent on this path and submited stays true until clearSubmitted resets it.
		if ((latitude == 0 && longitude == 0) || address_str == null) {
			showToastMessage("请定位地图位置");
		} else {
			request.address = address_str;// 地址
			// Creation sends latitude and longitude, the values set by the map pick, not
			// locationPoint4/5.
			request.x = latitude + "";
			request.y = longitude + "";
			request.setFile(file);
			BackgroundTask task = new CreateCircleTask(this, request);
			task.execute();
			CircleCreateActivity.this.showLoading(new CreateCircleCancelListener(CircleCreateActivity.this, task));
		}
	}

	// ---------------------------------------------
	boolean submited = false;
	private void backPrompt() {
		// In edit mode with name, labels and description filled, an unchanged form closes at once,
		// a changed one asks to save, and an empty required field shows the validation dialog;
		// create mode goes straight to backPrompt2.
		if (bundle != null) {
			readInputs();
			if (!"".equals(groupName.getText().toString().trim()) && !"".equals(labelValue) && !"".equals(describeEt.getText().toString())) {
				// The name and description are compared untrimmed, so an added trailing space
				// counts as a change.
				if (groupNameEdit.equals(groupName.getText().toString()) && originalGroupIntro.equals(describeEt.getText().toString())
						&& TextUtils.equals(originalLabelValue, labelValue) && crop == null && originalAddress.equals(address_str)) {
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				} else {
					backPrompt2();
				}
			} else {
				validationAlertPrompt();
			}
		} else {
			backPrompt2();
		}
	}

	private void backPrompt2() { // 返回上一级
		// Closes silently only for an untouched create form: empty name, labels and description,
		// no crop and latitude 0. Edit mode always has a bundle, so it always gets the save or
		// discard dialog.
		if (TextUtils.isEmpty(groupName.getText().toString().trim()) && TextUtils.isEmpty(labelValue)
				&& TextUtils.isEmpty(describeEt.getText().toString()) && crop == null && bundle == null && latitude == 0 && bundle == null) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} else {
			TextView messageText = new TextView(this);
			messageText.setText(R.string.userinfo_save_content_prompt);
			messageText.setTextSize(18);
			messageText.setPadding(CommonUtils.dpToPx(this, 15), CommonUtils.dpToPx(this, 5), CommonUtils.dpToPx(this, 0), CommonUtils.dpToPx(this, 5));
			// Positive runs SaveChangesDialogListener and negative runs ExitDialogListener.
			new AlertDialog.Builder(this).setTitle("提示").setView(messageText)
					.setPositiveButton("确定", new SaveChangesDialogListener(this))
					.setNegativeButton("取消", new ExitDialogListener(this)).create()
					.show();
		}
	}

	// 供任务和监听器回调使用
	static boolean clearSubmitted(CircleCreateActivity activity) {
		// Re-enables createGroup for the next submit; onClick skips createGroup while submited is
		// true.
		activity.submited = false;
		return false;
	}

	static boolean markFinished(CircleCreateActivity activity) {
		activity.isFinish = true;
		return true;
	}

	static void closeScreen(CircleCreateActivity activity) {
		// Closes with the same slide-right transition as the other exits.
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	// 在屏幕中央显示失败提示
	static void showFailPopup(CircleCreateActivity activity) {
		// The background is set because an outside touch dismisses a PopupWindow only when it has
		// a background.
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Focusable so the popup takes the touch that dismisses it.
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.showAtLocation(activity.buildCircle, Gravity.CENTER, 0, 0);
	}

	/**
	 * Must equal the request code startCrop uses.
	 */
	private static final int RESULT_REQUEST_CODE = 3;
	/**
	 * Request code for a gallery pick; request code 1 is the camera, whose picture is
	 * HeadImage.png under ImageLoader's root.
	 */
	protected static final int IMAGE_REQUEST_CODE = 2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, including
		// the super call.
		if (resultCode != RESULT_CANCELED) {
			// The camera branch sits outside the data check, so it crops HeadImage.png even when
			// no intent data comes back.
			if (requestCode == 1) {
				// 拍照返回，进行剪裁
				startCrop(ImageLoader.getRootFile("HeadImage.png").getAbsolutePath());
			}
			// Every other branch and the super call need data to be non-null.
			if (data != null) {
				if (requestCode == IMAGE_REQUEST_CODE) {
					Uri originalUri = data.getData();
					String imagePath;
					// Path resolution: a null URI gives null, a cursor gives the "_data" column of
					// its first row (or "" when it has no rows), and no cursor falls back to the
					// URI's path.
					if (originalUri == null) {
						imagePath = null;
					} else {
						String[] proj = { "_data" };
						Cursor cursor = managedQuery(originalUri, proj, null, null, null);
						imagePath = "";
						if (cursor != null) {
							int column_index = cursor.getColumnIndexOrThrow("_data");
							if (cursor.moveToFirst()) {
								imagePath = cursor.getString(column_index);
							}
						} else {
							imagePath = originalUri.getPath();
						}
					}
					startCrop(imagePath);
				}
				if (requestCode == RESULT_REQUEST_CODE) {
					// Non-null crop extras mark a new icon; editGroup, backPrompt, onClick and the
					// validation dialog all test crop.
					crop = data.getExtras();
					if (crop != null) {
						// The camera temp file is removed once the crop is done.
						ImageLoader.deleteRootFile("HeadImage.png");
						try {
							photo = BitmapFactory.decodeFile(getCacheDir() + "/" + "CROPIMG.png");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (null != photo) {
							createCircleIcon.setImageBitmap(photo);
						} else {
							Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
						}
					}
					// The field is cleared whether or not decoding worked.
					photo = null;
					System.gc();
				}
				// Label picker answer, matched by result code 13.
				if (resultCode == 13) {
					Bundle mBundle = data.getExtras();
					if (mBundle != null) {

						gridArray.clear();
						labelsTest = mBundle.getString("selectorName");
						labelValue = labelsTest;

						LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearGridView.getLayoutParams();
						if (!labelsTest.equals("")) {// 标签非空
							labelList = labelsTest.split(",");
							for (int i = 0; i < labelList.length; i++) {
								ResultFlags rf = new ResultFlags();
								rf.text = labelList[i];
								gridArray.add(rf);
							}

							// Height tiers by label count: 1–4 gives 90dp, 5–8 gives 131dp, 9–12
							// gives 171dp, 13–16 gives 215dp, 17–20 gives 255dp. For example
							// "a,b,c,d,e,f" has 6 labels and gets 131dp; more than 20 keeps the
							// previous height.
							if (labelList.length > 0 && labelList.length <= 4) {
								linearLayoutParams.height = CommonUtils.dpToPx(this, 90);
								linearGridView.setLayoutParams(linearLayoutParams);
							} else if (labelList.length > 4 && labelList.length <= 8) {
								linearLayoutParams.height = CommonUtils.dpToPx(this, 131);
								linearGridView.setLayoutParams(linearLayoutParams);
							} else if (labelList.length > 8 && labelList.length <= 12) {
								linearLayoutParams.height = CommonUtils.dpToPx(this, 171);
								linearGridView.setLayoutParams(linearLayoutParams);
							} else if (labelList.length > 12 && labelList.length <= 16) {
								linearLayoutParams.height = CommonUtils.dpToPx(this, 215);
								linearGridView.setLayoutParams(linearLayoutParams);
							} else if (labelList.length > 16 && labelList.length <= 20) {
								linearLayoutParams.height = CommonUtils.dpToPx(this, 255);
								linearGridView.setLayoutParams(linearLayoutParams);
							}
							gridAdapter.notifyDataSetChanged();
							gridView.setVisibility(View.VISIBLE);
						} else {// 选择了空标签，清空数据
							// An empty selection shrinks the area to 48dp and hides the grid;
							// gridArray was already cleared above.
							linearLayoutParams.height = CommonUtils.dpToPx(this, 48);
							linearGridView.setLayoutParams(linearLayoutParams);
							gridView.setVisibility(View.GONE);
						}

					} else {
						gridView.setVisibility(View.GONE);
					}
				}
				// The map answer is stored twice: in latitude/longitude for createGroup and
				// validation, and in locationPoint4/5 for editGroup.
				if (resultCode == address_flag) {
					Bundle readInputs = data.getExtras();
					address_tv.setText(readInputs.getString("address"));
					address_str = readInputs.getString("address");
					latitude = readInputs.getDouble("lat");
					longitude = readInputs.getDouble("lon");
					locationPoint4 = latitude;
					locationPoint5 = longitude;
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View button) {
		// Focus is cleared before any handling.
		groupName.clearFocus();
		describeEt.clearFocus();
		switch (button.getId()) {
		case R.id.circle_create_selector_type_ll:
			Bundle bundle = new Bundle();
			// The current labels are passed under circle_lable, and the answer is matched by
			// result code 13.
			bundle.putString("circle_lable", labelValue);
			startActivityForResultClearTop(InterestLableActivity.class, bundle, 13);
			break;
		case R.id.circle_create_select_address:
			Intent intent1 = new Intent(this, MapHistoryActivity.class);
			intent1.setFlags(10);
			startActivityForResult(intent1, address_flag);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.create_circle_selector_iv:
			promptDialog = new AlertDialog.Builder(this);
			promptDialog.setTitle("添加圈子图标");
			final String[] ary = { "相册", "拍照" };
			// The listener receives the index of the chosen item: 0 is the album entry and 1 is
			// the camera entry.
			promptDialog.setItems(ary, new ChoiceDialogListener(this));
			Dialog trashDialog = promptDialog.create();
			trashDialog.show();
			break;
		case R.id.circle_create_btn:
			// Refreshes groupNameEdit, address_str and labelValue from the form before any check
			// below.
			readInputs();
			if (this.bundle != null) {
				if (!"".equals(groupName.getText().toString().trim()) && !"".equals(labelValue)
						&& !"".equals(describeEt.getText().toString().trim())) {
					// An edit with nothing changed closes without sending a request.
					if (groupNameEdit.equals(groupName.getText().toString())
							&& originalGroupIntro.equals(describeEt.getText().toString())
							&& TextUtils.equals(originalLabelValue, labelValue) && crop == null
							&& originalAddress.equals(address_str)) {
						finish();
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					} else {
						editGroup();
					}
				} else {
					validationAlertPrompt();
				}
			} else {
				// In create mode originalGroupImage is null, and !"".equals(null) is true, so the
				// icon requirement rests on crop != null.
				if (!"".equals(originalGroupImage) && !"".equals(groupNameEdit) && !"".equals(labelValue) && latitude != 0
						&& crop != null && !"".equals(describeEt.getText().toString().trim())) {
					// The button is disabled before submitting, and submited keeps a second tap
					// from calling createGroup again.
					buildCircle.setEnabled(false);
					if (submited == false) {
						createGroup();
					}
				} else {
					validationAlertPrompt();
				}
			}
			break;
		case R.id.circle_back:
			if (isFinish == false)
				backPrompt();
			else {
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	Bundle bundle;
	Bundle crop;
	private LinearLayout addressLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_create);
		/*
		 * 圈子资料
		 */
		Intent intent = getIntent();
		// Any extras at all switch the screen into edit mode.
		bundle = intent.getExtras();
		if (bundle != null) {
			groupNameEdit = bundle.getString("circle_name");
			originalGroupIntro = bundle.getString("circle_info");
			originalGroupImage = bundle.getString("head_image");
			originalLabelValue = bundle.getString("circle_lable");
			circleId = bundle.getString("circleId");
			originalAddress = bundle.getString("circle_address");
			String	locationPoint1 = bundle.getString("x");
			String	locationPoint2 = bundle.getString("y");
			// Coordinates are parsed only when present, and Double.valueOf throws on non-numeric
			// text.
			if (!TextUtils.isEmpty(locationPoint1)){
				locationPoint4 = Double.valueOf(locationPoint1);
			}
			if (!TextUtils.isEmpty(locationPoint2)){
				locationPoint5 = Double.valueOf(locationPoint2);
			}
			labelValue = originalLabelValue;
		}
		// Reset so the create-mode address check demands a map pick; edit mode skips that check.
		latitude = 0;
		gridView = (GridView) findViewById(R.id.create_gridview);
		gridAdapter = new InterestAdapter(this, gridArray);
		gridView.setAdapter(gridAdapter);

		address_tv = (TextView) findViewById(R.id.circle_create_selected_address);
		createCircleIcon = (ImageView) findViewById(R.id.create_circle_icon_ib);
		iconCheckSelector = (ImageView) findViewById(R.id.create_circle_selector_iv);
		ibBack = (ImageButton) findViewById(R.id.circle_back);
		selectorTypeLayout = (LinearLayout) findViewById(R.id.circle_create_selector_type_ll);
		linearGridView = (LinearLayout) findViewById(R.id.linear_grid_view);
		selectAddressLayout = (LinearLayout) findViewById(R.id.circle_create_select_address);
		buildCircle = (Button) findViewById(R.id.circle_create_btn);
		groupName = (EditText) findViewById(R.id.circle_name);
		describeEt = (EditText) findViewById(R.id.circle_synopsis);
		title_text = (TextView) findViewById(R.id.circle_create_title);
		addressLayout = (LinearLayout) findViewById(R.id.circle_create_select_address);
		addressLayout.setVisibility(View.VISIBLE);
		
		popupView = View.inflate(this, R.layout.circle_create_popupwindow_fail_item, null);
		failTextView = (TextView) popupView.findViewById(R.id.cc_fail_tv);
		// Failure popup shown centred by showFailPopup and closed by an outside touch.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Lets an outside touch close the failure popup.
		popupWindow.setOutsideTouchable(true);
		if (bundle != null) {
			addressLayout.setBackgroundResource(R.drawable.data_bg);
			buildCircle.setText("完 成");
			title_text.setText("编辑圈子资料");
			groupName.setText(groupNameEdit);
			describeEt.setText(originalGroupIntro);
			address_tv.setText(originalAddress);
			ImageLoader.displayImage(createCircleIcon, originalGroupImage);
				labelsTest = originalLabelValue;
				if (!labelsTest.equals("")) {
					LinearLayout.LayoutParams linearLayoutParams = (android.widget.LinearLayout.LayoutParams) linearGridView
							.getLayoutParams();
					labelList = labelsTest.split(",");
					for (int i = 0; i < labelList.length; i++) {
						ResultFlags rf = new ResultFlags();
						rf.text = labelList[i];
						gridArray.add(rf);
					}

					// Same height tiers as the label picker branch in onActivityResult.
					if (labelList.length > 0 && labelList.length <= 4) {
						linearLayoutParams.height = CommonUtils.dpToPx(this, 90);
						linearGridView.setLayoutParams(linearLayoutParams);
					} else if (labelList.length > 4 && labelList.length <= 8) {
						linearLayoutParams.height = CommonUtils.dpToPx(this, 131);
						linearGridView.setLayoutParams(linearLayoutParams);
					} else if (labelList.length > 8 && labelList.length <= 12) {
						linearLayoutParams.height = CommonUtils.dpToPx(this, 171);
						linearGridView.setLayoutParams(linearLayoutParams);
					} else if (labelList.length > 12 && labelList.length <= 16) {
						linearLayoutParams.height = CommonUtils.dpToPx(this, 215);
						linearGridView.setLayoutParams(linearLayoutParams);
					} else if (labelList.length > 16 && labelList.length <= 20) {
						linearLayoutParams.height = CommonUtils.dpToPx(this, 255);
						linearGridView.setLayoutParams(linearLayoutParams);
					}
					gridAdapter.notifyDataSetChanged();
					gridView.setVisibility(View.VISIBLE);
				} else {
					gridView.setVisibility(View.GONE);
				}
		}

		iconCheckSelector.setOnClickListener(this);
		selectorTypeLayout.setOnClickListener(this);
		selectAddressLayout.setOnClickListener(this);
		buildCircle.setOnClickListener(this);
		ibBack.setOnClickListener(this);
		// 设置POPUPWINDOW隐藏监听
		popupWindow.setOnDismissListener(new CircleCreateDismissListener(this));
	}

	// ////////////////////////////////遮罩层//////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is a cancelable indeterminate progress dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...请稍候");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed like the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isFinish == false)
				backPrompt();
			else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
