package commonutility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's saved strings (loginstatus, type, id, name) in one preferences file.
 */
public class PreferenceConnector {
    private static final String PREF_NAME = "mpsjpr_prefs";

    public static void writeString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
