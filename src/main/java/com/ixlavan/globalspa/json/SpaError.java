/*
 * Describes a spa's error state either as individual Boolean flags or as a 64-bit bitmask code,
 * which mapFromError parses from hex. hasError reports whether any source is set. The two
 * getVisible methods pick one error to show: from the bitmask when code is non-null, otherwise
 * from the list that getCodes builds from the flags.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.Error;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpaError implements Serializable {
    /**
     * While this is null, both visible-error methods fall back to the Boolean flags.
     */
    public Long code;
    public Boolean noFlow;
    public Boolean flowSwitch;
    public Boolean heaterOverTemperature;
    public Boolean spaOverTemperature;
    public Boolean spaTemperatureProbe;
    public Boolean spaHighLimit;
    public Boolean eeprom;
    public Boolean freezeProtect;
    public Boolean phHigh;
    public Boolean hd;
    public Boolean hpt;
    public Boolean spaboyComm;
    public Integer other;

    /**
     * True when code is non-zero, any listed flag is TRUE, or other equals 1. Null flags count as
     * not set, because contains(true) matches only TRUE entries.
     */
    public boolean hasError() {
        List<Boolean> fields = Arrays.asList(noFlow,flowSwitch,heaterOverTemperature,spaOverTemperature,spaTemperatureProbe,spaHighLimit,eeprom,freezeProtect,phHigh, hd, hpt, spaboyComm);

        return (((code !=null && code !=0) || fields.contains(true)) || (other !=null && other == 1));
    }

    /**
     * Whenever code is non-null, the flags are ignored and the bitmask lookup alone decides, and
     * that lookup may return null.
     */
    public ErrorCodes getVisibleError() {
        ArrayList<ErrorCodes> codes = getCodes();
        if (code == null) {
            return ErrorCodes.getHighestPriority(codes);
        }
        BitmaskErrorCodes highest = BitmaskErrorCodes.getHighestPriority(code);
        return highest == null ? null : highest.errorCode();
    }

    /**
     * Makes the same choice as getVisibleError but uses the spaboy priority orderings.
     */
    public ErrorCodes getVisibleSpaboyError() {
        ArrayList<ErrorCodes> codes = getCodes();
        if (code == null) {
            return ErrorCodes.getHighestSpaboyPriority(codes);
        }
        BitmaskErrorCodes highest = BitmaskErrorCodes.getHighestSpaboyPriority(code);
        return highest == null ? null : highest.errorCode();
    }

    /**
     * Adds one ErrorCodes entry for each flag that is TRUE, in a fixed order. Null or false flags
     * add nothing, so with no flags set the list is empty.
     */
    public ArrayList<ErrorCodes> getCodes() {
        ArrayList<ErrorCodes> temp = new ArrayList<ErrorCodes>();

        if(noFlow != null && noFlow) {
            temp.add(ErrorCodes.NOFLOW);
        }

        if(flowSwitch != null && flowSwitch) {
            temp.add(ErrorCodes.FLOWSWITCH);
        }

        if(heaterOverTemperature != null && heaterOverTemperature) {
            temp.add(ErrorCodes.HEATEROVERTEMPERATURE);
        }

        if(spaOverTemperature != null && spaOverTemperature) {
            temp.add(ErrorCodes.SPAOVERTEMPERATURE);
        }

        if(spaTemperatureProbe != null && spaTemperatureProbe) {
            temp.add(ErrorCodes.SPATEMPERATUREPROBE);
        }

        if(spaHighLimit != null && spaHighLimit) {
            temp.add(ErrorCodes.SPAHIGHLIMIT);
        }

        if(freezeProtect != null && freezeProtect) {
            temp.add(ErrorCodes.FREEZEPROTECT);
        }

        if(phHigh != null && phHigh) {
            temp.add(ErrorCodes.PHHIGH);
        }

        if(hd != null && hd) {
            temp.add(ErrorCodes.HD);
        }

        if(hpt != null && hpt) {
            temp.add(ErrorCodes.HPT);
        }

        if(spaboyComm != null && spaboyComm) {
            temp.add(ErrorCodes.SPABOYCOMM);
        }

        return temp;
    }

    public SpaError() {

    }

    /**
     * Prefers err64; otherwise it joins the upper and lower words, upper first so it supplies the
     * high hex digits. For example, "1" + "00000004" gives 0x100000004. If either word is null,
     * code is left unchanged.
     */
    public void mapFromError(Error error) {
        String err64 = error.err64;
        if(err64 == null || err64.isEmpty()) {
            // Fall back to the split upper/lower error words
            if (error.Upper_ERR_Word == null || error.Lower_ERR_Word == null) {
                return;
            }

            err64 = error.Upper_ERR_Word + error.Lower_ERR_Word;
        }

        // Both words may be empty strings, so the joined text is checked again before parsing.
        if(err64.isEmpty()) {
            return;
        }

        // Parsing as unsigned hex lets 16 digits with the top bit set still fit. More than 16
        // digits or any non-hex character throws NumberFormatException.
        this.code = Long.parseUnsignedLong(err64, 16);
    }

}
