/*
 * Dialog that shows a given title above mail and message check boxes, with confirm and cancel
 * buttons. The constructor only stores the title. onCreate inflates the layout and writes the
 * title into its view. It then attaches listeners to both buttons, and each listener simply
 * dismisses the dialog.
 */
package com.beldatro.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldatro.R;

/**
 * 通讯录用户邀请选择对话框
 */
public final class ContactInviteDialog extends Dialog {
	
	private TextView titleView;
	private String inviteTitle;
	private Button okButton;
	private Button cancelButton;
	private CheckBox mailCheck;
	private CheckBox messageCheck;

	/**
	 * 构造器
	 */
	public ContactInviteDialog(final Context context, final String title) {
		super(context, R.style.UserModifyCustomDialog);
		this.inviteTitle = title;
	}
	
	@Override
	protected final void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contact_invite_dialog);
		
		// 选项CheckBox初始化
		mailCheck = (CheckBox) findViewById(R.id.cid_mail);
		messageCheck = (CheckBox) findViewById(R.id.cid_message);
		
		// 按钮初始化和监听器定义
		okButton = (Button) findViewById(R.id.dialog_button_ok);
		cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
		
		//标题设置
		titleView  = (TextView)findViewById(R.id.tvTitle);
		// The title view exists only after setContentView, so the stored title is applied here
		// rather than in the constructor.
		titleView.setText(inviteTitle);

		okButton.setOnClickListener(new OkClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
}
