/*
 * Builds a Spaboy limits update. Each ORP or pH low/high pair comes from the new settings if that
 * range object is present, else from the last completed settings, else 0.
 */
package com.ixlavan.globalspa.json.awsiot.command;

import com.ixlavan.globalspa.json.SpaboySettings;

public class UpdateSpaboySettingsCommand {
    public Integer SBORPlo;
    public Integer SBORPhi;
    public Integer SBPhlo;
    public Integer SBpHhi;

    public static UpdateSpaboySettingsCommand mapFromSpaboySettings(SpaboySettings spaboySettings) {
        UpdateSpaboySettingsCommand command = new UpdateSpaboySettingsCommand();
        SpaboySettings lastCompleted = SpaboySettings.getLastCompleted();
        // spaboySettings must not be null. The presence of the range object picks the source, so
        // min and max of one range always come from the same settings. With orp absent and no last
        // completed settings, SBORPlo and SBORPhi are both 0.
        command.SBORPlo = (spaboySettings.orp != null) ? spaboySettings.orp.min : (lastCompleted != null && lastCompleted.orp != null) ? lastCompleted.orp.min : 0;
        command.SBORPhi = (spaboySettings.orp != null) ? spaboySettings.orp.max : (lastCompleted != null && lastCompleted.orp != null) ? lastCompleted.orp.max : 0;
        command.SBPhlo = (spaboySettings.ph != null) ? spaboySettings.ph.min : (lastCompleted != null && lastCompleted.ph != null) ? lastCompleted.ph.min : 0;
        command.SBpHhi = (spaboySettings.ph != null) ? spaboySettings.ph.max : (lastCompleted != null && lastCompleted.ph != null) ? lastCompleted.ph.max : 0;

        return command;
    }

}
