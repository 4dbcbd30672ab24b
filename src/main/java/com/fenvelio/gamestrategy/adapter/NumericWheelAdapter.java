/*
 * Supplies a wheel with the consecutive integers from min to max as text, optionally passed
 * through a format pattern.
 */
package com.fenvelio.gamestrategy.adapter;

public class NumericWheelAdapter
  implements WheelAdapter
{
  private String format;
  private int min;
  public int max;
  
  public NumericWheelAdapter()
  {
    this(0, 9);
  }
  

  public NumericWheelAdapter(int minValue, int maxValue)
  {
    this(minValue, maxValue, null);
  }
  

  public NumericWheelAdapter(int minValue, int maxValue, String format)
  {
    this.min = minValue;
    this.max = maxValue;
    this.format = format;
  }
  
  @Override
  public String getItem(int index)
  {
    if ((index >= 0) && (index < getItemsCount())) {
      // With min 5, index 3 gives 8, or "08" under format "%02d".
      int value = this.min + index;
      return this.format != null ? String.format(this.format, new Object[] { Integer.valueOf(value) }) : Integer.toString(value);
    }
    return null;
  }
  
  @Override
  public int getItemsCount()
  {
    // For 0..9 this gives 10; if min is above max the count is zero or less and getItem always
    // returns null.
    return this.max - this.min + 1;
  }
  
  @Override
  public int getMaximumLength()
  {
    // For min -12 and max 5, the widest magnitude 12 has 2 digits, plus 1 for the minus sign,
    // which gives 3.
    int max = Integer.toString(Math.max(Math.abs(this.max), Math.abs(this.min))).length();
    if (this.min < 0) {
      max++;
    }
    return max;
  }
}
