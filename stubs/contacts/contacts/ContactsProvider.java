// Stand-in for the phone's contacts provider (the host's, which Robolectric lacks): raw contacts
// and their data rows (names and phone numbers) in an in-memory SQLite database, answering the
// contacts and phone queries the app makes. Runs and tests register it for ContactsContract's
// authority with ContactsProvider.register().
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

public class ContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	public static ContactsProvider register() {
		return Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table raw_contacts(_id integer primary key autoincrement, x integer)");
		db.execSQL("create table data(_id integer primary key autoincrement, raw_contact_id integer,"
				+ " mimetype text, data1 text, data2 text, data3 text)");
		// a contact's name: its display name, else its given and family names
		String name = "(select coalesce(n.data1, trim(coalesce(n.data2, '') || ' ' || coalesce(n.data3, '')))"
				+ " from data n where n.raw_contact_id = r._id and n.mimetype = '"
				+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "')";
		String phone = "'" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
		db.execSQL("create view contacts as select r._id as _id, " + name + " as display_name,"
				+ " exists(select 1 from data p where p.raw_contact_id = r._id and p.mimetype = " + phone
				+ ") as has_phone_number, 0 as photo_id from raw_contacts r");
		db.execSQL("create view phones as select d._id as _id, r._id as contact_id, r._id as raw_contact_id, "
				+ name + " as display_name, d.data1 as data1, d.data2 as data2, 0 as photo_id"
				+ " from data d join raw_contacts r on r._id = d.raw_contact_id where d.mimetype = " + phone);
		return true;
	}

	private String table(Uri uri) {
		if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
			return "contacts";
		}
		if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
			return "phones";
		}
		if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
			return "raw_contacts";
		}
		if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
			return "data";
		}
		throw new IllegalArgumentException("unknown uri " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (row.size() == 0) {
			row.putNull("x");
		}
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Removes rows outright and keeps a raw contact's data rows; Android's provider only marks
		// a raw contact deleted unless a sync adapter calls, and it drops the raw contact's data
		// rows along with it.
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Null for every uri here, where Android's contacts provider gives the MIME type of the
		// rows the uri names.
		return null;
	}
}
