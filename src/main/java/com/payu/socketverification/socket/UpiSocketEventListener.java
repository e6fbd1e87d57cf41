/*
 * Handles the socket.io events of a UPI verification socket. Each instance carries one event type
 * and the shared UpiSocketManager, whose activity, socket, poller, handlers and config it reads
 * and replaces. call() drops events once the activity is finishing or destroyed, and otherwise
 * runs a branch on the UI thread chosen by the event type's ordinal. On connect it pairs the two
 * UPI response event names with new listeners, restarts short polling and schedules the manager's
 * connect and poll tasks. Connection errors lead to a retry or a connect-error result depending on
 * network state, and the two response events stop polling and pass their JSON payload to
 * UpiSocketManager.processResponse.
 */
package com.payu.socketverification.socket;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.valmerix.activity.SocketActionRunnable;
import com.payu.payuanalytics.analytics.model.AnalyticsClient;
import com.payu.socketverification.bean.ListenerHolder;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.polling.ShortPoller;
import com.payu.socketverification.util.PollingConfig;
import com.payu.socketverification.util.SocketUtils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.thread.EventThread;

import java.net.UnknownHostException;

import org.json.JSONObject;

public final class UpiSocketEventListener implements Emitter.Listener {
    /**
     * Chooses the branch in run() by ordinal, so behaviour depends on the declaration order of
     * UpiSocketManager.EventType: 0 connect, 1 connection error, 2 disconnect, then the two UPI
     * response events, which are identified by the analytics names their branches log.
     */
    public final UpiSocketManager.EventType eventType;
    public final UpiSocketManager manager;

    public UpiSocketEventListener(UpiSocketManager manager, UpiSocketManager.EventType eventType) {
        this.manager = manager;
        this.eventType = eventType;
    }

    @Override
    public final void call(final Object... args) {
        // Copied into a final local so the anonymous Runnable reads the same manager; every change
        // below is made on that shared object.
        final UpiSocketManager manager = this.manager;
        try {
            Activity activity = manager.activity;
            // Events arriving after the activity is finishing or destroyed are dropped before
            // anything is posted, since every branch needs the activity for context, system
            // services or the UI thread.
            if (activity == null || activity.isFinishing() || manager.activity.isDestroyed()) {
                return;
            }
            // runOnUiThread executes the runnable at once when call() is already on the main
            // thread and queues it otherwise; either way the no-argument Handler created for the
            // poller binds to the main Looper.
            manager.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    int ordinal = UpiSocketEventListener.this.eventType.ordinal();
                    // Socket connected
                    if (ordinal == 0) {
                        // Without a socket nothing is registered, polled or scheduled; the else
                        // path only logs.
                        if (manager.socket != null) {
                            Activity activity = manager.activity;
                            if (activity != null && !activity.isFinishing() && !manager.activity.isDestroyed()) {
                                manager.analytics.log(SocketUtils.getAnalyticsEvent(manager.activity.getApplicationContext(), "upi_socket", "socket_connected", manager.merchantKey, manager.txnId));
                            }
                            // Each response event name is paired with a new listener of the
                            // matching type, so this class also handles those payloads in the last
                            // two branches.
                            manager.socket.c("upi-update", new UpiSocketEventListener(manager, UpiSocketManager.EventType.ON_UPI_UPDATE));
                            manager.socket.c("upi-verification-response", new UpiSocketEventListener(manager, UpiSocketManager.EventType.ON_UPI_VERIFICATION_RESPONSE));
                            // An earlier poller that still has a handler is stopped before the
                            // field is overwritten, because after that nothing here references it.
                            if (manager.poller != null && manager.poller.handler != null) {
                                manager.poller.stop();
                            }
                            manager.poller = new ShortPoller();
                            Activity pollingActivity = manager.activity;
                            if (pollingActivity != null && !pollingActivity.isFinishing() && !manager.activity.isDestroyed()) {
                                ShortPoller poller = manager.poller;
                                Activity pollerActivity = manager.activity;
                                String merchantKey = manager.merchantKey;
                                String txnId = manager.txnId;
                                AnalyticsClient analytics = manager.analytics;
                                UpiSocketManager callback = manager.pollingCallback;
                                SocketUtils.log("Start short polling....");
                                poller.analytics = analytics;
                                poller.callback = callback;
                                poller.activity = pollerActivity;
                                // Every input is copied onto the poller before createPollRequest
                                // is called and before the first run is posted.
                                PollingConfig pollingConfig = poller.config = manager.config;
                                poller.merchantKey = merchantKey;
                                poller.txnId = txnId;
                                poller.pollRequest = poller.createPollRequest();
                                Handler pollingHandler = poller.handler = new Handler();
                                poller.pollListener = poller;
                                // The first poll is delayed by a full interval rather than run at
                                // once: a shortPollIntervalSeconds of 5 posts pollRunnable 5000 ms
                                // later.
                                pollingHandler.postDelayed(poller.pollRunnable, pollingConfig.shortPollIntervalSeconds * 1000L);
                                Activity startedActivity = poller.activity;
                                if (startedActivity != null && !startedActivity.isFinishing() && !poller.activity.isDestroyed()) {
                                    poller.logEvent("socket_short_polling", merchantKey, txnId);
                                }
                            }
                            Handler handler = manager.connectHandler;
                            // If either handler or either task is missing, the branch returns with
                            // polling already started but with connectTask and pollTask left
                            // unscheduled.
                            if (handler == null || manager.pollHandler == null || manager.connectTask == null || manager.pollTask == null) {
                                SocketUtils.log(SocketEventTask.class.getCanonicalName() + " Null Handler...");
                                return;
                            }
                            // Seconds become milliseconds: with connectDelaySeconds 10 and
                            // pollDelaySeconds 20, connectTask runs after 10000 ms and pollTask
                            // after 20000 ms, each on its own handler.
                            handler.postDelayed(manager.connectTask, manager.config.connectDelaySeconds * 1000);
                            manager.pollHandler.postDelayed(manager.pollTask, manager.config.pollDelaySeconds * 1000);
                            SocketUtils.log("Socket connected...");
                            return;
                        }
                        SocketUtils.log(SocketEventTask.class.getCanonicalName() + " Socket is Null...");
                        return;
                    }
                    // Connection error
                    if (ordinal == 1) {
                        Activity activity = manager.activity;
                        if (activity != null && !activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.analytics.log(SocketUtils.getAnalyticsEvent(manager.activity.getApplicationContext(), "upi_socket", "socket_connection_error", manager.merchantKey, manager.txnId));
                        }
                        // The static counter is shared by all managers and goes up on every
                        // connection error, before the retry decision.
                        UpiSocketManager.connectErrorCount++;
                        Object[] objArr = args;
                        // With no error argument, or with an UnknownHostException, network state
                        // decides: an active network that is available and connected leads to a
                        // retry, and anything else ends with handleResult reporting
                        // ON_CONNECT_ERROR. Any other error object is retried without a check.
                        if (objArr == null || objArr.length <= 0 || (objArr[0] instanceof UnknownHostException)) {
                            // getActiveNetworkInfo returns null when no network is active, which
                            // takes the ON_CONNECT_ERROR path.
                            NetworkInfo activeNetworkInfo = ((ConnectivityManager) manager.activity.getSystemService("connectivity")).getActiveNetworkInfo();
                            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                                UpiSocketManager.retryConnection(manager);
                                return;
                            } else {
                                manager.handleResult(null, UpiSocketManager.EventType.ON_CONNECT_ERROR);
                                return;
                            }
                        }
                        UpiSocketManager.retryConnection(manager);
                        return;
                    }
                    // Socket disconnected
                    if (ordinal == 2) {
                        SocketUtils.log("Verify Handler Socket disconnected...");
                        Activity activity = manager.activity;
                        if (activity != null && !activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.analytics.log(SocketUtils.getAnalyticsEvent(manager.activity.getApplicationContext(), "upi_socket", "socket_disconnected", manager.merchantKey, manager.txnId));
                        }
                        Socket socket = manager.socket;
                        // The disconnected socket is wrapped in a SocketActionRunnable with action
                        // code 3 and handed to EventThread.a.
                        EventThread.a(new SocketActionRunnable(socket, 3));
                        return;
                    }
                    if (ordinal == 3) {
                        Activity activity = manager.activity;
                        if (activity != null && !activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.analytics.log(SocketUtils.getAnalyticsEvent(manager.activity.getApplicationContext(), "upi_socket", UpiSocketManager.EventType.ON_UPI_UPDATE.name(), manager.merchantKey, manager.txnId));
                        }
                        // Stopping the poller and clearing its callback, which was set from
                        // manager.pollingCallback at connect time, leaves the poller with no
                        // reference to the manager's callback before the payload is processed.
                        try {
                            ShortPoller poller = manager.poller;
                            poller.stop();
                            if (poller.callback != null) {
                                poller.callback = null;
                            }
                            // Empty args, a first argument that is not a JSONObject, or a poller
                            // that was never created all throw into the catch below.
                            JSONObject jSONObject = (JSONObject) args[0];
                            SocketUtils.log("onUpiUpdateEvent " + jSONObject);
                            UpiSocketManager.processResponse(manager, jSONObject, UpiSocketManager.EventType.ON_UPI_UPDATE);
                            return;
                        } catch (Exception e) {
                            // The failure is logged with the event type's name in place of
                            // "upi_socket" and the exception message as the label, then sent to
                            // the registered listener as code 1003. With no listener, only the log
                            // line remains.
                            Activity errorActivity = manager.activity;
                            if (errorActivity != null && !errorActivity.isFinishing() && !manager.activity.isDestroyed()) {
                                manager.analytics.log(SocketUtils.getAnalyticsEvent(manager.activity.getApplicationContext(), UpiSocketManager.EventType.ON_UPI_UPDATE.name(), e.getMessage(), manager.merchantKey, manager.txnId));
                            }
                            PayUSocketEventListener listener = ListenerHolder.SINGLETON.listener;
                            if (listener != null) {
                                listener.errorReceived(1003, "OnUpiUpdate " + e.getMessage());
                            }
                            SocketUtils.log("Exception onUpiUpdate " + e.getMessage() + SocketEventTask.class.getCanonicalName());
                            return;
                        }
                    }
                    // Ordinals above 4 do nothing.
                    if (ordinal != 4) {
                        return;
                    }
                    Activity activity = manager.activity;
                    if (activity != null && !activity.isFinishing() && !manager.activity.isDestroyed()) {
                        manager.analytics.log(SocketUtils.getAnalyticsEvent(manager.activity.getApplicationContext(), "upi_socket", UpiSocketManager.EventType.ON_UPI_VERIFICATION_RESPONSE.name(), manager.merchantKey, manager.txnId));
                    }
                    // Same steps as the upi-update branch, except that processResponse receives
                    // ON_UPI_VERIFICATION_RESPONSE and, in the catch, the log line is written
                    // before the analytics event.
                    try {
                        ShortPoller poller = manager.poller;
                        poller.stop();
                        if (poller.callback != null) {
                            poller.callback = null;
                        }
                        JSONObject jSONObject = (JSONObject) args[0];
                        SocketUtils.log("onUpiVerificationResponseEvent " + jSONObject);
                        UpiSocketManager.processResponse(manager, jSONObject, UpiSocketManager.EventType.ON_UPI_VERIFICATION_RESPONSE);
                    } catch (Exception e) {
                        SocketUtils.log("Exception onUpiVerification response  " + e.getMessage() + SocketEventTask.class.getCanonicalName());
                        Activity errorActivity = manager.activity;
                        if (errorActivity != null && !errorActivity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.analytics.log(SocketUtils.getAnalyticsEvent(manager.activity.getApplicationContext(), UpiSocketManager.EventType.ON_UPI_VERIFICATION_RESPONSE.name(), e.getMessage(), manager.merchantKey, manager.txnId));
                        }
                        PayUSocketEventListener listener = ListenerHolder.SINGLETON.listener;
                        if (listener != null) {
                            listener.errorReceived(1003, "onUpiVerificationResponseEvent " + e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception exception) {
            // Catches failures raised while call() itself runs, including a runnable executed
            // inline by runOnUiThread. The 1003 error is reported only while the activity is
            // alive.
            Activity activity = manager.activity;
            if (activity == null || activity.isFinishing() || manager.activity.isDestroyed()) {
                return;
            }
            ListenerHolder.SINGLETON.listener.errorReceived(1003, "Server Error while finishing");
        }
    }
}
