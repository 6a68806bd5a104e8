/*
 * Builds a user's chat-list data from the lateFriendList2 table, which has user_id, send_User and
 * msgCount columns, and from the chat table. Every method binds userId to a user_id placeholder,
 * so rows stored for other users never mix in. Each method opens a cursor on the shared
 * LocationDbHelper and closes it in finally.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;
import android.database.SQLException;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.Message2;

import java.util.ArrayList;
import java.util.List;

public final class ChatListDao {
	/**
	 * Returns the msgCount of the first row matching this user and sender, or 0 when no row
	 * matches or the query fails.
	 */
	public static int findMsgCount(String msgFrom, String userId) {
		Cursor localCursor = null;
		int msgCount = 0;
		try {
			String sql = "select msgCount from lateFriendList2" +
					" where user_id=? and send_User=?";
			localCursor = LocationDbHelper.getInstance().rawQuery(sql, 
					new String[]{userId, msgFrom});
			if(localCursor.moveToFirst()) {
				msgCount = localCursor.getInt(0);
			}
		}catch(Exception e){
			Logger.error(e);
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return msgCount;
	}
	
	/**
	 * Each lateFriendList2 row of the user yields one Message2, whether or not a chat row joins
	 * it, because the join is a left join.
	 */
	@SuppressWarnings("rawtypes")
	public static List loadChatList(String userId) {
		Cursor localCursor = null;
		List data = new ArrayList();
		try {
			StringBuilder sb = new StringBuilder();
			// The inner query sorts the user's chat rows by _ID and groups them by send_User,
			// giving one chat row per sender for the join; SQLite fills the ungrouped columns from
			// a row within each group. The outer sort puts the highest ch._ID first and rows with
			// no joined chat last, since SQLite orders NULL below every value.
			sb.append("select ch.msgContent,ch.msgType,ch.msgResc,ch.submit_time,ch.valid,ch.id,ch.isLocal,ch.avatarAddr,ch.audiotime,ch.isSendFail,ch.isRead,lf.nickname,lf.remarks,lf.age,lf.sex,lf.msgCount,lf.send_User,lf.reci_User,lf.imageAddr from lateFriendList2 lf ")
					.append("left join (select * from (select * from chat where user_id=? order by _ID asc) lateFriendList2 group by send_User) ch on lf.send_User=ch.send_User ")
					.append("where lf.user_id=? order by ch._ID desc");
			localCursor = LocationDbHelper.getInstance().rawQuery(sb.toString(), 
					new String[]{userId, userId});
					
			while(localCursor.moveToNext()) {
				Message2 message = new Message2();
				String sUser = localCursor.getString(localCursor
						.getColumnIndex("send_User"));
				String rUser = localCursor.getString(localCursor
						.getColumnIndex("reci_User"));
				String msgType = localCursor.getString(localCursor
						.getColumnIndex("msgType"));
				String msgContent = localCursor.getString(localCursor
						.getColumnIndex("msgContent"));
				String msgResc = localCursor.getString(localCursor
						.getColumnIndex("msgResc"));
				String submitTime = localCursor.getString(localCursor
						.getColumnIndex("submit_time"));
				String isLocal = localCursor.getString(localCursor
						.getColumnIndex("isLocal"));
				int msgCount = localCursor.getInt(localCursor
						.getColumnIndex("msgCount"));
				String nickname = localCursor.getString(localCursor
						.getColumnIndex("nickname"));
				String remarks = localCursor.getString(localCursor
						.getColumnIndex("remarks"));
				String age = localCursor.getString(localCursor
						.getColumnIndex("age"));
				String sex = localCursor.getString(localCursor
						.getColumnIndex("sex"));
				String avatarAddr = localCursor.getString(localCursor
						.getColumnIndex("imageAddr"));
				
				message.sendUser = sUser;
				message.receiveUser = rUser;
				// rows without a joined chat message fall back to type "4"
				if(msgType == null)
					message.msgType = "4";
				else 
					message.msgType = msgType;
				if(msgContent != null)
					message.msgContent = msgContent;
				if(msgResc != null)
					message.msgResource = msgResc;
				if(submitTime != null)
					message.submitTime = submitTime;
				// A null isLocal is taken to mean that no chat row was joined, and it sets
				// isRead (shown as an empty row). Boolean.valueOf gives true only for the text "true".
				if(isLocal != null) 
					message.isLocal = Boolean.valueOf(isLocal);
				else
					message.isRead = true;
				// The unread count travels in the status field of Message2.
				message.status = msgCount;
				message.nickname = nickname;
				if(remarks != null)
					message.remarks = remarks;
				message.age = age;
				message.sex = sex;
				if(avatarAddr != null)
					message.avatarAddr = avatarAddr;
				data.add(message);
			}
		}catch(SQLException e) {
			// Only SQLException is caught here, so any other runtime exception leaves the method
			// after the cursor has been closed.
			Logger.error(e);
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return data;
	}
	
	/**
	 * Adds up msgCount over all of the user's lateFriendList2 rows; for example, rows holding 2, 0
	 * and 5 give 7. Returns 0 when the user has no rows or the query fails. The return inside try
	 * still runs the finally block.
	 */
	public static int sumMsgCount(String userId) {
		Cursor localCursor = null;
		try {
			localCursor = LocationDbHelper.getInstance().queryWhere("lateFriendList2", 
					"user_id=?", userId);
			int total = 0;
			while(localCursor.moveToNext()) {
				int msgCount = localCursor.getInt(localCursor.getColumnIndex("msgCount"));
				total += msgCount;
			}
			return total;
		}catch(Exception e) {
			Logger.error(e);
		}finally{
			CommonUtils.closeCursor(localCursor);
		}
		return 0;
	}
	
	/**
	 * Lists the send_User value of each of the user's lateFriendList2 rows, in the order the query
	 * returns them, and returns an empty list on failure.
	 */
	@SuppressWarnings("rawtypes")
	public static List listLatestSenders(String userId) {
		List users = new ArrayList();
		Cursor localCursor = null;
		try {
			localCursor = LocationDbHelper.getInstance()
				.rawQuery("select send_User from lateFriendList2 where user_id=?", new String[]{userId});
			while(localCursor.moveToNext()) {
				String user = localCursor.getString(0);
				users.add(user);
			}
		}catch(Exception e){
			Logger.error(e);
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return users;
	}
	
}
