package com.valmerix.retrofit2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.valmerix.R;
import com.valmerix.customViews.LoadingDialog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback handed to every call of the app's server. A successful answer goes to success with
 * its body; anything else goes to failure as an APIError: the server's status and message for an
 * error answer, or NO_INTERNET and the text of resolveNetworkError when no answer came. When the
 * constructor asks for it, a loading dialog shows from the start of the call to its end, and a
 * failed call also shows its message in a dialog that can repeat the call. apiName and params
 * name the call in the log of failed calls.
 */
public abstract class ResponseResolver<T> implements Callback<T> {

    private static final String TAG = "ResponseResolver";

    static final String NO_INTERNET_MESSAGE = "No internet connection. Please check your connection and try again.";
    static final String TIMEOUT_MESSAGE = "The server is taking too long to respond. Please try again.";
    static final String NETWORK_MESSAGE = "Could not reach the server. Please try again.";

    private final Context context;
    private final boolean showLoader;
    private final boolean showErrorDialog;
    private final String apiName;
    private final String params;

    public ResponseResolver(Context context, String apiName, String params) {
        this(context, false, false, apiName, params);
    }

    public ResponseResolver(Context context, boolean showLoader, String apiName, String params) {
        this(context, showLoader, false, apiName, params);
    }

    public ResponseResolver(Context context, boolean showLoader, boolean showErrorDialog, String apiName, String params) {
        this.context = context;
        this.showLoader = showLoader;
        this.showErrorDialog = showErrorDialog;
        this.apiName = apiName;
        this.params = params;
        if (showLoader) {
            LoadingDialog.show(context);
        }
    }

    public abstract void success(T t);

    public abstract void failure(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (showLoader) {
            LoadingDialog.dismiss();
        }
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            onError(call, ErrorUtils.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (showLoader) {
            LoadingDialog.dismiss();
        }
        onError(call, new APIError(APIError.NO_INTERNET, resolveNetworkError(t)));
    }

    /**
     * The message shown for a call that got no usable answer.
     */
    public static String resolveNetworkError(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException || t instanceof NoRouteToHostException) {
            return NO_INTERNET_MESSAGE;
        }
        if (t instanceof SocketTimeoutException) {
            return TIMEOUT_MESSAGE;
        }
        if (t instanceof IOException) {
            return NETWORK_MESSAGE;
        }
        return ErrorUtils.DEFAULT_MESSAGE;
    }

    private void onError(Call<T> call, APIError error) {
        Log.e(TAG, apiName + " " + params + " failed: " + error.getStatusCode() + " " + error.getMessage());
        if (showErrorDialog) {
            showRetryDialog(call, error);
        }
        failure(error);
    }

    private void showRetryDialog(final Call<T> call, APIError error) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (showLoader) {
                            LoadingDialog.show(context);
                        }
                        call.clone().enqueue(ResponseResolver.this);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
