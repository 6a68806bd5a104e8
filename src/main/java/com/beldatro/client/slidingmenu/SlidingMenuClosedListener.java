/*
 * Empty listener interface that declares no methods.
 */
package com.beldatro.client.slidingmenu;

public interface SlidingMenuClosedListener {
}
