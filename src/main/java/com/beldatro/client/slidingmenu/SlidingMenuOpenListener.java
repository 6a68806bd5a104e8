package com.beldatro.client.slidingmenu;

/**
 * 扩展的接口，当前没有什么用处 
 */
public interface SlidingMenuOpenListener {
} // end interface SlidingMenuOpenListener
