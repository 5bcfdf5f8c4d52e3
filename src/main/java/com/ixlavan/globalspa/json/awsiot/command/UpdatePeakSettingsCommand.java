package com.ixlavan.globalspa.json.awsiot.command;

import com.ixlavan.globalspa.json.PeakSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the peak schedule for the spa as six modes, each ending at a time counted in 15-minute
 * units from midnight. Mode values are 1 off-peak, 2 mid-peak and 3 peak.
 */
public class UpdatePeakSettingsCommand {

    private static final int MODE_OFF_PEAK = 1;
    private static final int MODE_MID_PEAK = 2;
    private static final int MODE_PEAK = 3;

    /**
     * 96 units of 15 minutes make 24 hours, so 96 marks the next midnight.
     */
    private static final int MIDNIGHT_15MIN_UNITS = 96;
    private static final int DEFAULT_MODE_GAP = 8; // in 15-minute units
    /**
     * The first four end times are clamped to the range 2 to 94. This leaves at least two units
     * after midnight and before the next midnight.
     */
    private static final int MIN_END_MODE = 2;
    private static final int MAX_END_MODE = 94;
    private static final int MIN_MODE_GAP = 2;


    public Integer EndMode1;
    public Integer EndMode2;
    public Integer EndMode3;
    public Integer EndMode4;
    public Integer EndMode5;
    public Integer EndMode6;

    public Integer Mode1;
    public Integer Mode2;
    public Integer Mode3;
    public Integer Mode4;
    public Integer Mode5;
    public Integer Mode6;

    public Integer PeakFilter;
    public Integer PeakOzone;
    public Integer PeakHeater;
    public Integer PeakMode6;

    public Integer MidPeakFilter;
    public Integer MidPeakOzone;
    public Integer MidPeakHeater;

    // 0/1 for disabled/enabled
    public Integer Mon;
    public Integer Tue;
    public Integer Wed;
    public Integer Thu;
    public Integer Fri;
    public Integer Sat;
    public Integer Sun;

    /**
     * Each field takes its value from the given settings, then from the last completed settings,
     * then 0. A null argument falls back entirely to the last completed settings. If both are
     * null, the conversion fails on the null settings object.
     */
    public static UpdatePeakSettingsCommand mapFromPeakSettings(PeakSettings peakSettings) {
        PeakSettings lastCompleted = PeakSettings.getLastCompleted();
        UpdatePeakSettingsCommand command = new UpdatePeakSettingsCommand();
        PeakSettings settings = peakSettings != null ? peakSettings : lastCompleted;
        // End times and modes are filled first. The flags below do not depend on them.
        convertPeakSettingsToEndModeFormat(command, settings, lastCompleted);
        command.PeakHeater = (settings.peak != null && settings.peak.heater != null) ? (settings.peak.heater ? 1 : 0) : (lastCompleted != null && lastCompleted.peak != null && lastCompleted.peak.heater != null && lastCompleted.peak.heater) ? 1 : 0;
        command.PeakFilter = (settings.peak != null && settings.peak.filter != null) ? (settings.peak.filter ? 1 : 0) : (lastCompleted != null && lastCompleted.peak != null && lastCompleted.peak.filter != null && lastCompleted.peak.filter) ? 1 : 0;
        command.PeakOzone = (settings.peak != null && settings.peak.ozone != null) ? (settings.peak.ozone ? 1 : 0) : (lastCompleted != null && lastCompleted.peak != null && lastCompleted.peak.ozone != null && lastCompleted.peak.ozone) ? 1 : 0;
        command.MidPeakHeater = (settings.mid != null && settings.mid.heater != null) ? (settings.mid.heater ? 1 : 0) : (lastCompleted != null && lastCompleted.mid != null && lastCompleted.mid.heater != null && lastCompleted.mid.heater) ? 1 : 0;
        command.MidPeakFilter = (settings.mid != null && settings.mid.filter != null) ? (settings.mid.filter ? 1 : 0) : (lastCompleted != null && lastCompleted.mid != null && lastCompleted.mid.filter != null && lastCompleted.mid.filter) ? 1 : 0;
        command.MidPeakOzone = (settings.mid != null && settings.mid.ozone != null) ? (settings.mid.ozone ? 1 : 0) : (lastCompleted != null && lastCompleted.mid != null && lastCompleted.mid.ozone != null && lastCompleted.mid.ozone) ? 1 : 0;
        command.Sat = (settings.sat != null) ? (settings.sat ? 1 : 0) : (lastCompleted != null && lastCompleted.sat != null && lastCompleted.sat) ? 1 : 0;
        command.Sun = (settings.sun != null) ? (settings.sun ? 1 : 0) : (lastCompleted != null && lastCompleted.sun != null && lastCompleted.sun) ? 1 : 0;
        command.Mon = (settings.mon != null) ? (settings.mon ? 1 : 0) : (lastCompleted != null && lastCompleted.mon != null && lastCompleted.mon) ? 1 : 0;
        command.Tue = (settings.tue != null) ? (settings.tue ? 1 : 0) : (lastCompleted != null && lastCompleted.tue != null && lastCompleted.tue) ? 1 : 0;
        command.Wed = (settings.wed != null) ? (settings.wed ? 1 : 0) : (lastCompleted != null && lastCompleted.wed != null && lastCompleted.wed) ? 1 : 0;
        command.Thu = (settings.thu != null) ? (settings.thu ? 1 : 0) : (lastCompleted != null && lastCompleted.thu != null && lastCompleted.thu) ? 1 : 0;
        command.Fri = (settings.fri != null) ? (settings.fri ? 1 : 0) : (lastCompleted != null && lastCompleted.fri != null && lastCompleted.fri) ? 1 : 0;
        return command;
    }

    /**
     * Peak settings are managed with a start and end time for the period.
     * This needs to be converted to the app API, which uses its own numbering
     * system for this.  Every 15-minutes is counted from midnight starting at 0.
     */
    private static void convertPeakSettingsToEndModeFormat(UpdatePeakSettingsCommand command, PeakSettings settings, PeakSettings lastCompleted) {
        // Turn on mode 1, 5, and 6 all the time and keep the transition hours set to midnight
        command.Mode1 = MODE_OFF_PEAK;
        command.Mode5 = MODE_OFF_PEAK;
        command.Mode6 = MODE_OFF_PEAK;
        command.EndMode5 = MIDNIGHT_15MIN_UNITS;
        command.EndMode6 = MIDNIGHT_15MIN_UNITS;

        // The peak and mid-peak counts may come from the last completed settings, while the end
        // times below come only from the current settings.
        int peakNum = getPeakNum(settings, lastCompleted);
        int midPeakNum = getMidPeakNum(settings, lastCompleted);

        List<Integer> endModes = new ArrayList<>();
        if (settings.peak != null) {
            if (settings.peak.e1 != null) {
                // The end times are taken as half-hour values, so doubling gives 15-minute units.
                // For example, 17 (8:30) becomes 34.
                endModes.add(settings.peak.e1 * 2); // x2 because end modes for peak and mid-peak are in 15-minute units
            }
            if (settings.peak.e2 != null) {
                endModes.add(settings.peak.e2 * 2);  // x2 because end modes for peak and mid-peak are in 15-minute units
            }
        }
        if (settings.mid != null) {
            if (settings.mid.e1 != null) {
                endModes.add(settings.mid.e1 * 2);  // x2 because end modes for peak and mid-peak are in 15-minute units
            }
            if (settings.mid.e2 != null) {
                endModes.add(settings.mid.e2 * 2);  // x2 because end modes for peak and mid-peak are in 15-minute units
            }
        }
        if (settings.off != null) {
            if (settings.off.e1 != null) {
                endModes.add(settings.off.e1 * 2);  // x2 because end modes for peak and mid-peak are in 15-minute units
            }
        }

        // Remove duplicates and sort
        Set<Integer> nonDuplicateModes = new TreeSet<Integer>(endModes);
        List<Integer> nonDuplicateSortedList = new ArrayList<Integer>(nonDuplicateModes);
        // Four end mode times (15-minute units) on a rolling 24-hr clock (start at midnight)
        // Add some spacing that way they can be tracked appropriately. Settings with no end times
        // leave them unset, so the spa keeps its own.
        if (!nonDuplicateSortedList.isEmpty()) {
            // Each end is capped so the ones after it still fit, 2 units apart, by 94.
            command.EndMode1 = Math.min(MAX_END_MODE - 3 * MIN_MODE_GAP, Math.max(MIN_END_MODE, nonDuplicateSortedList.get(0)));
            // Each later end is at least 2 units after the previous one. A missing time is filled in 8
            // units (2 hours) later. For example, the list [34] gives 34, 42, 50 and 58.
            command.EndMode2 = Math.min(MAX_END_MODE - 2 * MIN_MODE_GAP, Math.max(command.EndMode1  + MIN_MODE_GAP, (nonDuplicateSortedList.size() > 1) ? nonDuplicateSortedList.get(1) : command.EndMode1 + DEFAULT_MODE_GAP));
            command.EndMode3 = Math.min(MAX_END_MODE - MIN_MODE_GAP, Math.max(command.EndMode2 + MIN_MODE_GAP, (nonDuplicateSortedList.size() > 2) ? nonDuplicateSortedList.get(2) : command.EndMode2 + DEFAULT_MODE_GAP));
            command.EndMode4 = Math.min(MAX_END_MODE, Math.max(command.EndMode3 + MIN_MODE_GAP, (nonDuplicateSortedList.size() > 3) ? nonDuplicateSortedList.get(3) : command.EndMode3 + DEFAULT_MODE_GAP));
        }

        assignModeValues(command, peakNum, midPeakNum);
    }

    /**
     * Returns 0 when neither the current nor the last completed settings give a count.
     */
    private static int getPeakNum(PeakSettings settings, PeakSettings lastCompleted) {
        if (settings.peak != null && settings.peak.num != null)
            return settings.peak.num;
        else if (lastCompleted != null && lastCompleted.peak != null && lastCompleted.peak.num != null)
            return lastCompleted.peak.num;
        return 0;
    }

    private static int getMidPeakNum(PeakSettings settings, PeakSettings lastCompleted) {
        if (settings.mid != null && settings.mid.num != null)
            return settings.mid.num;
        else if (lastCompleted != null && lastCompleted.mid != null && lastCompleted.mid.num != null)
            return lastCompleted.mid.num;
        return 0;
    }

    /**
     * Two peak periods give the sequence peak, mid, peak. Failing that, two mid-peak periods give
     * mid, peak, mid. Otherwise Mode2 to Mode4 stay null and are not set.
     */
    private static void assignModeValues(UpdatePeakSettingsCommand command, int peakNum, int midPeakNum) {
        // assign mode values based on the peak and mid-peak numbers
        if (peakNum == 2) {
            command.Mode2 = MODE_PEAK;
            command.Mode3 = MODE_MID_PEAK;
            command.Mode4 = MODE_PEAK;
        } else if (midPeakNum == 2) {
            command.Mode2 = MODE_MID_PEAK;
            command.Mode3 = MODE_PEAK;
            command.Mode4 = MODE_MID_PEAK;
        }
    }

}
