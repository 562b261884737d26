/*
 * Maps style indexes and MyTypeFace values to platform Typeface objects, loading the two number
 * fonts from assets only once. typeFromIndex turns an int index into a MyTypeFace. getTypeface
 * turns that into a Typeface, using the cached asset fonts for the two number styles.
 */
package com.lantavo.widget;

import android.graphics.Typeface;

import com.lantavo.arms.manager.ActivityStack;

/**
 * the util to help get Typeface
 *
 */
public class TypefaceUtils {

    /**
     * Held in static fields after the first load and shared by every caller.
     */
    static Typeface condensedBoldTypeface;
    static Typeface mediumNumberTypeface;


    public static MyTypeFace typeFromIndex(int index) {
        MyTypeFace typeFace = MyTypeFace.NORMAL;
        // An index of 0 or 1, or any value outside 0 to 5, gives NORMAL.
        switch (index) {
            case 0:
                typeFace = MyTypeFace.NORMAL;
                break;
            case 1:
                typeFace = MyTypeFace.NORMAL;
                break;
            case 2:
                typeFace = MyTypeFace.MEDIUM;
                break;
            case 3:
                typeFace = MyTypeFace.BOLD;
                break;
            case 4:
                typeFace = MyTypeFace.NUMBER_BOLD;
                break;
            case 5:
                typeFace = MyTypeFace.NUMBER_MEDIUM;
                break;
            default:
                typeFace = MyTypeFace.NORMAL;
                break;
        }
        return typeFace;
    }

    public static Typeface getTypeface(MyTypeFace typeFace) {
        // NORMAL, MEDIUM and any value not matched below all return Typeface.DEFAULT.
        Typeface typeface = Typeface.DEFAULT;
        if (typeFace == MyTypeFace.NORMAL) {
            typeface = Typeface.DEFAULT;
        } else if (typeFace == MyTypeFace.BOLD) {
            typeface = Typeface.DEFAULT_BOLD;
        } else if (typeFace == MyTypeFace.NUMBER_MEDIUM) {
            typeface = getNumberMediumTypeface();
        } else if (typeFace == MyTypeFace.NUMBER_BOLD) {
            typeface = getNumberBoldTypeface();
        }
        return typeface;
    }

    public static Typeface getNumberMediumTypeface() {
        if (mediumNumberTypeface == null) {
            // The first call needs an activity on ActivityStack, because the asset manager is
            // taken from the top activity.
            mediumNumberTypeface = Typeface.createFromAsset(ActivityStack.getInstance().getTopActivity().getAssets(), "fonts/HelveticaNeue-Medium.ttf");
        }
        return mediumNumberTypeface;
    }

    public static Typeface getNumberBoldTypeface() {
        if (condensedBoldTypeface == null) {
            condensedBoldTypeface = Typeface.createFromAsset(ActivityStack.getInstance().getTopActivity().getAssets(), "fonts/Helvetica-Neue-Condensed-Bold.ttf");
        }
        return condensedBoldTypeface;
    }

}
