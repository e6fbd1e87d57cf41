/*
 * Reports crashes from an uncaught-exception handler, and only when the failure passes through
 * selected packages. When a thread dies, the cause chain is turned into exception entries. A full
 * event is built only if some frame's class name contains a prefix from
 * SdkInfo.collectPackagePrefixes. That event takes its release, tag versions and mapping UUID from
 * the matching packages, its thread list from the runtime, and its device, OS and app context from
 * the platform, which is stored in CrashLoggerState. It is then written as one JSON object and
 * appended to the array held by LogFactory. Any throwable raised while reporting is logged and
 * swallowed, after which the previous handler, if one is set, gets the original thread and
 * throwable.
 */
package com.payu.crashlogger

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.compose.animation.core.P
import androidx.compose.ui.input.pointer.z
import com.payu.crashlogger.cache.LogFactory
import com.payu.crashlogger.request.AppInfo
import com.payu.crashlogger.request.CrashContext
import com.payu.crashlogger.request.CrashEvent
import com.payu.crashlogger.request.DeviceInfo
import com.payu.crashlogger.request.EventId
import com.payu.crashlogger.request.ExceptionChain
import com.payu.crashlogger.request.ExceptionEntry
import com.payu.crashlogger.request.OsInfo
import com.payu.crashlogger.request.StackFrame
import com.payu.crashlogger.request.ThreadInfo
import com.payu.crashlogger.request.UserInfo
import com.payu.india.Payu.Stacktrace
import java.lang.Thread.UncaughtExceptionHandler
import java.sql.Timestamp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Wraps the handler that was installed before it, which may be null, so reporting here runs ahead
 * of the existing crash behaviour instead of replacing it.
 */
class CrashHandler(previousHandler: UncaughtExceptionHandler?)
    : UncaughtExceptionHandler {
    /**
     * Set once in the init block; when null, nothing runs after the report is stored.
     */
    @JvmField
    val previousHandler: UncaughtExceptionHandler?

    override fun uncaughtException(t: Thread, e: Throwable) {
        // The whole report sits in one try so that a failure while collecting or saving data never
        // keeps the previous handler below from running.
        try {
        SdkInfo.logLong(t.name)
        // Becomes true only when some frame matches a package prefix; while it stays false no
        // event is timestamped, serialised or saved.
        var crashed = false
        val events = ArrayDeque<ExceptionEntry?>()
        // Tracks throwables already visited so a cause chain that loops back on itself ends
        // instead of spinning forever.
        val seen: MutableSet<Throwable> = HashSet(16)
        var cause: Throwable? = e
        while (cause != null) {
            if (!seen.add(cause)) break
            var threadId: Thread? = null
            // For an IgnoredException the cause is cleared, so one entry with no type, module,
            // message or frames is still added and the walk stops after it.
            if (cause is IgnoredException) {
                cause = null
            } else {
                // The id recorded is that of the thread running this handler, taken from
                // Thread.currentThread rather than from the parameter t.
                threadId = Thread.currentThread()
            }
            val pkg: Package? = cause?.javaClass?.getPackage()
            var type: String? = cause?.javaClass?.getName()
            val entry = ExceptionEntry()
            val value: String? = cause?.message
            if (pkg != null) {
                // Strips the package from the class name: java.lang.IllegalStateException in
                // package java.lang gives type IllegalStateException and module java.lang.
                type = type?.replace(pkg.getName() + ".", "")
            }
            val module = if (pkg != null) pkg.getName() else null
            val stacktraceBuilder = Stacktrace()
            // toFrames yields null for a missing or empty trace, so such an entry has a stacktrace
            // with no frames and is skipped by the matching loop below.
            stacktraceBuilder.setFrames(toFrames(cause?.stackTrace))
            if (threadId != null) {
                entry.setThreadId(threadId.getId())
            }
            entry.setStacktrace(stacktraceBuilder)
            entry.setType(type)
            module?.let { entry.setModule(it) }

            value?.let { entry.setValue(it) }

            events.add(entry)
            // Steps to the next cause, so entries run from the outermost throwable to its deepest
            // cause.
            cause = cause?.cause
        }
        val exceptionchain =
            ExceptionChain(ArrayList<ExceptionEntry?>(events))


        val event = CrashEvent()


        // Empty placeholders; an empty release is what marks the first matching frame further
        // down, and the other fields are replaced before saving.
        event.setEventId("")
        event.setLevel("")
        event.setPlatform("")
        event.setRelease("")
        event.setTimestamp("")

        val context: Context? = CrashLoggerState.context
        val tags = CrashLoggerState.tags

        // Every frame of every entry is tested; the break below leaves only the prefix loop, so
        // each matching frame adds its package to the tags.
        for (entry in exceptionchain.exceptions) {
            val stacktrace: Stacktrace? = entry.stacktrace
            val frames: MutableList<StackFrame>? = stacktrace?.frames
            if (frames == null) {
                continue
            }

            val size = frames.size
            for (i in 0 until size) {
                val moduleName: String? = frames.get(i).module

                for (packageSdkPrefix in SdkInfo.collectPackagePrefixes(context)) {
                    // Blank prefixes are skipped because an empty prefix would be contained in
                    // every module name and match every frame.
                    if (packageSdkPrefix.trim().isBlank()) {
                        continue
                    }
                    val modulePrefix: String? = moduleName?.trim()
                    // A match is plain substring containment anywhere in the class name, not a
                    // check that the name starts with the prefix.
                    if (modulePrefix != null && !modulePrefix.isBlank() && moduleName != null && moduleName.contains(packageSdkPrefix)) {
                        val frame: StackFrame = frames.get(i)

                        SdkInfo.logLong("Module Name " + frame.module)
                        val module: String? = frame.module
                        if (module != null) {
                            val moduleparts: List<String> = module.split(".")

                            // The first three module segments form the SDK package name
                            var packageName = ""
                            // For module com.example.sdk.ui.Main the five parts give packageName
                            // com.example.sdk; a name with two or fewer parts leaves it empty.
                            if (moduleparts.size > 2) {
                                for (index in 0..2) {
                                    packageName = packageName + moduleparts[index]
                                    if (index != 2) {
                                        packageName = "$packageName."
                                    }
                                }
                            }

                            frame.packageName = packageName
                        }
                        val release = event.getRelease()
                        // Only the first matching frame sets source SDK and release, since the
                        // release is no longer empty afterwards, e.g. com.example.sdk@ followed by
                        // the version name read through com.example.sdk.BuildConfig.
                        if (release != null && release.length == 0) {
                            event.setSourceSdk(frame.packageName)
                            event.setRelease(
                                frame.packageName + "@" + SdkInfo.getVersionName(frame.packageName + ".BuildConfig")
                            )
                        }

                        val framePackage = frame.packageName
                        // Each matched package is looked up once it is absent from the shared
                        // tags; an empty version name is not stored, so that package is looked up
                        // again on later frames.
                        if (framePackage != null && !tags.containsKey(framePackage)) {
                            val packageVersionName =
                                SdkInfo.getVersionName(frame.packageName + ".BuildConfig")
                            SdkInfo.logLong("package " + frame.packageName + packageVersionName)
                            if (!TextUtils.isEmpty(packageVersionName)) {
                                tags.put(framePackage, packageVersionName)
                            }
                        }
                        // Uses the first matching frame's package. An empty-string result stops
                        // further lookups, while a null result, which occurs without a context,
                        // lets later frames try again.
                        if (event.getProguardUuid() == null) {
                            event.setProguardUuid(getProGuardUUID(frame.packageName, context))
                        }
                        crashed = true

                        break
                    }
                }
            }
        }
        // From here on the event is completed and stored; a crash with no matching frame leaves
        // nothing saved.
        if (crashed) {
            // The pattern uses Locale.US, and Z writes the offset as e.g. "+0000".
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

            val time: Long = System.currentTimeMillis()

            val timestampValue: String = dateFormat.format(Timestamp(time))
            val user = UserInfo()

            user.setId("")
            var userid: String? = Settings.Secure.getString(
                context?.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // An ANDROID_ID that is null, empty, or equal to the fixed value below, ignoring case,
            // is replaced by null so the user id is left out.
            if (userid == null || userid.length == 0 || userid.lowercase(Locale.ROOT)
                    .contentEquals("9774d56d682e549c")
            ) {
                userid = null
            }
            user.setId(userid)

            val threadList = P(0)
            // Snapshot of all live threads; the handler's own thread is added when missing, so the
            // thread marked as crashed is always in the list.
            val allStackTraces = Thread.getAllStackTraces()
            val currentThread = Thread.currentThread()
            var threadInfos: ArrayList<ThreadInfo>? = null
            if (!allStackTraces.isEmpty()) {
                threadInfos = ArrayList()
                if (!allStackTraces.containsKey(currentThread)) {
                    allStackTraces.put(currentThread, currentThread.stackTrace)
                }
                for (thread in allStackTraces.keys) {
                    val threadInfo = ThreadInfo()
                    threadInfo.setName(thread.name)
                    threadInfo.setPriority(thread.priority)
                    threadInfo.setId(thread.id)
                    threadInfo.setDaemon(thread.isDaemon)
                    threadInfo.setState(thread.state.name)
                    // crashed marks the handler's thread by identity; current marks the main
                    // looper's thread by comparing ids.
                    threadInfo.setCrashed(thread === currentThread)
                    threadInfo.setCurrent(Looper.getMainLooper().thread.id == thread.id)
                    threadInfos.add(threadInfo)
                }
            }
            threadList.a_4 = threadInfos
            // Without a context the device, OS and app data are not rebuilt, and the event uses
            // whatever CrashLoggerState.crashContext already holds.
            if (context != null) {
                val version = OsInfo(
                    Build.FINGERPRINT, System.getProperty("os.version", ""),
                    Build.VERSION.SDK_INT.toString()
                )
                val arch = ArrayList<String?>()
                val arch1 = System.getProperty("os.arch")
                if (arch1 != null) {
                    arch.add(arch1)
                }
                val device = DeviceInfo()


                device.setBootTime("")
                device.setBrand("")
                device.setConnectionType("")
                device.setId("")
                device.setLanguage("")
                device.setManufacturer("")
                device.setModel("")
                device.setModelId("")
                device.setName("")
                // Boot time is wall-clock now minus elapsed time since boot, in epoch
                // milliseconds: now 1,000,000 and elapsed 400,000 give 600,000.
                device.setBootTime((System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString())
                device.setBrand(Build.BRAND)
                val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

                // Registering a null receiver for the sticky battery broadcast returns its last
                // intent without subscribing to later updates.
                val batteryStatus: Intent? = context!!.registerReceiver(null, ifilter)


                // With no intent chargePlug is null, and with no extra it is -1; either way all
                // three comparisons fail and charging is reported false.
                val chargePlug = if ((batteryStatus==null))
                    null
                else
                    batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1

                    )
                val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                val wirelessCharge =  chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS

                device.setCharging(usbCharge || acCharge || wirelessCharge)
                val connManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


                var connectionType: String? = ""

                try {
                // On API 23 and up, transports decide the type in a fixed order, so a network with
                // both cellular and Wi-Fi reports mobile. Older releases use the legacy network
                // type instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && connManager.getActiveNetwork() != null) {

                    val network: Network? = connManager.getActiveNetwork()

                    val networkCapabilities:NetworkCapabilities? =
                        connManager.getNetworkCapabilities(network)


                    connectionType = if (networkCapabilities==null)
                        ""
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        "mobile"
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                        "wifi"
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        "ethernet"
                    else
                        "no internet"
                } else {
                    connectionType = when (connManager.getActiveNetworkInfo()?.getType()) {
                        null -> ""
                        ConnectivityManager.TYPE_MOBILE -> "mobile"
                        ConnectivityManager.TYPE_WIFI -> "wifi"
                        ConnectivityManager.TYPE_ETHERNET -> "ethernet"
                        else -> "no internet"
                    }
                }
                } catch (ex: SecurityException) {
                    Log.d("PAYU", "Exception" + ex.message)
                }
                device.setConnectionType(connectionType)


                // Stays null unless an ActivityManager is obtained and filled; in that case, or if
                // anything throws, the memory fields are not set.
                var memoryStatus: ActivityManager.MemoryInfo? =null

                try {
                    val activityManager = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    var memoryInfo: ActivityManager.MemoryInfo? = ActivityManager.MemoryInfo()
                    if (activityManager != null) {
                        activityManager.getMemoryInfo(memoryInfo)
                        memoryStatus = memoryInfo
                    }
                } catch (t: Throwable) {
                }

                if (memoryStatus!=null) {
                    device.setMemorySize(memoryStatus.totalMem)
                    device.setFreeMemory(memoryStatus.availMem)
                    device.setLowMemory(memoryStatus.lowMemory)
                }


                var deviceidd: String? = Settings.Secure.getString(
                    context!!.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                if (deviceidd == null || deviceidd.length == 0 || deviceidd.lowercase(Locale.ROOT)
                        .contentEquals("9774d56d682e549c")
                ) {
                    deviceidd = null
                }

                device.setId(deviceidd)
                device.setLanguage(Locale.getDefault().displayLanguage)
                device.setManufacturer(Build.MANUFACTURER)
                device.setModel(Build.MODEL)
                device.setModelId(Build.ID)
                device.setName(
                    Settings.Global.getString(
                        context!!.contentResolver,
                        "device_name"
                    )
                )

                // These defaults are kept when the app's own package info cannot be found.
                var versionName = "0.0"
                var versionCode = 0
                try {
                    val pInfo = context!!.packageManager.getPackageInfo(
                        context!!.packageName, 0
                    )
                    versionName = pInfo.versionName
                    versionCode = pInfo.versionCode
                } catch (e1: PackageManager.NameNotFoundException) {
                    e1.printStackTrace()
                }
                val appinfo =
                    AppInfo(versionCode.toString(), context!!.packageName, versionName)
                // Stored in shared state, then read back through event.getContext when the JSON is
                // built.
                CrashLoggerState.crashContext =CrashContext(appinfo, device, version)

            }
            event.setExceptions(exceptionchain)
            event.setContext(CrashLoggerState.crashContext)
            val tagsHolder = com.paytm.pgsdk.b()
            tagsHolder.a = tags
            event.setTags(tagsHolder)
            event.setThreads(threadList)
            event.setTimestamp(timestampValue)
            event.setUser(user)

            SdkInfo.logLong("Release final " + event.getRelease())
            event.setEventId(EventId(0).toString())
            event.setPlatform("java")
            event.setLevel("fatal")
            val sdk  = z(4)

            try {
                sdk.c = "1.1.12"
                sdk.b_4 =   "com.payu.crashlogger"

            } catch ( e: Exception) {
                e.printStackTrace()
            }


            event.setSdk(sdk)

            // The JSON is built and saved only with a context, because storage goes through
            // LogFactory.getInstance(context).
            if (context != null) {
                val contextdataMap = JSONObject()
                val boot = JSONObject()
                val contexts=JSONObject()
                val app =JSONObject()
                val os = JSONObject()
                val device = JSONObject()
                val threads = JSONObject()
                val exception=JSONObject()
                val values = JSONObject()
                val sdk = JSONObject()
                val debugMeta =JSONObject()

                val contextsdatas= event.getContext()
                val devicedatas = contextsdatas?.getDevice()
                val osdatas = contextsdatas?.getOs()


                // Putting a null value with org.json removes the key, so battery_level and any
                // null device field are left out of the object.
                device.put( "battery_level", null)
                device.put( "boot_time", devicedatas?.bootTime)
                device.put(  "brand", devicedatas?.brand)
                device.put( "charging", devicedatas?.charging)
                device.put(  "connection_type", devicedatas?.connectionType)
                device.put(  "free_memory", devicedatas?.freeMemory)
                device.put(  "id", devicedatas?.id)
                device.put(  "language", devicedatas?.language)
                device.put(  "low_memory", devicedatas?.lowMemory)
                device.put(  "manufacturer", devicedatas?.manufacturer)
                device.put(  "memory_size", devicedatas?.memorySize)
                device.put(  "model", devicedatas?.model)
                device.put(  "model_id", devicedatas?.modelId)
                device.put( "name", devicedatas?.name)
                /*app*/
                val appdatas= contextsdatas?.getApp()
                app.put(  "app_build", appdatas?.build)
                app.put(  "app_identifier", appdatas?.identifier)
                app.put(  "app_version", appdatas?.version)

                os.put(  "build", osdatas?.build)
                os.put(  "kernel_version", osdatas?.kernelVersion)
                os.put(  "name", osdatas?.name)
                os.put(  "version", osdatas?.version)


                contexts.put(  "app", app)
                contexts.put(  "device", device)
                contexts.put(  "os", os)

                var userdatas = event.getUser()

                boot.put(  "id", userdatas?.id)
                contextdataMap.put(  "event_id", event.getEventId())
                contextdataMap.put( "timestamp", event.getTimestamp())
                contextdataMap.put(  "release", event.getRelease())
                contextdataMap.put(  "level", event.getLevel())
                contextdataMap.put(  "platform", event.getPlatform())
                val sdkdata= event.getSdk()
                sdk.put(  "version", sdkdata?.c as String?)
                sdk.put(  "name", sdkdata?.b_4 as String?)
                contextdataMap.put( "sdk", sdk)
                contextdataMap.put( "user", boot)
                contextdataMap.put(  "contexts", contexts)

                val tagsdata=event.getTags()
                // Copies the tags into a new JSONObject. If there is no tag map, no tags key is
                // written and the four source and merchant tags are dropped with it.
                val tagshere = if(tagsdata?.a==null)  null  else JSONObject(tagsdata.a)
                tagshere?.put("source.sdk",event.getSourceSdk())
                tagshere?.put("source.sdk.version",event.getRelease())
                tagshere?.put("merchant.package",appdatas?.identifier)
                tagshere?.put("merchant.package.version",""+ appdatas?.identifier + "@" + appdatas?.version)

                contextdataMap.put(  "tags", tagshere)


                /*threads*/

                var threadsdata = event.getThreads()
                @Suppress("UNCHECKED_CAST")
                var threadinfo = (threadsdata?.a_4 as ArrayList<ThreadInfo>?) ?: ArrayList()
                val threadsJsonArray = JSONArray()

                for(threaddata in threadinfo) {

                    try {
                        val threadObject = JSONObject()
                        threadObject.put("crashed", threaddata.crashed)
                        threadObject.put("current", threaddata.current)
                        threadObject.put("daemon", threaddata.daemon)
                        threadObject.put("id", threaddata.id)
                        threadObject.put("name", threaddata.name)
                        threadObject.put("priority", threaddata.priority)
                        threadObject.put("state", threaddata.state)
                        threadsJsonArray.put(threadObject)
                    } catch (e: Exception) {
                        Log.d("PAYU", "Exception" + e.message)
                    }
                }

                threads.put("values", threadsJsonArray)
                contextdataMap.put("threads", threads)

                var exceptionChain = event.getExceptions()
                var exceptionChainList = exceptionChain?.exceptions ?: ArrayList()
                val exceptionsJsonArray = JSONArray()

                for(exceptionsChainData in exceptionChainList) {

                    // A failure while serialising one exception entry is logged and drops only
                    // that entry; the rest of the chain is still written.
                    try {
                        val exceptionChainDataObject = JSONObject()
                        exceptionChainDataObject.put("module", exceptionsChainData.module)
                        exceptionChainDataObject.put("value", exceptionsChainData.value)
                        exceptionChainDataObject.put("thread_id", exceptionsChainData.threadId)
                        exceptionChainDataObject.put("type", exceptionsChainData.type)
                        val stacktrace = JSONObject()

                        val frameJSonArray = JSONArray()
                        // Frames are written in reverse order of the captured stack trace
                        var frames = exceptionsChainData.stacktrace?.frames?.asReversed() ?: ArrayList()
                        // Each frame keeps the module, function, filename, line and native flag
                        // set by toFrames; a frame with no line number simply has no lineno key.
                        for(frame in frames) {
                            val frameData = JSONObject()
                            frameData.put("native", frame.native)
                            frameData.put("filename", frame.filename)
                            frameData.put("function", frame.function)
                            frameData.put("in_app", frame.inApp)
                            frameData.put("lineno", frame.lineno)
                            frameData.put("module", frame.module)
                            frameJSonArray.put(frameData)
                        }
                        stacktrace.put("frames", frameJSonArray)
                        exceptionChainDataObject.put("stacktrace",stacktrace)
                        exceptionsJsonArray.put(exceptionChainDataObject)
                    } catch (e: Exception) {
                        Log.d("PAYU", "Exception" + e.message)
                    }
                }

                exception.put("values", exceptionsJsonArray)
                contextdataMap.put("exception", exception)


                val jsonArrayName = JSONArray()
                var details = JSONObject()

                // debug_meta carries one proguard image whose uuid comes from getProGuardUUID; a
                // null uuid leaves that key out.
                details.put("type", "proguard")
                details.put("uuid", event.getProguardUuid())
                jsonArrayName.put(details)
                debugMeta.put("images",jsonArrayName)
                contextdataMap.put("debug_meta",debugMeta)


                // Appends this event to the stored array and writes the whole array back; if no
                // array can be read, nothing is saved.
                val array= LogFactory.getInstance(context)?.readLogs()
                array?.put(contextdataMap)
                SdkInfo.logLong("SharedPreference After saving JSON Array " + array?.length())
                if (array != null) {
                    LogFactory.getInstance(context)?.saveLogs( array)
                }
            }
        }
        } catch (ex: Throwable) {
            Log.d("PAYU", "Exception" + ex.message)
        }
        // Runs after the report is stored or has failed, passing on the original thread and
        // throwable unchanged.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e)
        }
    }

    /**
     * Returns null for a null or empty trace. Each frame is marked in_app and uses the class name
     * for both module and filename. Negative line numbers, which StackTraceElement uses for
     * unknown or native lines, leave lineno unset.
     */
    private fun toFrames(stackTrace: Array<StackTraceElement>?): MutableList<StackFrame?>? {
        if (stackTrace == null || stackTrace.isEmpty()) return null
        val frames: MutableList<StackFrame?> = ArrayList<StackFrame?>(stackTrace.size)
        for (element in stackTrace) {
            if (element == null) continue
            val frame = StackFrame()
            frame.setInApp(true)
            frame.setModule(
                element.getClassName()
            )
            frame.setFunction(
                element.getMethodName()
            )
            frame.setFilename(
                element.getClassName()
            )
            if (element.getLineNumber() >= 0) {
                frame.setLineno(element.getLineNumber())
            }
            frame.setNative(element.isNativeMethod)
            frames.add(frame)
        }
        return frames
    }

    /**
     * Reads a manifest meta-data string whose key is the fixed prefix plus the package name. It
     * returns an empty string when the key is missing or the lookup throws, and null when there is
     * no context.
     */
    private fun getProGuardUUID(`package`: String?, context: Context?): String? {
        try {
            val app = if (context != null) context.packageManager?.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            ) else null
            return app?.metaData?.getString("io.sentry.uuid." + `package`, "")
        } catch (e: PackageManager.NameNotFoundException) {
            SdkInfo.logLong(e.message.toString())

        } catch ( e: Exception) {
            SdkInfo.logLong(
                SdkInfo::class.java.canonicalName + "Exception " + e.message
            )
        }
        return ""
    }

    /**
     * Construtor that needs the previous handler
     *
     * @param previousHandler
     */
    init {
        // Stores the wrapped handler that uncaughtException calls after reporting.
        this.previousHandler = previousHandler
    }
}
