/*
 * Opens the result screen managing in each of its modes, and algebra, the more-apps screen, and
 * checks titles, visibility and the intents that clicks start. The mode is steered through the
 * preferences: 'set_or_save_count' selects the title, 'surnames' marks a started review, and
 * AdMediator.adsEnabled off forces the ayaan mode. Screens that send the user elsewhere finish
 * only on the pause and resume that follow, so the tests drive the controller's lifecycle to
 * observe it.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The result screen's modes and the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("avoideddummies", 0);

    /**
     * Builds managing without an intent and returns the controller so tests can pause and resume
     * it.
     */
    private static ActivityController<managing> open() {
        ActivityController<managing> controller = Robolectric.buildActivity(managing.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String title(managing screen) {
        return ((TextView) screen.findViewById(R.id.blackboard)).getText().toString();
    }

    /**
     * Pops the next started intent, or null when none was started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void modeFollowsTheLaunchCountAndWhetherAReviewWasStarted() {
        GalleryTest.start();
        // Successive opens after a start move through the ayaan, jessie and assay modes in that
        // order.
        assertEquals(prefs.getString("ayaan", ""), title(open().get()));
        assertEquals(prefs.getString("jessie", ""), title(open().get()));
        assertEquals(prefs.getString("assay", ""), title(open().get()));

        // With a review recorded under 'surnames', the next two opens give assay and then jessie,
        // not ayaan.
        prefs.edit().putLong("surnames", 1).apply();
        assertEquals(prefs.getString("assay", ""), title(open().get()));
        assertEquals(prefs.getString("jessie", ""), title(open().get()));

        prefs.edit().putLong("surnames", 0).apply();
        // Ads off forces the ayaan mode, hides the rate button avoidance and shows undertaken.
        AdMediator.adsEnabled = false;
        managing forced = open().get();
        assertEquals(prefs.getString("ayaan", ""), title(forced));
        assertEquals(View.GONE, forced.findViewById(R.id.avoidance).getVisibility());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.undertaken).getVisibility());

        forced.findViewById(R.id.augusta).performClick();
        assertTrue(forced.isFinishing());
    }

    @Test
    public void reviewModeFallsBackToTheStorePageAndTurnsRateIntoBack() {
        GalleryTest.start();
        managing screen = open().get();
        assertEquals(prefs.getString("ayaan", ""), title(screen));

        // Starting the review records it in 'surnames', sets 'groom' to the 'presses' value, shows
        // the review flow's failure message and falls back to the store page.
        screen.findViewById(R.id.reflector).performClick();

        assertEquals(1, prefs.getLong("surnames", 0));
        assertEquals(prefs.getString("presses", ""), prefs.getString("groom", ""));
        // The expected toast is the exception message of the review flow request, so this line
        // also requires that request to have failed.
        assertEquals(ReviewManagerFactory.create(app).requestReviewFlow().getException().getMessage(),
                ShadowToast.getTextOfLatestToast());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Store link: the 'firefly' prefix followed by this package name.
        assertEquals(prefs.getString("firefly", "") + app.getPackageName(), store.getDataString());
        TextView rate = screen.findViewById(R.id.avoidance);
        // Afterwards the rate button reads BACK and closes the screen.
        assertEquals("BACK", rate.getText().toString());
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.reflector).getVisibility());

        rate.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storePageModeOpensTheStoreLinkAndFinishesOnReturn() {
        GalleryTest.start();
        // Count 1 selects the store-page mode, and a numeric 'insurer' value picks the 'laurel'
        // prefix.
        prefs.edit().putLong("set_or_save_count", 1).putString("insurer", "8120456").apply();
        ActivityController<managing> controller = open();
        assertEquals(prefs.getString("jessie", ""), title(controller.get()));
        // A pause and resume before any click leaves the screen open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        controller.get().findViewById(R.id.reflector).performClick();
        assertEquals(prefs.getString("laurel", "") + "8120456", nextStarted().getDataString());
        // Once the link has been opened, returning to the screen closes it.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        // A non-numeric 'insurer' value picks the 'pearson' prefix instead.
        prefs.edit().putLong("set_or_save_count", 1).putString("insurer", "com.example.studio").apply();
        open().get().findViewById(R.id.reflector).performClick();
        assertEquals(prefs.getString("pearson", "") + "com.example.studio", nextStarted().getDataString());

        prefs.edit().putLong("set_or_save_count", 1).apply();
        // checkActivities makes starts that resolve to no activity fail; the click starts nothing
        // and does not throw out of the screen.
        shadowOf(app).checkActivities(true);
        open().get().findViewById(R.id.reflector).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void moreAppsModeOpensTheMoreAppsScreenAndFinishesOnReturn() {
        GalleryTest.start();
        // Count 2 selects the more-apps mode.
        prefs.edit().putLong("set_or_save_count", 2).apply();
        ActivityController<managing> controller = open();
        assertEquals(prefs.getString("assay", ""), title(controller.get()));

        controller.get().findViewById(R.id.reflector).performClick();
        Intent next = nextStarted();
        assertEquals(algebra.class.getName(), next.getComponent().getClassName());
        // Building algebra and then coming back closes the result screen.
        Robolectric.buildActivity(algebra.class, next).setup();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void moreAppsShowsTheEntriesAndOpensTheirLinks() {
        GalleryTest.start();
        algebra screen = Robolectric.buildActivity(algebra.class).setup().get();
        // Parallel arrays: entry i uses titles[i], subtitles[i], icons[i], titleKeys[i] and
        // linkKeys[i].
        int[] titles = {R.id.galerie, R.id.moss, R.id.nearby, R.id.cages, R.id.hulk, R.id.purdue, R.id.wholesaler, R.id.diverse};
        int[] subtitles = {R.id.muhamad, R.id.indukanta, R.id.blazer, R.id.antigua, R.id.diets, R.id.tushar, R.id.supplies, R.id.auto};
        int[] icons = {R.id.poornachandra, R.id.tubing, R.id.trailing, R.id.clapton, R.id.improved, R.id.hunters, R.id.pragun, R.id.ultimately};
        String[] titleKeys = {"hoodie", "lifts", "buffers", "adrian", "paula", "dolphin", "tejas", "scar"};
        String[] linkKeys = {"ctrl", "colleen", "horrible", "great", "foreign", "mriganka", "shoppe", "lighthouse"};
        assertEquals(prefs.getString("aimed", ""), ((TextView) screen.findViewById(R.id.remark)).getText().toString());
        for (int i = 0; i < 8; i++) {
            assertEquals(prefs.getString(titleKeys[i], ""), ((TextView) screen.findViewById(titles[i])).getText().toString());
            assertEquals(prefs.getString("datum", ""), ((TextView) screen.findViewById(subtitles[i])).getText().toString());
            screen.findViewById(icons[i]).performClick();
            Intent link = nextStarted();
            assertEquals(prefs.getString("firefly", "") + prefs.getString(linkKeys[i], ""), link.getDataString());
            // No handler is preferred, so the link is left for the system to resolve.
            assertNull(link.getComponent());
        }

        // Registers an activity from the package named under 'when' for the second entry's link,
        // built with the 'unmaivilambi' prefix. The click then targets that activity explicitly
        // with that link.
        String preferred = prefs.getString("when", "");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = preferred;
        info.activityInfo.name = preferred + ".Details";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = preferred;
        String target = prefs.getString("unmaivilambi", "") + prefs.getString("colleen", "");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(target)), info);
        screen.findViewById(R.id.tubing).performClick();
        Intent link = nextStarted();
        assertEquals(target, link.getDataString());
        assertEquals(new ComponentName(preferred, preferred + ".Details"), link.getComponent());

        // With unresolvable starts failing, an icon click starts nothing and the screen stays up.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.pragun).performClick();
        assertNull(nextStarted());

        // westerns closes the more-apps screen.
        screen.findViewById(R.id.westerns).performClick();
        assertTrue(screen.isFinishing());
    }
}
