package com.beldatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, the way Android does: the Application named in the
 * manifest, then the activity of the manifest's MAIN/LAUNCHER filter, with the server stand-in on
 * loopback (assets/server.properties points the app at it). Prints what the first screen shows
 * and saves a picture of it as target/start-screen.png. Run it with
 * {@code mvn -q test-compile exec:java@start}.
 */
public final class AppStart {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		final Result result = new JUnitCore().run(Run.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// the app's pools and the server's threads would keep the JVM alive
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static final class Run {

		@Test
		public void start() throws Exception {
			// the push listener as the by-hand stand-in opens it: port 80 where it can be had
			try {
				TestServer.get().startPush(80);
				System.out.println("Push listener: 127.0.0.1:80");
			} catch (RuntimeException e) {
				System.out.println("Push listener not started (" + e.getMessage() + ")");
			}
			// Robolectric has made the manifest's Application and run its onCreate
			final Context app = RuntimeEnvironment.getApplication();
			final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			final Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			for (int i = 0; i < 50; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
			final View screen = activity.getWindow().getDecorView();
			System.out.println("Application: " + app.getClass().getName());
			System.out.println("First screen: " + launcher.getName());
			printTexts(screen);

			final Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			final File file = new File("target/start-screen.png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: " + file.getAbsolutePath());
		}

		private static void printTexts(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
