package com.beldatro.client.circle.control;

import android.widget.ArrayAdapter;

import com.beldatro.client.adapter.ContactInfo;

import java.util.Collections;
import java.util.Comparator;

/**
 * Loads the phone contacts, then sorts them and wires the list view and the search box's
 * suggestions.
 */
final class ContactLoadTask extends android.toolkit.task.BackgroundTask {

    final ContactActivity activity;

    ContactLoadTask(ContactActivity contactactivity) {
        super();
        activity = contactactivity;
    }

    public final void doInBackground() {
        com.beldatro.client.adapter.ContactLoader contactloader = new com.beldatro.client.adapter.ContactLoader(activity);
        activity.contactList = contactloader.loadContacts();
    }

    public final void onPostExecute() {
        // An empty list only shows emptyView. The list adapter, suggestions and search watcher are
        // then never attached.
        if (activity.contactList.size() == 0) {
            activity.emptyView.setVisibility(0);
        } else {
            // The sort runs before either adapter is built, so list rows and contactNames share
            // one order.
            Comparator comparator = new ContactNameComparator(activity);
            Collections.sort(activity.contactList, comparator);
            ContactActivity contactactivity = activity;
            // Adds to the existing contactCount rather than setting it.
            contactactivity.contactCount = ContactActivity.countContacts(activity.countSource, activity.contactList) + contactactivity.contactCount;
            activity.contactAdapter = new com.beldatro.client.adapter.ContactViewAdapter(activity, activity.contactList);
            activity.contactListView.setAdapter(activity.contactAdapter);
            activity.contactListView.setTextFilterEnabled(true);
            activity.contactNames = new String[activity.contactList.size()];
            // Each suggestion has the form "name(number)", e.g. "Li(13812345678)", which
            // ContactSearchWatcher parses back into the number.
            for (int i = 0; i < activity.contactList.size(); i++)
                activity.contactNames[i] = (new StringBuilder(((ContactInfo) activity.contactList.get(i)).contactName)).append("(").append(((ContactInfo) activity.contactList.get(i)).userNumber).append(")").toString();

            ArrayAdapter arrayadapter = new ArrayAdapter(activity, 0x1090003, activity.contactNames);
            activity.searchInput.setAdapter(arrayadapter);
            activity.searchInput.addTextChangedListener(activity.searchWatcher);
        }
        // Dialog 0 is removed on both branches.
        activity.removeDialog(0);
    }
}
