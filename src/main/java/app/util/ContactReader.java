/*
 * Turns the current row of a contacts cursor into a Contact holding the display name and the first
 * non-empty phone number of that contact. The caller positions the cursor; this method queries the
 * phone table for the row's contact id. It returns null when the contact has no phone, when it has
 * no non-empty number, or when any step throws.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.lantavo.mvp.model.bean.Contact;

public class ContactReader {

	public static Contact readContact(Context context,
                                      Cursor cursor) {
		Contact contact = null;
		try {
			int hasPhoneNumber = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
			String displayName = cursor.getString(
					cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			// Only contacts flagged with at least one phone number trigger the phone query.
			if (cursor.getInt(hasPhoneNumber) > 0) {
				String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				// Phone rows are selected by the CONTACT_ID taken from the contacts row.
				Cursor phones = context
						.getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
								null, null);
				if (phones.moveToFirst()) {
					while (!phones.isAfterLast()) {
						int index = phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						phones.getInt(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						String phoneNumber = phones.getString(index);
						// Stops at the first non-empty number; later numbers are ignored.
						if (phoneNumber != null && phoneNumber.length() > 0) {
							contact = new Contact();
							contact.setMobile(phoneNumber);
							contact.setName(displayName);
							break;
						}
						phones.moveToNext();
					}
					if (!phones.isClosed()) {
						phones.close();
					}
				}
			}
			return contact;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return contact;
	}

}
