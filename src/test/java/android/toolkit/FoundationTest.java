/*
 * Checks three toolkit pieces under Robolectric. BackgroundTask runs doInBackground off the main
 * looper and then onPostExecute on it. A task cancelled before the worker reaches it never runs
 * its background part. HandlerHub hands a message to a callback only for the ids that callback is
 * still registered under. Work posted to the main looper runs only when a test idles it through
 * ShadowLooper.
 */
package android.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.toolkit.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Test
	public void taskRunsInBackgroundThenOnMainThread() throws Exception {
		// Each callback records a tag that says whether it ran on the main looper, so one list
		// comparison checks both the order and the thread.
		final List<String> seen = new ArrayList<String>();
		final CountDownLatch background = new CountDownLatch(1);
		BackgroundTask task = new BackgroundTask() {
			@Override
			public void doInBackground() {
				seen.add(Looper.myLooper() == Looper.getMainLooper() ? "bg-on-main" : "bg");
				background.countDown();
			}

			@Override
			public void onPostExecute() {
				seen.add(Looper.myLooper() == Looper.getMainLooper() ? "post-on-main" : "post");
			}
		};
		task.execute();
		assertTrue(background.await(5, TimeUnit.SECONDS));
		// Polls up to 50 times at 20 ms, about a second, idling the main looper each round so that
		// onPostExecute, posted from the worker, gets delivered.
		for (int i = 0; i < 50 && seen.size() < 2; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(List.of("bg", "post-on-main"), seen);
	}

	@Test
	public void cancelledTaskSkipsItsBackgroundWork() throws Exception {
		final boolean[] ran = { false };
		BackgroundTask task = new BackgroundTask() {
			@Override
			public void doInBackground() {
				ran[0] = true;
			}

			@Override
			public void onPostExecute() {}
		};
		task.enableUiThread();
		// the worker looper is held back until the task is cancelled
		final CountDownLatch hold = new CountDownLatch(1);
		// This runnable blocks the worker looper for up to 5 s. The task queued by execute must
		// wait behind it, so cancel lands before the background part could start.
		ThreadManager.getWorkerHandler().post(() -> {
			try {
				hold.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		task.execute();
		task.cancel();
		hold.countDown();
		final CountDownLatch drained = new CountDownLatch(1);
		// A runnable posted after the task can only run once everything queued before it has run,
		// so its latch shows that the worker has drained.
		ThreadManager.getWorkerHandler().post(drained::countDown);
		assertTrue(drained.await(5, TimeUnit.SECONDS));
		assertFalse(ran[0]);
	}

	@Test
	public void hubDeliversByIdUntilUnregistered() {
		final List<Integer> got = new ArrayList<Integer>();
		Handler.Callback cb = msg -> {
			got.add(msg.what);
			return false;
		};
		// The callback is registered for 101 and 102 only, so message 103 finds no callback and
		// adds nothing.
		HandlerHub.register(cb, 101, 102);
		HandlerHub.sendEmptyMessage(101);
		HandlerHub.sendEmptyMessage(103);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(101), got);

		// Removes the callback from id 101 alone, so the later 101 is not recorded while 102 still
		// arrives.
		HandlerHub.unregister(101, cb);
		HandlerHub.sendEmptyMessage(101);
		HandlerHub.sendEmptyMessage(102);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(101, 102), got);

		// The one-argument form drops the callback from every id, so 102 no longer arrives either.
		HandlerHub.unregister(cb);
		HandlerHub.sendEmptyMessage(102);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(101, 102), got);
	}
}
