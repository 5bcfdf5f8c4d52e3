/*
 * Receives Firebase Cloud Messaging events and offers static helpers for the app's push
 * notifications. registerDevice fetches the FCM token and registers it with the access server for
 * one or more spas; getNotifications and setNotifications read or change the server-side
 * notification choices and copy the result into NotificationsFragment.notify.
 * registerNotificationChannels creates one Android channel per ChannelData value. Incoming
 * messages and locally finished sessions are shown through NotificationCompat builders that use
 * those channel ids. State is shared through static fields: the cached token and the latest
 * subscription of each request, which onDestroy disposes.
 */
package com.ixlavan.globalspa.util;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.coldtub_sessions.SessionHistoryActivity;
import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.api.oauth.AccessServerService;
import com.ixlavan.globalspa.api.oauth.Notification;
import com.ixlavan.globalspa.components.RegistrationDevice;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.fragments.settings.NotificationsFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager extends FirebaseMessagingService
{
	/**
	 * Filled by onNewToken and by the token fetches in registerDevice and getNotifications;
	 * setNotifications sends whatever value is here at the time, which is null if none of those
	 * has run yet.
	 */
	private static String _token;
	/**
	 * Each of these three fields holds only the latest subscription of its request, so onDestroy
	 * can dispose the ones that are still running.
	 */
	private static Disposable _getNotificationSubscription;
	private static Disposable _setNotificationSubscription;
	private static Disposable _registerSubscription;
	
	@Override
	public void onNewToken(@NonNull final String token)
	{
		_token = token;
	}
	
	@Override
	public void onDestroy()
	{
		if (_getNotificationSubscription != null && !_getNotificationSubscription.isDisposed())
			_getNotificationSubscription.dispose();
		
		if (_setNotificationSubscription != null && !_setNotificationSubscription.isDisposed())
			_setNotificationSubscription.dispose();
		
		if (_registerSubscription != null && !_registerSubscription.isDisposed())
			_registerSubscription.dispose();
		
		super.onDestroy();
	}
	
	/**
	 * Registration always runs; the notification list is fetched here only below Android 8.0 (API
	 * 26).
	 */
	public static void firstLoad(@NonNull final Context context, @NonNull final String spaGuid)
	{
		registerDevice(context, spaGuid);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			getNotifications(context);
	}
	
	public static void registerDevice(@NonNull final Context context, @NonNull final ArrayList<AuthenticationSpa> spas)
	{
		// A fresh token is requested on every call instead of reusing _token, and the server
		// request is sent only once that task succeeds.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
		{
			@Override
			public void onComplete(@NonNull final Task<String> task)
			{
				if (!task.isSuccessful())
				{
					Log.w(getClass().getSimpleName(), "Fetching FCM registration token failed", task.getException());
					return;
				}
				
				// Get new FCM registration token
				_token = task.getResult();
				
				_registerSubscription = new AccessServerService()
						.register(new RegistrationDevice(_token, spas))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(registrationResponse ->
						           {
							           // An empty string from the response counts as a failure and
							           // is only logged; any other response marks the device
							           // registered and clears the default-notified flag so the
							           // defaults can be sent again.
							           if ("".equals(registrationResponse.toString()))
								           Log.e(getClass().getSimpleName(), "ERROR: FAILED TO REGISTER DEVICE: " + registrationResponse.toString());
							           else
							           {
								           final SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(context);
								           sharedPreferencesManager.setRegistered(true);
								           sharedPreferencesManager.setDefaultNotified(false);
							           }
						           },
						           throwable -> Log.e(getClass().getSimpleName(), "ERROR: FAILED TO REGISTER DEVICE"));
			}
		});
	}
	
	/**
	 * A null GUID is logged and skipped; a string that is not UUID-shaped makes UUID.fromString
	 * throw IllegalArgumentException.
	 */
	public static void registerDevice(@NonNull final Context context, @Nullable final String spaGUID)
	{
		if (spaGUID == null)
		{
			Log.e(PushManager.class.getSimpleName(), "Cannot register device with null UUID");
			return;
		}
		
		// Wraps the single spa in a one-element list so the list overload does the token fetch and
		// the server call.
		registerDevice(context, new ArrayList<AuthenticationSpa>()
				       {{
					       add(new AuthenticationSpa(UUID.fromString(spaGUID)));
				       }});
	}
	
	public static void registerNotificationChannels(@NonNull final Context context)
	{
		// Channels exist only from Android 8.0 on. Each ChannelData value becomes a channel whose
		// id is its enum name and whose visible name is its description; ColdtubSessions is made
		// low importance, with no lights, vibration or sound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			
			for (ChannelData channelData : ChannelData.values())
			{
				NotificationChannel channel = new NotificationChannel(channelData.name(), channelData._description, NotificationManager.IMPORTANCE_DEFAULT);
				
				if (channelData == ChannelData.ColdtubSessions)
				{
					channel.setImportance(NotificationManager.IMPORTANCE_LOW);
					channel.enableLights(false);
					channel.enableVibration(false);
					channel.setSound(null, null);
				}
				
				notificationManager.createNotificationChannel(channel);
			}
		}
	}
	
	public static void setNotifications(@NonNull final Context context, final List<Integer> list)
	{
		// Unboxes the Integer list into the int array that Notification takes; a null element
		// would throw NullPointerException here.
		int[] array = new int[list.size()];
		
		for (int index = 0; index < list.size(); index++)
			array[index] = list.get(index);
		
		// Sends the cached token together with the spa GUID stored in shared preferences.
		_setNotificationSubscription = new AccessServerService()
				.setNotifications(new Notification(_token, SharedPreferencesManager.getInstance(context).getSpaGUID(), array))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response ->
				           {
					           if (!response.isSuccess())
						           Log.e("PushManager", "ERROR: FAILED TO SUBSCRIBE TO NOTIFICATIONS");
					           else
					           {
						           Log.e("PushManager", "SUCCESSFULLY SUBSCRIBED TO NOTIFICATIONS");
						           // Only after the server confirms are the chosen ids copied into
						           // NotificationsFragment.notify and the default-notified flag
						           // set; a failure leaves both as they were.
						           NotificationsFragment.notify = list;
						           final SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(context);
						           sharedPreferencesManager.setDefaultNotified(true);
					           }
				           },
				           throwable -> Log.e("PushManager", "ERROR: FAILED TO SUBSCRIBE TO NOTIFICATIONS"));
	}
	
	public static void getNotifications(@NonNull final Context context)
	{
		// With no cached token, the request waits for the token fetch and runs in its callback;
		// otherwise it goes out at once.
		if (_token == null)
		{
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
			{
				@Override
				public void onComplete(@NonNull final Task<String> task)
				{
					if (!task.isSuccessful())
					{
						Log.w(getClass().getSimpleName(), "Fetching FCM registration token failed", task.getException());
						return;
					}
					
					// Get new FCM registration token
					_token = task.getResult();
					getNotifications(context, new Notification(_token, SharedPreferencesManager.getInstance(context).getSpaGUID()));
				}
			});
		}
		else
			getNotifications(context, new Notification(_token, SharedPreferencesManager.getInstance(context).getSpaGUID()));
	}
	
	/**
	 * Does the actual request for both branches of the public overload; on success the server's
	 * Notify list replaces NotificationsFragment.notify.
	 */
	private static void getNotifications(@NonNull final Context context, @NonNull final Notification notification)
	{
		_getNotificationSubscription = new AccessServerService()
				.getNotifications(notification)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response ->
				           {
					           if (!response.isSuccess())
						           Log.e("PushManager", "ERROR: FAILED TO GET NOTIFICATIONS");
					           else
					           {
						           Log.e("PushManager", "SUCCESSFULLY FETCHED NOTIFICATIONS");
						           NotificationsFragment.notify = response.Notify;
					           }
				           },
				           throwable -> Log.e("PushManager", "ERROR: FAILED TO SUBSCRIBE TO NOTIFICATIONS"));
	}
	
	@Override
	public void onMessageReceived(@NonNull final RemoteMessage remoteMessage)
	{
		super.onMessageReceived(remoteMessage);
		
		remoteMessage.getNotification();
		
		// Passes the message's notification payload on with the application context.
		showNotification(getApplicationContext(), remoteMessage.getNotification());
	}
	
	@SuppressLint("DefaultLocale")
	public void showNotification(@NonNull final Context context, @Nullable final RemoteMessage.Notification notification)
	{
		// Data-only messages carry no notification payload
		if (notification == null)
			return;
		
		int iconId;
		
		// The icon is looked up by name at run time, picking the coldtub drawable for build
		// flavors whose name contains "coldtub"; getIdentifier returns 0 if no drawable has that
		// name.
		if (BuildConfig.FLAVOR.contains("coldtub"))
			iconId = context.getResources().getIdentifier("notification_icon_coldtub", "drawable", context.getPackageName());
		else
			iconId = context.getResources().getIdentifier("notification_icon", "drawable", context.getPackageName());
		
		String channelId = notification.getChannelId();
		
		// A message with no channel id is posted on the DealerMessages channel.
		if (channelId == null)
			channelId = ChannelData.DealerMessages.name();
		
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(context, channelId)
						.setSmallIcon(iconId)
						.setContentTitle(notification.getTitle())
						.setContentText(notification.getBody())
						.setPriority(NotificationCompat.PRIORITY_DEFAULT)
						.setAutoCancel(true);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		
		// The id comes from the message's own channel id, not from the fallback: "TempReached"
		// gives 1, while a null or unknown channel gives -1, so every such message shares id -1
		// and replaces the one before it.
		notificationManager.notify(ChannelData.getIdentifier(notification.getChannelId()), notificationBuilder.build());
	}
	
	/**
	 * Shows a local notification when a session completes.
	 *
	 * @param context           The context
	 * @param totalSeconds      The elapsed session time, in seconds
	 * @param temperature       The temperature recorded
	 * @param isCelsius         True to show the temperature in Celsius, false for Fahrenheit
	 */
	@SuppressLint("DefaultLocale")
	public static void showSessionCompleteNotification(@NonNull final Context context, final int totalSeconds, final int temperature, final boolean isCelsius)
	{
		// NEW_TASK lets the activity start from a non-activity context such as this service, and
		// CLEAR_TOP removes activities above an existing SessionHistoryActivity.
		Intent intent = SessionHistoryActivity.createIntent(context);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Request code 0 and FLAG_IMMUTABLE; an identical pending intent is reused rather than
		// duplicated.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(context, ChannelData.ColdtubSessions.name())
						.setSmallIcon(R.drawable.notification_icon_coldtub)
						.setContentTitle("Session Complete!")
						.setContentText(String.format("You recorded %s at %s", Calculate.formatDuration(context, totalSeconds), Calculate.formatTemperature(context, temperature, isCelsius)))
						.setPriority(NotificationCompat.PRIORITY_LOW)
						.setAutoCancel(true)
						.setContentIntent(pendingIntent)
						.setVibrate(null)
						.setSound(null);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		
		try
		{
			// The fixed id 4 means a newer session notification replaces the older one; a
			// SecurityException is swallowed, so nothing is shown and nothing is reported.
			notificationManager.notify(ChannelData.ColdtubSessions._id, notificationBuilder.build());
		}
		catch (SecurityException ignore)
		{
			// Notification permission may not be granted yet
		}
	}
	
	public enum ChannelData
	{
		/**
		 * Each value's name() is its Android channel id, _id is the notification id posted on it,
		 * and _description is the channel name users see.
		 */
		DealerMessages(0, "Dealer Messages"), TempReached(1, "Target Temperature"), FreezeProtect(2, "Freeze Protection"), HighPh(3, "High pH"), ColdtubSessions(4, "Coldtub Sessions");
		
		public int _id;
		public String _description;
		
		ChannelData(final int id, @NonNull final String description)
		{
			_id = id;
			_description = description;
		}
		
		/**
		 * Exact, case-sensitive match on the enum name; null or an unknown name returns -1.
		 */
		public static int getIdentifier(@Nullable final String name)
		{
			for (ChannelData channelData : values())
			{
				if (channelData.name().equals(name))
					return channelData._id;
			}
			
			return -1;
		}
	}
}
