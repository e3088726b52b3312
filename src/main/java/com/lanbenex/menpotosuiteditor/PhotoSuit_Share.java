/*
 * Displays and shares the image held in PhotoSuit_Edit.bitmap_final, which has to be set before
 * this activity starts. Each Share tap encodes that bitmap again into one fixed cache file. It
 * then wraps the file in a FileProvider content URI and offers it through a chooser, so the file
 * itself never leaves the app's cache.
 */
package com.lanbenex.menpotosuiteditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shows the picture that the edit screen saved last (PhotoSuit_Edit.bitmap_final); Share writes it
 * as a JPEG into the cache and hands it to other apps through the app's FileProvider.
 */
public class PhotoSuit_Share extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_suit__share);
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(PhotoSuit_Edit.bitmap_final);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same path is overwritten on every tap. The folder has to lie under a path
                // that the provider's configuration exposes, or getUriForFile throws.
                File file = new File(getCacheDir(), "shared/picture.jpg");
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 90 of 100. Any failure to open or write the file shows a toast and
                    // sends nothing.
                    PhotoSuit_Edit.bitmap_final.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "The picture could not be shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The authority string has to equal the one declared for the FileProvider. The
                // read grant lets the chosen app open the URI.
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                                "com.lanbenex.menpotosuiteditor.files", file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
