/*
 * Shows two lists in a double-recycler layout: reference and error-code entries in the second
 * recycler, and manuals in the first when the launching intent carries a non-zero "version". Each
 * item pairs a display name with a value from two string arrays matched by index. Tapping an item
 * turns the value into an intent for the disclaimer screen, the error code screen, the PDF viewer
 * at a page, or a browser URL. The tapped adapter gets toggleClickOff before selectItem, and
 * selectItem calls toggleClickOn on both adapters.
 */
package com.ixlavan.globalspa.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.PdfActivity;
import com.ixlavan.globalspa.activities.manuals_errors.DisclaimerActivity;
import com.ixlavan.globalspa.activities.manuals_errors.ErrorCodeActivity;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.DoubleRecyclerViewBinding;
import com.ixlavan.globalspa.renderers.DoubleRecyclerAdapter;
import com.ixlavan.globalspa.renderers.NameArrowListItem;
import com.ixlavan.globalspa.util.AnalyticsManager;
import com.ixlavan.globalspa.util.ManualsVersionSelector;
import com.ixlavan.globalspa.util.ValidateURL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManualsAndErrorsFragment extends Fragment {

    private DoubleRecyclerViewBinding _binding;

    private final List<NameArrowListItem> _errorsList = new ArrayList<>();
    private final List<NameArrowListItem> _manualsList = new ArrayList<>();

    private DoubleRecyclerAdapter _errorsAdapter;
    private DoubleRecyclerAdapter _manualsAdapter;

    /**
     * Zero means no manuals list is built; any other value is compared against model years in
     * setManualsValues.
     */
    private int _manualVersion = 0;
    private boolean isErrors = true;

    // region Android Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _manualVersion = requireActivity().getIntent().getExtras().getInt("version");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = DoubleRecyclerViewBinding.inflate(inflater, container, false);

        String[] errorsList = getResources().getStringArray(R.array.manuals_errors_list_name);
        String[] errorValues = getResources().getStringArray(R.array.manuals_errors_values);
        _binding.firstHeader.setText(R.string.manuals_reference);
        _binding.secondHeader.setText(R.string.error_codes);

        // Name and value arrays are paired by index, so both resource arrays must have the same
        // length and order, otherwise the values array throws or items get mismatched values.
        // A recreated view fills the lists again, so they start empty.
        _errorsList.clear();
        for(int i = 0; i < errorsList.length; i++)
            _errorsList.add(new NameArrowListItem(errorsList[i], errorValues[i]));

        // The errors adapter is always created here, before any manuals adapter, so selectItem can
        // use it without a null check.
        setRecyclerView(_errorsList, true);

        // With version 0 the first recycler stays without an adapter, and _manualsAdapter stays
        // null.
        if (_manualVersion != 0) setManualsValues();

        return _binding.getRoot();
    }
    //endregion

    private void setManualsValues() {
        String[] manualsList = null;
        String[] manualValues = null;

        // Either of the two COLDFIRE model years selects the legacy arrays; any other non-zero
        // version uses the new ones.
        if(_manualVersion == ManualsVersionSelector.ManualVersion.COLDFIRE_COLDTUB.getModelYear() || _manualVersion == ManualsVersionSelector.ManualVersion.COLDFIRE_ARCTICSPA.getModelYear()) {
            //use legacy links
            manualsList = getResources().getStringArray(R.array.manuals_list_legacy_name);
            manualValues = getResources().getStringArray(R.array.manuals_legacy_values);
        } else {
            //use new gen links
            manualsList = getResources().getStringArray(R.array.manuals_list_new_name);
            manualValues = getResources().getStringArray(R.array.manuals_new_values);
        }

        _manualsList.clear();
        // The same index pairing applies: manuals_legacy_values or manuals_new_values must have at
        // least as many entries as the matching name array.
        for(int i = 0; i < manualsList.length; i++)
            _manualsList.add(new NameArrowListItem(manualsList[i], manualValues[i]));

        isErrors = false;
        setRecyclerView(_manualsList, isErrors);
    }

    private void setRecyclerView(List<NameArrowListItem> listItems, boolean forErrors) {
        DoubleRecyclerAdapter listAdapter = new DoubleRecyclerAdapter(listItems);
        listAdapter.setOnItemClickListener((position, v) -> {
            listAdapter.toggleClickOff();
            selectItem(listItems, position);
        });
        // Errors go to the second recycler and manuals to the first, matching the headers set in
        // onCreateView.
        RecyclerView recyclerView = forErrors ? _binding.secondRecycler : _binding.firstRecycler;
        if (forErrors) {
            _errorsAdapter = listAdapter;
        } else {
            _manualsAdapter = listAdapter;
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each call builds a new adapter and adds one more divider decoration to the chosen
        // recycler.
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
    }

    //region Select Item
    public void selectItem(List<NameArrowListItem> listItems, int position) {
        _errorsAdapter.toggleClickOn();
        // The manuals adapter is null when no version was given, so it is checked before use.
        if (_manualsAdapter != null) _manualsAdapter.toggleClickOn();
        String value = listItems.get(position)._value;
        String[] values = getResources().getStringArray(R.array.manuals_errors_values);
        if (value == null) return;

        Intent openIntent;
        // Values found in the errors value array are split three ways: the literal "Disclaimer",
        // an https link, or otherwise an error code. Anything else is treated as a PDF or a URL.
        if (Arrays.asList(values).contains(value)) {
            if (value.equals("Disclaimer")) {
                openIntent = new Intent(getContext(), DisclaimerActivity.class);
            } else if (value.startsWith("https://")) {
                openIntent = getUrlIntent(value);
            } else {
                openIntent = ErrorCodeActivity.GenerateIntent(requireContext(), value);
            }
        } else if (value.contains(".pdf")) {
            int pageNumber = 0;
            // Page number follows the "#page=" anchor of the pdf link
            if (value.contains(".pdf#page=")) {
                // Example: "manual.pdf#page=12" splits into "manual" and "12", so page 12 opens; a
                // non-numeric suffix falls back to page 0.
                String valueString = value.split(".pdf#page=")[1];
                try {
                    pageNumber = Integer.parseInt(valueString);
                } catch (NumberFormatException e) {
                    pageNumber = 0;
                }
            }
            openIntent = PdfActivity.GenerateIntent(requireContext(), value, pageNumber);
        } else {
            openIntent = getUrlIntent(value);
        }
        startActivity(openIntent);
    }
    //endregion

    private Intent getUrlIntent(String url) {
        try {
            // If validation throws, the failure is tracked with the saved spa GUID and the url is
            // opened as it was given.
            url = ValidateURL.validateURL(requireContext(), url);
        } catch (Exception ex){
            String spaGuid = SharedPreferencesManager.getInstance(getContext()).getSpaGUID();
            AnalyticsManager.TrackException(getContext(), "ManualsURLFailed","Parse Exception: ", ex, spaGuid);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
