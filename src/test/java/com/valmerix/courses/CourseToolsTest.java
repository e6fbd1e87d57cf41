/*
 * Robolectric tests that drive the course tools through their screens: search inside a course, the
 * course analysis, a live lecture's redirect dialog and player page, a web page, a single zoomable
 * image and a paged set of images. A backend is started before each test, and every screen is
 * opened through start, which records its controller so tearDown can take each activity down
 * before the backend stops. A screen launched by a tap is not opened by the framework here. The
 * test reads the intent the tapping activity recorded in its shadow and starts that screen itself,
 * so each tap is checked by where it leads.
 */
package com.valmerix.courses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.CourseAnalysisActivity;
import com.valmerix.activity.ImageViewActivity;
import com.valmerix.activity.ImageViewerActivity;
import com.valmerix.activity.SearchCourseActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.VimeoWebViewActivity;
import com.valmerix.activity.WebViewActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.util.ZoomFunctionality;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Vimeo lecture, search inside a course, the course analysis, images and web pages. */
@RunWith(RobolectricTestRunner.class)
public class CourseToolsTest {

    /**
     * Started fresh for each test and stopped after it. The web page and image tests build their
     * addresses from its base URL.
     */
    private BackendServer backend;
    private Context context;
    /**
     * Every controller made by start, in the order the screens were opened. JUnit makes a new
     * instance of the class for each test, so each test starts with an empty list.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend must run before any screen is built, since the screens load their data from
        // it during setup.
        backend = AppSession.startBackend();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            // setup left each activity resumed, so it is paused, stopped and destroyed in that
            // order to run its teardown callbacks while the backend is still up.
            controller.pause().stop().destroy();
        }
        // Stopped only after every recorded activity is destroyed, so no screen is left calling a
        // server that is gone.
        backend.stop();
    }

    /**
     * setClass overwrites the intent's component with the given screen, so an intent taken from
     * getNextStartedActivity, or an empty one, can be passed as is; the caller's intent object is
     * changed. setup() runs the activity through create, start and resume. The controller is
     * recorded for tearDown, and the idle wait gives the screen's loads time to finish before the
     * activity is returned.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup();
        started.add(controller);
        AppSession.idle(1000);
        return controller.get();
    }

    @Test
    public void searchingACourseListsItsMatchingContent() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CourseActivity course = start(CourseActivity.class, new Intent().putExtra("courseId", "101"));
        // The click records the started intent in the course screen's shadow; the next line takes
        // it from there to open the search screen.
        course.findViewById(R.id.cvSearchCourse).performClick();
        SearchCourseActivity search = start(SearchCourseActivity.class, shadowOf(course).getNextStartedActivity());

        // A trailing space after three letters searches at once.
        ((EditText) search.findViewById(R.id.etSearch)).setText("motion ");
        // Waits for the search results to come back and fill the list.
        AppSession.idle(1000);

        RecyclerView list = search.findViewById(R.id.rvSuggestions);
        // The list is measured at 1080 by 1920 exactly and laid out, so the adapter's rows exist
        // as child views before getChildAt reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Two matches come back, and the first row is checked by its title.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Laws of motion", String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText()));

        Launcher.tap(list.getChildAt(0).findViewById(R.id.mCardView));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check instead of matching by chance.
        assertEquals(5001L, opened.getLongExtra("conId", 0));
    }

    @Test
    public void theCourseAnalysisCountsADocumentJustRead() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Launcher.startProviders(context);
        // Opening content 5001 as type "p" first is what the analysis later counts as one of the
        // course's two documents and videos viewed.
        start(ContentPageActivity.class, new Intent().putExtra("conId", 5001L).putExtra("contentType", "p"));

        CourseActivity course = start(CourseActivity.class, new Intent().putExtra("courseId", "101"));
        course.findViewById(R.id.cvAnalysis).performClick();
        CourseAnalysisActivity analysis = start(CourseAnalysisActivity.class, shadowOf(course).getNextStartedActivity());

        // A hidden placeholder means the analysis had data to show.
        assertEquals(View.GONE, analysis.findViewById(R.id.rlPlaceholder).getVisibility());
        ListView rows = analysis.findViewById(R.id.lvTests);
        List<String> shown = new ArrayList<>();
        // Each row is made by the adapter's getView with no view to reuse, so every row is read
        // whatever part of the list is on screen, as "name: value".
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            shown.add(((TextView) row.findViewById(R.id.tvName)).getText() + ": " + ((TextView) row.findViewById(R.id.tvValue)).getText());
        }
        // The full list of rows is the failure message, so a wrong count shows what was listed
        // instead.
        assertTrue(shown.toString(), shown.contains("Docs and Videos Viewed: 1/2"));
        // No test answered yet: no answer chart.
        assertEquals(View.GONE, analysis.findViewById(R.id.cvPieChart).getVisibility());
    }

    @Test
    public void aLiveVimeoLectureNamesItsServiceAndLoadsInItsPlayerPage() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "103");
        Launcher.startProviders(context);
        SubCourseActivity course = start(SubCourseActivity.class,
                new Intent().putExtra("courseId", "103").putExtra("baseCourseId", "103").putExtra("isEnrolled", true));
        // The lecture's row is found by its title, and its card is tapped as the user would.
        CourseContentTest.findRow(course.getWindow().getDecorView(), "Live: cell division revision").findViewById(R.id.mCardView).performClick();
        // The latest dialog is the redirect prompt that tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("We are redirecting you to the live class. Please join on Vimeo",
                String.valueOf(((TextView) dialog.findViewById(R.id.tvSubTitle)).getText()));
        // The prompt's button starts the player page; its intent is read from the course screen's
        // shadow.
        dialog.findViewById(R.id.tvEnrollNow).performClick();

        VimeoWebViewActivity lecture = start(VimeoWebViewActivity.class, shadowOf(course).getNextStartedActivity());
        WebView player = lecture.findViewById(R.id.wvVideoVimeo);
        // The player page loads its HTML through loadDataWithBaseURL, so the check looks for the
        // event's embed address inside that data rather than a loaded URL.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("https://vimeo.com/event/9003/embed"));
    }

    @Test
    public void aWebPageOpensAtItsAddress() throws Exception {
        String url = backend.getBaseUrl() + "terms";
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", url));

        // An exact match shows the screen loads the url extra unchanged, with nothing added to it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvPayment)).getLastLoadedUrl());
    }

    @Test
    public void anImageOpensZoomable() throws Exception {
        // A real 40 by 30 blue PNG is written to the cache directory, so the viewer has an actual
        // file to decode.
        File picture = new File(context.getCacheDir(), "diagram.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The image is passed as the string form of a file URI.
        ImageViewActivity viewer = start(ImageViewActivity.class, new Intent().putExtra("image", Uri.fromFile(picture).toString()));

        ViewGroup content = viewer.findViewById(android.R.id.content);
        // The first child of the content root being the zoom view shows the screen sets it as its
        // whole layout.
        assertTrue(content.getChildAt(0) instanceof ZoomFunctionality);
    }

    @Test
    public void severalImagesPageWithOneDotEach() throws Exception {
        // Two image addresses on the backend, so the pager should hold two pages.
        ArrayList<String> images = new ArrayList<>(List.of(backend.getBaseUrl() + "files/1.png", backend.getBaseUrl() + "files/2.png"));

        ImageViewerActivity viewer = start(ImageViewerActivity.class, new Intent().putStringArrayListExtra("image_list", images));

        // The pager's page count and the number of dots both equal the two images, one dot for
        // each page.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.layoutDots)).getChildCount());
    }
}
