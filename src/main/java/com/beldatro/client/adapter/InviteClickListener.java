/*
 * Opens a ContactInviteDialog titled "邀请" in the adapter's context on each click; the clicked view
 * and its row are not used.
 */
package com.beldatro.client.adapter;

import android.view.View;

import com.beldatro.client.widget.ContactInviteDialog;

/**
 * 联系人邀请添加按钮点击事件
 */
final class InviteClickListener implements View.OnClickListener {
		final ContactViewAdapter owner;
    
	InviteClickListener(ContactViewAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		ContactInviteDialog dialog = new ContactInviteDialog(owner.context, "邀请");
		dialog.show();
	}
}
