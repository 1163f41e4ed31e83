package android.app.wallpaper;

/**
 * Gap of the host, not of the app: Robolectric 4.18.1's ShadowWallpaperManager refers to this
 * class, which the SDK 35 android-all jar lacks. An empty placeholder lets the shadow load.
 */
public final class WallpaperDescription {
}
