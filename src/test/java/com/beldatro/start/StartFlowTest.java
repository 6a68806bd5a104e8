/*
 * Walks the app's start: the three register screens with a picked and cropped avatar, the guide
 * page, logging in by hand, a refused password, a taken account, and the start screen's automatic
 * login online and offline. Robolectric only records activities started by clicks, so started and
 * open read the next started intent from the shadow and build the target from it, which carries
 * each screen's extras forward. The app's requests finish off the main thread and post back, so
 * waitFor alternates real sleeps with idling the main looper until a condition holds. registered
 * creates an account directly through RegisterRequest for tests that need one ready, and
 * MainScreenTest reuses it.
 */
package com.beldatro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldatro.AppSettings;
import com.beldatro.LoginActivity;
import com.beldatro.R;
import com.beldatro.StartActivity;
import com.beldatro.TestServer;
import com.beldatro.client.api.RegisterRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.GuidePageActivity;
import com.beldatro.client.usercenter.RegisterActivity;
import com.beldatro.client.usercenter.RegisterDoneActivity;
import com.beldatro.client.usercenter.RegisterNextActivity;
import com.beldatro.client.usercenter.ResetpswActivity;
import com.beldatro.crop.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start of the app: register, log in, and the start screen's automatic log in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	/**
	 * MainActivity is compared by class name only; these tests never build it.
	 */
	static final String MAIN = "com.beldatro.client.circle.control.MainActivity";

	@BeforeClass
	public static void server() {
		// Gets the server once before any test, so it is running before the first request.
		TestServer.get();
	}

	/** Lets the app's tasks run (they post back to the main looper) until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round sleeps 20 ms of real time for background threads, then idles 20 ms of looper
		// time for what they posted; 300 rounds give about six seconds before the final assert
		// fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Checked once more so that a timeout fails here with the condition still false.
		assertTrue(condition.getAsBoolean());
	}

	/** The intent of the next activity that the given one starts. */
	static Intent started(Activity from) throws InterruptedException {
		final ShadowActivity shadow = shadowOf(from);
		// peek leaves the intent queued, so the get below returns that same intent and consumes
		// it.
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity();
	}

	static <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
		final Intent intent = started(from);
		// Fails before building if a different screen was started.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Building from the recorded intent hands the new screen the extras the previous screen
		// put on it.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Registers an account through the app's own request, as the register screens send it. */
	static String registered(String password) {
		final RegisterRequest request = new RegisterRequest();
		// A nanoTime address gives each call an account name not used before.
		request.username = "u" + System.nanoTime() + "@example.com";
		request.password = password;
		// Nickname and sex are fixed; MainScreenTest checks this nickname in its menu header.
		request.nickname = "小红";
		request.sex = "0";
		request.birthday = "1990-01-01";
		// Code 0 from the register request means the account was created.
		assertEquals(0, Requests.execute(request).code);
		return request.username;
	}

	@Test
	public void registerThroughTheThreeScreensThenLogIn() throws Exception {
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.start_regist).performClick();
		final RegisterActivity register = open(start, RegisterActivity.class);
		// A unique name, so the first register screen does not refuse it as taken.
		final String name = "u" + System.nanoTime() + "@example.com";
		type(register, R.id.register_username, name);
		type(register, R.id.register_password, "secret1");
		register.findViewById(R.id.register_next).performClick();

		final RegisterNextActivity details = open(register, RegisterNextActivity.class);
		type(details, R.id.rn_nickname, "小明");
		details.findViewById(R.id.rn_sexman).performClick();
		details.findViewById(R.id.rn_next).performClick();

		// the avatar: a picture from the gallery, cropped
		final RegisterDoneActivity done = open(details, RegisterDoneActivity.class);
		// The picture to pick is written as an 800 by 600 PNG into the cache directory, where the
		// crop screen can read it by path.
		final File picture = new File(done.getCacheDir(), "picked.png");
		final Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		done.findViewById(R.id.rd_pictrues_ll).performClick();
		final Intent pick = started(done);
		// The avatar control asks the gallery with ACTION_PICK; the pick is answered by hand with
		// a file URI.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(done).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		final Intent cropIntent = started(done);
		// The done screen turns the picked file URI into a plain path for the crop screen's "path"
		// extra.
		assertEquals(picture.getPath(), cropIntent.getStringExtra("path"));
		final CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		// The crop screen shows a dialog on opening; saving waits until that dialog is no longer
		// showing.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		crop.findViewById(R.id.crop_rotate_save).performClick();
		assertTrue(crop.isFinishing());
		// The saved crop lands as CROPIMG.png in the cache directory and must not be empty.
		assertTrue(new File(crop.getCacheDir(), "CROPIMG.png").length() > 0);
		// The crop result is passed back by hand, after which the done screen shows a bitmap as
		// its icon.
		shadowOf(done).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertTrue(((ImageView) done.findViewById(R.id.rd_icon)).getDrawable() instanceof BitmapDrawable);

		// register, upload the avatar, log in, then the guide page and the main screen
		done.findViewById(R.id.rd_regist_done).performClick();
		// Completing registration opens the guide page and shows the success toast.
		final GuidePageActivity guide = open(done, GuidePageActivity.class);
		assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
		guide.findViewById(R.id.startBtn).performClick();
		// The guide's start button goes on to the main screen.
		assertEquals(MAIN, started(guide).getComponent().getClassName());

		// log in with the new account through the login screen
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login screen starts with the name just registered already filled in.
		assertEquals(name, ((EditText) login.findViewById(R.id.username)).getText().toString());
		AppSettings.putString("userAvatar", "");
		login.findViewById(R.id.user_login).performClick();
		final Intent main = started(login);
		assertEquals(MAIN, main.getComponent().getClassName());
		// The main screen receives the user id stored by the login as its "userid" extra.
		assertEquals(AppSettings.getUserId(), main.getStringExtra("userid"));
		assertEquals("小明", AppSettings.getString("nickname", ""));
		assertTrue(AppSettings.getString("userAvatar", "").startsWith("http://"));
	}

	@Test
	public void aWrongPasswordShowsTheRefusalAndStaysOnTheLoginScreen() throws Exception {
		final String name = registered("secret1");
		// The stored id is read before the refused login, so the check after it shows the login
		// changed nothing stored.
		final String userId = AppSettings.getUserId();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.userpassword, "wrong12");
		login.findViewById(R.id.user_login).performClick();
		// Waits for any toast to appear, then checks its text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// the refused login keeps the stored account
		assertEquals(userId, AppSettings.getUserId());
		// No screen was started and the login screen stays open.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// "forgot password" opens its screen
		login.findViewById(R.id.forgetpsw).performClick();
		// The "forgot password" control starts ResetpswActivity.
		assertEquals(ResetpswActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void theStartScreenLogsInWithTheSavedAccount() throws Exception {
		final String name = registered("secret1");
		// The saved name and password are what the start screen uses to log in by itself.
		AppSettings.putString("username", name);
		AppSettings.putString("password", "secret1");
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// With an account saved, the start screen hides its login button.
		assertEquals(View.GONE, start.findViewById(R.id.start_login).getVisibility());
		final Intent main = started(start);
		assertEquals(MAIN, main.getComponent().getClassName());
		assertEquals(AppSettings.getUserId(), main.getStringExtra("userid"));
		// The start screen finishes once it has started the main screen.
		assertTrue(start.isFinishing());
	}

	@Test
	public void aTakenAccountIsRefusedOnTheFirstRegisterScreen() throws Exception {
		// The name belongs to an account registered just now; the password differs from that
		// account's.
		final String name = registered("secret1");
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.register_username, name);
		type(register, R.id.register_password, "secret2");
		register.findViewById(R.id.register_next).performClick();
		// The refusal comes as an alert dialog, and no next screen is started.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该账号已经被注册,请重新输入!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void offlineAndLoggedInTheStartScreenOpensTheMainScreenAfterTwoSeconds() throws Exception {
		// A name never registered is saved with the logged-in flag on, so this start cannot rely
		// on the server.
		AppSettings.putString("username", "u" + System.nanoTime() + "@example.com");
		AppSettings.putString("password", "secret1");
		// The flag is reset in finally so later tests in the same JVM do not start logged in.
		AppSettings.setLoggedIn(true);
		try {
			final Context app = RuntimeEnvironment.getApplication();
			// A null active network makes the device look offline.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			// After 1900 ms of looper time nothing has started; 200 ms more passes the two-second
			// mark and the main screen starts, so the delay lies between 1.9 and 2.1 seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
			assertNull(shadowOf(start).peekNextStartedActivity());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			assertEquals(MAIN, shadowOf(start).getNextStartedActivity().getComponent().getClassName());
			assertTrue(start.isFinishing());
		} finally {
			AppSettings.setLoggedIn(false);
		}
	}
}
