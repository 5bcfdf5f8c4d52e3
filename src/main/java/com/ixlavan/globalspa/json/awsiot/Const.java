/*
 * Holds a flat set of boxed numeric bounds as public fields that start as null until assigned,
 * with no logic of its own. Most names are a Sett field name plus min or max, as cfgPLmin and
 * cfgPLmax sit beside Sett.cfgPL, and sampleTS and primary stand alone.
 */
package com.ixlavan.globalspa.json.awsiot;

public class Const {

    /**
     * In Sett, most of these cfg names are Boolean flags, but cfgPL, cfgORPoff, cfgCTMode,
     * cfgpHoff and cfgBS are Integer; every pair here is numeric either way.
     */
    public Integer cfgStmin;
    public Integer cfgStmax;
    public Integer cfgOzP1min;
    public Integer cfgOzP1max;
    public Integer cfgOzP2min;
    public Integer cfgOzP2max;
    public Integer cfgSDSmin;
    public Integer cfgSDSmax;
    public Integer cfgYESSmin;
    public Integer cfgYESSmax;
    public Integer cfgH1min;
    public Integer cfgH1max;
    public Integer cfgH2min;
    public Integer cfgH2max;
    public Integer cfgB1min;
    public Integer cfgB1max;
    public Integer cfgB2min;
    public Integer cfgB2max;
    public Integer cfgLimin;
    public Integer cfgLimax;
    public Integer cfgFGmin;
    public Integer cfgFGmax;
    public Integer cfgP1min;
    public Integer cfgP1max;
    public Integer cfgP2min;
    public Integer cfgP2max;
    public Integer cfgP3min;
    public Integer cfgP3max;
    public Integer cfgP4min;
    public Integer cfgP4max;
    public Integer cfgP5min;
    public Integer cfgP5max;
    public Integer cfgExmin;
    public Integer cfgExmax;
    public Integer cfgOnmin;
    public Integer cfgOnmax;
    public Integer cfgPLmin;
    public Integer cfgPLmax;
    public Integer cfgORPoffmin;
    public Integer cfgORPoffmax;
    public Integer cfgCTModemin;
    public Integer cfgCTModemax;
    public Integer cfgpHoffmin;
    public Integer cfgpHoffmax;
    public Integer cfgSBmin;
    public Integer cfgSBmax;
    public Integer cfgBSmin;
    public Integer cfgBSmax;
    public Integer cfgRFIDmin;
    public Integer cfgRFIDmax;
    /**
     * The set pairs drop the set prefix in Sett, so setTSPmin and setTSPmax sit beside Sett.TSP.
     */
    public Integer setTSPmin;
    public Integer setTSPmax;
    public Integer setFDmin;
    public Integer setFDmax;
    public Integer setFFmin;
    public Integer setFFmax;
    public Integer setToffmin;
    public Integer setToffmax;
    public Integer setOzCymin;
    public Integer setOzCymax;
    public Integer setOzHrmin;
    public Integer setOzHrmax;
    public Integer setOnCymin;
    public Integer setOnCymax;
    public Integer setOnHrmin;
    public Integer setOnHrmax;
    /**
     * These two are single values with the same names and types as in Sett and Live.
     */
    public Integer sampleTS;
    public String primary;
    public Integer sendflagsmin;
    public Integer sendflagsmax;
    public Integer FSmin;
    public Integer FSmax;

}
