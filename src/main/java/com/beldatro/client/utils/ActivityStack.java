/*
 * Keeps a process-wide list of weak references to live activities so that all of them can be
 * finished together. register prunes references whose activity is gone before adding the new one,
 * and finishAll finishes every activity still reachable and then empties the list.
 */
package com.beldatro.client.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ActivityStack {
    /**
     * Holds WeakReference entries only, so a listed activity can still be garbage collected once
     * nothing else refers to it.
     */
    private static List activities = new LinkedList();
    
    /**
     * 把Activity加入管理列表
     * @param activity
     */
    public static void register( Activity activity ){
        // Clearing dead entries on every register keeps the list from growing with destroyed
        // activities.
        for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
            if (((WeakReference) iterator.next()).get() == null) {
                iterator.remove();
            }
        }
        activities.add(new WeakReference(activity));
    }
    
    /**
     * 释放activities中所有的Activity
     */
    public static void finishAll(){
        for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
            Activity activity  = (Activity)((WeakReference)iterator.next()).get();
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing after the loop drops every entry, including references whose activity was
        // already collected.
        activities.clear();
    }
}
