/*
 * Shows a class group chat as a paged list of posts from getClassGroupChatHistory, plus a share
 * overlay that opens activities to ask, attach content, a test or a question, or upload.
 * lastMessageDateTime is the paging cursor: it starts at the current time, each non-empty page
 * moves it to the date of that page's first post, and loadMessages sends it with groupId. After
 * the first non-empty page, the adapter's load-more listener calls loadMoreMessages, which appends
 * a null row as a loading marker; the callbacks remove that marker and call adapter.resetLoading.
 * A RESULT_OK from a launched activity clears the list, resets the cursor and reloads after a
 * delay.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.UploadActivity;
import com.valmerix.adapter.ClassPostAdapter;
import com.valmerix.databinding.FragmentClassGroupChatBinding;
import com.valmerix.datamodels.ClassPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupChatFragment extends Fragment implements View.OnClickListener {

    private FragmentClassGroupChatBinding binding;
    private int classId;
    /**
     * Read from the "ClassGroupName" argument and passed only to ClassPostAdapter.
     */
    private String groupName;

    public GroupChatFragment() {
    }

    public static GroupChatFragment newInstance(int classId, String groupName){
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putString("ClassGroupName", groupName);
        fragment.setArguments(args);
        return fragment;
    }

    private ClassPostAdapter adapter;
    /**
     * A null element marks the loading row at the end; every callback checks the last element for
     * null before treating it as a post.
     */
    private ArrayList<ClassPost> messages;
    private UserSessionManager session;
    private FirebaseAnalytics analytics;
    /**
     * The converted current time is set here and again in onCreateView and onActivityResult; only
     * a successful non-empty page moves it to a post's date.
     */
    private long lastMessageDateTime = DateUtils.toDateTime(System.currentTimeMillis());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new UserSessionManager(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        binding = FragmentClassGroupChatBinding.inflate(getLayoutInflater());
        // Arguments are read here rather than in onCreate; classId must be set before it is passed
        // to the adapter a few lines below.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId", 0);
            groupName = getArguments().getString("ClassGroupName");
        }
        // Reset on each view creation, so a recreated view pages from the current time again with
        // a new, empty list.
        lastMessageDateTime = DateUtils.toDateTime(System.currentTimeMillis());
        messages = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.rvGroupChat.setLayoutManager(manager);
        // The adapter receives the RecyclerView as well as the shared messages list; the inline
        // assignment keeps the field reference that the callbacks use.
        binding.rvGroupChat.setAdapter(adapter = new ClassPostAdapter(getActivity(), classId, messages, binding.rvGroupChat, groupName));

        bindClickListeners();
        loadMessages();
        return binding.getRoot();
    }

    /**
     * Serves the first load, each load-more page and the reload after a share; the callbacks
     * choose the path by whether messages is empty.
     */
    private void loadMessages()
    {
        if(messages.size()==0)
        {
            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("groupId", classId)
                .add("lastMessageDateTime", lastMessageDateTime)
                .build();
        RestClient.getNewApiInterface().getClassGroupChatHistory(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<ClassPost>>(getActivity(), "Class_GroupChat_History", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // With posts already shown, the failure belongs to a load-more: the
                        // trailing null marker is removed, the adapter's loading state is reset,
                        // and the placeholder is left alone.
                        if(messages.size() != 0)
                        {
                            if(messages.get(messages.size()-1) == null)
                            {
                                messages.remove(messages.size() - 1);
                                // After the removal, size equals the old last index; for example,
                                // with 11 rows including the marker, index 10 is removed and
                                // reported.
                                adapter.notifyItemRemoved(messages.size());
                            }
                            adapter.resetLoading();
                            return;
                        }
                        // An empty list means a first load failed, so the placeholder is shown
                        // with the offline layout or the error text.
                        binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                        if(error.isNoInternet())
                        {
                            binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            binding.placeholder.placeholderText.setText(error.getMessage());
                            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        }
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<ClassPost> response) {
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                        // The placeholder is hidden before filtering, so either the first-post
                        // prompt or the list is what remains.
                        binding.placeholder.rootLayout.setVisibility(View.GONE);
                        
                        // Drop posts that have neither a message nor attached data
                        Iterator<ClassPost> iterator = response.iterator();
                        while(iterator.hasNext())
                        {
                            ClassPost post = iterator.next();
                            if(TextUtils.isEmpty(post.getMessage()) && post.getDataObject() == null)
                                iterator.remove();
                        }

                        // An empty messages list means this is a first load or a reload after a
                        // share.
                        if(messages.size()==0) {
                            if(response.size() == 0)
                            {
                                // No usable posts: the first-post prompt replaces the list and no
                                // load-more listener is attached.
                                binding.firstPost.contentLayout.setVisibility(View.VISIBLE);
                            } else {
                                // A single post gets a reversed layout manager; two or more get a
                                // normal one, and either replaces the manager set in onCreateView.
                                if(response.size() == 1) {
                                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                    manager.setReverseLayout(true);
                                    binding.rvGroupChat.setLayoutManager(manager);
                                } else
                                    binding.rvGroupChat.setLayoutManager(new LinearLayoutManager(getActivity()));

                                binding.firstPost.contentLayout.setVisibility(View.GONE);
                                // For example, a page whose element 0 has date D makes the next
                                // load-more send lastMessageDateTime = D.
                                lastMessageDateTime = response.get(0).getDate();
                                // First pages are added in the order received, while later pages
                                // are appended reversed below.
                                messages.addAll(response);
                                adapter.notifyDataSetChanged();
                                // This is the only place the listener is set, so paging starts
                                // only after a non-empty first page.
                                attachLoadMore();
                            }
                        } else {
                            // remove the loading row added by loadMoreMessages
                            if(messages.get(messages.size()-1) == null)
                            {
                                messages.remove(messages.size() - 1);
                                adapter.notifyItemRemoved(messages.size());
                                // With 10 rows left after removal, this rebinds starting at index
                                // 9 with a count of 10.
                                adapter.notifyItemRangeChanged(messages.size() - 1, messages.size());
                            }
                            // An empty page leaves the cursor unchanged and does not call
                            // resetLoading.
                            if(response.size() != 0) {
                                lastMessageDateTime = response.get(0).getDate();
                                // append the page in reverse order
                                for(int i = 0, k = response.size()-1; i<response.size(); i++, k--)
                                {
                                    // k runs from the last index down to 0; for example, a page
                                    // [A, B, C] is appended as C, B, A, each reported at the new
                                    // last index.
                                    messages.add(response.get(k));
                                    adapter.notifyItemInserted(messages.size()-1);
                                }
                                adapter.resetLoading();
                            }
                        }
                    }
                });
    }

    private void loadMoreMessages()
    {
        try {
            // The marker is added only if the last row is not already null, so repeated triggers
            // during a load add at most one marker.
            if(messages.get(messages.size()-1) != null)
            {
                messages.add(null);
                adapter.notifyItemInserted(messages.size()-1);
            }
            // Any exception, such as get(-1) on an empty list, is printed, and then this call is
            // skipped.
            loadMessages();
        } catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Every share-menu view routes to onClick, which dispatches on the view id.
     */
    private void bindClickListeners()
    {
        binding.llShare.setOnClickListener(this);
        binding.llAsk.setOnClickListener(this);
        binding.llContent.setOnClickListener(this);
        binding.llTest.setOnClickListener(this);
        binding.llQuestion.setOnClickListener(this);
        binding.llUpload.setOnClickListener(this);
        binding.rlShareLayout.setOnClickListener(this);
    }

    private void attachLoadMore(){
        adapter.setLoadMoreListener(() -> loadMoreMessages());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Only opens the share overlay; the item cases below launch activities.
            case R.id.llShare:
                binding.rlShareLayout.setVisibility(View.VISIBLE);
                break;
            // Unlike the attach and upload items, Ask leaves the overlay visible after launching.
            case R.id.llAsk:
                Intent askIntent = new Intent(getActivity(), ForumActivity1.class);
                askIntent.putExtra("classId", classId);
                // 683 is reloaded in onActivityResult after 3000 ms; llQuestion uses 6434, which
                // reloads after 5000 ms.
                startActivityForResult(askIntent, 683);
                break;
            case R.id.llContent:
                Intent contentIntent = new Intent(getActivity(), AttachContentActivity.class);
                contentIntent.putExtra("classId", classId);
                startActivityForResult(contentIntent, 683);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.llTest:
                Intent testIntent = new Intent(getActivity(), AttachTestActivity.class);
                testIntent.putExtra("classId", classId);
                startActivityForResult(testIntent, 683);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.llQuestion:
                Intent questionIntent = new Intent(getActivity(), AttachQuestionActivity.class);
                questionIntent.putExtra("classId", classId);
                startActivityForResult(questionIntent, 6434);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.llUpload:
                Intent uploadIntent = new Intent(getActivity(), UploadActivity.class);
                uploadIntent.putExtra("classId", classId);
                startActivityForResult(uploadIntent, 683);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.rlShareLayout:
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes run the same reset on RESULT_OK and differ only in the delay; other
        // codes or results leave the chat untouched.
        if(requestCode == 683)
        {
            if (resultCode == Activity.RESULT_OK) {
                // Clearing first makes the delayed loadMessages take the first-load path, which
                // shows the placeholder and attaches the load-more listener again.
                messages.clear();
                adapter.notifyDataSetChanged();
                binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
                binding.placeholder.progressWheel.spin();
                binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);

                // The cursor returns to the current time instead of the date of the last page
                // received.
                lastMessageDateTime = DateUtils.toDateTime(System.currentTimeMillis());
                // new Handler() posts to the calling thread's looper; loadMessages runs 3000 ms
                // later against whatever binding and messages exist then.
                new Handler().postDelayed(this::loadMessages, 3000);
            }
        } else if(requestCode == 6434) {
            if (resultCode == Activity.RESULT_OK) {
                messages.clear();
                adapter.notifyDataSetChanged();
                binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
                binding.placeholder.progressWheel.spin();
                binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);

                lastMessageDateTime = DateUtils.toDateTime(System.currentTimeMillis());
                // Same reset as the 683 branch, with a 5000 ms delay.
                new Handler().postDelayed(this::loadMessages, 5000);
            }
        }
    }
}
