// Written from its caller (circle/control/ContactActivity): the letter index beside the contact
// list. It draws "#" and A to Z top to bottom; touching a letter shows it in the given TextView
// and scrolls the list to the first row of that section (through the list's SectionIndexer).
package com.beldatro.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBar extends View {
	/**
	 * Twenty-seven rows; a touch and each drawn letter both map to an index here.
	 */
	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private TextView textView;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Lifting or cancelling hides the letter preview; down and move events update it.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			// True for every event, so the view receives the whole gesture.
			return true;
		}
		// Rows have equal height: with height 540 each row is 20 px, so y 45 gives index 2, 'B'.
		// Touches above or below the view clamp to '#' or 'Z', and max(1, height) avoids dividing
		// by zero before layout.
		int index = (int) (event.getY() * LETTERS.length / Math.max(1, getHeight()));
		char letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
		if (textView != null) {
			textView.setText(String.valueOf(letter));
			textView.setVisibility(View.VISIBLE);
		}
		SectionIndexer indexer = indexer();
		if (indexer != null) {
			// The letter's char value is passed as the section argument; -1 leaves the list where
			// it is.
			int position = indexer.getPositionForSection(letter);
			if (position != -1) {
				listView.setSelection(position);
			}
		}
		return true;
	}

	private SectionIndexer indexer() {
		if (listView == null) {
			return null;
		}
		ListAdapter adapter = listView.getAdapter();
		// A list with header rows returns a wrapping adapter, so the indexer is looked up on the
		// wrapped one.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// Each baseline sits a quarter row above the row's bottom: with 20 px rows, 'A' is
			// drawn at y 35.
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, step * (i + 1) - step / 4, paint);
		}
	}
}
