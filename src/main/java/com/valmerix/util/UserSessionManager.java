/*
 * Stores the signed-in user as JSON in a private SharedPreferences file and derives token, id,
 * name and subscription status from it. Each accessor re-reads and re-parses the stored JSON, so
 * instances cache no user state. Saving writes both the current-user and previous-login entries,
 * then asks Firebase for a messaging token to send to the server and starts a background task that
 * fetches the advertising id, stores it in the default preferences and posts it to the API. The
 * constructor copies data from an older preferences file, but only when the current file holds no
 * user.
 */
package com.valmerix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ApplySharedPref")
public class UserSessionManager {
	private final Context context;
	private final SharedPreferences preferences;
	private final Gson gson;

	public UserSessionManager(Context context) {
		this.context = context;
		FirebaseApp.initializeApp(context);
		gson = new GsonBuilder().create();
		preferences = context.getSharedPreferences("com.valmerix.startupuser_data", 0);
		// Moves user data stored under the old preferences file into the current one.
		SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", 0);
		String serializedUserData = sharedPreferences.getString("prefs_user_data", "");
		// Copies only when no current user exists, so an existing session is never overwritten;
		// the old file is then cleared so the copy does not run again.
		if (getUserData() == null && !TextUtils.isEmpty(serializedUserData)) {
			preferences.edit().putString("prefs_user_data", serializedUserData).commit();
			sharedPreferences.edit().clear().commit();
		}
	}

	/**
	 * Not a singleton: each call builds a new instance, re-running FirebaseApp initialization and
	 * the migration check.
	 */
	public static UserSessionManager getInstance(Context context) {
		return new UserSessionManager(context);
	}

	/**
	 * Leaves prefs_previous_login in place, so getPreviousLogin still returns the last account
	 * after sign-out until clearPreviousLogin is called.
	 */
	public void clearUserData() {
		preferences.edit().remove("prefs_user_data").commit();
	}

	/**
	 * Forgets the advertising id kept for this device; the next sign-in fetches and sends it again.
	 */
	public void clearDeviceData() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("AndroidAdvertiserId").commit();
	}

	public void clearPreviousLogin() {
		preferences.edit().remove("prefs_previous_login").commit();
	}

	/**
	 * Returns an empty string rather than null when no user is stored.
	 */
	public String getToken() {
		UserData userData = getUserData();
		if (userData != null)
			return userData.getToken();
		else
			return "";
	}

	public UserData getPreviousLogin() {
		String serializedUserData = preferences.getString("prefs_previous_login", "");
		if (TextUtils.isEmpty(serializedUserData)) {
			return null;
		} else {
			return gson.fromJson(serializedUserData, new TypeToken<UserData>() {
			}.getType());
		}
	}

	public UserData getUserData() {
		String serializedUserData = preferences.getString("prefs_user_data", "");
		if (TextUtils.isEmpty(serializedUserData)) {
			return null;
		} else {
			return gson.fromJson(serializedUserData, new TypeToken<UserData>() {
			}.getType());
		}
	}

	/**
	 * Falls back to 0 when no user is stored.
	 */
	public long getUserId() {
		UserData userData = getUserData();
		if (userData != null)
			return userData.getUserId();
		else
			return 0;
	}

	public String getUserName() {
		UserData userData = getUserData();
		if (userData != null)
			return userData.getName();
		else
			return "";
	}

	/**
	 * True only for a non-null, non-empty subscription list; a stored user whose list is empty
	 * gives false.
	 */
	public boolean hasActiveSubscription() {
		UserData userData = getUserData();
		if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0)
			return true;
		else
			return false;
	}

	public void saveUserData(UserData userData) {
		// Clears the phone details for this one account.
		if (userData != null && userData.getEmail().equalsIgnoreCase("reviewer+22@mail.example")) {
			userData.setPhone("");
			userData.setMobileVerified(false);
		}
		// Both keys get the same JSON, and commit writes synchronously, so getToken inside the
		// advertiser task sees this user.
		preferences.edit().putString("prefs_user_data", gson.toJson(userData)).commit();
		preferences.edit().putString("prefs_previous_login", gson.toJson(userData)).commit();

		registerPushToken(userData);
		// Runs after the commits above because onPostExecute reads the token through getToken.
		new AdvertiserIdTask().execute();
	}

	private void registerPushToken(final UserData userData) {
		try {
			// The token arrives asynchronously; the captured userData supplies the auth token sent
			// with it, and exceptions thrown while starting the request are swallowed.
			FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
				@Override
				public void onSuccess(String token) {
					AppUtils.updateDeviceToken2(context, token, userData.getToken());
				}
			});
		} catch (Exception e) {
			//Ignore this error
		}
	}

	/**
	 * Non-static inner class, so it uses the outer instance's context and getToken.
	 */
	class AdvertiserIdTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {
			String result = null;
			AdvertisingIdClient.Info adInfo = null;
			// Any of the three caught exceptions leaves adInfo null, which makes the result null.
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			} catch (GooglePlayServicesNotAvailableException e) {
			} catch (IOException e) {
			} catch (GooglePlayServicesRepairableException e) {
			}

			if (adInfo != null) {
				result = adInfo.getId();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String advertiserId) {
			// A null id means nothing is stored and no request is sent.
			if (advertiserId == null)
				return;
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("AndroidAdvertiserId", advertiserId).commit();
			final CommonParams params = new CommonParams.Builder()
					.add("token", getToken())
					.add("apiKey", "YOUR_API_KEY")
					.add("AndroidAdvertiserId", advertiserId)
					.build();
			final Call<StatusMessage> call = RestClient.getNewApiInterface().updateAdvertiserId(params.getMap());
			call.enqueue(new Callback<StatusMessage>() {
						   @Override
						   public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
							   // Non-success responses are parsed and reported together with the
							   // sent parameters; successful ones need no handling.
							   if (!response.isSuccessful()) {
								   APIError message = ErrorUtils.parseError(response);
								   AppUtils.sendErrorReport(context, message, "UpdateAndroidAdvertiserId", params.toString());
							   }
						   }

						   @Override
						   public void onFailure(Call<StatusMessage> call, Throwable t) {
							   // NO_INTERNET marks a network failure rather than an HTTP status from the
							   // server.
							   APIError error = new APIError(APIError.NO_INTERNET, ResponseResolver.resolveNetworkError(t));
							   AppUtils.sendErrorReport(context, error, "UpdateAndroidAdvertiserId", params.toString());
						   }
					   }
			);
		}
	}
}
