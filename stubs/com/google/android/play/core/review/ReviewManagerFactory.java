// Stand-in for Play in-app review's factory. The review flow is a Play Store service, which is not
// here (see ReviewManager).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
