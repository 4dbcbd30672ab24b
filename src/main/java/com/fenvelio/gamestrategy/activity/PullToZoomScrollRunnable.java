/*
 * Animates the stretched PullToZoomScrollView header back to its normal height. start records the
 * start time and the current stretch ratio, then posts this runnable. Each run shrinks the header
 * along the view's INTERPOLATOR and posts itself again, until the scale reaches 1 or cancel sets
 * stopped.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

class PullToZoomScrollRunnable
  implements Runnable
{
  long duration;
  float scale;
  final PullToZoomScrollView scrollView;
  long startTime;
  boolean stopped;

  PullToZoomScrollRunnable(PullToZoomScrollView scrollView)
  {
    this.scrollView = scrollView;
    this.stopped = true;
  }

  public void cancel()
  {
    this.stopped = true;
  }

  public void start(long duration)
  {
    this.startTime = SystemClock.currentThreadTimeMillis();
    this.duration = duration;
    float headBottom = this.scrollView.headView.getBottom();
    // Ratio of current to normal header height. For example, a bottom of 300 over a headHeight of
    // 200 gives 1.5. A ratio of 1 or less makes run do nothing.
    this.scale = (headBottom / this.scrollView.headHeight);
    this.stopped = false;
    this.scrollView.post(this);
  }

  @Override
  public void run()
  {
    if ((!this.stopped) && (this.scale > 1.0D))
    {
      float progress = ((float)SystemClock.currentThreadTimeMillis() - this.startTime) / this.duration;
      float startScale = this.scale;
      float scaleRange = this.scale - 1.0F;
      // With scale 1.5 and an interpolation of 0.5, this gives 1.5 - 0.5 * 0.5 = 1.25, so a
      // headHeight of 200 becomes 250.
      float currentScale = startScale - scaleRange * PullToZoomScrollView.INTERPOLATOR.getInterpolation(progress);
      ViewGroup.LayoutParams params = this.scrollView.headView.getLayoutParams();
      if (currentScale > 1.0F)
      {
        Log.d("mmm", "f2>1.0");
        params.height = this.scrollView.headHeight;
        params.height = ((int)(currentScale * this.scrollView.headHeight));
        this.scrollView.headView.setLayoutParams(params);
        this.scrollView.post(this);
      }
      else
      {
        this.stopped = true;
      }
    }
  }
}
