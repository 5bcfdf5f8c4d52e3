/*
 * Bottom sheet listing network services found by NSDResolver, sorted by display name; tapping one
 * hands its wrapper to the listener and closes the sheet. The list and listener are kept only in
 * fields, so newInstance and the two show overloads must supply them; the overloads differ only in
 * which FragmentManager shows the sheet, both under the same tag.
 */
package com.ixlavan.globalspa.fragments.bottom_dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.databinding.DialogServiceSelectionBinding;
import com.ixlavan.globalspa.renderers.ServiceSelectionAdapter;
import com.ixlavan.globalspa.util.NSDResolver;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.List;

public class ServiceSelectionDialog extends BottomSheetDialogFragment {

    /**
     * Callback for the service tapped in the list; called at most once per dialog, just before it
     * closes.
     */
    public interface ServiceSelectionListener {
        void onServiceSelected(NSDResolver.ServiceInfoWrapper wrapper);
    }

    private DialogServiceSelectionBinding binding;
    private Context context;
    private List<NSDResolver.ServiceInfoWrapper> services;
    private ServiceSelectionAdapter adapter;
    private ServiceSelectionListener listener;

    public static ServiceSelectionDialog newInstance(List<NSDResolver.ServiceInfoWrapper> services) {
        ServiceSelectionDialog fragment = new ServiceSelectionDialog();
        fragment.setServices(services);
        return fragment;
    }

    /**
     * Uses the owner's parent manager, so the sheet is added beside the owner rather than as its
     * child.
     */
    public static void show(Fragment owner, List<NSDResolver.ServiceInfoWrapper> services, ServiceSelectionListener listener) {
        ServiceSelectionDialog fragment = newInstance(services);
        fragment.setServiceSelectionListener(listener);
        fragment.show(owner.getParentFragmentManager(), "ServiceSelectionDialog");
    }

    public static void show(FragmentManager fragmentManager, List<NSDResolver.ServiceInfoWrapper> services, ServiceSelectionListener listener) {
        ServiceSelectionDialog fragment = newInstance(services);
        fragment.setServiceSelectionListener(listener);
        fragment.show(fragmentManager, "ServiceSelectionDialog");
    }

    public void setServices(List<NSDResolver.ServiceInfoWrapper> services) {
        // A null list is ignored so the previous list is kept; if none was ever set,
        // setupRecyclerView closes the dialog.
        if (services != null) {
            this.services = services;
        }
    }

    public void setServiceSelectionListener(ServiceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogServiceSelectionBinding.inflate(inflater, container, false);
        setupRecyclerView();

        // Cancel closes without calling the listener.
        binding.cancelServiceSelection.setOnClickListener(v -> dismiss());

        return binding.getRoot();
    }

    private void setupRecyclerView() {
        // A dialog recreated by the system has no services or listener left, so it closes.
        if (services == null) {
            dismiss();
            return;
        }
        // Sorts the caller's list in place, ignoring case; the adapter and the click handler use
        // this same sorted list, so a tapped index maps to the right service.
        Collections.sort(services, (info, other) -> info.getDisplayName(requireContext()).compareToIgnoreCase(other.getDisplayName(requireContext())));
        adapter = new ServiceSelectionAdapter(services, requireContext());
        adapter.setOnItemClickListener((index, v) -> {
            // With no listener, a tap just closes the sheet.
            if (listener != null) {
                listener.onServiceSelected(services.get(index));
            }
            dismiss();
        });

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
    }
}
