/*
 * Reports whether an active network is connected, using one shared instance, and shows an alert
 * dialog when it is not. getInstance must run first, because each call stores a weak reference to
 * the given context, which isNetworkAvailable reads. That context must be an Activity, since it is
 * cast to one for the dialog.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

import com.valmerix.R;

public class NetworkConnectivity  {
	private static final NetworkConnectivity instance = new NetworkConnectivity();
	/**
	 * This value is shared across calls, and the catch path returns whatever it holds at that
	 * point, which may come from an earlier check.
	 */
	boolean connected = false;
	ConnectivityManager connectivityManager;
	private static WeakReference<Context> contextRef;
	public static NetworkConnectivity getInstance(Context ctx) {
		contextRef = new WeakReference<Context>(ctx);
		return instance;
	}
	public boolean isNetworkAvailable() {
		Context appContext = contextRef != null ? contextRef.get() : null;
		try {
			connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
			if (!connected) {
				AlertDialogHelper.showAlertDialog((Activity) appContext,appContext.getString(R.string.alert),appContext.getString(R.string.error_internet_connection));
			}

			return connected;
		}
		catch (Exception e)
		{
			Logger.error("connectivity", e.toString());
			if (!connected) {
				AlertDialogHelper.showAlertDialog((Activity) appContext,appContext.getString(R.string.alert),appContext.getString(R.string.error_internet_connection));
			}
			return connected;
		}
	}

}
