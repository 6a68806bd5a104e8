package com.beldatro.client.circle.control;

import android.content.DialogInterface;

/**
 * Any button on the confirm dialog starts the transfer.
 */
final class ConfirmTransferListener implements
	DialogInterface.OnClickListener {
    final CircleGiveActivity activity;

    ConfirmTransferListener(CircleGiveActivity cga) {
	activity = cga;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	CircleGiveActivity.transferCircle(activity);
    }
}
