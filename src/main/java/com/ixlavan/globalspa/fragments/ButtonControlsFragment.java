/*
 * Drives the spa control screen: pump, blower, lights and other buttons, plus the current and
 * target temperature. Each tap is turned into a message published through MqttManager. Config,
 * live and settings data are read from MqttManager on attach and then pushed in through the
 * DynamicMqttCallback methods while the fragment is between onResume and onPause. Config decides
 * which buttons appear, live state sets each button's look and the temperatures, and settings give
 * the setpoint limits. The setpoint changes through the up/down repeating buttons, sent as a
 * SpaCommand on release, or the circular slider, sent as SpaSettings two seconds after a drag
 * ends.
 */
package com.ixlavan.globalspa.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.ConnectionState;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.components.CircularSeekBar;
import com.ixlavan.globalspa.components.GlobalSpaButton;
import com.ixlavan.globalspa.components.RepeatingButton;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.ControlsButtonsBinding;
import com.ixlavan.globalspa.json.SpaCommand;
import com.ixlavan.globalspa.json.SpaConfig;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;
import com.ixlavan.globalspa.json.vo.RangeValue;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.Calculate;
import com.ixlavan.globalspa.util.DynamicViewManager;
import com.ixlavan.globalspa.util.Temperature;
import com.ixlavan.globalspa.util.TemperatureCandF;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ButtonControlsFragment extends Fragment
        implements CircularSeekBar.OnCircularSeekBarChangeListener, DynamicMqttCallback {
    /**
     * View binding, created in onCreateView and read by every update method; the MQTT listener is
     * only registered in onResume, after the binding exists.
     */
    private ControlsButtonsBinding _binding;

    private Context _context;
    private SharedPreferencesManager _prefs;
    private SpaConfig _spaConfig;
    private SpaSettings _spaSettings;
    private SpaLive _spaLive;
    /**
     * Pending delayed send of the slider setpoint. It is static, so every instance of this
     * fragment shares it, and it is cancelled before a new one starts, so at most one send is
     * pending.
     */
    private static Disposable _disposableTimer;
    /**
     * Local target temperature, null until the first live update that carries a current °F
     * temperature; the repeat buttons, the slider and the °F/°C limits all act on this one object.
     */
    private Temperature _setPoint;
    /**
     * Replaced from preferences in onViewCreated and by the long-press unit toggle; only the
     * current-temperature reading uses it.
     */
    private Boolean _usingF = true;

    /**
     * Values set here are reassigned from MqttManager in onAttach, which runs before any view is
     * built.
     */
    public static ButtonControlsFragment
    NewInstance(SpaConfig spaConfig, SpaLive spaLive, SpaSettings spaSettings) {
        ButtonControlsFragment fragment = new ButtonControlsFragment();
        fragment._spaConfig = spaConfig;
        fragment._spaLive = spaLive;
        fragment._spaSettings = spaSettings;
        return fragment;
    }

    /**
     * Takes MqttManager's latest data so the first render can show state before any callback
     * arrives; any of the three may still be null.
     */
    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _context = context;

        MqttManager mqttInstance = MqttManager.GetInstance(context);

        _spaConfig = mqttInstance.getSpaConfig();
        _spaLive = mqttInstance.getSpaLive();
        _spaSettings = mqttInstance.getSpaSettings();
    }

    @Override public Context getInterfaceContext() {
        return _context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _binding = ControlsButtonsBinding.inflate(inflater, container, false);
        // Applying config right after inflation hides the buttons the spa lacks before the view is
        // first shown.
        onReceivedSpaConfig(_spaConfig); // can set this early to disable certain controls

        // size controls
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Every control below is sized from the screen height and a size class derived from both
        // height and width.
        DynamicViewManager.DeviceSize device = DynamicViewManager.DeviceSize.getDeviceSize(height, width);
        DynamicViewManager.setHeightWidthViewParams(_binding.circularSeekBar, height,
                DynamicViewManager.ElementType.CircleSlider, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.upButton, height,
                DynamicViewManager.ElementType.UpDownTemp, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.downButton, height,
                DynamicViewManager.ElementType.UpDownTemp, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.controlButtonsLayout, height,
                DynamicViewManager.ElementType.ControlButtonsFlexbox, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.pumpbutton1, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.pumpbutton2, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.pumpbutton3, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.pumpbutton4, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.pumpbutton5, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.blowerbutton1, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.blowerbutton2, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.lightsbutton, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.fogbutton, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.sdsbutton, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.yessbutton, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        DynamicViewManager.setHeightWidthViewParams(_binding.ezButton, height,
                DynamicViewManager.ElementType.StandardCircleButton, device);
        // Both temperature labels get the same text size, so swapping between them keeps the text
        // the same size.
        DynamicViewManager.setTextSize(_binding.temperatureSetpoint,
                DynamicViewManager.ElementType.TemperatureText, device);
        DynamicViewManager.setTextSize(_binding.temperatureCurrent,
                DynamicViewManager.ElementType.TemperatureText, device);

        return _binding.getRoot();
    }

    @Override public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything is hidden first and shown again only by onReceivedSpaConfig with a non-null
        // config, so the screen stays empty until config is known.
        toggleConfigVisibility(_binding.allControlsLayout, false);
        _context = getActivity();
        // _prefs has to be set before the replays below, because the temperature text is formatted
        // from it.
        _prefs = SharedPreferencesManager.getInstance(_context);
        _usingF = _prefs.getIsDegreesF();
        configureTouchListeners();
        recordSuccessfulConnection();
        // Replays the stored data so the view shows state received before it existed. Live comes
        // before settings so that the setpoint object already exists when settings apply their
        // limits.
        onReceivedSpaLive(_spaLive);
        onReceivedSpaSettings(_spaSettings);
        onReceivedSpaConfig(_spaConfig);
    }

    @Override public void onResume() {
        super.onResume();
        // Callbacks are received only while the fragment is resumed.
        MqttManager.GetInstance(_context).addListener(this);
    }

    @Override public void onPause() {
        super.onPause();
        MqttManager.GetInstance(_context).removeListener(this);
    }

    /**
     * A null config keeps the current visibility but still replaces the stored config. Each
     * feature flag that is null or false removes its button with GONE, so the remaining buttons
     * close the gap.
     */
    @Override public void onReceivedSpaConfig(SpaConfig config) {
        _spaConfig = config;
        if (config != null) {
            toggleConfigVisibility(_binding.allControlsLayout, true);
            toggleConfigVisibility(_binding.pumpbutton1, _spaConfig.pump1);
            toggleConfigVisibility(_binding.pumpbutton2, _spaConfig.pump2);
            toggleConfigVisibility(_binding.pumpbutton3, _spaConfig.pump3);
            toggleConfigVisibility(_binding.pumpbutton4, _spaConfig.pump4);
            toggleConfigVisibility(_binding.pumpbutton5, _spaConfig.pump5);
            toggleConfigVisibility(_binding.blowerbutton1, _spaConfig.blower1);
            toggleConfigVisibility(_binding.blowerbutton2, _spaConfig.blower2);
            toggleConfigVisibility(_binding.lightsbutton, _spaConfig.lights);
            toggleConfigVisibility(_binding.fogbutton, _spaConfig.fogger);
            toggleConfigVisibility(_binding.sdsbutton, _spaConfig.sds);
            toggleConfigVisibility(_binding.yessbutton, _spaConfig.yess);
        }
    }

    /**
     * Null updates are ignored and the last state stays on screen. The up/down handlers are
     * recreated on every update; they act on the shared _setPoint, not on captured values.
     */
    @Override public void onReceivedSpaLive(SpaLive live) {
        if (live != null) {
            _spaLive = live;
            // Pumps and blowers take a speed value, the other buttons an on/off value, straight
            // from the live state.
            _binding.pumpbutton1.setSpeed(_spaLive.pump1);
            _binding.pumpbutton2.setSpeed(_spaLive.pump2);
            _binding.pumpbutton3.setSpeed(_spaLive.pump3);
            _binding.pumpbutton4.setSpeed(_spaLive.pump4);
            _binding.pumpbutton5.setSpeed(_spaLive.pump5);
            _binding.blowerbutton1.setSpeed(_spaLive.blower1);
            _binding.blowerbutton2.setSpeed(_spaLive.blower2);
            _binding.lightsbutton.setIsOn(_spaLive.lights);
            _binding.fogbutton.setIsOn(_spaLive.fogger);
            _binding.sdsbutton.setIsOn(_spaLive.sds);
            _binding.yessbutton.setIsOn(_spaLive.yess);
            _binding.heaterLabel.setHeaterState(_spaLive.heater1);
            _binding.ezButton.setIsOn(_spaLive.allOn);
            _binding.upButton.setRepeatingHandler(repeatingButtonHandler(true));
            _binding.downButton.setRepeatingHandler(repeatingButtonHandler(false));
            updateTemperatures();
        }
    }

    /**
     * A null argument keeps the stored settings. The limits are then recomputed from whatever
     * settings are held, falling back to 59 and 104 °F when a limit is missing.
     */
    @Override public void onReceivedSpaSettings(SpaSettings spaSettings) {
        // min/max
        if (spaSettings != null) {
            if (_spaSettings == null || !_spaSettings.equals(spaSettings)) {
                _spaSettings = spaSettings;
            }
        }

        int fmin = _spaSettings != null && _spaSettings.temperature != null && _spaSettings.temperature.min != null ?
                _spaSettings.temperature.min : 59;
        int fmax = _spaSettings != null && _spaSettings.temperature != null && _spaSettings.temperature.max != null ?
                _spaSettings.temperature.max : 104;

        // The limits only reach the setpoint if it exists; settings that arrive before the first
        // live setpoint are stored and applied on a later settings callback.
        if (_setPoint != null) {
            _setPoint.setFmin(fmin);
            _setPoint.setFmax(fmax);
            // calculate and set C min/max
            _setPoint.setCmin(Calculate.roundToNearestHalf(Calculate.convertFtoC(fmin)));
            _setPoint.setCmax(Calculate.roundToNearestHalf(Calculate.convertFtoC(fmax)));
            updateTemperatures();
        }
    }

    // <editor-fold> setup functionality, received updates, input commands
    private RepeatingButton.IRepeatingButton repeatingButtonHandler(boolean up) {
        // Shared by the up and down buttons; the flag only chooses increment or decrement.
        return new RepeatingButton.IRepeatingButton() {
            @Override public void onExecute() {
                // The first firing while the current temperature is shown only swaps in the
                // setpoint display, so one tap reveals the target without changing it.
                if (_binding.temperatureSetpoint.getVisibility() != View.VISIBLE) {
                    showSetpoint(true);
                } else {
                    if (up) {
                        // _setPoint must already exist here; it is created on the first live
                        // update with a current temperature.
                        _setPoint.increment();
                    } else {
                        _setPoint.decrement();
                    }
                    updateSetpointTemp();
                }
            }

            @Override public void onFling() {
                // If setpoint is at max, overdrive
                if (_setPoint.isMax()) {
                    showSetpoint(true);
                    _setPoint.overdrive();
                    updateSetpointTemp();
                }
            }

            @Override public void onCanceled() {
                // On release the display returns to the current temperature and the setpoint is
                // sent at once as a SpaCommand, unlike the slider, which sends settings after a
                // delay.
                showSetpoint(false);
                onSendSpaCommand(new SpaCommand() {{
                    // The command carries the setpoint in °F even when °C is displayed.
                    setpoint = _setPoint.getF();
                }});
            }
        };
    }

    private void configureTouchListeners() {
        _binding.pumpbutton1.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            // The first pump passes true to getNextSpeed and the others pass false; each press
            // sends the next speed the button reports.
            pump1 = ((GlobalSpaButton) v).getNextSpeed(true);
        }}));
        _binding.pumpbutton2.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            pump2 = ((GlobalSpaButton) v).getNextSpeed(false);
        }}));
        _binding.pumpbutton3.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            pump3 = ((GlobalSpaButton) v).getNextSpeed(false);
        }}));
        _binding.pumpbutton4.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            pump4 = ((GlobalSpaButton) v).getNextSpeed(false);
        }}));
        _binding.pumpbutton5.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            pump5 = ((GlobalSpaButton) v).getNextSpeed(false);
        }}));
        _binding.blowerbutton1.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            blower1 = ((GlobalSpaButton) v).getNextSpeed(false);
        }}));
        _binding.blowerbutton2.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            blower2 = ((GlobalSpaButton) v).getNextSpeed(false);
        }}));
        _binding.lightsbutton.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            // Two-state buttons send 1 when the button reads speed 0 and 0 otherwise, so a tap
            // asks for the opposite of what is shown; the buttons are redrawn from live updates in
            // onReceivedSpaLive.
            lights = ((GlobalSpaButton) v).getSpeed() == 0 ? 1 : 0;
        }}));
        _binding.fogbutton.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            fogger = ((GlobalSpaButton) v).getSpeed() == 0 ? 1 : 0;
        }}));
        _binding.ezButton.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            allOn = ((GlobalSpaButton) v).getSpeed() == 0 ? 1 : 0;
        }}));
        _binding.sdsbutton.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            sds = ((GlobalSpaButton) v).getSpeed() == 0 ? 1 : 0;
        }}));
        _binding.yessbutton.setOnClickListener(v -> onSendSpaCommand(new SpaCommand() {{
            yess = ((GlobalSpaButton) v).getSpeed() == 0 ? 1 : 0;
        }}));
        _binding.circularSeekBar.setOnSeekBarChangeListener(this);
        // Long-pressing the current temperature flips the saved unit and redraws both readings;
        // returning true consumes the press so no click follows.
        _binding.temperatureCurrent.setOnLongClickListener(v -> {
            _prefs.setIsDegreesF(!_prefs.getIsDegreesF());
            _usingF = _prefs.getIsDegreesF();
            updateTemperatures();
            return true;
        });
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden pair's space, so the setpoint and current
     * readings swap in place without the layout shifting.
     */
    private void showSetpoint(boolean show) {
        if (show) {
            _binding.temperatureSetpoint.setVisibility(View.VISIBLE);
            _binding.set.setVisibility(View.VISIBLE);
            _binding.temperatureCurrent.setVisibility(View.INVISIBLE);
            _binding.current.setVisibility(View.INVISIBLE);
        } else {
            _binding.temperatureSetpoint.setVisibility(View.INVISIBLE);
            _binding.set.setVisibility(View.INVISIBLE);
            _binding.temperatureCurrent.setVisibility(View.VISIBLE);
            _binding.current.setVisibility(View.VISIBLE);
        }
    }

    private void onSendSpaCommand(SpaCommand spaCommand) {
        // Every command leaves this fragment with stereo set to 1.
        spaCommand.stereo = 1;
        MqttManager.GetInstance(_context).publish(spaCommand);
    }

    private void onSendSpaSetting(SpaSettings spaSettings) {
        MqttManager.GetInstance(_context).publish(spaSettings);
    }

    private void updateTemperatures() {
        // Nothing is redrawn until live data has a current °F temperature; on this path that also
        // guarantees _spaLive is non-null inside updateSetpointTemp.
        if (_spaLive != null && _spaLive.tempF != null) {
            updateTempText(_binding.temperatureCurrent,
                    new TemperatureCandF(_spaLive.tempF, false, _usingF));
            updateSetpointTemp();
        }
    }

    private void updateSetpointTemp() {
        // The slider is repositioned only when the live setpoint differs from the local one or on
        // first creation. The live value is taken unless the setpoint is shown, which means the
        // user is adjusting it, so the thumb does not jump back then.
        if (_setPoint == null || _spaLive.tempSetPointF.intValue() != _setPoint.getF()) {
            if (_setPoint == null) {
                // initialise setpoint from the live °F setpoint
                _setPoint = new TemperatureCandF(_spaLive.tempSetPointF, true, true);
            } else if (_binding.temperatureSetpoint.getVisibility() != View.VISIBLE) {
                _setPoint.setTempTo(_spaLive.tempSetPointF, true);
            }
            // The slider position is the setpoint's place between the °F limits as a percentage,
            // always computed in °F whatever unit is displayed.
            _binding.circularSeekBar.setProgress(
                    (int) Calculate.convertTempToPercent(_setPoint.getF(),
                            _setPoint.getFMin(), _setPoint.getFMax())
            );
        }
        // The text is refreshed even when the slider is left alone, so a unit change or a step
        // from the repeat buttons still shows.
        updateTempText(_binding.temperatureSetpoint, _setPoint);
    }

    private void updateTempText(TextView textview, Temperature temp) {
        // Reads the saved preference each time rather than _usingF, so the label follows the
        // latest toggle.
        String tempString = _prefs.getIsDegreesF() ?
                temp.getFahrenheitString() + "°F" : temp.getCelsiusString() + "°C";
        textview.setText(tempString);
    }
    // </editor-fold>

    // <editor-fold> Review functionality
    private void recordSuccessfulConnection() {
        // Marks the connection as loaded each time the view is created, then offers the review
        // prompt only when the preferences say it is due.
        ConnectionState._connectionListener.setLoaded();
        if (_prefs.readyToShowReviewAlert()) {
            displayReviewAppAlert();
        }
    }

    private void displayReviewAppAlert() {
        // No and Yes both record the app as reviewed; Ask later only dismisses and records
        // nothing. No goes on to offer a support email.
        AlertManager.getThemedBuilder(_context, R.string.review_app_title, null)
                .setNegativeButton(R.string.no, (d, i) -> {
                    _prefs.setAppWasReviewed();
                    d.dismiss();
                    handleNotEnjoyingAppSelect();
                })
                .setPositiveButton(R.string.yes, (d, i) -> {
                    _prefs.setAppWasReviewed();
                    // Opens the app's store page through an ACTION_VIEW intent.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.ixlavan.globalspa")));
                })
                .setNeutralButton(R.string.ask_later, (d, i) -> d.dismiss())
                .show();
    }

    private void handleNotEnjoyingAppSelect() {
        AlertManager.getThemedBuilder(_context, null, R.string.no_review_message)
                .setNegativeButton(R.string.no, (d, i) -> {
                    d.dismiss();
                }).setPositiveButton(R.string.yes, (d, i) -> {
                    // SENDTO with a bare mailto: URI limits the chooser to email apps; the
                    // recipient and subject travel as extras.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@spa-support.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Report an Issue");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        startActivity(Intent.createChooser(intent, "Send Email"));
                    } catch (ActivityNotFoundException ex) {
                        // When no app can send, the dialog closes and a failure message is shown
                        // instead.
                        d.dismiss();
                        AlertManager.dismissMessage(_context, null, R.string.failed_open_send_providers);
                    }
                }).show();
    }
    //</editor-fold>

    private void toggleConfigVisibility(View v, Boolean visible) {
        // A null flag counts as false, so a missing config field hides the control entirely.
        v.setVisibility((visible != null ? visible : false) ? View.VISIBLE : View.GONE);
    }


    // <editor-fold> Setpoint/temperature control changes, for both °F and °C
    @Override public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls are ignored, so redraws from live updates never move the
        // setpoint; so is a drag before the first live setpoint has arrived.
        if (!fromUser || _setPoint == null) {
            return;
        }
        // Progress above 100 is capped so the conversion never goes past the upper limit.
        if (progress > 100) { progress = 100; }
        if (_prefs.getIsDegreesF()) {
            // In °F the slider maps onto the °F limits and the cast to int drops any fraction; in
            // °C it maps onto the half-degree Celsius limits and keeps the fraction.
            int fahrenheit = (int)Calculate.convertPercentToTemp(progress, _setPoint.getFMin(), _setPoint.getFMax());
            _setPoint.setTempTo(fahrenheit, true);
        } else {
            double celsius = Calculate.convertPercentToTemp(progress, _setPoint.getCMin(), _setPoint.getCMax());
            _setPoint.setTempTo(celsius, false);
        }
        updateTempText(_binding.temperatureSetpoint, _setPoint);
        // Any movement cancels a pending send, so a new drag restarts the two-second wait instead
        // of sending an old value.
        tryCancelDisposableTimer();
    }

    @Override public void onStopTrackingTouch(CircularSeekBar seekBar) {
        tryCancelDisposableTimer();
        // Two seconds after the finger lifts, the setpoint is published on the main thread as the
        // settings' current temperature in °F, and the current reading returns; the setpoint stays
        // shown until then.
        _disposableTimer = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // With no setpoint nothing is sent, but the display still switches back.
                    if (_setPoint != null) onSendSpaSetting(new SpaSettings() {{
                        temperature = new RangeValue();
                        temperature.current = _setPoint.getF();
                    }});
                    showSetpoint(false);
                });
    }

    @Override public void onStartTrackingTouch(CircularSeekBar seekBar) {
        // The setpoint reading appears as soon as a drag starts, which also stops live updates
        // from moving the local setpoint in updateSetpointTemp.
        showSetpoint(true);
    }

    private void tryCancelDisposableTimer() {
        // Disposing drops the pending send; clearing the field makes repeated calls harmless.
        if (_disposableTimer != null) {
            _disposableTimer.dispose();
            _disposableTimer = null;
        }
    }
    //</editor-fold>


}
