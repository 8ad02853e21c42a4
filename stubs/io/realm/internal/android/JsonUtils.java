/*
 * Stand-in for Realm's JsonUtils (see io/realm/Realm.java): reads a date given in JSON as
 * milliseconds since the epoch, plain or as "/Date(ms)/".
 */
package io.realm.internal.android;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JsonUtils {
    private static final Pattern MILLIS = Pattern.compile("^(?:/Date\\()?(-?\\d+)(?:[+-]\\d{4})?(?:\\)/)?$");

    private JsonUtils() {
    }

    public static Date stringToDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        Matcher matcher = MILLIS.matcher(date);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Not a date: " + date);
        }
        return new Date(Long.parseLong(matcher.group(1)));
    }
}
