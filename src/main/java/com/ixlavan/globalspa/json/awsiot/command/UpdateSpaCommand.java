/*
 * Turns an app-side SpaCommand into the device-side field names. mapFromSpaCommand copies each
 * value unchanged, with no null checks or defaults. Any field left null in the SpaCommand stays
 * null here.
 */
package com.ixlavan.globalspa.json.awsiot.command;

import com.ixlavan.globalspa.json.SpaCommand;

public class UpdateSpaCommand {
    public Integer P1next;
    public Integer P2next;
    public Integer P3next;
    public Integer P4next;
    public Integer P5next;
    public Integer Onznext;
    public Integer Bl1next;
    public Integer Bl2next;
    public Integer Fgnext;
    public Integer Linext;
    public Integer SDSnext;
    public Integer YESSnext;
    public Integer OzPeak1;
    public Integer OzPeak2;
    public Integer FLTRboost;
    public Integer allOn;
    public Integer SBboost;
    public Integer setTSP;

    /**
     * command must not be null. Each source field feeds one target, except ozone, which feeds both
     * OzPeak1 and OzPeak2.
     */
    public static UpdateSpaCommand mapFromSpaCommand(SpaCommand command) {
        UpdateSpaCommand updateSpaCommand = new UpdateSpaCommand();
        updateSpaCommand.P1next = command.pump1;
        updateSpaCommand.P2next = command.pump2;
        updateSpaCommand.P3next = command.pump3;
        updateSpaCommand.P4next = command.pump4;
        updateSpaCommand.P5next = command.pump5;
        updateSpaCommand.Bl1next = command.blower1;
        updateSpaCommand.Bl2next = command.blower2;
        updateSpaCommand.Linext = command.lights;
        updateSpaCommand.Fgnext = command.fogger;
        updateSpaCommand.SDSnext = command.sds;
        updateSpaCommand.YESSnext = command.yess;
        updateSpaCommand.allOn = command.allOn;
        updateSpaCommand.SBboost = command.boost;
        updateSpaCommand.Onznext = command.onzen;
        // One ozone value drives both peak ozone fields, so they always match after mapping: ozone
        // 1 gives OzPeak1 = 1 and OzPeak2 = 1.
        updateSpaCommand.OzPeak1 = command.ozone;
        updateSpaCommand.OzPeak2 = command.ozone;
        updateSpaCommand.FLTRboost = command.filter;
        updateSpaCommand.setTSP = command.setpoint;
        return updateSpaCommand;
    }
}
