/*
 * Thin wrappers over two private preference files. Every write uses apply, so the new value can be
 * read at once while the disk write happens later. Reads fall back to "" for strings and false for
 * booleans, so a missing key and a cleared session look the same.
 */
package telralio.eci.gov.in.nodalofficerapp.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored session. Values put with putRememberString live in a file of their own that clearAll
 * leaves alone, so they outlast a logout. Unset strings read as "".
 */
public class SharedPrefs {

    /**
     * The session file holds sign-in state and flags, and clearAll empties it.
     */
    private static final String SESSION = "nodal_session";
    /**
     * The remember file holds the push token; nothing in this class ever clears it.
     */
    private static final String REMEMBER = "nodal_remember";

    private static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" rather than null when the key is unset, and that is what the user_info read sees
     * after a logout.
     */
    public static String getString(Context context, String key) {
        return get(context, SESSION).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        get(context, SESSION).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context, SESSION).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context, SESSION).edit().putBoolean(key, value).apply();
    }

    /**
     * Empties only the session file, so the push token survives a logout and still goes with the
     * next OTP request.
     */
    public static void clearAll(Context context) {
        get(context, SESSION).edit().clear().apply();
    }

    public static String getRememberString(Context context, String key) {
        return get(context, REMEMBER).getString(key, "");
    }

    public static void putRememberString(Context context, String key, String value) {
        get(context, REMEMBER).edit().putString(key, value).apply();
    }
}
