/*
 * Finds DNS-SD services of one type on the local network through Android's NsdManager. It resolves
 * each service it finds and keeps a list of those whose TXT record carries a "device_ip"
 * attribute, removing entries again by name when the system reports them lost. Callers normally
 * share one instance from getInstance, start a search with discoverServices, read copies of the
 * list with getDiscoveredServices, and may end the search early with stopDiscovery. A main-thread
 * Handler stops a search that is still running after the timeout, and the isDiscovering flag keeps
 * a second search from starting over the first.
 */
package com.ixlavan.globalspa.util;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlavan.globalspa.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NSDResolver
{
	private static final String TAG = "NSDResolver";
	private static final int DEFAULT_DISCOVERY_TIMEOUT_MS = 10_000;

	private NsdManager nsdManager;
	/**
	 * Set as soon as a search is requested, and cleared by stopDiscovery, by the stop callback or
	 * by either failure callback; discoverServices does nothing while it is true.
	 */
	private boolean isDiscovering = false;
	private NsdManager.DiscoveryListener discoveryListener;
	// Changed by the system's NSD threads and read by the screens, so it is a concurrent list.
	private final List<ServiceInfoWrapper> discoveredServices = new CopyOnWriteArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Only getInstance fills this field; the public constructor can still create separate
	 * instances that share nothing with it.
	 */
	private static NSDResolver instance;
	
	public NSDResolver(@NonNull final Context context)
	{
		this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
	}

	@NonNull
	public static synchronized NSDResolver getInstance(@NonNull final Context context)
	{
		// The method is synchronized, so callers on two threads get the same object; only the
		// first caller's context is used, and later contexts are ignored.
		if (instance == null)
			instance = new NSDResolver(context.getApplicationContext());
		
		return instance;
	}
	
	public void discoverServices(@NonNull final String serviceType)
	{
		if (isDiscovering)
			return;
		
		// Each new search starts from an empty list, so a service seen in an earlier search shows
		// up again only if it is found again.
		discoveredServices.clear();
		
		discoveryListener = new NsdManager.DiscoveryListener()
		{
			@Override
			public void onDiscoveryStarted(@NonNull final String regType)
			{
				isDiscovering = true;
			}

			@Override
			public void onServiceFound(@NonNull final NsdServiceInfo serviceInfo)
			{
				// Every found service gets its own resolve request, and an entry is added only
				// from the resolved result; a failed resolve is just logged.
				nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener()
				{
					@Override
					public void onResolveFailed(@NonNull final NsdServiceInfo serviceInfo, final int errorCode)
					{
						Log.e(TAG, "Resolve failed for service: " + serviceInfo.getServiceName() + " with error code: " + errorCode);
					}

					@Override
					public void onServiceResolved(@NonNull final NsdServiceInfo serviceInfo)
					{
						Map<String, byte[]> attributes = serviceInfo.getAttributes();
						// The TXT values are raw bytes decoded as UTF-8; a missing "device_ip" key
						// leaves ipAddress null, and the service is then skipped rather than added
						// with no host.
						String ipAddress = attributes.containsKey("device_ip") ? new String(attributes.get("device_ip"), StandardCharsets.UTF_8) : null;
						String spaGuid = null;
						
						if (attributes.containsKey("spa_guid"))
							spaGuid = new String(attributes.get("spa_guid"), StandardCharsets.UTF_8);
						
						if (ipAddress != null)
						{
							ServiceInfoWrapper wrapper = new ServiceInfoWrapper(serviceInfo.getServiceName(), ipAddress, serviceInfo.getPort(), spaGuid);
							
							// contains relies on ServiceInfoWrapper.equals, which compares name,
							// host and port; a repeat report with a different spa_guid is not
							// added, but the same name with a new host or port adds a second
							// entry.
							if (!discoveredServices.contains(wrapper))
								discoveredServices.add(wrapper);
						}
						else
							Log.e(TAG, "No valid IP found in TXT record for service: " + serviceInfo.getServiceName());
					}
				});
			}

			@Override
			public void onServiceLost(@NonNull final NsdServiceInfo serviceInfo)
			{
				Log.e(TAG, "Service lost: " + serviceInfo.getServiceName());
				// Matching is by service name only, so every entry with that name is removed,
				// whatever its host or port.
				discoveredServices.removeIf(wrapper -> wrapper.getServiceName().equals(serviceInfo.getServiceName()));
			}

			@Override
			public void onDiscoveryStopped(@NonNull final String serviceType)
			{
				isDiscovering = false;
			}

			@Override
			public void onStartDiscoveryFailed(@NonNull final String serviceType, final int errorCode)
			{
				isDiscovering = false;
				Log.e(TAG, "Start discovery failed for type: " + serviceType + " with error code: " + errorCode);
			}

			@Override
			public void onStopDiscoveryFailed(@NonNull final String serviceType, final int errorCode)
			{
				isDiscovering = false;
				Log.e(TAG, "Stop discovery failed for type: " + serviceType + " with error code: " + errorCode);
			}
		};
		
		// The flag is set at once, so a second call before the system confirms the start is ignored.
		isDiscovering = true;
		nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
		// Discovery stops by itself after ten seconds if it is still running; a timeout left from
		// an earlier discovery is dropped first.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(() -> {
			if (isDiscovering)
				stopDiscovery();
		}, DEFAULT_DISCOVERY_TIMEOUT_MS);
	}
	
	public void stopDiscovery()
	{
		// The flag is cleared here at once instead of waiting for onDiscoveryStopped, so the
		// pending timeout sees it false and does not call stop a second time.
		if (isDiscovering && discoveryListener != null)
		{
			nsdManager.stopServiceDiscovery(discoveryListener);
			isDiscovering = false;
		}
	}

	public List<ServiceInfoWrapper> getDiscoveredServices()
	{
		// Returns a snapshot copy, so callers can iterate or change it without touching the live
		// list.
		return new ArrayList<>(discoveredServices);
	}

	/**
	 * Holds one resolved service: its name, the host taken from the TXT record rather than the
	 * resolved address, the port, and an optional spa GUID.
	 */
	public static class ServiceInfoWrapper
	{
		private String serviceName;
		private String host;
		private int port;
		private String spaGuid;

		public ServiceInfoWrapper(@NonNull final String serviceName, @NonNull final String host, final int port, @Nullable final String spaGuid)
		{
			this.serviceName = serviceName;
			this.host = host;
			this.port = port;
			this.spaGuid = spaGuid;
		}

		public String getServiceName()
		{
			return serviceName;
		}

		public String getHost()
		{
			return host;
		}

		public int getPort()
		{
			return port;
		}

		@Nullable
		public String getSpaGuid()
		{
			return spaGuid;
		}

		@NonNull
		public String getDisplayName(@NonNull final Context context)
		{
			// A host of four dot-separated parts ending in "7" gives the prefix plus "007"; a
			// non-numeric last part is appended as it is. Otherwise, a GUID of at least five
			// characters gives the prefix plus its first five, and the service name is the last
			// fallback.
			if (host != null && !host.isEmpty())
			{
				String[] parts = host.split("\\.");
				
				if (parts.length == 4)
				{
					try
					{
						int lastOctet = Integer.parseInt(parts[3]);
						return context.getString(R.string.dc_prefix) + String.format("%03d", lastOctet);
					}
					catch (NumberFormatException e)
					{
						return context.getString(R.string.dc_prefix) + parts[3];
					}
				}
			}
			
			if (spaGuid != null && spaGuid.length() >= 5)
			{
				return context.getString(R.string.dc_prefix) + spaGuid.substring(0, 5);
			}
			
			return serviceName;
		}

		@Override
		public boolean equals(@Nullable final Object obj)
		{
			if (this == obj)
				return true;
			
			if (!(obj instanceof ServiceInfoWrapper))
				return false;
			
			ServiceInfoWrapper other = (ServiceInfoWrapper) obj;
			
			// spaGuid is left out of equality, so two entries differing only in GUID count as the
			// same service.
			return serviceName.equals(other.serviceName) && host.equals(other.host) && port == other.port;
		}

		@Override
		public int hashCode()
		{
			// Adds the hashes of the same three fields that equals compares, so equal wrappers
			// always get equal hash codes.
			return serviceName.hashCode() + host.hashCode() + port;
		}
	}
}
