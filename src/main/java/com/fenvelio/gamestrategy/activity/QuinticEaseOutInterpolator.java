/*
 * Quintic ease-out 1 + (t - 1)^5: it maps 0 to 0 and 1 to 1, moving fast at first and slowing at
 * the end.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator
  implements Interpolator
{
  @Override
  public float getInterpolation(float input)
  {
    return 1.0F + (input - 1.0F) * ((input - 1.0F) * ((input - 1.0F) * ((input - 1.0F) * (input - 1.0F))));
  }
}
