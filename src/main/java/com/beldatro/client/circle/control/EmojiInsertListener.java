/*
 * Callback that receives an emotion string, turns it into display text through EmotionParser and
 * inserts it into the chat input at the cursor.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Tools.ResultCallback;
import com.beldatro.client.utils.EmotionParser;

final class EmojiInsertListener implements ResultCallback {
    final ChatRoomActivity activity;

    EmojiInsertListener(ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(String path) {
        if(this.activity.getApplicationContext() != null || EmotionParser.getInstance() != null || this.activity.chatEdit != null) {
            // Nothing is inserted unless the activity's maxInputLength is above 4.
            if(this.activity.maxInputLength > 4) {
                // Insertion goes at getSelectionStart, so the parsed emotion lands at the cursor
                // instead of being appended at the end.
                this.activity.chatEdit.getText().insert(this.activity.chatEdit.getSelectionStart(), EmotionParser.getInstance().parseEmotions(this.activity.getApplicationContext(), path));
            }
        }
    }
}
