/*
 * Collects a cold tub model, a temperature and a duration, restores them from the last saved
 * choices, and launches the timer screen through an activity result launcher. The temperature is
 * kept in whichever unit is showing and clamped on every change by setTemperature. It is converted
 * to °F only when it is handed to the timer. startTimer blocks the launch until a model is picked
 * and the duration is above zero, and only then saves the choices. A RESULT_OK from the timer
 * closes this screen too.
 */
package com.ixlavan.globalspa.activities.coldtub_sessions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.CustomDropdownAdapter;
import com.ixlavan.globalspa.components.RepeatingButton;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.NewColdtubSessionBinding;
import com.ixlavan.globalspa.util.Calculate;

import java.util.Arrays;
import java.util.List;

/**
 * Sets up a cold tub session: model, temperature in °F or °C, and duration. The last choices are
 * remembered per user. Start opens TimerSessionActivity, or shows what is still missing; this
 * screen closes once the finished session returns to the weekly snapshot.
 */
public class NewColdtubSessionActivity extends AppCompatActivity {

    /**
     * Used when no temperature has been saved yet.
     */
    private static final int DEFAULT_TEMP_F = 50;
    /**
     * Limits in °F; setTemperature applies them whenever Fahrenheit is showing.
     */
    private static final int MIN_TEMP_F = 37;
    private static final int MAX_TEMP_F = 60;
    /**
     * Limits in °C. Switching units rounds the converted value and then clamps it here, so a value
     * that rounds to 16 becomes 15, and a round trip need not return the starting value.
     */
    private static final int MIN_TEMP_C = 3;
    private static final int MAX_TEMP_C = 15;
    /**
     * Picker maxima; the longest duration is 59 × 60 + 59 = 3599 seconds.
     */
    private static final int MAX_MINUTES = 59;
    private static final int MAX_SECONDS = 59;

    NewColdtubSessionBinding _binding;

    private SharedPreferencesManager _prefs;
    /**
     * Held in the unit shown, which _isCelsius names.
     */
    private int _temperature;
    private boolean _isCelsius;
    private String _model;

    /**
     * Registered as a field, since the result API requires registration before the activity is
     * started.
     */
    private final ActivityResultLauncher<Intent> _timerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // RESULT_OK comes only from a completed session; a cancelled one comes back here.
                if (result.getResultCode() == RESULT_OK) {
                    finish();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = NewColdtubSessionBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        _prefs = SharedPreferencesManager.getInstance(this);
        // Unit and temperature are restored together, since startTimer saves the temperature in
        // the unit that was showing.
        _isCelsius = _prefs.getLastColdtubIsCelsius();
        if (_prefs.hasSavedColdtubTemp()) {
            _temperature = _prefs.getLastColdtubTemp();
        } else {
            // With nothing saved, a Celsius user gets the 50 °F default converted and rounded.
            // setTemperature later clamps either value into range.
            _temperature = _isCelsius ? (int) Math.round(Calculate.convertFtoC(DEFAULT_TEMP_F)) : DEFAULT_TEMP_F;
        }
        // May be null when no model was ever chosen. showModel then shows the prompt and
        // startTimer refuses to start.
        _model = _prefs.getLastColdtubModel();

        setupModelDropdown();
        setupTemperature();
        setupDuration();

        _binding.errorMessage.setVisibility(View.GONE);
        _binding.backButton.setOnClickListener(v -> finish());
        _binding.startTimerButton.setOnClickListener(v -> startTimer());
    }

    private void setupModelDropdown() {
        List<String> models = Arrays.asList(getResources().getStringArray(R.array.coldtub_models));

        _binding.modelDropdown.setLayoutManager(new LinearLayoutManager(this));
        // Picking an item sets the model, closes the list and updates the label. The choice is
        // saved only when the timer starts.
        _binding.modelDropdown.setAdapter(new CustomDropdownAdapter(models, item -> {
            _model = item;
            _binding.modelDropdown.setVisibility(View.GONE);
            showModel();
        }));
        _binding.modelDropdown.setVisibility(View.GONE);

        // The box and its text both toggle the list open and closed.
        View.OnClickListener toggleDropdown = v -> _binding.modelDropdown.setVisibility(
                _binding.modelDropdown.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        _binding.selectSpaModel.setOnClickListener(toggleDropdown);
        _binding.spinnerText.setOnClickListener(toggleDropdown);

        showModel();
    }

    private void showModel() {
        _binding.spinnerText.setText(_model != null ? _model : getString(R.string.coldtub_select_model));
    }

    private void setupTemperature() {
        _binding.increaseTemp.setRepeatingHandler(temperatureStep(1));
        _binding.decreaseTemp.setRepeatingHandler(temperatureStep(-1));

        _binding.switchTempUnit.setOnClickListener(v -> {
            _isCelsius = !_isCelsius;
            // _isCelsius is already flipped, so a switch to Celsius converts the old °F value and
            // a switch back converts the °C value. The rounded result is clamped to the new unit's
            // range.
            double converted = _isCelsius ? Calculate.convertFtoC(_temperature) : Calculate.convertCtoF(_temperature);
            setTemperature((int) Math.round(converted));
        });

        // Also clamps a restored value that lies outside the current unit's range, and sets both
        // labels.
        setTemperature(_temperature);
    }

    /**
     * One degree in the unit shown per tap, repeated while held.
     */
    private RepeatingButton.IRepeatingButton temperatureStep(int step) {
        return new RepeatingButton.IRepeatingButton() {
            @Override
            public void onExecute() {
                // setTemperature clamps, so holding a button at a limit leaves the value there.
                setTemperature(_temperature + step);
            }

            @Override
            public void onFling() {
            }

            @Override
            public void onCanceled() {
            }
        };
    }

    private void setTemperature(int temperature) {
        int min = _isCelsius ? MIN_TEMP_C : MIN_TEMP_F;
        int max = _isCelsius ? MAX_TEMP_C : MAX_TEMP_F;
        _temperature = Math.max(min, Math.min(max, temperature));

        _binding.temperatureDisplay.setText(_isCelsius
                ? getString(R.string.format_temperature_celsius, (double) _temperature)
                : getString(R.string.format_temperature_fahrenheit, _temperature));
        // The button names the unit it switches to, the one not showing.
        _binding.switchTempUnit.setText(_isCelsius
                ? R.string.coldtub_switch_to_fahrenheit
                : R.string.coldtub_switch_to_celsius);
    }

    private void setupDuration() {
        _binding.minutePicker.setMinValue(0);
        _binding.minutePicker.setMaxValue(MAX_MINUTES);
        _binding.secondPicker.setMinValue(0);
        _binding.secondPicker.setMaxValue(MAX_SECONDS);

        int duration = _prefs.getLastColdtubDuration();
        // The saved duration is in seconds. 150 gives 2 min 30 s, while 3700 gives 61 minutes,
        // capped to 59, and 40 seconds.
        _binding.minutePicker.setValue(Math.min(duration / 60, MAX_MINUTES));
        _binding.secondPicker.setValue(duration % 60);
    }

    private void startTimer() {
        // Back to seconds: 2 min 30 s gives 150.
        int totalSeconds = _binding.minutePicker.getValue() * 60 + _binding.secondPicker.getValue();

        StringBuilder missing = new StringBuilder();
        if (_model == null) {
            missing.append(getString(R.string.coldtub_error_choose_model));
        }
        // Both problems can show at once, one per line.
        if (totalSeconds == 0) {
            if (missing.length() > 0) {
                missing.append('\n');
            }
            missing.append(getString(R.string.coldtub_error_choose_duration));
        }
        if (missing.length() > 0) {
            _binding.errorMessage.setText(missing);
            _binding.errorMessage.setVisibility(View.VISIBLE);
            return;
        }
        _binding.errorMessage.setVisibility(View.GONE);

        // Saved after validation and before launch, so the choices are remembered even if the
        // session is then cancelled.
        _prefs.setLastColdtubModel(_model);
        _prefs.setLastColdtubTemp(_temperature);
        _prefs.setLastColdtubIsCelsius(_isCelsius);
        _prefs.setLastColdtubDuration(totalSeconds);

        // The session screens and the saved session take °F (Calculate.formatTemperature and
        // ColdtubSessionCommand); isCelsius only picks how it is shown.
        int temperatureF = _isCelsius ? (int) Math.round(Calculate.convertCtoF(_temperature)) : _temperature;
        _timerLauncher.launch(TimerSessionActivity.GenerateIntent(this, totalSeconds, temperatureF, _isCelsius, _model));
    }
}
