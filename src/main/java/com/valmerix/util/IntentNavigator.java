/*
 * Static helpers that open the app's course, profile, question, test instruction and search
 * screens from any Context, packing the ids each screen needs into Intent extras. Course, profile
 * and question launches add FLAG_ACTIVITY_REORDER_TO_FRONT only when REORDER_TASKS is granted, so
 * an existing instance is brought forward instead of a new one being stacked. Profile, question
 * and test launches then record the click through AppUtils, using the caller's simple class name
 * as the source.
 */
package com.valmerix.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.activity.TestInstructionsActivity;

public class IntentNavigator {

    public static void openCourse(Context context, String courseId) {
        Bundle bundle = new Bundle();
        // Keys are plain strings, so whoever reads the extras must use exactly the same text and
        // letter case, such as OpenAnswerDialog below.
        bundle.putString("courseId", courseId);

        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtras(bundle);
        // Without REORDER_TASKS no flags are set at all. With it, setFlags replaces any flags the
        // intent had, and NO_ANIMATION skips the transition.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    public static void openCourseFromLeave(Context context, String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        // This is identical to openCourse apart from the isFromLeaveActivity extra, which is set
        // to true.
        bundle.putBoolean("isFromLeaveActivity", true);

        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtras(bundle);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    public static void openProfile(Context context, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);

        Intent intent = new Intent(context, NewProfileActivity.class);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
            // Unlike the course helpers, this reorder launch keeps the normal transition
            // animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);

        // This runs after startActivity whether or not the screen was reordered. The source is the
        // caller's class name, so a call from SearchResultActivity logs SearchResultActivity.
        AppUtils.logProfileClick(context, context.getClass().getSimpleName());
    }

    public static void openQuestion(Context context, String forumId, boolean openAnswerDialog) {
        Bundle bundle = new Bundle();
        bundle.putString("forum_id", forumId);
        bundle.putBoolean("OpenAnswerDialog", openAnswerDialog);

        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtras(bundle);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        context.startActivity(intent);

        AppUtils.logQuesClick(context, context.getClass().getSimpleName());
    }

    public static void openTestInstructions(Context context, String quizId, String quizGuid, String courseId) {
        // Test instruction launches set no flags and put their extras directly on the intent, so
        // no reorder is attempted.
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);

        AppUtils.logTestClick(context, context.getClass().getSimpleName());
    }

    /**
     * Adds sourceType and sourceId to the three ids that openTestInstructions sends.
     */
    public static void openTestInstructionsWithSource(Context context, String quizId, String quizGuid, String courseId, int sourceType, String sourceId) {
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("courseId", courseId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);

        AppUtils.logTestClick(context, context.getClass().getSimpleName());
    }

    /**
     * Adds docsVideosList, passed as a single String, and position to the extras that
     * openTestInstructionsWithSource sends.
     */
    public static void openTestInstructionsWithDocs(Context context, String quizId, String quizGuid, String courseId, String docsVideosList, int position, int sourceType, String sourceId) {
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("courseId", courseId);
        intent.putExtra("docsVideosList", docsVideosList);
        intent.putExtra("position", position);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);

        AppUtils.logTestClick(context, context.getClass().getSimpleName());
    }

    public static void openSearchResult(Context context, String query) {
        // A null or empty query starts nothing and leaves the current screen open.
        if (query == null || query.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("query", query);

        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

        // When the search screen itself starts a new search, it finishes after launching the next
        // one, so results pages do not pile up on the back stack.
        if (context instanceof SearchResultActivity) {
            ((Activity) context).finish();
        }
    }
}
