/*
 * Launches the gallery activity jackpot and checks its actions by their visible effects: bitmaps
 * in the WallpaperManager shadow, files under public Downloads, MediaStore rows and the next
 * started activity. Expected images come from the same drawable resources the gallery lists. They
 * are compared by centre pixel with a small tolerance, since stored copies need not be
 * pixel-identical. start() is shared with the other test classes as the common way to bring the
 * app up.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;

/** The gallery screen's jobs: launch, set as wallpaper, save and share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's preferences; its stored strings are read back here to build expected names and
     * texts.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("avoideddummies", 0);

    /**
     * Builds jackpot through create, start, resume and visible, then drains the main looper. Other
     * test classes call this to bring the app up, which also writes the stored strings and runs
     * the remote config check.
     */
    static jackpot start() {
        jackpot activity = Robolectric.buildActivity(jackpot.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The centre pixel of the full-size wallpaper at this gallery position. */
    private int wallpaperColour(int position) {
        // The gallery's resource names come from 'atulatulya', and the resource type passed to
        // getIdentifier is the string stored under 'exhibitors'.
        String name = app.getResources().getStringArray(R.array.atulatulya)[position];
        int id = app.getResources().getIdentifier(name, prefs.getString("exhibitors", ""), app.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(app.getResources(), id);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertColourNear(int expected, Bitmap bitmap) {
        int actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each colour channel may differ by at most 7; for example, expected red 200 accepts 193
        // to 207. Alpha is not compared.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private static void assertJpeg(byte[] data) {
        // A JPEG starts with FF D8; the masks turn Java's signed bytes into 0 to 255 before
        // comparing.
        assertTrue(data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8);
    }

    @Test
    public void launchShowsEveryWallpaperAndPreviewsTheFirst() {
        // Runs AsyncTasks inline so the preview image is decoded before start() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        jackpot activity = start();
        Gallery gallery = activity.findViewById(R.id.enhances);
        // 'looked' and 'atulatulya' must have equal lengths matching the adapter, with at least
        // three entries because the tests use positions 0 to 2.
        int count = app.getResources().getStringArray(R.array.looked).length;
        assertTrue(count >= 3);
        assertEquals(count, app.getResources().getStringArray(R.array.atulatulya).length);
        assertEquals(count, gallery.getAdapter().getCount());
        ImageView preview = activity.findViewById(R.id.properly);
        assertColourNear(wallpaperColour(0), ((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertTrue(preview.getHeight() > 0);
        // Each button's bottom edge must lie inside the window, so none is pushed off screen.
        for (int id : new int[]{R.id.florists, R.id.cigar, R.id.dilawar}) {
            View button = activity.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(at[1] + button.getHeight() <= activity.getWindow().getDecorView().getHeight());
        }
        // Every one of these stored strings must be non-empty after a start.
        for (String key : ("salaries parker tensions solids dropping executives mutants coal collegiate fetish"
                + " manner preacher nishith climbing ambient groups smartphone jazz planet away barun latin hoods"
                + " kelly modulation taxpayers indi11 indi12 indi13 indi21 indi22 indi23 honda morning isbn zoloft"
                + " remarked anil presses theses edges cooler grazing exhibitors situ forefront cocks jessie assay"
                + " ayaan keynote clare insurer laurel pearson unmaivilambi when firefly hoodie lifts buffers adrian"
                + " paula dolphin tejas scar datum aimed ctrl colleen horrible great foreign mriganka shoppe"
                + " lighthouse faint jagadayu feminine headings semantic samarth attempted losses").split(" ")) {
            assertFalse(key, prefs.getString(key, "").isEmpty());
        }
        // The 'troubled' counter for the first placement starts between 1 and the number stored
        // under 'salaries'.
        long troubled = prefs.getLong("troubled" + prefs.getString("coal", ""), 0);
        assertTrue(troubled >= 1 && troubled <= Long.parseLong(prefs.getString("salaries", "")));
    }

    /** Selects a wallpaper, taps set and the dialog button; returns the screen managing shows. */
    private Intent setWallpaper(int position, int button) {
        jackpot activity = start();
        ((Gallery) activity.findViewById(R.id.enhances)).setSelection(position);
        // The set button opens a dialog once the looper drains; its buttons choose the target
        // screens.
        activity.findViewById(R.id.florists).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // 'passport' and 'lynne' each reach 1 after a single set.
        assertEquals(1, prefs.getLong("passport", 0));
        assertEquals(1, prefs.getLong("lynne", 0));
        // Setting goes on to the result screen managing; the intent is returned so callers can
        // build that screen from it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(managing.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void setOnHomeScreenOpensResultWithSetHeader() {
        Intent next = setWallpaper(1, R.id.home_screen);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Home only: the system bitmap holds the chosen wallpaper and the lock bitmap stays null.
        assertColourNear(wallpaperColour(1), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        managing result = Robolectric.buildActivity(managing.class, next).setup().get();
        // The result screen's header shows the string stored under 'situ'.
        assertEquals(prefs.getString("situ", ""), ((TextView) result.findViewById(R.id.journalist)).getText().toString());
    }

    @Test
    public void setOnLockScreenOnly() {
        setWallpaper(2, R.id.lock_screen);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertColourNear(wallpaperColour(2), shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void setOnHomeAndLockScreens() {
        setWallpaper(0, R.id.home_and_lock_screen);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertColourNear(wallpaperColour(0), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertColourNear(wallpaperColour(0), shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void closingTheSetDialogOnlyDismissesIt() {
        jackpot activity = start();
        activity.findViewById(R.id.florists).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // Closing sets no wallpaper and starts no activity.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheSelectedWallpaperToDownloadsWhenPermitted() throws Exception {
        jackpot activity = start();
        ((Gallery) activity.findViewById(R.id.enhances)).setSelection(1);
        // Expected file name: the 'edges' string without spaces, then 'cooler', then the resource
        // name at position 1, then 'grazing'.
        String name = prefs.getString("edges", "").replace(" ", "") + prefs.getString("cooler", "")
                + app.getResources().getStringArray(R.array.atulatulya)[1] + prefs.getString("grazing", "");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        // Without storage permission, the save writes nothing and starts nothing.
        activity.findViewById(R.id.cigar).performClick();
        assertFalse(file.exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once permission is granted, the same click writes a JPEG of position 1 and opens the
        // result screen, whose header is 'forefront' followed by the file name.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.cigar).performClick();
        assertColourNear(wallpaperColour(1), BitmapFactory.decodeFile(file.getPath()));
        assertJpeg(java.nio.file.Files.readAllBytes(file.toPath()));
        Intent next = shadowOf(app).getNextStartedActivity();
        managing result = Robolectric.buildActivity(managing.class, next).setup().get();
        assertEquals(prefs.getString("forefront", "") + name,
                ((TextView) result.findViewById(R.id.journalist)).getText().toString());
    }

    @Test
    public void shareStoresTheJpegAndOffersIt() throws Exception {
        jackpot activity = start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Nothing is selected beforehand, so position 0 is the one shared.
        activity.findViewById(R.id.dilawar).performClick();

        // Sharing starts a chooser wrapping an ACTION_SEND of image/jpeg whose stream is a
        // MediaStore images row.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri row = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(row.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        byte[] jpeg;
        // Reading the row back through the content resolver yields the stored JPEG bytes.
        try (InputStream in = app.getContentResolver().openInputStream(row)) {
            jpeg = in.readAllBytes();
        }
        assertJpeg(jpeg);
        assertColourNear(wallpaperColour(0), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }
}
