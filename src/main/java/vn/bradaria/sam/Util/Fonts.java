/*
 * Loads the URWGeometric font faces from the app's assets once and hands them out as shared
 * Typeface constants. Each constant is built during class initialization by getTypeface, which
 * calls get. get looks the asset path up in fontCache, creates the typeface on a miss and stores
 * the result, so each path is read from assets at most once per process. Failures give
 * Typeface.DEFAULT instead of an exception. getTypefaceByFriendlyName maps a constant's name, in
 * any letter case, to the matching constant.
 */
package vn.bradaria.sam.Util;

import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

import vn.bradaria.sam.App;

public class Fonts {
    private static final String TAG = "Fonts";
    /**
     * Shared by all callers through get, and Hashtable's methods are synchronized. It must stay
     * declared above the Typeface constants, because static fields are initialized in textual
     * order. If it came later it would still be null when those constants call get, every lookup
     * would throw, and getTypeface would turn every face into Typeface.DEFAULT.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    /**
     * All twenty faces are loaded eagerly the first time the class is touched, so the application
     * object behind App.sharedApplication() must already be able to supply assets at that moment.
     */
    public static final Typeface
            URWGeometric_Black= getTypeface("font/URWGeometric-Black.otf"),
            URWGeometric_BlackOblique= getTypeface("font/URWGeometric-BlackOblique.otf"),
            URWGeometric_Bold= getTypeface("font/URWGeometric-Bold.otf"),
            URWGeometric_BoldOblique= getTypeface("font/URWGeometric-BoldOblique.otf"),
            URWGeometric_ExtLtObliq= getTypeface("font/URWGeometric-ExtLtObliq.otf"),
            URWGeometric_ExtraBold= getTypeface("font/URWGeometric-ExtraBold.otf"),
            URWGeometric_ExtraBoldOblique= getTypeface("font/URWGeometric-ExtraBoldOblique.otf"),
            URWGeometric_ExtraLight= getTypeface("font/URWGeometric-ExtraLight.otf"),
            URWGeometric_Heavy= getTypeface("font/URWGeometric-Heavy.otf"),
            URWGeometric_HeavyOblique= getTypeface("font/URWGeometric-HeavyOblique.otf"),
            URWGeometric_Light= getTypeface("font/URWGeometric-Light.otf"),
            URWGeometric_LightOblique= getTypeface("font/URWGeometric-LightOblique.otf"),
            URWGeometric_Medium= getTypeface("font/URWGeometric-Medium.otf"),
            URWGeometric_MediumOblique= getTypeface("font/URWGeometric-MediumOblique.otf"),
            URWGeometric_Oblique= getTypeface("font/URWGeometric-Oblique.otf"),
            URWGeometric_Regular= getTypeface("font/URWGeometric-Regular.otf"),
            URWGeometric_SemiBold= getTypeface("font/URWGeometric-SemiBold.otf"),
            URWGeometric_SemiBoldOblique= getTypeface("font/URWGeometric-SemiBoldOblique.otf"),
            URWGeometric_Thin= getTypeface("font/URWGeometric-Thin.otf"),
            URWGeometric_ThinOblique= getTypeface("font/URWGeometric-ThinOblique.otf");


    /**
     * The constant initializers go through this wrapper so that an exception from get, such as one
     * raised before fontCache exists, yields Typeface.DEFAULT rather than failing class
     * initialization.
     */
    private static Typeface getTypeface(String path) {
        try {
            return get(path);
        } catch(Exception e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Matches by comparing the name against each constant's own field name in turn, ignoring case:
     * "urwgeometric_bold" and "URWGeometric_Bold" both return URWGeometric_Bold. Any other name is
     * logged through Log.wtf and answered with Typeface.DEFAULT. A null name throws
     * NullPointerException at the toLowerCase call.
     */
    public static Typeface getTypefaceByFriendlyName(String fontFriendlyName) {
        fontFriendlyName=fontFriendlyName.toLowerCase();
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Black")) return URWGeometric_Black;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_BlackOblique")) return URWGeometric_BlackOblique;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Bold")) return URWGeometric_Bold;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_BoldOblique")) return URWGeometric_BoldOblique;

        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_ExtLtObliq")) return URWGeometric_ExtLtObliq;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_ExtraBold")) return URWGeometric_ExtraBold;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_ExtraBoldOblique")) return URWGeometric_ExtraBoldOblique;

        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_ExtraLight")) return URWGeometric_ExtraLight;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Heavy")) return URWGeometric_Heavy;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_HeavyOblique")) return URWGeometric_HeavyOblique;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Light")) return URWGeometric_Light;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_LightOblique")) return URWGeometric_LightOblique;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Medium")) return URWGeometric_Medium;

        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_MediumOblique")) return URWGeometric_MediumOblique;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Oblique")) return URWGeometric_Oblique;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Regular")) return URWGeometric_Regular;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_SemiBold")) return URWGeometric_SemiBold;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_SemiBoldOblique")) return URWGeometric_SemiBoldOblique;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_Thin")) return URWGeometric_Thin;
        if(fontFriendlyName.equalsIgnoreCase("URWGeometric_ThinOblique")) return URWGeometric_ThinOblique;

        Log.wtf(TAG, "Unrecognized font passed to getTypefaceByFriendlyName");
        return Typeface.DEFAULT;
    }
    /**
     * Returns the cached face for path, or creates it from assets on the first request. A missing
     * or unreadable asset makes createFromAsset throw; the stack trace is printed and
     * Typeface.DEFAULT is cached under that path, so later requests for it return the default
     * without trying the asset again.
     */
    private static Typeface get(String path) {
        Typeface typeface = fontCache.get(path);
        if(typeface == null) {
            try {
                typeface = Typeface.createFromAsset(App.sharedApplication().getAssets(), path);
            }
            catch (RuntimeException e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
            catch (Exception e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
            fontCache.put(path, typeface);
        }
        return typeface;
    }
}
