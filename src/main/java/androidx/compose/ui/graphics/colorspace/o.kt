/*
 * Routes many unrelated callbacks through one object. Each interface method casts the stored
 * target to the single screen, view or coefficient type it expects, then acts on it. So an
 * instance only works for the callbacks that match what it was built with. Item clicks also branch
 * on kind: 4 is the recently viewed list, 1 the section headers, 5 the popular tests and 3 the
 * up-next list, and any other value is the included courses list. No state is kept besides target
 * and kind, and a mismatched target fails with a ClassCastException at call time.
 */
package androidx.compose.ui.graphics.colorspace

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.valmerix.Colors
import com.valmerix.Drawables
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.activity.UpNextClickHandler
import com.valmerix.callback.ActionCallback
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.FragmentPaginatedListBinding
import com.valmerix.datamodels.Test
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.PaginatedListFragment
import com.valmerix.fragment.RecommendedDocFragment
import com.valmerix.payment.ui.PlansPurchaseFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.utilsk.ContentLauncher
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import kotlin.math.pow

// Shared callback; for item clicks, [kind] selects which screen's handler runs on [target].
class o(val target: Any?, val kind: Int) : h, ActionCallback, CountryCodePicker.k, NestedScrollView.d, com.github.mikephil.charting.formatter.b, OnFailureListener {
    /**
     * Delegates the fill position of a line dataset to the analysis fragment's static helper,
     * passing the fragment itself along with the dataset and provider.
     */
    override fun c(dataSet: com.github.mikephil.charting.interfaces.datasets.f?, dataProvider: com.github.mikephil.charting.interfaces.dataprovider.g?): Float {
        val fragment = target as AnalysisFragNewKot
        return AnalysisFragNewKot.fillLinePosition(fragment, dataSet, dataProvider)
    }
    /**
     * Restyles the continue button whenever the enabled state changes: enabled gets the blue
     * rounded background and disabled the grey one, each with its own text colour. The binding
     * must already exist or the !! throws.
     */
    override fun i(isEnabled: Boolean) {
        val activity = target as PhoneInputActivity
        if (isEnabled) {
            val binding = activity.binding
            binding!!.btnContinue.setTextColor(ContextCompat.getColor(activity, Colors.white_black))
            activity.binding!!.btnContinue.setBackgroundResource(Drawables.btn_common_rounded_corner_blue_4)
        } else {
            activity.binding!!.btnContinue.setTextColor(ContextCompat.getColor(activity, Colors.white_only))
            activity.binding!!.btnContinue.setBackgroundResource(Drawables.btn_common_rounded_corner_grey_4)
        }
    }
    /**
     * Piecewise on the target's coefficients: inputs at or above e*d take the power branch and
     * lower ones the linear branch. Example with a=2, b=1, c=0, d=1, e=0.5, f=0, g=0: input 0.81
     * is above the 0.5 threshold and gives sqrt(0.81)=0.9, while 0.2 gives (0.2-0)/1=0.2.
     */
    override fun g(d: Double): Double {
        val function = target as s
        if (d >= function.e * function.d) {
            return ((d - function.f).pow(1.0 / function.a) - function.c) / function.b
        } else {
            return (d - function.g) / function.d
        }
    }
    override fun onItemClick(position: Int, v: View?) {
        // Only the recently viewed and up-next branches assign intent; it stays null in every
        // other branch.
        var intent: Intent? = null
        when (kind) {
            // On the learn screen's recently viewed list, clicks are ignored for an empty list, a
            // negative position, a detached fragment or a PRACTICE item, compared without case.
            // The clicked index is logged before anything opens.
            4 -> {
                val fragment = target as LearnFragmentNew
                if ((fragment.viewModel.recentlyViewedList?.value?.size ?: 0) > 0) {
                    if (position > -1 && fragment.isAdded && !fragment.viewModel.recentlyViewedList.value!![position].type.equals("PRACTICE", true)) {
                        val bundle = Bundle()
                        bundle.putString("Clicked_Index", "" + position)
                        fragment.viewModel.firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", bundle)
                        val content = fragment.viewModel.recentlyViewedList.value!![position]
                        // Type "f" goes through the content launcher with the id and parent id as
                        // strings. Other types start an activity carrying the id, type, page
                        // number and fixed click source labels.
                        if (content.type == "f") {
                            ContentLauncher.launch(fragment.requireActivity(), "" + content.conId, "" + content.parentId)
                        } else {
                            if (content.type != null && content.type.equals("t", true) || content.type.equals("p", true))
                                intent = Intent(fragment.getActivity(), DocViewerActivity::class.java)
                            else
                                intent = Intent(fragment.getActivity(), ContentDisplayActivity::class.java)
                            val b2 = Bundle()
                            b2.putLong("conId", content.conId)
                            b2.putString("contentType", content.type)
                            b2.putString("pageNo", content.pageNo)
                            b2.putString("click_src", "Learn Tab Recently Viewed")
                            b2.putString("click_src_name", "Learn Tab")
                            intent!!.putExtras(b2)
                            fragment.startActivity(intent)
                        }
                        // Runs after both the launcher path and the activity path.
                        CommonUtil.logContentOpened(fragment.getActivity(), "Learn Tab Recently Viewed", content.type)
                    }
                }
            }
            // The section picker closes its dialog, remembers the choice and scrolls to that
            // header child's y position, offset by +40 for later sections and -20 for the first.
            // Example: a child at y=300 at position 2 scrolls to 340. Any failure, such as a
            // missing child, is only printed.
            1 -> {
                val activity = target as HeaderSingleViewActivity
                activity.sectionDialog!!.dismiss()
                activity.selectedPosition = position
                try {
                    val top = activity.binding!!.headerContainer!!.getChildAt(position)!!.y.toInt()
                    activity.binding!!.scrollView!!.d(0)
                    if (position != 0) activity.binding!!.scrollView!!.v(top + 40) else activity.binding!!.scrollView!!.v(top - 20)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                val fragment = target as RecommendedDocFragment
                // The event is logged before the guard below, so it fires even for an empty list
                // or position -1.
                fragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_popular_click", null)
                if (fragment.popularTests.size == 0 || position == -1) return
                val t: Test = fragment.popularTests[position]
                NavigationUtil.openTest(fragment.getActivity(), t.testId, t.courseId, t.title)
            }
            // On the up-next list, types t or p open the document viewer and v or c the content
            // display. Any other type leaves intent null, so nothing starts, though the click and
            // the content-opened event are still logged.
            3 -> {
                val key = target as UpNextClickHandler
                val k = key.activity.upNextList[position].type
                val bundle = Bundle()
                bundle.putString("Clicked_Index", position.toString())
                key.activity.firebaseAnalytics.logEvent("TestResultScr_next_click", bundle)
                val list = key.activity.upNextList
                val value2 = key.activity.upNextList[position]!!
                CommonUtil.logContentOpened(key.activity, "Test Result Screen", k)
                if (k.equals("t", true) || k.equals("p", true))
                    intent = Intent(key.activity, DocViewerActivity::class.java)
                if (k.equals("v", true) || k.equals("c", true))
                    intent = Intent(key.activity, ContentDisplayActivity::class.java)
                val b3 = Bundle()
                b3.putLong("conId", value2.conId)
                b3.putString("contentType", k)
                // The whole up-next list is passed, converted by the Gson call, with the clicked
                // item's index from indexOf, which is the first equal element.
                b3.putString("docsVideosList", Gson().k(list))
                b3.putInt("position", list.indexOf(value2))
                b3.putString("click_src", "Test Result Screen")
                b3.putString("click_src_name", "Up Next")
                b3.putInt("bundleId", key.activity.bundleId)
                b3.putInt("sourceType", 3)
                // sourceId is added only when it is present and non-empty.
                if (key.activity.sourceId != null && !key.activity.sourceId.isEmpty()) {
                    b3.putString("sourceId", key.activity.sourceId.toString())
                }
                if (intent != null) {
                    intent.putExtras(b3)
                    key.activity.startActivity(intent)
                }
            }
            else -> {
                val fragment = target as PlansPurchaseFragment
                if (position != -1) {
                    fragment.firebaseAnalytics!!.logEvent("Sub_include_courses_crs_click", null)
                    if (fragment.viewModel.isSingleSelection) {
                        fragment.selectBundle(fragment.viewModel.courseFilters!![position].bundleId)
                    } else {
                        fragment.openBundle(fragment.viewModel.courseFilters!![position].bundleId)
                    }
                    fragment.includedCoursesAdapter!!.selectedPosition = position
                    fragment.includedCoursesAdapter!!.f()

                }
            }
        }
    }

    /**
     * Logs a rating failure event; the target must be an Activity to obtain the analytics
     * instance.
     */
    override fun onFailure(e: Exception) {
        val activity = target as Activity
        FirebaseAnalytics.getInstance(activity).logEvent("playstore_rating_Failed1", null)
    }

    /**
     * Loads the next page only when the scroll sits exactly at the bottom, where scrollY equals
     * the child's height minus the viewport height, for example 2000 - 800 = 1200.
     */
    override fun d(v: NestedScrollView?, scrollX: Int, scrollY: Int) {
        val fragment = target as PaginatedListFragment
        if (scrollY == v!!.getChildAt(0)!!.measuredHeight - v.measuredHeight) {
            // This needs more than one entry, no load in flight and more pages remaining. Setting
            // isLoadingMore before calling loadMore stops repeated bottom events from starting a
            // second load.
            if (fragment.entries!!.size > 1 && !fragment.isLoadingMore && fragment.hasMoreItems) {
                (fragment.requireBinding() as FragmentPaginatedListBinding).progressLoadMore.setVisibility(View.VISIBLE)
                fragment.isLoadingMore = true
                fragment.loadMore()
            }
        }
    }

}
