/*
 * Start/end pair in half-hour-step hours whose calc getters return the raw values unchanged, with
 * no radian conversion as in PeakPeriod.
 */
package com.ixlavan.globalspa.json.vo;

public class PeakPeriodFloat
{
  public PeakPeriodFloat (float iStart, float iEnd)
  {
    start = iStart;
    end = iEnd;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakPeriodFloat (Float rStart, Float rEnd)
  {
    // A null boxed input falls back to 0, which is midnight on the half-hour scale; callers
    // passing primitive floats reach the other constructor.
    start = (rStart != null) ? rStart : 0f;
    end = (rEnd != null) ? rEnd : 0f;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float getCalcStart()
  {
    // No scaling is applied, so 6.5f comes back as 6.5f.
    float fRet = start;
    return(fRet);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float getCalcEnd()
  {
    float fRet = end;
    return(fRet);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public float start, end;
}
