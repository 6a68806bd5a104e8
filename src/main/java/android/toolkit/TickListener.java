package android.toolkit;

/*
 * 定时周期执行
 */
public interface TickListener {
	/*
	 * 从开始到当前的index 和 会经的时间
	 */
	void onTick(int tickIndex, long totalElapsedMillSeconds);
}
