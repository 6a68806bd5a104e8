package com.beldatro.client.usercenter;

import android.content.DialogInterface;

final class RegisterNextDismissListener implements
		DialogInterface.OnClickListener {
	final RegisterNextActivity activity;

	RegisterNextDismissListener(RegisterNextActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
