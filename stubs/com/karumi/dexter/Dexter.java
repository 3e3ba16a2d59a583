// Stand-in for Dexter's runtime permission helper (served only as an AAR). check() asks the context
// whether each permission is granted and hands the listener that report at once; answering the
// system's permission dialog is the host's part (on Robolectric: ShadowApplication.grantPermissions).
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

public final class Dexter {
    private final Context context;
    private String[] permissions = new String[0];
    private MultiplePermissionsListener listener;

    private Dexter(Context context) {
        this.context = context;
    }

    public static Dexter withContext(Context context) {
        return new Dexter(context);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only reads current grants and never asks; Dexter's check requests missing permissions and
     * may call onPermissionRationaleShouldBeShown.
     */
    public void check() {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        listener.onPermissionsChecked(new MultiplePermissionsReport(allGranted));
    }
}
