package com.beldatro.client.circle.control;

final class CircleTabRefreshTask extends android.a.a.b {

    final CircleTabActivity activity;

    CircleTabRefreshTask(CircleTabActivity circletabactivity) {
        super();
        activity = circletabactivity;
    }

    /**
     * refreshTabs is skipped once the activity is finishing.
     */
    public final void h() {
        if (!activity.isFinishing()) {
            activity.refreshTabs();
        }
    }
}
