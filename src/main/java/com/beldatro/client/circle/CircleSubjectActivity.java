/*
 * Shows the message thread of one circle, with replies nested under each message, and lets the
 * user post text, emoji or a cropped photo. onActivityCreated wires views that live in the host
 * activity, builds one emoji grid page per 28 emoji names and, when the list is empty, asks for
 * page 1. requestPage either fetches a page (reload 0) or posts pendingMessage (reload 1) through
 * CircleSubjectLoadTask, and fetched results are turned into CircleComment and CircleReply objects
 * by showMessages. Photos go from takePhoto (code 1) or pickFromAlbum (code 2) to cropImage (code
 * 3), whose result is prepended to the list as a local item and saved. A Handler callback is
 * registered under key 40000 in onCreate and unregistered in onDestroy.
 */
package com.beldatro.client.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.ScrollLayout;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.circle.control.BaseFragment;
import com.beldatro.client.result.CirContentListItem;
import com.beldatro.client.result.CirContentResult;
import com.beldatro.client.result.CirListItem;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.EmotionPagerAdapter;
import com.beldatro.client.utils.EmotionParser;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.PullDownListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class CircleSubjectActivity extends BaseFragment {

	/**
	 * Emoji names from the EmotionParser singleton; the size of this list sets how many grid pages
	 * are built.
	 */
	public ArrayList emotionNames;
	public LinkedHashMap emotionMap ;
	
	private GridView emotionGrid;
	ScrollLayout emotionPager;
	/**
	 * Number of emoji pages, ceil(names / 28); for example 60 names give 60/28f = 2.14, so 3
	 * pages.
	 */
	private int pageCount;
	
	PullDownListView pullList;
	String circleId;
	int maxItems = 100;
	
	/**
	 * Raw list that backs historyAdapter; prepending replaces it with a new list, so the adapter
	 * must be rebuilt afterwards.
	 */
	ArrayList messages = new ArrayList();
	ListView historyList;
	CircleCommentAdapter historyAdapter;

	public static Context appContext;
	
	EditText inputEditText;
	

	private Button sendButton;
	/**
	 * Text taken from the input box by sendMessage and posted by requestPage when reload is 1.
	 */
	String pendingMessage;
	int pendingPage;

	/**
	 * Id of the last type 2 or type 3 item read by showMessages.
	 */
	String lastMsgId;

	String circleName;
	private ImageView cameraButton;
	private ImageView fileButton;
	ImageView expandButton;
	ImageView emoticonButton;
	
	//判断是否在圈子内
	public String inCircleFlag="0";

	private View contentView;
	
	public String photoPath;
	public static final String logoDir = ImageLoader.getRootDir() + "/cirlLogo/";

	/**
	 * Index in messages of the comment that is receiving replies inside showMessages.
	 */
	int itemIndex = -1;
	
	public static void doNothing() {
	}
	int selectedPosition = -1;
	/**
	 * One listener instance is shared by every emoji grid page.
	 */
	public AdapterView.OnItemClickListener gridItemClickListener = new CircleSubjectEmojiClickListener(
			this);
	
	RelativeLayout inputLayout;

	RelativeLayout footerView;
	RelativeLayout bottomLayout;
	Button moreButton;
	ProgressBar footerProgress;

	String circleTag;

	int initialPage = 1;

	/**
	 * Registered with HandlerHub under key 40000 in onCreate and removed in onDestroy.
	 */
	private Handler.Callback messageHandler = new CircleSubjectMessageHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pageIndex = 1;

		// Kept in a static field, so it stays set after this fragment is gone.
		appContext = getActivity().getBaseContext();
		emotionNames = EmotionParser.getInstance().getEmotionIcons();
		emotionMap= EmotionParser.getInstance().getEmotionMap();
		pullList = (PullDownListView) getView().findViewById(
				R.id.pull_container);
		
		footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_footer, null);
		
		// The launching intent must carry extras; if getExtras returns null, the next line throws
		// a NullPointerException.
		Bundle bundle = getActivity().getIntent().getExtras();
		circleId = bundle.getString("circleId");
		circleName = bundle.getString("circleName");

		// These views are looked up on the host activity, not on contentView, so the activity
		// layout must contain these ids.
		inputLayout = (RelativeLayout) getActivity().findViewById(
				R.id.linearLayout1);
		inputLayout.setVisibility(View.GONE);
		
		expandButton = (ImageView) getActivity().findViewById(R.id.circle_shouqi);
		emoticonButton = (ImageView) getActivity().findViewById(R.id.circle_biaoqing);
		sendButton = (Button) getActivity().findViewById(R.id.circle_send);
		cameraButton = (ImageView) getActivity().findViewById(R.id.mode_paizhao_btn);
		fileButton = (ImageView) getActivity().findViewById(R.id.mode_wenjian_btn);
		
		emotionPager = (ScrollLayout) getActivity().findViewById(R.id.scr);
		emotionPager.setVisibility(View.GONE);
		historyList = (ListView) getActivity().findViewById(R.id.circle_history_lv);
		historyList.setFastScrollEnabled(true);

		moreButton = (Button) footerView.findViewById(R.id.footer_more);
		moreButton.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		
		moreButton.setOnClickListener(this);

		// The footer is added before setAdapter, which older ListView versions require.
		historyList.addFooterView(footerView);

		historyAdapter = new CircleCommentAdapter(getActivity(), messages);

		historyList.setAdapter(historyAdapter);

		pullList.setRefreshListioner(new CircleSubjectLoadMoreListener(this));

		historyList.setOnItemClickListener(new CircleCommentItemClickListener(
				this));

		inputEditText = (EditText) getActivity().findViewById(R.id.circle_edit);
		inputEditText
				.setOnFocusChangeListener(new CircleSubjectFocusListener(this));
		inputEditText.addTextChangedListener(new CircleSubjectTextWatcher(this));

		emotionPager.setEmotionAdapter(new CircleSubjectStringCallback(this));
		emotionPager.setPageListener(new CircleSubjectRefreshCallback(this));
		ViewGroup.LayoutParams layoutParams = emotionPager
				.getLayoutParams();
		// Fixes the emoji panel at 187dp, converted to pixels for this screen.
		layoutParams.height = CommonUtils.dpToPx(getActivity(), 187.0F);

		pageCount = (int) Math.ceil(emotionNames.size() / 28f);
		// emotionGrid is only non-null if this setup has run before; clearing the pager stops
		// pages from being added twice.
		if (emotionGrid != null) {
			emotionPager.removeAllViews();
		}
		// Each page gets an adapter for page index i; 28 items over 7 columns gives 4 rows per
		// page.
		for (int i = 0; i < pageCount; i++) {
			// 每页创建一个GridView
			emotionGrid = new GridView(getActivity());
			// 为GridView设置数据
			emotionGrid.setAdapter(new EmotionPagerAdapter(
					getActivity(), emotionNames, i));
			// 设置GridView的列数为7
			emotionGrid.setNumColumns(7);
			emotionGrid.setHorizontalSpacing(8);
			emotionGrid.setVerticalSpacing(5);
			// 为每个GridView的item设置Listener
			emotionGrid.setOnItemClickListener(gridItemClickListener);
			// 添加到ScrollLayout
			emotionPager.addView(emotionGrid);
		}

		historyList.requestFocus();
		
        CircleSubjectControlListener controlListener=new CircleSubjectControlListener(this);
		expandButton.setOnClickListener(controlListener);
		
		emoticonButton.setOnClickListener(controlListener);
		inputEditText.setOnClickListener(controlListener);
		inputEditText.setOnTouchListener(controlListener);
		sendButton.setOnClickListener(controlListener);
		cameraButton.setOnClickListener(controlListener);
		fileButton.setOnClickListener(controlListener);

		
		// Only loads when nothing is shown yet; isRefreshing is set so onResume does not start a
		// second request.
		if (messages.size() == 0) {
			pullList.showRefreshing();

			isRefreshing=true;
			pullList.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
					.format(new Date()));
			requestPage(pageIndex, 0);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_CANCELED) {
			// The camera wrote HeadImage.png to the root directory, so this runs before the data
			// null check and crops that file.
			if (requestCode == 1) {
				File temp = new File(
						ImageLoader.getRootDir(),
								"/HeadImage.png");
				cropImage(Uri.fromFile(temp));
			}
			// A null data intent skips codes 2 and 3, the resultCode 13 reload and the super call.
			if (data != null) {
				if (requestCode == 2) { // 读取相册缩放图片
					Uri uri = data.getData(); // 调用Gallery返回的
					cropImage(uri); // 对图片进行裁剪处理

				}
				if (requestCode == 3) {
					Bundle extras = data.getExtras();
					if (extras != null) { // 判断是否有图像数据返回

						// The crop returned a bitmap, so the temporary camera file is no longer
						// needed.
						ImageLoader.deleteRootFile("HeadImage.png");

						Bitmap photo = extras.getParcelable("data"); // 返回图像

						ByteArrayOutputStream b = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 75, b);

						// The saved file name is the current date-time stamp plus ".png".
						photoPath = com.beldatro.Tools.CommonUtils
								.getDateTimeStamp() + ".png"; // 生成文件名

						CircleComment chatData = new CircleComment();

						chatData.imageRes = photoPath;

						CircleComment item = chatData;

						item.isLocal = true;

						item.nickname = AppSettings.getString(
								"nickname", "-1");
						item.time = com.beldatro.Tools.CommonUtils.getNowTimestamp();

						item.content = "发了一张图片。";
						item.avatar = AppSettings
								.getString("userAvatar", "-1");


						// Prepends the item by copying it and then the old messages into a new
						// list, so the newest local item sits at index 0.
						if (messages.size() > 0) {

							ArrayList newMessages = new ArrayList();
							newMessages.add(item);

							for (int i = 0; i < messages.size(); i++) {
								newMessages.add(messages.get(i));
							}

							messages = newMessages;

						} else {

							messages.add(item);
						}

						// A new adapter is needed because messages now refers to a different list
						// object.
						historyAdapter = new CircleCommentAdapter(getActivity(),
								messages);
						historyAdapter.notifyDataSetChanged();
						historyList.setAdapter(historyAdapter);

						// If the bitmap cannot be saved, the optimistic item is taken back out of
						// the list.
						try {
							com.beldatro.Tools.CommonUtils.saveBitmap(photo, photoPath);
						} catch (IOException e) {
							e.printStackTrace();
							messages.remove(item);
							historyAdapter.notifyDataSetChanged();
						}

						System.gc();
					}
				}

				// resultCode 13 reloads the thread from page 1.
				if (resultCode == 13) {
					pageIndex = 1;
					requestPage(pageIndex, 0);
				}

				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	/**
	 * Opens the gallery; its result comes back under request code 2.
	 */
	public final void pickFromAlbum() {
		try {
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);

			intent1.setDataAndType(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent1, 2);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("浏览相册异常");
		}
	}

	/**
	 * The capture is written to HeadImage.png, so the result under code 1 may carry no data
	 * intent.
	 */
	public final void takePhoto() {
		try {
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent2.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(ImageLoader.getRootFile("HeadImage.png")));
			startActivityForResult(intent2, 1);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("拍照异常");
		}
	}
	/**
	 * reload 0 fetches page 'page' with 20 items; reload 1 posts pendingMessage as a type 3 item
	 * and ignores 'page'. Any other value passes a request with no URL to the task.
	 */
	void requestPage(int page, int reload) {

		BaseRequest r = new BaseRequest();

		switch (reload) {
		case 0:
			r.setUrl(com.beldatro.client.api.ApiUrls.circleMessages);
			r.addParam("userid", com.beldatro.AppSettings.getUserId());
			r.addParam("uid", com.beldatro.AppSettings.getUid());
			r.addParam("circleId", circleId);
			r.addParam("huaId", "");
			r.addParam("pageNum", page + "");
			r.addParam("pageSize", "20");

			break;

		case 1:
			r.setUrl(com.beldatro.client.api.ApiUrls.addCircleMessage);
			r.addParam("uid", com.beldatro.AppSettings.getUid());
			r.addParam("cc.send_User", com.beldatro.AppSettings.getUserId());
			r.addParam("cc.msgContent", pendingMessage);
			// Type 3 is the text type that showMessages reads back; type 2 is a picture.
			r.addParam("cc.msgType", "3");
			r.addParam("image", "");
			r.addParam("cc.msg_sec", circleId);

			break;

		}

		CircleSubjectLoadTask task = new CircleSubjectLoadTask(this, reload, r);

		task.execute();
	}

	/**
	 * Returns result code 12 to the caller and closes with a slide-right animation.
	 */
	void goBack() {
		Intent intent = new Intent();
		getActivity().setResult(12, intent);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	/**
	 * Stores a local record for this circle under the current user id with only its name and id
	 * filled in, and inCircle set to "0".
	 */
	void saveCircleRecord() {
		CirListItem item = new CirListItem();
		item.cir_name = circleName;
		item.time = "";
		item.circleHua = "";
		item.synopsis = "";
		item.circleId = circleId;
		item.image_addr = "";
		item.length = "";
		item.nickname = "";
		item.circleHuaType = "";
		item.isHot = false;
		item.inCircle = "0";
		item.createid = "";
		LocalDataHelper.insertCirItem(item, AppSettings.getUserId());
	}

	/**
	 * Starts the join task first, then shows the loading view with a callback that holds that
	 * task.
	 */
	void joinCircle() {
		android.toolkit.task.BackgroundTask task = new CircleJoinTask(this);
		task.execute();
		showLoading(new CircleSubjectTaskCallback(this, task));
	}

	/**
	 * Appends one page of server items; itemIndex starts at size - 1 so each increment points at
	 * the comment just added. For example, with 5 messages itemIndex starts at 4 and becomes 5
	 * after the first add.
	 */
	void showMessages(CirContentResult result) {
		// 指向本页之前最后一条主题，每加入一条主题后加一
		itemIndex = messages.size() - 1;
		for (CirContentListItem item : (List<CirContentListItem>) result.ccList) {
			CircleComment comment = new CircleComment();
			// Integer.valueOf throws on a non-numeric msgType; any type other than 2 or 3 still
			// adds an empty comment.
			switch (Integer.valueOf(item.msgType)) {
			case 2:
				comment.content = "发了一张图片。";
				comment.nickname = item.nickname;
				comment.time = item.submit_time;
				comment.circleId = item.msg_sec;
				comment.id = item.id;
				comment.senderId = item.send_User;
				comment.imageRes = item.msgResc;
				comment.avatar = item.imageAddr;
				comment.isLocal = false;
				// circleId is overwritten by the server's msg_sec for each item read.
				circleId = item.msg_sec;
				lastMsgId = item.id;
				break;
			case 3:
				comment.nickname = item.nickname;
				comment.time = item.submit_time;
				comment.content = item.msgContent;
				comment.circleId = item.msg_sec;
				comment.avatar = item.imageAddr;
				comment.id = item.id;
				comment.senderId = item.send_User;
				comment.isLocal = false;
				circleId = item.msg_sec;
				lastMsgId = item.id;
				break;
			default:
				break;
			}
			messages.add(comment);
			itemIndex++;
			if (item.fastReviewlist != null && item.fastReviewlist.size() > 0) {
				for (CirContentListItem reviewItem : (List<CirContentListItem>) item.fastReviewlist) {
					CircleReply reply = new CircleReply();
					switch (Integer.valueOf(reviewItem.msgType)) {
					case 2:
						reply.content = "发了一张图片。";
						reply.nickname = reviewItem.nickname;
						reply.time = reviewItem.submit_time;
						reply.imageRes = reviewItem.msgResc;
						reply.senderId = reviewItem.send_User;
						reply.avatar = reviewItem.imageAddr;
						reply.isLocal = false;
						break;
					case 3:
						reply.content = reviewItem.msgContent;
						reply.nickname = reviewItem.nickname;
						reply.time = reviewItem.submit_time;
						reply.senderId = reviewItem.send_User;
						reply.avatar = reviewItem.imageAddr;
						reply.isLocal = false;
						break;
					default:
						break;
					}
					// The replies list is created on the first reply for that comment.
					if (((CircleComment) messages.get(itemIndex)).replies == null) {
						((CircleComment) messages.get(itemIndex)).replies = new ArrayList<>();
					}
					((CircleComment) messages.get(itemIndex)).replies.add(reply);
				}
				historyAdapter.notifyDataSetChanged();
			}
		}
		// Page 1 gets a fresh adapter; later pages only notify the existing one.
		if (pageIndex == 1) {
			historyAdapter = new CircleCommentAdapter(getActivity(), messages);
			historyList.setAdapter(historyAdapter);
		} else {
			historyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the message with Join and Cancel buttons, handled by the confirm and cancel listeners.
	 */
	void showJoinDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		TextView textView = new TextView(getActivity());
		textView.setTextSize(20.0F);
		textView.setPadding(CommonUtils.dpToPx(getActivity(), 15.0F),
				CommonUtils.dpToPx(getActivity(), 5.0F),
				CommonUtils.dpToPx(getActivity(), 0.0F),
				CommonUtils.dpToPx(getActivity(), 5.0F));
		textView.setText(message);
		builder.setView(textView);
		builder.setPositiveButton("加入", new CircleSubjectConfirmListener(this));
		builder.setNegativeButton("取消", new CircleSubjectCancelListener(this));
		builder.create().show();
	}

	void sendMessage() {
		// Trimming is only used for the empty check; the text is posted untrimmed.
		if (inputEditText.getText().toString().trim().length() > 0) {
			CircleComment item = new CircleComment();
			item.nickname = AppSettings.getString("nickname", "-1");
			item.time = com.beldatro.Tools.CommonUtils.getNowTimestamp();
			item.content = inputEditText.getText().toString();
			pendingMessage = inputEditText.getText().toString();
			item.circleId = circleId;
			item.senderId = AppSettings.getUserId();
			item.avatar = AppSettings.getString("userAvatar", "-1");
			// Adds a local copy at the top before the post is sent, in the same way as the photo
			// path.
			if (messages.size() > 0) {
				ArrayList newMessages = new ArrayList();
				newMessages.add(item);
				for (int i = 0; i < messages.size(); i++) {
					newMessages.add(messages.get(i));
				}
				messages = newMessages;
			} else {
				messages.add(item);
			}
			historyAdapter = new CircleCommentAdapter(getActivity(), messages);
			historyAdapter.notifyDataSetChanged();
			historyList.setAdapter(historyAdapter);
			inputEditText.setText("");
			requestPage(pageIndex, 1);
		} else {
			showToast("发布主题内容不能为空");
		}
		// Emoji and input panels are closed and their icons reset, whether or not a message was
		// sent.
		emotionPager.setVisibility(View.GONE);
		inputLayout.setVisibility(View.GONE);
		expandButton.setImageResource(R.drawable.et_searct_more);
		emoticonButton.setImageResource(R.drawable.et_searct_biaoqing);
	}
		
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.footer_more:

			// isRefreshing stops a second load from starting while one is still running.
			if (!isRefreshing) {
				

				isRefreshing=true;
				footerView.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
				moreButton.setText("正在加载");
				requestPage(pageIndex, 0);

			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The callback is registered before super.onCreate, so it is in place before the
		// fragment's views are built.
		android.toolkit.HandlerHub.register(40000,
				messageHandler);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		LayoutInflater mLayoutInflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the view is returned and attached by the fragment framework.
		contentView = mLayoutInflater.inflate(com.beldatro.R.layout.circle_content, null, false);
		return contentView ;
	
	}

	@Override
	public void onDestroy() {
		android.toolkit.HandlerHub.unregister(40000,
				messageHandler);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads again on resume only if the list is still empty and no request is running.
		if (messages.size() == 0 && !isRefreshing) {
			pullList.showRefreshing();
			pullList.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
					.format(new Date()));
			requestPage(pageIndex, 0);
		}
	}

	/**
	 * Asks for a 1:1 crop at 300x300 with return-data true, so the bitmap comes back in the "data"
	 * extra read under code 3.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 3);
	}

}
