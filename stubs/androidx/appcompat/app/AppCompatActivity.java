// Stand-in for AndroidX AppCompat's AppCompatActivity. AppCompat is served only as an AAR that needs
// its own resources, theme and androidx.core linked in; the screens use nothing of it beyond Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Empty, unlike AppCompat's activity, which adds the action bar and theme support.
 */
public class AppCompatActivity extends Activity {
}
