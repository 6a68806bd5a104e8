/*
 * Runs a one-to-one chat screen. Stored Message2 records are loaded from LocalDataHelper,
 * converted into ChatMessage items in the shared messages list, and shown by rebuilding a
 * ChatMessageAdapter over that list after each change. Outgoing text, voice and image messages all
 * go through prepareSendInfo, which fills currentInfo, before a DelayedTask sends or uploads them;
 * the voice and image paths then store currentInfo with LocalDataHelper.saveMessage. Voice comes
 * from a VoiceRecorder driven by startRecording, finishRecordAndSend and cancelRecording. Images
 * come from the camera (request 1) or gallery (request 2), pass through CropActivity (request 3),
 * and are copied into the chat file store before upload. The many listener, task and handler
 * objects are each given this activity through their constructors.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.ScrollLayout;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.Message2;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.EmotionPagerAdapter;
import com.beldatro.client.utils.EmotionParser;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.crop.BitmapSaver;
import com.beldatro.crop.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomActivity extends BaseActivity 
{
	int recordState;
	RelativeLayout recordLayout;
	LinearLayout recordWaitLayout;
	ImageView recordImage;
	TextView recordText,recordTime;
	private FrameLayout cLayout ;
	private RelativeLayout headView;
	ProgressBar headProgressBar;
	TextView headText;
	ImageButton speakToggleButton;
	private ImageView cameraModeImage,fileModeImage;
	ImageView expandImage,emojiImage;
	private Button knowButton;
	private ImageButton backButton;
	RelativeLayout inputLayout;
	EditText chatEdit;
	Button speakButton;
	Button pressToTalkButton;
	ListView chatListView;
	String friendId, senderId;
	private TextView friendNameText,addFriendText;
	/**
	 * Static, so the lock acquired through one call to setKeepScreenOn is the one a later
	 * setKeepScreenOn(context, false) releases, whichever instance makes that call.
	 */
	private static PowerManager.WakeLock wakeLock = null;
	int selectedIndex = -1;
	/**
	 * Backs every ChatMessageAdapter built here: history pages are inserted at index 0, and new
	 * outgoing messages are appended at the end.
	 */
	ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	List historyList;
	ChatMessageAdapter chatAdapter = null;
	/**
	 * Last record built by prepareSendInfo; the voice and image paths pass it to
	 * LocalDataHelper.saveMessage right after sending, so it must be refreshed first.
	 */
	Message2 currentInfo = null;
	private AlertDialog  promptDialog;
	boolean flagK = false;
	int maxInputLength = 140;
	private String imageFileName;
	/**
	 * Read by loadMedia to choose between the file stored by name in the ImageLoader chat store
	 * and the recorder file or savedFilePath; both send paths set it to false only after loadMedia
	 * has run, so loadMedia sees its earlier value.
	 */
	boolean useFileCache = false;
	private Bitmap cropBitmap = null;
	/**
	 * Passed to LocalDataHelper.loadChatlist in onCreate to fetch the first page.
	 */
	int pageNo = 1,offset = 0;
	private int pageCount,screenWidth = 0,screenHeight = 0;
	public ArrayList emotionList;
	private GridView emotionGrid;
	ScrollLayout emotionScroll;
	public LinkedHashMap emotionMap;
	/**
	 * Square of 180 dp centred on the screen, filled in by onCreate; e.g. a 1080x1920 screen with
	 * 540 px per edge gives left 270, top 690, right 810, bottom 1230.
	 */
	Rect touchRect = null;
	int unreadCount = 0;
	boolean cancelOnRelease = false;
	/**
	 * Hashtable holding Boolean values per key; it rejects null keys and values with
	 * NullPointerException, and getSpeakingState reports false for keys never set.
	 */
	Map speakingStates = new Hashtable();
	/**
	 * Created in onCreate before any view exists and released in onDestroy; every recording method
	 * assumes it is non-null.
	 */
	android.toolkit.VoiceRecorder voiceRecorder = null;    
	private android.toolkit.TickListener recordListener = new ChatRecordListener(this);
	
	/**
	 * Registered in onCreate under id 20000 through registerHandler.
	 */
	private Handler.Callback timeoutCallback = new ChatRoomHandlerCallback(this);
    public static void noOp(){
    }                                                              
						
	/**
	 * With true, acquires a bright-screen wake lock that, through ON_AFTER_RELEASE, keeps the
	 * screen lit briefly after release; with false, releases it and clears the field, doing
	 * nothing if no lock is held.
	 */
	public static  void setKeepScreenOn(Context context, boolean on) 
	{
		if (on) 
		{
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
			wakeLock.acquire();
		} 
		else 
		{
			if (wakeLock != null) 
			{
				wakeLock.release();
				wakeLock = null;
			}
		}
	}
	
	//截取指定
	private void startCrop(Bitmap bmp)
	{
		// The bitmap is written to TEMPIMG.png and passed by file Uri and as "path". The crop result
		// comes back under request code 3 with a square 300 by 300 aspect.
		File tempFile = BitmapSaver.saveBitmap(this,bmp,"TEMPIMG.png");
		// A failed save leaves no file to crop, so the crop screen is never opened.
		if (tempFile == null)
			return;
		Intent intent = new Intent(this, CropActivity.class);
		Bundle b = new Bundle();
		b.putString("circleCrop","true");
		b.putInt("aspectX",300);
		b.putInt("aspectY",300);
		b.putString("path", tempFile.getAbsolutePath());

		intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
		intent.putExtras(b);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Fills currentInfo for an outgoing message: the friend id from the intent goes into sendUser
	 * and the current user into receiveUser. For example, type 1 with msg.extra "5" gives msgType
	 * "1", audioTime "5" and an empty msgContent; type 3 copies msg.content instead.
	 */
	private void prepareSendInfo(int type, ChatMessage msg, String path)
	{
		currentInfo = new Message2();
		currentInfo.sendUser = getIntent().getExtras().getString("friendid");
		currentInfo.nickname = getIntent().getExtras().getString("nickname");
		currentInfo.age = getIntent().getExtras().getString("age");
		currentInfo.sex = getIntent().getExtras().getString("sex");
		currentInfo.imageAddr = getIntent().getExtras().getString("imageAddr");
		// showMessages takes receiveUser as the sender of isLocal records, so this stored record
		// maps back to the current user when reloaded.
		currentInfo.receiveUser = AppSettings.getUserId();
		currentInfo.msgType = (type + "").trim();
		if (type == 3)
		{
			currentInfo.msgContent = msg.content;
		}
		else
		{
			if (type == 1)
			{
				currentInfo.audioTime = msg.extra;
			}
			currentInfo.msgContent = "";
		}
		currentInfo.msgResource = path;
		currentInfo.submitTime = msg.submitTime;
		currentInfo.avatarAddr = msg.avatarAddr;
		currentInfo.validity = "1";
		currentInfo.id = msg.id;
		// Marks the record as outgoing, which decides how showMessages picks the sender later.
		currentInfo.isLocal = true;
	}

	// Shows the recording overlay if the recorder is idle and could start
	void startRecording()
	{
		// A press while already recording is ignored, so an active recording is never restarted.
		if (!voiceRecorder.isRecording())
		{
			recordLayout.setVisibility(View.VISIBLE);
			// The waiting panel stays up only while start is attempted; success hides it and shows
			// the level image, label and timer, while failure hides the whole overlay and shows an
			// error toast.
			recordWaitLayout.setVisibility(View.VISIBLE);
			if (voiceRecorder.start())
			{
				pressToTalkButton.setFocusable(true);
				pressToTalkButton.setBackgroundResource(R.drawable.anspeak_bg_up);
				recordImage.setVisibility(View.VISIBLE);
				recordText.setVisibility(View.VISIBLE);
				recordTime.setVisibility(View.VISIBLE);
				recordWaitLayout.setVisibility(View.GONE);
			}
			else
			{
				recordLayout.setVisibility(View.GONE);
				recordWaitLayout.setVisibility(View.GONE);
				recordImage.setVisibility(View.GONE);
				showToastMessage("录音异常");
			}
		}
	}

	void cancelRecording()
	{
		// Views are reset before the recorder discards its take, so the overlay closes even if
		// cancel fails.
		resetRecordView();
		voiceRecorder.cancel();
	}

	String getFriendIdExtra()
	{
		// Like the other extra lookups here, this expects the launching intent to carry extras;
		// getExtras() returns null otherwise, and the call then throws.
		return getIntent().getExtras().getString("friendid");
	}

	void updateRecordTime(int seconds)
	{
		// A value of 7 shows " 7” " as the timer text.
		recordTime.setText(" " + seconds + "\u201d");
	}

	void sendText(ChatMessage msg)
	{
		// Text messages are typed 3 and carry their content in currentInfo; unlike voice and
		// image, this path does not call saveMessage here.
		prepareSendInfo(3, msg, null);
		android.toolkit.task.DelayedTask sendTask = new ChatSendTask(this, msg);
		sendTask.enableUiThread();
		sendTask.execute();
	}

	void setSpeakingState(String key, boolean speaking)
	{
		speakingStates.put(key, speaking);
	}

	boolean getSpeakingState(String key)
	{
		Boolean state = (Boolean) speakingStates.get(key);
		return state == null ? false : state.booleanValue();
	}

	// Marks every message whose id contains one of the given ids, then clears the list
	void updateSendFailState(List ids, boolean failed)
	{
		// A null or empty id list changes nothing and posts no UI message.
		if (ids != null && ids.size() > 0)
		{
			for (int i = 0; i < ids.size(); i++)
			{
				for (int j = 0; j < messages.size(); j++)
				{
					try
					{
						// Matching uses contains, so an id "ab" also marks a message with id
						// "xabc"; a failure on one pair is printed and the loop continues.
						if (((ChatMessage) messages.get(j)).id.contains(((String) ids.get(i)).toString()))
						{
							((ChatMessage) messages.get(j)).isSendFail = failed;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			// Message 13 asks uiHandler to refresh once all matches are marked.
			uiHandler.sendEmptyMessage(13);
			if (ids != null && ids.size() > 0)
			{
				// Empties the caller's list, so it arrives empty on any later use.
				ids.clear();
			}
		}
	}

	/**
	 * Closes the overlay, then stops the recorder; only a successful stop produces a message.
	 */
	void finishRecordAndSend()
	{
		resetRecordView();
		if (voiceRecorder.stop())
		{
			long startTime = voiceRecorder.getStartTime();
			// Integer division truncates: a start of 1000 ms and a stop of 1800 ms gives 0 and is
			// rejected as too short, while 2500 ms gives 2.
			long seconds = (voiceRecorder.getStopTime() - startTime) / 1000L;
			if (seconds <= 0L)
			{
				pressToTalkButton.setFocusable(false);
				showToastMessage("录音时间过短");
				// A rejected take's file is deleted so it is never uploaded.
				voiceRecorder.getFile().delete();
			}
			else
			{
				String name = voiceRecorder.getFile().getName();
				android.toolkit.Logger.debug(new Object[]{"sendMegVoice: " + name});
				ChatMessage msg = new ChatMessage();
				msg.msgType = "1";
				msg.isLocal = true;
				// The duration travels in extra; prepareSendInfo copies it into audioTime for type
				// 1.
				msg.extra = "" + (int) seconds;
				msg.fileName = name;
				msg.submitTime = com.beldatro.Tools.CommonUtils.getNowTimestamp();
				msg.senderId = AppSettings.getUserId();
				// The id is an MD5 hash of the current date-time stamp.
				msg.id = android.toolkit.CommonUtils.md5(com.beldatro.Tools.CommonUtils.getDateTimeStamp());
				msg.avatarAddr = AppSettings.getString("userAvatar", null);
				messages.add(msg);
				if (chatAdapter != null)
				{
					chatAdapter = null;
				}
				// A fresh adapter is built over the same list instead of only notifying the old
				// one, and the list scrolls to the newest entry.
				chatAdapter = new ChatMessageAdapter(this, this, messages);
				chatListView.setAdapter(chatAdapter);
				chatListView.setSelection(messages.size() - 1);
				// sendVoice refreshes currentInfo, so saveMessage below stores this voice record.
				sendVoice(msg);
				useFileCache = false;
				if (!useFileCache)
				{
					LocalDataHelper.saveMessage(currentInfo, AppSettings.getUserId());
				}
				chatAdapter.notifyDataSetChanged();
			}
		}
	}

	void updateVolumeImage(int level)
	{
		// Levels map in pairs: 0 gives voice_6 (the idle image resetRecordView sets), 1–2 give
		// voice_0 and so on up to 9–10 giving voice_4; for example, 7 gives voice_3, and any other
		// value, including negative ones, gives voice_5.
		switch (level)
		{
		case 0:
			recordImage.setBackgroundResource(R.drawable.voice_6);
			break;
		case 1:
		case 2:
			recordImage.setBackgroundResource(R.drawable.voice_0);
			break;
		case 3:
		case 4:
			recordImage.setBackgroundResource(R.drawable.voice_1);
			break;
		case 5:
		case 6:
			recordImage.setBackgroundResource(R.drawable.voice_2);
			break;
		case 7:
		case 8:
			recordImage.setBackgroundResource(R.drawable.voice_3);
			break;
		case 9:
		case 10:
			recordImage.setBackgroundResource(R.drawable.voice_4);
			break;
		default:
			recordImage.setBackgroundResource(R.drawable.voice_5);
			break;
		}
	}
							
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled camera, gallery or crop screen does nothing.
		if(resultCode != RESULT_CANCELED)
		{
			// The camera result needs no Intent data because it is read from HeadImage.png in the
			// ImageLoader root; decode errors are swallowed.
			if (requestCode == 1)
			{
				try 
				{
					File sendFile = ImageLoader.getRootFile("HeadImage.png");
					cropBitmap = android.toolkit.CommonUtils.decodeSampledBitmap(sendFile, 900, 900);
				} catch (Exception e) {
				}
				if (cropBitmap != null)
				{
					startCrop(cropBitmap);
				}
			}
			// Gallery and crop results need data; with null data, super.onActivityResult is not
			// called either.
			if (data != null)
			{
				if (requestCode == 2)
				{
					Uri uri = data.getData();
					String urlpath = null;
					String urlpath2 = "";
					// The path comes from the MediaStore DATA column when the query returns a
					// cursor, and from the Uri path when it does not; a null Uri leaves urlpath
					// null, so new File throws, the catch absorbs it, and no crop starts.
					if (uri == null)
					{
						urlpath = null;
					}
					else
					{
						String [] proj={MediaStore.Images.Media.DATA};
						Cursor cursor = managedQuery(uri,proj,null,null,null);
						if (cursor != null)
						{
							int img_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							if (cursor.moveToFirst()) 
							{
								String imgPath = cursor.getString(img_index);
								urlpath2 = imgPath;
							}
						}
						else
						{
							urlpath2=uri.getPath();
						}
						urlpath = urlpath2;
					}
					// Cleared so a failed decode cannot crop a bitmap left from an earlier pick.
					cropBitmap = null;
					try
					{
						File file = new File(urlpath);
						cropBitmap = android.toolkit.CommonUtils.decodeSampledBitmap(file, 900, 900);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (cropBitmap != null)
					{
						startCrop(cropBitmap);
					}
				}
				// The crop screen must return an extras bundle; only then is the camera file
				// removed and an image message of type 2, named after the date-time stamp with
				// ".dpp", built and shown.
				if (requestCode == 3 )
				{
					Bundle b = data.getExtras();
					if (b != null)
					{
						ImageLoader.deleteRootFile("HeadImage.png");						
		    		    imageFileName = com.beldatro.Tools.CommonUtils.getDateTimeStamp() + ".dpp";
		    		    ChatMessage msg = new ChatMessage();
		    		    msg.resource = imageFileName;
		    		    msg.isLocal = true;
		    		    msg.submitTime = com.beldatro.Tools.CommonUtils.getNowTimestamp();
		    		    msg.senderId = AppSettings.getUserId();
		    		    msg.msgType = "2";
		    		    msg.id = android.toolkit.CommonUtils.md5(com.beldatro.Tools.CommonUtils.getDateTimeStamp());
		    		    msg.avatarAddr = AppSettings.getString("userAvatar", null);
		    		    messages.add(msg);
		    		    if (chatAdapter != null)
		    		    {
		    		    	chatAdapter = null;
		    		    }
		    		    chatAdapter = new ChatMessageAdapter(this, this, messages);
		    		    chatListView.setAdapter(chatAdapter);
		    		    chatListView.setSelection(messages.size() - 1);
	    				// The cropped image is read from CROPIMG.png in the cache dir and copied
	    				// to the chat file for imageFileName. savedFilePath is set to that target
	    				// before sendImage, because loadMedia reads it when useFileCache is false.
	    				File tmpFile = new File(getCacheDir() + "/" + "CROPIMG.png");
	    				File sendFile = ImageLoader.getChatFile(imageFileName);
	    				com.beldatro.Tools.CommonUtils.savedFilePath =sendFile.getAbsolutePath();
	    				com.beldatro.client.utils.CommonUtils.copyFile(tmpFile, sendFile, true);
		    		    sendImage(msg);
	    				useFileCache = false;
		    		    if (!useFileCache)
		    		    {
		    		    	LocalDataHelper.saveMessage(currentInfo, AppSettings.getUserId());
		    		    }		    		    
		    		    chatAdapter.notifyDataSetChanged();
		    		    System.gc();
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

									
	
	private void sendImage(ChatMessage msg)
	{    
		// The stored resource name becomes msgResource, and loadMedia picks the file to upload.
		prepareSendInfo(2, msg, msg.resource);
		loadMedia(true, msg);
    }	
	
	void sendVoice(ChatMessage msg)
	{
		prepareSendInfo(1, msg, msg.fileName);
		loadMedia(false, msg);
	}
	
	/**
	 * Selects the upload file: for images, either the chat-store file named by msg.resource (also
	 * written to savedFilePath) or the existing savedFilePath; for voice, either the chat-store
	 * file named by msg.fileName or the recorder's current file. It then runs ChatUploadTask with
	 * the UI thread enabled.
	 */
	private void loadMedia(boolean isImage, ChatMessage msg)
	{
		File sendFile = null;
		if (isImage)
		{
			if(useFileCache)
			{
				sendFile = ImageLoader.getChatFile(msg.resource);
				com.beldatro.Tools.CommonUtils.savedFilePath =
						sendFile.getAbsolutePath();
			}
			else
			{
				sendFile = new File(com.beldatro.Tools.CommonUtils.savedFilePath);
			}
		}
		else
		{
			if (useFileCache)
			{
				sendFile = ImageLoader.getChatFile(msg.fileName);
			}
			else
			{
				sendFile = voiceRecorder.getFile();
			}
		}
		android.toolkit.task.DelayedTask uploadTask = new ChatUploadTask(this, msg,
				isImage, sendFile);
		uploadTask.enableUiThread();
		uploadTask.execute();
	}
	
	void showMessages(List messageList)
	{		
		// Marks the conversation read before converting. A null record returns early, leaving any
		// records already added in messages but not shown until the adapter is next rebuilt.
		LocalDataHelper.resetReadState(AppSettings.getUserId(), friendId);
		Iterator it = messageList.iterator();
		while (true)
		{
			if(it.hasNext())
			{
				Message2 h = (Message2) it.next();
				if(h == null)
				{
					return;
				}
				ChatMessage msg = new ChatMessage();
				if (h.isLocal)
				{
					// Outgoing records store the current user as receiveUser (see
					// prepareSendInfo), so that field names the sender here.
					senderId = h.receiveUser;
				}
				else
				{
					senderId = h.sendUser;
				}
				// A non-numeric msgType throws NumberFormatException; a numeric type not listed
				// adds a ChatMessage with no fields copied.
				switch (Integer.valueOf(h.msgType))
				{
				case 1:
					msg.submitTime = h.submitTime;
					msg.fileName = h.msgResource;
					msg.id = h.id;
					msg.extra = h.audioTime;
					msg.msgType = "1";
					msg.isLocal = h.isLocal;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				case 2:
					msg.submitTime = h.submitTime;
					msg.id = h.id;
					msg.resource = h.msgResource;
					msg.isLocal = h.isLocal;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.msgType = "2";
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				case 3:
					msg.submitTime = h.submitTime;
					msg.content = h.msgContent;
					msg.id = h.id;
					msg.isLocal = h.isLocal;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.msgType = "3";
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				case 10:
					// Type 10 is always shown as incoming, with a fixed label in extra and both
					// resource and content kept.
					msg.submitTime = h.submitTime;
					msg.id = h.id;
					msg.resource = h.msgResource;
					msg.content = h.msgContent;
					msg.isLocal = false;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.msgType = "10";
					msg.extra = "赠送礼物提示";
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				}
				messages.add(msg);
			}
			else
			{
				if(chatAdapter != null)
				{
					chatAdapter = null;
				}
				chatAdapter = new ChatMessageAdapter(this, this, messages);
				chatListView.setAdapter(chatAdapter);
				// The list has one header view at position 0, so position messages.size() is the
				// last message.
				chatListView.setSelection(messages.size());
				chatAdapter.notifyDataSetChanged();
				return;
			}
		}
	}

	// Puts older messages in front of the current ones and keeps the view on the first new one
	void showHistoryMessages(List messageList)
	{
		// Same conversion as showMessages, but results collect in olderMessages and go in front of
		// the existing list.
		LocalDataHelper.resetReadState(AppSettings.getUserId(), friendId);
		ArrayList olderMessages = new ArrayList();
		Iterator it = messageList.iterator();
		while (true)
		{
			if(it.hasNext())
			{
				Message2 h = (Message2) it.next();
				if(h == null)
				{
					return;
				}
				ChatMessage msg = new ChatMessage();
				if (h.isLocal)
				{
					senderId = h.receiveUser;
				}
				else
				{
					senderId = h.sendUser;
				}
				switch (Integer.valueOf(h.msgType))
				{
				case 1:
					msg.submitTime = h.submitTime;
					msg.fileName = h.msgResource;
					msg.id = h.id;
					msg.extra = h.audioTime;
					msg.msgType = "1";
					msg.isLocal = h.isLocal;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				case 2:
					msg.submitTime = h.submitTime;
					msg.id = h.id;
					msg.resource = h.msgResource;
					msg.isLocal = h.isLocal;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.msgType = "2";
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				case 3:
					msg.submitTime = h.submitTime;
					msg.content = h.msgContent;
					msg.id = h.id;
					msg.isLocal = h.isLocal;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.msgType = "3";
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				case 10:
					msg.submitTime = h.submitTime;
					msg.id = h.id;
					msg.resource = h.msgResource;
					msg.content = h.msgContent;
					msg.isLocal = false;
					msg.isSendFail = h.isSendFail;
					msg.avatarAddr = h.avatarAddr;
					msg.msgType = "10";
					msg.extra = "赠送礼物提示";
					msg.senderId = senderId;
					msg.isMine = h.isMine;
					msg.unreadCount = h.unreadCount;
					break;
				}
				olderMessages.add(msg);
			}
			else
			{
				messages.addAll(0, olderMessages);
				if(chatAdapter != null)
				{
					chatAdapter = null;
				}
				chatAdapter = new ChatMessageAdapter(this, this, messages);
				chatListView.setAdapter(chatAdapter);
				// With the header at position 0, position n is the last of the n prepended
				// messages; for example, 20 older records keep the view on the 20th, right above
				// the earlier top.
				chatListView.setSelection(olderMessages.size());
				chatAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
								
	/**
	 * Splits emotionList into pages of 28 icons at 7 columns; for example, 60 icons gives 60/28 ≈
	 * 2.14, rounded up to 3 pages. Old pages are removed only if a grid was built before, and each
	 * page's adapter gets its page index.
	 */
	private void buildEmotionGrids()
	{
		float resultSize = (float) emotionList.size() / 28;
		pageCount = (int) Math.ceil(resultSize);
		if (emotionGrid != null) 
		{
			emotionScroll.removeAllViews();
		}
		for (int i = 0; i < pageCount; i++) 
		{
			emotionGrid = new GridView(ChatRoomActivity.this
					.getApplicationContext());
			emotionGrid.setAdapter(new EmotionPagerAdapter(
					ChatRoomActivity.this, emotionList, i));
			emotionGrid.setNumColumns(7);
			emotionGrid.setHorizontalSpacing(8);
			emotionGrid.setVerticalSpacing(5);
			emotionGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			emotionGrid.setOnItemClickListener(gridItemClickListener);
			emotionGrid.setVerticalScrollBarEnabled(false);
			emotionScroll.addView(emotionGrid);
		}
	}

	/**
	 * Field initialisers run before onCreate, so this listener exists when buildEmotionGrids
	 * attaches it.
	 */
	public AdapterView.OnItemClickListener gridItemClickListener = new EmojiItemClickListener(this);
															

	/**
	 * Receives message 13 from updateSendFailState.
	 */
	Handler uiHandler = new ChatMessageHandler(this);

	/**
	 * Restores the idle recording visuals; used before both stopping and cancelling, and voice_6
	 * matches level 0.
	 */
	final void resetRecordView()
	{
		recordLayout.setVisibility(View.GONE);
		recordWaitLayout.setVisibility(View.GONE);
		recordImage.setVisibility(View.GONE);
		recordText.setVisibility(View.GONE);
		recordTime.setVisibility(View.GONE);
		recordImage.setBackgroundResource(R.drawable.voice_6);
		pressToTalkButton.setBackgroundResource(R.drawable.anspeak_bg);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{		
		//返回按钮
		case R.id.friends_back:
			// The keyboard is hidden and the slide-out animation set after finish(), which still
			// apply as the activity closes.
			this.finish();
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
			hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			ChatRoomActivity.this.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
			
		// Tapping the chat area hides the keyboard and the emotion panel and drops focus from the
		// input.
		case R.id.c_layout:
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
			hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			emotionScroll.setVisibility(View.GONE);
			chatEdit.clearFocus();
			break;
			
		case R.id.chat_know_btn:
			promptDialog.cancel();
			break;
			
		//添加好友
		case R.id.friends_tianjia:
		{
			// Audio playback is stopped before leaving for the friend screen.
			pendingTask.stop();
			try
			{
				// When opened from the friend page, finishing returns there; the break exits the
				// switch. A missing extra throws, the catch ignores it, and FriendInfoActivity is
				// started with request 11.
				if(getIntent().getExtras().getString("friendsInfoFlag").equals("fromfriendPage"))
				{
					this.finish();
					break;
				}
			}
			catch (Exception e)
			{
			}
				Bundle friendInfoFromChatroomBundle =new Bundle();
				friendInfoFromChatroomBundle.putString("fromChatRoom", "fromChatRoom");
				friendInfoFromChatroomBundle.putString("friendid",getIntent().getExtras().getString("friendid"));
				friendInfoFromChatroomBundle.putString("nickname", getIntent().getExtras().getString("nickname"));
				startActivityForResultClearTop(FriendInfoActivity.class, friendInfoFromChatroomBundle, 11);
				break;
		}
			
		default:
			break;
		}
	}
											
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// 180 dp converted to pixels is the side of touchRect; the bounds centre it using the
		// screen size read just above.
		int edge = CommonUtils.dpToPx(this, 180.0f);
		int left =  (screenWidth - edge)/2;
		int top = (screenHeight - edge)/2;
		int right = screenWidth / 2 + edge / 2;
		int bottom = edge / 2 + screenHeight / 2;
		touchRect = new Rect(left, top,  right, bottom);
		registerHandler(20000, timeoutCallback);
		android.toolkit.Logger.debug(new Object[]{"get Audio Service"});
		// The recorder and its tick listener are set up before the layout, so recording methods
		// can rely on them.
		voiceRecorder = new android.toolkit.VoiceRecorder();
		voiceRecorder.setTickListener(recordListener);
		android.toolkit.Logger.debug(new Object[]{"get Audio Service End"});

		if (savedInstanceState != null) 
		{
			// This restored id is replaced by the intent's "friendid" extra later in onCreate.
			friendId = savedInstanceState.getString("mFriendid");
		}
		setContentView(R.layout.chatroom);
		recordLayout = (RelativeLayout) this.findViewById(R.id.record_layout);
		inputLayout = (RelativeLayout) findViewById(R.id.linearLayout1);
		recordWaitLayout = (LinearLayout) this.findViewById(R.id.record_wait);
		recordImage = (ImageView) this.findViewById(R.id.record_img);
		recordText = (TextView) this.findViewById(R.id.record_text);
		recordTime = (TextView) this.findViewById(R.id.record_time);
		cameraModeImage = (ImageView) this.findViewById(R.id.mode_paizhao_btn);
		fileModeImage = (ImageView) this.findViewById(R.id.mode_wenjian_btn);
		//收起+表情符号按钮
		expandImage = (ImageView) this.findViewById(R.id.etSearch_shouqi);
		emojiImage = (ImageView) this.findViewById(R.id.etSearch_biaoqing);
		backButton = (ImageButton) this.findViewById(R.id.friends_back);
		speakToggleButton = (ImageButton) this.findViewById(R.id.etSearch_speak_tu);
		friendNameText = (TextView) this.findViewById(R.id.chat_room_friend_name_tv);
		addFriendText = (TextView) this.findViewById(R.id.friends_tianjia);
		chatListView = (ListView) this.findViewById(R.id.chat_history_lv);
		cLayout = (FrameLayout) this.findViewById(R.id.c_layout);
		speakButton = (Button) this.findViewById(R.id.etSearch_speak);
		pressToTalkButton = (Button) this.findViewById(R.id.chat_edit_anzhu);
		chatEdit = (EditText) this.findViewById(R.id.chat_edit);
		emotionScroll = (ScrollLayout) this.findViewById(R.id.scr);
		headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.listview_head, null);
		headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progress);
		headProgressBar.setVisibility(View.GONE);
		headText = (TextView) headView.findViewById(R.id.head_text);
		headText.setVisibility(View.GONE);
		// The header takes list position 0, which the setSelection calls in showMessages and
		// showHistoryMessages account for.
		chatListView.addHeaderView(headView);
		speakButton.setVisibility(View.GONE);
		pressToTalkButton.setVisibility(View.GONE);
		inputLayout.setVisibility(View.GONE);
		speakToggleButton.setVisibility(View.VISIBLE);
		emotionScroll.setVisibility(View.GONE);
		chatListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		friendId = getIntent().getExtras().getString("friendid");
		EmotionParser.getInstance();
		emotionList = EmotionParser.getEmotionIcons();
		EmotionParser.getInstance();
		emotionMap = EmotionParser.getEmotionMap();
		// Loads the first page (pageNo 1, offset 0) and marks it read via showMessages.
		showMessages(LocalDataHelper.loadChatlist(
				AppSettings.getUserId(), friendId, pageNo, offset));
		// The tip dialog appears only while the static flag is true; clearing it after showing
		// makes later chat screens skip it unless something sets it again.
		if(CommonUtils.enableLogging)
		{
			promptDialog = new AlertDialog.Builder(this).create();
			LayoutInflater chatLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = chatLayoutInflater.inflate(R.layout.chat_prompt_dialog, null);
			promptDialog.setView(view);
			promptDialog.show();
			// Setting the content after show() lets the know button be found and bound to onClick,
			// which cancels the dialog.
			promptDialog.setContentView(R.layout.chat_prompt_dialog);
			knowButton = (Button) promptDialog.findViewById(R.id.chat_know_btn);
			knowButton.setOnClickListener(this);
			CommonUtils.enableLogging=false;
		}
		friendNameText.setText(getIntent().getExtras().getString("nickname"));
		emotionScroll.setEmotionAdapter(new EmojiInsertListener(this));
		// The emotion panel gets a fixed 187 dp height before its pages are built.
		emotionScroll.getLayoutParams().height = CommonUtils.dpToPx(getApplicationContext(), 187.0f);
		// Requires emotionList, loaded above from EmotionParser.
		buildEmotionGrids();
		addFriendText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cLayout.setOnClickListener(this);
		// Each view gets its own ChatClickListener instance.
		expandImage.setOnClickListener(new ChatClickListener(this));
		emojiImage.setOnClickListener(new ChatClickListener(this));
		chatEdit.setOnClickListener(new ChatClickListener(this));
		chatEdit.setOnTouchListener(new ChatClickListener(this));
		speakButton.setOnClickListener(new ChatClickListener(this));
		speakToggleButton.setOnClickListener(new ChatClickListener(this));
		pressToTalkButton.setOnTouchListener(new ChatClickListener(this));
		cameraModeImage.setOnClickListener(new ChatClickListener(this));
		fileModeImage.setOnClickListener(new ChatClickListener(this));
		chatEdit.setOnFocusChangeListener(new ChatFocusListener(this));
		chatEdit.addTextChangedListener(new ChatTextWatcher(this));
		emotionScroll.setPageListener(new ChatRoomRefreshListener(this));
		chatListView.setOnItemClickListener(new ChatItemClickListener(this));
		chatListView.setOnScrollListener(new ChatScrollListener(this));
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();		
		// Frees the recorder and the audio player; currentInfo is cleared last.
		voiceRecorder.release();
		pendingTask.release();
		if(currentInfo!=null)
		{
			currentInfo = null;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back hides the keyboard, closes with the slide animation and consumes the key, so the
		// default handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK	&& event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
			hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			this.finish();
			this.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean scrollToBottom = true;										
	@Override
	protected void onResume() 
	{
		super.onResume();
		android.toolkit.HandlerHub.sendEmptyMessage(20005);
		// Paired with onStop, which clears the push id, so it names this friend only while the
		// screen is in use.
		AppSettings.setPushId(friendId);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putString("mFriendid", friendId);
	}
													
	@Override
	protected void onStop() 
	{
		super.onStop();
		AppSettings.setPushId(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// A touch that reaches the activity collapses the expanded input panel and resets its
		// toggle icon.
		expandImage.setImageResource(R.drawable.et_searct_more);
		inputLayout.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}
	
	/**
	 * Created at construction; stopped before opening friend info and released in onDestroy.
	 */
	AudioPlayer pendingTask = new AudioPlayer(this);
	
	int lastPosition = -1;
}
