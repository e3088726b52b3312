/*
 * Runs the photo-suit editing screen: the user's photo sits over a swappable background, and the
 * user can add sticker overlays, text images and a cropped photo before saving. onCreate binds the
 * views and wires every button. The sticker buttons call addStickerView, which keeps mViews and
 * mContentRootView in step and passes edit mode through setCurrentEdit. Text, crop and font
 * choices come back from other screens through onActivityResult, which reads static fields of
 * those screens. Saving copies image_layout into a bitmap, writes it as a JPEG, then opens the
 * share screen, either at once or after an interstitial ad closes.
 */
package com.lanbenex.menpotosuiteditor;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanbenex.menpotosuiteditor.StickerView.StickerView;
import com.lanbenex.menpotosuiteditor.Text.AmbilWarnaDialog_LoveQuotes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoSuit_Edit extends AppCompatActivity {
    /**
     * The sticker now in edit mode. It stays null until the first sticker is added, so the
     * onCreate handlers check that mViews is not empty before calling setInEdit on it.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in the order they were added or raised. The last entry is the one drawn on top, and
     * onTop relies on that to return early.
     */
    private ArrayList<View> mViews;
    private RelativeLayout mContentRootView;
    ImageView user_imageView, bg_imageView;
    LinearLayout image_layout;
    SharedPreferences preferences;
    TextView save, frames, camera, text, text_remove, glasses, crop, bg_apply, message, stickers, hairstyles, beard, mustache;
    PhotoSuit_Addetails ad = new PhotoSuit_Addetails();
    LinearLayout quotes_button_layout;
    RelativeLayout text_layout, sticker_layout;
    HorizontalScrollView h2, h1, h4, h5, h3;
    int Theme_selection;
    SharedPreferences.Editor editor;
    int pos;
    int position;
    /**
     * Text images added by onActivityResult, oldest first. removeText always takes the last one.
     */
    List<ImageView> myview = new ArrayList<ImageView>();
    int val = 0;
    int quote_val = 0;
    public ArrayList<Integer> Frames_Array = new ArrayList<Integer>();
    int flag_save = 0;
    /**
     * One switch shared by the hairstyle, glasses, mustache and beard buttons. 0 means the last
     * click closed a row and 1 means the last click opened one, whichever button it was.
     */
    private int flag1 = 0;
    int FontSelection = 0;
    /**
     * flag is 1 while the background row h5 is hidden and 2 while it is shown. bg_apply sets value
     * and n back to 0 each time it opens the row.
     */
    int x, n, flag = 1, value = 0;
    /**
     * Holds the last file written by writeImage.
     */
    File file;
    /**
     * Color the picker opens with. openDialog replaces it when the user confirms a color.
     */
    private int currentColor;
    private LinearLayout colorLayout;

    /**
     * Filled by storeImage with a copy of the composed layout. Being public and static, it stays
     * readable by other screens after this activity finishes.
     */
    public static Bitmap bitmap_final;

    /**
     * Font file names under the assets folder "fonts/". The index read from the font result in
     * onActivityResult must be 0 to 15, the range of these 16 entries.
     */
    public static String[] font_array = {
            "akaDora.ttf",
            "Arial.ttf",
            "Allura-Regular.otf",
            "Barber_Street.ttf",
            "Barry_kades.ttf",
            "GrandHotel-Regular.otf",
            "Dancing_script.otf",
            "card_shop2.TTF",
            "card_shop10.TTF",
            "card_shop12.otf",
            "card_shop15.ttf",
            "card_shop19.otf",
            "card_shop23.ttf",
            "card_shop25.ttf",
            "card_shop26.ttf",
            "card_shop27.ttf",
    };


    /**
     * Forty sticker drawables in four blocks of ten: hair at 0 to 9, mustache at 10 to 19, beard
     * at 20 to 29 and glasses at 30 to 39. Button stickerN in onCreate adds entry N minus one.
     */
    public static int[] Stickers = {
            R.drawable.hair_1,
            R.drawable.hair_2,
            R.drawable.hair_3,
            R.drawable.hair_4,
            R.drawable.hair_5,
            R.drawable.hair_6,
            R.drawable.hair_7,
            R.drawable.hair_8,
            R.drawable.hair_9,
            R.drawable.hair_10,

            R.drawable.mustache_1,
            R.drawable.mustache_2,
            R.drawable.mustache_3,
            R.drawable.mustache_4,
            R.drawable.mustache_5,
            R.drawable.mustache_6,
            R.drawable.mustache_7,
            R.drawable.mustache_8,
            R.drawable.mustache_9,
            R.drawable.mustache_10,

            R.drawable.beard_1,
            R.drawable.beard_2,
            R.drawable.beard_3,
            R.drawable.beard_4,
            R.drawable.beard_5,
            R.drawable.beard_6,
            R.drawable.beard_7,
            R.drawable.beard_8,
            R.drawable.beard_9,
            R.drawable.beard_10,

            R.drawable.glass_1,
            R.drawable.glass_2,
            R.drawable.glass_3,
            R.drawable.glass_4,
            R.drawable.glass_5,
            R.drawable.glass_6,
            R.drawable.glass_7,
            R.drawable.glass_8,
            R.drawable.glass_9,
            R.drawable.glass_10,


    };

    /**
     * The ten background drawables, in the same order as the bg1 to bg10 cases in clikme.
     */
    public static int[] bg_images = {
            R.drawable.bg_1,
            R.drawable.bg_2,
            R.drawable.bg_3,
            R.drawable.bg_4,
            R.drawable.bg_5,
            R.drawable.bg_6,
            R.drawable.bg_7,
            R.drawable.bg_8,
            R.drawable.bg_9,
            R.drawable.bg_10,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_photo_suit__edit);
        // The initialization callback is empty. The interstitial is created and requests an ad
        // right away, so it may be loaded by the time the user saves.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInterstitialAd2 = new InterstitialAd(PhotoSuit_Edit.this);
        mInterstitialAd2.setAdUnitId(getResources().getString(R.string.AdMob_Interstitial2));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
                // Once the ad closes, the screen goes to sharing the same way as the no-ad path in
                // the save handler. CLEAR_TOP with SINGLE_TOP reuses an existing share screen in
                // the task instead of stacking another.
                startActivity(new Intent(getApplicationContext(), PhotoSuit_Share.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        currentColor = ContextCompat.getColor(this, R.color.white);
        // Both stored values default to 0 when no value has been saved yet.
        FontSelection = preferences.getInt("position_value_font", 0);
        quote_val = preferences.getInt("quote_val", 0);
        ad.sharedPreferenceReturning(PhotoSuit_Edit.this, "quote_val");
        ad.sharedPreferenceReturning(PhotoSuit_Edit.this, "position_value_font");
        message = findViewById(R.id.message);
        hairstyles = findViewById(R.id.hairstyles);
        beard=findViewById(R.id.beard);
        mustache = findViewById(R.id.mustache);
        glasses = findViewById(R.id.glasses);

        quotes_button_layout = findViewById(R.id.quotes_button_layout);
        // The sticker category buttons start hidden. The stickers button reveals them.
        quotes_button_layout.setVisibility(View.INVISIBLE);
        mContentRootView = findViewById(R.id.add_text_layout);
        // Clears any children the layout file placed in the overlay layer, so it holds only
        // stickers and text images added while the screen runs.
        mContentRootView.removeAllViews();
        mViews = new ArrayList<>();
        user_imageView = findViewById(R.id.gallery_image);
        camera = findViewById(R.id.camera);
        bg_imageView = findViewById(R.id.bg);
        bg_apply = findViewById(R.id.bg_apply);
        text = findViewById(R.id.text);
        text_remove = findViewById(R.id.text_remove);
        stickers = findViewById(R.id.sticker);
        save = findViewById(R.id.save);
        crop = findViewById(R.id.crop);
        // Same id as mContentRootView, so text images and stickers are children of one layout and
        // share its child order.
        text_layout = findViewById(R.id.add_text_layout);

        image_layout = findViewById(R.id.image_layout);
        sticker_layout = findViewById(R.id.add_sticker_layout);
        h1 = findViewById(R.id.h1);
        h2 = findViewById(R.id.h2);
        h3 = findViewById(R.id.h3);
        h4 = findViewById(R.id.h4);
        h5 = findViewById(R.id.h5);

        // The photo comes from MainFunctionActivity's static bitmap_final, not from this class's
        // field of the same name, which only storeImage fills.
        user_imageView.setImageBitmap(MainFunctionActivity.bitmap_final);
        message.setOnTouchListener(new MultiTouchListener());
        user_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Tapping the photo takes the current sticker out of edit mode. The size check
                // keeps the call from running while mCurrentView is still null.
                if(mViews.size()>0)
                {
                    mCurrentView.setInEdit(false);
                }
            }
        });
        bg_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mViews.size()>0)
                {
                    mCurrentView.setInEdit(false);
                }
                // Alternate clicks open and close the background row. For example, with flag at 1
                // a click shows h5 and sets flag to 2, and the next click hides h5 and sets flag
                // back to 1.
                if (flag == 1) {
                    value = 0;
                    n = 0;
                    h5.setVisibility(View.VISIBLE);
                    flag = 2;
                } else {
                    h5.setVisibility(View.INVISIBLE);
                    flag = 1;
                }
            }
        });

        text_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mViews.size()>0)
                {
                    mCurrentView.setInEdit(false);
                }
                // Edit mode is cleared first, then the newest text image is removed.
                removeText();
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mViews.size()>0)
                {
                    mCurrentView.setInEdit(false);
                }
                // onActivityResult dispatches on resultCode alone and never checks this request code.
                startActivityForResult(new Intent(getApplicationContext(), PhotoSuit_TextView_Tabs_Activity.class), 1);
            }
        });

        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cropped bitmap does not travel in the result intent. onActivityResult reads
                // it from PhotoSuit_Cropping.cropped when the result code is 35, and the request
                // code here is not checked.
                startActivityForResult(new Intent(getApplicationContext(), PhotoSuit_Cropping.class), 35);
            }
        });

        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated clicks leave the row visible.
                quotes_button_layout.setVisibility(View.VISIBLE);
            }
        });

        hairstyles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is shared, so the first click here depends on what the other three
                // buttons did. For example, after glasses opens h4 and sets flag1 to 1, a click
                // here takes the else branch: it hides the already hidden h1 and sets flag1 to 0.
                // A second click is then needed to show h1.
                if (flag1 == 0) {
                    flag1 = 1;
                    h1.setVisibility(View.VISIBLE);
                    h2.setVisibility(View.INVISIBLE);
                    h3.setVisibility(View.INVISIBLE);
                    h4.setVisibility(View.INVISIBLE);
                } else if (flag1 == 1) {
                    flag1 = 0;
                    h1.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Same toggle as hairstyles, for row h4. The mustache and beard handlers below do the same
        // for h2 and h3 and share the same flag1.
        glasses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag1 == 0) {
                    flag1 = 1;
                    h4.setVisibility(View.VISIBLE);
                    h1.setVisibility(View.INVISIBLE);
                    h2.setVisibility(View.INVISIBLE);
                    h3.setVisibility(View.INVISIBLE);
                } else if (flag1 == 1) {
                    flag1 = 0;
                    h4.setVisibility(View.INVISIBLE);
                }
            }
        });

        mustache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag1 == 0) {
                    flag1 = 1;
                    h2.setVisibility(View.VISIBLE);
                    h1.setVisibility(View.INVISIBLE);
                    h3.setVisibility(View.INVISIBLE);
                    h4.setVisibility(View.INVISIBLE);
                } else if (flag1 == 1) {
                    flag1 = 0;
                    h2.setVisibility(View.INVISIBLE);
                }
            }
        });
        beard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag1 == 0)
                {
                    flag1 = 1;
                    h3.setVisibility(View.VISIBLE);
                    h1.setVisibility(View.INVISIBLE);
                    h2.setVisibility(View.INVISIBLE);
                    h4.setVisibility(View.INVISIBLE);
                }
                else if(flag1 ==1){
                    flag1 = 0;
                    h3.setVisibility(View.INVISIBLE);
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The sticker leaves edit mode before the layout is captured. Capture happens
                // before the ad or the jump to the share screen, since both paths end with
                // finish(). A failed save stays on this screen.
                if(mViews.size()>0)
                {
                    mCurrentView.setInEdit(false);
                }
                if (!storeImage()) {
                    return;
                }

                // On the ad path, navigation waits for onAdClosed, so both branches end on the
                // share screen with this activity finished.
                if (mInterstitialAd2.isLoaded() && mInterstitialAd2 != null) {
                    mInterstitialAd2.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), PhotoSuit_Share.class).
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });
        // Buttons sticker1 to sticker10 add the ten hair drawables, Stickers indices 0 to 9.
        findViewById(R.id.sticker1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(0);

            }
        });
        findViewById(R.id.sticker2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(1);
            }
        });
        findViewById(R.id.sticker3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(2);
            }
        });
        findViewById(R.id.sticker4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(3);
            }
        });
        findViewById(R.id.sticker5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(4);
            }
        });
        findViewById(R.id.sticker6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(5);
            }
        });
        findViewById(R.id.sticker7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(6);
            }
        });
        findViewById(R.id.sticker8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(7);
            }
        });
        findViewById(R.id.sticker9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(8);
            }
        });
        findViewById(R.id.sticker10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(9);
            }
        });

        // Mustache block, Stickers indices 10 to 19.
        findViewById(R.id.sticker11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(10);
            }
        });
        findViewById(R.id.sticker12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(11);
            }
        });
        findViewById(R.id.sticker13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(12);
            }
        });
        findViewById(R.id.sticker14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(13);
            }
        });
        findViewById(R.id.sticker15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(14);
            }
        });
        findViewById(R.id.sticker16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(15);
            }
        });
        findViewById(R.id.sticker17).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(16);
            }
        });
        findViewById(R.id.sticker18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(17);
            }
        });
        findViewById(R.id.sticker19).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(18);
            }
        });
        findViewById(R.id.sticker20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(19);
            }
        });

        // Beard block, Stickers indices 20 to 29.
        findViewById(R.id.sticker21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(20);
            }
        });
        findViewById(R.id.sticker22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(21);
            }
        });
        findViewById(R.id.sticker23).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(22);
            }
        });
        findViewById(R.id.sticker24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(23);
            }
        });
        findViewById(R.id.sticker25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(24);
            }
        });
        findViewById(R.id.sticker26).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(25);
            }
        });
        findViewById(R.id.sticker27).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(26);
            }
        });

        findViewById(R.id.sticker28).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(27);
            }
        });
        findViewById(R.id.sticker29).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(28);
            }
        });
        findViewById(R.id.sticker30).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(29);
            }
        });

        // Glasses block, Stickers indices 30 to 39.
        findViewById(R.id.sticker31).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(30);
            }
        });
        findViewById(R.id.sticker32).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(31);
            }
        });
        findViewById(R.id.sticker33).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(32);
            }
        });
        findViewById(R.id.sticker34).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(33);
            }
        });
        findViewById(R.id.sticker35).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(34);
            }
        });
        findViewById(R.id.sticker36).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(35);
            }
        });
        findViewById(R.id.sticker37).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerView(36);
            }
        });
        findViewById(R.id.sticker38).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(37);
            }
        });
        findViewById(R.id.sticker39).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(38);
            }
        });
        findViewById(R.id.sticker40).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addStickerView(39);
            }
        });


    }

    /**
     * Each bg button id sets one fixed drawable as bg_imageView's background and sets flag_save to
     * 0. The drawable is chosen by id, not looked up in bg_images, and an id not listed leaves
     * both unchanged.
     */
    public void clikme(View view) {
        switch (view.getId()) {
            case R.id.bg1: {
                bg_imageView.setBackgroundResource(R.drawable.bg_1);
                flag_save = 0;
                break;
            }
            case R.id.bg2: {
                bg_imageView.setBackgroundResource(R.drawable.bg_2);
                flag_save = 0;
                break;
            }
            case R.id.bg3: {
                bg_imageView.setBackgroundResource(R.drawable.bg_3);
                flag_save = 0;
                break;
            }
            case R.id.bg4: {
                bg_imageView.setBackgroundResource(R.drawable.bg_4);
                flag_save = 0;

                break;
            }
            case R.id.bg5: {
                bg_imageView.setBackgroundResource(R.drawable.bg_5);
                flag_save = 0;
                break;
            }
            case R.id.bg6: {
                bg_imageView.setBackgroundResource(R.drawable.bg_6);
                flag_save = 0;
                break;
            }
            case R.id.bg7: {
                bg_imageView.setBackgroundResource(R.drawable.bg_7);
                flag_save = 0;
                break;
            }
            case R.id.bg8: {
                bg_imageView.setBackgroundResource(R.drawable.bg_8);
                flag_save = 0;
                break;
            }

            case R.id.bg9: {
                bg_imageView.setBackgroundResource(R.drawable.bg_9);
                flag_save = 0;
                break;
            }
            case R.id.bg10: {
                bg_imageView.setBackgroundResource(R.drawable.bg_10);
                flag_save = 0;
                break;
            }

        }
    }
    /**
     * position indexes Stickers, so it must be 0 to 39. The new sticker is appended to mViews as
     * the topmost entry and takes edit mode from the previous sticker.
     */
    private void addStickerView(int position)
    {
        final StickerView stickerView = new StickerView(this);

        stickerView.setImageResource(Stickers[position]);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removing the sticker from both the list and the layout keeps mViews matching the
                // overlay's sticker children.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is not null here, because adding any sticker sets it. The old
                // sticker leaves edit mode before the tapped one enters it.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            // The sticker moves to the end of mViews and to the front of mContentRootView, whose
            // child order decides drawing order. A sticker already last in the list returns early,
            // so it is not removed and re-added.
            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                mContentRootView.bringChildToFront(stickerTemp);
            }
        });
        // Each sticker view spans the whole overlay layout, so stickers stack as full-size layers
        // in the order they were added.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);



    }

    /**
     * At most one sticker is in edit mode: the old one is switched off before the new one is
     * switched on. The null check covers the first sticker, when there is no old one.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * The cache must be enabled to read getDrawingCache(). The bitmap is copied before the cache
     * is disabled, because disabling it destroys the cached bitmap. The copy is also kept in the
     * static bitmap_final. It returns whether the file was written.
     */
    public boolean storeImage() {

        image_layout.setDrawingCacheEnabled(true);

        bitmap_final = Bitmap.createBitmap(image_layout.getDrawingCache());

        image_layout.setDrawingCacheEnabled(false);

        return writeImage(bitmap_final);
    }

    /**
     * The file is written under external storage in the folder named by
     * PhotoSuit_Addetails.folder_name. mkdir creates only that last level. The name comes from the
     * current millisecond, so two saves in the same millisecond would target one file. It returns
     * whether the file was written, and a failure to write it shows a toast.
     */
    private boolean writeImage(Bitmap finalBitmap) {

        // The folder is placed directly under the external storage root.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + PhotoSuit_Addetails.folder_name);

        if (!myDir.exists()) {

            // The mkdir result is not checked. If the folder still does not exist, opening the
            // FileOutputStream throws, and the catch shows the failure toast and returns false.
            myDir.mkdir();
        }
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        // For example, a current time of 123456 ms gives the file Image123456.jpg inside that
        // folder.
        file = new File(myDir, fname);

        String fpath = file.getAbsolutePath();
        // saved tells a failed write apart from a later MediaStore failure. Only a failed write
        // shows the "Not saved" toast and returns false.
        boolean saved = false;
        try {
            OutputStream fOut = new FileOutputStream(file);

            // JPEG quality is 90. The toast is shown only once flush/close have succeeded.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

            fOut.flush();
            fOut.close();
            saved = true;
            Toast.makeText(getApplicationContext(), "saved" + fpath, Toast.LENGTH_SHORT).show();
            // The image is registered in MediaStore by its file path in the DATA column. A
            // failure here leaves the written file saved.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Observers of the file URI built from the same path are told that it changed.
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);


        } catch (Exception e) {
            // A failure before saved was set means the JPEG was not fully written.
            if (!saved) {
                Toast.makeText(getApplicationContext(), "Not saved: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return saved;


    }

    /**
     * Results are told apart by resultCode alone: 2 for a new text image, 35 for a cropped photo
     * and 25 for a font choice. Any other code, including a cancel, changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            // The newest text bitmap is the last one in the shared list. For example, with three
            // bitmaps, last_index is 2 and the third one is shown.
            if (PhotoSuit_TextView_Tabs_Activity.bmps.size() > 0) {
                int last_index = PhotoSuit_TextView_Tabs_Activity.bmps.size() - 1;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The new text image starts centered in the overlay.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView image = new ImageView(this);
                image.setLayoutParams(params);
                image.setMaxHeight(50);
                image.setMaxWidth(50);
                image.setImageBitmap(PhotoSuit_TextView_Tabs_Activity.bmps.get(last_index));
                text_layout.addView(image);
                myview.add(image);
                // The image is appended to myview, so removeText takes it out first.
                image.setOnTouchListener(new MultiTouchListener());

            }

        }
        if (resultCode == 35) {
            // The cropped bitmap replaces the photo. The background and overlays are left as they
            // are.
            user_imageView.setImageBitmap(PhotoSuit_Cropping.cropped);
        }

        if (resultCode == 25) {

            // data must be non-null for this result code. The index must be within font_array, or
            // the array lookup throws.
            int position_value_font = data.getIntExtra("position_value_font", 0);
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/" + font_array[position_value_font]);

            // Only the message view gets the font. Text images already added are bitmaps and keep
            // their look.
            message.setTypeface(custom_font);
        }
    }

    /**
     * The newest text image is hidden with GONE but stays a child of text_layout. It also leaves
     * myview, and the last bitmap leaves the shared bmps list. This relies on the last entries of
     * the two lists belonging to the same text, as onActivityResult shows the last bitmap when it
     * adds an image. An empty myview does nothing.
     */
    public void removeText() {
        if (myview.size() > 0) {
            myview.get(myview.size() - 1).setVisibility(View.GONE);
            myview.remove(myview.size() - 1);
            PhotoSuit_TextView_Tabs_Activity.bmps.remove(PhotoSuit_TextView_Tabs_Activity.bmps.size() - 1);
        }
    }

    /**
     * Writes the bitmap at JPEG quality 100 to My_Cards under the external storage root. mkdirs
     * creates every missing folder level. The file name holds the date, a literal T and the time
     * to the second. Two calls in the same second give the same name, and the older file is
     * deleted first. Errors are only logged, so callers get no result.
     */
    void saveImageToExternalStorage(Bitmap finalBitmap) {
        SimpleDateFormat formatter_file = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        String output_file = formatter_file.format(new Date());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String myDir = root + "/My_Cards/";
        try {
            File dir = new File(myDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(myDir, "picture" + output_file + ".jpg");
            if (file.exists())
                file.delete();

            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();


        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());

        }
    }


    private GestureDetectorCompat mDetector;


    /**
     * The color picker opens on currentColor. On OK the chosen color becomes currentColor and the
     * message text color, so the next opening starts from it. Cancel only shows a toast, and
     * supportsAlpha is passed through unchanged.
     */
    private void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog_LoveQuotes dialog = new AmbilWarnaDialog_LoveQuotes(this, currentColor, supportsAlpha, new AmbilWarnaDialog_LoveQuotes.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog_LoveQuotes dialog, int color) {
                currentColor = color;
                message.setTextColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog_LoveQuotes dialog) {
                Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Created and loaded in onCreate. The save handler shows it only when it is loaded, and its
     * onAdClosed callback leads to the share screen.
     */
    InterstitialAd mInterstitialAd2;

    /**
     * After the default back handling, the photo selection screen is brought up. CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance in the task and closes the activities above it, and
     * finish() makes sure this editor does not stay behind.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), PhotoSuit_Select_Photo.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }


}
