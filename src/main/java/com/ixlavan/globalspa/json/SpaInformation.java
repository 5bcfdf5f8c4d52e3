/*
 * Gathers firmware, serial and identity details for the topside, the spa, the pack and the spaboy
 * and RFID peripherals. mapFromSett fills the spa, pack and spaboy parts from a Sett message and
 * sets the pack product to "YOCTUB", which isYocto and isReallyOld then read. Equality compares
 * the three firmware strings and, when both sides have a spa part, the spa GUID.
 */
package com.ixlavan.globalspa.json;

import android.content.Context;

import com.ixlavan.globalspa.json.awsiot.Const;
import com.ixlavan.globalspa.json.awsiot.Sett;

import java.util.Objects;
import java.util.UUID;

public class SpaInformation {
    public class TopsideInformation {
        public String software;
        public UUID serial;
    }

    public class SpaDetails {
        public Integer firmware;
        public String software;
        public UUID guid;
        public Integer type;
        public Integer product;
    }

    public class PeripheralInformation {
        public String firmware;
        public String serial;
        public String hardware;
        public String product;
    }

    public class PackInformation extends PeripheralInformation {
        public String board;
    }

    public TopsideInformation topside;
    public SpaDetails spa;
    public PackInformation pack;
    public PeripheralInformation spaboy;
    public PeripheralInformation rfid;

    private Context context;

    public SpaInformation() {

    }

    /**
     * Lowest major pack firmware number that is not treated as really old.
     */
    private final int COLDFIRE_MINIMUM = 3;

    /**
     * Reads the major number before the first dot of pack.firmware. For example, "2.10.4" gives 2,
     * which is below 3, so the result is true; an empty major, as in ".5", counts as 0. A
     * non-numeric major throws NumberFormatException. A YOCTUB pack or a missing firmware gives
     * false.
     */
    public boolean isReallyOld() {
        // If it is a Yocto, it is not old.
        if(isYocto()) {
            return false;
        }

        if(pack == null || pack.firmware == null) {
            return false;
        }

        String version = this.pack.firmware;

        String[] temp = version.split("\\.");

        if(temp[0].isEmpty()) {
            temp[0] = "0";
        }

        if(Integer.parseInt(temp[0]) < COLDFIRE_MINIMUM) {
            return true;
        }

        return false;
    }

    public boolean isYocto() {
        if(pack == null) {
            return false;
        }
        return "YOCTUB".equals(pack.product);
    }

    public void mapFromConst(Const constMessage) {
    }

    /**
     * Creates any missing part before writing, so values in fields it does not touch survive.
     * After this call, isYocto is true and isReallyOld is false. A malformed spa_guid makes
     * UUID.fromString throw IllegalArgumentException after the firmware fields are already
     * written.
     */
    public void mapFromSett(Sett sett) {
        if(spa == null) {
            spa = new SpaDetails();
        }

        if(spaboy == null) {
            spaboy = new PeripheralInformation();
        }

        if(pack == null) {
            pack = new PackInformation();
        }

        spaboy.firmware = sett.SBFWVer;
        pack.firmware = sett.LPCFWVer;
        spa.software = sett.YOCFWVer;
        if(sett.spa_guid != null) {
            spa.guid = UUID.fromString(sett.spa_guid);
        }
        pack.product = "YOCTUB";
    }

    /**
     * Two objects match when all three firmware strings match, with null matching null. GUIDs are
     * compared only when both sides have a spa part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpaInformation that = (SpaInformation) o;
        if (!Objects.equals(this.getYoctoFirmware(), that.getYoctoFirmware())) return false;
        if (!Objects.equals(this.getLpcFirmware(), that.getLpcFirmware())) return false;
        if (!Objects.equals(this.getSpaboyFirmware(), that.getSpaboyFirmware())) return false;
        return spa == null || that.spa == null || Objects.equals(spa.guid, that.spa.guid);
    }

    @Override
    public int hashCode() {
        // Uses the firmware fields of equals; the GUID is left out, as equals matches it to a missing spa.
        return Objects.hash(getYoctoFirmware(), getLpcFirmware(), getSpaboyFirmware());
    }

    private String getYoctoFirmware() {
        return spa == null ? null : spa.software;
    }

    private String getLpcFirmware() {
        return pack == null ? null : pack.firmware;
    }

    private String getSpaboyFirmware() {
        return spaboy == null ? null : spaboy.firmware;
    }
}
