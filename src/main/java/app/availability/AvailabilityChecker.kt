/*
 * Builds and posts two SDK API requests: a config sync that runs until a configSynced flag is
 * found set, and an availability check that posts on each call. Both look up the SDK and PhonePe
 * context models from the object factory, choose a base URL from the UAT flag, put whatever
 * contexts were found into a JSON payload, and pass a call object to SdkApiService.post. Each call
 * object carries a callback built with the start time taken before the payload is built.
 */
package app.availability

import app.sdk.intent.core.analytics.Analytics
import app.sdk.intent.core.availability.data.AvailabilityRequestPayload
import app.sdk.intent.core.availability.data.ConfigRequestPayload
import app.sdk.intent.core.availability.data.PhonePeContext
import app.sdk.intent.core.common.checksum
import app.sdk.intent.core.common.environment
import app.sdk.intent.core.common.log
import app.model.BaseModel
import app.model.JsonBase
import app.model.SdkContext
import com.phonepe.intent.sdk.api.AvailabilityCheckRequest
import com.phonepe.intent.sdk.api.CheckPhonePeAvailabilityInternalCallback
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import java.util.HashMap

class AvailabilityChecker {

    companion object {
        @JvmStatic
        @Throws(PhonePeInitException::class)
        fun syncSdkConfig() {
            val objectFactory = PhonePe.getObjectFactory()

            // The config call is skipped once the config has been synced
            val configSynced = objectFactory.getValue("configSynced") as Boolean?
            if (configSynced != null && configSynced) {
                log("PhonePe", "SDK Config present")
                Analytics.logEvent("SDK_CONFIG_ALREADY_PRESENT", null)
                return
            }

            Analytics.logEvent("SYNC_CONFIG_CALL_STARTED", null)
            log("checkAvailability", "Starting syncSDKConfig call")
            // This lookup is not wrapped, so a PhonePeInitException here reaches the caller as
            // @Throws declares. The two context lookups below catch it instead.
            val sdkApiService = objectFactory.getInstance(SdkApiService::class.java)
            val startTime = System.currentTimeMillis()

            // A context whose lookup fails becomes null, and its key is left out of the payload
            // rather than stopping the request.
            val sdkContext: BaseModel? = try {
                PhonePe.getObjectFactory().getInstance(SdkContext::class.java)
            } catch (e: PhonePeInitException) {
                e.printStackTrace()
                null
            }


            val phonePeContext: BaseModel? = try {
                PhonePe.getObjectFactory().getInstance(PhonePeContext::class.java)
            } catch (e: PhonePeInitException) {
                e.printStackTrace()
                null
            }

            val syncConfigCallback = SyncConfigCallback(objectFactory, startTime)
            // A null UAT flag is passed to environment unchanged. The result picks the host, and
            // the endpoint path is appended to it.
            val environment = environment(sdkApiService.objectFactory.getValue("com.phonepe.android.sdk.isUAT") as Boolean?)
            val url = baseUrl(environment) + "/apis/v2/sdk/config"
            // The checksum covers only the path string, not the body, and goes out as the
            // X-SDK-CHECKSUM header. It must stay in step with the path used in url.
            val checksum = checksum(sdkApiService.objectFactory, "/apis/v2/sdk/config", null)
            val map = HashMap<String, String>()
            map["X-SDK-CHECKSUM"] = checksum
            val requestPayload: JsonBase = sdkApiService.objectFactory.getInstance(ConfigRequestPayload::class.java)
            if (sdkContext != null) {
                requestPayload.put("sdkContext", sdkContext.toJsonObject())
            }
            if (phonePeContext != null) {
                requestPayload.put("phonePeContext", phonePeContext.toJsonObject())
            }
            val body = requestPayload.toJsonString()
            val syncConfigCall = SyncConfigCall(sdkApiService, url, body, syncConfigCallback)
            sdkApiService.post(map, syncConfigCall)
        }

        @JvmStatic
        fun checkAvailability(availabilityCheckRequest: AvailabilityCheckRequest, callback: CheckPhonePeAvailabilityInternalCallback) {
            val sdkApiService = PhonePe.getObjectFactory().getInstance(SdkApiService::class.java)
            val startTime = System.currentTimeMillis()

            val sdkContext: BaseModel? = try {
                PhonePe.getObjectFactory().getInstance(SdkContext::class.java)
            } catch (e: PhonePeInitException) {
                e.printStackTrace()
                null
            }
            val phonePeContext: BaseModel? = try {
                PhonePe.getObjectFactory().getInstance(PhonePeContext::class.java)
            } catch (e: PhonePeInitException) {
                e.printStackTrace()
                null
            }

            val availabilityCallback = AvailabilityCallback(callback, startTime)
            val environment = environment(sdkApiService.objectFactory.getValue("com.phonepe.android.sdk.isUAT") as Boolean?)
            val url = baseUrl(environment) + "/v3/availabilitycheck"
            val requestPayload: JsonBase = sdkApiService.objectFactory.getInstance(AvailabilityRequestPayload::class.java)
            // The caller's request data sits under "request", next to the optional context keys.
            requestPayload.put("request", availabilityCheckRequest.data)
            if (sdkContext != null) {
                requestPayload.put("sdkContext", sdkContext.toJsonObject())
            }
            if (phonePeContext != null) {
                requestPayload.put("phonePeContext", phonePeContext.toJsonObject())
            }
            val body = requestPayload.toJsonString()
            val availabilityCall = AvailabilityCall(sdkApiService, url, body, availabilityCallback)
            // Headers come entirely from the caller's request. Unlike the config sync, no checksum
            // header is added here.
            sdkApiService.post(availabilityCheckRequest.headerMap, availabilityCall)
        }
    }

}
