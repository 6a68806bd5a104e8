/*
 * Represents one chat message and fills itself from a server JSON object. fromJson copies each
 * known key into its field only when that key is present. avatarAddr, isMine, unreadCount, status
 * and the local/read/fail/hidden flags are never read from JSON, and MessageService.prepareResults
 * sets avatarAddr and isMine after parsing. When ApiUrls reports production, the message text also
 * gets the device's current date and time appended on a new line. toString gives a one-line
 * key=value dump.
 */
package com.beldatro.client.result;

import com.beldatro.client.api.ApiUrls;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class Message2 {
	
  public String sendUser;
  public String receiveUser;
  public String msgType;
  public String msgContent;
  public String msgResource;
  public String submitTime;
  public String validity;
  public String imageAddr;
  public String avatarAddr;
  public String id;
  public String remarks;
  public int unreadCount;
  public int status;
  public String audioTime;
  public boolean isLocal = false;
  public boolean isMine;
  public boolean isRead;
  public boolean isSendFail = false;
  public boolean isHidden = false;
  public String age;
  public String nickname;
  public String sex;

  /**
   * A null object is ignored. A missing key leaves that field's earlier value in place, so calling
   * this twice on one instance merges the two objects.
   */
  public final void fromJson(JSONObject o) throws JSONException {
    if (o != null) {
      // The JSON keys differ from the field names in several places (send_User, reci_User,
      // msgResc, valid, audiotime), and toString prints the JSON-style names.
      if (o.has("send_User")) {
        this.sendUser = o.getString("send_User");
      }
      if (o.has("reci_User")) {
        this.receiveUser = o.getString("reci_User");
      }
      if (o.has("msgType")) {
        this.msgType = o.getString("msgType");
      }
      if (o.has("msgContent")) {
    	this.msgContent = o.getString("msgContent");
    	// The stamp uses the device clock at parse time, not submit_time, so the same message
    	// parsed twice gets two different stamps.
    	if(ApiUrls.isProduction()){ //在消息内容后添加当前日期时间
    	  Date now = new Date();
    	  Calendar dateCalendar = Calendar.getInstance();
    	  dateCalendar.setTime(now);
    	  // Calendar.MONTH is zero-based, which is why 1 is added: MONTH 2 becomes 3 and is then
    	  // zero-padded to "03".
    	  int month = dateCalendar.get(Calendar.MONTH) + 1;
    	  int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
    	  int year = dateCalendar.get(Calendar.YEAR);
    	  String date = "" + year + "-" + (month < 10 ? "0" + month : "" + month) + "-"
    	      + (day < 10 ? "0" + day : "" + day);
    	  // A second Calendar over the same Date gives the matching time of day; HOUR_OF_DAY runs
    	  // 0–23, so 9:05:07 is padded to "09:05:07".
    	  Calendar timeCalendar = Calendar.getInstance();
    	  timeCalendar.setTime(now);
    	  int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
    	  int minute = timeCalendar.get(Calendar.MINUTE);
    	  int second = timeCalendar.get(Calendar.SECOND);
    	  String time = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":"
    	      + (second < 10 ? "0" + second : "" + second);
    	  // The resulting text is the original content, a newline, '@', then "yyyy-MM-dd
    	  // HH:mm:ss".
    	  this.msgContent += ("\n@" + (date != null && time != null ? date + " " + time : ""));
    	}
      }
      if (o.has("msgResc")) {
        this.msgResource = o.getString("msgResc");
      }
      if (o.has("submit_time")) {
        this.submitTime = o.getString("submit_time");
      }
      if (o.has("valid")) {
        this.validity = o.getString("valid");
      }
      if (o.has("imageAddr")) {
        this.imageAddr = o.getString("imageAddr");
      }
      if (o.has("id")) {
        this.id = o.getString("id");
      }
      if (o.has("audiotime")) {
        this.audioTime = o.getString("audiotime");
      }
      if (o.has("nickname")) {
          this.nickname = o.getString("nickname");
        }
	  if (o.has("sex")) {
	    this.sex = o.getString("sex");
	  }
	  if (o.has("age")) {
	    this.age = o.getString("age");
	  }
	  if (o.has("remarks")) {
	    this.remarks = o.getString("remarks");
	  }
    }
  }

  @Override
  public final String toString() {
    // avatarAddr, isLocal and isSendFail are printed here even though fromJson never sets them.
    return "send_User=" + this.sendUser + " ," + "reci_User=" + this.receiveUser + " ," + "msgType=" + this.msgType + 
    ", msgContent=" + this.msgContent + " ," + "msgResc=" + this.msgResource + " ," +
        "submit_time=" + this.submitTime + " , valid=" + this.validity + " ," + "imageAddr=" + this.imageAddr + " ," +
            "avatarAddr=" + this.avatarAddr + " ,id=" + this.id +" ,isLocal= "+ this.isLocal
            +" ,audiotime=" + this.audioTime+" ,nickname" + this.nickname +" ,isSendFail="+this.isSendFail;
  }
}
