package com.ixlavan.globalspa.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void bindingInflatesItsLayoutWithEveryBoundView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        DialogInformationBinding binding = DialogInformationBinding.inflate(inflater);

        assertEquals(binding.getRoot(), binding.infoTitle.getRootView());
        assertEquals("Cancel", binding.btnCancel.getText().toString());
    }
}
