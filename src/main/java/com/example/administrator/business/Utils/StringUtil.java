package com.example.administrator.business.Utils;

import java.util.List;

public class StringUtil {

    /** True for null or "". */
    public static boolean empty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for any string of length 1 or more, including whitespace.
     */
    public static boolean notEmpty(String str) {
        return !empty(str);
    }

    /** Joins the items with commas, e.g. the selected cart ids sent as cid: "3,7,12". */
    public static String listToString(List<String> list) {
        // An empty list gives "" and a null list throws NullPointerException. A null item is
        // appended as "null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
