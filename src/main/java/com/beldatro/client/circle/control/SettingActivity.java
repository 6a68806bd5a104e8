/*
 * Settings screen: onCreate wires every row and switch to onClick and paints the two switches from
 * stored booleans. onClick opens sub-screens, flips the stored "msg_reciver" and "msg_audio" flags
 * along with their images, opens a link, or shows confirm dialogs whose listeners carry out cache
 * clearing, chat clearing or logout. The static sendLogoutRequest and logout helpers take the
 * activity as an argument, and logout wipes the stored login and returns to StartActivity.
 * onCreateDialog supplies the progress dialog for id 0.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.toolkit.Logger;
import android.toolkit.task.BackgroundTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.view.Window;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.StartActivity;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.service.MessageService;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView msgSwitch;
    private ImageView audioSwitch;
    private ImageView marketButton;
    private RelativeLayout resetPwdLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout clearChatLayout;
    private Button logoutButton;

    // Sends the logout request for the current user and shows a cancelable progress while it runs
    static void sendLogoutRequest(SettingActivity activity)
    {
        BaseRequest request = new BaseRequest();
        request.setUrl(ApiUrls.logout);
        request.addParam("uid", AppSettings.getUid());
        // The task is started before the loading UI is shown.
        BackgroundTask task = new SettingLoadTask(activity, request);
        task.execute();
        // The loading callback is given the running task along with the activity.
        activity.showLoading(new SettingLoadCallback(activity, task));
    }

    // Stops the message service, forgets the stored login and goes back to the start screen
    static void logout(SettingActivity activity)
    {
        Logger.debug(new Object[]{"stopservice:1"});
        activity.stopService(new Intent(activity, MessageService.class));
        // Password and uid are overwritten with empty strings and the logged-in flag cleared, so
        // no stored credentials remain after logout.
        AppSettings.putString("password", "");
        AppSettings.putString("uid", "");
        AppSettings.setLoggedIn(false);
        CommonUtils.cache.clear();
        // Finishing afterwards removes this settings screen as well.
        activity.startActivityClearTop(StartActivity.class, null);
        activity.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView,
        // or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.setting);
        this.marketButton = (ImageView)this.findViewById(R.id.set_market);
        this.audioSwitch = (ImageView)this.findViewById(R.id.setting_audio);
        this.msgSwitch = (ImageView)this.findViewById(R.id.setting_msg);
        this.logoutButton = (Button)this.findViewById(R.id.set_logout);
        this.logoutButton.setOnClickListener(this);
        this.resetPwdLayout = (RelativeLayout)this.findViewById(R.id.setting_resetpwd);
        this.feedbackLayout = (RelativeLayout)this.findViewById(R.id.setting_feedback);
        this.helpLayout = (RelativeLayout)this.findViewById(R.id.user_help);
        this.clearCacheLayout = (RelativeLayout)this.findViewById(R.id.setting_del);
        this.clearChatLayout = (RelativeLayout)this.findViewById(R.id.setting_del_all_chat_info);
        this.audioSwitch.setOnClickListener(this);
        this.msgSwitch.setOnClickListener(this);
        this.marketButton.setOnClickListener(this);
        this.resetPwdLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
        this.helpLayout.setOnClickListener(this);
        this.clearCacheLayout.setOnClickListener(this);
        this.clearChatLayout.setOnClickListener(this);
        
        // Both flags default to true, so with nothing stored yet the switches are drawn open.
        if(AppSettings.getBoolean("msg_audio", true))
        {
            this.audioSwitch.setImageResource(R.drawable.setting_open);
        }
        else
        {
            this.audioSwitch.setImageResource(R.drawable.setting_close);
        }
        
        // Returning early keeps the open image from being replaced by the close image below.
        if(AppSettings.getBoolean("msg_reciver", true))
        {
            this.msgSwitch.setImageResource(R.drawable.setting_open);
            return;
        }
        this.msgSwitch.setImageResource(R.drawable.setting_close);
    }

    @Override
    public void onClick(View v)
    {
        // Each case returns or ends the switch; an id without a case does nothing.
        switch(v.getId())
        {
            case R.id.setting_resetpwd:
            {
            	Intent resetPwdIntent = new Intent(this,ResetPwdActivity.class);
                startActivity(resetPwdIntent);
                return;
            }

            case R.id.setting_feedback:
            {            	
            	Intent feedBackIntent = new Intent(this,FeedbackActivity.class);
                startActivity(feedBackIntent);
                return;
            }
        
            case R.id.user_help:
            {
                Intent helpIntent = new Intent(this,SettingHelpActivity.class);
                startActivity(helpIntent);
                return;
            }

            // Only the positive button clears anything; cancelling or the negative button leaves
            // the cache alone.
            case R.id.setting_del:
            {
                AlertDialog.Builder clearCacheBuilder = new AlertDialog.Builder(this);
                clearCacheBuilder.setCancelable(true);
                clearCacheBuilder.setMessage("图片和语音缓存将被清理，不影响您的聊天记录，确定要继续吗？");
                clearCacheBuilder.setTitle("提示");
                clearCacheBuilder.setPositiveButton("确定", new ClearCacheListener(this));
                clearCacheBuilder.setNegativeButton("取消", new SettingCloseListener(this));
                clearCacheBuilder.create().show();
                return;
            }
        
            // Clearing chat history is left to ClearChatListener and runs only after the user
            // confirms.
            case R.id.setting_del_all_chat_info:
            {
                AlertDialog.Builder clearChatBuilder = new AlertDialog.Builder(this);
                clearChatBuilder.setCancelable(true);
                clearChatBuilder.setMessage("您是否要清空当前帐号所有聊天记录？");
                clearChatBuilder.setTitle("提示");
                clearChatBuilder.setPositiveButton("确定", new ClearChatListener(this));
                clearChatBuilder.setNegativeButton("取消", new SettingCancelListener(this));
                clearChatBuilder.create().show();
                return;
            }
        
            // The check uses the same default of true as onCreate, so with no stored value the
            // first tap turns the flag off and shows the close image.
            case R.id.setting_msg:
            {
                if(AppSettings.getBoolean("msg_reciver", true))
                {
                    this.msgSwitch.setImageResource(R.drawable.setting_close);
                    AppSettings.putBoolean("msg_reciver", false);
                    return;
                }
                this.msgSwitch.setImageResource(R.drawable.setting_open);
                AppSettings.putBoolean("msg_reciver", true);
                return;
            }
            
            // Flipped the same way as the message flag: the image and the stored boolean always
            // change together.
            case R.id.setting_audio:
            {
                if(AppSettings.getBoolean("msg_audio", true))
                {
                    this.audioSwitch.setImageResource(R.drawable.setting_close);
                    AppSettings.putBoolean("msg_audio", false);
                    return;
                }
                this.audioSwitch.setImageResource(R.drawable.setting_open);
                AppSettings.putBoolean("msg_audio", true);
                return;
            }

            // Tries the stock browser first by naming its component explicitly.
            case R.id.set_market:
            {
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://cdn.market.hiapk.com/data/upload/marketClient/himarket_3.6.2_03111100_1.apk"));
                marketIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try
                {
                    this.startActivity(marketIntent);
                }
                catch(ActivityNotFoundException e)
                {
                    // With the explicit component cleared, the system resolves any activity that
                    // handles the VIEW intent for this URI.
                    marketIntent.setComponent(null);
                    try
                    {
                        this.startActivity(marketIntent);
                    }
                    catch(ActivityNotFoundException e2)
                    {
                        // If nothing can open the link, the failure is only logged and the user
                        // sees nothing.
                        Logger.debug(new Object[]{"no activity for market link"});
                    }
                }
                return;
            }

            // Unlike the two clear dialogs, this one does not call setCancelable.
            case R.id.set_logout:
            {
                AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(this);
                logoutBuilder.setMessage("注销后您将无法收到信息推送，是否继续？");
                logoutBuilder.setTitle("提示消息");
                logoutBuilder.setPositiveButton("确定", new LogoutConfirmListener(this));
                logoutBuilder.setNegativeButton("取消", new SettingDismissListener(this));
                logoutBuilder.create().show();
            }
        }
    }

    /**
     * Only id 0 yields a dialog, an indeterminate progress that the user may cancel; every other
     * id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        android.app.ProgressDialog dialog;
        switch(id)
        {
            case 0:
            {

                dialog = new android.app.ProgressDialog(this);
                dialog.setMessage("正在删除...请稍候");
                dialog.setIndeterminate(true);
                dialog.setCancelable(true);
                return dialog;
            }
            
            default:
            {
                dialog = null;
                return dialog;
            }
        }
    }
}
