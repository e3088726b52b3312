/*
 * Shows each font name from the given array in a plain list row styled with the typeface loaded
 * from the asset of that name.
 */
package com.lanbenex.menpotosuiteditor.Text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per font asset name, each shown in its own font.
 */
public class Fonts_Adapter_LoveQuotes extends ArrayAdapter<String> {

    public Fonts_Adapter_LoveQuotes(Context context, String[] fonts) {
        super(context, android.R.layout.simple_list_item_1, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // A new Typeface is loaded on every call, also for recycled rows. A name with no matching
        // asset makes createFromAsset throw.
        row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        return row;
    }
}
