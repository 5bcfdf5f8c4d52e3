/*
 * Shows themed dialogs on the main thread and skips them when the backing activity is finishing or
 * destroyed. The static helpers show one-off messages. An instance tracks a single progress dialog
 * between tryShowProgressMessage and tryHideProgressMessage. Every builder passes through
 * SafeAlertDialogBuilder, so a chained show repeats the context check and catches bad-token
 * failures.
 */
package com.ixlavan.globalspa.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.ixlavan.globalspa.R;

public class AlertManager {
	/**
	 * Replaced each time a new progress dialog is built and set back to null once it is hidden.
	 */
	public ProgressBar _progressBar;

	/**
	 * The one progress dialog this instance owns; it is null when none has been built or after
	 * hiding.
	 */
	private AlertDialog _progressMessage;

	/**
	 * A null resource id leaves the title or message unset. Only the setters that
	 * SafeAlertDialogBuilder overrides reach the themed delegate; any other Builder setter
	 * configures the outer builder, which create and show ignore.
	 */
	public static AlertDialog.Builder getThemedBuilder(Context context, Integer titleResource, Integer messageResource) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.alert_dialog));
		if (titleResource != null) {
			builder.setTitle(titleResource);
		}
		if (messageResource != null) {
			builder.setMessage(messageResource);
		}
		return new SafeAlertDialogBuilder(builder);
	}

	public static void simpleMessage(final Context context, final Integer titleResource, final Integer messageResource) {
		runOnUiThread(() -> {
			if (isContextValid(context)) {
				getThemedBuilder(context, titleResource, messageResource).setCancelable(true).show();
			} else {
				Log.w("AlertManager", "Cannot show simple message: Invalid context or activity is finishing");
			}
		});
	}

	public static void dismissMessage(final Context context, final Integer titleResource, final Integer messageResource) {
		runOnUiThread(() -> {
			if (isContextValid(context)) {
				try {
					// Not cancelable, so only the OK button closes it. SafeAlertDialogBuilder.show
					// already catches BadTokenException, so this catch is a second layer.
					getThemedBuilder(context, titleResource, messageResource).setCancelable(false)
							.setNegativeButton(R.string.ok, (dialog, id) -> dialog.dismiss()).show();
				} catch (WindowManager.BadTokenException e) {
					Log.e("AlertManager", "Error showing dismiss message dialog: Bad token exception", e);
				}
			} else {
				Log.w("AlertManager", "Cannot show dismiss message: Invalid context or activity is finishing");
			}
		});
	}

	public void tryShowProgressMessage(final Context context, Integer titleResource, Integer messageResource) {
		runOnUiThread(() -> {
			if (!isContextValid(context)) {
				Log.w("AlertManager", "Cannot show progress message: Invalid context or activity is finishing");
				return;
			}

			try {
				// An already-showing dialog is kept as is, so a second call with a new title or
				// message changes nothing on screen.
				if (_progressMessage == null || !_progressMessage.isShowing()) {
					_progressBar = new ProgressBar(context);
					_progressBar.setPadding(0, 0, 0, 50);
					_progressMessage = getThemedBuilder(context, titleResource, messageResource)
							.setCancelable(false).setView(_progressBar).create();
				}

				if (_progressMessage != null && !_progressMessage.isShowing()) {
					_progressMessage.show();
				}
			} catch (WindowManager.BadTokenException e) {
				Log.e("AlertManager", "Error showing progress message: Bad token exception", e);
				// Reset state to prevent further issues
				_progressMessage = null;
				_progressBar = null;
			}
		});
	}

	public void tryHideProgressMessage() {
		runOnUiThread(() -> {
			// A dialog that was created but is not showing is left in place, and its fields are
			// not cleared.
			if (_progressMessage != null && _progressMessage.isShowing()) {
				try {
					_progressMessage.dismiss();
				} catch (Exception e) {
					Log.e("AlertManager", "Error dismissing progress message", e);
				} finally {
					// The fields are cleared even if dismiss throws, so the next show always
					// rebuilds.
					_progressMessage = null;
					_progressBar = null;
				}
			}
		});
	}

	/**
	 * On the main thread the work runs at once. From any other thread it is posted and runs later,
	 * so the caller returns before the dialog exists.
	 */
	private static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * A null context is invalid. A context that is not an Activity, such as the application
	 * context, counts as valid.
	 */
	private static boolean isContextValid(Context context) {
		if (context == null) return false;

		// Traverse wrappers to find the Activity
		Context baseContext = context;
		// Only wrappers of the imported appcompat ContextThemeWrapper type are unwrapped here.
		while (baseContext instanceof ContextThemeWrapper) {
			baseContext = ((ContextThemeWrapper) baseContext).getBaseContext();
		}

		if (baseContext instanceof Activity) {
			Activity activity = (Activity) baseContext;
			return !activity.isFinishing() && !activity.isDestroyed();
		}
		return true;
	}

	/**
	 * Forwards the overridden setters to the wrapped builder, which holds all real state. The
	 * superclass is built on the same context only to satisfy its constructor.
	 */
	private static class SafeAlertDialogBuilder extends AlertDialog.Builder {
		private final AlertDialog.Builder delegate;

		public SafeAlertDialogBuilder(AlertDialog.Builder delegate) {
			super(delegate.getContext());
			this.delegate = delegate;
		}

		@Override
		public AlertDialog.Builder setTitle(int titleId) {
			delegate.setTitle(titleId);
			return this;
		}

		@Override
		public AlertDialog.Builder setTitle(CharSequence title) {
			delegate.setTitle(title);
			return this;
		}

		@Override
		public AlertDialog.Builder setMessage(int messageId) {
			delegate.setMessage(messageId);
			return this;
		}

		@Override
		public AlertDialog.Builder setMessage(CharSequence message) {
			delegate.setMessage(message);
			return this;
		}

		@Override
		public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			delegate.setPositiveButton(textId, listener);
			return this;
		}

		@Override
		public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			delegate.setNegativeButton(textId, listener);
			return this;
		}

		@Override
		public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			delegate.setNeutralButton(textId, listener);
			return this;
		}

		@Override
		public AlertDialog.Builder setCancelable(boolean cancelable) {
			delegate.setCancelable(cancelable);
			return this;
		}

		@Override
		public AlertDialog.Builder setView(View view) {
			delegate.setView(view);
			return this;
		}

		@Override
		public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			delegate.setItems(items, listener);
			return this;
		}

		@Override
		public AlertDialog create() {
			return delegate.create();
		}

		@Override
		public AlertDialog show() {
			// A one-element array lets the lambda hand back the dialog. The result is null when
			// called off the main thread (the post has not run yet), when the context is invalid,
			// or when a bad token is caught.
			final AlertDialog[] result = new AlertDialog[1];
			runOnUiThread(() -> {
				if (isContextValid(delegate.getContext())) {
					try {
						result[0] = delegate.show();
					} catch (WindowManager.BadTokenException e) {
						Log.e("AlertManager", "Error showing dialog: Bad token exception", e);
					}
				} else {
					Log.w("AlertManager", "Cannot show dialog: Activity is finishing or destroyed");
				}
			});
			return result[0];
		}
	}
}
