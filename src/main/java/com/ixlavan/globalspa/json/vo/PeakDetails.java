/*
 * Holds one numbered peak schedule as up to two integer start/end pairs plus heater, filter and
 * ozone flags, with constructors for one or two pairs and a field-by-field copy.
 * getPeriodsFrom30Min and getPeriodsFromHours both route to getPeriods, which turns each complete
 * pair into a PeakPeriod. The 30-minute form halves the stored values so they become hours; the
 * hours form passes them through unchanged.
 */
package com.ixlavan.globalspa.json.vo;

import java.util.ArrayList;
import java.util.List;

public class PeakDetails
{
  public PeakDetails()
  {
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetails(Integer num, Integer s1, Integer e1, Integer s2, Integer e2)
  {
    this.num = num;
    this.s1 = s1;
    this.e1 = e1;
    this.s2 = s2;
    this.e2 = e2;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetails(Integer num, Integer s1, Integer e1)
  {
    this.num = num;
    this.s1 = s1;
    this.e1 = e1;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public PeakDetails(PeakDetails pd)
  {
    // Copies every field, including the three flags that the value constructors leave null.
    num = pd.num;

    s1 = pd.s1;
    e1 = pd.e1;

    s2 = pd.s2;
    e2 = pd.e2;

    heater = pd.heater;
    filter = pd.filter;
    ozone = pd.ozone;
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public List<PeakPeriod> getPeriodsFrom30Min(boolean bIncludeSec)
  {
    return(getPeriods(bIncludeSec, true));
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public List<PeakPeriod> getPeriodsFromHours(boolean bIncludeSec)
  {
    return(getPeriods(bIncludeSec, false));
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  private List<PeakPeriod> getPeriods(boolean bIncludeSec, boolean b30Min)
  {
    List<PeakPeriod> list = new ArrayList<>();

    // A pair is emitted only when both of its ends are set, so a half-filled pair is skipped
    // silently and the list can come back empty.
    if ((s1 != null) && (e1 != null))
    {
      if (b30Min)
      {
        // Stored values count 30-minute slots here, so a pair of 13 and 17 becomes 6.5 and 8.5
        // hours.
        list.add(new PeakPeriod((float) s1 / 2f, (float) e1 / 2f));
      }
      else
      {
        list.add(new PeakPeriod(s1, e1));
      }
    }

    // The second pair is added only when bIncludeSec is true, and it follows the first pair
    // whenever both are present.
    if ((s2 != null) && (e2 != null) && bIncludeSec)
    {
      if (b30Min)
      {
        list.add(new PeakPeriod((float) s2 / 2f, (float) e2 / 2f));
      }
      else
      {
        list.add(new PeakPeriod(s2, e2));
      }
    }

    return(list);
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  public Integer num;

  public Integer s1;
  public Integer e1;

  public Integer s2;
  public Integer e2;

  public Boolean heater;
  public Boolean filter;
  public Boolean ozone;
}
