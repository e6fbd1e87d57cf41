/*
 * Another multi-callback adapter: each method casts the one target to what it needs, such as a
 * result lambda, a search view, a coefficient holder, a dialog screen or an activity, and forwards
 * the event. No state is kept beyond target, so the target passed in decides which callbacks can
 * run without a ClassCastException.
 */
package androidx.compose.ui.graphics.colorspace

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.compose.foundation.p0
import androidx.core.view.k0
import androidx.core.view.accessibility.l
import com.valmerix.callback.ActionCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.NavigationUtil
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.internal.w
import com.google.android.material.search.SearchView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import kotlin.math.pow

class p(val target: Any?) : h, OnSuccessListener<Any?>, CommonDialog.DialogActionListener, ActionCallback, OnFailureListener, com.facebook.internal.o.a, l, w.b, Deferred.DeferredHandler<Any?> {
    /**
     * Passes the success result unchanged to the target lambda.
     */
    override fun onSuccess(authResult: Any?) {
        (target as (authResult: Any?) -> Unit).invoke(authResult)
    }
    override fun onDismiss() {
        val activity = target as EditProfileActivityKot
        activity.finish()
    }
    /**
     * When w.f returns true for the view, the left side gets padding.c and the right side
     * padding.a, otherwise the reverse. The sides are increased by initialState's b() and c()
     * respectively, top and bottom come through unchanged, and initialState is returned as is.
     */
    override fun c(vv: View?, initialState: k0?, padding: w.c?): k0 {
        val searchView = target as SearchView
        val isRtl = w.f(searchView.g_3)
        val startPadding = if (isRtl) padding!!.c else padding!!.a
        val endPadding = if (isRtl) padding.a else padding.c
        searchView.g_3!!.setPadding(
            startPadding + initialState!!.b(),
            padding.b,
            endPadding + initialState.c(),
            padding.d
        )
        return initialState
    }
    override fun a(view: View?): Boolean {
        val dragHandleView = target as BottomSheetDragHandleView
        return dragHandleView.c()
    }
    /**
     * Only when checked, builds a report from the target name and passes its a field and text to
     * p0.O, and only if both b and c are set; any exception is dropped.
     */
    override fun d(isChecked: Boolean) {
        val reportName = target as String?
        if (isChecked) {
            try {
                val errorReport = com.facebook.internal.instrument.errorreport.a(reportName)
                if (errorReport.b != null && errorReport.c != null) {
                    p0.O(errorReport.a, errorReport.toString())
                }
            } catch (ignored: Exception) {}
        }
    }
    /**
     * At or above e the result is (b*input + c)^a, and below it input*d. Example with a=2, b=1,
     * c=0, d=0.5, e=0.25: input 0.5 gives 0.25 and input 0.1 gives 0.05.
     */
    override fun g(d: Double): Double {
        val function = target as s
        if (d >= function.e) {
            return (function.b * d + function.c).pow(function.a)
        } else {
            return d * function.d
        }
    }
    override fun onItemClick(position: Int, v: View?) {
        val activity = target as MyPurchasesActivityK
        // Positions outside the course list are ignored, and courses without an id open nothing.
        if (position > -1 && position < activity.courseList.size) {
            val course = activity.courseList[position]

            Log.d("MyPurchasesActivityK", "success: .....$")
            val courseId = course.courseId
            if (courseId != null) {
                NavigationUtil.openCourse(activity, courseId)
            }

        }
    }
    /**
     * Forwards the provider to the static helper together with the target.
     */
    override fun handle(provider: Provider<Any?>?) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }
    /**
     * Logs an update-check failure event through the target activity's analytics instance.
     */
    override fun onFailure(e: Exception) {
        val activity = target as Activity
        FirebaseAnalytics.getInstance(activity).logEvent("checkForUpdates_crrashed", null)
    }
}
