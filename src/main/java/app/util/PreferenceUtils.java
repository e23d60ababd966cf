/*
 * One static method reads an int setting whose stored value may be a string. On that path it
 * rewrites the value as an int, so later reads take the direct path. Callers get the stored int,
 * defValue when the key is absent, or the parsed number when a string was stored.
 */
package app.util;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads an int preference that a ListPreference may have stored as a string (the app's own helper,
 * moved out of the merged AppUtils).
 */
public final class PreferenceUtils {
    public static int getIntPreference(SharedPreferences sharedPreferences, String key, int defValue) {
        // A null preferences object fails here, before any read.
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        try {
            // An int under the key, or defValue for an absent key, returns here without any
            // rewrite.
            return sharedPreferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            // The value was stored as a string; convert it and store it as an int.
            String stored = sharedPreferences.getString(key, String.valueOf(defValue));
            // For example, a stored "30" returns 30 and is rewritten as the int 30. A value that
            // is neither int nor string makes getString throw ClassCastException as well.
            int value = defValue;
            if (stored != null) {
                // A stored string that is not a number makes parseInt throw NumberFormatException,
                // and the preference is left as it was.
                value = Integer.parseInt(stored);
            }
            // The string entry is removed and the int written in the same edit, so later reads
            // take the getInt path.
            sharedPreferences.edit().remove(key).putInt(key, value).apply();
            return value;
        }
    }
}
