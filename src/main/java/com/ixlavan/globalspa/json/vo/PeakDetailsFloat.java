/*
 * Float counterpart of PeakDetails whose start/end values are hours in half-hour steps, converting
 * to and from the integer slot form. The PeakDetails constructor divides each slot count by two,
 * and toPeakDetails multiplies by two and rounds; nulls stay null both ways. getPeriods turns
 * complete pairs into PeakPeriodFloat objects with no further scaling.
 */
package com.ixlavan.globalspa.json.vo;

import java.util.ArrayList;
import java.util.List;

// peak details, but values are 30 min.
public class PeakDetailsFloat
{
  public PeakDetailsFloat()
  {
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetailsFloat(Integer num, Float s1, Float e1, Float s2, Float e2)
  {
    this.num = num;
    this.s1 = s1;
    this.e1 = e1;
    this.s2 = s2;
    this.e2 = e2;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetailsFloat(Integer num, Float s1, Float e1)
  {
    this.num = num;
    this.s1 = s1;
    this.e1 = e1;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetailsFloat(PeakDetailsFloat pdf)
  {
    // Plain field copy; the Float and Boolean wrappers are shared, which is harmless because boxed
    // values are immutable.
    num = pdf.num;

    s1 = pdf.s1;
    e1 = pdf.e1;

    s2 = pdf.s2;
    e2 = pdf.e2;

    heater = pdf.heater;
    filter = pdf.filter;
    ozone = pdf.ozone;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetailsFloat(PeakDetails pd)
  {
    num = pd.num;

    // counts of 30-min chunks become hours as floats, the reverse of toPeakDetails.
    s1 = (pd.s1 != null) ? pd.s1 / 2.0f : null;
    // Example: a stored 19 becomes 9.5f.
    e1 = (pd.e1 != null) ? pd.e1 / 2.0f : null;
    s2 = (pd.s2 != null) ? pd.s2 / 2.0f : null;
    e2 = (pd.e2 != null) ? pd.e2 / 2.0f : null;

    heater = pd.heater;
    filter = pd.filter;
    ozone = pd.ozone;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetails toPeakDetails()
  {
    PeakDetails pdRet = new PeakDetails();

    pdRet.num = num;

    // times are in floats representing 30-min chunks.
    pdRet.s1 = (s1 != null) ? Math.round(s1 * 2.0f) : null;
    // Math.round on a float returns an int, so a value off the half-hour grid snaps to the nearest
    // slot (7.3f gives 14.6, which rounds to 15); an exact half-hour value round-trips unchanged.
    pdRet.e1 = (e1 != null) ? Math.round(e1 * 2.0f) : null;
    pdRet.s2 = (s2 != null) ? Math.round(s2 * 2.0f) : null;
    pdRet.e2 = (e2 != null) ? Math.round(e2 * 2.0f) : null;

    pdRet.heater = heater;
    pdRet.filter = filter;
    pdRet.ozone = ozone;

    return(pdRet);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public List<PeakPeriodFloat> getPeriods(boolean bIncludeSec)
  {
    List<PeakPeriodFloat> list = new ArrayList<>();

    // A pair is emitted only when both ends are non-null, so a pair missing either end yields no
    // entry.
    if ((s1 != null) && (e1 != null))
    {
      list.add(new PeakPeriodFloat(s1, e1));
    }

    // The second pair is added only when bIncludeSec is true, and it comes after the first pair if
    // that one was added.
    if ((s2 != null) && (e2 != null) && bIncludeSec)
    {
      list.add(new PeakPeriodFloat(s2, e2));
    }

    return(list);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public Integer num;

  //---------------------------------------------------------------------------
  // times are represented in 30-min chunks.
  // 0 = 12:00am, 0.5f = 12:30am, 1.0f = 1:00am and so on to 23.5f = 11:30pm
  //---------------------------------------------------------------------------
  public Float s1;
  public Float e1;

  public Float s2;
  public Float e2;

  /**
   * The flags are copied as given and stay null when the object is built by the value
   * constructors.
   */
  public Boolean heater;
  public Boolean filter;
  public Boolean ozone;
}
