/*
 * Publishes and reads the remote config in the Firebase Realtime Database at a path built from two
 * stored strings. Each test then starts the gallery and checks what ended up cached under
 * 'federated' (version) and 'unmesh' (config JSON), and the value of AdMediator.adsEnabled. Each
 * test starts the app before reading those keys so they exist. The @After hook empties the remote
 * path so tests do not see each other's published configs.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The remote config check that AdMediator.start makes at every start. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("avoideddummies", 0);

    private DatabaseReference remote() {
        // Joins two stored strings into the path, so the path is only valid after a start has
        // written them.
        return FirebaseDatabase.getInstance().getReference(prefs.getString("feminine", "") + prefs.getString("headings", ""));
    }

    private VersionedConfig read() {
        // The array lets the listener hand back its result. read() returns what is stored when
        // addListenerForSingleValueEvent returns, so a callback delivered later leaves it null, as
        // does onCancelled.
        VersionedConfig[] value = new VersionedConfig[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(VersionedConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    /** A newer config than the one cached, with ads off and errors shown. */
    private VersionedConfig publishNewer() {
        VersionedConfig newer = new VersionedConfig();
        // One above the cached version under 'federated', so the app treats it as newer.
        newer.maxwell = prefs.getLong("federated", 0) + 1;
        // Starts from the cached config JSON so the untouched fields keep their current values.
        newer.cake = new Gson().fromJson(prefs.getString("unmesh", ""), RemoteConfig.class);
        newer.cake.sujit = 0;
        newer.cake.crocodile = prefs.getString("jagadayu", "");
        // An eight-field placement line naming the admob type.
        newer.cake.crystal11 = "1,1,0,0,1,1,admob,remote-unit";
        remote().setValue(newer);
        return newer;
    }

    @After
    public void clearRemote() {
        // Empties the remote path so the next test starts with nothing published.
        remote().setValue(null);
    }

    @Test
    public void configPublishedBeforeAStartIsTheOneTheAppRunsWith() {
        // The first start caches a config and a version; the second start, after publishing, must
        // take up the newer one.
        GalleryTest.start();
        VersionedConfig newer = publishNewer();
        jackpot activity = GalleryTest.start();
        assertEquals(newer.maxwell, prefs.getLong("federated", 0));
        // Both sides are Gson output of RemoteConfig, so string equality means the cached config
        // is the published one.
        assertEquals(new Gson().toJson(newer.cake), prefs.getString("unmesh", ""));
        assertFalse(AdMediator.adsEnabled);
        AdMediator.adsEnabled = true;
        // With the published config in force, an unknown network type in a line is reported as a
        // toast with the 'attempted' text.
        AdMediator.preload(activity, "unknown", "9,9,0,0,1,100,nonetwork,unit", "", null, "", null, false);
        assertEquals(prefs.getString("attempted", ""), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingPublishedPublishesTheLocalDefaults() {
        // Nothing is published at this point, because the @After hook of earlier tests cleared the
        // path.
        assertNull(read());
        GalleryTest.start();
        VersionedConfig published = read();
        // With nothing remote, the start publishes the local defaults: the version from the
        // 'salaries' string and the cached config JSON.
        assertEquals(Long.parseLong(prefs.getString("salaries", "")), published.maxwell);
        assertEquals(prefs.getLong("federated", 0), published.maxwell);
        assertEquals(prefs.getString("unmesh", ""), new Gson().toJson(published.cake));
        assertTrue(AdMediator.adsEnabled);
    }

    @Test
    public void withoutNetworkTheCachedConfigStays() {
        GalleryTest.start();
        String cached = prefs.getString("unmesh", "");
        publishNewer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start leaves the cached config in place and ads stay on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GalleryTest.start();
        assertEquals(cached, prefs.getString("unmesh", ""));
        assertTrue(AdMediator.adsEnabled);
    }
}
