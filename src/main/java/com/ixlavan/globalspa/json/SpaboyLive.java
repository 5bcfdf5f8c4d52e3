/*
 * Converts a Live telemetry message into flat values, turning each missing number into 0 and each
 * out-of-range color index into null. Fields that mapFromLive does not assign, such as guid, the
 * setpoints and the pump flags, keep whatever they held before.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.Live;
import com.ixlavan.globalspa.json.vo.SpaboyColor;

import java.util.UUID;

public class SpaboyLive {
    public UUID guid;
    public Integer orp;
    public Integer ph;
    public Integer current;
    public Integer voltage;
    public Integer currentSetpoint;
    public Integer voltageSetpoint;
    public Integer eID;
    public Integer eState;
    public Integer ePolarity;
    public Integer e1R1;
    public Integer e1R2;
    public Integer e2R1;
    public Integer e2R2;
    public Integer eWear;
    public Integer orpState;
    public SpaboyColor phColor;
    public SpaboyColor orpColor;
    public Boolean pump1;
    public Boolean pump2;
    public Boolean commandMode;
    public Integer emAh;

    public void mapFromLive(Live telem) {
        orp = telem.sbORP != null ? telem.sbORP.intValue() : 0;
        ph = telem.sbpH != null ? telem.sbpH.intValue() : 0;
        int sbI1 = telem.sbI1 != null ? telem.sbI1.intValue() : 0;
        int sbI2 = telem.sbI2 != null ? telem.sbI2.intValue() : 0;
        // The sum of both current readings, each read as 0 when missing. For example, 120 and null
        // give 120.
        current = sbI1 + sbI2;
        voltage = telem.sbVout != null ? telem.sbVout.intValue() : 0;
        // Reduced to two states: 3 while sbProducing is TRUE, and 0 when it is FALSE or null.
        eState = Boolean.TRUE.equals(telem.sbProducing) ? 3 : 0;
        e1R1 = telem.sbE1p != null ? telem.sbE1p.intValue() : 0;
        e1R2 = telem.sbE1n != null ? telem.sbE1n.intValue() : 0;
        e2R1 = telem.sbE2p != null ? telem.sbE2p.intValue() : 0;
        e2R2 = telem.sbE2n != null ? telem.sbE2n.intValue() : 0;
        eWear = telem.sbWear != null ? telem.sbWear.intValue() : 0;
        // The index picks a SpaboyColor by declaration order, so reordering that enum changes the
        // mapping. A null, negative or too-large index gives null instead of throwing.
        phColor = (telem.sbpHind == null || telem.sbpHind < 0 || telem.sbpHind >= SpaboyColor.values().length) ? null : SpaboyColor.values()[telem.sbpHind];
        orpColor = (telem.sbORPind == null || telem.sbORPind < 0 || telem.sbORPind >= SpaboyColor.values().length) ? null : SpaboyColor.values()[telem.sbORPind];
    }
}
