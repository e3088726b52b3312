/*
 * Supplies one image row per entry of an int array of drawable resource IDs, inflating
 * text_functionality_adapter_color_text and setting its img_color1 view to that ID.
 */
package com.lanbenex.menpotosuiteditor.Text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanbenex.menpotosuiteditor.R;

public class Imageviews_Adapter_LoveQuotes extends BaseAdapter {

    public static String defaultValue = "n";
    Context context = null;
    int[] imageResources = null;

    public Imageviews_Adapter_LoveQuotes() {

    }


    /**
     * colors holds the resource IDs of the swatches, each passed to setImageResource.
     */
    public Imageviews_Adapter_LoveQuotes(Context c, int[] colors) {

        context = c;
        imageResources = colors;
    }


    @Override
    public int getCount()
    {

        // Throws NullPointerException when built with the no-argument constructor, since
        // imageResources then stays null; the two-argument constructor must be used.
        return imageResources.length;
    }

    @Override
    public Object getItem(int position)
    {

        // getItem returns null and getItemId returns 0 for every row, so callers can identify a
        // row only by its position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {


        // A new row is inflated on every call and convertView is never reused.
        LayoutInflater li = LayoutInflater.from(context);
        View gridView = li.inflate(R.layout.text_functionality_adapter_color_text, parent, false);

        ImageView colorImage = gridView.findViewById(R.id.img_color1);

        colorImage.setImageResource(imageResources[position]);

        return gridView;
    }


}
