package com.payu.payuanalytics.analytics.model

import com.airbnb.lottie.animation.keyframe.h
import com.payu.payuanalytics.analytics.listener.AnalyticsListener
import com.payu.payuanalytics.analytics.manager.EventManager
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * BaseAnalytics is an abstract class that defines a base structure for handling analytics operations.
 * It includes methods for logging events, handling responses, and building HTTP requests.
 *
 * @property url The endpoint URL for analytics requests.
 * @property config The configuration object (h).
 * @property timeoutMillis The timeout duration for requests in milliseconds. Default is 5000ms.
 */
abstract class BaseAnalytics(val url:String,val config : h) : AnalyticsListener {
    /**
     * Default is the base class name; subclasses may overwrite it, as PayUDeviceAnalytics does in
     * its init block.
     */
    var tag: String = BaseAnalytics::class.simpleName!!
    val timeoutMillis: Long = 5000

    /**
     * Created during base construction, so EventManager receives this before any subclass property
     * or init block has run.
     */
    val eventManager: EventManager = EventManager(this)
     /**
      * Default leaves the request unchanged; subclasses set the URL and body here.
      */
     open fun buildRequest(request: HttpRequestBuilder,postData: String): HttpRequestBuilder {
        return request
    }

    /**
     * Logs an analytics event by sending it to the event manager.
     * @param eventData JSON string representing the event data to be logged.
     */
    open fun logEvent(eventData: String) {
        eventManager.sendEvent(eventData = eventData)
    }

    /**
     * Abstract method to process the HTTP response received from the analytics endpoint.
     * @param response The HTTP response object to be processed.
     */
    abstract suspend fun handleResponse(response: HttpResponse)

    companion object {
        /**
         * Converts a map of analytics data into a JsonObject.
         * Handles nested maps by recursively converting them.
         * @param map The map containing the data to convert (supports nested maps)
         */
        fun toJsonObject(map: Map<*, *>): JsonObject {
            // Non-map values are stored as JSON strings and null as "", e.g.
            // {"a":1,"b":null,"c":{"d":true}} becomes {"a":"1","b":"","c":{"d":"true"}}.
            return buildJsonObject {
                map.forEach { (key, value) ->
                    if (value is Map<*, *>) {
                        // Every key must be a non-null String, at any depth; any other key makes
                        // the cast throw.
                        put(key = key as String, element = toJsonObject(value))
                    } else {
                        if (value == null) put(key as String, "") else put(key as String, value.toString())
                    }
                }
            }
        }
    }

    /**
     * Callback method invoked when event logs are successfully sent.
     * @param response The response string from the analytics endpoint.
     */

    abstract override fun onEventsLoggedSuccessful(response:String)
}
