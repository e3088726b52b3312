/*
 * Turns a picked image into the shared photo and opens the editor on it. The gallery button starts
 * the system content picker with request code PICK_PHOTO. onActivityResult reads the returned URI
 * through the content resolver and decodes it into MainFunctionActivity.bitmap_final.
 * PhotoSuit_Edit starts only after that step raises no exception.
 */
package com.lanbenex.menpotosuiteditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

/**
 * The launcher: the user chooses a photo with the system picker, it is decoded into
 * MainFunctionActivity.bitmap_final and the edit screen opens on it. A cancelled pick stays here.
 */
public class PhotoSuit_Select_Photo extends AppCompatActivity {
    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_suit__select_photo);
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancel or a missing Intent leaves bitmap_final as it was and keeps
        // this screen.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            MainFunctionActivity.bitmap_final = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Returning here means a failed read never opens the edit screen.
            Toast.makeText(this, "The photo could not be read", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, PhotoSuit_Edit.class));
    }
}
