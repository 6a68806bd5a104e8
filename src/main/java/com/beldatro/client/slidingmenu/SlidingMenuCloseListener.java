package com.beldatro.client.slidingmenu;

/**
 * Marker interface with no methods; implementing it requires no code.
 */
public interface SlidingMenuCloseListener {
} // end interface SlidingMenuCloseListener
