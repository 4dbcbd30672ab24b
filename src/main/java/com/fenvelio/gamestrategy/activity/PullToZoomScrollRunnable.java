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

  PullToZoomScrollRunnable(PullToZoomScrollView paramPullToZoomScrollView)
  {
    this.scrollView = paramPullToZoomScrollView;
    this.stopped = true;
  }

  public void cancel()
  {
    this.stopped = true;
  }

  public void start(long paramLong)
  {
    this.startTime = SystemClock.currentThreadTimeMillis();
    this.duration = paramLong;
    float f = this.scrollView.headView.getBottom();
    this.scale = (f / this.scrollView.headHeight);
    this.stopped = false;
    this.scrollView.post(this);
  }

  @Override
  public void run()
  {
    if ((!this.stopped) && (this.scale > 1.0D))
    {
      float f1 = ((float)SystemClock.currentThreadTimeMillis() - this.startTime) / this.duration;
      float f2 = this.scale;
      float f3 = this.scale - 1.0F;
      float f4 = f2 - f3 * PullToZoomScrollView.INTERPOLATOR.getInterpolation(f1);
      ViewGroup.LayoutParams localLayoutParams = this.scrollView.headView.getLayoutParams();
      if (f4 > 1.0F)
      {
        Log.d("mmm", "f2>1.0");
        localLayoutParams.height = this.scrollView.headHeight;
        localLayoutParams.height = ((int)(f4 * this.scrollView.headHeight));
        this.scrollView.headView.setLayoutParams(localLayoutParams);
        this.scrollView.post(this);
      }
      else
      {
        this.stopped = true;
      }
    }
  }
}
