/*
 * Sends each edit result map into its EditPage, where setParams replaces the page's params.
 */
package com.belrivel.wldhb.e;

import java.util.HashMap;

class EditResultForwarder implements EditResultListener {

    final EditPage owner;

    EditResultForwarder(EditPage owner) {
        this.owner = owner;
    }

    @Override
    public void onEditResult(HashMap editRes) {
        owner.setParams(editRes);
    }

}
