/*
 * A start/end pair in hours, with getters that map each end to an angle in radians on a 24-hour
 * dial.
 */
package com.ixlavan.globalspa.json.vo;

public class PeakPeriod
{
  public PeakPeriod(float iStart, float iEnd)
  {
    start = iStart;
    end = iEnd;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float getCalcStart()
  {
    // Hour h maps to 2πh/24 minus π/2, so hour 0 gives -π/2 and hour 6 gives 0, a quarter turn for
    // every six hours.
    float fRet = (float) ((start * Math.PI * 2d) / 24d - (Math.PI / 2d));
    return(fRet);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float getCalcEnd()
  {
    float fRet = (float) ((end * Math.PI * 2d) / 24d - (Math.PI / 2d));
    return(fRet);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float getCalcStart30Min()
  {
    // Doubling the value and dividing by 48 cancel out, so this matches getCalcStart; a start of 3
    // gives -π/4 either way.
    float fRet = (float) ((start * 2f * Math.PI * 2d) / 48d - (Math.PI / 2d));
    return(fRet);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float getCalcEnd30Min()
  {
    float fRet = (float) ((end * 2f * Math.PI * 2d) / 48d - (Math.PI / 2d));
    return(fRet);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float start, end;
}
