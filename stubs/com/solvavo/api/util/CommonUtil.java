// Stand-in for the host runtime's value conversions.
package com.solvavo.api.util;

public final class CommonUtil {
    public static Object convertValue(Object value, int type) {
        // Type 2 is string.
        return type == 2 ? String.valueOf(value) : value;
    }

    public static Boolean toBoolean(Object value) {
        return value instanceof Boolean ? (Boolean) value : Boolean.valueOf(String.valueOf(value));
    }
}
