/*
 * Hosts the connected spa screen: a three-page pager with tap-to-select indicators, header buttons
 * for settings, manuals, help and the website, a connecting overlay, and a banner for the spa's
 * current visible error. Spa data arrives through the MqttManager listener, added in onResume and
 * removed in onPause. Connection changes arrive through the static ConnectionState listener.
 * onChanges derives the overlay from ConnectionState's connection, spa and page fields, and the
 * first live data calls setLoaded. When a spa GUID is passed, onCreate also sets up push and
 * fetches a dealer promotion on an IO thread, and onDestroy disposes that request.
 */
package com.ixlavan.globalspa.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.manuals_errors.ErrorCodeActivity;
import com.ixlavan.globalspa.activities.settings.SettingsActivity;
import com.ixlavan.globalspa.api.ConnectionState;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.api.oauth.AccessServerService;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.MainBinding;
import com.ixlavan.globalspa.fragments.ButtonControlsFragment;
import com.ixlavan.globalspa.fragments.SpaBoyFragment;
import com.ixlavan.globalspa.fragments.coldtub_sessions.ColdtubWeeklySnapshotFragment;
import com.ixlavan.globalspa.json.ErrorCodes;
import com.ixlavan.globalspa.json.SpaError;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.util.DateFormatter;
import com.ixlavan.globalspa.util.ManualsVersionSelector;
import com.ixlavan.globalspa.util.PushManager;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.UUID;

/**
 * Main screen once connected: the controls, SpaBoy and cold tub pages, the header buttons, the
 * connecting overlay until the spa's data arrives, and a banner for the spa's most important error.
 */
public class SpaActivity extends AppCompatActivity implements DynamicMqttCallback, ConnectionState.ConnectionListener {
    /**
     * Intent extra key under which GenerateIntent stores the spa GUID and onCreate reads it back.
     */
    private static final String SPA_GUID = "spa_guid";
    /**
     * Request code passed with the notification permission request in onCreate.
     */
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 300;

    private MainBinding _binding;
    private MqttManager _mqtt;
    /**
     * The error whose banner the user closed. onReceivedSpaError keeps the banner hidden while
     * that same error stays the visible one, and shows it again for any other error.
     */
    private ErrorCodes _dismissedError;
    private Disposable _promoSubscription;

    /**
     * A null spa GUID opens the screen for a direct connection or a user without a spa.
     */
    public static Intent GenerateIntent(Context context, String spaGuid) {
        // Built on the application context, so the intent holds no reference to the calling
        // activity.
        Intent intent = new Intent(context.getApplicationContext(), SpaActivity.class);
        intent.putExtra(SPA_GUID, spaGuid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = MainBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());
        WindowInsetsHelper.setupEdgeToEdge(this);
        DateFormatter.initialize(this);

        _mqtt = MqttManager.GetInstance(this);
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);
        prefs.setInstallationID(UUID.randomUUID().toString(), false);

        // Page positions 0, 1 and 2 are the controls, SpaBoy and cold tub pages, in
        // PagesAdapter.createFragment as well as in the indicators below.
        _binding.pager.setAdapter(new PagesAdapter(this));
        _binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        _binding.controlsIndicator.setOnClickListener(v -> _binding.pager.setCurrentItem(0));
        _binding.spaboyIndicator.setOnClickListener(v -> _binding.pager.setCurrentItem(1));
        _binding.coldtubIndicator.setOnClickListener(v -> _binding.pager.setCurrentItem(2));

        _binding.settings.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        _binding.manuals.setOnClickListener(v -> new ManualsVersionSelector(this).show(_mqtt.getSpaInfo()));
        _binding.help.setOnClickListener(v -> _binding.helpLayout.setVisibility(View.VISIBLE));
        _binding.helpLayout.setOnClickListener(v -> _binding.helpLayout.setVisibility(View.GONE));
        _binding.logo.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.WEBSITE_URL))));
        _binding.infoBanner.closeButton.setOnClickListener(v -> {
            // Remembers which error was showing when the banner was closed, so later updates
            // carrying the same error keep it hidden. With no error data it stores null.
            _dismissedError = _mqtt.getSpaError() == null ? null : _mqtt.getSpaError().getVisibleError();
            _binding.infoBanner.getRoot().setVisibility(View.GONE);
        });
        _binding.infoBanner.bannerProgress.setVisibility(View.GONE);

        PushManager.registerNotificationChannels(this);
        String spaGuid = getIntent().getStringExtra(SPA_GUID);
        // Push setup and the dealer promotion need a spa, so a direct connection or a user without
        // a spa skips both.
        if (spaGuid != null) {
            PushManager.firstLoad(this, spaGuid);
            showDealerPromo(prefs);
        }
        // The flag is stored before asking, so the prompt appears at most once while that flag
        // stays saved, whatever the user answers. Android versions before 13 need no runtime
        // permission for notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !prefs.getNotificationPermissionsHandled()) {
            prefs.setNotificationPermissionsHandled(true);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static listener slot now points at this screen, so connection state changes reach
        // it.
        ConnectionState._connectionListener = this;
        _mqtt.addListener(this);
        // Updates the overlay at once, since state changes made while paused were not delivered
        // here.
        onChanges();
    }

    @Override
    protected void onPause() {
        // Stops spa data callbacks while the screen is not in the foreground; onResume adds the
        // listener again.
        _mqtt.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing the request keeps a late promo response from starting an activity after this
        // one is gone. The field is null when no spa GUID was given.
        if (_promoSubscription != null) _promoSubscription.dispose();
        super.onDestroy();
    }

    /**
     * Opens the spa dealer's promotion once: a promotion whose id was shown before is skipped.
     */
    private void showDealerPromo(SharedPreferencesManager prefs) {
        _promoSubscription = new AccessServerService()
                .getDealerPromo(prefs.getDealerID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(promo -> {
                    // Compares against the last promo id saved and saves the new id before
                    // opening, so each promotion opens once. A failed request is only logged.
                    if (promo.Id != prefs.getDealerPromoLastId()) {
                        prefs.setDealerPromoLastId(promo.Id);
                        startActivity(DealerPromoActivity.GenerateIntent(this, promo));
                    }
                }, error -> Log.d("SpaActivity", "No dealer promotion: " + error.getMessage()));
    }

    private void showIndicator(int position) {
        // The order matches the page positions. The selected page's indicator is drawn opaque and
        // the other two at 30% alpha.
        View[] indicators = {_binding.controlsIndicator, _binding.spaboyIndicator, _binding.coldtubIndicator};
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setAlpha(i == position ? 1f : 0.3f);
        }
    }

    @Override
    public Context getInterfaceContext() {
        return this;
    }

    /**
     * The first live values mean the page has its data, so the connecting overlay can go.
     */
    @Override
    public void onReceivedSpaLive(SpaLive live) {
        // Only the first non-null update while the page is not yet LOADED gets through; later
        // updates pass by. It also records that MQTT data has arrived.
        if (live != null && ConnectionState._pageState != ConnectionState.PageState.LOADED) {
            SharedPreferencesManager.getInstance(this).setMqttDataReceived(true);
            setLoaded();
        }
    }

    @Override
    public void onReceivedSpaError(SpaError error) {
        ErrorCodes visible = error == null ? null : error.getVisibleError();
        // A null error object, no visible error, or the same error the user dismissed all hide the
        // banner.
        if (visible == null || visible == _dismissedError) {
            _binding.infoBanner.getRoot().setVisibility(View.GONE);
            return;
        }
        // manuals_errors_values and manuals_errors_list_name are read as parallel arrays. If the
        // enum name sits at index 2 of the first, the text is entry 2 of the second. A name that
        // is not found gives -1, and the raw enum name is shown instead.
        int index = Arrays.asList(getResources().getStringArray(R.array.manuals_errors_values)).indexOf(visible.name());
        _binding.infoBanner.bannerText.setText(index >= 0 ? getResources().getStringArray(R.array.manuals_errors_list_name)[index] : visible.name());
        // Tapping opens that error's page, keyed by its enum name.
        _binding.infoBanner.clickableBanner.setOnClickListener(v -> startActivity(ErrorCodeActivity.GenerateIntent(this, visible.name())));
        _binding.infoBanner.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Shows the connecting overlay until the page has data and while the broker or the spa is
     * unreachable.
     */
    @Override
    public void onChanges() {
        boolean connected = ConnectionState._connectionStatus == ConnectionState.ConnectionStatus.CONNECTED;
        boolean online = ConnectionState._spaStatus == ConnectionState.SpaStatus.ONLINE;
        boolean loaded = ConnectionState._pageState == ConnectionState.PageState.LOADED;
        // The overlay hides only when all three hold. Connected and loaded with the spa not online
        // keeps the overlay, hides the spinner and shows the offline text. Not connected shows the
        // spinner with the connecting text.
        _binding.connectingLayout.setVisibility(loaded && connected && online ? View.GONE : View.VISIBLE);
        _binding.connectingProgress.setVisibility(connected && !online && loaded ? View.GONE : View.VISIBLE);
        _binding.connectingText.setText(connected && !online && loaded ? R.string.spa_offline : R.string.connecting);
    }

    /**
     * Static, so it keeps only the MqttManager and no reference to the activity itself.
     */
    private static class PagesAdapter extends FragmentStateAdapter {
        private final MqttManager _mqtt;

        PagesAdapter(SpaActivity activity) {
            super(activity);
            _mqtt = activity._mqtt;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    // Each fragment is built from the values MqttManager holds at the moment the
                    // page is created.
                    return ButtonControlsFragment.NewInstance(_mqtt.getSpaConfig(), _mqtt.getSpaLive(), _mqtt.getSpaSettings());
                case 1:
                    return SpaBoyFragment.NewInstance(_mqtt.getSpaboySettings(), _mqtt.getSpaboyLive(), _mqtt.getSpaInfo());
                default:
                    // Position 2, the last of the three pages.
                    return new ColdtubWeeklySnapshotFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the three indicators in showIndicator and the positions handled
            // in createFragment.
            return 3;
        }
    }
}
