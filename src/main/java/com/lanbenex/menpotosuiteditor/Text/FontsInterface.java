package com.lanbenex.menpotosuiteditor.Text;

import android.graphics.Typeface;

/**
 * Implemented by the activity that hosts Fonts_Fragment_LoveQuotes; receives the font tapped there.
 */
public interface FontsInterface {
    void setTypeface(Typeface typeface);
}
