/*
 * Keeps one shared handler that builds a socket for a payment from its push service URL and
 * reference id. It then hands that socket, the payment's timing values and an analytics instance
 * to VerifyHandler, which also receives the connection events and shows the progress dialog.
 * createSocket must run before startSocketEvents, because it stores the socket, activity and
 * payment response that startSocketEvents reads. Event listeners are shared through
 * PayUSocketSingletonBean.SINGLETON, and each entry point overwrites them. The activity callbacks
 * dismiss the shared progress dialog; onActivityDestroyed also cancels in VerifyHandler and clears
 * the singleton.
 */
package com.payu.socketverification.socket

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.util.Log
import android.view.View
import com.airbnb.lottie.animation.keyframe.h
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.socketverification.bean.PayUSocketSingletonBean
import com.payu.socketverification.interfaces.ActivityCallbacks
import com.payu.socketverification.interfaces.FragmentListener
import com.payu.socketverification.interfaces.PayUSocketEventListener
import com.payu.socketverification.util.SocketUtil
import io.socket.client.b
import io.socket.client.o
import io.socket.client.q
import java.net.URISyntaxException

class SocketHandler : BaseSocketHandler(), ActivityCallbacks {

    /**
     * Set only by createSocket; while it is null, startSocketEvents reports error 1003 instead of
     * handing anything to VerifyHandler.
     */
    var socket: o? = null
    /**
     * Source of the socket URL and of the timing and id values copied into VerifyHandler's
     * verificationConfig.
     */
    var paymentResponse: SocketPaymentResponse? = null
    /**
     * Stored by createSocket and set back to null by onActivityDestroyed; startSocketEvents does
     * nothing while it is null, finishing or destroyed.
     */
    var activity: Activity? = null
    /**
     * Only the four-argument createSocket assigns it; the three-argument version leaves the
     * previous value, which startSocketEvents still forwards to VerifyHandler.
     */
    var fragmentListener: FragmentListener? = null

    companion object {
        @Volatile
        var instance: SocketHandler? = null

        @JvmStatic
        fun getInstance() =
                instance ?: synchronized(SocketHandler::class.java) {
                    // Checked again inside the lock, so a thread that waited on the lock takes the
                    // handler another thread just made instead of creating a second one.
                    instance ?: SocketHandler().also { instance = it }
                }
    }

    /**
     * Function to create socket object
     *
     * @param paymentResponse data received from server
     * @param activity Current activity on which transaction is initiated
     * @param listener PayUSocketEventListener interface to receive events
     */
    @Suppress("unused")
    fun createSocket(
            paymentResponse: SocketPaymentResponse,
            activity: Activity?,
            listener: PayUSocketEventListener?
    ) {
        // The steps run in order, so if a URISyntaxException stops them, fields assigned before
        // that point keep their new values and later ones keep their old values.
        try {

            // Socket options
            val socketOptions = b.a()
            socketOptions.q = true
            socketOptions.r = 3
            socketOptions.n = arrayOf("websocket")
            // With pushServiceUrl P and referenceId 42 the URL is P/upi-response?payuId=42; a null
            // part is inserted as the text null by string concatenation.
            val socketUrl = paymentResponse.pushServiceUrl +
                            "/upi-response?payuId=" +
                            paymentResponse.referenceId

            this.activity = activity
            // Creating new socket
            SocketUtil.log("Socket URL > $socketUrl")
            this.paymentResponse = paymentResponse
            socket = b.a(socketUrl, socketOptions)
            // The listener is stored only after the socket is built, and from here on the rest of
            // the flow reads it from the singleton.
            PayUSocketSingletonBean.SINGLETON.eventListener = listener
            listener?.onSocketCreated()
        } catch (e: URISyntaxException) {
            // The error goes to the listener passed to this call, because the new listener
            // is only stored after the socket is built.
            listener?.errorReceived(
                    1003,
                    "Socket is not created "
            )
            SocketUtil.log("Exception ${e.message}")
        }
    }


    /**
     * Registers the listener that receives socket events
     *
     * @param activity Activity through which this function is called
     */
    override fun onActivityCreated(activity: Activity, listener: PayUSocketEventListener?) {
        // Only swaps the shared listener; the activity argument is not stored, so
        // startSocketEvents keeps using the activity from createSocket.
        PayUSocketSingletonBean.SINGLETON.eventListener = listener
    }

    /**
     * Dismisses the progress dialog, cancels the transaction and resets the handler
     *
     * @param activity Activity through which this function is called
     */
    override fun onActivityDestroyed(activity: Activity) {
        Log.v("PAYU", "Socket onActivityDestroyed")

        // Reads the shared dialog into a local so that the null and isShowing checks apply to one
        // value; nulling the field afterwards means a later stop or destroy finds no dialog.
        val progressDialog: Dialog? = BaseSocketHandler.progressDialog
        if (progressDialog != null && progressDialog.isShowing) {
            BaseSocketHandler.progressDialog?.dismiss()
            BaseSocketHandler.progressDialog = null
        }

        PayUSocketSingletonBean.SINGLETON.eventListener = null
        // Runs after the shared listener has been cleared.
        VerifyHandler.getInstance().onTranscationCancelled()
        this.activity = null
        // Dropping the singleton makes the next getInstance build a new handler with no socket, so
        // createSocket has to run again before startSocketEvents.
        instance = null
    }

    /**
     * Nothing is restored on resume; a dialog dismissed in onActivityStopped is not shown again
     * here.
     */
    override fun onActivityResume(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        Log.v("PAYU", "Socket onActivityPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.v("PAYU", "Socket onActivityStopped")
        // Dismisses and drops the dialog just as destroy does, but keeps the socket, the listener
        // and the singleton.
        val progressDialog: Dialog? = BaseSocketHandler.progressDialog
        if (progressDialog != null && progressDialog.isShowing) {
            BaseSocketHandler.progressDialog?.dismiss()
            BaseSocketHandler.progressDialog = null
        }
    }

    /**
     * Function to start socket events
     *
     * @param orderId orderId of payment
     * @param merchantId merchantID of payment
     * @param paySocketEventListener callback to get notified when a particular event occurred
     */
    @Suppress("unused")
    fun startSocketEvents(
            orderId: String?,
            merchantId: String?,
            paySocketEventListener: PayUSocketEventListener?,
            customProgressView: View?
    ) {
        SocketUtil.log("Start Socket Events ")
        val currentActivity = activity
        // When the activity is missing, finishing or destroyed, the method returns without calling
        // errorReceived on any listener.
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            val analyticsType = AnalyticsType.PAYU_ANALYTICS
            val analyticsProviderName = analyticsType.name
            val afConfig = h()
            analyticsProviderName.let {
                // The name of PAYU_ANALYTICS is appended directly, giving
                // com.payu.payuanalyticsPAYU_ANALYTICS.
                afConfig.c = "com.payu.payuanalytics$analyticsProviderName"
            }
            val analyticsFactory =
                AnalyticsFactory(currentActivity).apply {
                    config = afConfig
                }
            // The cast throws ClassCastException if the factory returns anything other than a
            // PayUAnalytics.
            val analytics =  analyticsFactory.create(analyticsType) as PayUAnalytics
            // The shared listener is replaced before the socket check, so even the failure branch
            // leaves this listener in the singleton.
            PayUSocketSingletonBean.SINGLETON.eventListener = paySocketEventListener
            val socketActivity = activity
            // The activity is read again, and this time the socket must also be non-null.
            if (socket != null && socketActivity != null && !socketActivity.isFinishing && !socketActivity.isDestroyed) {
                // Hand the socket and payment data over to the verify handler
                val verifyHandler = VerifyHandler.getInstance()
                val currentSocket = socket
                val currentPaymentResponse = paymentResponse
                verifyHandler.analytics = analytics
                verifyHandler.socket = currentSocket
                verifyHandler.orderId = orderId
                verifyHandler.merchantId = merchantId
                verifyHandler.activity = socketActivity
                verifyHandler.fragmentListener = fragmentListener
                // VerifyHandler is registered as its own activity callbacks.
                verifyHandler.activityCallbacks = verifyHandler
                verifyHandler.setProgressDialogCustomView(customProgressView)
                // Handler() with no arguments binds to the calling thread's Looper and throws on a
                // thread without one, so startSocketEvents must be called from a Looper thread
                // such as the main thread.
                verifyHandler.handler = Handler()
                verifyHandler.timerHandler = Handler()
                // Each value overrides the config only when present; an expiry of 300 becomes
                // 300L, while a null keeps whatever the config already holds.
                if (currentPaymentResponse != null) {
                    val sdkUpiPushExpiry = currentPaymentResponse.sdkUpiPushExpiry
                    val verificationConfig = verifyHandler.verificationConfig
                    if (sdkUpiPushExpiry != null) {
                        verificationConfig.upiPushExpiry = sdkUpiPushExpiry.toLong()
                    }
                    currentPaymentResponse.sdkUpiVerificationInterval?.let {
                        verificationConfig.verificationInterval = it.toLong()
                    }
                    currentPaymentResponse.upiServicePollInterval?.let {
                        verificationConfig.pollInterval = it.toLong()
                    }
                    currentPaymentResponse.referenceId?.let {
                        verificationConfig.referenceId = it
                    }
                    currentPaymentResponse.pushServiceUrl?.let {
                        verificationConfig.pushServiceUrl = it
                    }
                }
                verifyHandler.analytics?.log(
                        SocketUtil.buildAnalyticsEvent(
                                verifyHandler.activity?.applicationContext,
                                "upi_socket",
                                "VerifyHandler_setSocket",
                                orderId,
                                merchantId
                        )
                )

                // Register connection listeners and connect the socket
                val initHandler = VerifyHandler.getInstance()
                // The socket is read back from VerifyHandler, where it was just stored, rather
                // than from this handler's field.
                val verifySocket = initHandler.socket
                if (verifySocket != null) {
                    // Each event name is paired with a SocketEmitterListener that carries
                    // VerifyHandler and the matching SocketEventType.
                    verifySocket.c("connect", SocketEmitterListener(initHandler, VerifyHandler.SocketEventType.ON_CONNECT))
                    verifySocket.c("disconnect", SocketEmitterListener(initHandler, VerifyHandler.SocketEventType.ON_DISCONNECT))
                    verifySocket.c("connect_error", SocketEmitterListener(initHandler, VerifyHandler.SocketEventType.ON_CONNECT_ERROR))
                    io.socket.thread.a.a(q(verifySocket))
                    val verifyActivity = initHandler.activity
                    // The activity is checked again before the second analytics event and the
                    // progress dialog.
                    if (verifyActivity != null && !verifyActivity.isFinishing && !verifyActivity.isDestroyed) {
                        initHandler.analytics?.log(
                                SocketUtil.buildAnalyticsEvent(
                                        verifyActivity.applicationContext,
                                        "upi_socket",
                                        "VerifyHandler_initSocket",
                                        initHandler.orderId,
                                        initHandler.merchantId
                                )
                        )
                        // The dialog is shown only after the connection listeners have been
                        // paired, and only while the activity is alive.
                        initHandler.showProgressDialog(verifyActivity)
                    }
                }
            } else {
                // Code 1003 is also used for the URI failure in createSocket, so only the message
                // text tells the two cases apart.
                paySocketEventListener?.errorReceived(
                        1003,
                        "Socket is null, please create socket before calling startSocketEvents()"
                )
            }
        }
    }

    /**
     * Function to create socket object
     *
     * @param paymentResponse data received from server
     * @param activity Current activity on which transaction is initiated
     * @param listener PayUSocketEventListener interface to receive events
     */
    @Suppress("unused")
    fun createSocket(
            paymentResponse: SocketPaymentResponse,
            activity: Activity?,
            listener: PayUSocketEventListener?,
            fragmentListener: FragmentListener?
    ) {
        // Does the same work as the three-argument version, and also stores fragmentListener for
        // startSocketEvents to forward.
        try {

            // Socket options
            val socketOptions = b.a()
            socketOptions.q = true
            socketOptions.r = 3
            socketOptions.n = arrayOf("websocket")
            val socketUrl = paymentResponse.pushServiceUrl +
                    "/upi-response?payuId=" +
                    paymentResponse.referenceId

            this.activity = activity
            this.fragmentListener = fragmentListener
            // Creating new socket
            SocketUtil.log("Socket URL > $socketUrl")
            this.paymentResponse = paymentResponse
            socket = b.a(socketUrl, socketOptions)
            PayUSocketSingletonBean.SINGLETON.eventListener = listener
            listener?.onSocketCreated()
        } catch (e: URISyntaxException) {
            // The URI error goes to the listener already in the singleton, because the listener
            // passed in is stored only after the socket is built.
            PayUSocketSingletonBean.SINGLETON.eventListener?.errorReceived(
                    1003,
                    "Socket is not created "
            )
            SocketUtil.log("Exception ${e.message}")
        }
    }

    /**
     * Does nothing on this handler; onActivityDestroyed passes cancellation on to VerifyHandler.
     */
    override fun onTranscationCancelled() {
    }
}
