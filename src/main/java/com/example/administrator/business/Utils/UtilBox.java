package com.example.administrator.business.Utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilBox {

    /** "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 when the text is not such a time. */
    public static long getTimesm(String time) {
        try {
            // A new format is made on each call, since SimpleDateFormat is not thread-safe. It
            // uses the default time zone, and a null time throws NullPointerException, which is
            // not caught.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Mainland mobile number: 11 digits starting 13, 15, 17 or 18, as the registration screen checks. */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        // The whole string must match: 13812345678 passes, while 12812345678 and any 12-digit
        // number fail.
        return mobiles.matches("[1][3578]\\d{9}");
    }

    /**
     * 18-character ID card number: 17 digits and a check character (digit or X), the birth date
     * (digits 7 to 14) a real past date, and the check character matching the weighted sum. An
     * impossible birth date such as 19901340 throws ParseException.
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        String id = idCard.toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing, so month 13 or day 32 throws instead of rolling over into the next month
        // or year.
        format.setLenient(false);
        Date birth = format.parse(id.substring(6, 14));
        if (birth.after(new Date())) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The first 17 characters are digits here, because the regex above allowed X only in
            // the last place.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // sum % 11 picks the expected check character, so a sum of 12 gives index 1, which is '0'.
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
