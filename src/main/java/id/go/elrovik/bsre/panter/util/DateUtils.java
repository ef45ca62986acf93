/*
 * Formats dates into the app's display patterns, either from a Date or from a date string sent by
 * the API.
 */
package id.go.elrovik.bsre.panter.util;

import android.util.Log;

import id.go.elrovik.bsre.panter.constant.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    private static final String TAG = DateUtils.class.getCanonicalName();

    public static String getFormattedDate(Date date) {
        // Formatting uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.PANTER_DATE_FORMAT);
        return dateFormat.format(date);
    }

    public static String formatDateFromApiToDevice(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DATE_FROM_API);
        // The API string is read as UTC but formatted in the device's default zone, so the shown
        // time moves by the device's offset from UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "formatDateFromApiToDevice: " + parsedDate);
        // A date in another pattern is shown as the API gave it.
        if (parsedDate == null) {
            return date;
        }

        return new SimpleDateFormat(Constants.PANTER_VERIFICATION_DATE_FORMAT).format(parsedDate);
    }

}
