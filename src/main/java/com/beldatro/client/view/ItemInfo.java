/*
 * Mutable holder of an item object, its position and a scrolling flag.
 */
package com.beldatro.client.view;

final class ItemInfo
{
    Object item;
    int position;
    boolean scrolling;
}
