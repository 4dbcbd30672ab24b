package com.fenvelio.gamestrategy.activity;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator
  implements Interpolator
{
  @Override
  public float getInterpolation(float paramFloat)
  {
    return 1.0F + (paramFloat - 1.0F) * ((paramFloat - 1.0F) * ((paramFloat - 1.0F) * ((paramFloat - 1.0F) * (paramFloat - 1.0F))));
  }
}
