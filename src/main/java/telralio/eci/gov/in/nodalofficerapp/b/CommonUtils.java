/*
 * Static helpers that keep no state. The date-time helpers share one pattern in local time, so a
 * string made by getCurrentDateTime(Context) reads back through parseDateTime, and two parsed
 * dates can be compared with getHoursDifference.
 */
package telralio.eci.gov.in.nodalofficerapp.b;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import telralio.eci.gov.in.nodalofficerapp.R;

/**
 * Network state, the network dialog, the device id and the portal's date-times.
 */
public class CommonUtils {

    /**
     * How the portal writes date-times, in local time.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The OK button has no listener, so it only closes the dialog.
     */
    public static void showNetworkErrorDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.network_error_header)
                .setMessage(R.string.network_error_message)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }

    /**
     * Lint flags reading hardware-bound ids; the warning is silenced for this read.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Date getCurrentDateTime() {
        return new Date();
    }

    /**
     * Formats now with the shared pattern in the US locale, so digits stay ASCII whatever the
     * device language.
     */
    public static String getCurrentDateTime(Context context) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(getCurrentDateTime());
    }

    /**
     * The portal's date-time as a Date, or null when it can't be read.
     */
    public static Date parseDateTime(String dateTime) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // cannot be shared.
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime);
        } catch (ParseException e) {
            // A string in any other form yields null, so callers must check for it before taking
            // hours or comparing.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whole hours from one date to a later one.
     */
    public static long getHoursDifference(Date from, Date to) {
        // toHours truncates toward zero, so 90 minutes gives 1 and 59 minutes gives 0; if to is
        // earlier than from, the result is negative (-90 minutes gives -1).
        return TimeUnit.MILLISECONDS.toHours(to.getTime() - from.getTime());
    }
}
