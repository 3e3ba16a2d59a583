// Stand-in for Dexter's token that resumes a permission request after a rationale (see Dexter).
package com.karumi.dexter;

/**
 * Lacks Dexter's cancelPermissionRequest.
 */
public interface PermissionToken {
    void continuePermissionRequest();
}
