/*
 * Public boxed fields for a filter's live state, each of which may be null.
 */
package com.ixlavan.globalspa.json;

public class FilterLive {
    public Integer errorCode;
    public Integer filterState;
    public Integer filterType;
    public String installDates;
    public String serialNums;
    public Boolean success;
}
