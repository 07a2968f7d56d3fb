package com.alvara.primeshots;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts a font from the assets in place of one of Typeface's static families (DEFAULT, SERIF,
 * SANS_SERIF, MONOSPACE), so views drawn with that family use the asset font.
 */
public class TypefaceUtil {

    /**
     * field is the name of a static Typeface field, e.g. "SERIF", and asset is a path under
     * assets. Views created before the call keep the old font.
     */
    public static void overrideFont(Context context, String field, String asset) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), asset);
            Field family = Typeface.class.getDeclaredField(field);
            family.setAccessible(true);
            // The target is null because the field is static.
            family.set(null, font);
        } catch (Exception e) {
            // A missing asset or a field that cannot be written leaves the system font in place.
            Log.e("PrimeShots", "Could not use " + asset + " for " + field, e);
        }
    }
}
