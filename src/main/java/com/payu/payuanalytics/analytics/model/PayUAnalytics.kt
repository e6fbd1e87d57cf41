package com.payu.payuanalytics.analytics.model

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

/**
 * This class handles event logging and processing of analytics data using HTTP requests.
 * It extends BaseAnalytics.
 *
 * This class handles:
 * - HTTP request construction for event logging
 * - Response processing and error handling
 */
class PayUAnalytics(url: String, config: h) : BaseAnalytics(url, config = config) {

    override fun disableLogging() {
        eventManager.isLoggingEnabled = false
    }

    /**
     * Sent form-encoded as command=EventAnalytics, with postData passed unchanged in the "data"
     * field.
     */
    override fun buildRequest(request: HttpRequestBuilder, postData: String): HttpRequestBuilder {
        val parameters = Parameters.build {
            append("command", "EventAnalytics")
            append("data", postData)
        }
        val formContent =  FormDataContent(parameters)
        try {
            // The URL is parsed before the body is assigned, so a bad URL throws before the
            // request gets a body.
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

    override fun onEventsLoggedSuccessful(response: String) {
        // The decoded value is discarded; decoding only throws when the body does not match
        // PayUResponse, before the event manager is told of the success.
        Json.decodeFromString<PayUResponse>(response)
        eventManager.onEventsLoggedSuccessful(response)
    }
}
