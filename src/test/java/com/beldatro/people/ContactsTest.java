/*
 * Checks the phone-contacts screen against a small in-memory contacts provider that is registered
 * under the contacts authority. The provider keeps inserted name and number pairs in a list. It
 * answers three kinds of query: the contacts list, where each id is its 1-based position; a phone
 * lookup, which takes the id from the digits of the selection; and any other URI, which returns a
 * tiny PNG as the contact photo. The test inserts four contacts, opens ContactActivity and waits
 * for its list adapter. It then renders every row and compares each row's letters, name and
 * number.
 */
package com.beldatro.people;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.circle.control.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 24: the phone contacts screen, read from Android's contacts provider. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/** The device's contacts provider, kept to what the screen reads: contacts and their phone numbers. */
	public static final class Contacts extends ContentProvider {
		/**
		 * Each entry is {display name, number}; an entry's index plus one acts as the contact's id
		 * in every query.
		 */
		private final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new String[] { values.getAsString(ContactsContract.Contacts.DISPLAY_NAME),
					values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER) });
			// The returned URI ends in the new row's 1-based position, which matches the _ID
			// reported by query.
			return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every contact reports HAS_PHONE_NUMBER "1", so the screen goes on to look up each
			// contact's number.
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER });
				for (int i = 0; i < rows.size(); i++) {
					cursor.addRow(new Object[] { rows.get(i)[0], String.valueOf(i + 1), "1" });
				}
				return cursor;
			}
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				// Deleting every non-digit leaves the id; for example, a selection reading
				// contact_id=2 gives 2, which reads rows.get(1).
				int id = Integer.parseInt(selection.replaceAll("\\D", ""));
				MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				cursor.addRow(new Object[] { rows.get(id - 1)[1] });
				return cursor;
			}
			// The contact's photo (contacts/<id>/photo): every contact has a small one.
			MatrixCursor photo = new MatrixCursor(new String[] { ContactsContract.Contacts.Photo.PHOTO });
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			photo.addRow(new Object[] { png.toByteArray() });
			return photo;
		}

		@Override
		public String getType(Uri uri) {
			// No type is reported for any URI.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deleting always reports that no rows changed.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updating always reports that no rows changed.
			return 0;
		}
	}

	/**
	 * The insert goes through the application's content resolver, so it only reaches this provider
	 * after setupContentProvider has registered it.
	 */
	private static void putContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
	}

	@Test
	public void listsTheMobileContactsOfTheProviderUnderTheirLetters() {
		// The provider has to be registered before any contact is inserted, because the inserts go
		// through it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		putContact("王五", "13912345678");
		putContact("李四", "15800001111");
		putContact("Office", "010-12345678"); // not a mobile number: left out
		putContact("张三", "+8613700002222");

		ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.contact_view_Lv);
		// The condition passed to People.until holds once the screen has attached an adapter,
		// which its loading work does after setup.
		People.until(() -> list.getAdapter() != null);

		ListAdapter adapter = list.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated fresh through the adapter, so the rendered text can be read
			// without laying out the list.
			android.view.View row = adapter.getView(i, null, list);
			TextView title = (TextView) row.findViewById(R.id.title_tv);
			shown.add(title.getText() + " " + ((TextView) row.findViewById(R.id.contact_view_item_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.msisdn)).getText());
		}
		// The expected order follows the row letters, LS, WW and ZS, rather than the insertion
		// order. The "+86" prefix is dropped from 张三's number, and the Office contact with a
		// landline number does not appear.
		assertEquals(Arrays.asList("LS 李四 15800001111", "WW 王五 13912345678", "ZS 张三 13700002222"), shown);
	}
}
