/*
 * Tests chat between two freshly registered users on the test server. The sender acts on
 * ChatRoomActivity. Then loginAs switches to the receiver, who sees the message through
 * MessageService, the recent-conversation list, or the server inbox via Requests.fetchProfile.
 * settle idles the worker looper and the main looper in turn, so the chat tasks finish. waitFor
 * polls with real sleeps for work done on other threads. UnreachableServer replaces form POSTs in
 * one test to make sending fail.
 */
package com.beldatro.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.toolkit.HttpUtils;
import android.toolkit.VoiceRecorder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.TestServer;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.MessageListResponse;
import com.beldatro.client.api.RegisterRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UserIdResponse;
import com.beldatro.client.chat.ImageViewerDialog;
import com.beldatro.client.circle.control.ChatRoomActivity;
import com.beldatro.client.circle.control.LateActivity;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.Message2;
import com.beldatro.client.service.MessageService;
import com.beldatro.client.utils.EmotionParser;
import com.beldatro.client.utils.LocalDataHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 7, 8 and 9: chat between two users through the server stand-in, recent conversations, the message service. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Guarded by the class lock, so each loaded copy of this class tries to open the push listener
	 * once.
	 */
	private static boolean pushStarted = false;

	@Before
	public void setUp() {
		synchronized (ChatTest.class) {
			if (!pushStarted) {
				pushStarted = true;
				try {
					// Port 80 may be taken or not allowed; the failure is ignored below.
					TestServer.get().startPush(80);
				} catch (RuntimeException e) {
					// Another test class started it: login already hands out its address.
				}
			}
		}
		// Starts the server even when starting the push listener threw first.
		TestServer.get();
		// The new-message tone, as the service's MediaPlayer.create names it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.beldatro/" + R.raw.message_fyi3),
				new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	// ---- jobs ----

	@Test
	public void textReachesFriendsServiceChatAndRecentList() throws Exception {
		// newUser gives {username, userId}; index 1 is what chat extras and local storage use.
		String[] a = newUser("阿甲"), b = newUser("阿乙");
		loginAs(a);
		ChatRoomActivity chat = openChat(b);
		EditText edit = (EditText) chat.findViewById(R.id.chat_edit);
		edit.setText("晚上好");
		// The cursor sits after the three characters, so the emoji tag is added at the end.
		edit.setSelection(3);
		shadowOf(chat).setCurrentFocus(edit);
		// An emoji from the panel goes in at the cursor as its tag.
		chat.findViewById(R.id.etSearch_biaoqing).performClick();
		((GridView) ((ViewGroup) chat.findViewById(R.id.scr)).getChildAt(0)).performItemClick(null, 1, 1);
		// Grid position 1 maps through the icon list to its text tag, which makes up the expected
		// message.
		String text = "晚上好" + EmotionParser.getEmotionMap().get(EmotionParser.getEmotionIcons().get(1));
		assertEquals(text, edit.getText().toString());
		chat.findViewById(R.id.etSearch_speak).performClick();
		// The send runs as a task, and settle runs its background part and then its UI part.
		settle();
		assertEquals(text, shownText(chat, 0));

		loginAs(b);
		// create alone runs the service's onCreate under B's session. The service then fetches the
		// message into local storage and posts notification 1000.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		final String bId = b[1];
		waitFor(() -> LocalDataHelper.loadLateFriend(bId).size() > 0);
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(1000));

		LateActivity late = Robolectric.buildActivity(LateActivity.class).setup().get();
		View row = row((ListView) late.findViewById(R.id.late_person_lv), 0);
		assertEquals("阿甲", text(row, R.id.late_person_name_tv));
		// One unread message shows as a visible count of "1".
		assertEquals("1", text(row, R.id.late_person_msg_count_tv));
		assertEquals(View.VISIBLE, row.findViewById(R.id.late_person_msg_count_tv).getVisibility());

		ListView lateList = (ListView) late.findViewById(R.id.late_person_lv);
		// Tapping the row starts a chat with the sender, and the test builds it from the recorded
		// intent.
		lateList.performItemClick(row, 0, 0);
		Intent open = shadowOf(late).getNextStartedActivity();
		ChatRoomActivity bChat = Robolectric.buildActivity(ChatRoomActivity.class, open).setup().get();
		assertEquals("阿甲", ((TextView) bChat.findViewById(R.id.chat_room_friend_name_tv)).getText().toString());
		assertEquals(text, shownText(bChat, 0));
		// Opening the conversation resets B's unread total to 0.
		assertEquals(0, LocalDataHelper.sumLatelyFriendCount(bId));
		// Destroying the service stops its fetching before the next test.
		service.destroy();
	}

	@Test
	public void imageGoesUpAndComesDownAsAFile() throws Exception {
		String[] a = newUser("图甲"), b = newUser("图乙");
		loginAs(a);
		ChatRoomActivity chat = openChat(b);
		File picked = new File(context().getCacheDir(), "picked.png");
		writePng(picked, Bitmap.Config.ARGB_8888);
		// The file button starts a picker. Answering it with a file URI makes the chat start the
		// crop screen.
		chat.findViewById(R.id.mode_wenjian_btn).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(chat).getNextStartedActivity();
		assertEquals("com.beldatro.crop.CropActivity", crop.getComponent().getClassName());
		// The crop screen leaves its result in cache/CROPIMG.png.
		File cropped = new File(context().getCacheDir(), "CROPIMG.png");
		// The crop result is written by the test. The bytes taken before sending are compared with
		// B's download later.
		writePng(cropped, Bitmap.Config.RGB_565);
		byte[] sent = read(cropped);
		shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(new Bundle()));
		settle();

		loginAs(b);
		// B's inbox on the server holds exactly this one message.
		MessageListResponse inbox = Requests.fetchProfile();
		assertEquals(1, inbox.messages.size());
		Message2 m = (Message2) inbox.messages.get(0);
		// Image messages carry type "2" and the upload's http URL in msgResource.
		assertEquals("2", m.msgType);
		assertTrue(m.msgResource.startsWith("http://"));
		// The sender's copy was renamed to the URL's cache name; B must fetch its own.
		ImageLoader.deleteChatFile(android.toolkit.CommonUtils.md5(m.msgResource));
		assertEquals(null, ImageLoader.findCachedFile(m.msgResource));

		// Stores the message for B, so the chat screen lists it.
		LocalDataHelper.saveMessage(m, b[1]);
		Bundle extras = new Bundle();
		extras.putString("friendid", a[1]);
		extras.putString("nickname", "图甲");
		ChatRoomActivity bChat = Robolectric.buildActivity(ChatRoomActivity.class,
				new Intent(context(), ChatRoomActivity.class).putExtras(extras)).setup().get();
		View row = shownRow(bChat, 0);
		final String url = m.msgResource;
		// The download runs in the background; it has finished once the URL maps to a cached file.
		waitFor(() -> ImageLoader.findCachedFile(url) != null);
		assertArrayEquals(sent, read(ImageLoader.findCachedFile(url)));
		// Tapping it opens the viewer, which loads the full image.
		row.findViewById(R.id.chatting_state_iv).performClick();
		final Dialog viewer = ShadowDialog.getLatestDialog();
		assertTrue(viewer instanceof ImageViewerDialog);
		// The viewer shows its image asynchronously and then hides its progress bar.
		waitFor(() -> ((ImageView) viewer.findViewById(R.id.ivImage)).getDrawable() != null);
		assertEquals(View.GONE, viewer.findViewById(R.id.ProgressBar01).getVisibility());
	}

	@Test
	public void bootStartsTheMessageService() {
		// The boot broadcast reaches the app's receiver, which starts MessageService.
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void recordedVoiceIsSentAndPlayed() throws Exception {
		String[] a = newUser("声甲"), b = newUser("声乙");
		loginAs(a);
		ChatRoomActivity chat = openChat(b);
		// As on a device, the text field holds the focus when the screen opens.
		shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.chat_edit));
		// Voice mode shows the hold-to-talk button.
		chat.findViewById(R.id.etSearch_speak_tu).performClick();
		View talk = chat.findViewById(R.id.chat_edit_anzhu);
		assertEquals(View.VISIBLE, talk.getVisibility());
		// Pressing the button starts recording and shows the recording overlay.
		talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.record_layout).getVisibility());
		// Robolectric's MediaRecorder writes nothing: put what the microphone gave into the recorder's file.
		VoiceRecorder recorder = ReflectionHelpers.getField(chat, "voiceRecorder");
		assertTrue(recorder.isRecording());
		File clip = recorder.getFile();
		assertEquals(ImageLoader.getChatDir(), clip.getParent());
		byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
		write(clip, voice);
		// A real 1.1 s sleep plus 1.1 s of main-looper time takes the clip past the one-second
		// minimum that the short-voice test shows.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
		// Released on the button, outside the cancel zone in the middle of the screen.
		talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		// Releasing sends the clip, and the overlay hides once settle has run.
		settle();
		assertEquals(View.GONE, chat.findViewById(R.id.record_layout).getVisibility());

		// B's service stores it; in B's chat it is marked unheard until played.
		loginAs(b);
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		final String bId = b[1];
		waitFor(() -> LocalDataHelper.loadLateFriend(bId).size() > 0);
		service.destroy();
		Message2 m = (Message2) LocalDataHelper.loadChatlist(bId, a[1], 1, 0).get(0);
		// Voice messages carry type "1", and audioTime holds whole seconds, at least 1 here.
		assertEquals("1", m.msgType);
		assertTrue(Integer.parseInt(m.audioTime) >= 1);
		ChatRoomActivity bChat = openChat(a);
		View row = shownRow(bChat, 0);
		// The duration is shown followed by a closing quotation mark, e.g. "1" shows as 1”.
		assertEquals(m.audioTime + "\u201d", text(row, R.id.chatting_voice_time));
		assertEquals(View.VISIBLE, row.findViewById(R.id.chatting_time_tv).getVisibility());
		final String url = m.msgResource;
		waitFor(() -> ImageLoader.findCachedFile(url) != null);
		assertArrayEquals(voice, read(ImageLoader.findCachedFile(url)));
		// Gives the downloaded file a 1000 ms length, so ShadowMediaPlayer can prepare and play
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ImageLoader.findCachedFile(url).getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		row.findViewById(R.id.chatting_voice_play_anim_tv).performClick();
		// Playing hides the unheard marker and starts the play animation.
		assertEquals(View.GONE, row.findViewById(R.id.chatting_time_tv).getVisibility());
		assertTrue(((AnimationDrawable) row.findViewById(R.id.chatting_voice_play_anim_im).getBackground()).isRunning());
		assertEquals("false", String.valueOf(((Message2) LocalDataHelper.loadChatlist(bId, a[1], 1, 0).get(0)).isMine));
	}

	@Test
	@Config(shadows = ChatTest.UnreachableServer.class)
	public void sendToUnreachableServerIsMarkedFailed() throws Exception {
		String[] a = newUser("断甲"), b = newUser("断乙");
		loginAs(a);
		ChatRoomActivity chat = openChat(b);
		// The switch is turned on only after the chat has opened, so only the send fails. finally
		// turns it off again, because the flag is static and would affect later tests.
		UnreachableServer.down = true;
		try {
			((EditText) chat.findViewById(R.id.chat_edit)).setText("在吗");
			chat.findViewById(R.id.etSearch_speak).performClick();
			settle();
		} finally {
			UnreachableServer.down = false;
		}
		List stored = LocalDataHelper.loadChatlist(a[1], b[1], 1, 0);
		assertEquals(1, stored.size());
		// The failed send is still saved locally, flagged isSendFail.
		assertTrue(((Message2) stored.get(0)).isSendFail);
		// The long-press menu offers to send it again.
		shownRow(chat, 0).findViewById(R.id.chatting_content_itv).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Long-press menu item 2 is the resend choice.
		assertEquals("重新发送", menu.getListView().getAdapter().getItem(2));
		shadowOf(menu).clickOnItem(2);
		settle();
		// After the resend the flag is cleared, and B's inbox holds the text.
		assertEquals("false", String.valueOf(((Message2) LocalDataHelper.loadChatlist(a[1], b[1], 1, 0).get(0)).isSendFail));
		loginAs(b);
		assertEquals("在吗", ((Message2) Requests.fetchProfile().messages.get(0)).msgContent);
	}

	@Test
	public void recentConversationIsDeletedThenAllCleared() throws Exception {
		String[] me = newUser("最近");
		loginAs(me);
		// Two messages from different senders make two recent conversations without any server
		// round trip.
		LocalDataHelper.saveMessage(incoming("9001", "友一", me[1]), me[1]);
		LocalDataHelper.saveMessage(incoming("9002", "友二", me[1]), me[1]);
		LateActivity late = Robolectric.buildActivity(LateActivity.class).setup().get();
		ListView list = (ListView) late.findViewById(R.id.late_person_lv);
		assertEquals(2, list.getAdapter().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		// Menu item 0 deletes the pressed conversation and item 1 clears all, both on screen and
		// in storage.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, LocalDataHelper.loadLateFriend(me[1]).size());

		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, LocalDataHelper.loadLateFriend(me[1]).size());
	}

	@Test
	public void voiceShorterThanASecondIsDropped() throws Exception {
		String[] a = newUser("短甲"), b = newUser("短乙");
		loginAs(a);
		ChatRoomActivity chat = openChat(b);
		shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.chat_edit));
		chat.findViewById(R.id.etSearch_speak_tu).performClick();
		// In voice mode the text field gives up the focus and no view holds it.
		shadowOf(chat).setCurrentFocus(null);
		View talk = chat.findViewById(R.id.chat_edit_anzhu);
		talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		VoiceRecorder recorder = ReflectionHelpers.getField(chat, "voiceRecorder");
		// The recording file is given only a header, and the button is released at once, well
		// under a second.
		write(recorder.getFile(), "#!AMR\n".getBytes("UTF-8"));
		talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		settle();
		assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
		// A too-short clip is deleted along with being dropped.
		assertTrue(!recorder.getFile().exists());
		// The list keeps only its loading header row, so nothing was added.
		assertEquals(1, ((ListView) chat.findViewById(R.id.chat_history_lv)).getCount());
		// Back is handled by the screen and finishes it.
		assertTrue(chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(chat.isFinishing());
		loginAs(b);
		// Nothing reached the server for B.
		assertTrue(Requests.fetchProfile().messages.isEmpty());
	}

	/** HttpUtils with every form POST aimed at a port where nothing listens. */
	@Implements(HttpUtils.class)
	public static class UnreachableServer {
		/**
		 * volatile because the send may run on the worker thread while the test thread sets the
		 * flag.
		 */
		static volatile boolean down = false;

		@Implementation
		protected static String postFormAsString(String url, List formparams, String encoding) {
			String target = down ? url.replaceFirst("//[^/]+/", "//127.0.0.1:9/") : url;
			return Shadow.directlyOn(HttpUtils.class, "postFormAsString", ClassParameter.from(String.class, target),
					ClassParameter.from(List.class, formparams), ClassParameter.from(String.class, encoding));
		}
	}

	// ---- helpers ----

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Registers through the app's request with a nanoTime-unique username and the fixed password
	 * that loginAs uses.
	 */
	private static String[] newUser(String nickname) {
		RegisterRequest r = new RegisterRequest();
		r.username = "chat" + System.nanoTime();
		r.password = "pw123456";
		r.nickname = nickname;
		r.sex = "1";
		r.birthday = "1990-01-01";
		UserIdResponse res = Requests.execute(r);
		assertEquals(0, res.code);
		return new String[] { r.username, res.userId };
	}

	/**
	 * Builds an already-received type "3" message, with an id derived from the sender so the two
	 * test messages differ.
	 */
	private static Message2 incoming(String from, String nickname, String to) {
		Message2 m = new Message2();
		m.sendUser = from;
		m.receiveUser = to;
		m.msgType = "3";
		m.msgContent = "你好";
		m.submitTime = "2024-05-01 10:00:00";
		m.id = "m" + from;
		m.nickname = nickname;
		return m;
	}

	/**
	 * Idles the main looper after login, so anything the login posts runs before the test goes on.
	 */
	private static void loginAs(String[] user) {
		LoginResponse res = Requests.loginUser(user[0], "pw123456");
		assertEquals(0, res.code);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The nickname extra is always "好友", which is why tests read the real name from other screens.
	 */
	private static ChatRoomActivity openChat(String[] friend) {
		Bundle extras = new Bundle();
		extras.putString("friendid", friend[1]);
		extras.putString("nickname", "好友");
		return Robolectric.buildActivity(ChatRoomActivity.class,
				new Intent(context(), ChatRoomActivity.class).putExtras(extras)).setup().get();
	}

	/** Lets the chat tasks finish: their background part on the worker looper, then the UI part. */
	private static void settle() throws Exception {
		// Four rounds let chained work finish: a background step, its UI step, and any further
		// task that step starts.
		for (int i = 0; i < 4; i++) {
			shadowOf(android.toolkit.ThreadManager.getWorkerHandler().getLooper()).idle();
			ShadowLooper.idleMainLooper();
		}
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 400 rounds of 25 ms, about 10 s, before the final check fails.
		for (int i = 0; i < 400 && !condition.call(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("timed out", condition.call());
	}

	private static View row(ListView list, int position) {
		// Measures and lays out the list at 480 by 800, so its rows can be built against a sized
		// parent.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getAdapter().getView(position, null, list);
	}

	/** The chat list's row for a message (position 0 of the list is the loading header). */
	private static View shownRow(ChatRoomActivity chat, int message) {
		// Adds 1 because position 0 of the list is the loading header.
		return row((ListView) chat.findViewById(R.id.chat_history_lv), message + 1);
	}

	private static String shownText(ChatRoomActivity chat, int message) {
		return text(shownRow(chat, message), R.id.chatting_content_itv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static MotionEvent touch(int action) {
		long now = SystemClock.uptimeMillis();
		// Both down and up events are at (1, 1), the top-left corner.
		return MotionEvent.obtain(now, now, action, 1f, 1f, 0);
	}

	private static void writePng(File file, Bitmap.Config config) throws Exception {
		// A solid 40 by 30 image in the given config, written as PNG.
		Bitmap bmp = Bitmap.createBitmap(40, 30, config);
		bmp.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void write(File file, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}

	private static byte[] read(File file) throws Exception {
		return read(new java.io.FileInputStream(file));
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies until read returns 0 or -1, then closes the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
