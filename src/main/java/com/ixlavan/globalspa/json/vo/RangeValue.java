/*
 * A current reading with its minimum and maximum, each of which may be null.
 */
package com.ixlavan.globalspa.json.vo;

public class RangeValue
{
  public Integer current;
  public Integer min;
  public Integer max;
}
