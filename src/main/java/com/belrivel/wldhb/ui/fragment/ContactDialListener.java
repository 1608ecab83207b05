/*
 * Turns a tap on a contact row into a direct phone call, reading the number from the owning
 * fragment's phones list at the tapped position.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class ContactDialListener implements AdapterView.OnItemClickListener {
    final LocalAddressBookFragment owner;

    ContactDialListener(LocalAddressBookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position indexes phones directly, so this relies on phones staying in the same order
        // and length as the adapter rows built from it.
        Intent callIntent = new Intent("android.intent.action.CALL", Uri
                .parse("tel:" + this.owner.phones.get(position)));
        this.owner.startActivity(callIntent);
    }
}
