/*
 * Holds process-wide static state that any class can read or overwrite: a typeface, colour, card
 * and logo text, icon and frame indexes, a font asset path and a bitmap list.
 */
package com.dorlazo.visitingcardmaker.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;

public class Utils {

    public static Typeface typeface;
    public static int COLOR;
    public static String CARDTEXT;
    public static String LOGOTEXT;
    public static int CARD_ICON_INDEX;
    public static String FONTPOS ="fonts/font_1.ttf";
    public static String FRAMEINDEX;
    public static int position;
    public static String TEXT;

    public static ArrayList<Bitmap> collageBundle = new ArrayList<>();
}
