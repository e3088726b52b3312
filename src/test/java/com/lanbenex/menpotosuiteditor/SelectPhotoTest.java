/*
 * Runs the launcher screen under Robolectric through picking a photo from the gallery. The first
 * test checks the pick request the screen sends and answers it with a small PNG served through the
 * shadow content resolver. It then checks that the edit screen opens and shows a picture of the
 * same size. The second test checks that a cancelled pick starts nothing more. Both tests start
 * from a fresh launcher activity through launchAndPick.
 */
package com.lanbenex.menpotosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPhotoTest {

    /**
     * Starts the manifest's launcher activity and clicks its gallery button, so the pick request
     * is already queued. The returned shadow lets a test read started intents in order and feed
     * results back.
     */
    private ShadowActivity launchAndPick() throws Exception {
        Activity select = StartApp.launch();
        select.findViewById(R.id.gallery).performClick();
        return shadowOf(select);
    }

    @Test
    public void chosenPhotoOpensTheEditScreenWithIt() throws Exception {
        ShadowActivity select = launchAndPick();
        // getNextStartedActivity pops intents in order, so this first one is the pick request, and
        // the later call sees only what the result handler started.
        Intent pick = select.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30 by 20 size gives the edit screen a shape it must keep; the width and height differ,
        // so swapped axes would fail.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes opening this content URI return the PNG bytes without any
        // real media store.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        select.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent next = select.getNextStartedActivity();
        assertEquals(PhotoSuit_Edit.class.getName(), next.getComponent().getClassName());
        // Builds the edit activity from the exact intent the launcher sent, so any extras it
        // carried reach it.
        PhotoSuit_Edit edit = Robolectric.buildActivity(PhotoSuit_Edit.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.gallery_image)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    @Test
    public void cancelledPickStartsNothing() throws Exception {
        ShadowActivity select = launchAndPick();
        // A cancelled result carries no data intent; the assertion then shows the handler started
        // no activity.
        select.receiveResult(select.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(select.getNextStartedActivity());
    }
}
