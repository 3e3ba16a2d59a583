// Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class; SDK 35's android-all lacks it.
package android.app.wallpaper;

/**
 * Has no members, so only its presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
