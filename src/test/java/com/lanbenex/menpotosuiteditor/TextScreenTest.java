/*
 * Checks the text tool of the edit screen and the text screen it opens. A typed word in a chosen
 * font and colour comes back as a picture on the photo. Empty text is refused with a toast, and
 * remove hides the newest text picture. One- or two-finger gestures move, scale and turn the
 * message view. The text screen hands its pictures over through the static list bmps, so setup
 * clears that list and sets a fresh 40 by 30 photo before building the edit screen.
 */
package com.lanbenex.menpotosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextScreenTest {
    private PhotoSuit_Edit edit;
    private ViewGroup layer;
    /**
     * openTextScreen keeps the edit screen's request so that a result can be delivered back
     * against the same intent.
     */
    private Intent textRequest;

    @Before
    public void openWithPhoto() {
        // bmps is static and outlives each test, so pictures left by an earlier test would shift
        // the indices read here.
        PhotoSuit_TextView_Tabs_Activity.bmps.clear();
        MainFunctionActivity.bitmap_final = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        edit = Robolectric.setupActivity(PhotoSuit_Edit.class);
        layer = edit.findViewById(R.id.add_text_layout);
    }

    private PhotoSuit_TextView_Tabs_Activity openTextScreen() {
        edit.findViewById(R.id.text).performClick();
        textRequest = shadowOf(edit).getNextStartedActivity();
        // Builds the text screen from the intent that the edit screen actually sent.
        return Robolectric.buildActivity(PhotoSuit_TextView_Tabs_Activity.class, textRequest).setup().get();
    }

    /**
     * Scans every pixel and returns at the first exact ARGB match. A colour only partly drawn, as
     * on a blended edge, does not count.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typedTextInTheChosenFontAndColourIsAddedToThePhoto() {
        PhotoSuit_TextView_Tabs_Activity texts = openTextScreen();
        EditText input = texts.findViewById(R.id.input);
        input.setText("Hi");
        Typeface before = input.getTypeface();
        shadowOf((ListView) texts.findViewById(R.id.list_view_text1)).performItemClick(4);
        // assertNotSame shows only that a different Typeface object was set, not which font it is.
        assertNotSame(before, input.getTypeface());
        shadowOf((GridView) texts.findViewById(R.id.colors)).performItemClick(2);
        int red = texts.getColor(R.color.red);
        // The colour grid's item 2 is expected to be the red colour resource, applied to the
        // input's text.
        assertEquals(red, input.getCurrentTextColor());

        texts.findViewById(R.id.done).performClick();
        // Done finishes with result code 2, which the edit screen is later handed as the same
        // code.
        assertEquals(2, shadowOf(texts).getResultCode());
        assertTrue(texts.isFinishing());
        // Index 0 is the picture from this Done, since setup emptied bmps.
        Bitmap drawn = PhotoSuit_TextView_Tabs_Activity.bmps.get(0);
        assertTrue(hasPixel(drawn, red));

        // The result is delivered to the edit screen with no data intent. assertSame below shows
        // the edit screen displays the very bitmap placed in bmps, not a copy.
        shadowOf(edit).receiveResult(textRequest, 2, null);
        ImageView shown = (ImageView) layer.getChildAt(layer.getChildCount() - 1);
        assertSame(drawn, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void emptyTextIsRefused() {
        PhotoSuit_TextView_Tabs_Activity texts = openTextScreen();
        texts.findViewById(R.id.done).performClick();
        assertFalse(texts.isFinishing());
        assertTrue(PhotoSuit_TextView_Tabs_Activity.bmps.isEmpty());
        assertEquals("Type a text first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeTakesAwayTheNewestTextImage() {
        // Pressing remove before any text exists must not throw, because the test goes on past it.
        edit.findViewById(R.id.text_remove).performClick();
        for (int i = 0; i < 2; i++) {
            PhotoSuit_TextView_Tabs_Activity.bmps.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            // Each call feeds request code 1 and result code 2 straight to the edit screen, adding
            // one text picture per bitmap in bmps.
            edit.onActivityResult(1, 2, new Intent());
        }
        View older = layer.getChildAt(0), newer = layer.getChildAt(1);
        edit.findViewById(R.id.text_remove).performClick();
        // Remove hides the newest picture rather than taking it out of the layer, and drops one
        // entry from bmps, leaving one.
        assertEquals(View.GONE, newer.getVisibility());
        assertEquals(View.VISIBLE, older.getVisibility());
        assertEquals(1, PhotoSuit_TextView_Tabs_Activity.bmps.size());
    }

    @Test
    public void oneFingerMovesTheText() {
        View message = edit.findViewById(R.id.message);
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The finger moves from (5, 5) to (35, 25), so the expected translation is the difference,
        // (30, 20).
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 35, 25, 0));
        assertEquals(30, message.getTranslationX(), 0.01);
        assertEquals(20, message.getTranslationY(), 0.01);
    }

    /**
     * Pointer 0 keeps the default id 0 and pointer 1 gets id 1. The trailing arguments give no
     * meta or button state, precision 1, and zero device, edge flags, source and flags.
     */
    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersScaleAndTurnTheText() {
        View message = edit.findViewById(R.id.message);
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // POINTER_DOWN with index 1 shifted into the action bits means the second finger, at (20,
        // 10), comes down.
        message.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 20, 10));
        // The fingers start 10 apart horizontally and end 20 apart vertically. Distance 10 to 20
        // gives scale 2, and direction 0 to 90 degrees gives rotation 90.
        message.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 10, 10, 10, 30));
        assertEquals(2, message.getScaleX(), 0.01);
        assertEquals(2, message.getScaleY(), 0.01);
        assertEquals(90, message.getRotation(), 0.01);
    }
}
