/*
 * Shows a spa sanitizer panel with battery wear, sanitizer state, ORP and pH indicator lights and
 * an ORP range selector, and publishes range changes and boost commands through MqttManager.
 * Starting data is read from the MqttManager singleton in onAttach and pushed through the same
 * onReceived callbacks in onCreateView that later MQTT updates use, so the first render and live
 * updates share one path. The fragment registers as a listener in onViewCreated and onResume and
 * unregisters in onPause. The cached _info gates both sets of lights: without it, or when
 * isReallyOld, every light is blanked.
 */
package com.ixlavan.globalspa.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.databinding.SpaboyBinding;
import com.ixlavan.globalspa.json.SpaCommand;
import com.ixlavan.globalspa.json.SpaInformation;
import com.ixlavan.globalspa.json.SpaboyLive;
import com.ixlavan.globalspa.json.SpaboySettings;
import com.ixlavan.globalspa.json.vo.OrpRange;
import com.ixlavan.globalspa.json.vo.SpaboyColor;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.DynamicViewManager;

public class SpaBoyFragment extends Fragment implements DynamicMqttCallback {

    /**
     * Set in onCreateView; every onReceived handler and light setter writes through it, so they
     * need the view to be inflated first.
     */
    private SpaboyBinding _binding;
    private SpaInformation _info;
    private SpaboyLive _live;
    private SpaboySettings _settings;
    private Context _context;

    /**
     * Values are kept only in fields, not in the arguments Bundle, and onAttach replaces all three
     * with the manager's cached values.
     */
    public static SpaBoyFragment NewInstance(SpaboySettings settings, SpaboyLive live, SpaInformation info) {
        SpaBoyFragment fragment = new SpaBoyFragment();
        fragment._settings = settings;
        fragment._live = live;
        fragment._info = info;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        // Any of the cached values can be null; the handlers skip the UI for null settings or live
        // data.
        MqttManager manager = MqttManager.GetInstance(_context);
        _live = manager.getSpaboyLive();
        _info = manager.getSpaInfo();
        _settings = manager.getSpaboySettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = SpaboyBinding.inflate(inflater, container, false);

        // Settings go first, then live data; the lights drawn by onReceivedSpaboyLive already see
        // the _info stored in onAttach, so the later onReceivedSpaInfo call only reassigns it.
        onReceivedSpaboySettings(_settings);
        onReceivedSpaboyLive(_live);
        onReceivedSpaInfo(_info);

        // The screen height and width pick a size bucket that then sizes the logo and the three
        // round buttons.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceHeightPx = displayMetrics.heightPixels;

        DynamicViewManager.DeviceSize deviceSize =
                DynamicViewManager.DeviceSize.getDeviceSize(deviceHeightPx, displayMetrics.widthPixels);
        DynamicViewManager.setHeightWidthViewParams(_binding.spaboyLogo, deviceHeightPx,
                DynamicViewManager.ElementType.SpaboyLogo, deviceSize);
        DynamicViewManager.setHeightWidthViewParams(_binding.boostbutton, deviceHeightPx,
                DynamicViewManager.ElementType.StandardCircleButton, deviceSize);
        DynamicViewManager.setHeightWidthViewParams(_binding.sanitizerBtn, deviceHeightPx,
                DynamicViewManager.ElementType.StandardCircleButton, deviceSize);
        DynamicViewManager.setHeightWidthViewParams(_binding.batteryBtn, deviceHeightPx,
                DynamicViewManager.ElementType.StandardCircleButton, deviceSize);

        return _binding.getRoot();
    }


    @Override
    public Context getInterfaceContext() {
        return _context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers after onPause removed the listener; _context is set by onAttach and again
        // by onViewCreated.
        if (_context != null) {
            MqttManager.GetInstance(_context).addListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops MQTT callbacks from updating the views while the fragment is paused.
        MqttManager.GetInstance(_context).removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _context = getActivity();
        configureTouchListeners();
        MqttManager.GetInstance(_context).addListener(this);
    }

    private void configureTouchListeners() {
        // Each button applies one fixed OrpRange preset through setOrpRange.
        _binding.setClRangeLow.setOnClickListener(view -> setOrpRange(OrpRange.LOW));
        _binding.setClRangeMid.setOnClickListener(view -> setOrpRange(OrpRange.MID));
        _binding.setClRangeHigh.setOnClickListener(view -> setOrpRange(OrpRange.HIGH));

        // This button is made visible by setPhLights when firmware info is missing or isReallyOld.
        _binding.firmwareOldButton.setOnClickListener(view ->
                AlertManager.simpleMessage(_context, R.string.firmware_low_title, R.string.firmware_low));
        _binding.boostbutton.setOnClickListener(view -> onBoostClick());
    }

    @Override
    public void onReceivedSpaboySettings(SpaboySettings spaboySettings) {
        // A null message is ignored, so the previous settings and the label stay as they were.
        if (spaboySettings != null) {
            _settings = spaboySettings;
            updateOrpLabel(_settings.orp.min, _settings.orp.max);
        }
    }

    @Override
    public void onReceivedSpaboyLive(SpaboyLive spaboyLive) {
        if (spaboyLive != null) {
            // With null live data the views are left unchanged, but _live is still overwritten
            // with null below.
            _binding.batteryBtn.setWear(spaboyLive.eWear);
            _binding.sanitizerBtn.setState(spaboyLive.current, spaboyLive.eState);
            setOrpLights(spaboyLive.orpColor);
            setPhLights(spaboyLive.phColor);
        }

        _live = spaboyLive;
    }

    /**
     * The label and checks change at once, before any reply; the published object is new, with
     * only orp filled in.
     */
    private void setOrpRange(OrpRange range) {
        updateOrpLabel(range.getLow(), range.getHigh());

        SpaboySettings settings = new SpaboySettings();
        settings.orp = new SpaboySettings.MinMaxCurrent();
        settings.orp.min = range.getLow();
        settings.orp.max = range.getHigh();

        MqttManager.GetInstance(_context).publish(settings);
    }

    /**
     * All three checks are cleared first, so at most one ends up checked; a min and max that match
     * no preset exactly, for example 600 and 700, show "600-700 mV" with nothing checked.
     */
    private void updateOrpLabel(int min, int max) {
        _binding.setClRangeLow.setChecked(false);
        _binding.setClRangeMid.setChecked(false);
        _binding.setClRangeHigh.setChecked(false);

        if (min == OrpRange.LOW.getLow() && max == OrpRange.LOW.getHigh()) {
            _binding.clRangeStatus.setText(R.string.low2);
            _binding.setClRangeLow.setChecked(true);
        } else if (min == OrpRange.MID.getLow() && max == OrpRange.MID.getHigh()) {
            _binding.clRangeStatus.setText(R.string.mid);
            _binding.setClRangeMid.setChecked(true);
        } else if (min == OrpRange.HIGH.getLow() && max == OrpRange.HIGH.getHigh()) {
            _binding.clRangeStatus.setText(R.string.high2);
            _binding.setClRangeHigh.setChecked(true);
        } else {
            _binding.clRangeStatus.setText(min + "-" + max + " mV");
        }
    }

    @Override
    public void onReceivedSpaInfo(SpaInformation spaInformation) {
        _info = spaInformation;
    }

    private void onBoostClick() {
        AlertManager.getThemedBuilder(_context, null, R.string.confirm_boost)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    SpaCommand command = new SpaCommand();
                    // The command toggles boost: a button speed of 0 sends 1, and any other speed
                    // sends 0.
                    command.boost = _binding.boostbutton.getSpeed() == 0 ? 1 : 0;
                    MqttManager.GetInstance(_context).publish(command);
                    // The sanitizer icon switches to its on drawable right after publishing,
                    // without waiting for a reply from the spa.
                    _binding.sanitizerBtn.setImageDrawable(
                            AppCompatResources.getDrawable(_context, R.drawable.ic_sanitizing_on));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss()).show();
    }

    /**
     * For a known info, exactly the light matching the color is lit, red for the outer two, yellow
     * for the caution pair, green for OK; a color matching none, such as null, leaves all five
     * empty.
     */
    private void setPhLights(SpaboyColor color) {
        // Without spa info, or when it isReallyOld, the colour is ignored and the firmware warning
        // button is shown.
        if (_info == null || _info.isReallyOld()) {
            _binding.pHLow.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.pHCautionLow.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.pHOk.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.pHCautionHigh.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.pHHigh.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.firmwareOldButton.setVisibility(View.VISIBLE);
            return;
        }

        _binding.pHLow.setImageResource(
                color == SpaboyColor.LOW ? R.drawable.spaboy_lights_red :
                        R.drawable.spaboy_lights_empty);
        _binding.pHCautionLow.setImageResource(
                color == SpaboyColor.CAUTION_LOW ? R.drawable.spaboy_lights_yellow :
                        R.drawable.spaboy_lights_empty);
        _binding.pHOk.setImageResource(
                color == SpaboyColor.OK ? R.drawable.spaboy_lights_green :
                        R.drawable.spaboy_lights_empty);
        _binding.pHCautionHigh.setImageResource(
                color == SpaboyColor.CAUTION_HIGH ? R.drawable.spaboy_lights_yellow :
                        R.drawable.spaboy_lights_empty);
        _binding.pHHigh.setImageResource(
                color == SpaboyColor.HIGH ? R.drawable.spaboy_lights_red :
                        R.drawable.spaboy_lights_empty);
        // INVISIBLE hides the warning but keeps its layout space.
        _binding.firmwareOldButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Same mapping as setPhLights for the cl lights, but the firmware button is left alone;
     * onReceivedSpaboyLive calls setPhLights right after, which sets it.
     */
    private void setOrpLights(SpaboyColor color) {
        if (_info == null || _info.isReallyOld()) {
            _binding.clLow.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.clCautionLow.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.clOk.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.clCautionHigh.setImageResource(R.drawable.spaboy_lights_empty);
            _binding.clHigh.setImageResource(R.drawable.spaboy_lights_empty);
            return;
        }

        _binding.clLow.setImageResource(
                color == SpaboyColor.LOW ? R.drawable.spaboy_lights_red :
                        R.drawable.spaboy_lights_empty);
        _binding.clCautionLow.setImageResource(
                color == SpaboyColor.CAUTION_LOW ? R.drawable.spaboy_lights_yellow :
                        R.drawable.spaboy_lights_empty);
        _binding.clOk.setImageResource(
                color == SpaboyColor.OK ? R.drawable.spaboy_lights_green :
                        R.drawable.spaboy_lights_empty);
        _binding.clCautionHigh.setImageResource(
                color == SpaboyColor.CAUTION_HIGH ? R.drawable.spaboy_lights_yellow :
                        R.drawable.spaboy_lights_empty);
        _binding.clHigh.setImageResource(
                color == SpaboyColor.HIGH ? R.drawable.spaboy_lights_red :
                        R.drawable.spaboy_lights_empty);
    }
}
