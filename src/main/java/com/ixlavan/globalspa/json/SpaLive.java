/*
 * Holds the spa's live readings, converted from a device Live message by mapFromLive, plus the set
 * point and exhaust flag, taken from a Sett message by mapFromSett. isComplete returns true only
 * after both kinds of data have arrived.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.Live;
import com.ixlavan.globalspa.json.awsiot.Sett;
import com.ixlavan.globalspa.json.vo.PumpStatus;

public class SpaLive {
    public Integer tempF;
    public Integer blower1;
    public Integer blower2;
    public Boolean lights;
    public Boolean stereo;
    public Integer heater1;
    public Integer heater2;
    public Integer pump1;
    public Integer pump2;
    public Integer pump3;
    public Integer pump4;
    public Integer pump5;
    public Integer filter;
    public Integer saunaTimeRemaining;
    public Boolean onzen;
    public Boolean fogger;
    public Boolean sds;
    public Boolean yess;
    public Integer tempSetPointF;
    public Integer ozone;
    public Boolean exhaust;
    public Integer heaterADC;
    public Boolean economy;
    public Integer currentADC;
    public Boolean allOn;
    public Integer sauna;

    public SpaLive() {

    }

    public void mapFromLive(Live live) {
        // Raw pump value 15 maps to 1 and 100 maps to 2
        pump1 = live.P1 == 15 ? PumpStatus.LOW : (live.P1 == 100 ? PumpStatus.HIGH : live.P1);

        // Only pump 1 has a low-speed mapping. For pumps 2 to 5, raw 100 becomes HIGH and any
        // other raw value is stored as is.
        pump2 = live.P2 == 100 ? PumpStatus.HIGH : live.P2;
        pump3 = live.P3 == 100 ? PumpStatus.HIGH : live.P3;
        pump4 = live.P4 == 100 ? PumpStatus.HIGH : live.P4;
        pump5 = live.P5 == 100 ? PumpStatus.HIGH : live.P5;

        tempF = live.STemp;
        blower1 = live.BL1;
        blower2 = live.BL2;
        // Lights count as on for raw 1 or 15. Every other on/off field below is true only for raw
        // 1.
        lights = live.Li == 1 || live.Li == 15;
        stereo = live.St == 1;
        heater1 = live.H1;
        heater2 = live.H2;
        filter = live.Filter;
        onzen = live.On == 1;
        fogger = live.Fogger == 1;
        sds = live.SDS == 1;
        yess = live.Yess == 1;
        ozone = live.Oz;
        // HTemp and Current are stored unconverted.
        heaterADC = live.HTemp;
        economy = live.Econ == 1;
        currentADC = live.Current;
        allOn = live.AllOn == 1;
    }

    /**
     * Fills only the two fields that isComplete counts as special, leaving the live readings
     * untouched.
     */
    public void mapFromSett(Sett sett) {
        tempSetPointF = sett.TSP;
        exhaust = sett.cfgEx;
    }

    /**
     * Needs at least one non-null live field and at least one of tempSetPointF or exhaust. For
     * example, after mapFromLive alone specialFields is 0, so the result is false.
     * saunaTimeRemaining and sauna are not counted.
     */
    public boolean isComplete() {
        int liveFields = 0;
        if(tempF != null) {
            ++liveFields;
        }
        if(pump1 != null) {
            ++liveFields;
        }
        if(pump2 != null) {
            ++liveFields;
        }
        if(pump3 != null) {
            ++liveFields;
        }
        if(pump4 != null) {
            ++liveFields;
        }
        if(pump5 != null) {
            ++liveFields;
        }
        if(blower1 != null) {
            ++liveFields;
        }
        if(blower2 != null) {
            ++liveFields;
        }
        if(lights != null) {
            ++liveFields;
        }
        if(heater1 != null) {
            ++liveFields;
        }
        if(heater2 != null) {
            ++liveFields;
        }
        if(filter != null) {
            ++liveFields;
        }
        if(onzen != null) {
            ++liveFields;
        }
        if(fogger != null) {
            ++liveFields;
        }
        if(sds != null) {
            ++liveFields;
        }
        if(yess != null) {
            ++liveFields;
        }
        if(stereo != null) {
            ++liveFields;
        }
        if(ozone != null) {
            ++liveFields;
        }
        if(heaterADC != null) {
            ++liveFields;
        }
        if(economy != null) {
            ++liveFields;
        }
        if(currentADC != null) {
            ++liveFields;
        }
        if(allOn != null) {
            ++liveFields;
        }

        int specialFields = 0;
        if(tempSetPointF != null) {
            ++specialFields;
        }
        if(exhaust != null) {
            ++specialFields;
        }

        return liveFields != 0 && specialFields != 0;
    }
}
