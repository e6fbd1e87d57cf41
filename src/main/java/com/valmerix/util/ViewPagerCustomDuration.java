/*
 * Extends ViewPager so page-change animations can run slower or faster. At construction it
 * replaces ViewPager's internal scroller with a DurationScroller, which multiplies every requested
 * scroll duration by a settable factor (1.0 by default).
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {

  public ViewPagerCustomDuration(Context context) {
    super(context);
    initScroller();
  }

  public ViewPagerCustomDuration(Context context, AttributeSet attrs){
    super(context, attrs);
    initScroller();
  }
  /**
   * Stays null when reflection in initScroller fails, since the exception is only printed.
   */
  private DurationScroller scroller = null;

  // Swaps ViewPager's private scroller via reflection so the scroll duration can be scaled.
  private void initScroller() {
    try {
      Field mScroller;
      mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      // Reuses ViewPager's own static interpolator, read with get(null), so the easing matches the
      // default behaviour.
      Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
      interpolator.setAccessible(true);

      scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
      mScroller.set(this, scroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setScrollDurationFactor(double scrollFactor) {
    scroller.setScrollFactor(scrollFactor);
  }

  public static class DurationScroller extends Scroller {

    private double scrollFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
      super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
      this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // With a duration of 600 and a factor of 2.0 the scroll lasts 1200 ms; with a factor of 0.5
      // it lasts 300 ms, and the cast truncates any fraction.
      super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
  }
}
