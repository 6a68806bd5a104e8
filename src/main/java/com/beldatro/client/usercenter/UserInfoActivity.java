/*
 * Shows the signed-in user's profile screen: info fields, interest tags, received gifts and a
 * photo grid. It also lets the user add a photo, crop it, upload it, delete it or set it as the
 * avatar. onCreate binds the views and fills the info from the local store when a record exists,
 * otherwise it requests it. It then requests gifts and photos through startLoadTask, and
 * loadPhotos shows the stored photos before the fresh list arrives. Adding a photo goes through a
 * picker or camera, then CropActivity (request 3), then onActivityResult, which starts the upload
 * and appends a placeholder; onPhotoUploaded later swaps it in, or removeLastPhoto drops it.
 * photoList, avatarIndex and photoAdded are shared by these steps and by the helper objects that
 * are constructed with this activity.
 */
package com.beldatro.client.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.Tools.DateUtils;
import com.beldatro.client.adapter.InterestAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.FileUploadRequest;
import com.beldatro.client.api.MessageSendResult;
import com.beldatro.client.api.UserDetailResult;
import com.beldatro.client.circle.control.InterestLableActivity;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.ResultFlags;
import com.beldatro.client.result.GiftListItem;
import com.beldatro.client.result.UserInfoItem;
import com.beldatro.client.result.UserInfoPhotoListItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.SemiCircleImageView;
import com.beldatro.crop.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener so that onClick can dispatch every button on the screen by view id.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView numberText; // 用户号
	private TextView signatureText; // 个性签名
	private TextView nameText; // 姓名
	private TextView hometownText; // 家乡
	private TextView cityText; // 现居
	private TextView ageText; // 年龄
	private TextView birthDateText; // 出生日期
	private TextView constellationText; // 星座
	private TextView tradeText; // 行业
	private TextView companyText; // 公司
	/**
	 * Receives result.giftCount in showGifts.
	 */
	TextView giftTitleText;

	/**
	 * Made visible wherever the photo layout is shown; no path in this class hides it again.
	 */
	TextView editAvatarTipText;
	private TextView giftNoneText;
	TextView addPhotoNoneText;

	private ImageView editInfoButton;
	private ImageView interestButton;
	private ImageView signatureImage;
	private ImageButton backButton;
	private ImageView addPhotoButton;
	private LinearLayout signatureLayout;
	private LinearLayout signatureTableLayout;

	LinearLayout signatureNoneLayout;
	LinearLayout giftNoneLayout;
	LinearLayout photoLayout;
	private LinearLayout tagLayout;
	RelativeLayout addPhotoNoneLayout;

	GridView photoGrid;
	GridView giftGrid;
	SemiCircleImageView avatarView;
	private GridView tagGrid;
	ProgressBar progressBar;

	/**
	 * Comes from LocalDataHelper.getUserInfoObject; refreshUserInfo dereferences its fields, so it
	 * must be set before that method runs.
	 */
	UserInfoItem userInfo;
	private PhotoGridAdapter giftAdapter;
	PhotoListAdapter photoAdapter;
	/**
	 * Positions in this list are grid positions, and avatarIndex indexes into it. loadPhotos and
	 * reloadPhotos replace the field with the list from the local store rather than refilling it,
	 * so any reference to the old list goes stale.
	 */
	List<UserInfoPhotoListItem> photoList = new ArrayList<UserInfoPhotoListItem>();
	List<GiftListItem> giftList = new ArrayList<GiftListItem>();

	/**
	 * Overwritten by the "flag" extra of result code 11; only "1" or "2" trigger a reload of the
	 * info.
	 */
	String lastResultFlag = "4";
	String pendingText;

	/**
	 * Holds ResultFlags models, one per comma-separated tag, and is passed to InterestAdapter. It
	 * is always cleared and refilled in place rather than replaced, so notifyDataSetChanged
	 * reaches the same list the adapter was given.
	 */
	public ArrayList tagList = new ArrayList();
	private InterestAdapter tagAdapter;
	/**
	 * Last applied tag string, sent as "circle_lable" when the interest picker opens.
	 */
	private String lastTags;

	/**
	 * Comma-separated tag text. refreshUserInfo renders its current value first and then replaces
	 * it with userInfo.lik_tag.
	 */
	private String tagsText = "";
	private String[] tagArray = null;
	AlertDialog.Builder alertBuilder;
	/**
	 * Stays -1 until a scan finds an item whose isavatar is "1"; a later scan that finds none
	 * leaves the old value unchanged.
	 */
	int avatarIndex = -1;

	/**
	 * Display width in pixels, read once in onCreate and used for every grid height.
	 */
	int screenWidth;

	/**
	 * Incremented only when onCreate fills the info from the local store.
	 */
	int refreshCount = 0;
	/**
	 * True while a cropped-photo placeholder is at the end of photoList waiting for its upload;
	 * removeLastPhoto resets it, and the failure branch of showPhotos reads it.
	 */
	boolean photoAdded = false;
	boolean avatarUpdated = false;

	/**
	 * Rounds to the nearest pixel: 40dp at density 2.75 gives 40 * 2.75 + 0.5 = 110.5, which
	 * truncates to 110.
	 */
	private int dpToPx(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
	}

	/**
	 * Offers set-as-avatar, delete and cancel; the tapped grid position goes to
	 * PhotoActionDialogListener, which handles the choice.
	 */
	final void showPhotoOptionsDialog(int position) {
		this.alertBuilder = new AlertDialog.Builder(this);
		this.alertBuilder.setTitle("选择操作");
		String[] arrayOfString = { "设置为头像", "删除该图片", "取消" };
		this.alertBuilder.setItems(arrayOfString,
				new PhotoActionDialogListener(this, position));
		this.alertBuilder.create().show();
	}

	/**
	 * result.message is taken as the uploaded image's URL, and its md5 names the local chat cache
	 * file; an empty or missing URL passes null instead.
	 */
	final void onPhotoUploaded(MessageSendResult result, UserInfoPhotoListItem item) {
		String url = result.message;
		File file = ImageLoader.getChatFile(url != null && url.length() > 0 ? android.toolkit.CommonUtils.md5(url) : null);
		// Keep a local copy of the cropped image under the uploaded photo's cache file
		if (!file.exists()) {
			try {
				// Reads the cropped file that request 3 just uploaded.
				Bitmap bitmap = BitmapFactory.decodeFile(getCacheDir() + "/CROPIMG.png");
				FileOutputStream stream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The placeholder from request 3 is found by its cache path. The uploaded item
		// replaces it and is appended at the end. After the removal, index i holds the next entry,
		// and that entry is the one checked for isavatar "1".
		for (int i = 0; i < this.photoList.size(); ++i) {
			if (((UserInfoPhotoListItem) this.photoList.get(i)).pic_addr != null
					&& ((UserInfoPhotoListItem) this.photoList.get(i)).pic_addr
							.equals(getCacheDir() + "/CROPIMG.png")) {
				this.photoList.remove(i);
				item.pic_addr = getCacheDir() + "/CROPIMG.png";
				this.photoList.add(item);
			}
			if (((UserInfoPhotoListItem) this.photoList.get(i)).isavatar.equals("1")) {
				this.avatarIndex = i;
			}
		}
		photoAdapter.notifyDataSetChanged();
		int count = this.photoList.size();
		// Four or more photos use a two-row height, fewer use one row. At width 1080 and density
		// 3: (1080 - 120) / 2 + 45 = 525 px for two rows, (1080 - 120) / 4 + 30 = 270 px for one.
		if (count / 4 > 0)
			this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth,
					(this.screenWidth - dpToPx(40.0F)) / 2 + dpToPx(15.0F)));
		else
			this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth,
					(this.screenWidth - dpToPx(40.0F)) / 4 + dpToPx(10.0F)));

		// Empty list shows the add-photo prompt; otherwise the grid and the avatar tip are shown.
		if (photoList.size() == 0) {
			addPhotoNoneLayout.setVisibility(View.VISIBLE);
			addPhotoNoneText.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
		} else {
			addPhotoNoneLayout.setVisibility(View.GONE);
			addPhotoNoneText.setVisibility(View.GONE);
			editAvatarTipText.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A non-zero code or an empty gift list shows the no-gift layout. A success with a null list
	 * returns early and leaves the views as they were.
	 */
	final void showGifts(UserDetailResult result) {
		if (result.code == 0) {
			if (result.gifts == null) {
				return;
			}
			if (result.gifts.size() != 0) {
				giftNoneLayout.setVisibility(View.GONE);
				giftGrid.setVisibility(View.VISIBLE);
				giftList.clear();
				giftList.addAll(result.gifts);
				giftTitleText.setText(result.giftCount);
				// Fewer than 5 gifts fit one row. At width 1080 and density 3: (1080 - 120) / 4 +
				// 60 = 300 px; from 5 gifts on, the height is (1080 - 120) / 2 + 75 = 555 px.
				if (giftList.size() / 5 <= 0) {
					giftGrid.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
							(screenWidth - CommonUtils.dpToPx(this, 40.0f)) / 4
									+ CommonUtils.dpToPx(this, 20.0f)));
					return;
				}
				giftGrid.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
						(screenWidth - CommonUtils.dpToPx(this, 40.0f)) / 2
								+ CommonUtils.dpToPx(this, 25.0f)));
				return;
			}
		}
		giftNoneLayout.setVisibility(View.VISIBLE);
		giftGrid.setVisibility(View.GONE);
	}

	/**
	 * Posts the user ids and photoid to url in a PhotoActionTask; taskFlag tells that task which
	 * action it is serving. The task starts before showLoading is given a wrapper around it.
	 */
	final void requestPhotoAction(String url, int taskFlag, String photoId) {
		BaseRequest taskRequest = new BaseRequest();
		taskRequest.setUrl(url);
		taskRequest.addParam("userid", AppSettings.getUserId());
		taskRequest.addParam("uid", AppSettings.getUid());
		taskRequest.addParam("photoid", photoId);
		android.toolkit.task.BackgroundTask task = new PhotoActionTask(this, taskFlag, taskRequest);
		task.execute();
		showLoading(new TaskCallbackWrapper(this, task));
	}

	/**
	 * Asks CropActivity for a circular crop with a 600 by 600 aspect; its result comes back to
	 * onActivityResult as request 3.
	 */
	private void startCrop(String filePath) {
		Intent intent = new Intent(UserInfoActivity.this, CropActivity.class);
		Bundle extras = new Bundle();
		extras.putString("circleCrop", "true");
		extras.putString("path", filePath);
		extras.putInt("aspectX", 600);
		extras.putInt("aspectY", 600);
		intent.putExtras(extras);
		startActivityForResult(intent, 3);
	}

	/**
	 * Initialised with the instance, so it already exists when onCreate registers it for message
	 * 20003.
	 */
	private Handler.Callback handlerCallback = new AvatarLoadCallback(this);

	/**
	 * Callers use flag 0 with the user info URL, 1 with received gifts and 2 with photos; each
	 * request carries userid, uid and isLimit "1".
	 */
	private void startLoadTask(String url, int taskFlag) {
		BaseRequest taskRequest = new BaseRequest();
		taskRequest.setUrl(url);
		taskRequest.addParam("userid", AppSettings.getUserId());
		taskRequest.addParam("isLimit", "1");
		taskRequest.addParam("uid", AppSettings.getUid());
		new UserInfoLoadTask(this, taskFlag, taskRequest).execute();
	}

	/**
	 * photoList is cleared and refilled in the same order as result.photos, so avatarIndex
	 * matches positions in both. Every item is also saved to the local store. An empty list does
	 * not hide the photo views; a failure code drops the last entry only when it is the
	 * placeholder, and shows the empty state when no photos remain.
	 */
	final void showPhotos(UserDetailResult result) {
		if (result != null) {
			if (result.code == 0) {
				if (result.photos != null) {
					if (result.photos.size() > 0) {
						addPhotoNoneLayout.setVisibility(View.GONE);
						addPhotoNoneText.setVisibility(View.GONE);
						editAvatarTipText.setVisibility(View.VISIBLE);
						photoLayout.setVisibility(View.VISIBLE);
					}
					photoList.clear();
					// Scanned on result.photos before addAll, which is fine because photoList
					// receives the items in the same order.
					for (int i = 0; i < result.photos.size(); ++i) {
						if (((UserInfoPhotoListItem) result.photos.get(i)).isavatar.equals("1")) {
							this.avatarIndex = i;
						}
					}
					for (int i = 0; i < result.photos.size(); ++i) {
						LocalDataHelper.insertPhotoList((UserInfoPhotoListItem) result.photos.get(i),
								AppSettings.getUserId());
					}
					photoList.addAll(result.photos);
					photoAdapter.notifyDataSetChanged();
					int count = this.photoList.size();
					if (count / 4 > 0)
						this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth,
								(this.screenWidth - dpToPx(40.0F)) / 2 + dpToPx(15.0F)));
					else
						this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth,
								(this.screenWidth - dpToPx(40.0F)) / 4 + dpToPx(10.0F)));
				}
			} else {
				// Only a pending placeholder is dropped; when no upload is pending, the list is
				// left as is.
				if (photoAdded)
					removeLastPhoto();
				if (photoList.size() == 0) {
					addPhotoNoneLayout.setVisibility(View.VISIBLE);
					addPhotoNoneText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Shows the locally stored photos at once, then fetches the server list. The old list is
	 * emptied and the adapter notified before the field is swapped for the stored list.
	 */
	private void loadPhotos() {
		if (photoList != null){
			photoList.clear();
		}
		photoAdapter.notifyDataSetChanged();
		photoList = LocalDataHelper.loadUserPhotoList(AppSettings.getUserId());
		if (photoList != null && photoList.size() > 0) {
			addPhotoNoneLayout.setVisibility(View.GONE);
			addPhotoNoneText.setVisibility(View.GONE);
		    photoLayout.setVisibility(View.VISIBLE);
		    editAvatarTipText.setVisibility(View.VISIBLE);
		}
		
		int index = 0;
		while (index < photoList.size()) {
			UserInfoPhotoListItem item = (UserInfoPhotoListItem) photoList.get(index);
			if (item.isavatar.equals("1"))
				this.avatarIndex = index;
			index++;
		}
		
		int count = this.photoList.size();
		if (count / 4 > 0)
			this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth,
					(this.screenWidth - dpToPx(40.0F)) / 2 + dpToPx(15.0F)));
					else
						this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth,
								(this.screenWidth - dpToPx(40.0F)) / 4 + dpToPx(10.0F)));		

		// The fresh list from this request replaces the cached one.
		startLoadTask(ApiUrls.photos, 2);
	}

	/**
	 * Writes userInfo into the views, computes the age from the birthday, and rebuilds the tag
	 * grid. The name reads nickname, then the user id in parentheses when an id exists; for
	 * example "abc" and id "123" give "abc ( 123 ) ".
	 */
	final void refreshUserInfo() {
		StringBuilder nameBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(AppSettings.getUserId()))
			nameBuilder.append(this.userInfo.nickname.trim()).append(" ( ").append(AppSettings.getUserId()).append(" ) ");
		else
			nameBuilder.append(this.userInfo.nickname.trim());
		this.nameText.setText(nameBuilder.toString());
		this.numberText.setText(AppSettings.getUserId());
		this.birthDateText.setText(this.userInfo.birthday);
		// Age stays 0 when the birthday is null or empty and is passed as text to setSexText.
		int ageInt = 0;
		String birthday = this.userInfo.birthday;
		if ((birthday != null) && (!"".equals(birthday))) {
			Date id = DateUtils.parseDate(birthday, "yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			int nowYear = cal.get(Calendar.YEAR);
			int nowMonth = 1 + cal.get(Calendar.MONTH);
			int nowDay = cal.get(Calendar.DAY_OF_MONTH);
			cal.setTime(id);
			int birthYear = cal.get(Calendar.YEAR);
			int birthMonth = 1 + cal.get(Calendar.MONTH);
			int birthDay = cal.get(Calendar.DAY_OF_MONTH);
			ageInt = nowYear - birthYear;
			// The year difference is reduced when the birthday has not come yet this year. For
			// example, birth month 5, day 20, and current month 5, day 10 turn 30 into 29; on day
			// 20 itself the age stays 30.
			if ((nowMonth <= birthMonth)
					&& ((nowMonth != birthMonth) || (nowDay < birthDay)))
				--ageInt;
		}
		com.beldatro.Tools.CommonUtils.setSexText(this.userInfo.sex, "" + ageInt, this.ageText);
		// Only a non-empty constellation gets text and a background; an empty one leaves the view
		// untouched.
		if (this.userInfo.constellation.length() != 0) {
			this.constellationText.setText(this.userInfo.constellation);
			this.constellationText
					.setBackgroundResource(com.beldatro.R.drawable.ic_sex_female);
		}
		this.cityText.setText(this.userInfo.city);
		this.hometownText.setText(this.userInfo.hometown);
		com.beldatro.Tools.CommonUtils.setTextWithEmoji(this,
				this.userInfo.character_note, this.signatureText);

		this.tradeText.setText(this.userInfo.job_tag);
		this.companyText.setText(this.userInfo.company);
		
		// This first block renders the previous tagsText without clearing tagList. It is skipped
		// on the first call because tagsText starts as "".
		if (!tagsText.equals("")) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.tagLayout
					.getLayoutParams();

			this.tagArray = tagsText.split(",");
			for (int i = 0; i < this.tagArray.length; ++i) {
				ResultFlags model = new ResultFlags();
				model.text = this.tagArray[i];
				this.tagList.add(model);
			}
			// Row height grows with tag count: 1-4 tags use 40dp, 5-8 use 81dp, 9-12 use 121dp,
			// 13-16 use 161dp and 17-20 use 204dp. More than 20 tags keep the current height.
			if ((this.tagArray.length > 0) && (this.tagArray.length <= 4)) {
				params.height = CommonUtils.dpToPx(this, 40.0f);
				this.tagLayout.setLayoutParams(params);
			} else if ((this.tagArray.length > 4) && (this.tagArray.length <= 8)) {
				params.height = CommonUtils.dpToPx(this, 81.0f);
				this.tagLayout.setLayoutParams(params);
			} else if ((this.tagArray.length > 8) && (this.tagArray.length <= 12)) {
				params.height = CommonUtils.dpToPx(this, 121.0f);
				this.tagLayout.setLayoutParams(params);
			} else if ((this.tagArray.length > 12) && (this.tagArray.length <= 16)) {
				params.height = CommonUtils.dpToPx(this, 161.0f);
				this.tagLayout.setLayoutParams(params);
			} else if ((this.tagArray.length > 16) && (this.tagArray.length <= 20)) {
				params.height = CommonUtils.dpToPx(this, 204.0f);
				this.tagLayout.setLayoutParams(params);
			}
			tagAdapter.notifyDataSetChanged();
			signatureNoneLayout.setVisibility(View.GONE);
			tagLayout.setVisibility(View.VISIBLE);
			tagGrid.setVisibility(View.VISIBLE);
		} else {
			tagLayout.setVisibility(View.GONE);
		}

		// A null lik_tag or an empty one hides the tag grid and shows the empty-signature layout
		// instead.
		this.tagsText = this.userInfo.lik_tag;
		if (this.tagsText != null) {
			this.tagList.clear();
			this.lastTags = this.tagsText;
			if (!this.tagsText.equals("")){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.tagLayout
						.getLayoutParams();

				this.tagArray = tagsText.split(",");
				for (int i = 0; i < this.tagArray.length; ++i) {
					ResultFlags model = new ResultFlags();
					model.text = this.tagArray[i];
					this.tagList.add(model);
				}
				if ((this.tagArray.length > 0) && (this.tagArray.length <= 4)) {
					params.height = CommonUtils.dpToPx(this, 40.0f);
					this.tagLayout.setLayoutParams(params);
				} else if ((this.tagArray.length > 4) && (this.tagArray.length <= 8)) {
					params.height = CommonUtils.dpToPx(this, 81.0f);
					this.tagLayout.setLayoutParams(params);
				} else if ((this.tagArray.length > 8) && (this.tagArray.length <= 12)) {
					params.height = CommonUtils.dpToPx(this, 121.0f);
					this.tagLayout.setLayoutParams(params);
				} else if ((this.tagArray.length > 12) && (this.tagArray.length <= 16)) {
					params.height = CommonUtils.dpToPx(this, 161.0f);
					this.tagLayout.setLayoutParams(params);
				} else if ((this.tagArray.length > 16) && (this.tagArray.length <= 20)) {
					params.height = CommonUtils.dpToPx(this, 204.0f);
					this.tagLayout.setLayoutParams(params);
				}
				tagAdapter.notifyDataSetChanged();
				signatureNoneLayout.setVisibility(View.GONE);
				tagLayout.setVisibility(View.VISIBLE);
				tagGrid.setVisibility(View.VISIBLE);
			} else {
				tagLayout.setVisibility(View.GONE);
				signatureNoneLayout.setVisibility(View.VISIBLE);
			}
		} else {
			tagLayout.setVisibility(View.GONE);
			signatureNoneLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Offers album, camera and cancel; AvatarPickDialogListener acts on the choice.
	 */
	final void showAddPhotoDialog() {
		this.alertBuilder = new AlertDialog.Builder(this);
		this.alertBuilder.setTitle("添加照片");
		String[] arrayOfString = { "相册", "拍照", "取消" };
		this.alertBuilder.setItems(arrayOfString,
				new AvatarPickDialogListener(this));
		this.alertBuilder.create().show();
	}

	/**
	 * Same list swap and avatar scan as loadPhotos, but with no server request, and the empty
	 * state is toggled here. Any placeholder in the old list is lost because the stored list
	 * replaces it.
	 */
	final void reloadPhotos() {
		photoList.clear();
		photoList = LocalDataHelper.loadUserPhotoList(AppSettings.getUserId());
		for (int i = 0; i < this.photoList.size(); ++i) {
			UserInfoPhotoListItem item = (UserInfoPhotoListItem) this.photoList
					.get(i);
			if (item.isavatar.equals("1")) {
				this.avatarIndex = i;
			}
		}
		photoAdapter.notifyDataSetChanged();
		int count = photoList.size();
		if (count / 4 > 0)
			photoGrid.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (screenWidth - dpToPx(40.0F)) / 2 + dpToPx(15.0F)));
			else
				photoGrid.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (screenWidth - dpToPx(40.0F)) / 4 + dpToPx(10.0F)));
		
		if(photoList.size() == 0){
			addPhotoNoneLayout.setVisibility(View.VISIBLE);
			addPhotoNoneText.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
		}else{
			addPhotoNoneLayout.setVisibility(View.GONE);
			addPhotoNoneText.setVisibility(View.GONE);
			editAvatarTipText.setVisibility(View.VISIBLE);
		    photoLayout.setVisibility(View.VISIBLE);	    	
		}
	}

	/**
	 * Removes the trailing entry, which is the upload placeholder appended in request 3, and
	 * resizes the grid. photoAdded is reset even when nothing is removed.
	 */
	final void removeLastPhoto() {
		photoAdded = false;
		if (photoList.size() > 0 && photoList != null) {
			photoList.remove(photoList.size() - 1);
			int count = this.photoList.size();
			if (count / 4 > 0)
				this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(
						this.screenWidth, (this.screenWidth - dpToPx(40.0F))
								/ 2 + dpToPx(15.0F)));
			else
				this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(
						this.screenWidth, (this.screenWidth - dpToPx(40.0F))
								/ 4 + dpToPx(10.0F)));

		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit,
		// picker or crop changes nothing here. Any other result code is read before the request
		// code.
		if (resultCode != RESULT_CANCELED) {
		   // Result 11 comes back from the edit and signature screens, both started from onClick
		   // with request 11.
		   if (resultCode == 11) {
			   this.lastResultFlag = data.getExtras().getString("flag");
			   if ((this.lastResultFlag.equals("1"))
					|| (this.lastResultFlag.equals("2"))) {
				    this.userInfo = LocalDataHelper.getUserInfoObject(AppSettings.getUserId());
				    refreshUserInfo();
			   }
		   }
		   // Result 13 carries the chosen tags as a comma-separated "selectorName"; a missing
		   // extras bundle hides the tags.
		   if (resultCode == 13) {
			   Bundle extras = data.getExtras();
			if (extras != null) {
				this.tagList.clear();
				this.tagsText = extras.getString("selectorName");
				this.lastTags = this.tagsText;

				if (!this.tagsText.equals("")) {

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.tagLayout
							.getLayoutParams();

					this.tagArray = this.tagsText.split(",");
					for (int i = 0; i < this.tagArray.length; ++i) {
						ResultFlags model = new ResultFlags();
						model.text = this.tagArray[i];
						this.tagList.add(model);
					}
					if ((this.tagArray.length > 0) && (this.tagArray.length <= 4)) {
						params.height = CommonUtils.dpToPx(this, 40.0f);
						this.tagLayout.setLayoutParams(params);
					} else if ((this.tagArray.length > 4)
							&& (this.tagArray.length <= 8)) {
						params.height = CommonUtils.dpToPx(this, 81.0f);
						this.tagLayout.setLayoutParams(params);
					} else if ((this.tagArray.length > 8)
							&& (this.tagArray.length <= 12)) {
						params.height = CommonUtils.dpToPx(this, 121.0f);
						this.tagLayout.setLayoutParams(params);
					} else if ((this.tagArray.length > 12)
							&& (this.tagArray.length <= 16)) {
						params.height = CommonUtils.dpToPx(this, 161.0f);
						this.tagLayout.setLayoutParams(params);
					} else if ((this.tagArray.length > 16)
							&& (this.tagArray.length <= 21)) {
						// This top bucket takes 17 to 21 tags.
						params.height = CommonUtils.dpToPx(this, 204.0f);
						this.tagLayout.setLayoutParams(params);
					}
					tagAdapter.notifyDataSetChanged();
					signatureNoneLayout.setVisibility(View.GONE);
					tagLayout.setVisibility(View.VISIBLE);
					tagGrid.setVisibility(View.VISIBLE);
				} else {
					tagLayout.setVisibility(View.GONE);
					signatureNoneLayout.setVisibility(View.VISIBLE);
				}
			} else {
				tagLayout.setVisibility(View.GONE);
				signatureNoneLayout.setVisibility(View.VISIBLE);
			}
		}
		   // Request 1 crops the image at HeadImage.png in the root image folder.
		   if (requestCode == 1){ 			
				File tempFile = ImageLoader.getRootFile("HeadImage.png");
				startCrop(tempFile.getAbsolutePath());
		   }
		// Request 2 resolves the picked content URI to a file path through its "_data" column. A
		// null cursor falls back to the URI path, a cursor with no row gives "", and a null URI
		// passes null to startCrop.
		if (requestCode == 2) {
			Uri li = data.getData();
			String str = null;
			if (li != null) {				
				String[] arrayOfString = { "_data" };
				Cursor localCursor = managedQuery(li, arrayOfString, null, null, null);
				str = "";
				if (localCursor != null) {
					int m = localCursor.getColumnIndexOrThrow("_data");
					if (localCursor.moveToFirst())
						str = localCursor.getString(m);
				} else {
					str = li.getPath();
				}
			}
			startCrop(str);			
		}
		// Request 3 is the crop result; missing extras show a failure toast. Otherwise the temp
		// head image is deleted, the list is reloaded from the store and the cropped file is
		// uploaded.
		if(requestCode == 3){
			if (data.getExtras() == null){
				showToastMessage("操作失败");
			}else{	
				ImageLoader.deleteRootFile("HeadImage.png");
				reloadPhotos();
				File file = new File(getCacheDir() + "/CROPIMG.png");
				FileUploadRequest request = new FileUploadRequest();
		        request.setUrl(ApiUrls.uploadPhoto);
		        request.addParam("userid", AppSettings.getUserId());			
				request.addParam("uid", AppSettings.getUid());
				request.setFile(file);											
				new PhotoUploadTask(this, request).execute();		
				
				// The placeholder, with isavatar "3" and the crop path, is appended only when the
				// network is up; onPhotoUploaded finds it later by that path.
				if (AppSettings.isNetworkConnected()) {
					photoAdded = true;
					UserInfoPhotoListItem item = new UserInfoPhotoListItem();
					item.setIsavatar("3");
					item.setPicAddr(getCacheDir() + "/CROPIMG.png");
					photoList.add(item);
					// The first photo in an empty list reveals the grid layout.
					if(photoList.size() == 1){
						addPhotoNoneLayout.setVisibility(View.GONE);
						addPhotoNoneText.setVisibility(View.GONE);
						editAvatarTipText.setVisibility(View.VISIBLE);
					    photoLayout.setVisibility(View.VISIBLE);					    
					}		
					photoAdapter.notifyDataSetChanged();					
					int count = this.photoList.size();
					if (count / 4 > 0)
						this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, (this.screenWidth - dpToPx(40.0F)) / 2 + dpToPx(15.0F)));
						else
							this.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, (this.screenWidth - dpToPx(40.0F)) / 4 + dpToPx(10.0F)));		
				}
			}
			
		}
	    }
	}

	@Override
	public void onClick(View view) {
		// The edit and signature screens share request 11. The interest picker uses 13 and
		// receives the current tags.
		switch (view.getId()) {
		case com.beldatro.R.id.iv_edit_info:
			this.startActivityForResultClearTop(UserInfoEditActivity.class,
					null, 11);
			overridePendingTransition(com.beldatro.R.anim.slide_left_in,
					com.beldatro.R.anim.slide_left_out);
			break;
		case com.beldatro.R.id.ll_user_signature:
			startActivityForResultClearTop(UserSignatureActivity.class, null, 11);
			break;
		case com.beldatro.R.id.iv_user_add_photo:
			showAddPhotoDialog();
			break;
		case com.beldatro.R.id.iv_user_icon:
			showToastMessage("请从相册中选择一张照片设置为头像");
			break;
		case com.beldatro.R.id.iv_user_interest:
			Bundle extras = new Bundle();
			extras.putInt("userInfo", 1);
			extras.putString("circle_lable", lastTags);
			this.startActivityForResultClearTop(InterestLableActivity.class,
					extras, 13);

			break;
		case com.beldatro.R.id.ib_back:
			finish();
			overridePendingTransition(com.beldatro.R.anim.slide_right_in,
					com.beldatro.R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the views and adapters, loads the info, gifts and photos, and wires the listeners.
	 * Everything after handler registration sits in one try block, so any exception is logged and
	 * the remaining setup is skipped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(com.beldatro.R.layout.user_info);
		// Routes message 20003 to AvatarLoadCallback before any view is bound.
		this.registerHandler(20003, this.handlerCallback);
		try {

			giftTitleText = (TextView) findViewById(com.beldatro.R.id.tvGift2);
			birthDateText = (TextView) findViewById(com.beldatro.R.id.tvBirthDate);
			cityText = (TextView) findViewById(com.beldatro.R.id.tvlocation);
			hometownText = (TextView) findViewById(com.beldatro.R.id.tvHometown);
			nameText = (TextView) findViewById(com.beldatro.R.id.tvName);
			numberText = (TextView) findViewById(com.beldatro.R.id.tv_user_number);
			ageText = (TextView) findViewById(com.beldatro.R.id.tv_user_age);
			constellationText = (TextView) findViewById(com.beldatro.R.id.tvConstellation);
			signatureText = (TextView) findViewById(com.beldatro.R.id.tvSelfdomSignature);
			tradeText = (TextView) findViewById(com.beldatro.R.id.tvTrade);
			companyText = (TextView) findViewById(com.beldatro.R.id.tvCompany);
			editAvatarTipText = (TextView) findViewById(com.beldatro.R.id.tv_editavatar_tip);
			giftNoneText = (TextView) findViewById(com.beldatro.R.id.tv_gift_none);
			addPhotoNoneText = (TextView) findViewById(com.beldatro.R.id.tv_user_add_photo_none);
			signatureLayout = (LinearLayout) findViewById(com.beldatro.R.id.ll_user_signature);
			signatureTableLayout = (LinearLayout) findViewById(com.beldatro.R.id.ll_user_signature_table);
			signatureNoneLayout = (LinearLayout) findViewById(com.beldatro.R.id.ll_user_signature_none);
			giftNoneLayout = (LinearLayout) findViewById(com.beldatro.R.id.gift_none);
			addPhotoNoneLayout = (RelativeLayout) findViewById(com.beldatro.R.id.rl_user_add_photo_none);
			photoLayout = (LinearLayout) findViewById(com.beldatro.R.id.ll_user_photo);
			tagLayout = (LinearLayout) findViewById(com.beldatro.R.id.ll_user_table);
			editInfoButton = (ImageView) findViewById(com.beldatro.R.id.iv_edit_info);
			interestButton = (ImageView) findViewById(com.beldatro.R.id.iv_user_interest);
			signatureImage = (ImageView) findViewById(com.beldatro.R.id.iv_user_signature_image);
			addPhotoButton = (ImageView) findViewById(com.beldatro.R.id.iv_user_add_photo);
			backButton = (ImageButton) findViewById(com.beldatro.R.id.ib_back);
			avatarView = (SemiCircleImageView) findViewById(com.beldatro.R.id.iv_user_icon);
			photoGrid = (GridView) findViewById(com.beldatro.R.id.gridview);
			giftGrid = (GridView) findViewById(com.beldatro.R.id.giftgridview);
			tagGrid = (GridView) findViewById(com.beldatro.R.id.gv_user_signature_table);
			progressBar = (ProgressBar) findViewById(com.beldatro.R.id.user_info_pb);
			signatureTableLayout.setVisibility(View.VISIBLE);
			addPhotoNoneText.setVisibility(View.GONE);
			editInfoButton.setVisibility(View.VISIBLE);
			signatureImage.setVisibility(View.VISIBLE);
			giftGrid.setVisibility(View.GONE);
			signatureText.setHint(com.beldatro.R.string.userinfo_signature_prompt_none);
			giftNoneText.setText(com.beldatro.R.string.userinfo_gift_prompt_none);
			// The back button is hidden when the launching intent's "activityFlag" is
			// "UserInfoActivity"; the intent must carry extras.
			if ((getIntent().getExtras().getString("activityFlag") != null)
					&& ("UserInfoActivity"
							.equals(getIntent().getExtras().getString(
									"activityFlag"))))
				backButton.setVisibility(View.GONE);

			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			giftAdapter = new PhotoGridAdapter(this);
			photoAdapter = new PhotoListAdapter(this);
			// A transparent selector removes the default press highlight on all three grids.
			photoGrid.setSelector(new ColorDrawable(0));
			giftGrid.setSelector(new ColorDrawable(0));
			tagGrid.setSelector(new ColorDrawable(0));
			tagAdapter = new InterestAdapter(this, tagList);
			tagGrid.setAdapter(tagAdapter);
			photoGrid.setAdapter(photoAdapter);
			giftGrid.setFocusable(false);
			giftGrid.setAdapter(giftAdapter);

			// With no stored user record the info is fetched with flag 0; otherwise it is shown
			// from the store right away.
			if (LocalDataHelper.getUserCount(AppSettings.getUserId()) == 0) {
				startLoadTask(ApiUrls.userInfo, 0);
			} else {
				userInfo = LocalDataHelper.getUserInfoObject(AppSettings.getUserId());
				refreshUserInfo();
				refreshCount++;				
			}
			startLoadTask(ApiUrls.receivedGifts, 1);
			loadPhotos();

			this.backButton.setOnClickListener(this);
			this.avatarView.setOnClickListener(this);
			this.editInfoButton.setOnClickListener(this);
			this.signatureLayout.setOnClickListener(this);
			this.interestButton.setOnClickListener(this);
			this.addPhotoButton.setOnClickListener(this);
			this.giftGrid
					.setOnItemClickListener(new GiftItemClickListener(this));

			this.photoGrid
					.setOnItemClickListener(new PhotoItemClickListener(this));

			this.photoGrid
					.setOnItemLongClickListener(new PhotoItemLongClickListener(
							this));
		} catch (Exception e) {
			android.toolkit.Logger.error(e);
		}
	}

	/**
	 * Clears the image loader's temp directory and empties both lists when the screen is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.clearTempDir();
		if(photoList != null && photoList.size()>0)
			photoList.clear();
		if(giftList != null && giftList.size()>0)
			giftList.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests a garbage collection each time the screen resumes.
		System.gc();
	}
}
