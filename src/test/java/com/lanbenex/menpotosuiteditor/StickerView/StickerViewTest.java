/*
 * Checks sticker handling on the edit screen: adding stickers, moving, scaling and turning one,
 * deleting it, and touching through to a sticker underneath. Touches go to the photo's stack
 * rather than to a sticker, so the view that takes each touch is chosen as on a device. Positions
 * come from each sticker's mMatrix, which maps points on its picture to the screen. Each test gets
 * a fresh edit screen on a blank 40 by 30 photo.
 */
package com.lanbenex.menpotosuiteditor.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanbenex.menpotosuiteditor.MainFunctionActivity;
import com.lanbenex.menpotosuiteditor.PhotoSuit_Edit;
import com.lanbenex.menpotosuiteditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private PhotoSuit_Edit edit;
    /**
     * stack receives the touches; layer holds the added stickers, with the newest, topmost one as
     * its last child.
     */
    private ViewGroup stack, layer;

    @Before
    public void openWithPhoto() {
        // bitmap_final is static, so it is set before the activity is built and is replaced for
        // every test.
        MainFunctionActivity.bitmap_final = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        edit = Robolectric.setupActivity(PhotoSuit_Edit.class);
        stack = edit.findViewById(R.id.add_sticker_layout);
        layer = edit.findViewById(R.id.add_text_layout);
    }

    /**
     * Idling the main looper runs any work the click posted; the newest sticker is then layer's
     * last child.
     */
    private StickerView add(int button) {
        edit.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    /** Touches the photo's stack, which hands the touch to the top view that takes it. */
    private void drag(float[] from, float... to) {
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        if (to.length > 0) {
            stack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        }
        // With no target point, the UP lands where the DOWN did, which makes the gesture a tap.
        float[] end = to.length > 0 ? to : from;
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, end[0], end[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the sticker's picture point (x, y) is on screen. */
    private static float[] at(StickerView sticker, float x, float y) {
        float[] p = {x, y};
        // mapPoints overwrites p in place with the screen position.
        sticker.mMatrix.mapPoints(p);
        return p;
    }

    @Test
    public void stickerButtonsAddStickersInEditAndATapOnThePhotoEndsIt() {
        StickerView hair = add(R.id.sticker1);
        StickerView mustache = add(R.id.sticker12);
        assertEquals(2, layer.getChildCount());
        // sameAs compares pixels, so this shows that button sticker12 loads the mustache_2
        // drawable.
        assertTrue(mustache.mBitmap.sameAs(BitmapFactory.decodeResource(edit.getResources(), R.drawable.mustache_2)));
        assertFalse(hair.mInEdit);
        assertTrue(mustache.mInEdit);

        // Tapping at (2, 2) of the photo, away from the newest sticker, is expected to end its
        // edit mode.
        drag(new float[] {2, 2});
        assertFalse(mustache.mInEdit);
    }

    @Test
    public void dragMovesCornerScalesAndRotatesDeleteRemoves() {
        StickerView beard = add(R.id.sticker21);
        float w = beard.mBitmap.getWidth(), h = beard.mBitmap.getHeight();
        float[] centre = at(beard, w / 2, h / 2);
        // Dragging from the centre by (30, 20) should move the whole sticker by exactly that much.
        drag(centre, centre[0] + 30, centre[1] + 20);
        float[] moved = at(beard, w / 2, h / 2);
        assertEquals(centre[0] + 30, moved[0], 0.01);
        assertEquals(centre[1] + 20, moved[1], 0.01);

        // The corner control turned a quarter about the centre and twice as far from it.
        float[] corner = at(beard, w, h);
        float dx = corner[0] - moved[0], dy = corner[1] - moved[1];
        // The offset (dx, dy) turned a quarter turn on screen is (-dy, dx), and doubled it is
        // (-2dy, 2dx). For an offset of (10, 5) the target is the centre plus (-10, 20).
        float[] target = {moved[0] - 2 * dy, moved[1] + 2 * dx};
        drag(corner, target);
        float[] turned = at(beard, w, h);
        assertEquals(target[0], turned[0], 0.01);
        assertEquals(target[1], turned[1], 0.01);

        // A tap on the picture's top-left corner should delete the sticker from the layer and from
        // the screen's mViews list.
        drag(at(beard, 0, 0));
        assertEquals(0, layer.getChildCount());
        // mViews is a private field, so it is read by reflection.
        assertTrue(((List<?>) ReflectionHelpers.getField(edit, "mViews")).isEmpty());
    }

    @Test
    public void aTouchFallsThroughToTheStickerBeneathWhichTakesEditAndComesForward() {
        StickerView hair = add(R.id.sticker1);
        StickerView beard = add(R.id.sticker21);
        // The hair is wider than the beard above it: its left end lies off the beard's picture.
        drag(at(hair, 3, hair.mBitmap.getHeight() - 3));
        assertTrue(hair.mInEdit);
        assertFalse(beard.mInEdit);
        // Index 1 is the top of the two children, so the hair came forward; mViews must keep the
        // same order.
        assertEquals(hair, layer.getChildAt(1));
        List<?> views = ReflectionHelpers.getField(edit, "mViews");
        assertEquals(hair, views.get(1));
    }
}
