// Stand-in for Dexter's report of one permission check (see Dexter).
package com.karumi.dexter;

/**
 * Holds only an all-granted flag; Dexter's report also lists granted and denied responses.
 */
public final class MultiplePermissionsReport {
    private final boolean allGranted;

    MultiplePermissionsReport(boolean allGranted) {
        this.allGranted = allGranted;
    }

    public boolean areAllPermissionsGranted() {
        return allGranted;
    }
}
