/*
 * Receives the result of an edit page opened by SharePage and passes its editRes map to that
 * SharePage's result listener.
 */
package com.belrivel.wldhb.e;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class EditResultHandler extends FakeActivity {

    final SharePage owner;

    EditResultHandler(SharePage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HashMap data) {
        // Ignores a null result or one without an editRes entry.
        if (data == null || !data.containsKey("editRes")) {
            return;
        }

        owner.resultListener.onEditResult((HashMap) data.get("editRes"));
    }

}
