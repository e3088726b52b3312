/*
 * Holds the font file names that the font list loads from assets.
 */
package com.lanbenex.menpotosuiteditor.Text;

/**
 * The font assets listed by Fonts_Fragment_LoveQuotes, in the order of its click listener.
 */
public class Constant_LoveQuotes {
    /**
     * Each name is used exactly as written. The case of every extension (.otf, .ttf, .TTF) has to
     * match the asset file.
     */
    public static String[] font_array1 = {
            "card_shop1.otf", "card_shop2.TTF", "card_shop3.ttf", "card_shop4.ttf", "card_shop5.ttf",
            "card_shop6.ttf", "card_shop7.otf", "card_shop8.otf", "card_shop9.ttf", "card_shop10.TTF",
            "card_shop11.ttf", "card_shop12.otf", "card_shop13.ttf", "card_shop14.TTF", "card_shop15.ttf",
            "card_shop16.TTF", "card_shop17.otf", "card_shop18.otf", "card_shop19.otf", "card_shop20.otf",
            "card_shop21.ttf", "card_shop22.ttf", "card_shop23.ttf", "card_shop24.ttf", "card_shop25.ttf",
            "card_shop26.ttf", "card_shop27.ttf",
    };
}
