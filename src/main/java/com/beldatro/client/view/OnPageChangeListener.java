/*
 * Callback receiving the position of a page that becomes selected.
 */
package com.beldatro.client.view;

public interface OnPageChangeListener
{
    public void onPageSelected(int position);
}
