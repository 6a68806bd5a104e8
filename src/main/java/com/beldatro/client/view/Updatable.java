/*
 * Callback interface with one method, onUpdate, taking and returning nothing.
 */
package com.beldatro.client.view;

public interface Updatable
{
    void onUpdate();
}
