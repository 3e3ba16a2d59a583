/*
 * Shows a prompt screen in one of three modes (resort, algebra or review), picked from a launch
 * counter kept in the avoideddummies preferences, and wires its buttons to the action of that
 * mode. onCreate loads the stored strings, increments set_or_save_count, writes groom and chooses
 * the mode. The buttons then open a store link, start the algebra activity, or start the Play
 * in-app review flow, which falls back to a store intent. The groom preference is state shared
 * with onResume: actions write pressesValue into it, onCreate and onDestroy put back
 * remarkedValue, and a later resume finishes the screen when groom matches one of three stored
 * values.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class managing extends AppCompatActivity {

    /**
     * Each of these is copied in onCreate from the preference key of the same stem, for example
     * theses into thesesValue; they are compared with groom or passed on to AdMediator.
     */
    String thesesValue;
    String pressesValue;
    String mannerValue;
    String anilValue;
    String preacherValue;
    String climbingValue;
    String nishithValue;
    String remarkedValue;

    /**
     * Set by the review action; after that the rate button only finishes the screen.
     */
    boolean reviewDone=false;
    SharedPreferences prefs;
    /**
     * resumeCount counts onResume calls since onCreate set it to 0. setOrSaveCount is the saved
     * launch count after this launch's increment. surnamesCount is how many times the review
     * action has been taken, read from surnames.
     */
    long resumeCount;
    long setOrSaveCount;
    long surnamesCount;

    /**
     * After onCreate exactly one of these is true, since every branch of the mode choice sets one
     * flag and the override clears the other two.
     */
    boolean resortMode,algebraMode,reviewMode;

    /**
     * Set to this in onCreate; used as the context in listeners and AdMediator calls.
     */
    Activity activity;
    /**
     * Requests the Play in-app review flow. On a failed task or a failure callback it shows the
     * error message and falls back to openInPreferredApp with the same package.
     */
    private void requestReview(String reviewPackage) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> manageRequestReviewFlow = reviewManager.requestReviewFlow();
        manageRequestReviewFlow.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            } else {
                Toast.makeText(activity, Objects.requireNonNull(task.getException()).getMessage(),
                        Toast.LENGTH_SHORT).show();
                openInPreferredApp(activity, reviewPackage);
            }
        });

        manageRequestReviewFlow.addOnFailureListener(e -> {
            Toast.makeText(activity, Objects.requireNonNull(e.getMessage()),
                    Toast.LENGTH_SHORT).show();
            openInPreferredApp(activity, reviewPackage);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // The first resume follows onCreate, which has already preloaded, so only later resumes
        // run this check.
        if(resumeCount>1) {
            boolean stayOpen=false;
            SharedPreferences prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
            String groom=prefs.getString("groom","");
            // preload runs again only when groom matches none of theses, anil or presses; a match
            // finishes the screen. onCreate sets groom to remarkedValue, and the resort and review
            // actions set it to pressesValue.
            if(!(groom.equals(thesesValue)||groom.equals(anilValue)||groom.equals(pressesValue))){
                stayOpen=true;
            }
            if(stayOpen) {
                String source=prefs.getString("unmesh", "");
                Gson gsonStore=new Gson();
                RemoteConfig config=gsonStore.fromJson(source, RemoteConfig.class);

                // Same preload arguments as in onCreate, so coming back to the screen loads again.
                AdMediator.preload(activity,mannerValue,config.crystal21,preacherValue,config.crystal22,nishithValue,config.crystal23,false);
            }
            if (!stayOpen) {
                finish();
            }
        }
    }

    /**
     * Builds the URL by adding the id to one of two stored prefixes: laurel when the id is all
     * digits, pearson otherwise. For example "12345" takes laurel and "com.x" takes pearson. A
     * missing handler is only logged and the screen stays as it is.
     */
    private void openStoreLink(String packageName){
        SharedPreferences prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
        String storeLink;

        boolean isApp=TextUtils.isDigitsOnly(packageName);
        if(isApp){
            storeLink=prefs.getString("laurel", "")+packageName;
        }
        else {
            storeLink=prefs.getString("pearson", "")+packageName;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("store", e.getMessage());
        }
    }
    /**
     * Looks for the activity of the package stored under when among the handlers of completeUrl
     * plus packageName and opens it directly. If none of the handlers matches, it opens
     * fallBackUrl plus packageName with any handler the system picks. Both URLs and the package
     * come from this activity's preferences, not from the context passed in.
     */
    public void openInPreferredApp(Context context, String packageName){
        boolean success = false;
        SharedPreferences prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);

        String playStorePackage=prefs.getString("when", "");
        String fallBackUrl=prefs.getString("firefly", "");
        String completeUrl=prefs.getString("unmaivilambi", "");

        Intent intent = new Intent(
            Intent.ACTION_VIEW,
            Uri.parse(completeUrl + packageName));

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : list) {
            String packageName1 = resolveInfo.activityInfo.applicationInfo.packageName;
            if (packageName1.equals(playStorePackage)) {
                ComponentName componentName = new ComponentName(
                    resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name
                );

                // NEW_TASK lets the start work from a context that is not an Activity;
                // RESET_TASK_IF_NEEDED and CLEAR_TOP bring the target's task up fresh.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                success = true;
                // Stops at the first match, so success stays false only when no handler belongs to
                // that package.
                break;
            }
        }
        if (!success) {
            Intent redirectIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(fallBackUrl + packageName));
            try {
                context.startActivity(redirectIntent);
            } catch (ActivityNotFoundException e) {
                Log.e("store", e.getMessage());
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity =this;
        // Reset here so that the resume right after creation is not treated as a return.
        resumeCount=0;
        prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);

        anilValue=prefs.getString("anil", "");
        mannerValue=prefs.getString("manner", "");
        surnamesCount=prefs.getLong("surnames", 0);
        nishithValue=prefs.getString("nishith", "");
        preacherValue=prefs.getString("preacher", "");
        remarkedValue=prefs.getString("remarked", "");
        climbingValue=prefs.getString("climbing", "");
        pressesValue=prefs.getString("presses", "");
        thesesValue=prefs.getString("theses", "");


        // Incremented and saved on every creation, so the first launch sees 1 and the second sees
        // 2.
        setOrSaveCount = prefs.getLong("set_or_save_count", 0) + 1;
        prefs.edit().putLong("set_or_save_count", setOrSaveCount).apply();

        SharedPreferences prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
        // Starts each creation with groom at remarkedValue, so a later resume finishes the screen
        // only once an action or the stored values make groom match.
        prefs.edit().putString("groom", remarkedValue).apply();

        setContentView(R.layout.aadi);
        Button rateButton=findViewById(R.id.avoidance);
        RatingBar ratingBar=findViewById(R.id.undertaken);
        ratingBar.setVisibility(View.GONE);
        TextView descTextView=findViewById(R.id.dignity);
        descTextView.setText(prefs.getString("cocks", ""));
        TextView header=findViewById(R.id.journalist);
        header.setText(prefs.getString("swarup", ""));
        resortMode=false;
        algebraMode=false;
        reviewMode=false;
        // When getPlacementShows is nonzero or a review was already started (surnames above 0), modes
        // alternate: odd counts give resort, even counts give algebra. Otherwise they cycle by
        // three: 4 gives review, 5 resort, 6 algebra.
        if(AdMediator.getPlacementShows(activity,climbingValue)!=0 || surnamesCount!=0){
            if(setOrSaveCount%2==1 ){
                resortMode=true;
            }else{
                algebraMode=true;
            }
        }
        else{
            if(setOrSaveCount%3==1) {
                reviewMode = true;
            }
            if(setOrSaveCount%3==2){
                resortMode=true;
            }
            if(setOrSaveCount%3==0) {
                algebraMode = true;
            }
        }
        // When adsEnabled is false and no review has been started yet, review mode always wins and
        // the rate button is hidden.
        if(!AdMediator.adsEnabled && surnamesCount==0){
            reviewMode = true;
            algebraMode=false;
            resortMode=false;
            rateButton.setVisibility(View.GONE);
        }
        // From the fourth launch on, review mode also hides the rate button. For example count 4
        // with no placement shows leaves only the review action and close.
        if(reviewMode){
            ratingBar.setVisibility(View.VISIBLE);
            if(setOrSaveCount>3) {
                rateButton.setVisibility(View.GONE);
            }
        }

        TextView title=findViewById(R.id.blackboard);
        // At most one of these applies, because only one mode flag is set.
        if(resortMode){
            title.setText(prefs.getString("jessie", ""));
        }
        if(algebraMode){
            title.setText(prefs.getString("assay", ""));
        }
        if(reviewMode){
            title.setText(prefs.getString("ayaan", ""));
        }

        // The config is parsed from the unmesh JSON each time it is needed; its crystal fields
        // pair with the manner, preacher and nishith values in the AdMediator calls.
        String source=prefs.getString("unmesh", "");
        Gson gsonStore=new Gson();
        RemoteConfig config = gsonStore.fromJson(source, RemoteConfig.class);
        AdMediator.preload(activity,mannerValue,config.crystal21,preacherValue,config.crystal22,nishithValue,config.crystal23,false);

        // Close always finishes, whatever the mode or review state.
        Button close=findViewById(R.id.augusta);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rateButton.setText(prefs.getString("keynote", ""));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the review action this button reads BACK, and pressing it closes the
                // screen.
                if(reviewDone){
                    activity.finish();
                }
                else {
                    SharedPreferences prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
                    String source = prefs.getString("unmesh", "");
                    Gson gsonStore = new Gson();
                    RemoteConfig config = gsonStore.fromJson(source, RemoteConfig.class);

                    // The screen stays open only when tryShow returns true.
                    boolean adStarted = AdMediator.tryShow(activity, mannerValue, config.crystal21, preacherValue, config.crystal22, nishithValue, config.crystal23);
                    if (!adStarted) {
                        activity.finish();
                    }
                }
            }
        });
        Button appAndMore=findViewById(R.id.reflector);
        appAndMore.setText(prefs.getString("clare", ""));
        // Runs the single branch that matches the mode chosen in onCreate.
        appAndMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resortMode){
                    SharedPreferences prefs =getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
                    // Writing pressesValue before leaving makes the next onResume find a match and
                    // finish the screen when the user comes back from the store.
                    prefs.edit().putString("groom", pressesValue).apply();

                    String url=prefs.getString("insurer", "");
                    openStoreLink(url);
                }
                if(algebraMode){
                    // Leaves groom as it is, so on a return from algebra onResume preloads again
                    // unless groom already matches.
                    activity.startActivity(new Intent(activity, algebra.class));
                }
                if(reviewMode){
                    SharedPreferences prefs =getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
                    prefs.edit().putString("groom", pressesValue).apply();
                    // A nonzero surnames count in later launches switches the mode choice to
                    // alternating by two and turns off the forced review override.
                    getSharedPreferences("avoideddummies", Context.MODE_PRIVATE).edit().putLong("surnames", surnamesCount+1).apply();


                    final String appPackageName =getPackageName();
                    // The in-app review flow is used from Lollipop on; older devices go straight
                    // to the store intent.
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(appPackageName);
                    } else {
                        openInPreferredApp(activity, appPackageName);
                    }
                    // The screen becomes a single BACK button. It is made visible again even if
                    // onCreate hid it, and reviewDone makes the next press finish.
                    rateButton.setVisibility(View.VISIBLE);
                    rateButton.setText("BACK");
                    rateButton.setBackgroundResource(R.drawable.narun);
                    ratingBar.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                    appAndMore.setVisibility(View.GONE);
                    reviewDone=true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        SharedPreferences prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
        // Puts groom back to remarkedValue before destruction, so a pressesValue written by an
        // action does not carry over to other readers of groom.
        prefs.edit().putString("groom", remarkedValue).apply();
        super.onDestroy();
    }
}
