package com.beldatro.client.circle;

import java.util.List;

/** A topic of a circle as the topic list shows it, with its newest replies. */
public class CircleComment {
	public String id;
	public String content;
	public String nickname;
	public String time;
	public String circleId;
	public String senderId;
	public String avatar;
	public String imageRes;
	public boolean isLocal;
	public List replies;
}
