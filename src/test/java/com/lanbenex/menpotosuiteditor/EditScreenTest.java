/*
 * Robolectric tests of the edit screen. Each test runs on a freshly created PhotoSuit_Edit over a
 * blank 40 by 30 photo. The tests click views by id, then check the activity's fields, the latest
 * toast, the next started activity and whether the screen is finishing. Saving writes into the
 * folder named by PhotoSuit_Addetails.folder_name under external storage, and the share test
 * follows the saved picture into PhotoSuit_Share. Two tests reach in directly: one calls
 * onActivityResult with a made-up result, the other invokes the private openDialog by reflection.
 */
package com.lanbenex.menpotosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {
    private PhotoSuit_Edit edit;

    @Before
    public void openWithPhoto() {
        // The photo is placed first, so it is present when setupActivity creates the edit screen.
        MainFunctionActivity.bitmap_final = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        edit = Robolectric.setupActivity(PhotoSuit_Edit.class);
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
    }

    @Test
    public void backgroundButtonsSetTheBackgroundBehindThePhoto() {
        // bg_apply works as a toggle: the first click must show h5 and the second hide it again.
        click(R.id.bg_apply);
        assertEquals(View.VISIBLE, edit.h5.getVisibility());
        click(R.id.bg3);
        Bitmap shown = ((BitmapDrawable) edit.bg_imageView.getBackground()).getBitmap();
        // sameAs compares pixels, so the background must hold a bitmap with the bg_3 drawable's
        // content, not a particular instance.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(edit.getResources(), R.drawable.bg_3)));
        click(R.id.bg_apply);
        assertEquals(View.INVISIBLE, edit.h5.getVisibility());
    }

    @Test
    public void eachStripButtonOpensItsStripAndClosesTheOthers() {
        click(R.id.sticker);
        assertEquals(View.VISIBLE, edit.quotes_button_layout.getVisibility());
        int[] buttons = {R.id.hairstyles, R.id.mustache, R.id.beard, R.id.glasses};
        HorizontalScrollView[] strips = {edit.h1, edit.h2, edit.h3, edit.h4};
        // All four views are made visible before each click, so the click itself must hide the
        // other three. A second click on the same button must then hide its own view.
        for (int b = 0; b < buttons.length; b++) {
            for (HorizontalScrollView strip : strips) {
                strip.setVisibility(View.VISIBLE);
            }
            click(buttons[b]);
            for (int s = 0; s < strips.length; s++) {
                assertEquals("strip h" + (s + 1), s == b ? View.VISIBLE : View.INVISIBLE, strips[s].getVisibility());
            }
            click(buttons[b]);
            assertEquals(View.INVISIBLE, strips[b].getVisibility());
        }
    }

    @Test
    public void saveWritesTheComposedJpegAndOpensTheShareScreen() {
        click(R.id.save);
        File[] saved = new File(Environment.getExternalStorageDirectory(), PhotoSuit_Addetails.folder_name).listFiles();
        // The folder must hold exactly one file, named Image followed by digits and .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        // The toast is "saved" followed directly by the absolute path, with no space.
        assertEquals("saved" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which gives type and size without decoding
        // pixels. The JPEG must match image_layout's size.
        jpeg.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        assertEquals(edit.image_layout.getWidth(), jpeg.outWidth);
        assertEquals(edit.image_layout.getHeight(), jpeg.outHeight);
        assertEquals(PhotoSuit_Share.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStaysOnTheEditScreen() throws Exception {
        // A plain file with the folder's name blocks creating the folder. The save must then
        // report Not saved, start nothing and keep the screen open.
        assertTrue(new File(Environment.getExternalStorageDirectory(), PhotoSuit_Addetails.folder_name).createNewFile());
        click(R.id.save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not saved"));
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void shareHandsTheSavedPictureToOtherApps() throws Exception {
        // Saving first yields the Intent that starts the share screen, which shows
        // PhotoSuit_Edit.bitmap_final.
        click(R.id.save);
        PhotoSuit_Share share = Robolectric.buildActivity(PhotoSuit_Share.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Reading back through the content resolver checks that the shared URI resolves to a
        // decodable image the size of the shown bitmap.
        try (InputStream in = share.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(PhotoSuit_Edit.bitmap_final.getWidth(), shared.getWidth());
            assertEquals(PhotoSuit_Edit.bitmap_final.getHeight(), shared.getHeight());
        }
    }

    @Test
    public void backOpensTheSelectScreen() {
        // Back must open the select screen and close this one.
        edit.onBackPressed();
        assertEquals(PhotoSuit_Select_Photo.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void fontResultAndColourDialogStyleTheMessage() {
        Typeface before = edit.message.getTypeface();
        // Request code 0, result code 25 and position_value_font 2. The test needs only that the
        // typeface becomes a different non-null object.
        edit.onActivityResult(0, 25, new Intent().putExtra("position_value_font", 2));
        assertNotNull(edit.message.getTypeface());
        assertNotSame(before, edit.message.getTypeface());

        // openDialog is private, so ReflectionHelpers calls it with false as its one boolean
        // argument.
        ReflectionHelpers.callInstanceMethod(edit, "openDialog", ClassParameter.from(boolean.class, false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button callbacks arrive through the main looper, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        // OK without touching the picker must leave the message text white.
        assertEquals(Color.WHITE, edit.message.getCurrentTextColor());
        ReflectionHelpers.callInstanceMethod(edit, "openDialog", ClassParameter.from(boolean.class, false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must show this toast.
        assertEquals("Action canceled!", ShadowToast.getTextOfLatestToast());
    }
}
