/*
 * Records which equipment a spa has, along with its power-line count, breaker size and spaboy
 * setting, all filled by mapFromSett from a device Sett message.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.Sett;

public class SpaConfig {
    public Boolean pump1;
    public Boolean pump2;
    public Boolean pump3;
    public Boolean pump4;
    public Boolean pump5;
    public Boolean blower1;
    public Boolean blower2;
    public Boolean lights;
    public Boolean stereo;
    public Boolean heater1;
    public Boolean heater2;
    public Boolean filter;
    public Boolean onzen;
    public Boolean fogger;
    public Boolean sds;
    public Boolean yess;
    public Boolean exhaust;
    public Integer powerLines;
    public Integer breakerSize;
    public Boolean ozonePeak1;
    public Boolean ozonePeak2;
    public Integer spaboy;

    public SpaConfig() {

    }

    /**
     * Copies each cfg field one to one, except that the cfgSB flag is turned into 1 or 0 for
     * spaboy. filter is not assigned here and keeps whatever value it already had.
     */
    public void mapFromSett(Sett sett) {
        this.pump1 = sett.cfgP1;
        this.pump2 = sett.cfgP2;
        this.pump3 = sett.cfgP3;
        this.pump4 = sett.cfgP4;
        this.pump5 = sett.cfgP5;
        this.blower1 = sett.cfgB1;
        this.blower2 = sett.cfgB2;
        this.lights = sett.cfgLi;
        this.stereo = sett.cfgSt;
        this.heater1 = sett.cfgH1;
        this.heater2 = sett.cfgH2;
        this.onzen = sett.cfgOn;
        this.ozonePeak1 = sett.cfgOzP1;
        this.ozonePeak2 = sett.cfgOzP2;
        this.exhaust = sett.cfgEx;
        this.fogger = sett.cfgFG;
        this.powerLines = sett.cfgPL;
        this.breakerSize = sett.cfgBS;
        this.spaboy = sett.cfgSB ? 1 : 0;
        this.sds = sett.cfgSDS;
        this.yess = sett.cfgYESS;
    }

}
