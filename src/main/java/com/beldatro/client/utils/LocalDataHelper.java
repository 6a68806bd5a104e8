/*
 * Static access point to the client's local database for one logged-in user. Each method scopes
 * its rows by the user_id column, either through the DAO classes or by running SQL on the
 * LocationDbHelper singleton. The busiest path is saveMessage: it stores an incoming chat row and
 * then keeps the lateFriendList2 recent-contact table in step by inserting or refreshing the
 * sender's row, trimming the table above 20 rows and recomputing the sender's unread count.
 * resetReadState is the counterpart that clears that count. Booleans are written as the strings
 * "true" and "false", so the count queries compare against String.valueOf(false).
 */
package com.beldatro.client.utils;

import android.database.SQLException;
import android.text.TextUtils;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.cache.ChatDao;
import com.beldatro.client.cache.ChatListDao;
import com.beldatro.client.cache.CircleDao;
import com.beldatro.client.cache.FriendDao;
import com.beldatro.client.cache.MapDao;
import com.beldatro.client.cache.PhotoDao;
import com.beldatro.client.cache.UserInfoDao;
import com.beldatro.client.result.CirListItem;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.result.LatelySeeItem;
import com.beldatro.client.result.Message2;
import com.beldatro.client.result.NearUserItem;
import com.beldatro.client.result.UserInfoItem;
import com.beldatro.client.result.UserInfoPhotoListItem;

import java.util.ArrayList;
import java.util.List;

public final class LocalDataHelper {

	/**
	 * 加载好友列表
	 */
	public static List loadFriendList(String uid) {
		return FriendDao.loadFriends(uid);
	}

	/**
	 * 加载聊天记录
	 */
	public static List loadChatlist(String uid,String friendid,int curPage,int psize){
		return ChatDao.queryMessages(uid, friendid, curPage, psize);
	}

	/**
	 * 插入圈信
	 */
	public static void insertCirItem(CirListItem item,String uid){
		CircleDao.saveCircle(item, uid);
	}

	public static void insertPhotoList(UserInfoPhotoListItem item,String uid){
		LocationDbHelper.getInstance().execSql("insert into photo(picName, isavatar, picId, picAddr, user_id) values(?, ?, ?, ?, ?)",
				new Object[] {
						item.pic_name,
						item.isavatar,
						item.id,
						item.pic_addr,
						uid });

	}

	public static void saveMessage(Message2 mess,String login){
		try{
			// Bindings follow the column list in order, so isRead receives mess.isHidden and
			// isVoiceUnread receives mess.isMine. Booleans are stored as their string form.
			LocationDbHelper.getInstance().execSql("insert into chat(send_User, reci_User, msgType, msgContent, msgResc, submit_time, valid, id, isLocal, avatarAddr, audiotime, user_id, isSendFail, isRead, isVoiceUnread) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {
							mess.sendUser,
							mess.receiveUser,
							mess.msgType,
							mess.msgContent,
							mess.msgResource,
							mess.submitTime,
							mess.validity,
							mess.id,
							String.valueOf(mess.isLocal),
							mess.avatarAddr,
							mess.audioTime,
							login,
							String.valueOf(mess.isSendFail),
							String.valueOf(mess.isHidden),
							String.valueOf(mess.isMine) });
			String isExistSql = "user_id=? and send_User=?";
			String sendid = mess.sendUser;
			// Checks whether this sender already has a recent-contact row for the logged-in user.
			long count = LocationDbHelper.getInstance().countRows("lateFriendList2",isExistSql,login,sendid);
			if((int)count==0)
			{
				int currentCount = getLateFriendCount(login);
				// A trim runs only above 20 rows. With 21 rows, deleteLateFriend makes 2 passes,
				// leaving 19 if each pass removes one row, and the insert brings the table to 20.
				// With exactly 20 rows no trim runs and the insert makes 21.
				if(currentCount>20)
				{
					deleteLateFriend(login);
					insertLateFriend(mess,login);
				}else{
					insertLateFriend(mess,login);
				}
			}else
			{
				// The sender already has a row, so the list does not grow and no trim runs here. The
				// row is updated with the sender's latest nickname, remarks, age and avatar.
				LocationDbHelper.getInstance().execSql("update lateFriendList2 set nickname=?, remarks=?, age=?, imageAddr=? where user_id=? and send_User=?", new Object[]{mess.nickname,mess.remarks,mess.age,mess.imageAddr,login,mess.sendUser});
			}
			sendid = mess.sendUser;
			// Runs for both new and existing rows. It sets the sender's msgCount to the number of
			// that sender's chat rows for this user that are unread and not local, using the same
			// string form the insert above wrote.
			LocationDbHelper.getInstance().execSql("update lateFriendList2 set msgCount=(select count(*) from chat where send_User=? and user_id=? and isRead=? and isLocal=? ) where send_User=? and user_id=?", new Object[]{sendid,login,String.valueOf(false),String.valueOf(false),sendid,login});
		}catch (SQLException e) {
			// A database error at any step is logged, and the steps after it are skipped.
			android.toolkit.Logger.error(e);
		}
	}

	public static void updateSendFailStatus(Boolean state,String msgid,String userid,String friendid){
		// state is stored as its string form, matching how saveMessage writes isSendFail.
		LocationDbHelper.getInstance().execSql("UPDATE chat SET isSendFail=? WHERE id=? and user_id=? and send_User=?", new Object[]{String.valueOf(state),msgid,userid,friendid});
	}

	/**
	 * Keeps the MapDao recent list bounded. Below 20 entries it updates or inserts directly. At 20
	 * or more it first calls MapDao.trimMaps, passing 1 when the friend already exists and 0
	 * when a new row is about to be added.
	 */
	public static void insertOrUpdateLatelyFriend(String friendid,String isLocal,String nickname,String remarks,String uid)
	{
		long count = MapDao.countMaps(uid);
		if(count<20)
		{
			if(MapDao.hasMap(uid, friendid))
			{
				MapDao.updateMapTime(isLocal, uid, friendid);
			}
			else
			{
				MapDao.insertMap(friendid, isLocal, nickname, remarks, uid);
			}
		}else
		{
			if(MapDao.hasMap(uid, friendid))
			{
				MapDao.trimMaps(uid, 1);
				MapDao.updateMapTime(isLocal, uid, friendid);
			}
			else
			{
				MapDao.trimMaps(uid, 0);
				MapDao.insertMap(friendid, isLocal, nickname, remarks, uid);
			}
		}
	}

	public static void updateFriendList(String uid,List list)
	{
		// For each item, reloads both id lists and then updates the recent-contact row of
		// item.friendid once for every friend id that equals a recent sender id. The update always
		// uses this item's fields, whichever ids matched.
		for(int i =0;i<list.size();i++)
		{
			FriendListItem item = (FriendListItem)list.get(i);
			List fids = new ArrayList();
			List lsids = new ArrayList();
			try{
				fids = ChatListDao.listLatestSenders(uid);
				lsids = FriendDao.listFriendIds(uid);
				if(fids!=null && fids.size()>0)
				{
					for(int j=0;j<fids.size();j++)
					{
						if(lsids !=null && lsids.size()>0)
						{
							for(int k=0;k<lsids.size();k++)
							{
								if(((String)lsids.get(k)).equals(fids.get(j)))
								{
									LocationDbHelper.getInstance().execSql("update lateFriendList2 set imageAddr=?, nickname=?, remarks=?, age=? where send_User=? and user_id=?",
											new Object[] {
													item.image_addr,
													item.nickname,
													item.remarks,
													item.ages,
													item.friendid,
													uid });
								}
							}
						}
					}
				}
			}catch (Exception e) {
				// An error affects only the current item; the loop continues with the next one.
				android.toolkit.Logger.error(e);
			}
        }
	}

	public static void insertFriendList(List list,String uid)
    {
        for(int i=0;i<list.size();i++)
        {
            FriendListItem item =(FriendListItem) list.get(i);
            LocationDbHelper.getInstance().execSql("insert into friendList (friendID, image_addr, remarks, sex, character_note, nickname, ages, msgCount, timedvalue, length, user_id) values(?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {
							item.friendid,
							item.image_addr,
							item.remarks,
							item.sex,
							item.character_note,
							item.nickname,
							item.ages,
							item.msgCount,
							item.timedvalue,
							item.length,
							uid });
        }
    }

	public static boolean isExsitFriendItem(String suid,String fuid)
	{
		boolean isexist = false;
		// suid is matched against friendID and fuid against user_id. A null or empty id returns
		// false without querying.
		if(!TextUtils.isEmpty(suid) && !TextUtils.isEmpty(fuid)) {
			long frinedCount = LocationDbHelper.getInstance().countRows("friendList","friendID=? and user_id=?",suid,fuid);
			if(0L>=frinedCount)
				isexist =false;
			else
				isexist = true;
		}
		return isexist;
	}

	public static int getFriendCount(String uid)
	{
		// countRows returns a long, which is cast to int for callers.
		long friendCount = LocationDbHelper.getInstance().countRows("friendList","user_id=?",uid);
		return (int)friendCount;
	}

	public static String getFriendField(String friendId,String uid)
	{
		return FriendDao.loadRemarks(friendId, uid);
	}

	private static void insertLateFriend(Message2 mess, String login) {
		// The initial msgCount is taken from mess.status. saveMessage then overwrites it with the
		// recomputed unread count.
		LocationDbHelper.getInstance().execSql("insert into lateFriendList2(send_User, reci_User, user_id, msgCount, nickname, remarks, age, sex, imageAddr) values(?, ?, ?, ?, ?, ?, ?, ?, ?)",
				mess.sendUser, mess.receiveUser, login, mess.status, mess.nickname, mess.remarks, mess.age, mess.sex,
				mess.imageAddr);
	}

	public static void insertCirList(List list,String uid)
	{
		CircleDao cirDao =new CircleDao();
		for(int i=0;i<list.size();i++)
		{
			CirListItem item = (CirListItem)list.get(i);
			cirDao.saveCircle(item,uid);
		}
	}

	public static UserInfoItem getUserInfoObject(String uid)
	{
		return UserInfoDao.queryUserInfo(uid);
	}

	public static void resetReadState(String uid,String fid)
	{
		// Marks every chat row from fid as read, then recomputes the recent-contact unread count.
		// Unlike the saveMessage count, this query does not filter on isLocal.
		LocationDbHelper.getInstance().execSql("update chat set isRead=? where user_id=? and send_User=?", true, uid, fid);
		String sql = "update lateFriendList2 set msgCount=(select count(*) from chat where send_User=? and user_id=? and isRead=?) where user_id=? and send_User=?";
		LocationDbHelper.getInstance().execSql(sql, new Object[]{fid,uid,String.valueOf(false),uid,fid});
	}

	public static void insertNearUserList(List list,String uid)
	{
		for(int i=0;i<list.size();i++)
		{
			NearUserItem nufListItem = (NearUserItem)list.get(i);
			LocationDbHelper.getInstance().execSql("insert into nearUser (friendID, image_addr, sex, character_note, nickname, ages, timedvalue, length, user_id) values(?,?,?,?,?,?,?,?,?)",
					new Object[] {
							nufListItem.friendId,
							nufListItem.imageAddr,
							nufListItem.sex,
							nufListItem.characterNote,
							nufListItem.nickname,
							nufListItem.ages,
							nufListItem.timedValue,
							nufListItem.length,
							uid });
		}
	}

	public static int getUserCount(String userid)
	{
		long userCount = LocationDbHelper.getInstance().countRows("user","user_id=?",userid);
		return (int)userCount;
	}

	public static void deleteCircleOneByOne(String cirId,String uid)
	{
		// Deletes only the circle that matches both the id and the owner.
		LocationDbHelper.getInstance().delete("circleList","circleId=? and user_id=?",new String[]{cirId,uid});
	}

	public static void insertVisitorsList(List list, String login) {
		for (int i = 0; i < list.size(); i++) {
			LatelySeeItem item = (LatelySeeItem) list.get(i);
			LocationDbHelper.getInstance().execSql("insert into visitor (visitorID,nickname,image_addr,vis_time,user_id) values(?,?,?,?,?)",
					new Object[] {
							item.visitorid,
							item.nickname,
							item.image_addr,
							item.vis_time,
							login });
		}
	}

	/**
	 * 加载用户图片
	 */
	public static List loadUserPhotoList(String uid){
		return PhotoDao.queryPhotos(uid);
	}

	public static void deleteCirList(String uid)
	{
		CircleDao cirDao =new CircleDao();
		// Removes every circle row owned by uid.
		LocationDbHelper.getInstance().delete("circleList","user_id=?",new String[]{uid});
	}

	/**
	 * 查询并返回圈信列表
	 */
	public static List queryCircleList(String uid){
		CircleDao cirDao =new CircleDao();
		return cirDao.loadCircles(uid);
	}
    /**
     * 返回圈信数量
     */
	public static int getCircleCount(String uid)
	{
		CircleDao cirDao =new CircleDao();
		long cirCount = LocationDbHelper.getInstance().countRows("circleList","user_id=?",uid);
		return (int)cirCount;
	}

	public static List loadLateFriend(String uid){
		return  ChatListDao.loadChatList(uid);

	}
	public static int sumLatelyFriendCount(String uid)
	{
		return ChatListDao.sumMsgCount(uid);
	}

	public static int getNearUserCount(String uid)
	{
		long nuCount = LocationDbHelper.getInstance().countRows("nearUser","user_id=?",uid);
		return (int)nuCount;
	}

	public static int getVisitorCount(String uid)
	{
		long visitorCount = LocationDbHelper.getInstance().countRows("visitor","user_id=?",uid);
		return (int)visitorCount;
	}



	private static int getLateFriendCount(String uid)
	{
		long lafCount = LocationDbHelper.getInstance().countRows("lateFriendList2","user_id=? ",uid);
		return (int)lafCount;
	}
	private static void deleteLateFriend(String uid) {
		// Removes count − 20 + 1 senders. With 23 rows, count is 3 and the loop runs 4 times,
		// leaving 19 if each pass deletes one row, which makes room for the insert that follows in
		// saveMessage.
		if(getLateFriendCount(uid) > 20)
		{
			int count = getLateFriendCount(uid) - 20;
			for(int i=0;i<=count;i++)
			{
				try{
					// Chat history for the removed contact is deleted only when countLatestFriends(uid)
					// returns 0. A failing pass is logged and the loop continues.
					if(FriendDao.countLatestFriends(uid) == 0)
					{
						// The limit 1 subquery picks whichever sender row the database returns
						// first. The chat delete must run before the row delete so that both
						// target the same sender.
						LocationDbHelper.getInstance().execSql("delete from chat where send_User=(select send_User from lateFriendList2 where user_id=? limit 1) and user_id=?", new Object[]{uid,uid});
					}
					LocationDbHelper.getInstance().execSql("delete from lateFriendList2 where send_User=(select send_User from lateFriendList2 where user_id=? limit 1) and user_id=?",new Object[]{uid,uid});
				}catch (SQLException e) {
					android.toolkit.Logger.error(e);
				}
			}
		}
	}
}
