/*
 * Robolectric tests of the crop screen with native graphics, so bitmaps hold real pixels. Before
 * each test, a 200 by 100 photo with one red pixel at (20, 10) is placed in
 * MainFunctionActivity.bitmap_final. cropFrom converts photo pixels into touch points with the
 * same centred fit CropView uses, drags, and taps Done. The tests then check the result code and
 * the size and content of PhotoSuit_Cropping.cropped.
 */
package com.lanbenex.menpotosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    private Bitmap photo;

    @Before
    public void choosePhoto() {
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The only non-transparent pixel, so a crop starting at (20, 10) must have it at (0, 0).
        photo.setPixel(20, 10, Color.RED);
        MainFunctionActivity.bitmap_final = photo;
    }

    /** Drags over the crop view from photo pixel (x0, y0) to (x1, y1) and presses Done. */
    private static void cropFrom(PhotoSuit_Cropping cropping, float x0, float y0, float x1, float y1) {
        // The parent's child at index 1 is the Done button, added after the crop view.
        View view = cropping.cropView;
        // Mirrors Matrix.ScaleToFit.CENTER. For a 400 by 400 view, scale is min(2, 4) = 2, left is
        // 0 and top is (400 - 200) / 2 = 100, so photo pixel (20, 10) is touched at (40, 120).
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;
        // Down fixes the start corner, the move sets the far corner, and the up event repeats that
        // corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + x0 * scale, top + y0 * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, left + x1 * scale, top + y1 * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, left + x1 * scale, top + y1 * scale, 0));
        ((ViewGroup) view.getParent()).getChildAt(1).performClick();
    }

    @Test
    public void cropButtonShowsTheDraggedPartOfThePhoto() {
        PhotoSuit_Edit edit = Robolectric.setupActivity(PhotoSuit_Edit.class);
        // Reaching the crop screen through the editor's crop button also covers the request
        // Intent.
        edit.findViewById(R.id.crop).performClick();
        Intent request = shadowOf(edit).getNextStartedActivity();
        PhotoSuit_Cropping cropping = Robolectric.buildActivity(PhotoSuit_Cropping.class, request).setup().get();
        cropFrom(cropping, 20, 10, 120, 60);
        // 120 - 20 = 100 wide and 60 - 10 = 50 high.
        assertEquals(35, shadowOf(cropping).getResultCode());
        assertEquals(100, PhotoSuit_Cropping.cropped.getWidth());
        assertEquals(50, PhotoSuit_Cropping.cropped.getHeight());
        assertEquals(Color.RED, PhotoSuit_Cropping.cropped.getPixel(0, 0));

        // Fed result 35, the editor must show the very bitmap in cropped, not a copy.
        shadowOf(edit).receiveResult(request, 35, null);
        ImageView shown = edit.findViewById(R.id.gallery_image);
        assertSame(PhotoSuit_Cropping.cropped, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void aDragPastThePhotosEdgeIsClampedToIt() {
        PhotoSuit_Cropping cropping = Robolectric.setupActivity(PhotoSuit_Cropping.class);
        // The end point (400, 300) is clamped to the photo's corner (200, 100), so the crop is 200
        // - 150 = 50 by 100 - 50 = 50.
        cropFrom(cropping, 150, 50, 400, 300);
        assertEquals(50, PhotoSuit_Cropping.cropped.getWidth());
        assertEquals(50, PhotoSuit_Cropping.cropped.getHeight());
    }
}
