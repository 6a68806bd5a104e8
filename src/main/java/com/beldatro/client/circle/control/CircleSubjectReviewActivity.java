/*
 * Shows one circle topic with its reply thread and lets the user post text or picture replies.
 * onCreate reads the topic from the launching intent, builds the header row, list, input box and
 * emotion pager, then calls loadComments for page 1. loadComments runs a request in a background
 * task, and showReplies turns a fetched page into replies appended to the shared comments list.
 * Scrolling to the last row requests the next page. sendComment and the crop branch of
 * onActivityResult both put a new reply at the front of comments, rebuild the adapter and then
 * post the reply through sendMessage.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.toolkit.task.BackgroundTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.Tools.ScrollLayout;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.FileUploadRequest;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.circle.CircleReply;
import com.beldatro.client.circle.CommentSubjectAdapter;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.CirContentListItem;
import com.beldatro.client.result.CirContentResult;
import com.beldatro.client.result.CirListItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.EmotionPagerAdapter;
import com.beldatro.client.utils.EmotionParser;
import com.beldatro.client.utils.LocalDataHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CircleSubjectReviewActivity extends BaseActivity {
	String circleId;
	String commentId;
	
	/**
	 * Set in onCreate to the latest created activity; used below as the Context for dpToPx and
	 * cropImage.
	 */
	public static CircleSubjectReviewActivity instance;
	private String commentName;
	private String commentContent;
	private String commentTime;
	private String commentAvatar;
	private String commentImage;
	private TextView timeView;
	ListView historyList;
	LinearLayout footerView;
	private ImageView headImage;
	private ImageView headPhoto;
	String circleName;
	String sendUser;
	RelativeLayout emotionLayout;
	/**
	 * Replies shown under the header row, so list position n maps to comments.get(n-1).
	 * sendComment and onActivityResult can replace this reference with a new list, so any adapter
	 * built over the old list must be rebuilt after that.
	 */
	ArrayList comments=new ArrayList();
	int pageSize=100;
	/**
	 * Last page asked for by the scroll listener; it is incremented before each next-page load.
	 */
	int currentPage=1;
	String defaultFlag="0";
	/**
	 * While true, onScroll requests no further pages.
	 */
	boolean loadingFlag=false;
	CommentSubjectAdapter commentAdapter;
	EditText commentEdit;
	int selectedIndex=-1;
	/**
	 * While true, reaching the bottom row does not request another page.
	 */
	boolean refreshFlag=false;
	/**
	 * Emotion icon ids from EmotionParser, laid out 28 per grid page by refreshGrid and
	 * itemClickListener.
	 */
	public ArrayList pageItems;
	/**
	 * Maps an icon id from pageItems to the text inserted into the edit box.
	 */
	public LinkedHashMap emotionMap;
	ScrollLayout emotionScroll;
	private GridView currentGrid;
	private int pageCount;
	int emotionPage=0;
	private ImageView fileButton;
	private ImageView cameraButton;
	ImageView emojiButton;
	private RelativeLayout moreLayout;
	private String imagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_subject_review);
		this.registerHandler(40000,handlerCallback);
		pageIndex=1;
		circleId=getIntent().getStringExtra("circleId");
		commentId=getIntent().getStringExtra("commentId");
		commentName=getIntent().getStringExtra("comment_name");
		commentContent=getIntent().getStringExtra("comment_com");
		commentTime=getIntent().getStringExtra("comment_time");
		commentAvatar=getIntent().getStringExtra("comment_avartar");
		commentImage=getIntent().getStringExtra("comment_image");
		circleName=getIntent().getStringExtra("circleName");
		sendUser=getIntent().getStringExtra("sendUser");
		instance=this;
		
		// getInstance is called before each static getter; the instance it returns is not kept.
		EmotionParser.getInstance();
        pageItems = EmotionParser.getEmotionIcons();
		EmotionParser.getInstance();
        emotionMap = EmotionParser.getEmotionMap();
        
		headerTitle=(TextView)findViewById(R.id.subject_review_tile);
		headerTitle.setText(circleName);
		historyList=(ListView)findViewById(R.id.subject_history_lv);
		historyList.setSelector(new ColorDrawable(0));
		historyList.setFastScrollEnabled(true);
		// Built over the still-empty comments list here because the header title below uses its
		// buildSpannable.
		commentAdapter=new CommentSubjectAdapter(CircleSubjectReviewActivity.this,comments);
		//自定义底部视图
		footerView=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.lafooter, null);
		LinearLayout headView=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.circle_sudject_head, null);
		headTitleView=(TextView)headView.findViewById(R.id.circle_subject_tv_head);
		timeView=(TextView)headView.findViewById(R.id.circle_subject_time_head);
		headImage=(ImageView)headView.findViewById(R.id.circle_subject_head);
		headSelectIcon = (ImageView)headView.findViewById(R.id.circle_subject_head_sel);
		headPhoto=(ImageView)headView.findViewById(R.id.circle_subject_iv_head);
		
		String content= commentName +" : "+ commentContent;
		// Content holding both '[' and ']' goes through the adapter's spannable builder; other
		// text is set as-is. The comment_com extra must be present, since contains is called on
		// it.
		if (commentContent.contains("[") && commentContent.contains("]")) {
			SpannableStringBuilder builder = commentAdapter.buildSpannable(content);
			headTitleView.setText(builder);
		} else {
			headTitleView.setText(content);
		}
		timeView.setText(CommonUtils.toMonthDayTime(commentTime));
		// The avatar is fetched only for an http URL; otherwise headImage keeps its layout image.
		if(android.toolkit.CommonUtils.isHttpUrl(commentAvatar)){
			ImageLoader.displayImage(headImage, commentAvatar, R.drawable.round_default_icon);
		}
		// A failure decoding the topic picture is only logged, and the view is still made visible.
		if(commentImage!=null&&!commentImage.equals("")){
			try {
				headPhoto.setImageBitmap(CommonUtils.loadBigImage(commentImage));
			} catch (Exception e) {
				e.printStackTrace();
			}
			headPhoto.setVisibility(View.VISIBLE);
		}
		
		// Dims the title while the icon is pressed and turns it black on release. Returning false
		// lets the click listener below still run.
		headSelectIcon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				headTitleView.setTextColor(Color.LTGRAY); 
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						headTitleView.setTextColor(Color.LTGRAY); 
					} break;
					case MotionEvent.ACTION_UP: {
						headTitleView.setTextColor(Color.BLACK);
					}
				}
				return false;
			}
		});
		
		headSelectIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				headTitleView.setTextColor(Color.BLACK);
			}
		});
		
		// The footer starts hidden. Header and footer are added before setAdapter, which older
		// ListView releases require.
		footerView.setVisibility(View.GONE);
		historyList.addFooterView(footerView);
		historyList.addHeaderView(headView);
		historyList.setAdapter(commentAdapter);
		historyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// 第一行是头部视图
				if(arg2<1||arg2>comments.size()){
					return;
				}
				CircleReply currentReply=(CircleReply)comments.get(arg2-1);
				String currentUserId=AppSettings.getUserId();
				// The prompt is offered only for replies whose senderId equals the current user
				// id, which must be non-null here.
				if(currentUserId.equals(currentReply.senderId)){
					AlertDialog.Builder buidler = new AlertDialog.Builder(CircleSubjectReviewActivity.this);
					buidler.setTitle("删除");
					buidler.setMessage("是否删除这条评论");
					buidler.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					buidler.setNegativeButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
					});
					
					AlertDialog dialog = buidler.create();
					dialog.show();
 
				}
			}
			
		});
		historyList.setOnScrollListener(new OnScrollListener() {
			private int lastItemIndex;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				if(loadingFlag)return;
				view.setFadingEdgeLength(0);//ListView 为空白列表时将fadingEdge去掉
				// totalItemCount includes the header and footer. With 20 replies it is 22, so when
				// rows 15 to 21 are visible, lastItemIndex is 21, 21+1 equals 22, and the next
				// page is requested.
				lastItemIndex = firstVisibleItem +visibleItemCount-1;//减1为了去掉底部视图影响

				if(totalItemCount>0){
					// The non-empty check keeps an empty thread from asking for page 2 as soon as
					// the list is laid out.
					if(lastItemIndex+1==totalItemCount&&comments.size()>0){
						if(!refreshFlag){
							// currentPage advances before loadComments, so consecutive bottom hits
							// ask for consecutive pages; pages after the first load without the
							// loading dialog.
							currentPage++;
							loadComments(currentPage);
						}
					}
				}
			}
		});
		backButton=(ImageButton)findViewById(R.id.friends_back);
		collapseButton=(ImageView)findViewById(R.id.circle_subject_shouqi);
		addButton=(ImageButton)findViewById(R.id.friends_tianjia);
		btnSend=(Button)findViewById(R.id.circle_subjet_send);
		cameraButton=(ImageView)findViewById(R.id.mode_paizhao_btn);
	    fileButton=(ImageView)findViewById(R.id.mode_wenjian_btn);
		emojiButton=(ImageView)findViewById(R.id.circle_subject_biaoqing);
		commentEdit=(EditText)findViewById(R.id.circle_subject_edit);
		commentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View v, boolean hasFocus){
		        if(hasFocus){ // 此处为得到焦点时的处理内容 
		            // On focus the box switches to multi-line text input.
		            commentEdit.setInputType(InputType.TYPE_CLASS_TEXT
		                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE
		                    | InputType.TYPE_TEXT_VARIATION_NORMAL);
		            commentEdit.setSingleLine(false);
		        }
		    }
		});
		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
				// Any text hides the add button and shows send; afterTextChanged swaps them back
				// once the box is cleared.
				if(s.toString()!=null&&!s.toString().equals("")){
					addButton.setVisibility(View.GONE);
					btnSend.setVisibility(View.VISIBLE);
				}				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(s==null||s.toString().equals("")){
					addButton.setVisibility(View.VISIBLE);
					btnSend.setVisibility(View.GONE);
				}
			}
		});
		// The emotion panel, the more panel and the pager all start hidden; the shared listener
		// below toggles the two panels.
		emotionLayout = (RelativeLayout) findViewById(R.id.linearLayout1);
		emotionLayout.setVisibility(View.GONE);
		moreLayout= (RelativeLayout) findViewById(R.id.linearLayout2);
		moreLayout.setVisibility(View.GONE);
		emotionScroll = (ScrollLayout) findViewById(R.id.scr);
		emotionScroll.setVisibility(View.GONE);
		emotionScroll.setEmotionAdapter(new CircleSubjectReviewFaceSelectCallback(this));
		emotionScroll.setPageListener(new CircleSubjectReviewRefreshCallback(this));
		// The pager height is fixed at 187 dp, converted to pixels for the screen density.
		emotionScroll.getLayoutParams().height = com.beldatro.client.utils.CommonUtils.dpToPx(instance, 187.0F);
        refreshGrid();
		backButton.setOnClickListener(this);
		
		// One listener dispatches by view id for the send, camera, emotion and add buttons. Ids
		// without a case, such as the edit box, collapse and file buttons, do nothing here.
		OnClickListener listener=new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.circle_subjet_send:
							sendComment();
							break;
						case R.id.mode_paizhao_btn:
							Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// 调用系统相机程序
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageLoader.getRootFile("HeadImage.png")));
							startActivityForResult(cameraIntent, 1);
							break;	
						case R.id.circle_subject_biaoqing:
							// Opening the emotion panel first hides the keyboard so the two do not
							// overlap; the more panel is closed either way.
							if(emotionLayout.isShown()){
								emotionLayout.setVisibility(View.GONE);
							}else{
								((InputMethodManager) commentEdit
					                    .getContext().getSystemService(
					                            Context.INPUT_METHOD_SERVICE))
					                    .hideSoftInputFromWindow(commentEdit.getWindowToken(),
					                            0);
								emotionLayout.setVisibility(View.VISIBLE);
							}
							moreLayout.setVisibility(View.GONE);
							break;
						// Mirrors the emotion case: the emotion panel always closes, and the
						// keyboard is hidden before the more panel shows.
						case R.id.friends_tianjia:
							emotionLayout.setVisibility(View.GONE);
							if(moreLayout.isShown()){
								moreLayout.setVisibility(View.GONE);
							}else{
								((InputMethodManager) commentEdit
					                    .getContext().getSystemService(
					                            Context.INPUT_METHOD_SERVICE))
					                    .hideSoftInputFromWindow(commentEdit.getWindowToken(),
					                            0);
								moreLayout.setVisibility(View.VISIBLE);
							}
							break;
						}
					}
		};
		btnSend.setOnClickListener(listener);
		commentEdit.setOnClickListener(listener);
		// Touching the edit box closes the emotion panel. Returning false keeps normal focus and
		// cursor handling.
		commentEdit.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				emotionLayout.setVisibility(View.GONE);
				return false;
			}
		});
		emojiButton.setOnClickListener(listener);
		addButton.setOnClickListener(listener);
		collapseButton.setOnClickListener(listener);
		cameraButton.setOnClickListener(listener);
		fileButton.setOnClickListener(listener);
		// pageIndex was set to 1 above, so this first load shows the loading dialog.
		loadComments(pageIndex);
	}
	
	/**
	 * Builds one 7-column GridView per 28 icons; for example, 60 icons give ceil(60/28) = 3 pages,
	 * the last holding 4 icons. removeAllViews runs only once a grid exists, so a repeat call
	 * replaces the pages instead of adding duplicates. Each page adapter gets its index i to pick
	 * its slice of pageItems.
	 */
	private void refreshGrid(){
        pageCount = (int) Math.ceil(pageItems.size() / 28f);
        if(currentGrid!=null){
        	emotionScroll.removeAllViews();
        }
		for(int i=0; i<pageCount; i++){
			currentGrid = new GridView(this);
			currentGrid.setAdapter(new EmotionPagerAdapter(
					CircleSubjectReviewActivity.this, pageItems, i));
			currentGrid.setNumColumns(7);
			currentGrid.setHorizontalSpacing(8);
			currentGrid.setVerticalSpacing(5);
			currentGrid.setOnItemClickListener(itemClickListener);
			emotionScroll.addView(currentGrid);
		}
    }
	
	/**
	 * Maps a tapped cell to pageItems by adding 28 per pager screen: cell 5 on screen 2 reads
	 * pageItems.get(61). The mapped text is inserted at the cursor, or appended when the cursor is
	 * missing or at the end.
	 */
	public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position,
                long arg3) {
            Integer emotionIndex = (Integer)
            		pageItems.get(position+(emotionScroll.getCurrentScreen())*28);
            int index = commentEdit.getSelectionStart();
                Editable edit = commentEdit.getEditableText();
                if (index < 0 || index >= edit.length()){
                        edit.append((String) emotionMap.get(emotionIndex));
                } else {
                        edit.insert(index, (String) emotionMap.get(emotionIndex));
                }
                // 按退格键时的操作
                if (position == 27) {
                        commentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
                }
        }
	};

	/**
	 * 提示需要加入圈子
	 */
	void showJoinDialog() {
		// The positive button runs joinCircle; the negative button only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		TextView messageView = new TextView(this);
		messageView.setTextSize(20.0F);
		// The padding is 15, 5, 0 and 5 dp, each converted to pixels.
		messageView.setPadding(com.beldatro.client.utils.CommonUtils.dpToPx(this, 15.0F), com.beldatro.client.utils.CommonUtils.dpToPx(this, 5.0F),
				com.beldatro.client.utils.CommonUtils.dpToPx(this, 0.0F), com.beldatro.client.utils.CommonUtils.dpToPx(this, 5.0F));
		messageView.setText("您需要加入该圈子,才能评论主题!");
		builder.setView(messageView);
		builder.setPositiveButton("加入", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				joinCircle();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	private void joinCircle() {
		// The loading dialog's callback is handed the running task.
		BackgroundTask task = new CircleSubjectReviewJoinTask(this);
		task.execute();
		// The task is started before the loading dialog is shown.
		showLoading(new CircleSubjectReviewJoinRetryCallback(this, task));
	}

	/**
	 * 把当前圈子保存到本地
	 */
	void saveCircleLocally() {
		// Only the name and id carry data. The other strings are set empty, isHot is false and
		// inCircle is "0", and the row is stored under the current user id.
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
	 * Asks for one page of replies to this topic in this circle, 20 per page, and runs the request
	 * in a background task. The parameter shadows the field of the same name, so the field is not
	 * changed here.
	 */
	void loadComments(final int currentPage) {
		CircleMessagesRequest request=new CircleMessagesRequest();
		request.setUrl(ApiUrls.circleComments);
		request.userId=AppSettings.getUserId();
		request.uid=AppSettings.getUid();
		request.circleId=circleId;
		request.huaId=commentId;
		request.pageNum=""+currentPage;
		request.pageSize="20";
		BackgroundTask task=new CircleSubjectReviewLoadTask(this, request);
		
		task.execute();
		// Only the first page shows the loading dialog; later pages run without it.
		if(currentPage==1){
			showLoading(new CircleSubjectReviewRetryCallback(this, task));
		}
	}

	/**
	 * Turns each fetched item into a CircleReply and appends it to comments in the order received.
	 * Type 2 becomes a fixed picture notice with imageRes set, type 3 keeps the text, and any
	 * other type is still appended as an empty reply. msgType must parse as an integer, or
	 * Integer.valueOf throws NumberFormatException.
	 */
	void showReplies(CirContentResult result) {
		for (CirContentListItem item : (List<CirContentListItem>) result.ccList) {
			CircleReply circleReply = new CircleReply();
			switch (Integer.valueOf(item.msgType)) {
				case 2://图片
					circleReply.content = "发了一张图片。";
					circleReply.nickname = item.nickname;
					circleReply.senderId = item.send_User;
					circleReply.time = CommonUtils.toMonthDayTime(item.submit_time);
					circleReply.imageRes = item.msgResc;
					circleReply.avatar = item.imageAddr;
					circleReply.isImage = false;
					break;
				case 3://文字
					circleReply.content = item.msgContent;
					circleReply.nickname = item.nickname;
					circleReply.senderId = item.send_User;
					circleReply.time = CommonUtils.toMonthDayTime(item.submit_time);
					circleReply.avatar = item.imageAddr;
					circleReply.isImage = false;
					break;
				default:
					break;
			}
			comments.add(circleReply);
		}
		// A new adapter is built and attached only for the first page; later pages refresh the
		// attached adapter.
		if (pageIndex == 1) {
			commentAdapter = new CommentSubjectAdapter(this, comments);
			historyList.setAdapter(commentAdapter);
		}
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Closes the emotion panel and resets the two button icons. For non-blank text it builds a
	 * reply from the stored nickname, avatar and user id and shows it first in the list;
	 * whitespace-only input only shows a toast. The untrimmed text is what gets sent.
	 */
	void sendComment() {
		emotionLayout.setVisibility(View.GONE);
		emotionScroll.setVisibility(View.GONE);
		emojiButton.setImageResource(R.drawable.et_searct_biaoqing);
		collapseButton.setImageResource(R.drawable.et_searct_more);
		if (commentEdit.getText().toString().trim().length() > 0) {
			CircleReply circleReply=new CircleReply();
			circleReply.content=commentEdit.getText().toString();
			circleReply.nickname=AppSettings.getString("nickname","-1");
			circleReply.time=CommonUtils.getShortDateTime();
			circleReply.senderId=AppSettings.getUserId();
			circleReply.avatar=AppSettings.getString("userAvatar","-1");
			circleReply.circleId=circleId;
			circleReply.commentId=commentId;
			// Prepending copies into a new list, so comments points to a new object and the
			// adapter is rebuilt over it. With an empty list, adding to the existing list is
			// enough.
			if(comments.size()>0){
				ArrayList currentReplys=new ArrayList();
				currentReplys.add(circleReply);
				for(int i=0;i<comments.size();i++){
					currentReplys.add(comments.get(i));
				}
				comments=currentReplys;
			}else{
				comments.add(circleReply);
			}
			commentAdapter=new CommentSubjectAdapter(CircleSubjectReviewActivity.this,comments);
			commentAdapter.notifyDataSetChanged();
			historyList.setAdapter(commentAdapter);
			// Clearing the box fires afterTextChanged, which swaps send back to the add button.
			commentEdit.setText("");
			sendMessage(circleReply);
		} else {
			showToastMessage("评论内容不能为空");
		}
	}

	private Button btnSend;
    private TextView headTitleView;
    private ImageButton addButton;
    private ImageButton backButton;
	ImageView headSelectIcon;
	ImageView collapseButton;
	private TextView headerTitle;
	private void sendMessage(CircleReply reply){
		// A picture reply from onActivityResult uploads its saved file, as chat pictures do.
		BaseRequest req;
		// Both request kinds carry the same parameters: the current uid and user id, the content,
		// the type, the topic id as rela_Msg_ID and the circle id as msg_sec.
		if(reply.imageRes!=null){
			FileUploadRequest upload=new FileUploadRequest();
			upload.setFile(ImageLoader.getChatFile(reply.imageRes));
			req=upload;
		}else{
			req=new BaseRequest();
		}
		req.setUrl(ApiUrls.addCircleMessage);
		req.addParam("uid", AppSettings.getUid());
		req.addParam("cc.send_User",AppSettings.getUserId());
		req.addParam("cc.msgContent",reply.content);
		// Text replies are posted as type 3 and picture replies as type 2, the types showReplies
		// renders as text and as a picture, with an empty image parameter.
		req.addParam("cc.msgType",reply.imageRes!=null?"2":"3");
		req.addParam("image","");//图片地址为空
		req.addParam("cc.rela_Msg_ID",reply.commentId);
		req.addParam("cc.msg_sec",reply.circleId);
		
		CircleSubjectReviewCommentTask uploadTask = new CircleSubjectReviewCommentTask(this, req);
		uploadTask.execute();
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 1) {//拍照
				File imgFile = ImageLoader.getRootFile("HeadImage.png");
				CommonUtils.cropImage(instance, Uri.fromFile(imgFile));//进入裁剪
			}
			if (data != null) {
				if (requestCode == 2) {//从相册选择图片
					CommonUtils.cropImage(instance, data.getData());//进入裁剪
				}
				if (requestCode == 3) {//剪切图片
					Bundle extras = data.getExtras();
					if (extras != null){
						// The camera's temporary file is removed once a cropped bitmap arrives.
						ImageLoader.deleteRootFile("HeadImage.png");
						Bitmap photo = extras.getParcelable("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();   
						photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
						// The file name is a timestamp. If saving fails, no reply is added or sent.
						imagePath = CommonUtils.getDateTimeStamp()+".png";
						try {
							CommonUtils.saveBitmap(photo, imagePath);
						} catch (IOException e) {
							e.printStackTrace();
							showToastMessage("图片保存失败");
							return;
						}
						// The picture reply is built like a text reply but with isImage set and
						// imageRes naming the saved file, which sendMessage uploads.
						final CircleReply circleReply=new CircleReply();
						commentEdit.setText("");
						circleReply.isImage=true;
						circleReply.content="发了一张图片。";
						circleReply.nickname=AppSettings.getString("nickname","-1");
						circleReply.time=CommonUtils.getShortDateTime();
						circleReply.senderId=AppSettings.getUserId();
						circleReply.avatar=AppSettings.getString("userAvatar","-1");
						circleReply.imageRes=imagePath;
						circleReply.circleId=circleId;
						circleReply.commentId=commentId;	
						// Prepends the reply the same way sendComment does, replacing comments
						// with a new list when it was non-empty.
						if(comments.size()>0){
							ArrayList currentReplys=new ArrayList();
							currentReplys.add(circleReply);
							for(int i=0;i<comments.size();i++){
								currentReplys.add(comments.get(i));
							}
							comments=currentReplys;
						}else{
							comments.add(circleReply);
						}
						commentAdapter=new CommentSubjectAdapter(CircleSubjectReviewActivity.this,comments);
						commentAdapter.notifyDataSetChanged();
						historyList.setAdapter(commentAdapter);
						sendMessage(circleReply);
					}
					// Runs after every code-3 result with data, whether or not the extras held a
					// bitmap.
					System.gc();//系统回收 
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friends_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Registered for 40000 in onCreate. Returning false leaves the message unconsumed.
	 */
	private Handler.Callback handlerCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	};

	public static void reset() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down finishes with the slide animation and consumes the event; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached for touches that no child view consumed; it resets the collapse icon and hides
		// the emotion panel.
		collapseButton.setImageResource(R.drawable.et_searct_more);
		emotionLayout.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}
}
