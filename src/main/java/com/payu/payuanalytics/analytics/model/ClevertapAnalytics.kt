/*
 * Sends event JSON to a CleverTap endpoint and turns logging off when delivery fails. buildRequest
 * sets two account headers and wraps postData under key "d". handleResponse checks the HTTP
 * status, then onEventsLoggedSuccessful decodes the body as EventResponse. It either forwards the
 * body to the shared EventManager or calls disableLogging, which clears that manager's
 * isLoggingEnabled flag.
 */
package com.payu.payuanalytics.analytics.model

import com.airbnb.lottie.animation.keyframe.h
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLParserException
import io.ktor.http.takeFrom
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * ClevertapAnalytics class handles event logging and processing of analytics data using HTTP requests.
 * It extends BaseAnalytics.
 *
 * This class handles:
 * - HTTP request construction for event logging
 * - Response processing and error handling
 * - Event logging for CleverTap analytics
 */
class ClevertapAnalytics(url: String, config: h) : BaseAnalytics(url, config) {


    override fun disableLogging() {
        eventManager.isLoggingEnabled = false
    }

    override fun buildRequest(request: HttpRequestBuilder, postData: String): HttpRequestBuilder {
        request.headers {
            // Both header values are read from config fields; if either is null, !! throws before
            // any body is built.
            append("X-CleverTap-Account-Id", (config.a_4 as String?)!!)
            append("X-CleverTap-Passcode", (config.b as String?)!!)
        }

        val bodyMap = HashMap<String, JsonElement>()
        // postData must be valid JSON; for example "[{...}]" becomes {"d":[{...}]}, and malformed
        // text throws here.
        bodyMap["d"] = Json.decodeFromString<JsonElement>(postData)
        val bodyJson = JsonObject(bodyMap)
        request.body = bodyJson.toString()
        try {
            // Any parse failure is rethrown as URLParserException naming the url.
            request.url.takeFrom(url)
        } catch (cause: Throwable) {
            throw URLParserException("Fail to parse url: $url", cause)
        }
        return request
    }

    override suspend fun handleResponse(response: HttpResponse) {

        // Any status other than 200 or 202 disables logging instead of retrying.
        if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Accepted) {
            val responseBody: String = response.bodyAsText()
            onEventsLoggedSuccessful(responseBody)
        } else disableLogging()
    }

    override fun onEventsLoggedSuccessful(response: String) {
        val json = Json.decodeFromString<EventResponse>(response)
        // Both "success" and "partial" count as delivered; any other status disables logging.
        if (json.status == "success" || json.status == "partial") {
            eventManager.onEventsLoggedSuccessful(response)
        } else
            disableLogging()

    }
}
