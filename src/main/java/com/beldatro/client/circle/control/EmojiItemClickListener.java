/*
 * Click handler for the emotion grid that turns the tapped cell into an index across all pages,
 * looks up that emotion's id and then its string, and hands the string to the static
 * ScrollLayout.emotionCallback.
 */
package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AdapterView;

import com.beldatro.Tools.ScrollLayout;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomActivity activity;

    EmojiItemClickListener(ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The current scroll screen is the page number and is kept on the activity as recordState.
        this.activity.recordState = this.activity.emotionScroll.getCurrentScreen();
        // each page of the emotion grid holds 21 items
        this.activity.selectedIndex = (this.activity.recordState)* 21 + position;
        // The callback is a static field that may be unset; if so the click only updates the two
        // indexes.
        if(ScrollLayout.emotionCallback != null) {
            // emotionList maps the global index to an id, and emotionMap maps that id to the
            // string passed on.
            int id2 = (Integer)this.activity.emotionList.get(activity.selectedIndex);
            ScrollLayout.emotionCallback.onResult((String)this.activity.emotionMap.get(id2));
        }
    }
}
