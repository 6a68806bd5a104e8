/*
 * Member-less interface; implementing it only marks a type and adds no behaviour.
 */
package com.beldatro.client.view;

interface ParcelableMarker {
}
