package com.beldatro.client.chat;

/**
 * One row of the chat list. ChatRoomActivity fills it from a stored Message2 or from what the
 * user sends; the adapter and the chat listeners read it.
 */
public class ChatMessage {
	/** The message id (the client-local mid, echoed by the server). */
	public String id;
	public String submitTime;
	public String senderId;
	public String toUser;
	public String avatarAddr;
	/** "1" voice, "2" image, "3" text, "10" gift notice. */
	public String msgType;
	public String content;
	/** The image: a chat file name while local, the server URL once uploaded or received. */
	public String resource;
	/** The voice clip: a chat file name while local, the server URL once uploaded or received. */
	public String fileName;
	/** The voice length in seconds, or the gift notice text. */
	public String extra;
	public String location;
	/** Sent from this device: shown on the right (the chat table's isLocal). */
	public boolean isLocal;
	/** A received voice clip not yet played (the chat table's isVoiceUnread, Message2.isMine). */
	public boolean isMine;
	public boolean isSendFail;
	public boolean showNickname;
	/** The chat table's _ID of the stored row (ChatDao puts it there), used to page older rows. */
	public int unreadCount;
}
