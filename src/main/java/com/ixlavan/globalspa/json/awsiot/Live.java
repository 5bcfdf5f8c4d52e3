/*
 * Holds one snapshot of spa readings and outputs as public boxed fields, so a value absent from a
 * sample stays null rather than zero or false.
 */
package com.ixlavan.globalspa.json.awsiot;

/**
 *  AWS IOT Live Json: displays all of the sensor information.
 *
 */
public class Live {

    public String primary;
    public Integer sampleTS;
    public Integer On;
    public Integer P1;
    public Integer P2;
    public Integer P3;
    public Integer P4;
    public Integer P5;
    public Integer H1;
    public Integer H2;
    public Integer Li;
    public Integer Oz;
    public Integer Filter;
    public Integer Yess;
    public Integer SDS;
    public Integer Fogger;
    public Integer St;
    public Integer Econ;
    public Integer BL1;
    public Integer BL2;
    public Integer AllOn;
    public Integer Fan;
    public Integer HTemp;
    public Integer STemp;
    public Integer Current;
    /**
     * Besides primary and sbStat, which are strings, only RFIDConnected, SBConnected and
     * sbProducing are Boolean; every other reading is Integer.
     */
    public Boolean RFIDConnected;
    public Boolean SBConnected;
    public Integer sbORP;
    public Integer sbORPind;
    public Integer sbpH;
    public Integer sbpHind;
    public Integer sbTemp;
    public String sbStat;
    public Integer sbE1p;
    public Integer sbE2p;
    public Integer sbE1n;
    public Integer sbE2n;
    public Integer sbI1;
    public Integer sbI2;
    public Integer sbVin;
    public Integer sbVout;
    public Integer sbWear;
    public Integer sbDO;
    public Boolean sbProducing;
}
