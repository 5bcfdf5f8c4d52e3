/*
 * Runs the first page of account registration, where the user enters a username, password and
 * email and picks a dealership from a list fetched from the server. Creating the view starts that
 * fetch. The response holds a dealer table and a country table, which are handed to the hosting
 * AccountDetailsActivity, and the dealer names fill the autocomplete field. Continue checks every
 * field, turns the dealer name into its id, stores the entries in the activity and moves to the
 * address page. On resume, an error number left in the activity by a failed registration marks the
 * matching field.
 */
package com.ixlavan.globalspa.fragments.setup;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.AccountDetailsActivity;
import com.ixlavan.globalspa.api.oauth.AccessServerService;
import com.ixlavan.globalspa.databinding.AccountDetailsP1ContactBinding;
import com.ixlavan.globalspa.json.Dealer;
import com.ixlavan.globalspa.json.RegistrationError;
import com.ixlavan.globalspa.json.UserAccount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountDetailsP1ContactFragment extends Fragment
{
    /**
     * Both lists are filled in the same order by populateMap, so a name's index in
     * _dealershipNames matches its Dealer's index here.
     */
    private final ArrayList<Dealer> _dealershipArray = new ArrayList<>();
    private final ArrayList<String> _dealershipNames = new ArrayList<>();

    private Context _context;
    private AccountDetailsActivity _activity;
    private Disposable _subscription;
    /**
     * Null or 0 both count as no dealership chosen. The item click listener or validateFields sets
     * it.
     */
    private Integer _dealershipID;

    private AccountDetailsP1ContactBinding _binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _binding = AccountDetailsP1ContactBinding.inflate(getLayoutInflater(), container, false);

        _context = getContext();
        _activity = (AccountDetailsActivity) requireActivity();

        // Each new view starts a new fetch. The subscription is kept in _subscription so onDestroy
        // can dispose it.
        fetchRegistrationRequirements();
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        _binding.continueBtn.setOnClickListener(v -> validateFields());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Some error occurred in the last registration attempt, need to display/handle the error
        if (_activity.getErrorNumber() != 0)
        {
            displayFieldError(_activity.getErrorNumber());
        }
    }

    @Override
    public void onDestroy()
    {
        // Disposing a live request keeps its callbacks from reaching the activity after the
        // fragment is destroyed.
        if (_subscription != null && !_subscription.isDisposed())
        {
            _subscription.dispose();
        }

        super.onDestroy();
    }

    /**
     * All six checks run and each shows or hides its own error view, so every current error
     * appears at once. Only a list with no true entry saves the values and moves on.
     */
    private void validateFields()
    {
        ArrayList<Boolean> errorArr = new ArrayList<>();

        final String username = String.valueOf(_binding.editTextUsername.getText()).trim();
        final String password = String.valueOf(_binding.editTextPassword.getText()).trim();
        final String email = String.valueOf(_binding.editTextEmail.getText()).trim();
        final String dealer = _binding.autocompleteDealers.getText().toString();

        // Check to make sure the autocomplete text view is not empty (default text value)
        if (!TextUtils.isEmpty(dealer))
        {
            boolean found = false;

            // Make sure the entered string is actually one of the provided dropdown selections
            for (Dealer dealership : _dealershipArray)
            {
                // The match is exact and case-sensitive. If two dealers share a name, the first in
                // list order wins.
                if (dealership.getName().equals(dealer))
                {
                    _dealershipID = dealership.getId();
                    found = true;
                    break;
                }
            }

            // No match found, make sure to clear text field
            if (!found)
            {
                _dealershipID = null;
                // Clearing the text removes a typed name that is not in the list, so the user can
                // see the selection was rejected.
                _binding.autocompleteDealers.setText(null);
            }
        }
        // An emptied field drops the dealer picked before, so the required error below shows.
        else _dealershipID = null;

        // Username required error
        errorArr.add(toggleErrorVisibility(_binding.usernameRequiredError,
                username.equals("") || username.equals(" ")));

        // Password required error
        errorArr.add(toggleErrorVisibility(_binding.passwordRequiredError,
                password.equals("") || username.equals(" ")));

        // Password match error
        errorArr.add(toggleErrorVisibility(_binding.passwordMatchError,
                !password.equals(String.valueOf(_binding.editTextConfirmPassword.getText()).trim())));

        // Email required error
        errorArr.add(toggleErrorVisibility(_binding.emailRequiredError,
                email.equals("") || username.equals(" ")));

        // Email match error
        errorArr.add(toggleErrorVisibility(_binding.emailMatchError,
                !email.equals(String.valueOf(_binding.editTextConfirmEmail.getText()).trim())));

        // Dealership required error
        errorArr.add(toggleErrorVisibility(_binding.dealershipRequiredError,
                _dealershipID == null || _dealershipID == 0));

        // The account is saved only when every check returned false.
        if (!errorArr.contains(true))
        {
            _activity.setUserAccountDetails(new UserAccount(username,
                    password,
                    email,
                    String.valueOf(_dealershipID)), true);

            _activity.swapFragment(new AccountDetailsP2AddressFragment());
        }
    }

    /**
     * A null flag is treated as false and hides the view. The effective value is returned so
     * callers can collect it.
     */
    private Boolean toggleErrorVisibility(View view, Boolean visible)
    {
        visible = (visible == null) ? false : visible;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        return visible;
    }

    public void fetchRegistrationRequirements()
    {
        _subscription = new AccessServerService()
                .getRegistrationRequirements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body ->
                {
                    try
                    {
                        // The body is read as one JSON array. Element 0 holds the dealer rows at
                        // [0][0] and element 1 holds the country rows at [1][0]. Each row is [id,
                        // name], with the id given as a numeric string.
                        String bodyString = body.string();
                        JSONArray dataArray = new JSONArray(bodyString);
                        populateMap(dataArray.getJSONArray(0).getJSONArray(0), true);
                        populateMap(dataArray.getJSONArray(1).getJSONArray(0), false);

                        // The spinner is set up only after both tables are parsed, so the adapter
                        // gets the filled name list.
                        populateSpinner();
                    }
                    catch (Throwable e)
                    {
                        // Any parse failure lands here, including a missing array index or an id
                        // that is not a number.
                        _activity.buildAndShowAlert(R.string.parse_error,
                                R.string.parse_error_message,
                                true);
                    }
                }, throwable ->
                {
                    _activity.buildAndShowAlert(R.string.connection_error,
                            R.string.connection_error_message,
                            true);
                });
    }

    /**
     * Each call builds fresh maps and fills only the one chosen by the flag. The activity
     * therefore gets a UserAccount with dealers and an empty country map, then another with
     * countries and an empty dealer map.
     */
    private void populateMap(JSONArray data, boolean dealerMapFlag) throws JSONException
    {
        HashMap<Integer, String> dealerMap = new HashMap<>();
        HashMap<Integer, String> countryMap = new HashMap<>();
        if (dealerMapFlag)
        {
            // The lists are cleared only on the dealer pass, so a repeated fetch replaces the
            // dealers instead of appending to them.
            _dealershipArray.clear();
            _dealershipNames.clear();
        }

        int mapLength = data.length();

        JSONArray currentRecord;
        Integer id;
        String name;
        for (int i = 0; i < mapLength; i++)
        {
            currentRecord = data.getJSONArray(i);
            // Integer.parseInt throws NumberFormatException on a non-numeric id. The exception
            // leaves this method and is caught by the Throwable handler in
            // fetchRegistrationRequirements.
            id = Integer.parseInt(currentRecord.getString(0));
            name = currentRecord.getString(1);

            if (dealerMapFlag)
            {
                // Storing dealership (id -> name)
                dealerMap.put(id, name);
                _dealershipArray.add(new Dealer(id, name));
                _dealershipNames.add(name);
            }
            else
            {
                // Storing country (id -> name)
                countryMap.put(id, name);
            }
        }

        // Called once per table, so the activity receives the account details twice per fetch.
        _activity.setUserAccountDetails(new UserAccount(dealerMap, countryMap), false);
    }

    /**
     * Disables the dealer field and changes its colors depending on the current dark theme setting.
     */
    private void disableDealerField()
    {
        // Only the night bits of uiMode are kept. In dark mode the dark colors replace the light
        // defaults set just below.
        final int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int bgColor = ContextCompat.getColor(getContext(), R.color.disabled_background_light);
        int textColor = ContextCompat.getColor(getContext(), R.color.text_color_black);

        switch (nightModeFlags)
        {
            case Configuration.UI_MODE_NIGHT_YES:
                bgColor = ContextCompat.getColor(getContext(), R.color.disabled_background_dark);
                textColor = ContextCompat.getColor(getContext(), R.color.disabled_text_dark);
            case Configuration.UI_MODE_NIGHT_NO:
        }

        // Disable field to prevent any changes being made
        _binding.autocompleteDealers.setEnabled(false);
        // Change the field color to show it is disabled from editing
        _binding.autocompleteDealers.setBackgroundColor(bgColor);
        _binding.autocompleteDealers.setTextColor(textColor);
    }

    private void populateSpinner()
    {
        // Set up the AutoCompleteTextView adapter to show the entire dropdown if the user clicks
        ArrayAdapter<String> dealerAdapter = new ArrayAdapter<>(_context, android.R.layout.simple_spinner_item, _dealershipNames);
        dealerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _binding.autocompleteDealers.setAdapter(dealerAdapter);

        // On focus, show the entire list regardless of what the user has typed so far
        _binding.autocompleteDealers.setOnFocusChangeListener((v, hasFocus) -> {
            // Showing the dropdown on focus lists every dealer before the user types anything.
            if (hasFocus) _binding.autocompleteDealers.showDropDown();
        });

        _binding.autocompleteDealers.setOnItemClickListener((parent, view, position, id) ->
        {
            // The name picked in the dropdown is looked up in _dealershipArray to find its id, the
            // same way validateFields matches typed text.
            final String selection = _dealershipNames.get(position);

            // At this point the user properly entered a dealership name into the text field
            for (Dealer dealer : _dealershipArray)
            {
                if (dealer.getName().equals(selection))
                {
                    _dealershipID = dealer.getId();
                    break;
                }
            }
        });
    }

    private void displayFieldError(Integer errorNumber)
    {
        // The server's number is turned into a RegistrationError value. All four username errors
        // share the required-error view, and so do the four email errors.
        RegistrationError error = RegistrationError.getErrorFromNumber(errorNumber);

        switch (error)
        {
            case INVALID_USERNAME:
            case DUPLICATE_USERNAME:
            case EMPTY_USERNAME:
            case INVALID_USERNAME_REGEX:
                // The error view is only shown here. Pressing Continue again re-runs the checks
                // and hides it if the field passes.
                toggleErrorVisibility(_binding.usernameRequiredError, true);
                break;

            case INVALID_PASSWORD:
            case EMPTY_PASSWORD:
                toggleErrorVisibility(_binding.passwordRequiredError, true);
                break;

            case INVALID_EMAIL:
            case DUPLICATE_EMAIL:
            case EMPTY_EMAIL:
            case INVALID_EMAIL_REGEX:
                toggleErrorVisibility(_binding.emailRequiredError, true);
                break;

            // Any error not listed above, including page 2 errors that reach this page, shows a
            // general alert asking the user to contact support.
            default:
                _activity.buildAndShowAlert(R.string.unknown_error,
                        R.string.registration_error_contact_support,
                        true);
                break;
        }
    }
}
