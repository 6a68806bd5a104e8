/*
 * Edits the user's signature with an emoji panel: onCreate loads the local UserInfoItem and photo
 * list, shows the stored note with emoji through CommonUtils.setTextWithEmoji, displays the avatar
 * photo and builds one seven-column GridView page per 28 emotion icons inside a ScrollLayout. The
 * face icon switches between that panel and the soft keyboard, and tapping the input always
 * returns to the keyboard. Saving sends a SaveUserInfoRequest in which only the note comes from
 * the screen, via SaveSignatureTask and a loading dialog. Leaving with an edited note asks first,
 * and finishWithResult returns result code 11 with the flag extra.
 */
package com.beldatro.client.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.Tools.ScrollLayout;
import com.beldatro.client.api.SaveUserInfoRequest;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.UserInfoItem;
import com.beldatro.client.result.UserInfoPhotoListItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.EmotionPagerAdapter;
import com.beldatro.client.utils.EmotionParser;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.SemiCircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class UserSignatureActivity extends BaseActivity {
    private ImageButton backButton;
    EditText signatureInput;
    TextView numberView;
    // 信息
    private UserInfoItem userInfo;
    private Button saveButton;
    // 照片列表
    private List photos;
    // 头像
    private SemiCircleImageView avatarView;
    String flag = "0";
    private ImageView faceToggle;
    int maxLength = 100;
    // 当前选择的表情
    int selectedEmotion = -1;
    // 表情数据集合
    public LinkedHashMap emotionMap;
    /**
     * Set in onCreate to the newest instance and cleared in onDestroy.
     */
    public static UserSignatureActivity instance;
    ScrollLayout emotionScroll;
    int pageIndex3;
    private int pageCount;
    private GridView emotionGrid;
    public ArrayList emotionNames;

    public static void clearEmotionSelection() {
    }

    // 当前用户ID
    static String getCurrentUserId() {
        return AppSettings.getUserId();
    }

    /**
     * @description 退出提示
     */
    private void confirmExit() {
        // Only the note is compared, untrimmed, with userInfo.character_note; with no userInfo the
        // screen closes without a prompt, and a null stored note counts as changed because
        // equals(null) is false.
        boolean flag = false;
        if (userInfo != null) {
            if (!signatureInput.getText().toString().equals(userInfo.character_note)) {
                flag = true;
            }
        }
        if (flag) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            final TextView textView = new TextView(this);
            textView.setTextSize(18);
            // Padding is 15 left, 5 top, 0 right and 5 bottom, each passed through dpToPx, the
            // same as the profile edit prompt.
            textView.setPadding(com.beldatro.client.utils.CommonUtils.dpToPx(this, 15), com.beldatro.client.utils.CommonUtils.dpToPx(this, 5), com.beldatro.client.utils.CommonUtils.dpToPx(this, 0), com.beldatro.client.utils.CommonUtils.dpToPx(this, 5));
            textView.setText("是否保存已经编辑的内容？");
            builder.setView(textView);
            builder.setPositiveButton("确定", new SignatureRetryClickListener(this));
            builder.setNegativeButton("取消", new SignatureExitClickListener(this));
            builder.create().show();
        } else {
            // No result is set on this path, so the caller receives the default cancelled result.
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    // 返回结果标记并关闭页面
    static void finishWithResult(UserSignatureActivity activity) {
        // Puts the current flag string, which starts as "0", into the result under "flag", sets
        // result code 11 and closes the screen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("flag", activity.flag);
        intent.putExtras(bundle);
        activity.setResult(11, intent);
        activity.finish();
    }

    //保存签名
    public final void saveSignature() {
        // 创建用户保存请求类
        SaveUserInfoRequest request = new SaveUserInfoRequest();
        // 用户ID
        request.userId = AppSettings.getUserId();
        // Every field except the note is copied from userInfo, so the request carries the stored
        // profile with only the new note; userInfo must be non-null, which onClick checks before
        // calling. The task is started first and then passed to SignatureTaskCallback for the
        // loading dialog.
        request.uid = AppSettings.getUid();
        // 昵称
        request.nickname = userInfo.nickname;
        // 生日
        request.birthday = userInfo.birthday;
        // 所在地
        request.city = userInfo.city;
        // 家乡
        request.birthplace = userInfo.hometown;
        // 个性签名
        request.characterNote = signatureInput.getText().toString();
        // 性别
        request.sex = userInfo.sex;
        // 行业
        request.jobTag = userInfo.job_tag;
        // 公司
        request.company = userInfo.company;
        // 创建任务
        android.toolkit.task.BackgroundTask task;
        // 创建保存用户信息任务
        task = new SaveSignatureTask(UserSignatureActivity.this, request);
        // 开始任务
        task.execute();
        // 给个加载进度框
        this.showLoading(new SignatureTaskCallback(this, task));
    }

    /**
     * @description 监听器
     */
    public AdapterView.OnItemClickListener emotionClickListener = new SignatureEmojiClickListener(this);

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; other ids fall through to default and do
        // nothing.
        switch (v.getId()) {
            // 返回监听事件
            case R.id.btnClick:
                this.confirmExit();
                break;
            // 保存用户信息
            case R.id.bt_user_save_info:
                // Without a loaded userInfo the save tap does nothing.
                if (userInfo != null) {
                    this.saveSignature();
                }
                break;
            // 点击输入框
            case R.id.et_user_signature:
                // 切换为表情图标
                this.faceToggle.setImageResource(R.drawable.user_signature_face);

                // Tapping the input hides the emoji panel and resets the toggle to the face icon,
                // so the panel does not stay open under the keyboard.
                this.emotionScroll.setVisibility(View.GONE);

                // 显示软键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(signatureInput, 0);
                break;
            // 表情与键盘切换
            case R.id.user_signa_biaoqing:
                // 如果表情区域可见性为GONE
                if (this.emotionScroll.getVisibility() == View.GONE) {
                    // The toggle icon shows what the next tap switches to: with the panel open it
                    // shows the keyboard icon, and the soft keyboard is hidden.
                    this.faceToggle.setImageResource(R.drawable.user_signature_keyboard);

                    this.emotionScroll.setVisibility(View.VISIBLE);

                    // 隐藏软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 默认情况
                } else {
                    // Panel open: close it, show the face icon again and bring the soft keyboard
                    // back for the input.
                    this.faceToggle.setImageResource(R.drawable.user_signature_face);

                    this.emotionScroll.setVisibility(View.GONE);

                    // 显示软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(signatureInput, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_signature);
        // All setup sits in one try block: any exception is only printed, and the activity stays
        // open with whatever was assigned before the failure.
        try {
            // 返回按钮
            backButton = (ImageButton) findViewById(R.id.btnClick);
            // 签名
            signatureInput = (EditText) findViewById(R.id.et_user_signature);
            // 字数
            numberView = (TextView) findViewById(R.id.tv_user_number);
            // 保存
            saveButton = (Button) findViewById(R.id.bt_user_save_info);
            // 表情切换图标
            faceToggle = (ImageView) findViewById(R.id.user_signa_biaoqing);
            this.emotionScroll = ((ScrollLayout) findViewById(R.id.scr));

            // 头像
            avatarView = (SemiCircleImageView) findViewById(R.id.iv_user_icon);

            //添加返回按钮的监听事件
            backButton.setOnClickListener(this);
            // 保存
            saveButton.setOnClickListener(this);
            // 添加表情监听事件
            faceToggle.setOnClickListener(this);
            // 添加输入框监听事件
            signatureInput.setOnClickListener(this);
            // 当编辑框的内容发生改变的时候
            signatureInput.addTextChangedListener(new SignatureTextWatcher(this));
            // 编辑框触摸监听
            signatureInput.setOnTouchListener(new SignatureTouchListener(this));

            // 赋值
            instance = this;

            // 加载本地用户信息
            userInfo = LocalDataHelper.getUserInfoObject(AppSettings.getUserId());
            // 加载照片列表
            photos = LocalDataHelper.loadUserPhotoList(AppSettings.getUserId());

            // The note is shown only when userInfo and its note are non-null, and the cursor is
            // then placed at the note's length.
            if (userInfo != null && userInfo.character_note != null) {
                //在编辑框里添加上表情
                CommonUtils.setTextWithEmoji(this, userInfo.character_note, this.signatureInput);
                // 设置光标到当前字符的最末尾(最大值为签名长度)
                this.signatureInput.setSelection(this.userInfo.character_note.length());
            }
            // 获取表情
            emotionNames = EmotionParser.getInstance().getEmotionIcons();
            // 获取表情Map
            emotionMap = EmotionParser.getInstance().getEmotionMap();

            // 设置为隐藏
            this.emotionScroll.setVisibility(View.GONE);

            // 如果信息集合不为空，并且集合的元素大于0
            if (photos != null && photos.size() > 0) {
                // 循环信息列表
                for (int i = 0; i < this.photos.size(); i++) {
                    // 获取头像标识
                    String avatarFlag = ((UserInfoPhotoListItem) this.photos.get(i)).isavatar;
                    // 如果是头像
                    if (avatarFlag.equals("1")) {
                        // Each photo whose isavatar is "1" is passed to ImageLoader in list order,
                        // so with several matches later ones follow earlier ones into the same
                        // view.
                        String url = ((UserInfoPhotoListItem) this.photos.get(i)).pic_addr;
                        // 显示网络图片
                        ImageLoader.displayImage(avatarView, url);
                    }
                }
            }

            // 设置表情适配器
            this.emotionScroll.setEmotionAdapter(new SignatureInsertCallback(this));
            // 设置页面监听事件
            this.emotionScroll.setPageListener(new SignatureCallback(this));

            // 设置高度
            this.emotionScroll.getLayoutParams().height = com.beldatro.client.utils.CommonUtils.dpToPx(instance, 187);

            // 每页28个表情，按表情数量计算页数
            this.pageCount = ((int) Math.ceil(emotionNames.size() / 28.0F));
            // Clears earlier pages when a grid was already built, so pages are not added twice.
            if (this.emotionGrid != null) {
                this.emotionScroll.removeAllViews();
            }
            // pageCount is ceil(icons / 28) with float division: 60 icons give 60 / 28 = 2.14,
            // rounded up to 3 pages, and no icons give 0 pages. Each page's adapter is given its
            // index i, seven columns make a full page of 28 four rows, and emotionGrid ends up
            // pointing at the last page added.
            for (int i = 0; i < pageCount; i++) {
                // 新增一页表情
                this.emotionGrid = new GridView(this);
                // 设置当前页的表情适配器
                this.emotionGrid.setAdapter(new EmotionPagerAdapter(this, emotionNames, i));
                // 设置列数
                this.emotionGrid.setNumColumns(7);
                // 水平间距
                this.emotionGrid.setHorizontalSpacing(8);
                // 垂直间距
                this.emotionGrid.setVerticalSpacing(5);
                // 拉伸模式
                this.emotionGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // 点击选择表情
                this.emotionGrid.setOnItemClickListener(emotionClickListener);
                // 添加表情页至滚动页
                this.emotionScroll.addView(this.emotionGrid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 退出监听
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

    @Override
    protected void onPause() {
        // Hides the emoji panel before pausing, so it is closed when the screen returns.
        this.emotionScroll.setVisibility(android.view.View.GONE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so an older instance destroyed
        // after a newer onCreate does not wipe the newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
