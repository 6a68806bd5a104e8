package com.beldatro.client.circle.control;

final class CircleTabRefreshTask extends android.toolkit.task.UiTask {

    final CircleTabActivity activity;

    CircleTabRefreshTask(CircleTabActivity circletabactivity) {
        super();
        activity = circletabactivity;
    }

    /**
     * Restyling the tabs is skipped once the activity is finishing.
     */
    public final void onPostExecute() {
        if (!activity.isFinishing()) {
            activity.tabsAdapter.updateTabs(activity.tabHost);
        }
    }
}
