// Stand-in for the Play Core library's ReviewInfo (an app-store service, not rebuilt here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
