package com.selbevia.midunovel.framework.ui.widget.star;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five read-only stars; setRating takes the filled share of the row, from 0 to 1.
 */
public class RatingStarView extends RatingBar {

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
        setStepSize(0.1f);
    }

    @Override
    public void setRating(float rating) {
        super.setRating(rating * getNumStars());
    }
}
