/*
 * Integer codes for a pump's speed: off, low or high.
 */
package com.ixlavan.globalspa.json.vo;

public class PumpStatus
{
  public static final int OFF  = 0;
  public static final int LOW  = 1;
  public static final int HIGH = 2;
}
