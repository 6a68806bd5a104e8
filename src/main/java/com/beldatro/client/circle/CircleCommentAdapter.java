/*
 * Binds a list of CircleComment topics into comment_item rows, each with a header line, an
 * optional topic image, an avatar and up to three reply slots. getView inflates a row only when
 * none is recycled and caches its views in a CircleCommentViewHolder tag. It then rebinds every
 * field and visibility, because recycled rows keep old state. Sender names use the current user's
 * remark for a friend and fall back to the nickname. Each bind attaches fresh click listeners that
 * carry the row position; they read items again at click time to open an image viewer or a profile
 * page.
 */
package com.beldatro.client.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.cache.FriendDao;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.ArrayList;

/** Defines state view adapter class */
public final class CircleCommentAdapter extends BaseAdapter {
	/**
	 * The constructor keeps the caller's list itself, not a copy, and swaps a null argument for an
	 * empty list so getCount never sees null.
	 */
	public ArrayList items = null;
	public Activity activity;
	private LayoutInflater inflater;

	public CircleCommentAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		if (items == null) {
			this.items = new ArrayList();
		} else {
			this.items = items;
		}
		try {
			this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {
		CircleCommentViewHolder holder = null;
		if (contentView == null) {
			holder = new CircleCommentViewHolder(this);
			contentView = inflater.inflate(R.layout.comment_item, null);
			// Each reply field gets three slots, one per reply row in the layout; lines holds the
			// two dividers that the reply loop shows for the second and third replies.
			holder.contentLayouts = new  RelativeLayout[3];
			holder.headImages = new ImageView[3];
			holder.nameViews = new  TextView[3];
			holder.timeViews = new TextView[3];
			holder.contentViews = new TextView[3];
			holder.images =  new ImageView[3];
			holder.lines =  new ImageView[2];
			holder.commentLayout=(LinearLayout) contentView.findViewById(R.id.linear_layout);
			holder.contentLayouts[0] = (RelativeLayout) contentView.findViewById(R.id.content_comment_relative);
			holder.contentLayouts[1] = (RelativeLayout) contentView.findViewById(R.id.content_comment_relative0);
			holder.contentLayouts[2] = (RelativeLayout) contentView.findViewById(R.id.content_comment_relative1);
			holder.headImages[0]=(ImageView) contentView
					.findViewById(R.id.circle_comment_head);
			holder.headImages[1]=(ImageView) contentView
					.findViewById(R.id.circle_comment_head0);
			holder.headImages[2]=(ImageView) contentView
					.findViewById(R.id.circle_comment_head1);
			holder.nameViews[0]=(TextView) contentView
					.findViewById(R.id.circle_comment_name);
			holder.nameViews[1]=(TextView) contentView
					.findViewById(R.id.circle_comment_name0);
			holder.nameViews[2]=(TextView) contentView
					.findViewById(R.id.circle_comment_name1);
			holder.timeViews[0]=(TextView) contentView
					.findViewById(R.id.circle_comment_time);
			holder.timeViews[1]=(TextView) contentView
					.findViewById(R.id.circle_comment_time0);
			holder.timeViews[2]=(TextView) contentView
					.findViewById(R.id.circle_comment_time1);			
			holder.contentViews[0]=(TextView) contentView
					.findViewById(R.id.circle_comment_content);
			holder.contentViews[1]=(TextView) contentView
			.findViewById(R.id.circle_comment_content0);
			holder.contentViews[2]=(TextView) contentView
			.findViewById(R.id.circle_comment_content1);
			holder.images[0]=(ImageView) contentView
					.findViewById(R.id.circle_comment_image);
			holder.images[1]=(ImageView) contentView
					.findViewById(R.id.circle_comment_image0);
			holder.images[2]=(ImageView) contentView
					.findViewById(R.id.circle_comment_image1);
			holder.lines[0]=(ImageView) contentView.findViewById(R.id.comment_line0);
			holder.lines[1]=(ImageView) contentView.findViewById(R.id.comment_line1);
			holder.userName = (TextView) contentView
					.findViewById(R.id.circle_user_tv);
			holder.time=(TextView) contentView
					.findViewById(R.id.circle_user_time);
			holder.stateImage = (ImageView) contentView
					.findViewById(R.id.circle_state_iv);
			holder.headImage = (ImageView) contentView
					.findViewById(R.id.circle_head_comment);
			contentView.setTag(holder);
		} else {
			holder = (CircleCommentViewHolder) contentView.getTag();
		}
		// The comment id is stored under R.id.tag1 on every bind, so on a recycled row it follows
		// the item now shown.
		contentView.setTag(R.id.tag1,((CircleComment) items.get(position)).id);
		holder.time.setText(CommonUtils.toMonthDayTime(((CircleComment) items.get(position)).time));
		// Header text is "<name> : <content>" with content trimmed; for a friend of the current
		// user a non-empty remark replaces the nickname, e.g. empty remark, nickname "A " and
		// content " hi" give "A : hi".
		if (LocalDataHelper.isExsitFriendItem(((CircleComment) items.get(position)).senderId,AppSettings.getUserId())) {
			String FriendName = FriendDao.loadRemarks(((CircleComment) items.get(position)).senderId, AppSettings.getUserId());			
			if(TextUtils.isEmpty(FriendName)){
				FriendName= ((CircleComment) items.get(position)).nickname.trim()+" : "+((CircleComment) items.get(position)).content.trim();
			}else{
				FriendName=FriendName+" : "+((CircleComment) items.get(position)).content.trim();
		    }
			CommonUtils.setTextWithEmoji(activity, FriendName, holder.userName);
		} else {
			String FriendName= ((CircleComment) items.get(position)).nickname.trim()+" : "+((CircleComment) items.get(position)).content.trim();
			CommonUtils.setTextWithEmoji(activity, FriendName, holder.userName);
		}		
		//加载回复内容
		if (((CircleComment) items.get(position)).replies!=null&&((CircleComment) items.get(position)).replies.size()>0) {
			 // The row only has three reply slots. When four or more replies are present, the
			 // oldest ones are removed from the model itself until three remain.
			 while(((CircleComment) items.get(position)).replies.size()>=4){
				 ((CircleComment) items.get(position)).replies.remove(0);
			 }
			if(((CircleComment) items.get(position)).replies.size()<4&&((CircleComment) items.get(position)).replies!=null){
				// After the trimming above at most three replies remain, so i stays inside the
				// three-slot arrays; each pass fills slot i with the content, the name plus " :"
				// (friend remark preferred), the time, the avatar and any image.
				for(int i=0;i<((CircleComment) items.get(position)).replies.size();i++){
					//绑定回复内容
					String commentContent=((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).content.trim();
		        CommonUtils.setTextWithEmoji(activity,commentContent,holder.contentViews[i]);
					//绑定回复人
					if (LocalDataHelper.isExsitFriendItem(((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).senderId,AppSettings
							.getUserId())) {
						String FriendName = FriendDao.loadRemarks(
								((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).senderId, AppSettings.getUserId());
						if(TextUtils.isEmpty(FriendName)){
							FriendName= ((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).nickname+" :";
						}else{
							FriendName=FriendName+" :";
					    }
						holder.nameViews[i].setText(FriendName);
					} else {
						holder.nameViews[i].setText(((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).nickname+" :");
					}
					holder.timeViews[i].setText(CommonUtils.toMonthDayTime(((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).time));
					//获取回复人头像
					ImageLoader.displayImage(holder.headImages[i], ((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).avatar);
					android.toolkit.Logger.debug(new Object[]{"circle:"+((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).avatar});
					//获取回复图片
					if(!TextUtils.isEmpty(((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).imageRes)){
						String imageUrl = ((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).imageRes;
						// A reply image flagged isLocal is decoded at once from the chat file for
						// imageRes; otherwise ImageLoader loads it from the same string.
						if(((CircleReply) ((CircleComment) items.get(position)).replies.get(i)).isLocal){
							holder.images[i].setImageBitmap(BitmapFactory.decodeFile(ImageLoader.getChatFile(imageUrl).getAbsolutePath()));
						}else{
							ImageLoader.displayImage(holder.images[i], imageUrl);
						}
						holder.images[i].setVisibility( View.VISIBLE);
					}else{
						// Hidden when the reply has no image, so a recycled row does not show the
						// last item's picture.
						holder.images[i].setVisibility(View.GONE);
					}
					holder.commentLayout.setVisibility(View.VISIBLE);
					holder.contentLayouts[i].setVisibility(View.VISIBLE);
					if(i==1){
						holder.contentLayouts[2].setVisibility(View.GONE);
						holder.lines[0].setVisibility(View.VISIBLE);
					}else{
					    if(i==2){
						   holder.lines[0].setVisibility(View.VISIBLE);
						   holder.lines[1].setVisibility(View.VISIBLE);
					}else{
							holder.contentLayouts[1].setVisibility(View.GONE);
							holder.contentLayouts[2].setVisibility(View.GONE);
							holder.lines[0].setVisibility(View.GONE);
							holder.lines[1].setVisibility(View.GONE);
					    }
					}				
				}
			}else{
				holder.commentLayout.setVisibility(View.GONE);
				holder.contentLayouts[0].setVisibility(View.GONE);
				holder.contentLayouts[1].setVisibility(View.GONE);
				holder.contentLayouts[2].setVisibility(View.GONE);
			}
		}else{
			// With no replies the whole reply area and all three slots are hidden, which also
			// clears a recycled row's old replies.
			holder.commentLayout.setVisibility(View.GONE);
			holder.contentLayouts[0].setVisibility(View.GONE);
			holder.contentLayouts[1].setVisibility(View.GONE);
			holder.contentLayouts[2].setVisibility(View.GONE);
		}		
		//加载主题图片
		if (!TextUtils.isEmpty(((CircleComment) items.get(position)).imageRes)) {
			String imageUrl=((CircleComment) items.get(position)).imageRes;
			// The topic image uses the same local-or-remote split as reply images, and the view is
			// hidden when imageRes is empty.
			if(((CircleComment) items.get(position)).isLocal){
				holder.stateImage.setImageBitmap(BitmapFactory.decodeFile(ImageLoader.getChatFile(imageUrl).getAbsolutePath()));
			}else{
				ImageLoader.displayImage(holder.stateImage, imageUrl);
			}			
			holder.stateImage.setVisibility(View.VISIBLE);
		} else {
			holder.stateImage.setVisibility(View.GONE);
		}
		//加载主题头像
		ImageLoader.displayImage(holder.headImage, ((CircleComment) items.get(position)).avatar);
		//绑定主题图片点击事件
		holder.stateImage.setOnClickListener(new CircleStateImageClickListener(this,position));	
		//绑定回复图片点击事件
		holder.images[0].setOnClickListener(new CircleCommentFirstImageClickListener(this,position));
		// Listeners are rebuilt on every bind with this position, so a recycled row never keeps
		// the previous item's index; each reply listener reads its fixed reply index only when
		// clicked.
		holder.images[1].setOnClickListener(new CircleCommentSecondImageClickListener(this,position));
		holder.images[2].setOnClickListener(new CircleCommentThirdImageClickListener(this,position));
		//绑定主题头像点击事件
		holder.headImage.setOnClickListener(new CircleHeadClickListener(this,position));
		return contentView;
	}	
}
