package com.valmerix.forum;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.TopAnswersFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static String ask(UserData user, String question, String groupId) throws Exception {
        CommonParams params = new CommonParams.Builder()
                .add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", question)
                .add("Tags", "")
                .add("forumType", "1")
                .add("ChatForumCategoryId", groupId)
                .build();
        return AppSession.call(RestClient.getNewApiInterface().saveForumPost(params.getMap())).getForumId();
    }

    /** The home screen's Discuss tab, as the user taps it. */
    static void openDiscussTab(Activity home) throws InterruptedException {
        List<TabLayout> tabs = new ArrayList<>();
        findTabs(home.findViewById(R.id.home_screen_layout), tabs);
        for (TabLayout layout : tabs) {
            for (int i = 0; i < layout.getTabCount(); i++) {
                View custom = layout.getTabAt(i).getCustomView();
                TextView title = custom == null ? null : custom.findViewById(R.id.tab);
                if (title != null && "Discuss".equalsIgnoreCase(title.getText().toString())) {
                    layout.getTabAt(i).select();
                    AppSession.idle(1500);
                    return;
                }
            }
        }
        throw new AssertionError("no Discuss tab");
    }

    /**
     * The rows of a list as the user sees them, each made and filled by the list's adapter (the
     * skeleton home layout gives its pages no height here, so the list itself lays out no rows).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String shown(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.append(Launcher.dump(holder.itemView));
        }
        return rows.toString();
    }

    private static void findTabs(View view, List<TabLayout> found) {
        if (view instanceof TabLayout) {
            found.add((TabLayout) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findTabs(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void theDiscussFeedShowsQuestions() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        ask(ravi, "How do I balance a redox equation quickly?", "");
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");

        Activity home = Launcher.settle(Launcher.launch().get());
        openDiscussTab(home);
        TopAnswersFragment feed = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof TopAnswersFragment) feed = (TopAnswersFragment) f;
        }
        String shown = shown(feed.recyclerView);
        System.out.println(shown);
        assertTrue(shown.contains("redox"));
    }
}
