/*
 * Edits the signed-in user's profile: onCreate fills the fields from the locally stored
 * UserInfoItem, tapping a row opens a birthday date picker or the location, hometown or trade
 * screen, and save sends a SaveUserInfoRequest through SaveUserInfoTask while a loading dialog
 * waits on it. Location and hometown text also come from the static SessionState fields, which
 * fillFromPreferences reads on create and on every restart and onDestroy blanks. Leaving with
 * edits raises a confirm dialog handled by EditConfirmListener and EditExitListener, and
 * finishWithResult returns result code 11 with a flag extra.
 */
package com.beldatro.client.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.SessionState;
import com.beldatro.client.api.SaveUserInfoRequest;
import com.beldatro.client.result.UserInfoItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.Calendar;

public class UserInfoEditActivity extends BaseActivity {

    private ImageButton backButton;
    // 生日TextView
    TextView birthdayView;
    // 所在地TextView
    TextView locationView;
    // 家乡TextView
    TextView hometownView;
    // 行业TextView
    TextView tradeView;
    // 昵称TextView
    TextView nameView;
    // 公司TextView
    TextView companyView;
    // 生日LinearLayout
    private LinearLayout birthdayLayout;
    // 所在地LinearLayout
    private LinearLayout locationLayout;
    // 家乡LinearLayout
    private LinearLayout hometownLayout;
    // 行业LinearLayout
    private LinearLayout tradeLayout;
    // 保存
    private Button saveButton;
    // 弹出框
    private AlertDialog.Builder dialogBuilder;
    // 日历Calendar
    Calendar calendar;
    // 年
    int pickedYear;
    // 月
    int pickedMonth;
    // 日
    int pickedDay;
    // 信息
    UserInfoItem userInfo;
    // 行业选择的结果码
    private final int tradeRequestCode = 10;

    // 返回给上一页的结果标记
    String flag = "0";

    /**
     * Each of the six fields is trimmed and compared with the value loaded into userInfo, and any
     * mismatch shows the prompt; a field stored as null always counts as changed because
     * String.equals(null) is false. With no userInfo nothing is compared and the screen closes at
     * once.
     */
    void confirmExit() {
        boolean flag = false;
        if (userInfo != null) {
            if (!nameView.getText().toString().trim().equals(userInfo.nickname) || !birthdayView.getText().toString().trim().equals(userInfo.birthday) || !locationView.getText().toString().trim().equals(userInfo.city) || !hometownView.getText().toString().trim().equals(userInfo.hometown) || !tradeView.getText().toString().trim().equals(userInfo.job_tag) || !companyView.getText().toString().trim().equals(userInfo.company)) {
                flag = true;
            }
        }
        if (flag) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.notice);
            final TextView textView = new TextView(this);
            textView.setTextSize(18);
            // Padding is 15 left, 5 top, 0 right and 5 bottom, each passed through
            // CommonUtils.dpToPx before use.
            textView.setPadding(CommonUtils.dpToPx(this, 15), CommonUtils.dpToPx(this, 5), CommonUtils.dpToPx(this, 0), CommonUtils.dpToPx(this, 5));
            textView.setText(R.string.userinfo_save_content_prompt);
            builder.setView(textView);
            builder.setPositiveButton(R.string.sure, new EditConfirmListener(this));
            builder.setNegativeButton(R.string.cancle, new EditExitListener(this));
            builder.create().show();
        } else {
            // No result is set on this path, so the caller receives the default cancelled result
            // rather than the flag extra.
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * 给用户信息赋值
     */
    private void fillFromPreferences() {
        // SessionState.token feeds the location view and SessionState.accountName the hometown
        // view; a null or empty value leaves the current text alone, so the values loaded from
        // userInfo stay unless these fields hold text.
        String tempLoaction = SessionState.token;
        String tempHometown = SessionState.accountName;
        if (tempLoaction != null && tempLoaction.length() > 0) {
            locationView.setText(tempLoaction);
        }
        if (tempHometown != null && tempHometown.length() > 0) {
            hometownView.setText(tempHometown);
        }
    }

    // 保存用户信息
    final void saveUserInfo() {
        // 创建用户保存请求类
        SaveUserInfoRequest request = new SaveUserInfoRequest();
        // 用户ID
        request.userId = AppSettings.getUserId();
        // Nickname, birthday, city, hometown, trade and company are taken from the on-screen text
        // without trimming, while the signature note, sex and liked tags are copied from userInfo,
        // so userInfo must be non-null; onClick checks this before calling. The task is started
        // first and then handed to TaskCompletionCallback for the loading dialog.
        request.uid = AppSettings.getUid();
        // 昵称
        request.nickname = nameView.getText().toString();
        // 生日
        request.birthday = birthdayView.getText().toString();
        // 所在地
        request.city = locationView.getText().toString();
        // 家乡
        request.birthplace = hometownView.getText().toString();
        // 个性签名
        request.characterNote = userInfo.character_note;
        // 性别
        request.sex = userInfo.sex;
        // 行业
        request.jobTag = tradeView.getText().toString();
        // 公司
        request.company = companyView.getText().toString();
        // 喜欢的标签
        request.likTag = userInfo.lik_tag;
        // 创建任务
        android.toolkit.task.BackgroundTask task;
        // 创建保存用户信息任务
        task = new SaveUserInfoTask(UserInfoEditActivity.this, request);
        // 开始任务
        task.execute();
        // 给个加载进度框
        this.showLoading(new TaskCompletionCallback(this, task));
    }

    // 提示昵称不能为空
    static void showNameEmptyToast(UserInfoEditActivity activity) {
        // Static helper that shows the toast on the given activity, so code holding only a
        // reference to the activity can raise it.
        activity.showToast(R.string.userinfo_name_not_empty_toast);
    }

    // 提示年龄
    static void showAgeToast(UserInfoEditActivity activity) {
        activity.showToast(R.string.userinfo_age_toast);
    }

    // 提示保存成功
    static void showSaveSuccessToast(UserInfoEditActivity activity) {
        activity.showToast(R.string.userinfo_save_info_success_toast);
    }

    // 返回结果标记并关闭页面
    static void finishWithResult(UserInfoEditActivity activity) {
        // Puts the current flag string, which starts as "0", into the result under "flag", sets
        // result code 11 and closes the screen; the caller reads it in its onActivityResult.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("flag", activity.flag);
        intent.putExtras(bundle);
        activity.setResult(11, intent);
        activity.finish();
    }

    /**
     * 处理行业选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code: only 10 is handled, and it works as a
        // case label because tradeRequestCode is a final int set from a literal. The "trade" extra
        // then replaces the trade text, so data must be non-null; any other result, including the
        // cancelled result from a back press on the trade screen, leaves the text unchanged.
        switch (resultCode) {
            case tradeRequestCode:
                Bundle dateB = data.getExtras();
                String trade = dateB.getString("trade");
                tradeView.setText(trade);
                break;
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids not listed are ignored.
        switch (v.getId()) {
            // 返回
            case R.id.btnClick:
                confirmExit();
                break;
            // 保存
            case R.id.bt_user_save_info:
                // 如果昵称不为空
                if (!TextUtils.isEmpty(nameView.getText().toString().trim()) && nameView.getText().toString().length() > 0 && userInfo != null) {
                    // 保存用户信息
                    this.saveUserInfo();
                } else {
                    // Reached when the name is blank or userInfo is null; the toast shows only for
                    // a blank name, so with a name but no loaded userInfo the tap does nothing.
                    if (TextUtils.isEmpty(nameView.getText().toString().trim()) && nameView.getText().toString().trim().length() <= 0) {
                        this.showToast(R.string.userinfo_name_not_empty_toast);
                    }
                }
                break;
            // 生日
            case R.id.ll_user_birthday:
                // A new builder and DatePicker are made on every tap, so each dialog starts from
                // the current birthday text.
                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.userinfo_edit_birth_title);
                final DatePicker picker = new DatePicker(this);
                // 获取生日信息
                String birthday = this.birthdayView.getText().toString().trim();
                // 如果生日为空
                if ("".equals(birthday)) {
                    // Empty birthday: the picker starts on today's date from the Calendar created
                    // in onCreate.
                    pickedYear = this.calendar.get(Calendar.YEAR);
                    pickedMonth = this.calendar.get(Calendar.MONTH);
                    pickedDay = this.calendar.get(Calendar.DAY_OF_MONTH);
                    // 不为空
                } else {
                    // Expects year-month-day separated by '-': "1990-05-20" gives year 1990, month
                    // 5 - 1 = 4 because DatePicker months are zero-based, and day 20. The text
                    // must contain two '-' separators with numbers between them, otherwise
                    // substring or Integer.valueOf throws.
                    pickedYear = Integer.valueOf(birthday.substring(0, birthday.indexOf("-")));
                    pickedMonth = Integer.valueOf(birthday.substring(birthday.indexOf("-") + 1, birthday.lastIndexOf("-"))) - 1;
                    pickedDay = Integer.valueOf(birthday.substring(birthday.lastIndexOf("-") + 1));
                }

                // BirthdayChangedListener receives date changes while the dialog is open, and
                // BirthdaySetListener gets the picker itself so it can read the chosen date on
                // confirm.
                picker.init(pickedYear, pickedMonth, pickedDay, new BirthdayChangedListener(this));
                dialogBuilder.setView(picker);
                // 点击进行设置生日
                dialogBuilder.setPositiveButton(R.string.sure, new BirthdaySetListener(this, picker));
                // 点击取消生日
                dialogBuilder.setNegativeButton(R.string.cancle, new EmptyDialogClickListener(this));
                dialogBuilder.create().show();
                break;
            // 所在地
            case R.id.ll_user_location:
                // No result is requested; onRestart refills location and hometown from
                // SessionState when this screen comes back to the foreground.
                this.startActivityClearTop(UserLocationActivity.class, null);
                break;
            // 家乡
            case R.id.ll_user_hometown:
                this.startActivityClearTop(UserHometownActivity.class, null);
                break;
            // 行业
            case R.id.ll_user_trade:
                // Started with request code 0; the reply is matched by its result code in
                // onActivityResult.
                this.startActivityForResultClearTop(UserInfoTradeActivity.class, null, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are filled only when LocalDataHelper reports a stored user for the current id;
        // otherwise userInfo stays null, which makes confirmExit close without asking and keeps
        // save from running. fillFromPreferences runs last, so non-empty SessionState values
        // override the stored city and hometown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit);
        // 返回按钮
        backButton = (ImageButton) findViewById(R.id.btnClick);
        // 生日
        birthdayView = (TextView) findViewById(R.id.tv_user_birthday);
        // 所在地
        locationView = (TextView) findViewById(R.id.tv_user_location);
        // 家乡
        hometownView = (TextView) findViewById(R.id.tv_user_hometown);
        // 行业
        tradeView = (TextView) findViewById(R.id.tv_user_trade);
        // 昵称
        nameView = (TextView) findViewById(R.id.tv_user_name);
        // 公司
        companyView = (TextView) findViewById(R.id.tv_user_company);
        // 生日LinearLayout
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_user_birthday);
        // 所在地LinearLayout
        locationLayout = (LinearLayout) findViewById(R.id.ll_user_location);
        // 家乡LinearLayout
        hometownLayout = (LinearLayout) findViewById(R.id.ll_user_hometown);
        // 行业LinearLayout
        tradeLayout = (LinearLayout) findViewById(R.id.ll_user_trade);
        // 按钮
        saveButton = (Button) findViewById(R.id.bt_user_save_info);
        // 初始化日历
        calendar = Calendar.getInstance();
        // 如果本地用户数量不为0
        if (LocalDataHelper.getUserCount(AppSettings.getUserId()) != 0) {
            // 加载用户信息
            userInfo = LocalDataHelper.getUserInfoObject(AppSettings.getUserId());
            // 填充昵称
            nameView.setText(userInfo.nickname);
            // 填充生日
            birthdayView.setText(userInfo.birthday);
            // 填充地址
            locationView.setText(userInfo.city);
            // 填充家乡
            hometownView.setText(userInfo.hometown);
            // 填充行业
            tradeView.setText(userInfo.job_tag);
            // 填充公司
            companyView.setText(userInfo.company);
        }

        // 添加返回按钮的监听事件
        backButton.setOnClickListener(this);
        // 添加生日的监听事件
        birthdayLayout.setOnClickListener(this);
        // 添加家乡的监听事件
        hometownLayout.setOnClickListener(this);
        // 添加所在地的监听事件
        locationLayout.setOnClickListener(this);
        // 添加行业的监听事件
        tradeLayout.setOnClickListener(this);
        // 添加保存的监听事件
        saveButton.setOnClickListener(this);
        // 填充所在地和家乡
        this.fillFromPreferences();
    }

    @Override
    protected void onDestroy() {
        // Blanking both SessionState fields means the next edit screen's fillFromPreferences skips
        // them and keeps the stored values.
        super.onDestroy();
        // 清空Session
        SessionState.token = "";
        // 清空Session
        SessionState.accountName = "";
    }

    /**
     * 监听返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit, and returning true keeps the system from also
        // finishing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 重新填充所在地和家乡
    @Override
    protected void onRestart() {
        // Runs whenever the activity returns to the foreground after being stopped, such as after
        // the location or hometown screen, so SessionState values appear without reloading
        // userInfo.
        super.onRestart();
        // 填充所在地和家乡
        this.fillFromPreferences();
    }
}
