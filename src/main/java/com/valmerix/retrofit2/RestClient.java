package com.valmerix.retrofit2;

import android.content.Context;

import com.valmerix.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit interfaces of the app's server. The server's address is the setting
 * R.string.base_url, read once by init; setBaseUrl points the app at another address. Every
 * interface registers the scalars converter before the Gson one, so calls typed String or Integer
 * read the plain body and all others are parsed as JSON.
 */
public class RestClient {

    private static final int DEFAULT_TIMEOUT_SECONDS = 30;
    private static final int UPLOAD_TIMEOUT_SECONDS = 60;

    private static String baseUrl;
    private static final HashMap<Integer, NewApiInterface> apiInterfaces = new HashMap<>();
    private static UploadApiInterface uploadApiInterface;
    private static NewApiInterfaceRx rxApiInterface;

    /**
     * Reads the server's address from R.string.base_url unless one was already set.
     */
    public static synchronized void init(Context context) {
        if (baseUrl == null) {
            setBaseUrl(context.getString(R.string.base_url));
        }
    }

    /**
     * Points every interface handed out from now on at the given address, which ends with "/".
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        apiInterfaces.clear();
        uploadApiInterface = null;
        rxApiInterface = null;
    }

    /**
     * The server's address the interfaces are built on, ending with "/".
     */
    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    public static NewApiInterface getNewApiInterface() {
        return getNewApiInterface(DEFAULT_TIMEOUT_SECONDS);
    }

    /**
     * The same interface whose calls give up after the given number of seconds.
     */
    public static synchronized NewApiInterface getNewApiInterface(int timeoutSeconds) {
        NewApiInterface api = apiInterfaces.get(timeoutSeconds);
        if (api == null) {
            api = builder(timeoutSeconds).build().create(NewApiInterface.class);
            apiInterfaces.put(timeoutSeconds, api);
        }
        return api;
    }

    public static synchronized UploadApiInterface getUploadApiInterface() {
        if (uploadApiInterface == null) {
            uploadApiInterface = builder(UPLOAD_TIMEOUT_SECONDS).build().create(UploadApiInterface.class);
        }
        return uploadApiInterface;
    }

    public static synchronized NewApiInterfaceRx getNewApiInterfaceWithRxJava() {
        if (rxApiInterface == null) {
            rxApiInterface = builder(DEFAULT_TIMEOUT_SECONDS)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build().create(NewApiInterfaceRx.class);
        }
        return rxApiInterface;
    }

    private static Retrofit.Builder builder(int timeoutSeconds) {
        if (baseUrl == null) {
            throw new IllegalStateException("RestClient has no server address; call init or setBaseUrl first");
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
    }
}
