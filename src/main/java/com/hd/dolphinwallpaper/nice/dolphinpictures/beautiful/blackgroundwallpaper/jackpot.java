/*
 * Shows a gallery of raw image resources whose names come from two string arrays, previews the
 * selected one at full size, and lets the user set it as wallpaper, share it or save it to
 * Downloads. onCreate reads settings from the "avoideddummies" preferences, resolves thumbnail and
 * full-image names into two id lists, and binds the gallery. Each selection starts an
 * ImageLoadTask that decodes the full image off the main thread and swaps it into the preview. The
 * three buttons go through onClick, which uses the gallery's selected position as an index into
 * resourceIds. Wallpaper and save actions update preference entries and then start managing, while
 * the thumbnail adapter and onResume pass values parsed from preference JSON to AdMediator.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class jackpot extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Adapter positions come from thumbIds but are used as indexes into resourceIds and the
     * full-name array, so those must have the same order and length.
     */
    private Gallery gallery;
    /**
     * The pending or running preview decode; set to null by onPostExecute after a bitmap is shown,
     * and by onDestroy after cancelling.
     */
    private ImageLoadTask loadTask;
    /**
     * The bitmap shown in previewView, owned by this activity and recycled when the next decoded
     * image replaces it.
     */
    private Bitmap currentBitmap;
    private ArrayList<Integer> resourceIds;
    private ArrayList<Integer> thumbIds;
    private ImageView previewView;

    String groomValue;
    String placementOne;
    String animilText;
    String placementTwo;
    String remarkedValue;
    String resourceType;
    /**
     * When true, onItemSelected still cancels the running decode but starts no new one.
     */
    boolean selectionLocked;
    String placementThree;
    /**
     * Thumbnail views bound by the adapter since the last reset; reset in onResume and whenever
     * the ad threshold in getView is crossed.
     */
    int viewCount;

    SharedPreferences prefs;
    String emptyString;

    SharedPreferences.Editor prefsEditor;

    /**
     * Counts onResume calls since onCreate so that the first resume can be told apart.
     */
    long resumeCount;
    String packagePrefix;
    String appName;
    /**
     * JPEG quality passed to Bitmap.compress when sharing and saving; parsed in onCreate.
     */
    int jpegQuality;
    String salariesDefault;

    /**
     * Same object as this; used inside listeners and the adapter, where this refers to another
     * object.
     */
    AppCompatActivity host;

    /**
     * How many times the adapter's thumbnail threshold has fired; 0 selects the first threshold,
     * any other value the second.
     */
    long adCounter;

    Activity activeActivity;


    /**
     * Inserts an empty MediaStore image row, writes the bitmap into it as JPEG, and sends its
     * content URI through an ACTION_SEND chooser. If the write fails, the error is only printed to
     * stderr and the chooser is still started with the URI.
     */
    private void shareImage(Bitmap image) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            image.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * Dispatches the three buttons by view id. Each one reads the gallery's current selection, so
     * the action applies to whichever thumbnail is selected when the click happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.florists:
                // From Android N on the user picks home, lock or both screens
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    showDialog();
                } else {
                    // Below Android N there is no home or lock choice, so the raw stream goes
                    // straight to Context.setWallpaper.
                    int selectedItemPosition = this.gallery.getSelectedItemPosition();
                    try (InputStream raw = getResources().openRawResource(((Integer) this.resourceIds.get(selectedItemPosition)).intValue())) {
                        setWallpaper(raw);
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("profiles", e.getMessage());
                    }

                    // Increments the longs under "passport" and "lynne" and copies "situ" into
                    // "swarup", the same updates applyWallpaper makes. This runs even if
                    // setWallpaper threw, because the catch only logs.
                    prefsEditor = prefs.edit();
                    prefsEditor.putLong("passport", prefs.getLong("passport", 0) + 1);
                    prefsEditor.putLong("lynne", prefs.getLong("lynne", 0) + 1);
                    prefsEditor.putString("swarup", prefs.getString("situ", emptyString));
                    prefsEditor.apply();
                    prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);

                    Intent i = new Intent(this, managing.class);
                    startActivity(i);
                }
                break;
            case R.id.dilawar:
                int selectedItemPosition4 = this.gallery.getSelectedItemPosition();
                int i4 = ((Integer) this.resourceIds.get(selectedItemPosition4)).intValue();
                // The bitmap is decoded on the main thread before the permission check, so it is
                // already available when the listener calls shareImage.
                Bitmap img2 = decodeRaw(i4);
                // Dexter asks for both storage permissions; the share happens only if all of them
                // are granted, and a denial does nothing.
                Dexter.withContext(host).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            shareImage(img2);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the token lets the system permission dialog appear without a
                        // custom rationale.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
                break;
            case R.id.cigar:
                int selectedItemPosition2 = this.gallery.getSelectedItemPosition();
                String firstName = prefs.getString("grazing", emptyString);
                String pkg = prefs.getString("cooler", emptyString);
                int i2 = ((Integer) this.resourceIds.get(selectedItemPosition2)).intValue();
                Bitmap img = decodeRaw(i2);
                String[] arr = getResources().getStringArray(R.array.atulatulya);
                // Joins packagePrefix, the "cooler" value, this position's name from
                // R.array.atulatulya and the "grazing" value. For example, appName "My App",
                // cooler "_", name "img3" and grazing ".jpg" give "MyApp_img3.jpg".
                String f_name = packagePrefix + pkg + arr[selectedItemPosition2] + firstName;
                Dexter.withContext(host).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // The empty folder argument puts the file directly in Downloads; if
                            // the save fails, nothing further happens.
                            if (!saveImage(img, f_name, "")) return;
                            // After a successful save, "swarup" gets the "forefront" value with
                            // the file name appended, and then managing is started.
                            host.getSharedPreferences("avoideddummies", Context.MODE_PRIVATE).edit().putString("swarup", prefs.getString("forefront", emptyString) + f_name).apply();
                            host.startActivity(new Intent(host, managing.class));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels a decode that has not finished, so its result is not delivered to onPostExecute
     * after the activity is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    /**
     * A new selection first aborts any unfinished decode through cancelDecode, then starts a task
     * for the new position. Because callbacks during fling are off, this runs once the gallery
     * settles.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (!(this.loadTask == null || this.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            this.loadTask.cancelDecode();
        }
        if (!this.selectionLocked) {
            this.loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(new Integer[]{Integer.valueOf(position)});
        }
    }

    public void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * Order matters here: preferences are read before loadResourceIds because resourceType comes
     * from "exhibitors", and both id lists must exist before the adapter reads thumbIds.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        host = this;

        adCounter = 0;


        AdMediator.loadSettings(this);

        AdMediator.initialize(this);

        AdMediator.start(this, false);

        prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        emptyString = "";
        salariesDefault = prefs.getString("parker", "");
        remarkedValue = prefs.getString("remarked", emptyString);
        placementOne = prefs.getString("coal", emptyString);
        animilText = prefs.getString("anil", emptyString);
        placementThree = prefs.getString("fetish", emptyString);
        placementTwo = prefs.getString("collegiate", emptyString);
        // Falls back to the "parker" value when "salaries" is absent. Integer.parseInt throws
        // NumberFormatException if the chosen text is not a number, including the empty string
        // when both keys are missing.
        jpegQuality = Integer.parseInt(prefs.getString("salaries", salariesDefault));

        appName = prefs.getString("edges", emptyString);
        // For example, "My App" becomes "MyApp".
        packagePrefix = appName.replace(" ", "");
        groomValue = prefs.getString("zoloft", emptyString);
        viewCount = 0;
        resourceType = prefs.getString("exhibitors", emptyString);

        prefsEditor = prefs.edit();
        // Copies "zoloft" into "groom" and adds one to the long under "influenced" on every
        // onCreate.
        prefsEditor.putString("groom", groomValue);
        prefsEditor.putLong("influenced", prefs.getLong("influenced", 0) + 1);
        prefsEditor.apply();

        prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);

        String packageName = getApplication().getPackageName();
        Resources res = getResources();
        setContentView(R.layout.hayward);

        // 24 is only the initial capacity; each list grows to however many names resolve.
        this.thumbIds = new ArrayList(24);
        this.resourceIds = new ArrayList(24);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // R.array.atulatulya supplies the full-image names and R.array.looked the thumbnail names,
        // matching the f_name and thumb_name parameters.
        loadResourceIds(res, packageName, R.array.atulatulya, R.array.looked);

        this.gallery = (Gallery) findViewById(R.id.enhances);
        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        this.gallery.setCallbackDuringFling(false);

        findViewById(R.id.florists).setOnClickListener(this);
        findViewById(R.id.cigar).setOnClickListener(this);
        findViewById(R.id.dilawar).setOnClickListener(this);

        this.previewView = (ImageView) findViewById(R.id.properly);
    }

    // Decodes a raw wallpaper resource and closes its stream.
    private Bitmap decodeRaw(int id) {
        // Decoding runs on the calling thread, which for every caller in this class is the main
        // thread.
        InputStream raw = getResources().openRawResource(id);
        Bitmap bitmap = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
        } catch (IOException e) {
            Log.e("profiles", e.getMessage());
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG into Downloads, or into a sub folder of it when extra has
     * non-blank text, replacing any file with the same name. Returns true only after the stream is
     * flushed and closed. Any exception while creating or writing the file returns false, and a
     * failed mkdirs shows up as a failure to open the file.
     */
    private boolean saveImage(Bitmap finalBitmap, String image_name, String extra) {
        String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // Optional sub folder inside Downloads
        if (extra != null && !extra.equals("") && !extra.trim().equals("")) {
            // For example, extra "dolphins" gives the Downloads path followed by "/dolphins".
            imagesDir = imagesDir + "/" + extra;
        }
        File fileDir = new File(imagesDir);
        try {
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File file = new File(fileDir, image_name);
            // Deleting first means the new JPEG takes the place of the earlier file.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);

            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Resetting viewCount on every resume makes the adapter's threshold count from zero again
     * after returning from another screen.
     */
    protected void onResume() {
        super.onResume();
        viewCount = 0;
        resumeCount += 1;
        // Skip the first resume, which directly follows onCreate
        if (resumeCount > 1) {
            // From the second resume on, the placements read in onCreate are paired with the
            // parsed config's crystal11, crystal12 and crystal13 values and passed to
            // AdMediator.preload.
            SharedPreferences preferences = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
            String strCrystalzz = preferences.getString("unmesh", "");
            // "unmesh" must hold JSON for RemoteConfig; Gson returns null for an empty string and the
            // field reads below would then throw.
            RemoteConfig cln = (new Gson()).fromJson(strCrystalzz, RemoteConfig.class);
            AdMediator.preload(host, placementOne, cln.crystal11, placementTwo, cln.crystal12, placementThree, cln.crystal13, false);
        }
    }

    /**
     * Decodes the selected raw image and passes it to WallpaperManager.setBitmap with FLAG_SYSTEM,
     * FLAG_LOCK or both, depending on option. This overload needs API 24, which onClick checks
     * before calling showDialog. Each listed option then makes the same preference updates and
     * starts managing. An IOException skips those steps and shows its message in a toast, and an
     * option not listed does nothing.
     */
    private void applyWallpaper(String option) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        int selectedItemPosition = this.gallery.getSelectedItemPosition();

        Bitmap image = decodeRaw(((Integer) this.resourceIds.get(selectedItemPosition)).intValue());

        try {
            switch (option) {
                case "home":
                    // A null crop hint applies the whole image, and false disables backup of this
                    // wallpaper.
                    wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_SYSTEM);

                    prefsEditor = prefs.edit();
                    prefsEditor.putString("swarup", prefs.getString("situ", emptyString));
                    prefsEditor.putLong("lynne", prefs.getLong("lynne", 0) + 1);
                    prefsEditor.putLong("passport", prefs.getLong("passport", 0) + 1);
                    prefsEditor.apply();
                    prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);

                    Intent i = new Intent(this, managing.class);
                    startActivity(i);

                    break;
                case "home_and_lock":
                    // Two calls, one per flag, set the same bitmap on both the home and the lock
                    // screen.
                    wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_LOCK);

                    prefsEditor = prefs.edit();
                    prefsEditor.putLong("passport", prefs.getLong("passport", 0) + 1);
                    prefsEditor.putLong("lynne", prefs.getLong("lynne", 0) + 1);
                    prefsEditor.putString("swarup", prefs.getString("situ", emptyString));
                    prefsEditor.apply();
                    prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);

                    i = new Intent(this, managing.class);
                    startActivity(i);

                    break;
                case "lock":
                    wallpaperManager.setBitmap(image, null, false, WallpaperManager.FLAG_LOCK);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("swarup", prefs.getString("situ", emptyString));
                    prefsEditor.putLong("lynne", prefs.getLong("lynne", 0) + 1);
                    prefsEditor.putLong("passport", prefs.getLong("passport", 0) + 1);
                    prefsEditor.apply();
                    prefs = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);

                    i = new Intent(this, managing.class);
                    startActivity(i);
                    break;
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Resolves the resource names from both string arrays into resource ids
    private void loadResourceIds(Resources resources, String defpackage, int f_name, int thumb_name) {
        String[] array = resources.getStringArray(thumb_name);
        for (String thumbName : array) {
            // resourceType is the resource type name read from "exhibitors", and defpackage is the
            // application package.
            int resId = resources.getIdentifier(thumbName, this.resourceType, defpackage);
            // Names that don't resolve give 0 and are skipped, so a missing name shifts every
            // later entry and the two lists can end up with different lengths.
            if (resId != 0) {
                this.thumbIds.add(Integer.valueOf(resId));
            }
        }
        String[] fullArray = resources.getStringArray(f_name);
        for (String imageName : fullArray) {
            int resId = resources.getIdentifier(imageName, this.resourceType, defpackage);
            if (resId != 0) {
                this.resourceIds.add(Integer.valueOf(resId));
            }
        }
    }

    /**
     * Shows a dialog from R.layout.bradford with no title, a transparent background and
     * wrap-content size. Its three buttons call applyWallpaper with "home", "home_and_lock" or
     * "lock" and then dismiss. The close icon, a touch outside or the back key only dismisses it.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.bradford);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button home = dialog.findViewById(R.id.home_screen);
        Button home_lock = dialog.findViewById(R.id.home_and_lock_screen);
        ImageView ivCLose = dialog.findViewById(R.id.close);
        Button lock = dialog.findViewById(R.id.lock_screen);

        home_lock.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });

        lock.setOnClickListener(v -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });

        ivCLose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        home.setOnClickListener(v -> {
            applyWallpaper("home");
            dialog.dismiss();
        });
    }

    /**
     * Decodes the full image for one gallery position on a background thread as ARGB_8888 without
     * dithering. On completion it puts the image into previewView and recycles the previous
     * bitmap.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        jackpot activity;

        ImageLoadTask(jackpot activity) {
            this.options = new BitmapFactory.Options();
            this.activity = activity;
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // Sets the cancel flag on this task's decode options and also cancels the task, and
            // onPostExecute checks both flags.
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... integers) {
            // A task cancelled before it started returns null without decoding.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.activity.getResources(), ((Integer) this.activity.resourceIds.get(integers[0].intValue())).intValue(), this.options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // A bitmap that completes after cancellation is recycled rather than shown, so a
                // decode for an earlier selection does not overwrite the preview.
                if (isCancelled() || this.options.mCancel) {
                    bitmap.recycle();
                    return;
                }
                // The previous preview is recycled as soon as its replacement arrives, so nothing
                // else may keep using currentBitmap after this point.
                if (this.activity.currentBitmap != null) {
                    this.activity.currentBitmap.recycle();
                }
                ImageView image = this.activity.previewView;
                image.setImageBitmap(bitmap);
                this.activity.currentBitmap = bitmap;

                Drawable drawable = image.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                image.postInvalidate();
                // loadTask is cleared only on this path. After a null or cancelled result it still
                // points at the finished task, which onItemSelected and onDestroy treat as done
                // through getStatus.
                this.activity.loadTask = null;
            }
        }
    }

    /**
     * Supplies one ImageView per thumbnail id, and getItem and getItemId both return the position.
     * getView also counts bound views to decide when AdMediator.tryShow is called.
     */
    private class ImageAdapter extends BaseAdapter {
        jackpot activity;
        private LayoutInflater inflater;


        public int getCount() {
            return this.activity.thumbIds.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        ImageAdapter(jackpot activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;
            // This increments the enclosing activity's field, the same one read below as
            // activity.viewCount, because onCreate builds the adapter with this activity.
            viewCount += 1;
            // After enough bound thumbnails (32 the first time, then 25) call AdMediator.tryShow
            if (((adCounter == 0 && activity.viewCount > 32) || (adCounter != 0 && activity.viewCount > 25))) {
                // The config JSON is read from preferences again on each trigger, so the most
                // recently saved "unmesh" value is used.
                SharedPreferences preferences = getSharedPreferences("avoideddummies", Context.MODE_PRIVATE);
                String crystalJson = preferences.getString("unmesh", "");

                RemoteConfig cln = (new Gson()).fromJson(crystalJson, RemoteConfig.class);

                // After the reset, the second threshold applies. The 33rd bound view fires the
                // first call, and after that every 26th view does, counting from the last reset.
                activity.viewCount = 0;
                adCounter += 1;
                AdMediator.tryShow(host, placementOne, cln.crystal11, placementTwo, cln.crystal12, placementThree, cln.crystal13);
            }
            int thumbId = ((Integer) activity.thumbIds.get(position)).intValue();
            // Views the Gallery recycles are reused. Only when none is given is R.layout.tidal
            // inflated, and its root must be an ImageView for the cast to work.
            if (convertView == null) {
                image = (ImageView) this.inflater.inflate(R.layout.tidal, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            image.setImageResource(thumbId);
            Drawable imageDrawable = image.getDrawable();
            // If setImageResource leaves no drawable, the case is only logged and the empty
            // ImageView is still returned.
            if (imageDrawable != null) {
                imageDrawable.setDither(true);
            } else {
                Log.e("dust", String.format("symbolic", new Object[]{Integer.valueOf(thumbId), Integer.valueOf(position)}));
            }
            return image;
        }
    }
}
