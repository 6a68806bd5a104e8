/*
 * Shows another user's profile screen and drives the requests that fill and change it. onCreate
 * binds every view, hides the optional rows and the gift grid, sets up the photo, gift and tag
 * adapters, stores the screen width, and only then sends the user-info request (type 2) through
 * sendRequest. The static helpers take the activity as their first argument and write straight
 * into its fields, so any object holding the activity can apply a server result to the screen.
 * showPhotos and showGifts size their grids from screenWidth, and showUserInfo runs bindInfo
 * before it fills the header, the attention icon and the tag grid. The id 10000 is treated as the
 * service account throughout: its action buttons get disabled icons and no click listeners, and
 * showUserInfo leaves its attention icon alone.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.InterestAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.UserDetailResult;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.ResultFlags;
import com.beldatro.client.result.UserInfoItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.view.SemiCircleImageView;

import java.util.ArrayList;

/**
 * Most views are package-private fields because the static helpers below read and write them
 * directly. Renaming or making them private changes what those helpers can reach.
 */
public class FriendInfoActivity extends BaseActivity implements View.OnClickListener {

    GridView signatureGrid;
    GridView photoGrid;
    GridView giftGrid;
    Button remarksButton;
    TextView giftCountText;
    TextView remarksText;
    TextView nameText;
    TextView titleText;
    TextView ageText;
    private TextView birthdayLabel;
    private TextView birthDateText;
    TextView constellationText;
    private TextView locationLabel;
    private TextView locationText;
    TextView signatureText;
    private TextView tradeText;
    private TextView companyLabel;
    private TextView companyText;
    TextView numberText;
    private TextView noGiftText;
    private TextView hometownLabel;
    private TextView hometownText;
    private TextView singleLabel;
    private TextView singleValueText;

    private LinearLayout chatLayout;
    private LinearLayout attentionLayout;
    private LinearLayout addBackLayout;
    private LinearLayout giveGiftLayout;
    LinearLayout signatureLayout;
    LinearLayout noGiftLayout;
    LinearLayout photoNoneLayout;
    LinearLayout personInfoLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout locationLayout;
    private LinearLayout hometownLayout;
    private LinearLayout tradeLayout;
    private LinearLayout companyLayout;
    private LinearLayout singleInfoLayout;
    LinearLayout tableLayout;

    private ImageButton backButton;

    ImageView attentionImage;
    private ImageView giveGiftImage;
    private ImageView pullBlackImage;
    SemiCircleImageView userIcon;
    private ImageView interestImage;

    ProgressBar progressBar;

    /**
     * Read without a null check by bindInfo, showUserInfo and the chat, attention and gift
     * branches of onClick. It must therefore be set before any of them run.
     */
    UserInfoItem userInfo;

    FriendInfoImageAdapter photoAdapter;
    FriendInfoImageAdapter giftAdapter;

    AlertDialog.Builder dialogBuilder;
    private InterestAdapter tagAdapter;

    /**
     * Refilled by showPhotos from the server result with clear and addAll, so its contents are
     * replaced and never appended to. onDestroy drops the reference when it holds items.
     */
    ArrayList photoList = new ArrayList();
    /**
     * Refilled by showGifts, which checks it for null before use. onDestroy drops the reference
     * when it holds items.
     */
    ArrayList giftList = new ArrayList();

    boolean isBusy = false;

    // 标签
    String likTag = "";
    String[] likTags = null;
    /**
     * Handed to the InterestAdapter built in onCreate. showUserInfo therefore clears and refills
     * this same list and then notifies the adapter. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    public ArrayList tagList = new ArrayList();

    int index = 0;

    String friendFlag = "0"; // 0-未加好友，1-已经是好友

    /**
     * Screen width in pixels, set once in onCreate. Every grid height computed in showPhotos and
     * showGifts starts from it, so those helpers only give sensible sizes after onCreate has run.
     */
    int screenWidth;

    /**
     * Converts density-independent pixels to pixels and rounds to the nearest pixel by adding 0.5
     * before truncating. Example: at density 1.5, 10 dp gives 15.5 and then 15 px; at density 3,
     * 40 dp gives 120 px.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Applies the photo part of a user-detail result. A zero code with a non-empty list replaces
     * photoList, refreshes the adapter, hides the empty-state row and sizes the grid. A zero code
     * with an empty list only clears photoList. Any other code collapses the grid and shows the
     * empty-state row.
     */
    static void showPhotos(FriendInfoActivity activity, UserDetailResult result) {
        if (result.code == 0) {
            if (result.photos != null) {
                activity.photoList.clear();
                if (result.photos.size() > 0) {
                    activity.photoList.addAll(result.photos);
                    activity.photoAdapter.notifyDataSetChanged();
                    activity.photoNoneLayout.setVisibility(View.GONE);
                    // Integer division by 5 is zero for fewer than five photos. In that case the
                    // grid gets one row: a quarter of the width minus 40 dp, plus 10 dp. With five
                    // or more it gets half that width plus 15 dp. Example: a 1080 px screen at
                    // density 3 gives (1080-120)/4+30 = 270 px, or 960/2+45 = 525 px.
                    if (activity.photoList.size() / 5 <= 0) {
                        activity.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth,
                                (activity.screenWidth - activity.dpToPx(40.0F)) / 4 + activity.dpToPx(10.0F)));
                    } else {
                        activity.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth,
                                (activity.screenWidth - activity.dpToPx(40.0F)) / 2 + activity.dpToPx(15.0F)));
                    }
                }
            }
        } else {
            // A height of 0 keeps the grid in the layout but takes no space, while the empty-state
            // row takes its place.
            activity.photoGrid.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth, 0));
            activity.photoNoneLayout.setVisibility(View.VISIBLE);
        }
    }

    static String currentUserId() {
        return AppSettings.getUserId();
    }

    /**
     * Applies the gift part of a user-detail result. An empty list shows the no-gift row and hides
     * the grid. A non-empty list swaps those two views, refills giftList, refreshes the adapter
     * and sizes the grid. A non-zero code collapses the grid to height 0 and shows the no-gift
     * row.
     */
    static void showGifts(FriendInfoActivity activity, UserDetailResult result) {
        if (result.code == 0) {
            if (result.gifts != null) {
                if (result.gifts.size() == 0) {
                    activity.noGiftLayout.setVisibility(View.VISIBLE);
                    activity.giftGrid.setVisibility(View.GONE);
                } else {
                    activity.noGiftLayout.setVisibility(View.GONE);
                    activity.giftGrid.setVisibility(View.VISIBLE);
                    if (activity.giftList != null) {
                        activity.giftList.clear();
                        activity.giftList.addAll(result.gifts);
                        activity.giftAdapter.notifyDataSetChanged();
                        // Uses the same one-row test as showPhotos (fewer than five items) but
                        // with larger padding. Example: on a 1080 px screen at density 3, one row
                        // gives 960/4+51 = 291 px and two rows give 960/2+75 = 555 px.
                        if (activity.giftList.size() / 5 <= 0) {
                            activity.giftGrid.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth,
                                    (activity.screenWidth - activity.dpToPx(40.0F)) / 4 + activity.dpToPx(17.0F)));
                        } else {
                            activity.giftGrid.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth,
                                    (activity.screenWidth - activity.dpToPx(40.0F)) / 2 + activity.dpToPx(25.0F)));
                        }
                        // The count text is only changed when the server sends a count. Otherwise
                        // the layout's existing text stays.
                        if (result.giftCount != null) {
                            activity.giftCountText.setText(result.giftCount);
                        }
                    }
                }
            }
        } else {
            activity.giftGrid.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth, 0));
            activity.noGiftLayout.setVisibility(View.VISIBLE);
            activity.giftGrid.setVisibility(View.GONE);
        }
    }

    // 给客服账号 10000 发送消息
    static void sendServiceMessage(FriendInfoActivity activity, String content) {
        // Builds the message request with the current user as sender and 10000 as receiver. The
        // task is started first and then handed to the loading callback, so the loading dialog is
        // tied to a task that is already running.
        BaseRequest baseRequest = new BaseRequest();
        // A text message (type 3) from the current user to the service account.
        baseRequest.setUrl(ApiUrls.sendMessage);
        baseRequest.addParam("uid", AppSettings.getUid());
        baseRequest.addParam("send_User", AppSettings.getUserId());
        baseRequest.addParam("reci_User", "10000");
        baseRequest.addParam("msgType", "3");
        baseRequest.addParam("msgContent", content);
        android.toolkit.task.BackgroundTask backgroundTask = new FriendInfoCheckTask(activity, baseRequest);
        backgroundTask.execute();
        activity.showLoading(new FriendInfoCheckCallback(activity, backgroundTask));
    }

    // 按已填写的资料项数量决定显示哪些行
    final void bindInfo() {
        // Every call restores the default labels and hides all five rows first, because the
        // branches below reuse rows for other fields. Without this reset, a profile with fewer
        // filled fields would keep labels or rows from an earlier call. The five-field branch
        // relies on these defaults for its location, hometown and company labels.
        birthdayLabel.setText(R.string.userinfo_birthday);
        locationLabel.setText(R.string.userinfo_address);
        hometownLabel.setText(R.string.userinfo_hometown);
        companyLabel.setText(R.string.userinfo_job_company);

        singleInfoLayout.setVisibility(View.GONE);
        birthdayLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        hometownLayout.setVisibility(View.GONE);
        tradeLayout.setVisibility(View.GONE);
        companyLayout.setVisibility(View.GONE);

        // Counts how many of remarks, city, hometown, job_tag and company are non-empty;
        // TextUtils.isEmpty treats null and an empty string alike. The count decides how many rows
        // are shown. Each branch fills its rows with the non-empty fields in that fixed order, so
        // a row named after one field may carry another field.
        int index = 0;
        if (!TextUtils.isEmpty(userInfo.remarks)) {
            index++;
        }
        if (!TextUtils.isEmpty(userInfo.city)) {
            index++;
        }
        if (!TextUtils.isEmpty(userInfo.hometown)) {
            index++;
        }
        if (!TextUtils.isEmpty(userInfo.job_tag)) {
            index++;
        }
        if (!TextUtils.isEmpty(userInfo.company)) {
            index++;
        }

        // With no filled field the whole personal-info block is hidden. The single-row layout is
        // used only when exactly one field is filled.
        if (index == 0) {
            personInfoLayout.setVisibility(View.GONE);
        } else if (index == 1) {
            personInfoLayout.setVisibility(View.VISIBLE);
            singleInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.remarks)) {
                singleLabel.setText(R.string.friend_info_remarks_name);
                singleValueText.setText(userInfo.remarks);
            } else if (!TextUtils.isEmpty(userInfo.city)) {
                singleLabel.setText(R.string.userinfo_address);
                singleValueText.setText(userInfo.city);
            } else if (!TextUtils.isEmpty(userInfo.hometown)) {
                singleLabel.setText(R.string.userinfo_hometown);
                singleValueText.setText(userInfo.hometown);
            } else if (!TextUtils.isEmpty(userInfo.job_tag)) {
                singleLabel.setText(R.string.userinfo_job_area);
                singleValueText.setText(userInfo.job_tag);
            } else if (!TextUtils.isEmpty(userInfo.company)) {
                singleLabel.setText(R.string.userinfo_job_company);
                singleValueText.setText(userInfo.company);
            }
        } else if (index == 2) {
            // Two fields fill the birthday row and then the company row. viewIndex records which
            // field the first row took (1 remarks, 2 city, 3 hometown, 4 job_tag), so the second
            // row skips it. Example: city and company filled puts city in the first row with
            // viewIndex 2. City is then skipped and company lands in the company row.
            int viewIndex = 0;
            if (!TextUtils.isEmpty(userInfo.remarks)) {
                viewIndex = 1;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.friend_info_remarks_name);
                birthDateText.setText(userInfo.remarks);
            } else if (!TextUtils.isEmpty(userInfo.city)) {
                viewIndex = 2;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.userinfo_address);
                birthDateText.setText(userInfo.city);
            } else if (!TextUtils.isEmpty(userInfo.hometown)) {
                viewIndex = 3;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.userinfo_hometown);
                birthDateText.setText(userInfo.hometown);
            } else if (!TextUtils.isEmpty(userInfo.job_tag)) {
                viewIndex = 4;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.userinfo_job_area);
                birthDateText.setText(userInfo.job_tag);
            }

            // Picks the first filled field after the one already shown, in the order city,
            // hometown, job_tag, company. Company needs no viewIndex check because the first row
            // never shows it.
            if (viewIndex != 2 && !TextUtils.isEmpty(userInfo.city)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_address);
                companyText.setText(userInfo.city);
            } else if (viewIndex != 3 && !TextUtils.isEmpty(userInfo.hometown)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_hometown);
                companyText.setText(userInfo.hometown);
            } else if (viewIndex != 4 && !TextUtils.isEmpty(userInfo.job_tag)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_job_area);
                companyText.setText(userInfo.job_tag);
            } else if (!TextUtils.isEmpty(userInfo.company)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_job_company);
                companyText.setText(userInfo.company);
            }
        } else if (index == 3) {
            // Three fields fill the birthday, location and company rows. At most two of the fields
            // lie outside remarks, city and hometown, so one of those three always takes the first
            // row.
            int viewIndex = 0;
            if (!TextUtils.isEmpty(userInfo.remarks)) {
                viewIndex = 1;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.friend_info_remarks_name);
                birthDateText.setText(userInfo.remarks);
            } else if (!TextUtils.isEmpty(userInfo.city)) {
                viewIndex = 2;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.userinfo_address);
                birthDateText.setText(userInfo.city);
            } else if (!TextUtils.isEmpty(userInfo.hometown)) {
                viewIndex = 3;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.userinfo_hometown);
                birthDateText.setText(userInfo.hometown);
            }

            // The second row takes city, hometown or job_tag, whichever is filled and not yet
            // used. viewIndex becomes 4 when this row takes hometown and 5 when it takes job_tag,
            // so the third row can skip it.
            if (viewIndex != 2 && !TextUtils.isEmpty(userInfo.city)) {
                locationLayout.setVisibility(View.VISIBLE);
                locationLabel.setText(R.string.userinfo_address);
                locationText.setText(userInfo.city);
            } else if (viewIndex != 3 && !TextUtils.isEmpty(userInfo.hometown)) {
                viewIndex = 4;
                locationLayout.setVisibility(View.VISIBLE);
                locationLabel.setText(R.string.userinfo_hometown);
                locationText.setText(userInfo.hometown);
            } else if (!TextUtils.isEmpty(userInfo.job_tag)) {
                viewIndex = 5;
                locationLayout.setVisibility(View.VISIBLE);
                locationLabel.setText(R.string.userinfo_job_area);
                locationText.setText(userInfo.job_tag);
            }

            // These three checks are independent ifs, so a later filled field overwrites an
            // earlier one and the row ends with the last qualifying field. Example: hometown,
            // job_tag and company filled puts hometown first (viewIndex 3) and job_tag second
            // (viewIndex 5). Hometown is then written here but overwritten by company.
            if (viewIndex != 4 && !TextUtils.isEmpty(userInfo.hometown)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_hometown);
                companyText.setText(userInfo.hometown);
            }
            if (viewIndex != 5 && !TextUtils.isEmpty(userInfo.job_tag)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_job_area);
                companyText.setText(userInfo.job_tag);
            }
            if (!TextUtils.isEmpty(userInfo.company)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_job_company);
                companyText.setText(userInfo.company);
            }

        } else if (index == 4) {
            // Four fields fill the birthday, location, hometown and company rows, with exactly one
            // field empty. The first row takes remarks, or city when remarks is the empty one.
            int viewIndex = 0;
            if (!TextUtils.isEmpty(userInfo.remarks)) {
                viewIndex = 1;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.friend_info_remarks_name);
                birthDateText.setText(userInfo.remarks);
            } else if (!TextUtils.isEmpty(userInfo.city)) {
                viewIndex = 2;
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayLabel.setText(R.string.userinfo_address);
                birthDateText.setText(userInfo.city);
            }

            if (viewIndex != 2 && !TextUtils.isEmpty(userInfo.city)) {
                locationLayout.setVisibility(View.VISIBLE);
                locationLabel.setText(R.string.userinfo_address);
                locationText.setText(userInfo.city);
            } else if (!TextUtils.isEmpty(userInfo.hometown)) {
                viewIndex = 3;
                locationLayout.setVisibility(View.VISIBLE);
                locationLabel.setText(R.string.userinfo_hometown);
                locationText.setText(userInfo.hometown);
            } else if (!TextUtils.isEmpty(userInfo.job_tag)) {
                locationLayout.setVisibility(View.VISIBLE);
                locationLabel.setText(R.string.userinfo_job_area);
                locationText.setText(userInfo.job_tag);
            }

            // The third row takes hometown unless the location row already took it (viewIndex 3).
            // Otherwise it takes job_tag and sets viewIndex to 4. Example: remarks empty puts
            // city, hometown, job_tag and company into the four rows in that order.
            if (viewIndex != 3 && !TextUtils.isEmpty(userInfo.hometown)) {
                hometownLayout.setVisibility(View.VISIBLE);
                hometownLabel.setText(R.string.userinfo_hometown);
                hometownText.setText(userInfo.hometown);
            } else if (!TextUtils.isEmpty(userInfo.job_tag)) {
                viewIndex = 4;
                hometownLayout.setVisibility(View.VISIBLE);
                hometownLabel.setText(R.string.userinfo_job_area);
                hometownText.setText(userInfo.job_tag);
            }

            if (viewIndex != 4 && !TextUtils.isEmpty(userInfo.job_tag)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_job_area);
                companyText.setText(userInfo.job_tag);
            }

            if (!TextUtils.isEmpty(userInfo.company)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyLabel.setText(R.string.userinfo_job_company);
                companyText.setText(userInfo.company);
            }

        } else if (index == 5) {
            // All five filled: each field goes to its own row. Only the birthday label is
            // replaced; the others keep the defaults set at the top of this method.
            birthdayLayout.setVisibility(View.VISIBLE);
            birthdayLabel.setText(R.string.friend_info_remarks_name);
            birthDateText.setText(userInfo.remarks);

            locationLayout.setVisibility(View.VISIBLE);
            locationText.setText(userInfo.city);

            hometownLayout.setVisibility(View.VISIBLE);
            hometownText.setText(userInfo.hometown);

            tradeLayout.setVisibility(View.VISIBLE);
            tradeText.setText(userInfo.job_tag);

            companyLayout.setVisibility(View.VISIBLE);
            companyText.setText(userInfo.company);
        }
    }

    /**
     * Sends the current remarks text for the friend id from the launching intent. It reads the
     * label, not a dialog field, so the label must already hold the new value.
     */
    static void saveRemarks(FriendInfoActivity activity) {
        String friendId = activity.getIntent().getExtras().getString("friendid");
        String remarks = activity.remarksText.getText().toString();
        new FriendInfoRemarkUpdateTask(activity, friendId, remarks).execute();
    }

    static void showReportToast(FriendInfoActivity activity) {
        activity.showToast(R.string.friend_info_inform);
    }

    static void showPullBlackToast(FriendInfoActivity activity) {
        activity.showToast(R.string.friend_info_pull_black);
    }

    /**
     * Ends the screen with result code 11, the same code onActivityResult treats as a reason to
     * reload gifts.
     */
    static void postResult(FriendInfoActivity activity) {
        activity.finishWithResult(11, (Bundle) null);
    }

    static void showAddFriendToast(FriendInfoActivity activity) {
        activity.showToast(R.string.friend_info_add_fri_toast);
    }

    /**
     * Sets result 11 without finishing, so the caller sees the change whenever the user later
     * leaves.
     */
    static void setFriendChangedResult(FriendInfoActivity activity) {
        activity.setResult(11, new Intent());
    }

    static void showDelFriendToast(FriendInfoActivity activity) {
        activity.showToast(R.string.friend_info_del_fri_toast);
    }

    /**
     * Fills the screen from userInfo after the user-info request. bindInfo runs first so the
     * personal rows are laid out before the header and tags.
     */
    static void showUserInfo(FriendInfoActivity activity) {
        activity.bindInfo();
        activity.friendFlag = activity.userInfo.isFriend;
        // The title prefers the remarks name and falls back to the nickname when remarks are null
        // or empty.
        activity.titleText.setText(activity.userInfo.remarks != null && !activity.userInfo.remarks.equals("")
                ? activity.userInfo.remarks
                : activity.userInfo.nickname);
        // When the intent carries a non-empty friend id it is appended in parentheses. Example:
        // nickname " abc " with id "123" shows "abc ( 123 )".
        activity.nameText.setText(activity.getIntent().getExtras().getString("friendid") != null
                && !activity.getIntent().getExtras().getString("friendid").equals("")
                ? activity.userInfo.nickname.trim() + " ( " + activity.getIntent().getExtras().getString("friendid") + " )"
                : activity.userInfo.nickname.trim());
        activity.numberText.setText(activity.getIntent().getExtras().getString("friendid"));
        com.beldatro.Tools.CommonUtils.setTextWithEmoji(activity, activity.userInfo.character_note, activity.signatureText);
        com.beldatro.Tools.CommonUtils.setSexText(activity.userInfo.sex, activity.userInfo.ages, activity.ageText);
        // The constellation badge text and background change only for a non-empty value. Otherwise
        // the layout's defaults stay.
        if (activity.userInfo.constellation.length() != 0) {
            activity.constellationText.setText(activity.userInfo.constellation);
            activity.constellationText.setBackgroundResource(R.drawable.ic_sex_female);
        }
        activity.remarksText.setText(activity.userInfo.remarks);
        // The service account keeps the disabled icon set in onCreate, so only other ids get the
        // cancel or add icon from isFriend.
        if (activity.userInfo.friendid != null && !"10000".equals(activity.userInfo.friendid)) {
            if (activity.userInfo.isFriend.equals("1")) {
                activity.attentionImage.setBackgroundResource(R.drawable.cancel_attention);
            } else {
                activity.attentionImage.setBackgroundResource(R.drawable.add_attention);
            }
        }
        // A null tag string and an empty one both hide the tag block. The shared tagList is
        // cleared in both the empty and non-empty cases.
        activity.likTag = activity.userInfo.lik_tag;
        if (activity.likTag != null) {
            activity.tagList.clear();
            if (!activity.likTag.equals("")) {
                // Tags are split on commas into ResultFlags items. The block height then steps by
                // four tags per row: 1–4 give 40 dp, 5–8 give 81 dp, 9–12 give 121 dp, 13–16 give
                // 161 dp and 17–21 give 204 dp. More than 21 leaves the layout's height as it was.
                // Example: "a,b,c,d,e" gives 5 tags and 81 dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.tableLayout.getLayoutParams();
                activity.likTags = activity.likTag.split(",");
                for (int i = 0; i < activity.likTags.length; i++) {
                    ResultFlags tag = new ResultFlags();
                    tag.text = activity.likTags[i];
                    activity.tagList.add(tag);
                }
                // 按标签数量调整标签区域高度
                if (activity.likTags.length > 0 && activity.likTags.length <= 4) {
                    layoutParams.height = CommonUtils.dpToPx(activity, 40.0F);
                    activity.tableLayout.setLayoutParams(layoutParams);
                } else if (activity.likTags.length > 4 && activity.likTags.length <= 8) {
                    layoutParams.height = CommonUtils.dpToPx(activity, 81.0F);
                    activity.tableLayout.setLayoutParams(layoutParams);
                } else if (activity.likTags.length > 8 && activity.likTags.length <= 12) {
                    layoutParams.height = CommonUtils.dpToPx(activity, 121.0F);
                    activity.tableLayout.setLayoutParams(layoutParams);
                } else if (activity.likTags.length > 12 && activity.likTags.length <= 16) {
                    layoutParams.height = CommonUtils.dpToPx(activity, 161.0F);
                    activity.tableLayout.setLayoutParams(layoutParams);
                } else if (activity.likTags.length > 16 && activity.likTags.length <= 21) {
                    layoutParams.height = CommonUtils.dpToPx(activity, 204.0F);
                    activity.tableLayout.setLayoutParams(layoutParams);
                }
                // The adapter is notified only after tagList is complete, so the grid redraws once
                // with every tag.
                activity.tagAdapter.notifyDataSetChanged();
                activity.tableLayout.setVisibility(View.VISIBLE);
                activity.signatureLayout.setVisibility(View.VISIBLE);
                activity.signatureGrid.setVisibility(View.VISIBLE);
            } else {
                activity.tableLayout.setVisibility(View.GONE);
            }
        } else {
            activity.tableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user's own ids, the friend id from the intent and the current remarks label text.
     * The task is started before showLoading receives it, the same order as sendServiceMessage.
     */
    public final void updateRemarks() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUrl(ApiUrls.addBlacklist);

        baseRequest.addParam("userid", AppSettings.getUserId());
        baseRequest.addParam("uid", AppSettings.getUid()); // 用户自己的uid
        baseRequest.addParam("fri_id", getIntent().getExtras().getString("friendid"));
        baseRequest.addParam("remarks", remarksText.getText().toString());

        android.toolkit.task.BackgroundTask backgroundTask = new FriendInfoLoadTask(this, baseRequest);
        backgroundTask.execute();
        showLoading(new FriendInfoLoadCallback(this, backgroundTask));
    }

    /**
     * Builds a request for the given URL and task type, starts FriendInfoTask with that type, and
     * shows loading only for types 0 and 1. The uid is added for every type. Types outside 0 to 7
     * send nothing else.
     */
    public final void sendRequest(String url, int taskType) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUrl(url);
        baseRequest.addParam("uid", AppSettings.getUid()); // 用户自己的uid
        // Types 0 and 1 act on the relationship, so they send the user's own id as userid and the
        // friend as fri_id. Types 2 to 7 fetch data about the friend, so the friend id itself goes
        // in userid, together with isLimit=1.
        switch (taskType) {
            case 0: // 添加好友
            case 1:
                baseRequest.addParam("userid", AppSettings.getUserId());
                baseRequest.addParam("fri_id", getIntent().getExtras().getString("friendid"));
                baseRequest.addParam("remarks", remarksText.getText().toString());
                break;
            case 2: // 获得用户信息
            case 3:
            case 4: // 获取礼品信息
            case 5:
            case 6:
            case 7:
                baseRequest.addParam("userid", getIntent().getExtras().getString("friendid"));
                baseRequest.addParam("isLimit", "1");
                break;
        }

        // The task receives taskType, which lets one task class serve every request type sent from
        // this screen.
        android.toolkit.task.BackgroundTask backgroundTask = new FriendInfoTask(this, taskType, baseRequest);
        backgroundTask.execute();
        // Only the add and cancel types (0 and 1) show the loading dialog. Every other
        // type is just started.
        switch (taskType) {
            case 0: // 添加好友
            case 1:
                showLoading(new FriendInfoTaskCallback(this, backgroundTask));
                break;
        }
    }


    /**
     * Maps the friendship flag to the same two icons that showUserInfo picks from isFriend. It has
     * no service-account check.
     */
    public final void setAttentionState(boolean isFriend) {
        if (isFriend) {
            attentionImage.setBackgroundResource(R.drawable.cancel_attention);
        } else {
            attentionImage.setBackgroundResource(R.drawable.add_attention);
        }
    }

    /**
     * Only result code 11 matters here, whatever the request code. It triggers a gift reload (type
     * 4), which shows no loading dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 11) {
            sendRequest(ApiUrls.receivedGifts, 4); // 获取礼品信息
        }
    }

    /**
     * Dispatches by view id, and the outer catch prints any exception from a branch. The bundle is
     * shared by the branches that start another screen.
     */
    @Override
    public void onClick(View v) {
        try {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.llchat:
                    // 聊天
                    bundle.putString("friendid", userInfo.friendid);
                    // Uses remarks when non-empty, else the nickname, the same choice as the
                    // title. This branch calls length() directly, so remarks must not be null.
                    bundle.putString("nickname", (userInfo.remarks.length() > 0) ? userInfo.remarks : userInfo.nickname);
                    bundle.putString("age", userInfo.ages);
                    bundle.putString("sex", userInfo.sex);
                    bundle.putString("imageAddr", userInfo.image_addr);
                    bundle.putString("friendsInfoFlag", "fromfriendPage");
                    // When the profile was opened from a chat room, the screen just finishes, so
                    // the user returns to that chat instead of stacking a new one. The prepared
                    // bundle is then unused.
                    String fromChatRoom = getIntent().getExtras().getString("fromChatRoom");
                    if (fromChatRoom != null) {
                        finish();
                    } else {
                        startActivityClearTop(ChatRoomActivity.class, bundle);
                    }
                    break;
                case R.id.lladdorcancelattention:
                    // 关注
                    try {
                        // Three outcomes: the service id gets a toast, the user's own id does
                        // nothing, and any other id either gets a confirmation dialog (already
                        // friends) or sends the add request (type 0). The inner catch keeps a
                        // missing friend id from reaching the outer handler.
                        if (getIntent().getExtras().getString("friendid").equals("10000")) {
                            showToast(R.string.friend_info_service_not_del_toast);
                        } else if (AppSettings.getUserId().equals(getIntent().getExtras().getString("friendid"))) {

                        } else {
                            // 如果已经是好友,取消关注好友
                            if (userInfo.isFriend.equals("1")) {
                                // 弹出取消关注确认提示框
                                dialogBuilder = new AlertDialog.Builder(this);
                                dialogBuilder.setTitle("提示");

                                TextView textView = new TextView(this);
                                textView.setText(R.string.friend_info_sure_del_fri);
                                textView.setTextSize(18);
                                textView.setPadding(CommonUtils.dpToPx(this, 20), CommonUtils.dpToPx(this, 0),
                                        CommonUtils.dpToPx(this, 0), CommonUtils.dpToPx(this, 0));

                                dialogBuilder.setView(textView);
                                // The removal itself is left to FriendInfoConfirmClickListener;
                                // this branch only builds and shows the dialog.
                                dialogBuilder.setPositiveButton(R.string.sure,
                                        new FriendInfoConfirmClickListener(this));
                                dialogBuilder.setNegativeButton(R.string.cancle,
                                        new FriendInfoCancelClickListener(this));
                                dialogBuilder.create().show();

                            } else {
                                // 添加为好友
                                sendRequest(ApiUrls.addFriend, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.flfriend_give_ll:
                    // 给好友赠送礼品
                    try {
                        bundle.putString("fid", userInfo.friendid);
                        // Request code 13 marks the gift screen. onActivityResult ignores request
                        // codes and reloads gifts only when that screen returns result 11.
                        startActivityForResultClearTop(GiftsActivity.class, bundle, 13);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs outside the inner try, so the slide animation is applied even if
                    // starting the gift screen threw.
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case R.id.flfriend_addback:
                    dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle("拉黑/举报");
                    // The listener receives the index of the chosen item: 0 for the first entry
                    // and 1 for the second.
                    String items[] = new String[]{"拉入黑名单", "举报并拉黑"};
                    dialogBuilder.setItems(items, new FriendInfoReportDialogListener(this));

                    dialogBuilder.setNegativeButton(R.string.cancle, new FriendInfoEmptyClickListener(this));
                    dialogBuilder.create().show();
                    break;
                case R.id.friends_back:
                    // 返回上一页
                    finish();
                    // The transition must follow finish so the closing screen slides out to the
                    // right.
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    break;
                case R.id.friends_remarks:
                    // 对好友的备注姓名操作
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("修改备注姓名");
                    final EditText editText = new EditText(this);
                    // Limits the remarks name to 6 characters, prefills the current label text and
                    // places the cursor after it. FriendInfoRemarkDialogListener receives the
                    // EditText so it can read the edited value.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    String oldRemarks = remarksText.getText().toString();
                    editText.setText(oldRemarks);
                    editText.setSelection(oldRemarks.length());
                    builder.setView(editText);
                    builder.setPositiveButton(R.string.sure, new FriendInfoRemarkDialogListener(this, editText));
                    builder.setNegativeButton(R.string.cancle, new FriendInfoCancelListener(this));

                    builder.create().show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout must be set before any findViewById call. All binding runs inside one try, so an
     * exception, for example from a missing extras bundle, stops setup where it happens and the
     * user-info request is never sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_info);

        try {
            photoGrid = (GridView) findViewById(R.id.gridview);
            giftGrid = (GridView) findViewById(R.id.giftgridview);
            signatureGrid = (GridView) findViewById(R.id.gv_user_signature_table);
            remarksButton = (Button) findViewById(R.id.friends_remarks);
            remarksButton.setVisibility(View.GONE);
            giftCountText = (TextView) findViewById(R.id.tvGift2);
            remarksText = (TextView) findViewById(R.id.tvRemarksName);
            nameText = (TextView) findViewById(R.id.tvName);
            titleText = (TextView) findViewById(R.id.tv_title_name);
            ageText = (TextView) findViewById(R.id.tv_user_age);
            birthdayLabel = (TextView) findViewById(R.id.tvBirthName);
            birthDateText = (TextView) findViewById(R.id.tvBirthDate);
            constellationText = (TextView) findViewById(R.id.tvConstellation);
            locationLabel = (TextView) findViewById(R.id.tvlocationName);
            locationText = (TextView) findViewById(R.id.tvlocation);
            signatureText = (TextView) findViewById(R.id.tvSelfdomSignature);
            tradeText = (TextView) findViewById(R.id.tvTrade);
            companyLabel = (TextView) findViewById(R.id.tvCompanyName);
            companyText = (TextView) findViewById(R.id.tvCompany);
            numberText = (TextView) findViewById(R.id.tv_user_number);
            noGiftText = (TextView) findViewById(R.id.tv_gift_none);
            hometownLabel = (TextView) findViewById(R.id.tvHometownName);
            hometownText = (TextView) findViewById(R.id.tvHometown);
            singleLabel = (TextView) findViewById(R.id.tvSingleName);
            singleValueText = (TextView) findViewById(R.id.tvSingleDate);

            attentionImage = (ImageView) findViewById(R.id.addorcancelattentionimg);
            giveGiftImage = (ImageView) findViewById(R.id.iv_give_gift);
            pullBlackImage = (ImageView) findViewById(R.id.iv_pull_black);
            signatureLayout = (LinearLayout) findViewById(R.id.ll_user_signature_table);
            noGiftLayout = (LinearLayout) findViewById(R.id.gift_none);
            giveGiftLayout = (LinearLayout) findViewById(R.id.flfriend_give_ll);
            addBackLayout = (LinearLayout) findViewById(R.id.flfriend_addback);
            chatLayout = (LinearLayout) findViewById(R.id.llchat);
            attentionLayout = (LinearLayout) findViewById(R.id.lladdorcancelattention);
            photoNoneLayout = (LinearLayout) findViewById(R.id.ll_user_photo_none);
            personInfoLayout = (LinearLayout) findViewById(R.id.ll_user_person_info);
            birthdayLayout = (LinearLayout) findViewById(R.id.ll_user_birthday);
            locationLayout = (LinearLayout) findViewById(R.id.ll_user_location);
            hometownLayout = (LinearLayout) findViewById(R.id.ll_user_hometown);
            tradeLayout = (LinearLayout) findViewById(R.id.ll_user_trade);
            companyLayout = (LinearLayout) findViewById(R.id.ll_user_company);
            singleInfoLayout = (LinearLayout) findViewById(R.id.ll_user_single_info);
            tableLayout = (LinearLayout) findViewById(R.id.ll_user_table);
            backButton = (ImageButton) findViewById(R.id.friends_back);
            userIcon = (SemiCircleImageView) findViewById(R.id.iv_user_icon);
            interestImage = (ImageView) findViewById(R.id.iv_user_interest);
            progressBar = (ProgressBar) findViewById(R.id.friends_pb);

            // 10000 为客服账号，显示不可用的按钮图标
            if (getIntent().getExtras().getString("friendid") != null) {
                // For the service account, the attention, gift and pull-black icons are swapped
                // for disabled versions. Their click listeners are also withheld further down.
                if ("10000".equals(getIntent().getExtras().getString("friendid"))) {
                    attentionImage.setBackgroundResource(R.drawable.cancel_attention_none);
                    giveGiftImage.setImageResource(R.drawable.give_gift_none);
                    pullBlackImage.setImageResource(R.drawable.pull_black_none);
                }
            }

            // Both grids use the same adapter class, told apart only by the second argument.
            photoAdapter = new FriendInfoImageAdapter(this, 1);
            giftAdapter = new FriendInfoImageAdapter(this, 3);

            // Read once here; showPhotos and showGifts depend on this value.
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();

            photoGrid.setAdapter(photoAdapter);
            giftGrid.setFocusable(false);
            giftGrid.setAdapter(giftAdapter);
            signatureText.setHint(R.string.friend_info_edit_signature_none);
            noGiftText.setText(R.string.friend_info_gift_none);

            // Optional rows start hidden so nothing shows until the server result arrives.
            // bindInfo then decides which rows to reveal.
            personInfoLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            hometownLayout.setVisibility(View.GONE);
            tradeLayout.setVisibility(View.GONE);
            companyLayout.setVisibility(View.GONE);
            interestImage.setVisibility(View.GONE);

            giftGrid.setVisibility(View.GONE);
            // A transparent selector removes the highlight drawn when a grid item is pressed.
            signatureGrid.setSelector(new ColorDrawable(0));
            giftGrid.setSelector(new ColorDrawable(0));
            photoGrid.setSelector(new ColorDrawable(0));

            // The adapter wraps tagList, the same list instance showUserInfo refills later.
            tagAdapter = new InterestAdapter(FriendInfoActivity.this, tagList);
            signatureGrid.setAdapter(tagAdapter);

            // Attention, pull-black and gift actions get listeners only for a non-null id other
            // than 10000. Chat, back and remarks are wired for every profile.
            if (getIntent().getExtras().getString("friendid") != null) {
                if (!"10000".equals(getIntent().getExtras().getString("friendid"))) {
                    attentionLayout.setOnClickListener(this);
                    addBackLayout.setOnClickListener(this);
                    giveGiftLayout.setOnClickListener(this);
                }
            }
            chatLayout.setOnClickListener(this);
            backButton.setOnClickListener(this);
            remarksButton.setOnClickListener(this);
            photoGrid.setOnItemClickListener(new FriendInfoPhotoClickListener(this));
            giftGrid.setOnItemClickListener(new FriendInfoGiftClickListener(this));

            // Sent last, after every view, adapter and screenWidth is ready, so the result has
            // everything it needs.
            sendRequest(ApiUrls.userInfo, 2); // 请求好友信息
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * super runs first, then the temporary image directory is cleared and the list references are
     * dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.clearTempDir();
        // A list is nulled only when it holds items; an empty list keeps its reference.
        if (photoList != null && photoList.size() > 0) {
            photoList = null;
        }
        if (giftList != null && giftList.size() > 0) {
            giftList = null;
        }
    }
}
