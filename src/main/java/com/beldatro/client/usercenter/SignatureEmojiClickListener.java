/*
 * Maps a tap in the emotion grid to an emotion string and passes it to the shared ScrollLayout
 * callback, but only when that callback is set.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.beldatro.Tools.ScrollLayout;

final class SignatureEmojiClickListener implements AdapterView.OnItemClickListener {

    final UserSignatureActivity activity;

    SignatureEmojiClickListener(UserSignatureActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // 21 emotions per page
        activity.pageIndex3 = activity.emotionScroll.getCurrentScreen();
        // For example, position 5 on page 2 gives index 2*21+5 = 47; that index is looked up in
        // emotionNames to get the emotionMap key.
        activity.selectedEmotion = activity.pageIndex3 * 21 + position;
        if (ScrollLayout.emotionCallback != null) {
            int emotionIndex = ((Integer) activity.emotionNames.get(activity.selectedEmotion)).intValue();
            ScrollLayout.emotionCallback.onResult((String) activity.emotionMap.get(emotionIndex));
        }
    }
}
