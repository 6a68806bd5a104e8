/*
 * Guide screen that first finishes every activity tracked in ActivityStack, then waits for the
 * start button, whose GuideToMainListener moves on to the main flow.
 */
package com.beldatro.client.circle.control;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.beldatro.R;
import com.beldatro.client.utils.ActivityStack;

public class GuidePageActivity extends Activity {

	/**
	 * 立即开启
	 */
	private Button startButton;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		// Runs before the layout is used, so no earlier screen is left in ActivityStack beneath
		// the guide.
		ActivityStack.finishAll();
		startButton = (Button) findViewById(R.id.startBtn);
		
		startButton.setOnClickListener(new GuideToMainListener(this));

	}

}
