/*
 * Runs the messaging hub: a groups list, a contacts list split into "start a chat" people and
 * existing contacts, and a recommended-people list, each filled from a REST call. onCreate first
 * reads the content count stored in the user_level preferences. If the count is below 8 it shows a
 * limit screen and returns. Otherwise, or while loadUserLevel fetches a missing count, it builds a
 * UserListViewModel whose three observers fill the lists and then call the matching load method
 * for fresh data. Each load method saves a non-empty response as JSON under the key the view model
 * is asked to load, and all three share the placeholder and swipe-refresh views. A section shows
 * at most three rows until its view-all toggle expands it.
 */
package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.GroupListAdapter;
import com.valmerix.adapter.PeopleListAdapter;
import com.valmerix.adapter.RecommendedPeopleAdapter;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself so the retry, try-again, view-all and done buttons are all
 * handled by the one switch in onClick.
 */
public class DiscussActivity extends BaseActivity implements View.OnClickListener {

    private ListView groupsListView, contactsListView, startChatListView, recommendedListView;
    /**
     * The four backing lists are the same objects handed to the adapters in onCreate, so every
     * refresh clears and refills them in place; assigning a new list to a field would leave its
     * adapter showing the old one.
     */
    private ArrayList<GroupList> groupsList;
    private ArrayList<ChatList> recommendedList;
    /**
     * Both lists come from one server response: startChatList gets people whose date and
     * received-request fields are both empty, and contactsList gets everyone else.
     */
    private ArrayList<PeopleList> contactsList, startChatList;
    private GroupListAdapter groupsAdapter;
    private PeopleListAdapter contactsAdapter, startChatAdapter;
    private RecommendedPeopleAdapter recommendedAdapter;
    /**
     * The view-all text views also hold toggle state: onClick reads whether the text equals
     * view_all or not to decide between expanding and collapsing.
     */
    private TextView contactsErrorMessage, groupsErrorMessage, groupsViewAll, contactsViewAll;
    private TextView recommendedViewAll, startChatViewAll;
    private Button retryButtonGroups, retryButtonContacts;
    /**
     * The temp layouts hold a section's spinner, status text and retry button while it has no
     * rows; discussLimitLayout replaces messageLayout when too little content has been read.
     */
    private LinearLayout groupsTempLayout, contactsTempLayout, noInternetLayout, discussLimitLayout;
    private RelativeLayout placeholderLayout;
    private LinearLayout messageLayout, groupsLayout, contactsLayout, startChatLayout;
    private LinearLayout recommendedLayout;
    private ProgressWheel groupsProgress, contactsProgress;
    private SwipeRefreshLayout swipeRefresh;
    private UserSessionManager session;
    private FirebaseAnalytics analytics;
    /**
     * Read from the user_level key content, with -1 meaning nothing stored yet, which makes
     * onCreate call loadUserLevel; values below 8 lock the screen.
     */
    private int contentRead;
    private SharedPreferences levelPrefs;
    private CardView demoContactsCard, goToLearnCard;
    /**
     * Re-read from the session on every row click, so a subscription that becomes active while
     * this screen is open is honoured on the next tap.
     */
    private boolean isSubscribed;
    /**
     * Read from the default preferences with "0" when absent, and only forwarded as extras to the
     * subscription screen.
     */
    private String catId, catName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 is handed to the Truecaller SDK; any other result goes just to the
        // base class.
        if (requestCode == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here: after hiding the placeholder it falls through to the retry
            // case and reloads all three sections.
            case R.id.tvTryAgain:
                placeholderLayout.setVisibility(View.GONE);
            case R.id.btnOk1:
            case R.id.btnOk2:
                // Either retry button reloads every section, not only the one whose temp layout it
                // sits in.
                loadGroups();
                loadContacts();
                loadRecommendedPeople();
                break;

            case R.id.tvViewAll1:
                // Worked example with 7 groups: the first tap sets the text to view_less and the
                // count to 7, and the next tap sets view_all and a count of 3.
                if (groupsViewAll.getText().toString().equals(getString(R.string.view_all))) {
                    groupsViewAll.setText(R.string.view_less);
                    groupsAdapter.setCount(groupsList.size());
                    groupsAdapter.notifyDataSetChanged();
                    // The height is set again after the count changes, so the list takes up room
                    // for the new number of rows.
                    CommonUtils.setListViewHeightToContent(groupsListView);
                } else {
                    groupsViewAll.setText(R.string.view_all);
                    // Collapsing always goes back to 3, the same cap the loaders use when a list
                    // has more than three entries.
                    groupsAdapter.setCount(3);
                    groupsAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(groupsListView);
                }
                break;

            case R.id.tvViewAll2:
                if (contactsViewAll.getText().toString().equals(getString(R.string.view_all))) {
                    contactsViewAll.setText(R.string.view_less);
                    contactsAdapter.setCount(contactsList.size());
                    contactsAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(contactsListView);
                } else {
                    contactsViewAll.setText(R.string.view_all);
                    contactsAdapter.setCount(3);
                    contactsAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(contactsListView);
                }
                break;

            case R.id.tvViewAll3:
                if (recommendedViewAll.getText().toString().equals(getString(R.string.view_all))) {
                    recommendedViewAll.setText(R.string.view_less);
                    recommendedAdapter.setCount(recommendedList.size());
                    recommendedAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(recommendedListView);
                } else {
                    recommendedViewAll.setText(R.string.view_all);
                    recommendedAdapter.setCount(3);
                    recommendedAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(recommendedListView);
                }
                break;

            case R.id.tvViewAll4:
                if (startChatViewAll.getText().toString().equals(getString(R.string.view_all))) {
                    startChatViewAll.setText(R.string.view_less);
                    startChatAdapter.setCount(startChatList.size());
                    startChatAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(startChatListView);
                } else {
                    startChatViewAll.setText(R.string.view_all);
                    startChatAdapter.setCount(3);
                    startChatAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(startChatListView);
                }
                break;

            // Hides the demo card and stores demo_contacts as true in the show_demo preferences;
            // loadContacts passes that same key to AppUtils.showDemoCard.
            case R.id.btnDone2:
                demoContactsCard.setVisibility(View.GONE);
                SharedPreferences pref = getSharedPreferences("show_demo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("demo_contacts", true);
                editor.apply();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);

        setContentView(R.layout.activity_discuss);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.my_messages);
        session = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values fall back to the string "0" when they are not stored.
        catId = prefs.getString("catId","0");
        catName = prefs.getString("catName","0");

        // The lists must exist before the adapters are built below, because each adapter is given
        // the live list object.
        groupsList = new ArrayList<>();
        recommendedList = new ArrayList<>();
        contactsList = new ArrayList<>();
        startChatList = new ArrayList<>();

        ImageView btnBack = findViewById(R.id.ivBackButton);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        retryButtonGroups = findViewById(R.id.btnOk1);
        retryButtonContacts = findViewById(R.id.btnOk2);
        Button btnDone = findViewById(R.id.btnDone2);

        groupsProgress = findViewById(R.id.progress1);
        contactsProgress = findViewById(R.id.progress2);

        groupsErrorMessage = findViewById(R.id.tvErrorMessage1);
        contactsErrorMessage = findViewById(R.id.tvErrorMessage2);
        TextView btnTryAgain = findViewById(R.id.tvTryAgain);

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        messageLayout = findViewById(R.id.llMessageLayout);
        noInternetLayout = findViewById(R.id.llNoInternet);
        discussLimitLayout = findViewById(R.id.llDiscussLimit);

        groupsLayout = findViewById(R.id.llGroups);
        contactsLayout = findViewById(R.id.llContacts);
        startChatLayout = findViewById(R.id.llStartChat);
        recommendedLayout = findViewById(R.id.llRecommendedPeople);

        demoContactsCard = findViewById(R.id.cvDemoContact);
        goToLearnCard = findViewById(R.id.cvGoToLearnTab);

        // Tapping the invite card sends the invite_link string as plain text through the system
        // share chooser.
        CardView invite = findViewById(R.id.cvInvite);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = getString(R.string.invite_link);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        groupsListView = findViewById(R.id.lvGroups);
        contactsListView = findViewById(R.id.lvContacts);
        startChatListView = findViewById(R.id.lvStartChat);
        recommendedListView = findViewById(R.id.lvRecommendedPeople);

        // Contacts and start-chat both use PeopleListAdapter, each over its own list.
        groupsAdapter = new GroupListAdapter(this, groupsList);
        contactsAdapter = new PeopleListAdapter(this, contactsList);
        startChatAdapter = new PeopleListAdapter(this, startChatList);
        recommendedAdapter = new RecommendedPeopleAdapter(this, recommendedList);

        groupsListView.setAdapter(groupsAdapter);
        contactsListView.setAdapter(contactsAdapter);
        startChatListView.setAdapter(startChatAdapter);
        recommendedListView.setAdapter(recommendedAdapter);

        groupsTempLayout = findViewById(R.id.llTempLayout1);
        contactsTempLayout = findViewById(R.id.llTempLayout2);

        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        // The spinner uses the colorPrimary and red colours.
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        groupsViewAll = findViewById(R.id.tvViewAll1);
        contactsViewAll = findViewById(R.id.tvViewAll2);
        recommendedViewAll = findViewById(R.id.tvViewAll3);
        startChatViewAll = findViewById(R.id.tvViewAll4);

        // Pull-to-refresh reloads all three sections. The group and contact callbacks and the
        // recommended success callback each stop the refresh spinner, so it stops at the first of
        // these to arrive.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGroups();
                loadContacts();
                loadRecommendedPeople();
            }
        });

        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without an active subscription, a tap opens the payment screen instead of the
                // chat.
                isSubscribed = session.hasActiveSubscription();
                if (!isSubscribed) {
                    // The source is logged and passed as an extra together with the category and a
                    // courseId of "0", so the payment screen knows the tap came from this list.
                    AppUtils.logSubscriptionSource(DiscussActivity.this, "My Contacts");
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("catId", catId);
                    bundle1.putString("catName", catName);
                    bundle1.putString("courseId", "0");
                    bundle1.putString("source","My Contacts");
                    Intent intent = new Intent(DiscussActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else {
                    // The bounds check skips any position outside contactsList before get() is
                    // called.
                    if (position < contactsList.size()) {
                        String chat_user_id = contactsList.get(position).getId();
                        String chat_user_name = contactsList.get(position).getName();
                        String chat_user_image = contactsList.get(position).getImage();
                        String chat_block_setting = contactsList.get(position).getBlockSetting();
                        // The chat screen receives the person's id, name, image and block setting
                        // as string extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("chat_user_id", chat_user_id);
                        bundle.putString("chat_user_name", chat_user_name);
                        bundle.putString("chat_user_image", chat_user_image);
                        bundle.putString("chat_block_setting", chat_block_setting);

                        Intent intent = new Intent(DiscussActivity.this, ContactChatActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The analytics event is logged only for the contacts list; the start-chat
                        // list below logs none.
                        analytics.logEvent("My_Contacts_Click", null);
                    }
                }
            }
        });
        // Uses the same subscription gate and chat extras as the contacts list, with the source
        // label "Start a Chat".
        startChatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSubscribed = session.hasActiveSubscription();
                if (!isSubscribed) {
                    AppUtils.logSubscriptionSource(DiscussActivity.this, "Start a Chat");
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("catId", catId);
                    bundle1.putString("catName", catName);
                    bundle1.putString("courseId", "0");
                    bundle1.putString("source","Start a Chat");
                    Intent intent = new Intent(DiscussActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else {
                    if(position < startChatList.size()) {
                        String chat_user_id = startChatList.get(position).getId();
                        String chat_user_name = startChatList.get(position).getName();
                        String chat_user_image = startChatList.get(position).getImage();
                        String chat_block_setting = startChatList.get(position).getBlockSetting();
                        Bundle bundle = new Bundle();
                        bundle.putString("chat_user_id", chat_user_id);
                        bundle.putString("chat_user_name", chat_user_name);
                        bundle.putString("chat_user_image", chat_user_image);
                        bundle.putString("chat_block_setting", chat_block_setting);

                        Intent intent = new Intent(DiscussActivity.this, ContactChatActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        // Recommended people open a profile by user id and have no subscription check.
        recommendedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < recommendedList.size()) {
                    IntentNavigator.openProfile(DiscussActivity.this, recommendedList.get(position).getUserId());
                }
            }
        });

        // All eight views route to onClick, which tells them apart by view id.
        groupsViewAll.setOnClickListener(this);
        contactsViewAll.setOnClickListener(this);
        recommendedViewAll.setOnClickListener(this);
        startChatViewAll.setOnClickListener(this);
        retryButtonGroups.setOnClickListener(this);
        retryButtonContacts.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        // Setting the text here lets the first tap on the contacts toggle match view_all and
        // expand.
        contactsViewAll.setText(R.string.view_all);

        // The user_level preferences are also written by loadUserLevel, so a count fetched once is
        // read from here on later launches.
        levelPrefs = getSharedPreferences("user_level", Context.MODE_PRIVATE);
        contentRead = levelPrefs.getInt("content", -1);
        // When no count is stored, the fetch runs in the background and onCreate does not return,
        // so the observers below are still set up and loadUserLevel swaps the layouts when its
        // answer arrives.
        if (contentRead == -1)
            loadUserLevel();
        else {
            // Worked example: a stored count of 5 shows the limit screen and returns early,
            // skipping the view model, observers and receiver; a count of 8 or more shows the
            // messages.
            if (contentRead < 8) {
                messageLayout.setVisibility(View.GONE);
                discussLimitLayout.setVisibility(View.VISIBLE);
                // The limit card sends the user to HomeActivity on tab index 0 and closes this
                // screen.
                goToLearnCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DiscussActivity.this, HomeActivity.class);
                        intent.putExtra("tab_index", 0);
                        // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is
                        // granted; otherwise HomeActivity starts with no flags.
                        if (ContextCompat.checkSelfPermission(DiscussActivity.this, Manifest.permission.REORDER_TASKS)
                                == PackageManager.PERMISSION_GRANTED)
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    }
                });
                // Below the content threshold only the limit screen is shown, nothing is loaded
                return;
            } else {
                // At 8 or more the limit layout is hidden and the message layout is shown before
                // loading starts.
                discussLimitLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
            }
        }

        // The three keys match the keys the load methods save their JSON under, which links each
        // observer to the data that loader stores.
        UserListViewModel userListViewModel = new UserListViewModel(this);
        userListViewModel.loadUserList("group_list");
        userListViewModel.loadUserList("contact_list");
        userListViewModel.loadUserList("recommended_people");

        // Each observer fills its section from the view model's data and then calls the matching
        // network load, so a fresh fetch starts every time an observer fires.
        userListViewModel.getGroups().observe(this, new Observer<ArrayList<GroupList>>() {
            @Override
            public void onChanged(ArrayList<GroupList> groupLists) {
                // A null value skips the fill, but loadGroups below still runs.
                if (groupLists != null) {
                    if (groupLists.size() != 0) {
                        groupsLayout.setVisibility(View.VISIBLE);

                        // Worked example: 2 groups give a count of 2 with view-all hidden; 5
                        // groups give a count of 3 with view-all shown.
                        if (groupLists.size() <= 3) {
                            groupsAdapter.setCount(groupLists.size());
                            groupsViewAll.setVisibility(View.GONE);
                        } else {
                            groupsViewAll.setVisibility(View.VISIBLE);
                            groupsAdapter.setCount(3);
                        }
                        groupsList.clear();
                        groupsList.addAll(groupLists);
                        groupsAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightToContent(groupsListView);
                    } else {
                        groupsLayout.setVisibility(View.GONE);
                        groupsViewAll.setVisibility(View.GONE);
                    }
                }
                loadGroups();
            }
        });
        // Splits the people the same way loadContacts does, so the cached and the fresh data land
        // in the same sections.
        userListViewModel.getContacts().observe(this, new Observer<ArrayList<PeopleList>>() {
            @Override
            public void onChanged(ArrayList<PeopleList> peopleLists) {
                if (peopleLists != null) {
                    startChatList.clear();
                    for(PeopleList peopleList : peopleLists) {
                        // Worked example: of 5 people, 2 with neither a date nor a received
                        // request go to startChatList; the other 3 stay for contacts, giving
                        // counts of 2 and 3 with both toggles hidden.
                        if(TextUtils.isEmpty(peopleList.getDate()) && TextUtils.isEmpty(peopleList.getRequestReceived())) {
                            startChatList.add(peopleList);
                        }
                    }
                    if (startChatList.size() != 0) {
                        if (startChatList.size() <= 3) {
                            startChatAdapter.setCount(startChatList.size());
                            startChatViewAll.setVisibility(View.GONE);
                        } else {
                            startChatAdapter.setCount(3);
                            startChatViewAll.setVisibility(View.VISIBLE);
                        }
                        // removeAll drops from peopleLists every element equal to one in
                        // startChatList, so what remains becomes the contacts section.
                        peopleLists.removeAll(startChatList);
                        startChatLayout.setVisibility(View.VISIBLE);
                        startChatAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightToContent(startChatListView);
                    } else {
                        startChatLayout.setVisibility(View.GONE);
                    }
                    // This branch has no else, so if nothing remains, contactsLayout keeps
                    // whatever visibility it had.
                    if (peopleLists.size() != 0) {
                        if (peopleLists.size() <= 3) {
                            contactsAdapter.setCount(peopleLists.size());
                            contactsViewAll.setVisibility(View.GONE);
                        } else {
                            contactsViewAll.setVisibility(View.VISIBLE);
                            contactsAdapter.setCount(3);
                        }
                        contactsList.clear();
                        contactsList.addAll(peopleLists);
                        contactsAdapter.notifyDataSetChanged();
                        contactsLayout.setVisibility(View.VISIBLE);
                        CommonUtils.setListViewHeightToContent(contactsListView);
                    }
                }
                // loadContacts runs even for a null value, and its loading UI shows only while
                // contactsList is still empty.
                loadContacts();
            }
        });
        // getChats delivers the recommended people; any non-null list makes the section visible,
        // and an empty one gives a count of 0.
        userListViewModel.getChats().observe(this, new Observer<ArrayList<ChatList>>() {
            @Override
            public void onChanged(ArrayList<ChatList> recommendedPeople) {
                if (recommendedPeople != null) {
                    recommendedLayout.setVisibility(View.VISIBLE);
                    // The count starts at the cap of 3 and drops to the real size when there are
                    // three or fewer.
                    int count = 3;
                    if (recommendedPeople.size() <= 3) {
                        count = recommendedPeople.size();
                        recommendedViewAll.setVisibility(View.GONE);
                    } else {
                        recommendedViewAll.setVisibility(View.VISIBLE);
                    }
                    recommendedList.clear();
                    recommendedList.addAll(recommendedPeople);
                    recommendedAdapter.setCount(count);
                    recommendedAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(recommendedListView);
                }
                loadRecommendedPeople();
            }
        });

        // Reached only when onCreate gets past the limit check; a local chat_deleted broadcast
        // then reloads contacts.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                chatDeletedReceiver, new IntentFilter("chat_deleted"));
    }

    /**
     * Kept as a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    private final BroadcastReceiver chatDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadContacts();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy with the same LocalBroadcastManager instance used to
        // register it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatDeletedReceiver);
    }

    /**
     * Fetches people with the session token and API key. On success it caches the full response,
     * splits it into the start-chat and contact sections, and sets each section's visibility and
     * count.
     */
    private void loadContacts() {

        // The loading UI appears only when there are no rows, so a refresh keeps the existing rows
        // on screen until the response arrives.
        if (contactsList.size() == 0) {
            contactsProgress.spin();
            contactsProgress.setVisibility(View.VISIBLE);
            contactsErrorMessage.setText(R.string.loading);
            contactsTempLayout.setVisibility(View.VISIBLE);
            retryButtonContacts.setVisibility(View.GONE);
        }

        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();
        // The resolver gets this context, a label and the params string; the outcome arrives in
        // success or failure below.
        RestClient.getNewApiInterface().getChatPeopleList(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<PeopleList>>(this, "Chat_PeopleList", commonParams.toString()) {
            @Override
            public void success(ArrayList<PeopleList> peopleLists ){
                // Every success first clears the refresh spinner, the section spinner and the temp
                // layout, whether or not data came back.
                swipeRefresh.setRefreshing(false);
                contactsProgress.stopSpinning();
                contactsProgress.setVisibility(View.GONE);
                contactsTempLayout.setVisibility(View.GONE);

                if (peopleLists.size() != 0) {
                    // The demo card is offered only when at least one person came back.
                    AppUtils.showDemoCard(DiscussActivity.this, demoContactsCard, "demo_contacts");
                    // Saved before the split, because removeAll below removes the start-chat
                    // people from peopleLists; the JSON keeps the full list under contact_list.
                    AppUtils.saveString(DiscussActivity.this, "contact_list", new Gson().toJson(peopleLists));
                    // Cleared before filtering so that people from a previous load are not kept.
                    startChatList.clear();
                    for(PeopleList peopleList : peopleLists) {
                        if(TextUtils.isEmpty(peopleList.getDate()) && TextUtils.isEmpty(peopleList.getRequestReceived())) {
                            startChatList.add(peopleList);
                        }
                    }
                    if (startChatList.size() != 0) {
                        if (startChatList.size() <= 3) {
                            startChatAdapter.setCount(startChatList.size());
                            startChatViewAll.setVisibility(View.GONE);
                        } else {
                            startChatAdapter.setCount(3);
                            startChatViewAll.setVisibility(View.VISIBLE);
                            // The text is reset because the count was just collapsed to 3, so the
                            // next toggle tap expands instead of collapsing.
                            startChatViewAll.setText(R.string.view_all);
                        }
                        peopleLists.removeAll(startChatList);
                        startChatLayout.setVisibility(View.VISIBLE);
                        startChatAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightToContent(startChatListView);
                    } else {
                        startChatLayout.setVisibility(View.GONE);
                    }
                    if (peopleLists.size() != 0) {

                        if (peopleLists.size() <= 3) {
                            contactsAdapter.setCount(peopleLists.size());
                            contactsViewAll.setVisibility(View.GONE);
                        } else {
                            contactsViewAll.setVisibility(View.VISIBLE);
                            contactsViewAll.setText(R.string.view_all);
                            contactsAdapter.setCount(3);
                        }
                        contactsList.clear();
                        contactsList.addAll(peopleLists);
                        contactsAdapter.notifyDataSetChanged();
                        contactsLayout.setVisibility(View.VISIBLE);
                        CommonUtils.setListViewHeightToContent(contactsListView);
                    } else {
                        contactsLayout.setVisibility(View.GONE);
                    }
                } else {
                    contactsLayout.setVisibility(View.GONE);
                    startChatLayout.setVisibility(View.GONE);
                    startChatViewAll.setVisibility(View.GONE);
                    contactsViewAll.setVisibility(View.GONE);
                }
            }

            // With no internet the shared placeholder is shown even if rows exist. Other errors
            // show the message and a retry button only when the section is empty; otherwise the
            // existing rows stay and the temp layout is hidden.
            @Override
            public void failure(APIError error) {
                contactsProgress.stopSpinning();
                contactsProgress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if(error.isNoInternet()){
                    placeholderLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else if (contactsList.size() == 0) {
                    placeholderLayout.setVisibility(View.GONE);
                    contactsTempLayout.setVisibility(View.VISIBLE);
                    contactsErrorMessage.setText(error.getMessage());
                    retryButtonContacts.setVisibility(View.VISIBLE);
                    startChatViewAll.setVisibility(View.GONE);
                    contactsViewAll.setVisibility(View.GONE);
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                    contactsTempLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same flow as loadContacts for groups, with no splitting: it fetches, caches under
     * group_list, and applies the three-row cap.
     */
    private void loadGroups() {

        // As with contacts, the spinner and the loading text appear only while no groups are
        // shown.
        if (groupsList.size() == 0) {
            groupsErrorMessage.setText(R.string.loading);
            groupsProgress.spin();
            groupsProgress.setVisibility(View.VISIBLE);
            groupsTempLayout.setVisibility(View.VISIBLE);
            retryButtonGroups.setVisibility(View.GONE);
        }

        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getChatGroupList(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<GroupList>>(this, "Chat_GroupList", commonParams.toString()){
            @Override
            public void success(ArrayList<GroupList> groupLists) {
                swipeRefresh.setRefreshing(false);
                groupsProgress.stopSpinning();
                groupsProgress.setVisibility(View.GONE);
                groupsTempLayout.setVisibility(View.GONE);

                if (groupLists.size() != 0) {
                    // Cached only when non-empty, so an empty response leaves the earlier
                    // group_list JSON in place.
                    AppUtils.saveString(DiscussActivity.this, "group_list", new Gson().toJson(groupLists));
                    groupsLayout.setVisibility(View.VISIBLE);

                    if (groupLists.size() <= 3) {
                        groupsAdapter.setCount(groupLists.size());
                        groupsViewAll.setVisibility(View.GONE);
                    } else {
                        groupsViewAll.setVisibility(View.VISIBLE);
                        // Resetting to view_all keeps the toggle text in line with the count of 3
                        // just set.
                        groupsViewAll.setText(R.string.view_all);
                        groupsAdapter.setCount(3);
                    }
                    groupsList.clear();
                    groupsList.addAll(groupLists);
                    groupsAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(groupsListView);
                } else {
                    groupsLayout.setVisibility(View.GONE);
                    groupsViewAll.setVisibility(View.GONE);
                }
            }

            // Error handling matches loadContacts: the shared no-internet placeholder, an inline
            // message and retry when empty, or the old rows kept.
            @Override
            public void failure(APIError error) {
                groupsProgress.stopSpinning();
                groupsProgress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if(error.isNoInternet()){
                    placeholderLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else if (groupsList.size() == 0) {
                    placeholderLayout.setVisibility(View.GONE);
                    groupsTempLayout.setVisibility(View.VISIBLE);
                    groupsErrorMessage.setText(error.getMessage());
                    retryButtonGroups.setVisibility(View.VISIBLE);
                    groupsViewAll.setVisibility(View.GONE);
                } else {
                    groupsTempLayout.setVisibility(View.GONE);
                    placeholderLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the user's level details, stores the content, test and correct-answer counts in
     * user_level, and applies the same threshold of 8 that onCreate applies to a stored count.
     */
    private void loadUserLevel() {
        // Unlike the list loads, this request also sends the session's user id.
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("UserId", session.getUserId()).build();

        RestClient.getNewApiInterface()
                .getUserLevelDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<LevelDetails>(this, true, true, "UserLevelDetails", commonParams.toString()) {
                    @Override
                    @SuppressLint("ApplySharedPref")
                    public void success(final LevelDetails levelDetails) {
                        // Each value uses its own editor and a synchronous commit, which the
                        // SuppressLint on the method allows; the stored content value is what
                        // onCreate reads on later launches.
                        levelPrefs.edit().putInt("content", levelDetails.getConRead()).commit();
                        levelPrefs.edit().putInt("test", levelDetails.getTestAttempted()).commit();
                        // correct_answers is written only when the response includes a new level.
                        if (levelDetails.getNewLevel() != null)
                            levelPrefs.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
                        // The field is updated too, so it matches what was just stored.
                        contentRead = levelDetails.getConRead();
                        // Observers set up in onCreate keep running; this branch only switches
                        // which of the two layouts is visible and wires the limit card.
                        if (contentRead < 8) {
                            messageLayout.setVisibility(View.GONE);
                            discussLimitLayout.setVisibility(View.VISIBLE);
                            goToLearnCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DiscussActivity.this, HomeActivity.class);
                                    intent.putExtra("tab_index", 0);
                                    if (ContextCompat.checkSelfPermission(DiscussActivity.this, Manifest.permission.REORDER_TASKS)
                                            == PackageManager.PERMISSION_GRANTED)
                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            discussLimitLayout.setVisibility(View.GONE);
                            messageLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failure shows a two-button dialog with the server's error message,
                        // using the error title and the retry and cancel labels.
                        TwoButtonDialog.create(DiscussActivity.this)
                                .showDialog(getString(R.string.error), error.getMessage(),
                                        getString(R.string.retry), getString(R.string.cancel),
                                        false, new TwoButtonDialog.DialogActionListener() {
                                            @Override
                                            public void onPositive() {}

                                            @Override
                                            public void onNegative() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadUserLevel();
                                                    }
                                                });
                                            }
                                        });
                    }
                });
    }

    /**
     * Fetches recommended people and caches a non-empty response under recommended_people. It has
     * no loading UI of its own and never shows a retry button.
     */
    private void loadRecommendedPeople() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getRecommendedPeople(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<ChatList>>(this, "RecomendedPeople", commonParams.toString()) {
            @Override
            public void success(ArrayList<ChatList> chatLists){
                // Its success also stops the contacts spinner and hides the contacts temp layout,
                // which loadContacts shows while it loads.
                swipeRefresh.setRefreshing(false);
                contactsProgress.stopSpinning();
                contactsProgress.setVisibility(View.GONE);
                contactsTempLayout.setVisibility(View.GONE);

                // An empty response hides the section and its toggle.
                if (chatLists.size() != 0) {

                    AppUtils.saveString(DiscussActivity.this, "recommended_people", new Gson().toJson(chatLists));
                    recommendedLayout.setVisibility(View.VISIBLE);

                    // Worked example: 2 people give a count of 2 with view-all hidden; 6 give a
                    // count of 3 with view-all shown and reset to view_all.
                    int count = 3;
                    if (chatLists.size() <= 3) {
                        count = chatLists.size();
                        recommendedViewAll.setVisibility(View.GONE);
                    } else {
                        recommendedViewAll.setVisibility(View.VISIBLE);
                        recommendedViewAll.setText(R.string.view_all);
                    }
                    // The list is refilled in place so the adapter, which holds this same list,
                    // sees the new rows.
                    recommendedList.clear();
                    recommendedList.addAll(chatLists);
                    recommendedAdapter.setCount(count);
                    recommendedAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(recommendedListView);
                } else {
                    recommendedLayout.setVisibility(View.GONE);
                    recommendedViewAll.setVisibility(View.GONE);
                }
            }

            // Any failure hides the recommended section. Only a no-internet error shows the
            // placeholder, and this callback does not change the refresh spinner.
            @Override
            public void failure(APIError error) {
                if(error.isNoInternet()){
                    placeholderLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }
                recommendedLayout.setVisibility(View.GONE);
                recommendedViewAll.setVisibility(View.GONE);
            }
        });
    }
}
