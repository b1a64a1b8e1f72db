/*
 * Parses a date string using a pattern the caller supplies.
 */
package com.example.administrator.business.Utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static Date strToDateLong(String strDate,String partten) {
        SimpleDateFormat formatter = new SimpleDateFormat(partten);
        ParsePosition pos = new ParsePosition(0);
        // This parse overload returns null instead of throwing when the text does not match.
        return formatter.parse(strDate, pos);
    }
}
