/*
 * Moves from the guide page to MainActivity when clicked, carrying over the "userid" extra and
 * closing the guide page.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldatro.R;

final class GuideToMainListener implements View.OnClickListener {
	final GuidePageActivity activity;

	GuideToMainListener(GuidePageActivity guidePageActivity) {
		this.activity = guidePageActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, MainActivity.class);

		Bundle bundle = new Bundle();
		// Copies the id the guide page was started with, so MainActivity gets the same "userid"
		// key.
		String userId = this.activity.getIntent().getStringExtra("userid");
		bundle.putString("userid", userId);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
		// The transition is applied after finish() and startActivity(), so it covers the switch
		// between these two screens.
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}
}
