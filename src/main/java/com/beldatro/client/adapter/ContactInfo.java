/*
 * Holds one address-book entry: a name, a phone number and an optional photo bitmap, which several
 * entries of the same contact may share.
 */
package com.beldatro.client.adapter;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 通讯录对象
 */
public class ContactInfo implements Serializable {
    /**头像*/
	public Bitmap userIcon;
	/**名字*/
	public String contactName;
	/**号码*/
	public String userNumber; 
	
	public final Bitmap getUserIcon() {
		return userIcon;
	}
	public final String getContactName() {
		return contactName;
	}
	public final String getUserNumber() {
		return userNumber;
	}
	
	@Override
	public String toString() {
		// Joins name and number with a comma; a null field prints as "null".
		return contactName + "," + userNumber;
	}
	
	private static final long serialVersionUID = 4514360134058290207L;
}
