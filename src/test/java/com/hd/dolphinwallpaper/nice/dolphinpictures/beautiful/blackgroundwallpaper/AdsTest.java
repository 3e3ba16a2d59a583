/*
 * Drives AdMediator through the gallery and result screens and through direct calls, and reads its
 * effects from the app's preferences file. Those effects are per-placement show counts via
 * getPlacementShows, today's click counters and the totals under the 'climbing' key. Config lines
 * are built with line() from strings the app stored at start, so every test starts the gallery
 * first. Network outcomes are steered by the clickNextShow and nextLoadError statics of the ad
 * classes, and idle() drains the main looper before each assertion.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Interstitial mediation: where ads show from, the config lines and the rules of AdMediator. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The app's own preferences file. Tests read counters from it and also the strings the app
     * writes at start, such as placement names and network types, so these reads return empty
     * before an activity has started.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("avoideddummies", 0);

    /**
     * Robolectric's paused main looper holds posted work, so ad loads, shows and their callbacks
     * only run when this drains it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Computed once at class load: java.sql.Date prints yyyy-mm-dd in the default time zone, and
     * dropping the dashes gives the yyyymmdd day part of the counter keys, which must match the
     * day the app uses when writing them.
     */
    private static final String TODAY = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");

    /**
     * Today's click count for a placement, read from the 'pads' key; it is 0 when nothing has been
     * clicked yet today.
     */
    private long clicks(String placement) {
        return prefs.getLong("pads" + TODAY + placement, 0);
    }

    /** A config line: show cap, click cap, could, skipFirst, interval, chance, the network's type, unit. */
    private String line(String caps, String typeKey, String unit) {
        // The type comes from the app's stored string, so the line names a network exactly as the
        // app spells it. For example, caps 9,9,0,0,1,100 with key 'honda' and unit u give
        // 9,9,0,0,1,100,<that type>,u.
        return caps + "," + prefs.getString(typeKey, "") + "," + unit;
    }

    /**
     * Each getView call counts as one bound thumbnail. The modulo wraps the position, so more
     * binds than items reuse positions, and the final idle lets any ad the binds triggered run.
     */
    private static void bind(Gallery gallery, int count) {
        for (int i = 0; i < count; i++) {
            gallery.getAdapter().getView(i % gallery.getAdapter().getCount(), null, gallery);
        }
        idle();
    }

    @Test
    public void galleryShowsAnAdAfterEnoughThumbnailsAreBound() {
        jackpot activity = GalleryTest.start();
        Gallery gallery = activity.findViewById(R.id.enhances);
        // The placement named under 'coal' is where the gallery's first ad shows.
        String first = prefs.getString("coal", "");
        assertEquals(0, AdMediator.getPlacementShows(activity, first));
        // Resetting the view counter makes the thumbnail count start at zero, whatever the initial
        // layout already bound.
        activity.viewCount = 0;

        // 32 binds stay short of the first show; the 33rd brings it.
        bind(gallery, 32);
        assertEquals(0, AdMediator.getPlacementShows(activity, first));
        bind(gallery, 1);
        assertEquals(1, AdMediator.getPlacementShows(activity, first));
        // 'climbing' counts shows across all placements, so it moves together with the first one.
        assertEquals(1, AdMediator.getPlacementShows(activity, prefs.getString("climbing", "")));
        assertEquals(prefs.getString("anil", ""), prefs.getString("groom", ""));
        // Clicks on this ad are credited to the placement that showed it.
        assertEquals(first, AdMediator.getClickPlacement());

        // After a show the gap is shorter: 25 binds show nothing and the 26th shows the second ad.
        bind(gallery, 25);
        assertEquals(1, AdMediator.getPlacementShows(activity, first));
        bind(gallery, 1);
        assertEquals(2, AdMediator.getPlacementShows(activity, first));

        // Setting today's 'dulal' counters for the first two placements to 9999 moves the next due
        // ad on to the placement named under 'fetish'.
        prefs.edit().putLong("dulal" + TODAY + first, 9999)
                .putLong("dulal" + TODAY + prefs.getString("collegiate", ""), 9999).apply();
        bind(gallery, 26);
        assertEquals(1, AdMediator.getPlacementShows(activity, prefs.getString("fetish", "")));
    }

    @Test
    public void rateButtonShowsAnAdOnTheResultScreenOrClosesIt() {
        GalleryTest.start();
        // The result screen is opened straight after a gallery start, so the placement strings
        // already exist.
        managing screen = Robolectric.buildActivity(managing.class).setup().get();
        idle();
        // With ads on, the rate button shows the 'manner' placement's ad and leaves the screen
        // open.
        screen.findViewById(R.id.avoidance).performClick();
        assertEquals(1, AdMediator.getPlacementShows(screen, prefs.getString("manner", "")));
        assertFalse(screen.isFinishing());

        // With ads off, the same click shows nothing, 'climbing' stays at 1, and the screen closes
        // instead.
        AdMediator.adsEnabled = false;
        screen.findViewById(R.id.avoidance).performClick();
        idle();
        assertEquals(1, AdMediator.getPlacementShows(screen, prefs.getString("climbing", "")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void configLineParsing() {
        // Spaces are stripped inside fields (' 1 0' becomes 10, 'unit 1' becomes 'unit1'), the
        // type is lower-cased, fields after the eighth are ignored and an interval of 0 becomes 1.
        PlacementConfig config = new PlacementConfig(" 1 0,2,3,4,0,6, AdMob ,unit 1,extra");
        assertEquals(10, config.dailyShowLimit);
        assertEquals(2, config.dailyClickLimit);
        assertEquals(3, config.could);
        assertEquals(4, config.skipFirst);
        assertEquals(1, config.interval);
        assertEquals(6, config.chance);
        assertEquals("admob", config.type);
        assertEquals("unit1", config.unitId);
        // A negative interval is raised to 1 as well.
        assertEquals(1, new PlacementConfig("1,2,3,4,-3,6,a,u").interval);

        // Too few fields, a non-number, a blank field, a partly numeric field, an empty field and
        // an empty line all yield the empty config: every number is 0 and both strings are empty,
        // never a partial parse.
        for (String bad : new String[]{"1,2,3,4,5,6,admob", "x,2,3,4,5,6,admob,u", "1,2,3, ,5,6,admob,u", "1,2,3,4x,5,6,admob,u", "1,2,3,4,5,,admob,u", ""}) {
            PlacementConfig empty = new PlacementConfig(bad);
            assertEquals(0, empty.dailyShowLimit + empty.dailyClickLimit + empty.could + empty.skipFirst + empty.chance + empty.interval);
            assertEquals("", empty.type);
            assertEquals("", empty.unitId);
        }
    }

    @Test
    public void showsOnlyAfterTheFirstRequestsThenEveryNthWhileUnderTheBound() {
        jackpot activity = GalleryTest.start();
        // Skip 2, interval 3: requests 1 and 2 show nothing, request 3 shows, then every third
        // request after it, so six requests give shows at 3 and 6.
        String rule = line("9,9,0,2,3,100", "honda", "rule-unit");
        // Loads this placement first so the tryShow calls below find an ad ready.
        AdMediator.preload(activity, "rule", rule, "", "", "", "", false);
        idle();
        long[] shown = new long[6];
        for (int i = 0; i < 6; i++) {
            AdMediator.tryShow(activity, "rule", rule, "", null, "", null);
            idle();
            shown[i] = AdMediator.getPlacementShows(activity, "rule");
        }
        assertEquals("[0, 0, 1, 1, 1, 2]", java.util.Arrays.toString(shown));

        String bound = line("9,9,0,0,1,100", "honda", "bound-unit");
        // 'troubled' plus the placement name holds a count checked against a bound: at 100 neither
        // call shows, at 99 the next one does.
        prefs.edit().putLong("troubledbound", 100).apply();
        AdMediator.tryShow(activity, "bound", bound, "", null, "", null);
        idle();
        AdMediator.tryShow(activity, "bound", bound, "", null, "", null);
        assertEquals(0, AdMediator.getPlacementShows(activity, "bound"));
        prefs.edit().putLong("troubledbound", 99).apply();
        // This call shows without an idle, so an ad for 'bound' was already loaded before it; the
        // earlier refusals came from the counter alone.
        AdMediator.tryShow(activity, "bound", bound, "", null, "", null);
        assertEquals(1, AdMediator.getPlacementShows(activity, "bound"));
    }

    @Test
    public void dailyCapsMoveTheAdToTheNextPlacement() {
        jackpot activity = GalleryTest.start();
        // capOne allows one show a day, capTwo allows one click a day, and capThree is a Unity
        // line with loose caps.
        String one = line("1,9,0,0,1,100", "honda", "cap-one");
        String two = line("9,1,0,0,1,100", "morning", "cap-two");
        String three = line("9,9,0,0,1,100", "isbn", "5500001#cap_three");

        // First request: capOne shows and reaches its show cap, and tryShow reports true.
        assertTrue(AdMediator.tryShow(activity, "capOne", one, "capTwo", two, "capThree", three));
        idle();
        // The second request falls through to capTwo and is clicked, reaching its click cap, so
        // the third request lands on capThree.
        com.facebook.ads.InterstitialAd.clickNextShow = true;
        AdMediator.tryShow(activity, "capOne", one, "capTwo", two, "capThree", three);
        idle();
        AdMediator.tryShow(activity, "capOne", one, "capTwo", two, "capThree", three);
        idle();
        assertEquals(1, AdMediator.getPlacementShows(activity, "capOne"));
        assertEquals(1, AdMediator.getPlacementShows(activity, "capTwo"));
        assertEquals(1, clicks("capTwo"));
        assertEquals(1, AdMediator.getPlacementShows(activity, "capThree"));

        // With the first two placements capped and the third line empty, nothing can show and
        // tryShow returns false.
        assertFalse(AdMediator.tryShow(activity, "capOne", one, "capTwo", two, "none", ""));
    }

    @Test
    public void noFillUsesThePlacementUpAndLoadsTheNext() {
        jackpot activity = GalleryTest.start();
        // These are AdMob's no-fill code 3 and Audience Network's no-fill code 1001. Each such
        // placement is marked used up with 9999 shows and the next one is loaded, ending on the
        // Unity line, which loads and, with the final true, shows once.
        com.google.android.gms.ads.interstitial.InterstitialAd.nextLoadError = 3;
        com.facebook.ads.InterstitialAd.nextLoadError = 1001;
        AdMediator.preload(activity, "fillOne", line("9,9,0,0,1,100", "honda", "fill-one"),
                "fillTwo", line("9,9,0,0,1,100", "morning", "fill-two"),
                "fillThree", line("9,9,0,0,1,100", "isbn", "5500001#fill_three"), true);
        idle();
        assertEquals(9999, AdMediator.getPlacementShows(activity, "fillOne"));
        assertEquals(9999, AdMediator.getPlacementShows(activity, "fillTwo"));
        assertEquals(1, AdMediator.getPlacementShows(activity, "fillThree"));

        // Code 2 is AdMob's network error, not no fill: the placement is not marked used up and
        // the second placement is not shown.
        com.google.android.gms.ads.interstitial.InterstitialAd.nextLoadError = 2;
        AdMediator.preload(activity, "errOne", line("9,9,0,0,1,100", "honda", "err-one"),
                "errTwo", line("9,9,0,0,1,100", "morning", "err-two"), "", null, true);
        idle();
        assertEquals(0, AdMediator.getPlacementShows(activity, "errOne"));
        assertEquals(0, AdMediator.getPlacementShows(activity, "errTwo"));
    }

    /**
     * Shows one ad with the network's click flag set beforehand. It checks that shows and clicks
     * move together and that the click is credited to this placement.
     */
    private void showWithClick(Activity activity, String placement, String typeKey, String unit, int shows) {
        AdMediator.tryShow(activity, placement, line("9,9,0,0,1,100", typeKey, unit), "", null, "", null);
        idle();
        assertEquals(shows, AdMediator.getPlacementShows(activity, placement));
        assertEquals(shows, clicks(placement));
        assertEquals(placement, AdMediator.getClickPlacement());
    }

    @Test
    public void eachNetworkLoadsShowsAndCountsClicks() {
        jackpot activity = GalleryTest.start();
        com.google.android.gms.ads.interstitial.InterstitialAd.clickNextShow = true;
        showWithClick(activity, "netAdmob", "honda", "net-admob", 1);
        com.facebook.ads.InterstitialAd.clickNextShow = true;
        showWithClick(activity, "netAudience", "morning", "net-audience", 1);
        // Two Unity rounds check that shows and clicks keep counting, reaching 2.
        for (int shows = 1; shows <= 2; shows++) {
            UnityAds.clickNextShow = true;
            showWithClick(activity, "netUnity", "isbn", "5500001#net_unity", shows);
        }
        String climbing = prefs.getString("climbing", "");
        // 'climbing' totals 1 + 1 + 2 = 4 shows and the same number of clicks across the three
        // networks.
        assertEquals(4, AdMediator.getPlacementShows(activity, climbing));
        assertEquals(4, clicks(climbing));

        // With ads off, both entry points return false before loading anything, so no show is
        // counted.
        AdMediator.adsEnabled = false;
        assertFalse(AdMediator.tryShow(activity, "off", line("9,9,0,0,1,100", "honda", "off"), "", null, "", null));
        assertFalse(AdMediator.preload(activity, "off", line("9,9,0,0,1,100", "honda", "off"), "", null, "", null, true));
        idle();
        assertEquals(0, AdMediator.getPlacementShows(activity, "off"));
    }
}
