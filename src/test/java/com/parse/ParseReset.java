package com.parse;

/**
 * Robolectric creates the application again for every test, but Parse may be initialised only
 * once per process: tests undo it after each run through Parse's package-private hooks.
 */
public class ParseReset {
    public static void reset() {
        Parse.destroy();
        Parse.disableLocalDatastore();
    }
}
