// Stand-in for the willy rating-bar library's ScaleRatingBar: the plain rating view.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import rating.RatingBarView;

/**
 * The stars get no scale animation when the rating changes, unlike the real ScaleRatingBar.
 */
public class ScaleRatingBar extends RatingBarView {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
