package com.beldatro.client.circle.control;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContactSearchWatcher implements TextWatcher {

    final ContactActivity activity;

    private CharSequence text;

    ContactSearchWatcher(ContactActivity contactactivity) {
        super();
        activity = contactactivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        text = charsequence;
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String ss = charsequence.toString();
        // 13 is the shortest text the pattern can match: two parentheses plus 11 digits. For
        // example, "Li(13812345678)" yields "13812345678" for selectNumber, and then the keyboard
        // is closed.
        if (ss.length() >= 13) {
            // picks the phone number out of an entry like "name(number)"
            Matcher ma1 = Pattern.compile("\\(([1][3,5,8]+\\d{9})\\)").matcher(ss);
            // Only the first match in the text is used.
            if (ma1.find()) {
                String s = ma1.group(1);
                activity.selectNumber(activity.contacts, s);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            }
        }
    }
}
