/*
 * Null-tolerant helpers for splitting a string into a list and testing for emptiness.
 */
package pro.clean.main.util;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {

    public static List<String> split(String value, String separator) {
        List<String> list = new ArrayList<String>();
        if (value != null && !"".equals(value)) {
            // separator is a regex, and trailing empty parts are dropped: "a,,b," with "," gives
            // [a, , b].
            String[] parts = value.split(separator);
            for (String part : parts) {
                list.add(part);
            }
        }
        return list;
    }

    // true if the string is null or an empty string
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }
}
