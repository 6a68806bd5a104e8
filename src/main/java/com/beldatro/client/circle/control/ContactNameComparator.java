/*
 * Orders ContactInfo entries by contactName with a Collator for Locale.CHINA; ContactLoadTask uses
 * it to sort contacts before it builds its adapters.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.adapter.ContactInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ContactNameComparator implements Comparator {

    final ContactActivity activity;

    public ContactNameComparator(ContactActivity contactactivity) {
        super();
        activity = contactactivity;
    }

    public final int compare(Object contact, Object other) {
        ContactInfo contactInfo = (ContactInfo) contact;
        ContactInfo otherInfo = (ContactInfo) other;
        // A Collator is fetched on every comparison, and names are ordered by that locale's
        // collation rules, not by raw char values.
        return Collator.getInstance(Locale.CHINA).compare(contactInfo.contactName, otherInfo.contactName);
    }
}
