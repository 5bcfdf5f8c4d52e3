/*
 * Records every MQTT message delivered to this listener as a debug log row and shows only the rows
 * whose topic passes a set of topic filters. _allLogs keeps every row received; _visibleLogs is
 * the filtered subset and is the very list the log RecyclerView adapter reads, so it is changed in
 * place and the adapter is notified afterwards. Messages arrive only between onResume and onPause,
 * while the fragment is registered with MqttManager. Each callback tags its payload with the
 * matching topic and hands it to concatJsonLog.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.api.MqttManager.MQTT_SUBSCRIPTION_TOPIC;
import com.ixlavan.globalspa.databinding.SettingsMqttDebugBinding;
import com.ixlavan.globalspa.json.FilterLive;
import com.ixlavan.globalspa.json.FirmwareLive;
import com.ixlavan.globalspa.json.Heartbeat;
import com.ixlavan.globalspa.json.NetworkInfo;
import com.ixlavan.globalspa.json.PeakSettings;
import com.ixlavan.globalspa.json.RfidLive;
import com.ixlavan.globalspa.json.SpaConfig;
import com.ixlavan.globalspa.json.SpaError;
import com.ixlavan.globalspa.json.SpaInformation;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;
import com.ixlavan.globalspa.json.SpaboyLive;
import com.ixlavan.globalspa.json.SpaboySettings;
import com.ixlavan.globalspa.renderers.DebugFilterAdapter;
import com.ixlavan.globalspa.renderers.DebugListItem;
import com.ixlavan.globalspa.renderers.DebugRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MqttDebugFragment extends Fragment implements DynamicMqttCallback {

	private SettingsMqttDebugBinding _binding;

	/**
	 * _visibleLogs is the list instance given to the log adapter, so it must be mutated rather
	 * than replaced.
	 */
	private List<DebugListItem> _allLogs = new ArrayList<>();
	private List<DebugListItem> _visibleLogs = new ArrayList<>();

	private List<MQTT_SUBSCRIPTION_TOPIC> _filters = new ArrayList<>();
	private List<MQTT_SUBSCRIPTION_TOPIC> _visibleTopics = new ArrayList<>();
	/**
	 * True only between onResume and onPause.
	 */
	private boolean _enableAutoScrolling = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		_binding = SettingsMqttDebugBinding.inflate(inflater, container, false);

		DebugRecyclerAdapter logAdapter = new DebugRecyclerAdapter(_visibleLogs);
		_binding.debugLogs.setAdapter(logAdapter);
		_binding.debugLogs.setLayoutManager(new LinearLayoutManager(getContext()));

		// Both lists are cleared before filling because fields outlive the view, and a recreated
		// view would otherwise add every topic a second time; all topics start visible.
		_filters.clear();
		_filters.addAll(Arrays.asList(MQTT_SUBSCRIPTION_TOPIC.values()));
		_visibleTopics.clear();
		_visibleTopics.addAll(_filters);

		DebugFilterAdapter filterAdapter = new DebugFilterAdapter(_filters);
		filterAdapter.setFiltersChangedListener(newFilters -> {
			// A filter change rebuilds the visible rows from the full history, so rows hidden
			// earlier reappear in arrival order when their topic is enabled again; _visibleTopics
			// then refers to the list passed in by the filter adapter.
			_visibleLogs.clear();

			_visibleTopics = newFilters;
			for (DebugListItem log : _allLogs) {
				if (_visibleTopics.contains(log.topic))
					_visibleLogs.add(log);
			}

			logAdapter.notifyDataSetChanged();
		});

		_binding.debugFilters.setAdapter(filterAdapter);
		_binding.debugFilters.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

		return _binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		MqttManager.GetInstance(getContext()).addListener(this);

		_enableAutoScrolling = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MqttManager.GetInstance(getContext()).removeListener(this);

		_enableAutoScrolling = false;
	}

	private <T> void concatJsonLog(MQTT_SUBSCRIPTION_TOPIC topic, T json) {
		DebugListItem log = new DebugListItem(topic, json);

		_allLogs.add(log);
		// A row whose topic is filtered out is still kept in _allLogs; for example, with HEARTBEAT
		// unchecked a heartbeat lands only there and appears once that filter is turned back on.
		if (_visibleTopics.contains(topic))
			_visibleLogs.add(log);

		_binding.debugLogs.getAdapter().notifyDataSetChanged();

		// Scrolling to the last visible row keeps the newest message on screen, and the size check
		// prevents scrolling to position -1 when nothing is visible.
		if (_visibleLogs.size() > 0 && _enableAutoScrolling)
			_binding.debugLogs.scrollToPosition(_visibleLogs.size() - 1);
	}

	@Override
	public void onReceivedSpaInfo(SpaInformation spaInfo) {

		// Each callback below follows this pattern with its own topic constant.
		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.SPA_INFO, spaInfo);
	}

	@Override
	public void onReceivedSpaError(SpaError spaError) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.SPA_ERROR, spaError);
	}

	@Override
	public void onReceivedSpaConfig(SpaConfig spaConfig) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.SPA_CONFIG, spaConfig);
	}

	@Override
	public void onReceivedNetworkInfo(NetworkInfo netState) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.NETWORK_INFO, netState);
	}

	@Override
	public void onReceivedHeartbeat(Heartbeat heartbeat) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.HEARTBEAT, heartbeat);
	}

	@Override
	public void onReceivedFirmwareProgress(FirmwareLive firmwareProgress) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.FIRMWARE_PROGRESS, firmwareProgress);
	}

	@Override
	public void onReceivedRfidLive(RfidLive rfidLive) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.RFID_LIVE, rfidLive);
	}

	@Override
	public void onReceivedSpaSettings(SpaSettings spaSettings) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.SPA_SETTINGS, spaSettings);
	}

	@Override
	public void onReceivedFilterLive(FilterLive filterLive) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.FILTER_LIVE, filterLive);
	}

	@Override
	public void onReceivedPeakSettings(PeakSettings peakSettings) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.PEAK_SETTINGS, peakSettings);
	}

	@Override
	public void onReceivedSpaLive(SpaLive spaLive) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.SPA_LIVE, spaLive);
	}

	@Override
	public void onReceivedSpaboyLive(SpaboyLive spaboyLive) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.SPABOY_LIVE, spaboyLive);
	}

	@Override
	public void onReceivedSpaboySettings(SpaboySettings spaboySettings) {

		this.concatJsonLog(MQTT_SUBSCRIPTION_TOPIC.SPABOY_SETTINGS, spaboySettings);
	}

	@Override
	public Context getInterfaceContext() {
		return getContext();
	}

}
