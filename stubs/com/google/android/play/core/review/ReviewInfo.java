/*
 * Stand-in for the Play Core library's in-app review grant (see ReviewManagerFactory).
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
}
