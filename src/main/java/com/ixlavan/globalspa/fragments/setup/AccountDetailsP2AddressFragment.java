package com.ixlavan.globalspa.fragments.setup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.AccountDetailsActivity;
import com.ixlavan.globalspa.api.oauth.AccessServerService;
import com.ixlavan.globalspa.api.oauth.CreateUserRequest;
import com.ixlavan.globalspa.databinding.AccountDetailsP2AddressBinding;
import com.ixlavan.globalspa.json.Country;
import com.ixlavan.globalspa.json.RegistrationError;
import com.ixlavan.globalspa.json.UserAccount;
import com.ixlavan.globalspa.util.AlertManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Second page of the setup workflow: collects name, contact and address details, then sends the
 * combined registration and routes any server error back to the page it belongs to.
 */
public class AccountDetailsP2AddressFragment extends Fragment
{
    /**
     * The code returned by the server on success; it also clears a stored error number on the
     * activity.
     */
    private static final Integer NO_ERROR = 0;
    /**
     * The page number a registration error carries when its field is on this page.
     */
    private static final Integer PAGE_2 = 2;
    private final AlertManager _progressMessage = new AlertManager();
    private final ArrayList<Country> _countryArray = new ArrayList<>();
    private final ArrayList<String> _countryNames = new ArrayList<>();
    private Context _context;
    private AccountDetailsActivity _activity;
    private Disposable _subscription;
    private Integer _countryID;

    private AccountDetailsP2AddressBinding _binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _binding = AccountDetailsP2AddressBinding.inflate(getLayoutInflater(), container, false);

        _context = getContext();
        _activity = (AccountDetailsActivity) requireActivity();
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        _binding.createBtn.setOnClickListener(v -> validateFields());

        // The country map comes from the activity, where the first page stored it, so this page
        // needs no fetch of its own.
        populateCountryValues(_activity.getCountryMap());
        populateSpinner();
    }

    @Override
    public void onDestroy()
    {
        if (_subscription != null && !_subscription.isDisposed())
        {
            _subscription.dispose();
        }

        super.onDestroy();
    }

    private void validateFields()
    {
        // Avoid repeated presses of the create button
        _binding.createBtn.setClickable(false);

        ArrayList<Boolean> errorArr = new ArrayList<>();

        String firstName = String.valueOf(_binding.editTextFirstName.getText()).trim();
        String lastName = String.valueOf(_binding.editTextLastName.getText()).trim();
        String phone = String.valueOf(_binding.editTextPhoneNumber.getText()).trim();
        String address = String.valueOf(_binding.editTextStreetAddress.getText()).trim();
        String city = String.valueOf(_binding.editTextCity.getText()).trim();
        String region = String.valueOf(_binding.editTextProvinceState.getText()).trim();
        String country = _binding.autocompleteCountry.getText().toString();

        // Check to make sure the autocomplete text view is not empty (default text value)
        if (!TextUtils.isEmpty(country))
        {
            boolean found = false;

            // Make sure the entered string is actually one of the provided dropdown selections
            for (Country currCountry : _countryArray)
            {
                if (currCountry.getName().equals(country))
                {
                    _countryID = currCountry.getId();
                    found = true;
                    break;
                }
            }

            // No match found, make sure to clear text field
            if (!found)
            {
                // Typed text that is not a listed country clears both the field and the id, so the
                // required error below shows.
                _binding.autocompleteCountry.setText(null);
                _countryID = null;
            }
        }
        // An emptied field drops the country picked before, so the required error below shows.
        else _countryID = null;

        // First name required error
        errorArr.add(toggleErrorVisibility(_binding.firstNameRequiredError, firstName));

        // Last name required error
        errorArr.add(toggleErrorVisibility(_binding.lastNameRequiredError, lastName));

        // Country required error
        errorArr.add(toggleErrorVisibility(_binding.countryRequiredError,
                _countryID == null || _countryID == 0));

        // Phone, street, city and region are optional and are never checked here.
        if (!errorArr.contains(true))
        {
            // This removes leftover UI issues from any previous registration attempt
            _activity.setErrorNumber(NO_ERROR);

            // Adding all information on page 2 of the workflow to the existing details object
            _activity.setUserAccountDetails(new UserAccount(firstName,
                    lastName,
                    phone,
                    address,
                    city,
                    region,
                    String.valueOf(_countryID)), true);

            _progressMessage.tryShowProgressMessage(_context,
                    null,
                    R.string.creating);

            // Try registering the new account
            sendRegistrationRequest(_activity.getUserAccount());
        }

        // There are current errors to fix, need to re-enable the button
        else
        {
            _binding.createBtn.setClickable(true);
        }
    }

    /**
     * Only an empty string or a single space counts as missing. The input is already trimmed, so
     * whitespace alone becomes empty.
     */
    private Boolean toggleErrorVisibility(View view, String string)
    {
        Boolean visible = string.equals("") || string.equals(" ");
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        return visible;
    }

    private Boolean toggleErrorVisibility(View view, Boolean visible)
    {
        visible = (visible == null) ? false : visible;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        return visible;
    }

    private void populateCountryValues(HashMap<Integer, String> countryMap)
    {
        // Clearing out any old records
        _countryArray.clear();
        _countryNames.clear();

        // Add each record to its own relevant arrays
        for (Map.Entry<Integer, String> record : countryMap.entrySet())
        {
            _countryArray.add(new Country(record.getKey(), record.getValue()));
            _countryNames.add(record.getValue());
        }
    }

    private void populateSpinner()
    {
        // Set up the AutoCompleteTextView adapter to show the entire dropdown if the user clicks
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(_context, android.R.layout.simple_spinner_item, _countryNames);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _binding.autocompleteCountry.setAdapter(countryAdapter);

        // On focus, show the entire list regardless of what the user has typed so far
        _binding.autocompleteCountry.setOnFocusChangeListener((v, hasFocus) -> _binding.autocompleteCountry.showDropDown());

        _binding.autocompleteCountry.setOnItemClickListener((parent, view, position, id) ->
        {
            // The position indexes the full name list, so this relies on the adapter showing every
            // name unfiltered.
            final String selection = _countryNames.get(position);

            for (Country country : _countryArray)
            {
                // At this point the user properly entered a country name into the text field
                if (country.getName().equals(selection))
                {
                    _countryID = country.getId();
                    break;
                }
            }
        });
    }

    private void sendRegistrationRequest(UserAccount account)
    {
        String phone = account.getPhone();
        String street = account.getAddress();
        String city = account.getCity();
        String state = account.getStateProvinceRegion();

        // If the phone, street, city, or state is empty we just send a null object instead
        phone = (phone == null || !phone.trim().isEmpty()) ? phone : null;
        street = (street == null || !street.trim().isEmpty()) ? street : null;
        city = (city == null || !city.trim().isEmpty()) ? city : null;
        state = (state == null || !state.trim().isEmpty()) ? state : null;

        // Create a request to be sent to the registration server
        CreateUserRequest request = new CreateUserRequest(account.getUsername(),
                account.getPassword(),
                account.getEmail(),
                account.getDealershipID(),
                account.getFirstName(),
                account.getLastName(),
                phone,
                street,
                "",
                "",
                city,
                state,
                account.getCountryID());

        _subscription = new AccessServerService()
                .createUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->
                {
                    try
                    {
                        // A null error code throws here, and the catch reports it as a parse
                        // error.
                        Integer errorNumber = response.getErrorCode();

                        // There was a registration error, need to handle the error
                        if (!errorNumber.equals(NO_ERROR))
                        {
                            // Get the custom error information via its number
                            RegistrationError error = RegistrationError.getErrorFromNumber(errorNumber);

                            // Show some form of alert window to the user notifying them about some information
                            _activity.buildAndShowAlert(error.getTitle(),
                                    error.getDescription(),
                                    error.getContactSupportFlag());

                            // Error does not have a valid page number to go to,
                            // Something has gone wrong, end execution immediately, with the button
                            // usable again and the progress message hidden
                            if (error.getPageNumber() == null)
                            {
                                _binding.createBtn.setClickable(true);
                                _progressMessage.tryHideProgressMessage();
                                return;
                            }

                            // Store the error number for displaying the issue
                            _activity.setErrorNumber(error.getNumber());

                            // If the error occurred on page 2 then we should just display the error
                            if (error.getPageNumber().equals(AccountDetailsP2AddressFragment.PAGE_2))
                            {
                                displayFieldError(error.getNumber());
                            }

                            // The previous page (page #1) caused the error thus need to swap pages
                            else
                            {
                                // A new first page instance refetches its lists and shows the
                                // stored error when it resumes.
                                _activity.swapFragment(new AccountDetailsP1ContactFragment());
                            }
                        }

                        // The registration was successful
                        else
                        {
                            // Packaging the user account details for the completion fragment
                            Bundle bundle = new Bundle();
                            // The completion page receives the credentials through the fragment
                            // arguments.
                            bundle.putString("username", account.getUsername());
                            bundle.putString("password", account.getPassword());

                            // The activity will be swapped with the registration complete page
                            AccountDetailsP3CompleteFragment endSetupFragment = new AccountDetailsP3CompleteFragment();
                            endSetupFragment.setArguments(bundle);

                            _activity.swapFragment(endSetupFragment);
                        }

                        // Reached after either branch, so the button is enabled again and the
                        // progress message hidden once the handling is done.
                        _binding.createBtn.setClickable(true);
                        _progressMessage.tryHideProgressMessage();
                    }
                    catch (Throwable e)
                    {
                        _binding.createBtn.setClickable(true);

                        _progressMessage.tryHideProgressMessage();
                        _activity.buildAndShowAlert(R.string.parse_error,
                                R.string.parse_error_message,
                                true);
                    }
                }, throwable ->
                {
                    _binding.createBtn.setClickable(true);

                    _progressMessage.tryHideProgressMessage();
                    _activity.buildAndShowAlert(R.string.connection_error,
                            R.string.connection_error_message,
                            true);
                });
    }

    /**
     * Shows the name label for first and last name errors; passing "" forces that label visible.
     * Any other code gets a support alert.
     */
    private void displayFieldError(Integer errorNumber)
    {
        RegistrationError error = RegistrationError.getErrorFromNumber(errorNumber);

        switch (error)
        {
            case EMPTY_FIRST_NAME:
            case INVALID_FIRST_NAME:
                toggleErrorVisibility(_binding.firstNameRequiredError, "");
                break;

            case EMPTY_LAST_NAME:
            case INVALID_LAST_NAME:
                toggleErrorVisibility(_binding.lastNameRequiredError, "");
                break;

            default:
                _activity.buildAndShowAlert(R.string.unknown_error,
                        R.string.registration_error_contact_support,
                        true);
                break;
        }
    }
}
