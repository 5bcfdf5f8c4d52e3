/*
 * Builds the firmware upgrade request for one spa. mapFromFirmwareLive turns the chosen firmware
 * type into a lowercase type string, pins version to latest and copies the dealer and spa ids.
 * Gson writes those ids as dealer_id and spa_guid.
 */
package com.ixlavan.globalspa.json.awsiot.command;

import com.ixlavan.globalspa.json.FirmwareLive;
import com.google.gson.annotations.SerializedName;

public class FirmwareUpgradeCommand {
    public String type;
    public String version;

    @SerializedName("dealer_id")
    public String dealerId;

    @SerializedName("spa_guid")
    public String spaGuid;

    public FirmwareUpgradeCommand() {}

    public FirmwareUpgradeCommand(String type, String version, String dealerId, String spaGuid) {
        this.type = type;
        this.version = version;
        this.dealerId = dealerId;
        this.spaGuid = spaGuid;
    }

    /**
     * firmwareLive must not be null, since its type is read first. A null type and any constant
     * not listed fall back to all. For example, YOCTO yields yocto.
     */
    public static FirmwareUpgradeCommand mapFromFirmwareLive(FirmwareLive firmwareLive, String dealerId, String spaGuid) {
        FirmwareUpgradeCommand command = new FirmwareUpgradeCommand();
        if(firmwareLive.type == null) {
            command.type = "all";
        } else {
            switch (firmwareLive.type) {
                case ALL:
                    command.type = "all";
                    break;
                case COLDFIRE:
                    command.type = "coldfire";
                    break;
                case YOCTO:
                    command.type = "yocto";
                    break;
                case LPC:
                    command.type = "lpc";
                    break;
                case SPABOY:
                    command.type = "spaboy";
                    break;
                default:
                    command.type = "all";
                    break;
            }
        }

        // only the latest version is requested
        command.version = "latest";
        // dealerId and spaGuid are copied unchecked, so nulls pass straight through.
        command.dealerId = dealerId;
        command.spaGuid = spaGuid;
        return command;
    }
}
