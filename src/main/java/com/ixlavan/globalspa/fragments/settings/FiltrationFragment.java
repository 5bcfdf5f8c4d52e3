/*
 * Shows and edits a spa's filtration: duration and frequency sliders, a start/stop button, an
 * over-temperature suspension toggle, and details for up to two filter cartridges with a life bar.
 * While resumed it receives live state, info, settings, config and filter data from MqttManager,
 * and caches each one to skip repeats. Slider moves reach two main-thread handlers. There they are
 * clamped to the spa's ranges, kept to at most 24 hours a day, and published as filter settings.
 * The values are published again on destroy. The button sends a command, and the toggle sends the
 * cached settings.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.databinding.SettingsFiltrationBinding;
import com.ixlavan.globalspa.json.FilterLive;
import com.ixlavan.globalspa.json.FilterStatus;
import com.ixlavan.globalspa.json.FilterViewState;
import com.ixlavan.globalspa.json.SpaCommand;
import com.ixlavan.globalspa.json.SpaConfig;
import com.ixlavan.globalspa.json.SpaInformation;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;
import com.ixlavan.globalspa.util.AnalyticsManager;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FiltrationFragment extends Fragment implements DynamicMqttCallback {
    /**
     * One day in milliseconds, 86,400,000, which still fits in an int. dateDiff divides by it to
     * get fractional days.
     */
    private static final int DAYS_AS_MILLISECONDS = 60 * 60 * 24 * 1000;
    private static final int ONE_YEAR_AS_DAYS = 365;
    private static final int TWO_YEARS_AS_DAYS = 730;
    private static final int SLIDER_MULTIPLIER = 100;
    private static final int MIN_FREQUENCY = 1;
    private static final int MIN_DURATION = 0;
    private static final int DEFAULT_MAX_FREQUENCY = 12;
    private static final int DEFAULT_MAX_DURATION = 12;
    /**
     * Daily cap: duration times frequency may not exceed 24.
     */
    private static final int MAX_HOURS = 24;
    /**
     * Set as both sliders' maximum before setRange applies the spa's own limits.
     */
    private static final int MAX_SLIDER_VALUE = 1200;
    private static final String DAY_PATTERN = "dd-MM-yy";
    private static final String DAY_TIME_PATTERN = "M/dd/yyyy HH:mm:ss a";
    private static final int LEFT = 0; //aka one
    /**
     * Serves as the stop value in SpaCommand and as the FilterViewState visibility value that
     * shows the install date and life bar.
     */
    private static final int TURN_OFF = 0;
    private static final int TURN_ON = 1;

    SettingsFiltrationBinding _binding;

    private final Calendar _calendar = Calendar.getInstance();
    private SpaLive _spaLive;
    private SpaInformation _spaInfo;
    private SpaSettings _spaSettings;
    private SpaConfig _spaConfig;
    private FilterLive _filterLive;
    private Drawable _on;
    private Drawable _off;
    /**
     * Values last written to the sliders. The handlers compare incoming values with them, so an
     * unchanged position is not published again.
     */
    private int _frequency = MIN_FREQUENCY;
    private int _duration = MIN_DURATION;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placeholder install date used for filter slots that have no filter.
        _calendar.set(1969, 6, 1);

        _off = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_filter_dark);
        _on = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_filter_light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = SettingsFiltrationBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each slider sends its parentHandler a Message whose arg1 is the new value.
        _binding.filtrationSliderDur.parentHandler = hourlyHandler;
        _binding.filtrationSliderDur.setMax(MAX_SLIDER_VALUE);
        _binding.filtrationSliderFreq.parentHandler = freqHandler;
        _binding.filtrationSliderFreq.setMax(MAX_SLIDER_VALUE);
        _binding.filtrationButton.setOnClickListener((v) -> saveFilterToggle());
        _binding.filtrationOverTempToggle.setOnClickListener((v) -> saveOverTempToggle());
        // Fills the view from cached spa info at once rather than waiting for the next push. A
        // null result is ignored by onReceivedSpaInfo. The info kept from an earlier view is
        // dropped first, so a recreated view is filled too.
        _spaInfo = null;
        onReceivedSpaInfo(MqttManager.GetInstance(this.getContext()).getSpaInfo());
        WindowInsetsHelper.applyBottomBarInsets(_binding.getRoot());
    }

    @Override
    public void onResume() {
        super.onResume();
        MqttManager.GetInstance(this.getContext()).addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MqttManager.GetInstance(this.getContext()).removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Publishes the current slider values whenever the fragment is destroyed, even if they
        // never changed, once the spa's settings have filled them.
        if (_spaSettings != null) saveSliderChange();
    }

    /**
     * Identical repeats are skipped. The status text and button refresh only when the message
     * carries a filter field.
     */
    @Override
    public void onReceivedSpaLive(SpaLive spaLive) {
        if (_spaLive == null || !_spaLive.equals(spaLive)) {
            _spaLive = spaLive;
            checkFilterVisibility();
            if (spaLive.filter != null) {
                setFiltrationStatus(spaLive.filter);
            }
        }
    }

    @Override
    public void onReceivedSpaInfo(SpaInformation spaInformation) {
        if (spaInformation == null || (_spaInfo != null && _spaInfo.equals(spaInformation))) {
            return;
        }
        _spaInfo = spaInformation;
        // The over-temperature suspension controls apply only to Yocto units.
        boolean visible = _spaInfo.isYocto();
        toggleVisibility(_binding.filtrationOverTempToggle, visible);
        toggleVisibility(_binding.filtrationOverTempLabel, visible);
        checkFilterVisibility();
    }

    @Override
    public void onReceivedFilterLive(FilterLive filterLive) {
        // Checked before the null and duplicate test, so it runs on every filter message.
        checkFilterVisibility();

        if (filterLive == null || (_filterLive != null && _filterLive.equals(filterLive))) {
            return;
        }
        _filterLive = filterLive;
        // Limit -1 keeps empty entries, so serials "123," give two entries, the second empty,
        // which marks slot two as having no filter. Serials and dates are matched by index.
        String[] serialNums = filterLive.serialNums.split(",", -1);
        String[] installDates = filterLive.installDates.split(",", -1);
        boolean hasAtLeastOneFilters = serialNums.length > 0;

        if (toggleVisibility(_binding.filtrationStatus, hasAtLeastOneFilters)) {
            setFilterInfo(serialNums, installDates);
        }
    }

    /**
     * The details panel stays gone until config, info and live data have all arrived, config's
     * filter flag is true and the unit is Yocto.
     */
    private void checkFilterVisibility() {
        boolean isVisible = _spaConfig != null && _spaInfo != null && _spaLive != null && Boolean.TRUE.equals(_spaConfig.filter) && _spaInfo.isYocto();
        toggleVisibility(_binding.filterDetails, isVisible);
    }

    /**
     * Each new settings message syncs the toggle and slider ranges. Slider positions are
     * recomputed only when the received duration or frequency differs from the shown one.
     */
    @Override
    public void onReceivedSpaSettings(SpaSettings spaSettings) {
        if (_spaSettings == null || !_spaSettings.equals(spaSettings)) {

            _spaSettings = spaSettings;
            // A missing suspension flag counts as off.
            _binding.filtrationOverTempToggle.setChecked(_spaSettings.filterSuspension != null && _spaSettings.filterSuspension);

            if (_spaSettings.filterDuration != null && _spaSettings.filterDuration.min != null && _spaSettings.filterDuration.max != null) {
                _binding.filtrationSliderDur.setRange(_spaSettings.filterDuration.min, _spaSettings.filterDuration.max);
            }

            if (_spaSettings.filterFrequency != null && _spaSettings.filterFrequency.min != null && _spaSettings.filterFrequency.max != null) {
                _binding.filtrationSliderFreq.setRange(_spaSettings.filterFrequency.min, _spaSettings.filterFrequency.max);
            }

            // Only recalculate the sliders when the received values differ from the current ones.
            if (_spaSettings.filterDuration != null && _spaSettings.filterDuration.current != null
                    && _spaSettings.filterFrequency != null && _spaSettings.filterFrequency.current != null
                    && (_duration != _spaSettings.filterDuration.current.intValue() || _frequency != _spaSettings.filterFrequency.current.intValue())) {
                calculateSliderValueFromChange(_spaSettings.filterDuration.current, _spaSettings.filterFrequency.current);
            }
        }
    }

    @Override
    public void onReceivedSpaConfig(SpaConfig spaConfig) {
        if (_spaConfig == null || !_spaConfig.equals(spaConfig)) {
            _spaConfig = spaConfig;
            checkFilterVisibility();
        }
    }

    @Override
    public Context getInterfaceContext() {
        return this.getContext();
    }

    /**
     * Ignores a value equal to the current duration. Otherwise it recomputes both sliders with the
     * frequency kept, and publishes.
     */
    private final Handler hourlyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (_duration != msg.arg1) {
                calculateSliderValueFromChange(msg.arg1, _frequency);
                saveSliderChange();
            }
        }
    };

    /**
     * Same as hourlyHandler, with the duration kept and the frequency taken from arg1.
     */
    private final Handler freqHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (_frequency != msg.arg1) {
                calculateSliderValueFromChange(_duration, msg.arg1);
                saveSliderChange();
            }
        }
    };

    /**
     * installDate must be epoch milliseconds as text. A non-numeric value is reported to analytics
     * and the slot is left unchanged. The state is picked from the age in days against the one-
     * and two-year limits.
     */
    private void setAsOfficialFilter(int slot, String serialNum, String installDate) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DAY_TIME_PATTERN, Locale.getDefault());
        try {
            long epoch = Long.parseLong(installDate);
            Date installedDate = new Date(epoch);
            if(dateFormatter.format(installedDate) == null) throw new ParseException("Parse failed at unknown position returning null value.", 0);

            setViewStateAndInfo(slot, FilterViewState.getStateFromDate(ONE_YEAR_AS_DAYS, TWO_YEARS_AS_DAYS, dateDiff(installedDate)), serialNum, installedDate);
        } catch (ParseException e) {
            Log.e(this.getClass().getSimpleName(), "Parse Exception: on setOfficialFilter" + e);
        } catch (NumberFormatException e) {
            AnalyticsManager.TrackException(this.getInterfaceContext(), "FiltrationFragment", "Invalid Epoch: " + installDate, e, null);
        }

    }

    /**
     * Passes the not-present text as the serial, so the title shows that text alone, along with
     * the placeholder date.
     */
    private void setAsFilterNotPresent(int slot) {
        setViewStateAndInfo(slot, FilterViewState.FILTER_NOT_PRESENT, getString(FilterViewState.FILTER_NOT_PRESENT._textId), _calendar.getTime());
    }

    /**
     * Slot 0 fills the left views, and any other slot fills the right.
     */
    private void setViewStateAndInfo(int slot, FilterViewState viewState, String serialNum, Date filterDate) {
        boolean setLeftFilter = slot == LEFT;
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        int filterNumber = setLeftFilter ? R.string.one : R.string.two;
        TextView filterStatusLabel = setLeftFilter ? _binding.leftFilterStatusLabel : _binding.rightFilterStatusLabel;
        TextView dateLabel = setLeftFilter ? _binding.leftFilterInstallDateLabel : _binding.rightFilterInstallDateLabel;
        TextView filterTitle = setLeftFilter ? _binding.leftFilterTitle : _binding.rightFilterTitle;
        TextView installDateLabel = setLeftFilter ? _binding.leftFilterInstallDateLabel : _binding.rightFilterInstallDateLabel;

        setFilterProgress(filterDate, setLeftFilter, viewState);

        String title = getString(R.string.filter_space);
        // An empty serial gives the filter label plus the slot number. A serial equal to the state
        // text, as from setAsFilterNotPresent, gives that text and a colon. Any other serial gives
        // the label, the serial and a colon.
        filterTitle.setText(serialNum.equals("") ? (title + getString(filterNumber)) : serialNum.equals(getString(viewState._textId)) ? serialNum + " :" : title + serialNum + " :");

        dateLabel.setText(getString(R.string.installed) + dateFormatter.format(filterDate));
        filterStatusLabel.setTextColor(viewState._color);
        filterStatusLabel.setText(viewState._textId);

        toggleVisibility(installDateLabel, viewState._visibility == TURN_OFF); // 0 means show
    }

    /**
     * Fills at most slots 0 and 1, and ignores extra entries. An empty serial shows the slot as
     * holding no filter.
     */
    private void setFilterInfo(String[] serialNums, String[] installDates) {
        for (int i = 0; (i < serialNums.length) && (i < LEFT + 2); i++) {
            if (!serialNums[i].equals("")) {
                setAsOfficialFilter(i, serialNums[i], installDates[i]);
            } else {
                setAsFilterNotPresent(i);
            }

        }
    }

    /**
     * Maps the numeric status to its text and to whether the button icon is lit.
     */
    private void setFiltrationStatus(Integer status) {
        FilterStatus theStatus = FilterStatus.getFilterStatusFromNumber(status);
        _binding.filtrationStatus.setText(getString(theStatus._statusText));
        boolean imageLit = theStatus._imageLit;
        toggleFilterButton(imageLit);
    }

    /**
     * Shows the percentage of a two-year life that is left. Example: installed 365 days ago gives
     * (730 - 365) / 730 = 0.5, which is 50. Past 730 days the ratio is negative and is set to 0.
     */
    private void setFilterProgress(Date installDate, boolean setLeftFilter, FilterViewState viewState) {
        ProgressBar filterProgressBar = setLeftFilter ? _binding.leftFilterProgressBar : _binding.rightFilterProgressBar;
        float maxLifeInDays = TWO_YEARS_AS_DAYS;
        float daysFromInstalled = dateDiff(installDate);

        float daysUntilExpiration = maxLifeInDays - daysFromInstalled;

        float filterLifeInDays = daysUntilExpiration / maxLifeInDays; //Determine percentage of filter left
        int filterLifeProgress = (int) ((filterLifeInDays < 0) ? 0 : filterLifeInDays * 100);
        filterProgressBar.setProgress(filterLifeProgress);

        //Tint the bar with the state's color.
        Drawable progressDrawable = filterProgressBar.getProgressDrawable().mutate();
        // mutate() gives this bar its own drawable state, so the tint does not reach other
        // drawables loaded from the same resource.
        progressDrawable.setColorFilter(viewState._color, PorterDuff.Mode.SRC_IN);
        filterProgressBar.setProgressDrawable(progressDrawable);

        toggleVisibility(filterProgressBar, viewState._visibility == TURN_OFF); // 0 means show
    }

    /**
     * Clamps both values to the spa's ranges, falling back to 0-12 hours and 1-12 times. It then
     * lowers the value that did not just change until the product is within 24. Example: shown as
     * 4 and 6, duration moves to 6. 6 x 6 = 36, and duration differs, so frequency steps down to
     * 4.
     */
    private void calculateSliderValueFromChange(int duration, int frequency) {
        int min_hours = _spaSettings != null && _spaSettings.filterDuration != null && _spaSettings.filterDuration.min != null ? _spaSettings.filterDuration.min : MIN_DURATION;
        int max_hours = _spaSettings != null && _spaSettings.filterDuration != null && _spaSettings.filterDuration.max != null ? _spaSettings.filterDuration.max : DEFAULT_MAX_DURATION;
        int min_freq = _spaSettings != null && _spaSettings.filterFrequency != null && _spaSettings.filterFrequency.min != null ? _spaSettings.filterFrequency.min : MIN_FREQUENCY;
        int max_freq = _spaSettings != null && _spaSettings.filterFrequency != null && _spaSettings.filterFrequency.max != null ? _spaSettings.filterFrequency.max : DEFAULT_MAX_FREQUENCY;

        int freq = Math.max(frequency, min_freq);
        freq = Math.min(freq, max_freq);

        int dur = Math.max(duration, min_hours);
        dur = Math.min(dur, max_hours);

        if(overMaxValue(dur, freq)) {
            if(_duration != dur) {
                freq = incrementDownUntilValid(dur, freq, false);
            } else if(_frequency != freq) {
                dur = incrementDownUntilValid(dur, freq, true);
            }
        }
        setSliderValues(dur, freq);
    }


    /**
     * Last guard for pairs still over 24, such as when neither value differs from the shown ones.
     * The larger value stays, and the other becomes 24 divided by it, rounded down. Example: 10
     * and 3 gives 30, so frequency becomes 2.
     */
    private void setSliderValues(int duration, int frequency) {
        if(duration > 0 && (overMaxValue(duration, frequency))) {
            if (duration > frequency) {
                frequency = MAX_HOURS / duration;
            } else {
                duration = MAX_HOURS / frequency;
            }
        }
        _duration = duration;
        _frequency = frequency;
        _binding.filtrationSliderDur.setValue(_duration);
        _binding.filtrationSliderFreq.setValue(_frequency);
        updateDescription();
    }

    /**
     * Example: 5 x 5 = 25 is over the cap, while 0 and 0 are within it.
     */
    private boolean overMaxValue(int dur, int freq) {
        if(dur == 0 && freq == 0) {
            return false;
        }
        return (dur * freq) > MAX_HOURS;

    }
    /**
     * The frequency goes through a plural resource, so the wording agrees with the count.
     */
    private void updateDescription() {


        _binding.filtrationLongDesc.setText(this.getString(R.string.will_operate_with_params,
                getString(R.string.filtration),
                this.getString(R.string.operate_duration_with_param, _duration),
                this.getResources().getQuantityString(R.plurals.operation_frequency, _frequency, _frequency)));
    }

    /**
     * Sends a FILTER settings message with the values now on the sliders.
     */
    private void saveSliderChange() {
        SpaSettings spaSettings = new SpaSettings(SpaSettings.SpaSettingType.FILTER, _duration, Integer.valueOf(_frequency));
        MqttManager.GetInstance(this.getContext()).publish(spaSettings);
    }

    private void saveFilterToggle() {
        if (_spaLive == null) return;
        // An idle or suspended filter is started; any other status, or none, sends stop.
        boolean turnOn = FilterStatus.IDLE._statusNumber.equals(_spaLive.filter) || FilterStatus.SUSPENDED._statusNumber.equals(_spaLive.filter);

        SpaCommand command = new SpaCommand();
        command.filter = turnOn ? TURN_ON : TURN_OFF;
        MqttManager.GetInstance(this.getContext()).publish(command);
    }

    /**
     * Publishes only when the toggle differs from the known setting, and sends nothing before
     * settings arrive. The cached object is changed in place and sent whole, so its other fields
     * go out with their last received values.
     */
    private void saveOverTempToggle() {
        boolean overTemp = _binding.filtrationOverTempToggle.isChecked();

        if (_spaSettings != null && !Boolean.valueOf(overTemp).equals(_spaSettings.filterSuspension)) {
            _spaSettings.filterSuspension = overTemp;
            MqttManager.GetInstance(this.getContext()).publish(_spaSettings);
        }
    }

    /**
     * Lowers one value by 1 until the product is within 24, then returns it. Example: 6 and 6 with
     * frequency altered goes to 5 (30), then 4 (24), and returns 4.
     */
    private int incrementDownUntilValid(int duration, int frequency, boolean alterDuration) {
        boolean shouldLoop = overMaxValue(duration, frequency);
        while(shouldLoop) {
            if(alterDuration) {
                duration -= 1;
            }  else {
                frequency -= 1;
            }
            shouldLoop = overMaxValue(duration, frequency);
        }

        return alterDuration ? duration : frequency;
    }

    /*

    UTILITY FUNCTIONS

    */
    private float dateDiff(Date installDate) {
        // Fractional days since install, with a future date counted as 0. Example: 36 hours ago
        // gives 1.5.
        Date currentDate = new Date();
        float timeDifference = (currentDate.getTime() - installDate.getTime());
        timeDifference = timeDifference < 0 ? 0 : timeDifference;
        return timeDifference / DAYS_AS_MILLISECONDS;
    }

    private void toggleFilterButton(boolean imageLit) {
        // The selected state and the icon both follow imageLit.
        _binding.filtrationButton.setSelected(imageLit);
        Drawable drawable = imageLit ? _on : _off;
        _binding.filtrationButton.setImageDrawable(drawable);

    }

    /**
     * Uses GONE so hidden views take no layout space. It returns the flag so callers can branch on
     * it.
     */
    private boolean toggleVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }
}
