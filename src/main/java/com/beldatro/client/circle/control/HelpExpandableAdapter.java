/*
 * Feeds the help screen's expandable list from two parallel arrays on the activity: questions
 * become group rows and answers[i] supplies the child rows of question i. Both row kinds inflate
 * the same item layout; groups get 17sp text, a background and an arrow that points down when
 * expanded and right when collapsed, while children get smaller text and no arrow. Ids are the
 * plain array indexes.
 */
package com.beldatro.client.circle.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;

final class HelpExpandableAdapter extends BaseExpandableListAdapter {

	final SettingHelpActivity activity;

	private HelpExpandableAdapter(SettingHelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only gives a package-visible way to reach the private
	 * constructor.
	 */
	HelpExpandableAdapter(SettingHelpActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final Object getChild(int i, int j) {
		return activity.answers[i][j];
	}

	@Override
	public final long getChildId(int i, int j) {
		return j;
	}

	@Override
	public final View getChildView(int i, int j, boolean flag, View view,
			ViewGroup viewgroup) {
		// A recycled row is reused as it is, and only its text and icon are reset below.
		if (view == null)
			view = View.inflate(activity.getApplicationContext(),
					R.layout.selector_circle_type_item, null);
		TextView textview = (TextView) view
				.findViewById(R.id.circle_select_type_tv);
		ImageView imageview = (ImageView) view
				.findViewById(R.id.circle_select_type_iv);
		textview.setText(getChild(i, j).toString());
		// Children use 15sp text and hide the arrow.
		textview.setTextSize(15);
		imageview.setBackgroundResource(R.drawable.circle_type_down);
		imageview.setVisibility(View.GONE);
		return view;
	}

	@Override
	public final int getChildrenCount(int i) {
		// answers needs a row for every question index, or expanding that group throws
		// ArrayIndexOutOfBoundsException.
		return activity.answers[i].length;
	}

	@Override
	public final Object getGroup(int i) {
		return activity.questions[i];
	}

	@Override
	public final int getGroupCount() {
		return activity.questions.length;
	}

	@Override
	public final long getGroupId(int i) {
		return i;
	}

	@Override
	public final View getGroupView(int i, boolean flag, View view,
			ViewGroup viewgroup) {
		if (view == null)
			view = View.inflate(activity.getApplicationContext(),
					R.layout.selector_circle_type_item, null);
		TextView textview = (TextView) view
				.findViewById(R.id.circle_select_type_tv);
		textview.setTextSize(17);
		ImageView imageview = (ImageView) view
				.findViewById(R.id.circle_select_type_iv);
		textview.setText(activity.questions[i]);
		view.setBackgroundResource(R.drawable.help_bg);
		// flag is the expanded state passed in by the list.
		if (flag)
			imageview.setBackgroundResource(R.drawable.circle_type_down);
		else
			imageview.setBackgroundResource(R.drawable.circle_type_right);
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids equal array positions and nothing here changes the arrays, so they stay stable.
		return true;
	}

	@Override
	public final boolean isChildSelectable(int i, int j) {
		return true;
	}

}
