/*
 * Collects mobile contacts into one list, first from the device contacts provider and then from
 * two SIM provider URIs. Each number has a leading "+86" or "86" removed, must pass isValidMobile,
 * and must not already be in contacts. Accepted numbers are also appended to the comma-joined
 * numberList. Because the provider pass runs first, its entries win when a SIM entry has the same
 * number.
 */
package com.beldatro.client.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 联系人获取加载器
 */
public final class ContactLoader {

	private Context context;
	/**
	 * Holds accepted numbers joined by commas, with a leading comma: starting from "", adding A
	 * then B gives ",A,B".
	 */
	protected String numberList = "";
	protected String pendingText = "";
	
	protected String[] numberArray = null;
	private boolean loaded = false;
	
	/**
	 * Shared by every load; a second loadContacts call appends into the same list and skips
	 * numbers already there.
	 */
	ArrayList contacts = new ArrayList();
	
	public ContactLoader(Context context) {
		this.context = context;
	}
	
	/**
	 * Reads the name and number columns from a SIM provider URI. Any exception goes to
	 * Logger.error, closes the cursor and keeps contacts already collected.
	 */
	private void loadFromUri(String url) {
		Cursor cursor = null;
		try {
			Intent intent = new Intent();
			// The Intent only carries the parsed Uri; no activity is started.
			intent.setData(Uri.parse(url));
			Uri uri = intent.getData();
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(uri, null, null, null, null);  
			if(cursor != null) {  
			    while(cursor.moveToNext()){  
			    	ContactInfo contactInfo = new ContactInfo();
			    	// SIM rows are read by the column names "name" and "number", and these entries
			    	// carry no photo.
			    	contactInfo.contactName = cursor.getString(cursor.getColumnIndex("name"));
			    	contactInfo.userNumber = cursor.getString(cursor.getColumnIndex("number"));

			    	String msisdn = contactInfo.userNumber != null ? contactInfo.userNumber : "";
			    	
			    	if (msisdn != null) {
			    		if (msisdn.startsWith("+86")) {
			    			// Only one prefix is removed: "+86" loses three characters, otherwise
			    			// a leading "86" loses two.
			    			msisdn = msisdn.substring(3);
			    		} else if (msisdn.startsWith("86")) {
			    			msisdn = msisdn.substring(2);
			    		}
			    	}
			    	contactInfo.userNumber = msisdn;
		    		// Same acceptance rule as in loadContacts: a valid mobile number not yet
		    		// present in contacts.
		    		if (isValidMobile(contactInfo.userNumber) && 
		    				!containsNumber(contacts, contactInfo.userNumber)) {
		    			
				    	if (!isInNumberList(contactInfo.userNumber)) {
				    		numberList += "," + contactInfo.userNumber;
				    	}
		    			contacts.add(contactInfo);
		    		}
			    }
			    cursor.close();
			}
		} catch(Exception e) {
			android.toolkit.Logger.error(e);
			if(cursor != null) {
				cursor.close();				
			}
		}
	}
	
	/**
	 * Exact string match, so the same number written with and without dashes counts as two
	 * entries.
	 */
	private static boolean containsNumber(ArrayList contacts, String msisdn) {
		for (int i = 0; i < contacts.size(); i++) {
			if (msisdn.equals(((ContactInfo)contacts.get(i)).userNumber)) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isInNumberList(String number) {
		// Splitting ",A,B" gives "", "A" and "B"; the empty first piece matches no non-empty
		// number.
		String[] numberArray = numberList.split(",");
		for (int i = 0; i < numberArray.length; i++) {
			if (number.equals(numberArray[i])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Dashes are removed only for this test, since Java strings are immutable and the caller keeps
	 * its own. Returns true for 11 characters starting with 13, 15 or 18, or 13 characters
	 * starting with 8613, 8615 or 8618. For example, "139-0000-0000" becomes 11 digits starting
	 * with 13 and passes.
	 */
	private static boolean isValidMobile(String number) {
		boolean ret = false;
		number = number.replace("-", "");
		if (11 == number.length()) {
			if(number.startsWith("13")) {
				ret = true;
			} else if(number.startsWith("15")) {
				ret = true;
			} else if(number.startsWith("18")) {
				ret = true;
			}
		}
		
		if (13 == number.length()) {
			if(number.startsWith("8613")) {
				ret = true;
			} else if(number.startsWith("8615")) {
				ret = true;
			} else if(number.startsWith("8618")) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 加载联系人
	 */
	public final ArrayList loadContacts() {
		Cursor phone = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[] {  
				ContactsContract.PhoneLookup.DISPLAY_NAME, 
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.HAS_PHONE_NUMBER }, null, null, null);  
		// Walks contacts by index; each row's photo is decoded before its numbers are checked, so
		// a photo is read even for contacts that add no entry.
		for(int i = 0; i < phone.getCount(); i++) {
			phone.moveToPosition(i);
			
			String name = phone.getString(phone.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			String contactId = phone.getString(phone.getColumnIndex(ContactsContract.Contacts._ID));
			String hasNum = phone.getString(phone.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			
			// The ID column is parsed as a long to build the per-contact URI used for the photo.
			Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
			InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(
					context.getContentResolver(), contactPhotoUri);
			// The bitmap may be null when the contact has no photo; ContactViewAdapter then clears
			// the icon.
			Bitmap bitmapPhoto = BitmapFactory.decodeStream(photoStream);
			android.toolkit.CommonUtils.closeStream(photoStream);
			
			
			if (null != hasNum && hasNum.length() > 0) {
				// Phone rows are filtered by CONTACT_ID, so one contact can add several entries
				// that share its name and bitmap.
				Cursor phoneCursor = context.getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
						new String[] { 
							ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
				
				for (int j = 0; j < phoneCursor.getCount(); j++) {
					phoneCursor.moveToPosition(j);
					String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(
							ContactsContract.CommonDataKinds.Phone.NUMBER));
					// The country prefix is stripped as in loadFromUri.
					if (phoneNumber.startsWith("+86")) {
						phoneNumber = phoneNumber.substring(3);
					} else if (phoneNumber.startsWith("86")) {
						phoneNumber = phoneNumber.substring(2);
					}
					
					ContactInfo contactInfo = new ContactInfo();
					contactInfo.contactName = name;
					contactInfo.userNumber = phoneNumber;
					contactInfo.userIcon = bitmapPhoto;
					
					// Only mobile numbers are kept, and the first entry with a given number wins.
					// The number is stored without its country prefix, with any dashes.
					if (isValidMobile(contactInfo.userNumber) &&
							!containsNumber(contacts, contactInfo.userNumber)) {
						
						if (!isInNumberList(contactInfo.userNumber)) {
							numberList += "," + contactInfo.userNumber;
						}
						contacts.add(contactInfo);
					}
					
				}
				phoneCursor.close();
			}
		}
		phone.close();
		
		// The SIM pass comes after the provider pass; exceptions there are logged, and the list
		// built so far is kept.
		loadFromUri("content://icc/adn");
		loadFromUri("content://sim/adn");
		
		// Returns the field itself, not a copy.
		return contacts;
	}
}
