package com.payu.payuanalytics.analytics.model

import android.content.SharedPreferences
import com.airbnb.lottie.animation.keyframe.h
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.URLParserException
import io.ktor.http.takeFrom
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import com.payu.payuanalytics.analytics.utils.PreferenceStore

/**
 * Handles device analytics operations, extending BaseAnalytics to provide specialized
 * functionality for sending device-specific analytics data.
 *
 * Key features:
 * - Builds a buffer key under which the last logged transaction ID is stored
 * - Constructs form-encoded HTTP requests
 * - Avoids duplicate logging by checking transaction IDs
 * - Uses PreferenceStore for secure local storage of transaction IDs
 *
 */
class PayUDeviceAnalytics(config: h) : BaseAnalytics("https://info.analytics.example/merchant/MobileAnalytics", config) {

    /**
     * Runs after BaseAnalytics has finished, so the EventManager was built while tag still held
     * the base name.
     */
    init {
        tag = PayUDeviceAnalytics::class.simpleName!!
    }

    /**
     * The preference file name includes config.c, so each distinct value keeps its own last-sent
     * txnid.
     */
    val bufferKey: String = "analytics_buffer_key${config.c}"

    companion object {
        /**
         * Extracts the transaction ID from a JSON event string.
         * Safely handles cases where the "txnid" field might be missing.
         *
         * @param eventString The JSON string containing the event data
         * @return The extracted transaction ID or an empty string if not found
         */
        fun extractTxnId(eventString: String): String {
            // Throws if eventString is not a JSON object.
            val eventData = Json.parseToJsonElement(eventString)
            return if ("txnid" in eventData.jsonObject) {
                // toString keeps the JSON quotes, so "txnid":"T1" gives "\"T1\"". Stored and new
                // values use the same form, so they still compare equal.
                eventData.jsonObject.getValue("txnid").toString()
            } else {
                ""
            }
        }
    }

    override fun disableLogging() {
        eventManager.isLoggingEnabled = false
    }

    /**
     * Sent form-encoded as command=DeviceAnalytics, with postData passed unchanged in the "data"
     * field.
     */
    override fun buildRequest(request: HttpRequestBuilder, postData: String): HttpRequestBuilder {
        val parameters = Parameters.build {
            append("command", "DeviceAnalytics")
            append("data", postData)
        }
        val formContent = FormDataContent(parameters)
        println(formContent.toString())
        try {
            request.url.takeFrom(url)
        } catch (cause: Throwable) {
            throw URLParserException("Fail to parse url: $url", cause)
        }
        request.body = formContent
        return request
    }

    override suspend fun handleResponse(response: HttpResponse) {
        // Only 200 and 202 count as delivered; any other status turns logging off.
        if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Accepted) {
            val responseBody: String = response.bodyAsText()
            onEventsLoggedSuccessful(responseBody)
        } else disableLogging()
    }

    override fun logEvent(eventData: String) {
        val merchantTxnidKey = "payu_merchant_txnid"
        val newMerchantTxnid = extractTxnId(eventData)
        println(newMerchantTxnid)
        val existingMerchantTxnid = PreferenceStore(bufferKey).getString(merchantTxnidKey)
        // The event is sent only when its txnid differs from the one last stored, so repeats of
        // the same txnid are dropped.
        if (existingMerchantTxnid != newMerchantTxnid) {
            val preferenceStore = PreferenceStore(bufferKey)
            val txnId = extractTxnId(eventData)
            // If sharedPreferences is null, nothing is stored but the event is still sent. apply()
            // writes asynchronously, and this store happens before sendEvent.
            val editor: SharedPreferences.Editor? = preferenceStore.sharedPreferences?.edit()
            editor?.putString(merchantTxnidKey, txnId)
            editor?.apply()
            eventManager.sendEvent(eventData)
        } else {
            println("Already logged.")
        }
    }

    override fun onEventsLoggedSuccessful(response: String) {
        // The decoded value is discarded; decoding only throws when the body does not match
        // PayUResponse, before the event manager is told of the success.
        Json.decodeFromString<PayUResponse>(response)
        eventManager.onEventsLoggedSuccessful(response)
    }
}
