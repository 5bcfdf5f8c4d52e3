/*
 * Draws a 24-hour pie of peak, mid-peak and off-peak periods from the peak settings held by
 * MqttManager, lets the user reshape it, and publishes the result when the fragment is destroyed.
 * onAttach caches the settings and the AWS IoT flag. onViewCreated and onResume pass settings to
 * onReceivedPeakSettings, which fills in missing parts, keeps the received object plus a copy, and
 * redraws the pie. The cancel and reset buttons only redraw, and onSave turns the pie segments
 * back into start/end slots. AWS IoT mode selects half-hour conversions throughout, otherwise
 * hourly ones.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.components.pie.PieLabel;
import com.ixlavan.globalspa.components.pie.PieSegment;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.SettingsPowerGraphBinding;
import com.ixlavan.globalspa.json.PeakSettings;
import com.ixlavan.globalspa.json.vo.PeakDetails;
import com.ixlavan.globalspa.json.vo.PeakPeriod;

import java.util.List;

public class PowerGraphFragment extends Fragment implements DynamicMqttCallback {
    /**
     * Copy of the received values: its peak count picks the reset default, and a null here makes
     * onSave publish nothing.
     */
    private PeakSettings _peakSettings;
    /**
     * The incoming object itself, kept after null-filling; it is used to skip duplicate updates
     * and is what cancel restores.
     */
    private PeakSettings _peakSettingsReceived;
    /**
     * Read once in onAttach, so a change to the preference takes effect only when the fragment is
     * attached again.
     */
    private boolean _isAwsIot;

    private SettingsPowerGraphBinding _binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _peakSettings = MqttManager.GetInstance(context).getPeakSettings();
        _isAwsIot = SharedPreferencesManager.getInstance(context).isAwsIot();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _binding = SettingsPowerGraphBinding.inflate(inflater, container, false);
        _binding.powerGraphPie.removeAllLabels();
        _binding.powerGraphPie.setAwsIotMode(_isAwsIot);
        // Labels go in before segments are cleared; segments are only drawn later, once settings
        // arrive in onViewCreated.
        setLabels();
        _binding.powerGraphPie.removeAllPieSegments();
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Discards pie edits by redrawing the last accepted settings; does nothing before any
        // arrive, since redrawSegments ignores null.
        _binding.peakCancelButton.setOnClickListener(v -> redrawSegments(_peakSettingsReceived));
        _binding.peakResetButton.setOnClickListener(v -> onResetChanges());

        // Uses the value cached in onAttach; if that was null, the user sees the toast.
        onReceivedPeakSettings(_peakSettings);
    }

    @Override
    public void onResume() {
        super.onResume();
        _binding.powerGraphPie.refresh();
        // The listener is registered only while resumed and is removed in onPause.
        MqttManager.GetInstance(getContext()).addListener(this);
        // Re-reading picks up updates missed while paused; null is skipped here so no second toast
        // is shown.
        PeakSettings settings = MqttManager.GetInstance(getContext()).getPeakSettings();
        if (settings != null) {
            onReceivedPeakSettings(settings);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MqttManager.GetInstance(getContext()).removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Edits are therefore published only when the fragment is torn down, read back from the
        // pie still held in the binding.
        onSave();
    }

    @Override
    public void onReceivedPeakSettings(PeakSettings peakSettings) {
        if (peakSettings == null) {
            Log.e(getString(R.string.peak_settings), getString(R.string.received_null_peak_settings));
            Toast.makeText(getContext(), getString(R.string.null_peak_settings_message),
                    Toast.LENGTH_LONG).show();
        } else {
            // Equal settings cause no redraw, so an MQTT echo of the same values does not wipe the
            // user's unsaved edits.
            if (_peakSettingsReceived == null || !_peakSettingsReceived.equals(peakSettings)) {
                // Missing detail blocks become empty PeakDetails and null counts become 0, so
                // later checks such as peak.num > 1 never unbox null; the incoming object is
                // changed in place.
                PeakDetails mid = AssignDetails(peakSettings.mid);
                peakSettings.mid = mid;
                PeakDetails peak = AssignDetails(peakSettings.peak);
                peakSettings.peak = peak;
                PeakDetails off = AssignDetails(peakSettings.off);
                peakSettings.off = off;
                peakSettings.mid.num = mid.num == null ? 0 : mid.num;
                peakSettings.peak.num = peak.num == null ? 0 : peak.num;
                peakSettings.off.num = off.num == null ? 0 : off.num;
                _peakSettingsReceived = peakSettings;

                // Fresh PeakDetails are built so the working copy shares no detail objects with
                // the received one.
                _peakSettings = new PeakSettings(
                        new PeakDetails(mid.num, mid.s1, mid.e1, mid.s2, mid.e2),
                        new PeakDetails(peak.num, peak.s1, peak.e1, peak.s2, peak.e2),
                        new PeakDetails(off.num, off.s1, off.e1, off.s2, off.e2));

                redrawSegments(_peakSettingsReceived);
            }
        }
    }

    private PeakDetails AssignDetails(PeakDetails item) {
        return item == null ? new PeakDetails() : item;
    }

    @Override
    public Context getInterfaceContext() {
        return getContext();
    }

    private void redrawSegments(PeakSettings peakSettings) {
        if (peakSettings != null) {
            _binding.powerGraphPie.removeAllPieSegments();
            if (_isAwsIot) {
                // The peak flag uses num > 1 and the mid flag uses num < 2, so exactly one of them
                // is true: with num 2 peak gets true, with num 0 or 1 mid does.
                addSegmentGroup(PieSegment.PEAK, R.color.power_peak,
                        peakSettings.peak.getPeriodsFrom30Min(peakSettings.peak.num > 1));
                addSegmentGroup(PieSegment.MID_PEAK, R.color.power_mid_peak,
                        peakSettings.mid.getPeriodsFrom30Min(peakSettings.peak.num < 2));
                addSegmentGroup(PieSegment.OFF_PEAK, R.color.power_off_peak,
                        peakSettings.off.getPeriodsFrom30Min(false));
            } else {
                addSegmentGroup(PieSegment.PEAK, R.color.power_peak,
                        peakSettings.peak.getPeriodsFromHours(peakSettings.peak.num > 1));
                addSegmentGroup(PieSegment.MID_PEAK, R.color.power_mid_peak,
                        peakSettings.mid.getPeriodsFromHours(peakSettings.peak.num < 2));
                addSegmentGroup(PieSegment.OFF_PEAK, R.color.power_off_peak,
                        peakSettings.off.getPeriodsFromHours(false));
            }
        }
    }

    private void onResetChanges() {
        if (_peakSettings != null) {
            // A peak count above 1 picks the winter default, otherwise summer; the pie is only
            // redrawn, and nothing is published until onSave.
            redrawSegments(_peakSettings.peak.num > 1 ? PeakSettings.getWinterDefault(_peakSettings.peak.num)
                    : PeakSettings.getSummerDefault(_peakSettings.peak.num));
        }
    }

    private void onSave() {
        if (_peakSettings != null) {
            // Starts from the manager's current settings, then overwrites slots for each segment
            // found on the pie.
            PeakSettings peakSettings = new PeakSettings(
                    MqttManager.GetInstance(getContext()).getPeakSettings());
            for (PieSegment segment : _binding.powerGraphPie.getAllPieSegments()) {
                // Reads the period in the same unit that addSegmentGroup used to draw it.
                PeakPeriod period = _isAwsIot ? segment.getPeriod30Min() : segment.getPeriod();
                switch (segment.getType()) {
                    case PieSegment.PEAK:
                        incrementPeakDetails(peakSettings.peak, period.start, period.end,
                                segment.getIndex());
                        break;
                    case PieSegment.MID_PEAK:
                        incrementPeakDetails(peakSettings.mid, period.start, period.end,
                                segment.getIndex());
                        break;
                    case PieSegment.OFF_PEAK:
                        incrementPeakDetails(peakSettings.off, period.start, period.end,
                                segment.getIndex());
                        break;
                }
            }
            MqttManager.GetInstance(getContext()).publish(peakSettings);
        }
    }

    /**
     * Index 0 fills slot 1 and any other index fills slot 2; num becomes index + 1, so the last
     * segment processed sets the count (segments 0 then 1 give 2). The casts truncate, so 13.5
     * becomes 13.
     */
    private void incrementPeakDetails(PeakDetails set, float peakStart, float peakEnd, int index) {
        if (index == 0) {
            set.s1 = (int) peakStart;
            set.e1 = (int) peakEnd;
        } else {
            set.s2 = (int) peakStart;
            set.e2 = (int) peakEnd;
        }
        set.num = index + 1;
    }

    private void addSegmentGroup(int type, int colorId, List<PeakPeriod> periods) {
        // The list position becomes the segment index that onSave maps back to slot 1 or 2.
        for (int i = 0; i < periods.size(); i++) {
            float start = _isAwsIot ? periods.get(i).getCalcStart30Min() : periods.get(i).getCalcStart();
            float end = _isAwsIot ? periods.get(i).getCalcEnd30Min() : periods.get(i).getCalcEnd();
            PieSegment segment = new PieSegment(type, i, start, end,
                    ContextCompat.getColor(requireContext(), colorId));
            _binding.powerGraphPie.addPieSegment(segment);
        }
    }

    private void setLabels() {
        _binding.powerGraphPie.removeAllLabels();
        // One label per hour of the day around the circle.
        for (int i = 0; i < 24; i++) {
            _binding.powerGraphPie.addLabel(new PieLabel(i, false));
        }
        // Snap to half-hour steps in AWS IoT mode, otherwise to full hours
        if (_isAwsIot) {
            // With 24 hours around the full circle, a half hour is 2π/48 ≈ 0.1309 rad and an hour
            // is 2π/24 ≈ 0.2618 rad.
            _binding.powerGraphPie.setSnapAngle(0.1308997F);
        } else _binding.powerGraphPie.setSnapAngle(0.2617994F);
    }
}
