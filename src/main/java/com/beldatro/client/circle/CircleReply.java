/*
 * A plain holder of one reply's fields, with no behaviour of its own. Callers fill and read the
 * public fields directly.
 */
package com.beldatro.client.circle;

/** A reply to a circle topic. */
public class CircleReply {
	public String content;
	public String nickname;
	public String time;
	public String circleId;
	public String commentId;
	public String zoneId;
	public boolean isImage;
	public String senderId;
	public String avatar;
	public String imageRes;
	public boolean isLocal;
}
