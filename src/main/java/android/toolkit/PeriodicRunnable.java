/*
 * Runs one PeriodicTimer tick: reports tickValue() and the milliseconds elapsed since startTime to
 * the listener, then reposts tickRunnable after interval while running is true.
 */
package android.toolkit;

/**
 * 负责执行周期性的ticker功能 直接委托给PeriodicTimer
 */
final class PeriodicRunnable implements Runnable {
	final PeriodicTimer owner;

	PeriodicRunnable(PeriodicTimer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.running && owner.listener != null) {
			owner.listener.onTick(owner.tickValue(), System.currentTimeMillis() - owner.startTime);
		}
		if (owner.running) {
			HandlerHub.getHandler().postDelayed(owner.tickRunnable, owner.interval);
		}
	}
}
