/*
 * Builds a screen of eight entries whose texts, link targets and link prefixes are all read from
 * the private preferences file "avoideddummies"; the only key this class writes there is "groom".
 * onCreate loads the shared prefixes into fields, copies "theses" to "groom", fills the text views
 * and wires each icon to access with its own target key. access turns linkPrefix plus the target
 * into a view URI and opens it in the activity of the package named by preferredPackage when that
 * package can handle it, otherwise it retries with fallbackPrefix plus the target. The fields must
 * be loaded by onCreate before any click reaches access.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class algebra extends AppCompatActivity {
    /**
     * Opened in onCreate; the click listeners read their target keys through it when clicked, so a
     * target changed in the file after onCreate is still picked up, unlike the prefixes cached in
     * the fields below.
     */
    SharedPreferences tube;
    /**
     * The prefix, package and theses fields are read once in onCreate; guidelines is the empty
     * default for every lookup, so a missing key gives an empty string rather than null.
     */
    String fallbackPrefix,thesesValue,linkPrefix,preferredPackage,guidelines;

    //Exit
    public void exits(View view) {
        // Closes this screen in the same way as the back button wired in onCreate.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // thesesValue is never reassigned after onCreate, so this stores under "groom" the same
        // value onCreate already stored; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        SharedPreferences pref = getSharedPreferences("avoideddummies", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("groom", thesesValue);
        editor.apply();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Opens the link in the preferred app if it is installed, otherwise via the fallback URL prefix
    public void access(Context context, String target) {
        // The URI is plain string concatenation: linkPrefix "p:" with target "x" gives "p:x", and
        // an empty linkPrefix leaves just the target.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + target));
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 lists every activity that can handle the view intent; an empty list skips the
        // loop and goes straight to the fallback.
        List<ResolveInfo> list = packageManager.queryIntentActivities(in, 0);
        boolean installed = false;

        for (ResolveInfo packageInfo : list) {
            // Matches on package name only and stops at the first matching activity because of the
            // break; an empty preferredPackage never equals a real package name, so the fallback
            // is used.
            if (packageInfo.activityInfo.applicationInfo.packageName
                    .equals(preferredPackage)) {

                ActivityInfo activityInfo = packageInfo.activityInfo;
                ComponentName comp = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                // These flags start the target in a new task, or bring back its existing task with
                // the activities above it cleared, so the call also works when context is not an
                // activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.setComponent(comp);
                context.startActivity(in);
                // Marks the launch as done so the fallback below is skipped.
                installed = true;
                break;

            }
        }
        // Fallback: the same target prefixed with "firefly", left for the system to resolve. A
        // link that no installed app opens is ignored.
        if (!installed) {
            // The fallback intent names no component and sets no flags, so the system picks the
            // handler or offers a choice among several.
            Intent in2 = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + target));
            try {
                // When no app handles the fallback URI, the failure is only logged and this screen
                // stays open.
                context.startActivity(in2);
            } catch (ActivityNotFoundException e) {
                Log.e("access", e.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id and the chained calls would then throw.
        setContentView(R.layout.fucked);
        Button back = (Button) this.findViewById(R.id.westerns);
        back.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {

                finish();
            }
        });
        // Opened once here; the listeners and the string lookups below all read from this handle.
        tube = algebra.this.getSharedPreferences(
                "avoideddummies", android.content.Context.MODE_PRIVATE);
        guidelines = "";
        // The four values below are cached for access; they reflect the file as it is at creation
        // time.
        preferredPackage = tube.getString("when", guidelines);

        linkPrefix = tube.getString("unmaivilambi", guidelines);

        thesesValue = tube.getString("theses", guidelines);

        fallbackPrefix = tube.getString("firefly", guidelines);

        SharedPreferences myaPrefs = getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);
        // Copies "theses" into "groom" straight away, so "groom" becomes empty when "theses" is
        // absent.
        SharedPreferences.Editor editor = myaPrefs.edit();
        editor.putString("groom", thesesValue);
        editor.apply();
        //Example1
        ((TextView) this.findViewById(R.id.galerie))
                .setText(tube.getString("hoodie", guidelines));

        ((TextView) this.findViewById(R.id.remark))
                .setText(tube.getString("aimed", guidelines));

        ((TextView) this.findViewById(R.id.muhamad))
                .setText(tube.getString("datum", guidelines));


        // Each of the eight entries follows one pattern: a title from its own key, a subtitle from
        // the shared "datum" key, and an icon whose click opens the URI built from its own target
        // key.
        ImageView icon1 = (ImageView) this.findViewById(R.id.poornachandra);
        icon1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The target key is read when the icon is clicked, not when the listener is
                // created.
                access(
                        algebra.this,
                        tube.getString("ctrl", guidelines));
            }
        });
        // Example2
        ((TextView) this.findViewById(R.id.moss))
                .setText(tube.getString("lifts", guidelines));

        ((TextView) this.findViewById(R.id.indukanta))
                .setText(tube.getString("datum", guidelines));


        ImageView icon2 = (ImageView) this.findViewById(R.id.tubing);
        icon2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                access(
                        algebra.this,
                        tube.getString("colleen", guidelines));
            }
        });
        // Example3
        ((TextView) this.findViewById(R.id.nearby))
                .setText(tube.getString("buffers", guidelines));

        ((TextView) this.findViewById(R.id.blazer))
                .setText(tube.getString("datum", guidelines));


        ImageView icon3 = (ImageView) this.findViewById(R.id.trailing);
        icon3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                access(
                        algebra.this,
                        tube.getString("horrible", guidelines));
            }
        });
        // Example4
        ((TextView) this.findViewById(R.id.cages))
                .setText(tube.getString("adrian", guidelines));

        ((TextView) this.findViewById(R.id.antigua))
                .setText(tube.getString("datum", guidelines));


        ImageView icon4 = (ImageView) this.findViewById(R.id.clapton);
        icon4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                access(
                        algebra.this,
                        tube.getString("great", guidelines));
            }
        });
        // Example5
        ((TextView) this.findViewById(R.id.hulk))
                .setText(tube.getString("paula", guidelines));

        ((TextView) this.findViewById(R.id.diets))
                .setText(tube.getString("datum", guidelines));
        ImageView icon5 = (ImageView) this.findViewById(R.id.improved);
        icon5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                access(
                        algebra.this,
                        tube.getString("foreign", guidelines));
            }
        });
        // Example6
        ((TextView) this.findViewById(R.id.purdue))
                .setText(tube.getString("dolphin", guidelines));

        ((TextView) this.findViewById(R.id.tushar))
                .setText(tube.getString("datum", guidelines));
        ImageView icon6 = (ImageView) this.findViewById(R.id.hunters);
        icon6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                access(
                        algebra.this,
                        tube.getString("mriganka", guidelines));
            }
        });
        // Example7
        ((TextView) this.findViewById(R.id.wholesaler))
                .setText(tube.getString("tejas", guidelines));

        ((TextView) this.findViewById(R.id.supplies))
                .setText(tube.getString("datum", guidelines));
        ImageView icon7 = (ImageView) this.findViewById(R.id.pragun);
        icon7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                access(
                        algebra.this,
                        tube.getString("shoppe", guidelines));
            }
        });
        // Example8
        ((TextView) this.findViewById(R.id.diverse))
                .setText(tube.getString("scar", guidelines));

        ((TextView) this.findViewById(R.id.auto))
                .setText(tube.getString("datum", guidelines));
        ImageView icon8 = (ImageView) this.findViewById(R.id.ultimately);
        icon8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                access(
                        algebra.this,
                        tube.getString("lighthouse", guidelines));
            }
        });
        // Set in code after the layout is inflated, so black replaces any background the layout
        // gives mainLL.
        int backgroundColor = Color.BLACK;
        RelativeLayout mainLL = (RelativeLayout) this.findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(backgroundColor);
    }
}
