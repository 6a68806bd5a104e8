/*
 * Loads contacts with ContactLoader off the UI thread, then fills ContactActivity's list and its
 * search suggestions. doInBackground writes the list straight into activity.contacts, and
 * onPostExecute reads it back from there. With no contacts only emptyView is shown. Otherwise the
 * list is sorted, an adapter is built from it, and a parallel names array is built for searchEdit.
 */
package com.beldatro.client.circle.control;

import android.widget.ArrayAdapter;
import android.view.View;

import com.beldatro.client.adapter.ContactInfo;

import java.util.Collections;
import java.util.Comparator;

final class ContactLoadTask extends android.toolkit.task.BackgroundTask {

    final ContactActivity activity;

    ContactLoadTask(ContactActivity contactactivity) {
        super();
        activity = contactactivity;
    }

    public final void doInBackground() {
        com.beldatro.client.adapter.ContactLoader contactloader = new com.beldatro.client.adapter.ContactLoader(activity);
        activity.contacts = contactloader.loadContacts();
    }

    public final void onPostExecute() {
        if (activity.contacts.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            // The sort runs before either adapter is built, so list rows and names share
            // one order.
            Comparator comparator = new ContactNameComparator(activity);
            Collections.sort(activity.contacts, comparator);
            ContactActivity contactactivity = activity;
            // Appends to the existing filter text rather than setting it.
            contactactivity.filter = ContactActivity.filterMobileNumbers(activity.numbers, activity.contacts) + contactactivity.filter;
            activity.adapter = new com.beldatro.client.adapter.ContactViewAdapter(activity, activity.contacts);
            activity.listView.setAdapter(activity.adapter);
            activity.listView.setTextFilterEnabled(true);
            // names[i] matches contacts[i]. For example, contact Li with number 13812345678
            // becomes "Li(13812345678)", the form that ContactSearchWatcher parses back into a
            // number.
            activity.names = new String[activity.contacts.size()];
            for (int i = 0; i < activity.contacts.size(); i++)
                activity.names[i] = (new StringBuilder(((ContactInfo) activity.contacts.get(i)).contactName)).append("(").append(((ContactInfo) activity.contacts.get(i)).userNumber).append(")").toString();

            ArrayAdapter arrayadapter = new ArrayAdapter(activity, 0x1090003, activity.names);
            activity.searchEdit.setAdapter(arrayadapter);
            activity.searchEdit.addTextChangedListener(activity.watcher);
        }
        // Runs on both paths, so dialog 0 is removed even when no contacts were found.
        activity.removeDialog(0);
    }
}
