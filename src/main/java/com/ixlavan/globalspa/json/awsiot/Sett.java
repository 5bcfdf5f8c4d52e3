/*
 * Holds a spa's settings and configuration as one flat record of public boxed fields. It covers
 * cfg flags and values, setpoints and schedules, weekday flags, firmware version strings,
 * peak-period mode fields and Spaboy limits. Nothing here converts or checks the values.
 */
package com.ixlavan.globalspa.json.awsiot;

public class Sett {

    public String spa_guid;
    public Integer sampleTS;
    public String primary;
    public Integer sendflags;
    public Boolean cfgSt;
    public Boolean cfgOzP1;
    public Boolean cfgOzP2;
    public Boolean cfgSDS;
    public Boolean cfgYESS;
    public Boolean cfgH1;
    public Boolean cfgH2;
    public Boolean cfgB1;
    public Boolean cfgB2;
    public Boolean cfgLi;
    public Boolean cfgFG;
    public Boolean cfgP1;
    public Boolean cfgP2;
    public Boolean cfgP3;
    public Boolean cfgP4;
    public Boolean cfgP5;
    public Boolean cfgEx;
    public Boolean cfgOn;
    public Integer cfgPL;
    public Integer cfgORPoff;
    public Integer cfgCTMode;
    public Integer cfgpHoff;
    public Boolean cfgSB;
    public Integer cfgBS;
    public Boolean cfgRFID;
    public Integer TSP;
    public Integer FD;
    public Integer FF;
    public Boolean FS;
    public Integer Toff;
    public Integer OzCy;
    public Integer OzHr;
    public Integer OnCy;
    public Integer OnHr;
    /**
     * Weekdays are Boolean here, while UpdatePeakSettingsCommand sends the same days as 0/1
     * Integers.
     */
    public Boolean Sun;
    public Boolean Mon;
    public Boolean Tue;
    public Boolean Wed;
    public Boolean Thu;
    public Boolean Fri;
    public Boolean Sat;
    public String YOCFWVer;
    public String LPCFWVer;
    public String SBFWVer;
    /**
     * These peak, mode and end-mode fields share their names with the ones
     * UpdatePeakSettingsCommand fills. In that command, each EndMode counts 15-minute units from
     * midnight, and a full day is 96.
     */
    public Integer PeakOzone;
    public Integer PeakHeater;
    public Integer PeakFilter;
    public Integer PeakMode6;
    public Integer MidPeakOzone;
    public Integer MidPeakHeater;
    public Integer MidPeakFilter;
    public String TAG1;
    public String TAG2;
    public Integer Mode1;
    public Integer EndMode1;
    public Integer Mode2;
    public Integer EndMode2;
    public Integer Mode3;
    public Integer EndMode3;
    public Integer Mode4;
    public Integer EndMode4;
    public Integer Mode5;
    public Integer EndMode5;
    public Integer Mode6;
    public Integer EndMode6;
    public Boolean SBConnected;
    /**
     * Spaboy pH and ORP low and high limits: the four values UpdateSpaboySettingsCommand sends.
     */
    public Integer SBpHlo;
    public Integer SBpHhi;
    public Integer SBORPlo;
    public Integer SBORPhi;
    public Integer sbpHind;
    public Integer sbORPind;
    public Integer SBHr;
    public Integer SPASN;
    public Boolean RFIDConnected;

}
