/*
 * Reads every phone entry from the device contacts, keeps the non-empty ones in three parallel
 * lists, and shows the names and numbers in a list. onCreateView first stores the activity as
 * context, then calls loadContacts, then attaches the adapter and a ContactDialListener.
 * loadContacts must run after context is set because it takes the content resolver from it. The
 * adapter and the dial listener both index the shared lists by row position.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.wldhb.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LocalAddressBookFragment extends BaseFragment {
    private View rootView;
    Context context = null;
    private boolean permitted = true;
    ListView listView = null;
    /**
     * names, phones and photos are filled together, one entry per kept contact row, so index i in
     * each list refers to the same contact.
     */
    private ArrayList names = new ArrayList();
    ArrayList phones = new ArrayList();
    private ArrayList photos = new ArrayList();
    ContactAdapter adapter = null;
    /**
     * Column order matters: loadContacts reads the name at index 0, the number at 1, the photo id
     * at 2 and the contact id at 3.
     */
    private static final String[] PROJECTION = {
            "display_name", "data1", "photo_id", "contact_id"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_local_address_book, null);
        this.listView = ((ListView) this.rootView.findViewById(R.id.localaddress_listview));
        this.context = getActivity();
        loadContacts();
        this.adapter = new ContactAdapter(this.context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ContactDialListener(this));
        return this.rootView;
    }

    /**
     * Clearing first keeps a repeat call from appending duplicate entries to the lists.
     */
    private void loadContacts() {
        this.names.clear();
        this.phones.clear();
        this.photos.clear();
        ContentResolver contentResolver = this.context.getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        // When the query returns null, all three lists stay empty and the list shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                // Rows with a null or empty number are skipped entirely, so none of the three
                // lists gets an entry and the lists stay aligned.
                if (!TextUtils.isEmpty(number)) {
                    String name = cursor.getString(0);
                    Long contactId = cursor.getLong(3);
                    Long photoId = cursor.getLong(2);
                    Bitmap photo;
                    // For example, a row with photo_id 0 takes the else branch and gets the
                    // bundled phone drawable, while a positive id loads that contact's photo by
                    // contact id.
                    if (photoId > 0L) {
                        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                        InputStream contactPhotoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
                        photo = BitmapFactory.decodeStream(contactPhotoInputStream);
                        // The stream is closed only after decodeStream has finished reading from
                        // it.
                        if (contactPhotoInputStream != null) {
                            try {
                                contactPhotoInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        photo = BitmapFactory.decodeResource(getResources(), R.drawable.phone);
                    }
                    this.names.add(name);
                    this.phones.add(number);
                    this.photos.add(photo);
                }
            }
            cursor.close();
        }
    }

    class ContactAdapter extends BaseAdapter {
        public ContactAdapter(Context context) {
            // This overwrites the fragment's context field with the value passed in, which is the
            // same activity set in onCreateView.
            LocalAddressBookFragment.this.context = context;
        }

        @Override
        public int getCount() {
            return LocalAddressBookFragment.this.names.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public Object getItem(int position) {
            // The item is just the boxed position; row data is looked up from names and phones
            // instead.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            String name = (String) names.get(position);
            String phone = (String) phones.get(position);


            // A recycled row already carries its ViewHolder as a tag, so the two TextViews are
            // looked up only when a new row is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_local_address_book, null);
                holder.nameView = ((TextView) convertView.findViewById(R.id.tv_name));
                holder.phoneView = ((TextView) convertView.findViewById(R.id.tv_phone));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(name);
            holder.phoneView.setText(phone);
            return convertView;
        }

        private class ViewHolder {

            TextView nameView;

            TextView phoneView;

            private ViewHolder() {
            }
        }
    }

}
