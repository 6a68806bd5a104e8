package com.beldatro;

/**
 * Callback for cancelling a running operation.
 */
public interface Cancellable {
	/**
	 * Called to cancel the progress.
	 */
	void cancel();
}
