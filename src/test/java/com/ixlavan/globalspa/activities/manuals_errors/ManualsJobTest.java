/*
 * Checks the manuals and error code screens, reached from the login screen and from the spa
 * screen. An error code opens its text breakdown, a manual link opens the PDF viewer at its page,
 * and a manual that cannot be fetched shows a dialog with the download error. Rows are found by
 * their value in a string array resource, so the tests follow the resources rather than fixed
 * positions.
 */
package com.ixlavan.globalspa.activities.manuals_errors;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.activities.LoginJobTest;
import com.ixlavan.globalspa.activities.PdfActivity;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.api.MqttManager;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class ManualsJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedOutWithExactAlarmsAllowed() {
        LoginJobTest.signedOut();
    }

    /** Taps the row whose value is this one, once the list shows it. */
    private static void tap(RecyclerView list, int values, String value) {
        // The value's index in the resource array is used as the adapter position, so the list
        // must show its rows in the same order as the array.
        int row = Arrays.asList(list.getResources().getStringArray(values)).indexOf(value);
        // A RecyclerView binds holders only for rows it has laid out, so the list is scrolled to
        // the row first.
        list.scrollToPosition(row);
        // The holder stays null until the list has laid out the scrolled-to row.
        Wait.until("the row " + value, () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void errorCodeOpensItsBreakdown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.splash_manual).performClick();
        // Picking a model in the dialog the manual button opens leads to the manuals screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.model_legacy).performClick();

        ManualsAndErrorsActivity manuals = Wait.started(ManualsAndErrorsActivity.class);
        tap(manuals.findViewById(R.id.second_recycler), R.array.manuals_errors_values, "NOFLOW");

        ErrorCodeActivity error = Wait.started(ErrorCodeActivity.class);
        // The description is expected from index 0 of the breakdown array and the first solution
        // from index 2, put into the solution format string.
        String[] breakdown = context.getResources().getStringArray(R.array.error_code_noflow);
        assertEquals(breakdown[0], ((TextView) error.findViewById(R.id.error_description)).getText().toString());
        assertEquals(context.getString(R.string.error_code_solution_format, breakdown[2]),
                ((TextView) error.findViewById(R.id.solution_1)).getText().toString());
    }

    @Test
    public void spaManualOpensAtItsPage() {
        LoginJobTest.logIn("alex", "Spa-pass1");
        SpaActivity spa = Wait.started(SpaActivity.class);
        // The spa information comes in over MQTT; it must be there before the manuals button is
        // tapped.
        Wait.until("the spa information", () -> MqttManager.GetInstance(context).getSpaInfo() != null);
        spa.findViewById(R.id.manuals).performClick();

        ManualsAndErrorsActivity manuals = Wait.started(ManualsAndErrorsActivity.class);
        // The value carries a page fragment, "#page=3"; PDFView counts pages from zero, so the
        // viewer is expected at page 2 of a four-page document.
        tap(manuals.findViewById(R.id.first_recycler), R.array.manuals_new_values, "/manuals/owners-manual.pdf#page=3");

        PDFView pdf = Wait.started(PdfActivity.class).findViewById(R.id.pdfView);
        Wait.until("the manual shown", () -> pdf.getPageCount() > 0);
        assertEquals(4, pdf.getPageCount());
        assertEquals(2, pdf.getCurrentPage());
    }

    @Test
    public void missingManualShowsTheDownloadError() {
        // The manual path does not exist, so the download is expected to fail.
        Robolectric.buildActivity(PdfActivity.class, PdfActivity.GenerateIntent(context, "/manuals/missing.pdf", 1)).setup();

        String error = context.getString(R.string.pdf_download_error);
        // While the download runs there may be no dialog yet, or one without a shown message, so
        // each step is checked before the text is compared.
        Wait.until("the download error", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && message.isShown() && error.equals(message.getText().toString());
        });
    }
}
