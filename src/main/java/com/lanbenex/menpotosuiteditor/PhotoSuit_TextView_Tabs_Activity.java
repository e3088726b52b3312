/*
 * Turns typed text into a bitmap for the edit screen. The font fragment calls back through
 * FontsInterface.setTypeface, and the colour grid sets the text colour, so the EditText itself
 * carries the chosen style. done() measures and paints the text with the EditText's own Paint, so
 * the bitmap gets the same size, font and colour as the text on screen. Nothing goes into the
 * result Intent: the caller reads the new bitmap from the shared bmps list.
 */
package com.lanbenex.menpotosuiteditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanbenex.menpotosuiteditor.Text.FontsInterface;
import com.lanbenex.menpotosuiteditor.Text.Fonts_Fragment_LoveQuotes;
import com.lanbenex.menpotosuiteditor.Text.Imageviews_Adapter_LoveQuotes;

import java.util.ArrayList;

/**
 * The text screen: the user types a text and picks its font (Fonts_Fragment_LoveQuotes) and colour
 * (the grid). Done draws the text into a Bitmap, appends it to bmps and returns result code 2, which
 * the edit screen reads from the end of bmps.
 */
public class PhotoSuit_TextView_Tabs_Activity extends AppCompatActivity implements FontsInterface {
    /**
     * Never cleared in this file. add appends, so the newest bitmap is the last element.
     */
    public static ArrayList<Bitmap> bmps = new ArrayList<Bitmap>();

    /**
     * Colour resource ids in grid order. The adapter gets this array and a tapped position indexes
     * it directly, e.g. position 2 gives R.color.red.
     */
    static final int[] colors = {
            R.color.black, R.color.white, R.color.red, R.color.orange, R.color.yellow,
            R.color.green, R.color.blue, R.color.purple, R.color.pink, R.color.grey,
    };

    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_suit__text_view_tabs);
        input = findViewById(R.id.input);
        // On recreation the FragmentManager restores the font fragment by itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fonts, new Fonts_Fragment_LoveQuotes()).commit();
        }
        GridView grid = findViewById(R.id.colors);
        grid.setAdapter(new Imageviews_Adapter_LoveQuotes(this, colors));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                input.setTextColor(ContextCompat.getColor(PhotoSuit_TextView_Tabs_Activity.this, colors[position]));
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    @Override
    public void setTypeface(Typeface typeface) {
        input.setTypeface(typeface);
    }

    void done() {
        String text = input.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is the EditText's own Paint, so setColor changes it too. It is set to the colour
        // the EditText already shows.
        Paint paint = input.getPaint();
        paint.setColor(input.getCurrentTextColor());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text's advance and height is the font's full line. With ascent -30 and
        // descent 8, the bitmap is 38 pixels tall and drawing at y = 30 puts the baseline where
        // the tallest glyphs start at row 0.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        bmps.add(bitmap);
        // Result code 2 carries no data Intent.
        setResult(2);
        finish();
    }
}
