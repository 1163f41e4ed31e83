/*
 * Stand-in for Parse's crash-reporting service, which no served Parse artifact holds. It is a plain
 * stand-in: enabling it reports nothing anywhere.
 */
package com.parse;

import android.content.Context;

public class ParseCrashReporting {
    public static void enable(Context context) {
    }
}
