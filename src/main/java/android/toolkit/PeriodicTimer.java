package android.toolkit;

/**
 * Ticks a TickListener every interval milliseconds on the hub's handler until it is stopped.
 */
public class PeriodicTimer {

	boolean running = false;
	TickListener listener = null;
	long startTime = 0L;
	long interval;
	final Runnable tickRunnable = new PeriodicRunnable(this);
	private int tickIndex = 0;

	public PeriodicTimer(long interval) {
		this.interval = interval;
	}

	public final void setTickListener(TickListener listener) {
		this.listener = listener;
	}

	public final void start() {
		running = true;
		tickIndex = 0;
		startTime = System.currentTimeMillis();
		HandlerHub.getHandler().postDelayed(tickRunnable, interval);
	}

	public final void stop() {
		running = false;
		HandlerHub.getHandler().removeCallbacks(tickRunnable);
	}

	/** The first argument of onTick: the tick's index, unless a subclass gives another value. */
	protected int tickValue() {
		return tickIndex++;
	}
}
