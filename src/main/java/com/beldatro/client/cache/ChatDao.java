/*
 * Reads chat history for one conversation from the local SQLite chat table and turns each row into
 * a Message2. queryMessages pages through rows by _ID, twenty at a time, and gets each message's
 * avatar from resolveAvatarAddr. That method prefers the friend's avatar photo for local messages
 * and otherwise falls back to the most recent chat avatar from queryAvatarAddr. queryLocalMessages
 * instead sizes its window from ChatListDao.findMsgCount and takes avatars straight from each row.
 * Every query binds friendId to user_id and userId to send_User, and each cursor is closed in a
 * finally block.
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

public final class ChatDao {

	/**
	 * Returns an empty list rather than null when nothing matches or a SQLException is thrown part
	 * way.
	 */
	public static List queryMessages(String friendId, String userId, int index, int lastSubmitTime) {
		List list = new ArrayList();
		Cursor cursor = null;
		String sql = null;
		String picAddr = null;
		// An index of zero or below is treated as page 1.
		int page = index <= 0 ? 1 : index; // 页码
		// Row offset for the page: index 3 gives page 3 and offset (3 - 1) * 20 = 40, so rows 41
		// to 60 counting back from the newest.
		int limit = (page - 1) * 20;
		try {
			// A non-zero lastSubmitTime is used as an exclusive upper bound on _ID, so only rows
			// with a smaller _ID are paged; zero pages over the whole conversation.
			if (lastSubmitTime != 0) {
				// The inner query takes the newest page in descending _ID order, and the outer
				// query sorts it back to ascending so the page reads oldest first.
				sql = "select * from ("
						+ "select * from chat where user_id=? and send_User=? and _ID<? order by _ID desc limit ?,?"
						+ ") order by _ID";

				cursor = LocationDbHelper.getInstance().rawQuery(sql,
						new String[] { friendId, userId, String.valueOf(lastSubmitTime), String.valueOf(limit),
								String.valueOf(20) });
			} else {
				sql = "select * from ("
						+ "select * from chat where user_id=? and send_User=? order by _ID desc limit ?,?"
						+ ") order by _ID";

				cursor = LocationDbHelper.getInstance().rawQuery(sql,
						new String[] { friendId, userId, String.valueOf(limit),
								String.valueOf(20) });
			}
			while (cursor.moveToNext()) {
				String sendUser = cursor.getString(cursor.getColumnIndex("send_User"));
				String reciUser = cursor.getString(cursor.getColumnIndex("reci_User"));
				String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
				String msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
				String msgResc = cursor.getString(cursor.getColumnIndex("msgResc"));
				String submitTime = cursor.getString(cursor.getColumnIndex("submit_time"));
				String valid = cursor.getString(cursor.getColumnIndex("valid"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String isLocal = cursor.getString(cursor.getColumnIndex("isLocal"));
				String audioTime = cursor.getString(cursor.getColumnIndex("audiotime"));
				String isSendFail = cursor.getString(cursor.getColumnIndex("isSendFail"));
				String isMine = cursor.getString(cursor.getColumnIndex("isVoiceUnread"));
				int unReadCount = cursor.getInt(cursor.getColumnIndex("_ID"));

				// Runs one or two extra queries per row, so the cost of a page grows with its
				// size.
				picAddr = resolveAvatarAddr(friendId, userId, isLocal);

				Message2 m = new Message2();
				m.sendUser = sendUser;
				m.receiveUser = reciUser;
				m.msgType = msgType;
				// Null content or resource leaves the Message2 default in place instead of
				// assigning null.
				if (msgContent != null)
					m.msgContent = msgContent;
				if (msgResc != null)
					m.msgResource = msgResc;
				m.submitTime = submitTime;
				m.validity = valid;
				m.id = id;
				// Boolean.valueOf yields true only for a case-insensitive "true", so null or any
				// other stored text becomes false.
				m.isLocal = Boolean.valueOf(isLocal);
				m.avatarAddr = picAddr;
				m.audioTime = audioTime;
				m.isSendFail = Boolean.valueOf(isSendFail);
				m.isMine = Boolean.valueOf(isMine);
				m.unreadCount = unReadCount;
				list.add(m);
			}
		} catch (SQLException e) {
			Logger.error(e);
		} finally {
			// Runs on success and on error, so the cursor is released even when mapping a row
			// throws.
			CommonUtils.closeCursor(cursor);
		}

		return list;
	}

	/**
	 * Only that many of the newest rows with the matching isLocal value are returned, oldest
	 * first, where the count comes from ChatListDao.findMsgCount.
	 */
	public static List queryLocalMessages(String friendId, String userId, Boolean isLocal) {
		List<Message2> list = new ArrayList<Message2>();
		Cursor cursor = null;
		String sql = null;
		try {
			int msgDisplayNum = ChatListDao.findMsgCount(userId, friendId);
			sql = "select * from ("
					+ "select * from chat where user_id=? and send_User=? and isLocal=? order by submit_time desc limit ?"
					+ ") order by submit_time";

			// String.valueOf turns the Boolean into "true" or "false", and a null isLocal becomes
			// the text "null", which matches only rows storing that exact text.
			cursor = LocationDbHelper.getInstance().rawQuery(sql,
					new String[] { friendId, userId, String.valueOf(isLocal), String.valueOf(msgDisplayNum) });

			while (cursor.moveToNext()) {
				String sendUser = cursor.getString(cursor.getColumnIndex("send_User"));
				String reciUser = cursor.getString(cursor.getColumnIndex("reci_User"));
				String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
				String msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
				String msgResc = cursor.getString(cursor.getColumnIndex("msgResc"));
				String submitTime = cursor.getString(cursor.getColumnIndex("submit_time"));
				String valid = cursor.getString(cursor.getColumnIndex("valid"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String isLocal_db = cursor.getString(cursor.getColumnIndex("isLocal"));
				// Unlike queryMessages, the avatar is read directly from the row rather than
				// resolved through the photo table.
				String avatarAddr = cursor.getString(cursor.getColumnIndex("avatarAddr"));
				String audioTime = cursor.getString(cursor.getColumnIndex("audiotime"));
				String isSendFail = cursor.getString(cursor.getColumnIndex("isSendFail"));
				String isVoiceUnread = cursor.getString(cursor.getColumnIndex("isVoiceUnread"));

				Message2 m = new Message2();
				m.sendUser = sendUser;
				m.receiveUser = reciUser;
				m.msgType = msgType;
				if (msgContent != null)
					m.msgContent = msgContent;
				if (msgResc != null)
					m.msgResource = msgResc;
				m.submitTime = submitTime;
				m.validity = valid;
				m.id = id;
				m.isLocal = Boolean.valueOf(isLocal_db);
				m.avatarAddr = avatarAddr;
				m.audioTime = audioTime;
				m.isSendFail = Boolean.valueOf(isSendFail);
				m.isMine = Boolean.valueOf(isVoiceUnread);
				list.add(m);
			}

		} catch (SQLException e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(cursor);
		}

		return list;

	}

	/**
	 * Counts rows whose _ID is below lastSubmitTime, and returns 0 when no row comes back or any
	 * exception is caught.
	 */
	public static int countMessages(String friendId, String userId, int lastSubmitTime) {

		int size = 0;
		Cursor cursor = null;
		String sql = null;
		try {

			sql = "select count(*) from chat where user_id=? and send_User=? and _ID<? order by _ID desc limit 0,20";

			cursor = LocationDbHelper.getInstance().rawQuery(sql,
					new String[] { friendId, userId, String.valueOf(lastSubmitTime) });

			// count(*) produces a single row, so only its first column is read.
			if (cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(cursor);
		}
		return size;
	}

	// 本地消息优先取相册中的头像，否则取聊天记录中最近的头像地址
	private static String resolveAvatarAddr(String friendId, String userId, String isLocal) {
		String avatarAddr = null;
		try {
			// Only messages whose isLocal text parses as true consult the photo table first.
			if (Boolean.valueOf(isLocal)) {
				// When the friend has any photo rows, the one flagged "1" is returned, and that
				// result is null if no row carries the flag.
				int countrow = (int) LocationDbHelper.getInstance().countRows("photo", "user_id=?", friendId);
				if (countrow != 0) {
					return PhotoDao.queryPicAddr(friendId, "1");
				}
			}
			// Reached for non-local messages and for local ones whose friend has no photo rows.
			avatarAddr = queryAvatarAddr(friendId, userId, isLocal);
		} catch (Exception e) {
			// Any failure leaves the result null, so the message simply gets no avatar.
			e.printStackTrace();
		}
		return avatarAddr;
	}

	/**
	 * The first argument is bound to user_id and the second to send_User, the same order the chat
	 * queries use, whatever the parameter names suggest.
	 */
	private static String queryAvatarAddr(String userId, String sendUser, String isLocal) {
		String avatarAddr = null;
		Cursor cursor = null;
		try {
			// Sorting by submit_time descending with limit 1 keeps only the newest matching row.
			cursor = LocationDbHelper.getInstance().rawQuery(
					"select avatarAddr from chat where user_id=? and send_User=? and isLocal=? order by submit_time desc limit 1",
					new String[] { userId, sendUser, isLocal });
			if (cursor.moveToFirst()) {
				avatarAddr = cursor.getString(cursor.getColumnIndex("avatarAddr"));
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(cursor);
		}
		return avatarAddr;

	}
}
