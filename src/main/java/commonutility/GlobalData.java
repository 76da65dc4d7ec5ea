package commonutility;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Screen size in pixels, for the percentage layouts, and the device id sent with some requests.
 */
public class GlobalData {

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Callers ask for it only up to API 23, once READ_PHONE_STATE is granted.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }
}
