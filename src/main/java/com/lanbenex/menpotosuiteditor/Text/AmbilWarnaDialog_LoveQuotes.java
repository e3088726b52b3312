/*
 * Wraps the library colour dialog so callers receive OK and Cancel typed with this subclass.
 */
package com.lanbenex.menpotosuiteditor.Text;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The AmbilWarna colour picker, handing its OK and Cancel on with this dialog as the source.
 */
public class AmbilWarnaDialog_LoveQuotes extends AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog_LoveQuotes dialog);

        void onOk(AmbilWarnaDialog_LoveQuotes dialog, int color);
    }

    public AmbilWarnaDialog_LoveQuotes(Context context, int color, boolean supportsAlpha,
                                       final OnAmbilWarnaListener listener) {
        // An anonymous listener inside the super call cannot refer to this. Each callback
        // therefore casts the dialog it is handed and forwards it, along with the colour on OK.
        super(context, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                listener.onCancel((AmbilWarnaDialog_LoveQuotes) dialog);
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                listener.onOk((AmbilWarnaDialog_LoveQuotes) dialog, color);
            }
        });
    }
}
