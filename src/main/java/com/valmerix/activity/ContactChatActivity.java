/*
 * Shows a one-to-one chat with another user and drives it through the server's request, accept,
 * block, unblock and delete calls. onCreate reads the other user's id from the launching intent.
 * It then requires a cached content level of at least 8 and a verified mobile number before
 * loadChatHistory fetches page 1. Every history, request, accept, block and unblock result goes to
 * updateChatView, which picks the visible controls from the permission flags of the stored
 * chatHistoryResponse and merges pages into the shared chatHistory list. Free users have daily
 * send and request counts kept in the message_sent_pref preferences, and a broadcast receiver
 * registered between onResume and onPause reloads page 1 when an update for this conversation
 * arrives.
 */
package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.ChatAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.ChatHistory;
import com.valmerix.datamodels.ChatHistoryResponse;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.Logger;
import com.valmerix.util.NpaLinearLayoutManager;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Implements View.OnClickListener so one onClick switch handles the back, more-options, avatar,
 * title, request, accept and send views that onCreate registers with this.
 */
public class ContactChatActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView chatRecyclerView;
    private CardView cvGoToLearnTab;
    private ImageButton sendMessageButton;
    private TextView placeholderText;
    private TextView tvTitle;
    private Button sendRequestButton;
    private Button requestSentButton;
    private Button acceptRequestButton;
    private EditText messageInput;
    private LinearLayout noInternetLayout, discussLimitLayout;
    private RelativeLayout placeholderLayout;
    private LinearLayout sendMessageLayout;
    private ChatAdapter chatAdapter;
    /**
     * Backing list shared with ChatAdapter, held newest first (index 0 is the newest message,
     * drawn at the bottom by the reversed layout); while a further page loads, its last element is
     * a null placeholder for the loading row.
     */
    private ArrayList<ChatHistory> chatHistory;
    /**
     * blockSetting is "1" when the other user is blocked and "0" when not; it stays null when the
     * activity starts without extras, and that also keeps the more-options button hidden.
     */
    private String blockSetting, userName, userId, userImage;
    private UserSessionManager userSession;
    /**
     * Cache of the user's level figures; its "content" entry decides whether this screen loads any
     * history at all.
     */
    private SharedPreferences levelPrefs;
    /**
     * Holds the free-user daily counters and the "messages_sent_date" stamp that both the message
     * limit and the request limit compare against today.
     */
    private SharedPreferences messagePrefs;
    /**
     * pageNumber is 1-based and is set back to 1 for every full reload; the two counts are
     * restored from messagePrefs in onCreate and are incremented only for users without a
     * subscription.
     */
    private int messagesSentCount, chatRequestsSentCount, pageNumber = 1, userContentLevel;
    private boolean isPaidUser;
    /**
     * Last history response from the server; the accept, request and block paths edit its flags
     * locally and redraw through updateChatView instead of fetching again.
     */
    private ChatHistoryResponse chatHistoryResponse;
    private ProgressWheel progressWheel;
    /**
     * Kept in a field so onActivityResult can dismiss the phone dialog once verification succeeds.
     */
    private AlertDialog phoneDialog;
    /**
     * Reloads the first page when a broadcast names the user this chat is open with; registered in
     * onResume and unregistered in onPause.
     */
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without extras the sender id stays empty, and the next check treats that as no
            // match.
            String userId = "";
            if (intent.getExtras() != null) {
                userId = intent.getExtras().getString("chat_user_id", "");
            }
            // Updates for other conversations are ignored: both ids must be non-empty and equal
            // ignoring case, so an extra of "ABC" matches a chat opened for "abc".
            if (TextUtils.isEmpty(ContactChatActivity.this.userId)
                    || TextUtils.isEmpty(userId)
                    || !userId.equalsIgnoreCase(ContactChatActivity.this.userId)) {
                return;
            }

            // The reload happens only for a verified user, the same condition onCreate checks
            // before its first load.
            UserData userData = userSession.getUserData();
            if(userData != null && userData.isMobileVerified()){
                pageNumber = 1;
                loadChatHistory(pageNumber);
                // Inside the anonymous receiver this call resolves to
                // BroadcastReceiver.setResultCode, so it sets the broadcast's result code, not the
                // activity's result.
                setResultCode(Activity.RESULT_OK);
            }
        }
    };

    /**
     * Registers the adapter's load-more callback; updateChatView calls this after each first page
     * that has messages.
     */
    private void setupPagination() {
        chatAdapter.setLoadMoreListener(() -> {
            try {
                // a null item stands for the loading row at the end of the list
                if (chatHistory != null && chatHistory.get(chatHistory.size() - 1) != null) {
                    // Appending only when the tail is a real message keeps a single loading row
                    // even if load-more fires again before the page arrives.
                    chatHistory.add(null);
                    chatAdapter.notifyItemInserted(chatHistory.size() - 1);
                }
                // The page number is bumped inside the delayed task, so the request goes out one
                // second after the loading row appears; updateChatView removes that null row when
                // the page comes back.
                new Handler().postDelayed(() -> {
                    pageNumber = pageNumber + 1;
                    loadChatHistory(pageNumber);
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Chooses the screen state from the response flags, checked in order: the block flag first,
     * then combinations of the logged-in user's and the other user's permission strings, and only
     * the both-"1" case reads or changes chatHistory. All three request buttons are hidden first,
     * so each branch shows at most one. Null flags become "" and match no permission branch, which
     * leaves the buttons hidden and the input row as it was.
     */
    private void updateChatView(ChatHistoryResponse response) {
        this.acceptRequestButton.setVisibility(View.GONE);
        this.requestSentButton.setVisibility(View.GONE);
        this.sendRequestButton.setVisibility(View.GONE);
        // Runs on every redraw, including the local redraws after accept, request, block and
        // unblock.
        AppUtils.showDemoDialog("demo_contact_chat", R.string.chat, R.string.demo_chat, this);
        String isLoggedInUserPermission = response.getIsLoggedInUserPermission() == null ? "" : response.getIsLoggedInUserPermission();
        String isOtherUserPermission = response.getIsOtherUserPermission() == null ? "" : response.getIsOtherUserPermission();
        String isUserChatRequested = response.getIsUserChatRequested() == null ? "" : response.getIsUserChatRequested();
        // A block takes precedence over every permission state: the server's block message fills
        // the placeholder and the input row is hidden.
        if (!TextUtils.isEmpty(response.getIsBlocked()) && response.getIsBlocked().equals("1")) {
            this.placeholderLayout.setVisibility(View.VISIBLE);
            this.placeholderText.setText(response.getBlockMessage());
            setInputVisible(false);
        } else if (isLoggedInUserPermission.equals("0") && isOtherUserPermission.equals("0") && isUserChatRequested.equals("0")) {
            setInputVisible(false);
            this.sendRequestButton.setVisibility(View.VISIBLE);
            this.placeholderLayout.setVisibility(View.VISIBLE);
            this.placeholderText.setText(R.string.send_chat_request_message);
        } else if (isLoggedInUserPermission.equals("1") && isOtherUserPermission.equals("0")) {
            setInputVisible(false);
            this.requestSentButton.setVisibility(View.VISIBLE);
            this.placeholderLayout.setVisibility(View.GONE);
        } else if (isLoggedInUserPermission.equals("0") && isOtherUserPermission.equals("1")) {
            setInputVisible(false);
            this.acceptRequestButton.setVisibility(View.VISIBLE);
            this.placeholderLayout.setVisibility(View.GONE);
        } else if (isLoggedInUserPermission.equals("1") && isOtherUserPermission.equals("1")) {
            setInputVisible(true);
            this.placeholderLayout.setVisibility(View.GONE);

            // A first-page response replaces the list, while later pages append to it.
            if (pageNumber == 1)
                chatHistory.clear();

            // An empty list here means the response is drawn from scratch, either as a first page
            // or after unblockUser2 cleared the list.
            if (chatHistory.size() == 0) {
                // With no messages, only the placeholder text is shown and the load-more callback
                // is not registered.
                if (response.getHistory().size() == 0) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(getString(R.string.no_messages_found));
                } else {
                    chatHistory.addAll(response.getHistory());

                    // Reversing puts the newest message at index 0 to match the reversed layout
                    // and the index-0 insert in sendMessage; a response list [m1, m2, m3] becomes
                    // [m3, m2, m1] with m3 drawn at the bottom.
                    if (chatHistory.size() > 0)
                        Collections.reverse(chatHistory);

                    // Each unread message from the other user (its userId equals userId) triggers
                    // its own markMessagesRead call, so three unread messages send three identical
                    // requests.
                    for (ChatHistory msg : chatHistory) {
                        if (msg.getUserId().equals(userId)) {
                            if (msg.getIsRead() == 0) {
                                markMessagesRead();
                            }
                        }
                    }

                    placeholderLayout.setVisibility(View.GONE);
                    chatAdapter.notifyDataSetChanged();
                    setupPagination();
                    // Scrolling to the item count brings the newest end of the reversed list into
                    // view.
                    if (chatRecyclerView.getLayoutManager() != null)
                        chatRecyclerView.getLayoutManager().scrollToPosition(chatAdapter.getItemCount());
                }
            } else {
                // A later page first drops the null loading row that setupPagination appended, if
                // it is still at the tail.
                int last = chatHistory.size() - 1;
                if (chatHistory.get(last) == null) {
                    chatHistory.remove(chatHistory.size() - 1);
                    chatAdapter.notifyItemRemoved(last);
                    chatAdapter.notifyItemRangeChanged(chatHistory.size() - 1, chatHistory.size());
                }
                // This unread check runs over the messages already shown, before the new page is
                // appended.
                for (ChatHistory msg : chatHistory) {
                    if (msg.getUserId().equals(userId)) {
                        if (msg.getIsRead() == 0) {
                            markMessagesRead();
                        }
                    }
                }

                // The new page is appended from its last element to its first, continuing the
                // newest-first order toward older messages. With 20 shown and 20 received,
                // firstItem is 20 and newMaxProducts is 40, so i runs from 21 to 40 (20 passes)
                // while size counts down from 19 to 0.
                if (response.getHistory().size() != 0) {
                    int firstItem = chatHistory.size();
                    int newMaxProducts = chatHistory.size() + response.getHistory().size();
                    int size = response.getHistory().size() - 1;
                    for (int i = firstItem + 1; i <= newMaxProducts; i++) {
                        chatHistory.add(response.getHistory().get(size));
                        size--;
                    }
                    chatAdapter.notifyDataSetChanged();
                    // resetLoadMore is called only when the page added items.
                    chatAdapter.resetLoadMore();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.applyLocale before the activity uses it, so
        // resources resolve against the returned context.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8751 is the request code showPhoneVerificationDialog uses for PhoneInputActivity; after
        // a successful verification the dialog is closed and the first page loads, the step
        // onCreate skipped for unverified users.
        if (requestCode == 8751 && resultCode == RESULT_OK) {
            if (phoneDialog != null) {
                phoneDialog.dismiss();
            }
            pageNumber = 1;
            loadChatHistory(pageNumber);
        }
    }

    /**
     * Tells the server the logged-in user accepts the other user's request. On status 200 it sets
     * the stored response's logged-in flag to "1" and redraws, which reaches the both-granted
     * branch of updateChatView without a refetch; status 406 shows the server's message in a
     * warning dialog. Without a stored response, a 200 changes nothing on screen.
     */
    private void acceptChatRequest() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("RecieverId", userId).build();
        RestClient.getNewApiInterface().acceptRequest(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, "Chat_AcceptIndividualUserForChat", commonParams.toString()) {
            @Override
            public void success(StatusMessage responses) {
                if (responses.getStatus() == 200) {
                    if (chatHistoryResponse != null) {
                        chatHistoryResponse.setIsLoggedInUserPermission("1");
                        updateChatView(ContactChatActivity.this.chatHistoryResponse);
                    }
                } else if (responses.getStatus() == 406) {

                    CommonDialog.newInstance(ContactChatActivity.this).showDialog(getString(R.string.warning), responses.getMessage(), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Sends a chat request to the other user. On status 200 with a stored response, a free user's
     * request count is incremented and saved under "chat_requests_sent", then the logged-in and
     * requested flags are set to "1" so updateChatView shows the request-sent state; status 406
     * shows the server's message.
     */
    private void sendChatRequest() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("RecieverId", userId).build();
        RestClient.getNewApiInterface().chatRequest(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, "Chat_RequestIndividualUserForChat", commonParams.toString()) {
            @Override
            public void success(StatusMessage responses) {
                if (responses.getStatus() == 200) {
                    if (chatHistoryResponse != null) {
                        if (!isPaidUser) {
                            chatRequestsSentCount++;
                            messagePrefs.edit().putInt("chat_requests_sent", chatRequestsSentCount).apply();
                        }
                        chatHistoryResponse.setIsLoggedInUserPermission("1");
                        chatHistoryResponse.setIsUserChatRequested("1");
                        updateChatView(ContactChatActivity.this.chatHistoryResponse);
                    }
                } else if (responses.getStatus() == 406) {

                    CommonDialog.newInstance(ContactChatActivity.this).showDialog(getString(R.string.warning), responses.getMessage(), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Fetches one page of history, where i is the 1-based page. The quote placeholder and spinner
     * appear only for page 1 onto an empty list, so a reload over shown messages or a further page
     * shows no full-screen loading state. Success stores the response and passes it to
     * updateChatView. Failure shows the no-internet layout when the error reports no connection,
     * and otherwise puts the error message in the placeholder.
     */
    private void loadChatHistory(int i) {
        if (i == 1 && chatHistory.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RecieverId", userId)
                .add("pageNumber", i).build();
        RestClient.getNewApiInterface(15).getChatHistory(commonParams.getMap()).enqueue(new ResponseResolver<ChatHistoryResponse>(this, false, "Chat_GetChatHistory", commonParams.toString()) {
            @Override
            public void success(ChatHistoryResponse responses) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);

                chatHistoryResponse = responses;
                updateChatView(chatHistoryResponse);
            }

            @Override
            public void failure(APIError error) {
                placeholderLayout.setVisibility(View.VISIBLE);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One click handler for every view registered in onCreate; ids that are not listed do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMore:
                // The popup is built on each tap, so its block and unblock items follow the
                // current blockSetting.
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.action_block: {
                                blockUser2();
                                return true;
                            }
                            case R.id.action_unblock: {
                                unblockUser2();
                                return true;
                            }
                            case R.id.action_delete: {
                                // The delete confirmation runs deleteChat2 from the listener's
                                // onNegative callback, while onPositive is empty.
                                TwoButtonDialog.create(ContactChatActivity.this).showDialog("Delete chat", "Are you sure you want to delete your chat with " + userName + "?", getString(R.string.yes), getString(R.string.no), false, new TwoButtonDialog.DialogActionListener() {
                                    @Override
                                    public void onNegative() {
                                        deleteChat2();
                                    }

                                    @Override
                                    public void onPositive() {
                                    }
                                });
                                return true;
                            }
                        }
                        return false;
                    }
                });
                popupMenu.getMenuInflater().inflate(R.menu.menu_contact_chat, popupMenu.getMenu());

                Menu menu = popupMenu.getMenu();
                // blockSetting is non-empty here because onCreate makes the more button visible
                // only in that case; any value other than "1" or "0" leaves both items as the menu
                // resource defines them.
                if (blockSetting.equals("1")) {
                    menu.findItem(R.id.action_unblock).setVisible(true);
                    menu.findItem(R.id.action_block).setVisible(false);
                } else if (blockSetting.equals("0")) {
                    menu.findItem(R.id.action_unblock).setVisible(false);
                    menu.findItem(R.id.action_block).setVisible(true);
                }

                popupMenu.show();
                break;
            case R.id.btnAcceptRequest: {
                acceptChatRequest();
                break;
            }
            case R.id.btnSendRequest: {
                // free users may send a limited number of chat requests per day
                if (!isPaidUser) {
                    // Dates are kept as MM/dd/yyyy strings, so both parse to local midnight and
                    // diff is a whole number of days in milliseconds. The same day gives 0 and
                    // today is stamped again. The next day gives 86,400,000, which is not below 24
                    // * 60 * 60 * 1000, so the else branch starts a new day. With no stored date
                    // the default is today, which gives 0.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    String today = simpleDateFormat.format(calendar.getTime());
                    // This reads the same "messages_sent_date" key that the message limit below
                    // uses.
                    String formattedDate = messagePrefs.getString("messages_sent_date", today);
                    try {
                        Date date1 = simpleDateFormat.parse(formattedDate);
                        Date date2 = simpleDateFormat.parse(today);

                        long startTime = date1.getTime();
                        long endTime = date2.getTime();
                        long diff = endTime - startTime;

                        if (diff < 24 * 60 * 60 * 1000) {

                            // A free user may send 20 requests per counted day, with counts 0 to
                            // 19 allowed; at 20 the limit dialog opens instead.
                            if (chatRequestsSentCount < 20) {
                                if (diff == 0)
                                    messagePrefs.edit().putString("messages_sent_date", today).apply();
                                sendChatRequest();
                            } else {
                                // In this dialog onPositive just closes the chat, while onNegative
                                // logs the subscription screen view, opens
                                // SubscriptionPaymentActivity with a request-limit source and
                                // closes the chat.
                                TwoButtonDialog.create(ContactChatActivity.this).showDialog("Chat Request limit reached for today", "You have reached the maximum limit for free trial users for today. Get Nimbus Premium to remove this limit", getString(R.string.okay), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                    @Override
                                    public void onPositive() {
                                        finish();
                                    }

                                    @Override
                                    public void onNegative() {
                                        AppUtils.logSubscriptionScreenView(ContactChatActivity.this, "Chat Request Limit");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("catId", "0");
                                        bundle.putString("catName", "0");
                                        bundle.putString("courseId", "0");
                                        bundle.putString("source", "Chat Request limit popup");
                                        bundle.putString("ad_text", "Maximum chat requests limit reached");
                                        Intent intent = new Intent(ContactChatActivity.this, SubscriptionPaymentActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // A stored date at least one day old starts a new day: the counter is
                            // zeroed and today is stamped before sending.
                            chatRequestsSentCount = 0;
                            messagePrefs.edit().putString("messages_sent_date", today).apply();
                            sendChatRequest();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendChatRequest();
                    }
                } else
                    sendChatRequest();
                break;
            }
            // Tapping the avatar is forwarded to the title, which opens the profile.
            case R.id.ivUserImage:
                tvTitle.performClick();
                break;
            // Uses the same daily scheme as requests, with a limit of 50: counts 0 to 49 let the
            // message through, and sendMessage increments the count only after the server accepts
            // the message.
            case R.id.btnSendMessage: {
                // free users may send a limited number of messages per day
                if (!isPaidUser) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    String today = simpleDateFormat.format(calendar.getTime());
                    String formattedDate = messagePrefs.getString("messages_sent_date", today);
                    try {
                        Date date1 = simpleDateFormat.parse(formattedDate);
                        Date date2 = simpleDateFormat.parse(today);

                        long startTime = date1.getTime();
                        long endTime = date2.getTime();
                        long diff = endTime - startTime;

                        if (diff < 24 * 60 * 60 * 1000) {
                            if (messagesSentCount < 50) {
                                if (diff == 0)
                                    messagePrefs.edit().putString("messages_sent_date", today).apply();
                                sendTypedMessage();
                            } else {
                                // onPositive closes the chat; onNegative opens
                                // SubscriptionPaymentActivity with a message-limit source and then
                                // closes the chat.
                                TwoButtonDialog.create(ContactChatActivity.this).showDialog("Message Limit reached for today", "You have reached the maximum limit for free trial users for today. Get Nimbus Premium to remove this limit", getString(R.string.okay), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                    @Override
                                    public void onPositive() {
                                        finish();
                                    }

                                    @Override
                                    public void onNegative() {
                                        AppUtils.logSubscriptionScreenView(ContactChatActivity.this, "Chat Messages Limit");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("catId", "0");
                                        bundle.putString("catName", "0");
                                        bundle.putString("courseId", "0");
                                        bundle.putString("source", "Message limit popup");
                                        bundle.putString("ad_text", "Maximum messages limit reached");
                                        Intent intent = new Intent(ContactChatActivity.this, SubscriptionPaymentActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // A new day zeroes the message count and stamps today before sending.
                            messagesSentCount = 0;
                            messagePrefs.edit().putString("messages_sent_date", today).apply();
                            sendTypedMessage();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        sendTypedMessage();
                    }
                } else
                    sendTypedMessage();
                break;
            }
            case R.id.tvTitle:
                // Opens the other user's profile by id through IntentNavigator.
                IntentNavigator.openProfile(this, userId);
                break;
            case R.id.ivBackButton: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_contact_chat);

        // isPaidUser is read once here, so a subscription change is not seen until the activity is
        // created again.
        userSession = new UserSessionManager(this);
        isPaidUser = userSession.hasActiveSubscription();
        messagePrefs = getSharedPreferences("message_sent_pref", Context.MODE_PRIVATE);
        // The counters are restored from preferences so the daily limits survive restarts; they
        // are reset only when a send finds a new day.
        messagesSentCount = messagePrefs.getInt("messages_sent", 0);
        chatRequestsSentCount = messagePrefs.getInt("chat_requests_sent", 0);
        // Without extras userId is "" and blockSetting stays null; the receiver then ignores every
        // broadcast and the more-options button stays hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("chat_user_id", "");
            userImage = bundle.getString("chat_user_image", "");
            userName = bundle.getString("chat_user_name", "");
            blockSetting = bundle.getString("chat_block_setting", "0");
        } else {
            userId = "";
        }

        ImageView moreOptions = findViewById(R.id.ivMore);
        if (!TextUtils.isEmpty(blockSetting)) {
            moreOptions.setVisibility(View.VISIBLE);
        } else {
            moreOptions.setVisibility(View.GONE);
        }

        noInternetLayout = findViewById(R.id.llNoInternet);
        discussLimitLayout = findViewById(R.id.llDiscussLimit);
        LinearLayout clTitle = findViewById(R.id.llUser);
        clTitle.setGravity(Gravity.CENTER);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(userName);

        ImageView ivUsrImg = findViewById(R.id.ivUsrImg);
        ivUsrImg.setVisibility(View.VISIBLE);
        // Spaces in the URL are replaced with "+" before loading; an empty image URL leaves the
        // view's own drawable in place.
        if (!TextUtils.isEmpty(userImage)) {
            Picasso.get().load(userImage.replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(ivUsrImg);
        }
        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);

        cvGoToLearnTab = findViewById(R.id.cvGoToLearnTab);
        progressWheel = findViewById(R.id.progress_wheel);
        sendRequestButton = findViewById(R.id.btnSendRequest);
        requestSentButton = findViewById(R.id.btnRequestSent);
        acceptRequestButton = findViewById(R.id.btnAcceptRequest);
        chatRecyclerView = findViewById(R.id.mRecyclerView);
        messageInput = findViewById(R.id.etSendMessage);
        sendMessageButton = findViewById(R.id.btnSendMessage);
        placeholderText = findViewById(R.id.tvPlaceholder);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        sendMessageLayout = findViewById(R.id.llSendMessage);

        backButton.setOnClickListener(this);
        moreOptions.setOnClickListener(this);
        ivUsrImg.setOnClickListener(this);
        sendRequestButton.setOnClickListener(this);
        acceptRequestButton.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after a failed load restarts from page 1.
                pageNumber = 1;
                loadChatHistory(pageNumber);
            }
        });

        // The list must exist before the adapter is built, because ChatAdapter is given this same
        // instance and later changes are reported through notify calls.
        chatHistory = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new NpaLinearLayoutManager(this);
        // Reverse layout draws index 0 at the bottom, which is why the list is kept newest first
        // and sent messages are inserted at index 0.
        linearLayoutManager.setReverseLayout(true);
        chatRecyclerView.setLayoutManager(linearLayoutManager);
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());
        chatAdapter = new ChatAdapter(this, chatHistory, chatRecyclerView);
        chatRecyclerView.setAdapter(chatAdapter);

        UserData userData = userSession.getUserData();

        // A content value of -1 means nothing is cached yet, so the level is fetched and the same
        // check runs in that call's success callback. Below 8 the discuss-limit layout is shown
        // and no history is requested here. From 8 up, a verified mobile number loads page 1, and
        // otherwise the phone dialog appears.
        levelPrefs = getSharedPreferences("user_level", Context.MODE_PRIVATE);
        userContentLevel = levelPrefs.getInt("content", -1);
        if (userContentLevel == -1) {
            fetchUserLevelDetails();
        } else {
            if (userContentLevel < 8) {
                discussLimitLayout.setVisibility(View.VISIBLE);
                cvGoToLearnTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(ContactChatActivity.this, HomeActivity.class);
                        intent.putExtra("tab_index", 0);
                        // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is
                        // granted; in both cases HomeActivity opens at tab 0 and this chat
                        // finishes.
                        if (ContextCompat.checkSelfPermission(ContactChatActivity.this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                if (userData != null && userData.isMobileVerified()) {
                    discussLimitLayout.setVisibility(View.GONE);
                    loadChatHistory(1);
                } else {
                    showPhoneVerificationDialog();
                }
            }
        }
    }

    /**
     * Fetches the user's level figures, caches them in levelPrefs, then runs the same level and
     * verification check as onCreate. The writes use commit, so the values are written to disk
     * before the check runs.
     */
    private void fetchUserLevelDetails() {
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("UserId", userSession.getUserId()).build();
        RestClient.getNewApiInterface().getUserLevelDetails(commonParams.getMap()).enqueue(new ResponseResolver<LevelDetails>(this, true, "UserLevelDetails", commonParams.toString()) {
            @Override
            @SuppressLint("ApplySharedPref")
            public void success(LevelDetails levelDetails) {

                levelPrefs.edit().putInt("content", levelDetails.getConRead()).commit();
                levelPrefs.edit().putInt("test", levelDetails.getTestAttempted()).commit();
                // correct_answers is stored only when the response includes a new-level object.
                if (levelDetails.getNewLevel() != null) {
                    levelPrefs.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
                }
                userContentLevel = levelDetails.getConRead();
                UserData userData = userSession.getUserData();
                if (userContentLevel < 8) {
                    discussLimitLayout.setVisibility(View.VISIBLE);
                    cvGoToLearnTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(ContactChatActivity.this, HomeActivity.class);
                            intent.putExtra("tab_index", 0);
                            if (ContextCompat.checkSelfPermission(ContactChatActivity.this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            }
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    if (userData != null && userData.isMobileVerified()) {
                        loadChatHistory(1);
                    } else {
                        showPhoneVerificationDialog();
                    }
                }
            }

            @Override
            public void failure(APIError error) {

                // In the error dialog, onNegative retries the fetch on the UI thread and
                // onPositive does nothing, so the screen stays as it is until a retry succeeds.
                TwoButtonDialog.create(ContactChatActivity.this).showDialog(getString(R.string.error),
                        error.getMessage(), getString(R.string.retry), getString(R.string.cancel),
                        false, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                                ContactChatActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchUserLevelDetails();
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Posts one message. The send button is disabled and the input is cleared at once, so no
     * second send can start while the call is pending; both callbacks enable the button again, and
     * a failure puts the text back. A 406 status shows the server's warning and keeps the message
     * off the list.
     */
    private void sendMessage(final String message) {
        sendMessageButton.setEnabled(false);
        messageInput.setText("");
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("RecieverId", userId).add("PostMessage", message).build();
        RestClient.getNewApiInterface().saveMessage(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "Chat_SaveMessage", commonParams.toString()) {
            @Override
            public void success(StatusMessage responses) {
                sendMessageButton.setEnabled(true);
                if (responses.getStatus() == 406) {
                    CommonDialog.newInstance(ContactChatActivity.this).showDialog("Warning!", responses.getMessage(), "OK", false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                } else {
                    // Any status other than 406 counts as sent: a free user's count is incremented
                    // and saved, then a local copy is added without reloading history.
                    if (!isPaidUser) {
                        messagesSentCount++;
                        messagePrefs.edit().putInt("messages_sent", messagesSentCount).apply();
                    }
                    placeholderLayout.setVisibility(View.GONE);
                    // The local entry gets the device's current time in the MM/dd/yyyy hh:mm:ss a
                    // pattern with US symbols, and the logged-in user's id as its sender.
                    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    String formattedDate = dateFormat.format(calendar.getTime());
                    ChatHistory item = new ChatHistory();
                    item.setMessage(message);
                    item.setUserId(String.valueOf(userSession.getUserId()));
                    item.setDate(formattedDate);
                    // Index 0 is the newest position, drawn at the bottom by the reversed layout.
                    chatHistory.add(0, item);
                    chatAdapter.notifyDataSetChanged();
                    messageInput.setText("");
                }
            }

            @Override
            public void failure(APIError error) {
                sendMessageButton.setEnabled(true);
                messageInput.setText(message);
            }
        });
    }

    /**
     * Blocks the other user. On status 200 with a stored response, it sets blockSetting, the block
     * flag and a local block message, so updateChatView shows the block placeholder and hides the
     * input without a refetch.
     */
    private void blockUser2() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("RecieverId", userId).build();
        RestClient.getNewApiInterface().blockUser(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Chat_BlockIndividualUserForChat", commonParams.toString()) {
            @Override
            public void success(StatusMessage responses) {

                if (responses.getStatus() == 200) {
                    if (chatHistoryResponse != null) {
                        blockSetting = "1";
                        chatHistoryResponse.setIsBlocked("1");
                        chatHistoryResponse.setBlockMessage("You have blocked " + userName + ". To unblock please click on the settings icon.");
                        updateChatView(chatHistoryResponse);
                    }
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Unblocking returns a fresh ChatHistoryResponse, which is treated as a new first page:
     * blockSetting goes back to "0", pageNumber to 1, and the list is emptied before the response
     * is stored and drawn.
     */
    private void unblockUser2() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("RecieverId", userId).build();
        RestClient.getNewApiInterface().unblockUser(commonParams.getMap()).enqueue(new ResponseResolver<ChatHistoryResponse>(this, true, true, "Chat_UnBlockIndividualUserForChat", commonParams.toString()) {
            @Override
            public void success(ChatHistoryResponse chatHistoryResponse) {

                if (chatHistoryResponse != null) {
                    blockSetting = "0";
                    pageNumber = 1;
                    // Clearing before updateChatView makes the both-granted branch rebuild the
                    // list from the new response instead of appending to it.
                    chatHistory.clear();
                    chatAdapter.notifyDataSetChanged();
                    ContactChatActivity.this.chatHistoryResponse = chatHistoryResponse;
                    chatAdapter.resetLoadMore();
                    updateChatView(ContactChatActivity.this.chatHistoryResponse);
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Deletes the conversation on the server. On status 200 it sends a "chat_deleted" broadcast
     * through LocalBroadcastManager, shows a toast and closes the screen; other statuses and
     * failures leave the screen as it is.
     */
    private void deleteChat2() {
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("RecieverId", userId).build();
        RestClient.getNewApiInterface().deleteChat(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Chat_RemoveOldMessage", commonParams.toString()) {
            @Override
            public void success(StatusMessage responses) {
                if (responses.getStatus() == 200) {
                    LocalBroadcastManager.getInstance(ContactChatActivity.this).sendBroadcast(new Intent("chat_deleted"));
                    Toast.makeText(ContactChatActivity.this, "Chat deleted successfully", Toast.LENGTH_LONG).show();
                    finish();
                    Logger.error(ContactChatActivity.class.getSimpleName(), "Delete Chat: " + userId);
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Drops the receiver while the screen is not in the foreground; the try/catch absorbs the
     * exception unregisterReceiver throws for a receiver that is not registered, such as after a
     * failed registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(chatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for "personal_chat_test" broadcasts each time the screen returns, paired with the
     * unregister in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(chatReceiver, new IntentFilter("personal_chat_test"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the whole send row, so the input and the send button change together.
     */
    private void setInputVisible(boolean b) {
        if (b) {
            sendMessageLayout.setVisibility(View.VISIBLE);
        } else {
            sendMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to mark messages from the other user, passed as SenderUserId, as read; the
     * result is ignored and the local isRead values stay unchanged.
     */
    private void markMessagesRead() {
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", userSession.getToken()).add("SenderUserId", userId).build();
        RestClient.getNewApiInterface().readChatMessages(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "Chat_ReadMyChatMessages", commonParams.toString()) {
            @Override
            public void success(StatusMessage responses) {
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Builds a non-cancelable dialog whose verify card starts PhoneInputActivity with request code
     * 8751; onActivityResult closes the dialog and loads history on success. The dialog is stored
     * in phoneDialog and shown only while the activity is neither finishing nor destroyed.
     */
    private void showPhoneVerificationDialog() {
        View view = View.inflate(this, R.layout.dialog_phone_number, null);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(R.string.phone_number_verification);
        CardView cvVerification = view.findViewById(R.id.cvVerify);
        cvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactChatActivity.this, PhoneInputActivity.class);
                startActivityForResult(intent, 8751);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view).setCancelable(false);
        phoneDialog = builder.create();
        // This listener only logs a Firebase Analytics event; with setCancelable(false), back
        // presses and outside taps do not cancel the dialog.
        phoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                try {
                    FirebaseAnalytics.getInstance(ContactChatActivity.this).logEvent("Phone_No_Popup_Cancel", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            if (!isFinishing() && !isDestroyed())
                phoneDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the input and sends only non-empty text, so a blank or whitespace-only entry sends
     * nothing and leaves the free-user count unchanged.
     */
    private void sendTypedMessage() {
        String message = messageInput.getText().toString().trim();

        if (!TextUtils.isEmpty(message))
            sendMessage(message);
    }
}
