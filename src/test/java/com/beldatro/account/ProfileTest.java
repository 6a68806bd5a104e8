/*
 * Tests the profile screen of a fresh session user. Edits go through the edit screen, a photo goes
 * from the gallery through cropping to an upload, and interests go through the tag picker.
 * Robolectric does not start the activities that a screen launches for result. The tests build
 * each launched screen from the recorded intent, or answer the launch directly, and feed its
 * result back with receiveResult. ownProfileOnServer then reads the stored profile straight from
 * the server, independent of what the screen shows.
 */
package com.beldatro.account;

import static com.beldatro.account.AccountSupport.latestDialog;
import static com.beldatro.account.AccountSupport.newSession;
import static com.beldatro.account.AccountSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UserDetailResult;
import com.beldatro.client.circle.control.InterestLableActivity;
import com.beldatro.client.result.UserInfoPhotoListItem;
import com.beldatro.client.usercenter.UserInfoActivity;
import com.beldatro.client.usercenter.UserInfoEditActivity;
import com.beldatro.crop.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** My profile: editing it, its interest tags, and a photo uploaded and made the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** MainActivity's "rl_account" row opens the profile with this flag. */
	private static UserInfoActivity openProfile() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
				.putExtra("activityFlag", "UserInfoActivity");
		// setup runs the lifecycle through resume, which starts the asynchronous profile load.
		return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
	}

	/**
	 * Sends the same profile request the app uses, with the session's own user id, so assertions
	 * see what the server kept.
	 */
	private static UserDetailResult ownProfileOnServer() {
		BaseRequest request = new BaseRequest();
		request.setUrl(ApiUrls.userInfo);
		request.addParam("userid", AppSettings.getUserId());
		request.addParam("uid", AppSettings.getUid());
		request.addParam("isLimit", "1");
		return Requests.executeUserDetail(request);
	}

	/**
	 * Writes a solid 40 by 40 image as a PNG and returns the same file, so it can be used inline.
	 */
	private static File png(File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void editedProfileIsSavedAndShownAgain() {
		newSession("pass123", "老名字");
		UserInfoActivity info = openProfile();
		TextView name = info.findViewById(R.id.tvName);
		// The profile loads in the background. Waiting for the old name ensures the screen holds
		// data before the edit screen is opened from it.
		waitFor(() -> name.getText().toString().contains("老名字"));

		info.findViewById(R.id.iv_edit_info).performClick();
		// The edit button starts the editor for result, and the test builds that editor from the
		// recorded intent.
		Intent editIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, editIntent).setup().get();
		assertEquals("老名字", ((TextView) edit.findViewById(R.id.tv_user_name)).getText().toString());
		((TextView) edit.findViewById(R.id.tv_user_name)).setText("新名字");
		((TextView) edit.findViewById(R.id.tv_user_company)).setText("多朋科技");
		edit.findViewById(R.id.bt_user_save_info).performClick();
		// Saving sends a request in a background task, and the editor finishes only after it
		// completes.
		waitFor(edit::isFinishing);

		ShadowActivity shadowEdit = shadowOf(edit);
		// Delivers the editor's result code and intent as onActivityResult would. The profile
		// shows the new values at once, with no waiting.
		shadowOf(info).receiveResult(editIntent, shadowEdit.getResultCode(), shadowEdit.getResultIntent());
		assertTrue(name.getText().toString().contains("新名字"));
		assertEquals("多朋科技", ((TextView) info.findViewById(R.id.tvCompany)).getText().toString());
		UserDetailResult stored = ownProfileOnServer();
		assertEquals("新名字", stored.userInfo.nickname);
		assertEquals("多朋科技", stored.userInfo.company);
	}

	@Test
	public void uploadedPhotoBecomesTheAvatar() throws IOException {
		newSession("pass123", "有照片");
		UserInfoActivity info = openProfile();
		waitFor(() -> ((TextView) info.findViewById(R.id.tvName)).getText().toString().contains("有照片"));

		// add photo -> gallery -> crop -> upload, as the screen chains them
		info.findViewById(R.id.iv_user_add_photo).performClick();
		// Item 0 of the photo dialog starts the gallery pick, as the ACTION_PICK check below
		// confirms.
		shadowOf(latestDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = png(new File(info.getFilesDir(), "picked.png"));
		// Answers the pick with a file URI for the written image. The screen then launches
		// cropping with that file's path as "path".
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(picked.getPath(), crop.intent.getStringExtra("path"));
		// what the crop screen leaves behind: its output file and an empty result bundle
		png(new File(info.getCacheDir(), "CROPIMG.png"));
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().setAction("inline-data").putExtras(new Bundle()));
		// The upload has finished once the server lists exactly one photo for the user.
		waitFor(() -> ownProfileOnServer().photos.size() == 1);
		GridView grid = info.findViewById(R.id.gridview);
		// Cell 0 gets its server id only after the upload reply is handled.
		waitFor(() -> ((UserInfoPhotoListItem) grid.getAdapter().getItem(0)).id != null);
		UserInfoPhotoListItem uploaded = (UserInfoPhotoListItem) ownProfileOnServer().photos.get(0);
		// A freshly uploaded photo is not the avatar yet; the server marks that with "0".
		assertEquals("0", uploaded.isavatar);

		// coming back to the profile, a long press on the photo offers "设置为头像"
		UserInfoActivity again = openProfile();
		GridView photos = again.findViewById(R.id.gridview);
		// The reopened grid holds two entries while the server lists one photo.
		waitFor(() -> photos.getAdapter().getCount() == 2);
		// Calls the long-click listener directly with a null view, for position 0.
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
		shadowOf(latestDialog()).clickOnItem(0);
		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));

		View cell = photos.getAdapter().getView(0, null, photos);
		// The avatar photo's cell shows its header_sign marker.
		assertEquals(View.VISIBLE, cell.findViewById(R.id.header_sign).getVisibility());
		UserDetailResult stored = ownProfileOnServer();
		// After the switch, the server flags the photo "1". The user's image_addr and the locally
		// stored "userAvatar" both equal the uploaded pic_addr.
		assertEquals("1", ((UserInfoPhotoListItem) stored.photos.get(0)).isavatar);
		assertEquals(uploaded.pic_addr, stored.userInfo.image_addr);
		assertEquals(uploaded.pic_addr, AppSettings.getString("userAvatar", ""));
	}
	@Test
	public void pickedInterestsAreSavedAndShownAsTags() {
		newSession("pass123", "爱好者");
		UserInfoActivity info = openProfile();
		waitFor(() -> ((TextView) info.findViewById(R.id.tvName)).getText().toString().contains("爱好者"));

		info.findViewById(R.id.iv_user_interest).performClick();
		// The interest button starts the tag picker for result, and the picker is built from that
		// intent.
		Intent labelsIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		InterestLableActivity labels = Robolectric.buildActivity(InterestLableActivity.class, labelsIntent).setup().get();
		GridView grid = labels.findViewById(R.id.lable_gridview);
		// Grid positions 0 and 2 are read before selecting, to match against the saved tags.
		String first = ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.interest_tag)).getText().toString();
		String third = ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.interest_tag)).getText().toString();
		AccountSupport.clickItem(grid, 0);
		AccountSupport.clickItem(grid, 2);
		// g_right confirms the selection and finishes the picker once its save is done.
		labels.findViewById(R.id.g_right).performClick();
		waitFor(labels::isFinishing);

		ShadowActivity shadowLabels = shadowOf(labels);
		shadowOf(info).receiveResult(labelsIntent, shadowLabels.getResultCode(), shadowLabels.getResultIntent());
		GridView tags = info.findViewById(R.id.gv_user_signature_table);
		// Two picked tags show as two cells, in picking order, so the second cell holds the third
		// label.
		assertEquals(2, tags.getAdapter().getCount());
		assertEquals(third, ((TextView) tags.getAdapter().getView(1, null, tags).findViewById(R.id.interest_tag)).getText().toString());
		// The server stores the tags each followed by a comma; for example, labels A and C become
		// "A,C,".
		assertEquals(first + "," + third + ",", ownProfileOnServer().userInfo.lik_tag);
	}
}
