package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Five-star bar that the user sets in whole stars; the chosen number of stars is its score.
 */
public class CustomRatingBar extends AppCompatRatingBar {

    /**
     * Told of every new score, whether the user tapped it or the code set it.
     */
    public interface OnScoreChangedListener {
        void onScoreChanged(float score);
    }

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(1f);
        setIsIndicator(false);
    }

    public void setScore(int score) {
        setRating(score);
    }

    public float getScore() {
        return getRating();
    }

    public void setOnScoreChanged(final OnScoreChangedListener listener) {
        if (listener == null) {
            setOnRatingBarChangeListener(null);
            return;
        }
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onScoreChanged(rating);
            }
        });
    }
}
