/*
 * Checks that after a sign-in the app shows the dealer promotion screen for the first seeded
 * promotion, with that promotion's button label and its loaded image. Tapping the link must open
 * the promotion's URL and finish the screen.
 */
package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Hosts;
import standin.HostsRunner;
import standin.Seed;

@RunWith(HostsRunner.class)
public class DealerPromoJobTest {
    @Before
    public void signedOutWithExactAlarmsAllowed() {
        // Reuses LoginJobTest's reset, which clears any stored login and allows exact alarms.
        LoginJobTest.signedOut();
        // The system creates the manifest's content providers at launch; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void unseenPromotionShowsItsImageAndOpensItsLink() {
        // The expected label and URL come from the first promotion in the hosts' seed data.
        Seed.Promotion expected = Hosts.start().seed.promotions.get(0);
        LoginJobTest.logIn("alex", "Spa-pass1");
        // The spa screen starts first; the promotion screen is then awaited as a later started
        // activity.
        Wait.started(SpaActivity.class);

        DealerPromoActivity promo = Wait.started(DealerPromoActivity.class);
        Button link = promo.findViewById(R.id.promoLinkButton);
        ImageView image = promo.findViewById(R.id.promoImage);
        assertEquals(expected.ButtonLabel, link.getText().toString());
        // The image loads asynchronously through Picasso, so the test waits until a bitmap
        // drawable is set instead of checking at once.
        Wait.until("the promotion image", () -> image.getDrawable() instanceof BitmapDrawable);

        link.performClick();
        // The next started activity is the one the link opened, and its data string is the URL.
        assertEquals(expected.PromoUrl, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(promo.isFinishing());
    }
}
