/*
 * Three named ORP bands, each a fixed low and high bound ten apart, read back through two getters.
 */
package com.ixlavan.globalspa.json.vo;

public enum OrpRange
{
  LOW(545, 555),
  MID(645, 655),
  HIGH(745, 755);

  private int _low, _high;

  OrpRange(int iLow, int iHigh)
  {
    _low = iLow;
    _high = iHigh;
  }

  public int getLow()
  {
    return _low;
  }

  public int getHigh()
  {
    return _high;
  }
}
