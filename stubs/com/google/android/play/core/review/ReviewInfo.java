// Stand-in for Play in-app review's ReviewInfo (see ReviewManager).
package com.google.android.play.core.review;

public final class ReviewInfo {
}
