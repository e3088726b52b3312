package com.lanbenex.menpotosuiteditor;

import android.graphics.Bitmap;

/**
 * Carries the photo chosen on the select screen to the edit and crop screens.
 */
public class MainFunctionActivity {
    public static Bitmap bitmap_final;
}
