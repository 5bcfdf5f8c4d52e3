package com.ixlavan.globalspa.activities.manuals_errors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.databinding.ErrorCodeBreakdownBinding;

import java.util.Arrays;
import java.util.Locale;

/**
 * Shows the description, causes and solutions of one error code, named by a value of
 * manuals_errors_values (for example "NOFLOW"). The text comes from the string array
 * "error_code_" plus the lower-case value (res/values/error_codes.xml).
 */
public class ErrorCodeActivity extends AppCompatActivity {
    /**
     * Key of the extra that GenerateIntent writes and onCreate reads.
     */
    private static final String ERROR_CODE = "error_code";

    private ErrorCodeBreakdownBinding _binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = ErrorCodeBreakdownBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        String errorCode = getIntent().getStringExtra(ERROR_CODE);

        // The title is the list name paired by index with the value in the errors list.
        int index = Arrays.asList(getResources().getStringArray(R.array.manuals_errors_values)).indexOf(errorCode);
        // A code missing from manuals_errors_values keeps the default title, but its breakdown is
        // still looked up.
        if (index >= 0) {
            setTitle(getResources().getStringArray(R.array.manuals_errors_list_name)[index]);
        }

        // Locale.ROOT keeps the lower-casing the same in every device language, so the built
        // resource name matches the array name.
        showBreakdown(errorCode.toLowerCase(Locale.ROOT));
    }

    /**
     * The value should be one of manuals_errors_values, because it picks both the title and the
     * string array.
     */
    public static Intent GenerateIntent(Context context, String value) {
        Intent intent = new Intent(context, ErrorCodeActivity.class);

        intent.putExtra(ERROR_CODE, value);
        return intent;
    }

    /**
     * Item 0 of the array is the description, then come cause and solution pairs, one pair per
     * row. Rows beyond the data are hidden, and so is the divider below the last shown row.
     */
    private void showBreakdown(String name) {
        // Each value needs a matching error_code_ array. getIdentifier returns 0 for an unknown
        // name, and getStringArray throws for 0.
        String[] data = getResources().getStringArray(
                getResources().getIdentifier("error_code_" + name, "array", getPackageName()));

        TextView[] causes = {_binding.cause1, _binding.cause2, _binding.cause3, _binding.cause4, _binding.cause5};
        TextView[] solutions = {_binding.solution1, _binding.solution2, _binding.solution3, _binding.solution4, _binding.solution5};
        ImageView[] dividers = {_binding.errorDiv1, _binding.errorDiv2, _binding.errorDiv3, _binding.errorDiv4};

        _binding.errorDescription.setText(data[0]);

        // Seven items give (7 - 1) / 2 = 3 rows. An unpaired trailing item is ignored.
        int rows = (data.length - 1) / 2;
        // There are only five rows, so any pairs past the fifth are not shown.
        for (int i = 0; i < causes.length; i++) {
            if (i < rows) {
                causes[i].setText(getString(R.string.error_code_cause_format, data[1 + 2 * i]));
                solutions[i].setText(getString(R.string.error_code_solution_format, data[2 + 2 * i]));
            } else {
                causes[i].setVisibility(View.GONE);
                solutions[i].setVisibility(View.GONE);
            }
            // Divider i separates row i from row i + 1.
            if (i < dividers.length && i + 1 >= rows) {
                dividers[i].setVisibility(View.GONE);
            }
        }
    }
}
