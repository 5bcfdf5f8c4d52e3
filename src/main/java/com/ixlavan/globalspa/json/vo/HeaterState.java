/*
 * Integer codes for the heater's states: idle, warm-up, heating, cool-down and chilling.
 */
package com.ixlavan.globalspa.json.vo;

public class HeaterState
{
  public static final int IDLE     = 0;
  public static final int WARMUP   = 1;
  public static final int HEATING  = 2;
  public static final int COOLDOWN = 3;
  public static final int CHILLING = 4;
}
