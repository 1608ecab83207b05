/*
 * Custom share entry; SharePage runs its clickListener instead of sharing it.
 */
package com.belrivel.wldhb.e;

import android.graphics.Bitmap;
import android.view.View;

public class ShareItem {

    public Bitmap image;
    public Bitmap selectedImage;
    public String text;
    public View.OnClickListener clickListener;

}
