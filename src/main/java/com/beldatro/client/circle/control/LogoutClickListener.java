/*
 * Handles the logout dialog's confirm button: dismisses the dialog, stores an empty string under
 * "password", starts StartActivity from the fragment, then finishes the fragment's activity so it
 * leaves the back stack.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.content.Intent;

import com.beldatro.AppSettings;
import com.beldatro.StartActivity;

final class LogoutClickListener implements DialogInterface.OnClickListener{
	LogoutClickListener(BaseFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSettings.putString("password", "");
		Intent intent = new Intent(fragment.getActivity(), StartActivity.class);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}
	final BaseFragment fragment;
}
