// Stand-in for Play in-app review's ReviewManager. There is no Play Store here, so every request
// completes unsuccessfully and the caller's own fallback runs.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private static final String NO_STORE = "In-app review is unavailable: no Play Store on this device";

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(null, new IllegalStateException(NO_STORE));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, new IllegalStateException(NO_STORE));
    }
}
