package com.lanbenex.menpotosuiteditor;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Names the folder that saved pictures go to and reads the editor's stored settings.
 */
public class PhotoSuit_Addetails {
    public static String folder_name = "PhotoSuit";

    /**
     * Returns the int stored under key in the default preferences, or 0 when none is stored.
     */
    public int sharedPreferenceReturning(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
