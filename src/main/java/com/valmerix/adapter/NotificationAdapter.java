/*
 * Binds a list of notification records into recycler rows, each with an optional date, a message
 * built from the record's name, type code, link and title, and an avatar. onBindViewHolder
 * assembles the message as HTML-like markup for most types and passes it to AppUtils.toSpanned. It
 * then attaches a click listener that logs a Notification_Click analytics event and opens a screen
 * chosen by the same type code. Click handlers re-read the record at the holder's current adapter
 * position, so they act on whatever the shared list holds at click time. Holders are recycled, so
 * each bind sets or clears every visibility, line limit, image and listener it touches.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Keeps the caller's list by reference, so getItemCount, onBindViewHolder and the click handlers
 * all read the same list the owner changes.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private final Context context;
    /**
     * Not copied; positions from RecyclerView index straight into it, so the owner must notify
     * this adapter after changing it.
     */
    private final ArrayList<ValmeRixNotification> notifications;

    public NotificationAdapter(final Context context, final ArrayList<ValmeRixNotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationViewHolder holder, int position) {
        ValmeRixNotification notification = notifications.get(position);
        // A null or empty date hides the view with GONE so it takes no space; the visible branch
        // is needed because a recycled holder may still carry GONE from an earlier row.
        if (!TextUtils.isEmpty(notification.getDate())) {
            holder.dateText.setText(notification.getDate());
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            holder.dateText.setVisibility(View.GONE);
        }
        // Starts empty so that types which only append a verb phrase still produce text when the
        // name is missing, e.g. just " started following you" for type 4.
        String text = "";
        // For type 42 the text is set as plain text without building HTML. The row has no click
        // listener and is cut to 4 lines, reset here because holders are reused.
        if (notification.getType() == 42) {
            // Example: title Q and name N give the two lines "Q" in quotes, then N; a null title
            // becomes an empty pair of quotes.
            text = "\"" + (notification.getTitle() != null ? notification.getTitle() : "") + "\"\n" +
                    notification.getName();
            holder.nameAndAction.setText(text);
            holder.nameAndAction.setMaxLines(4);
            holder.notificationLayout.setOnClickListener(null);
        } else {
            // Comma-separated names are shortened to at most two shown names plus a count: "A,B"
            // becomes A & B, and "A,B,C,D" has 4 parts, so 4 - 2 = 2 gives A, B & 2 others. If the
            // split yields a single part, as for "A," where String.split drops the trailing empty
            // string, the raw name stays without bold.
            if (!TextUtils.isEmpty(notification.getName())) {
                text = notification.getName();
                if (notification.getName().contains(",")) {
                    String[] split = notification.getName().split(",");
                    if (split.length == 2) {
                        text = "<b>" + AppUtils.ellipsize(split[0], context) + "</b> & <b>"
                                + AppUtils.ellipsize(split[1], context) + "</b>";
                    } else if (split.length > 2) {
                        if (split.length - 2 == 1) {
                            text = "<b>" + AppUtils.ellipsize(split[0], context) + "</b>"
                                    + ", <b>" + AppUtils.ellipsize(split[1], context) + "</b> &  1 other";
                        } else {
                            text = "<b>" + AppUtils.ellipsize(split[0], context) + "</b>"
                                    + ", <b>" + AppUtils.ellipsize(split[1], context) + "</b> & " + (split.length - 2) + " others";
                        }
                    }
                } else {
                    text = "<b>" + notification.getName() + "</b>";
                }
            }
            // A missing link defaults to "t", so types 1 and 54 use the document wording and
            // clicks pass "t" as the content type.
            String actionStr = "t";
            if (!TextUtils.isEmpty(notification.getLink())) {
                actionStr = notification.getLink();
            }
            // Most types append a verb phrase and the quoted title to the name text; types 43, 44,
            // 45, 65, 75 and 77 to 80 replace the text outright, dropping the name; the first
            // group of cases and type 5 keep only the name.
            switch (notification.getType()) {
                case 2:
                case 3:
                case 6:
                case 8:
                case 16:
                case 17:
                case 76: break;
                case 1:
                    // Only the link values p, t, c and v add a verb; any other value leaves the
                    // name followed directly by the quoted title.
                    switch (actionStr) {
                        case "p":
                        case "t":
                            text += " rated this document";
                            break;
                        case "c":
                        case "v":
                            text += " rated this video";
                            break;
                    }
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				case 4:
					text += " started following you";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				case 5:
                    break;
                case 7:
                case 9:
                case 11: {
					text += " enrolled for this course";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 10: {
					text += " enrolled for this test";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 12: {
					text += " attempted this test";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 13: {
					text += " uploaded";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 15: {
					text += " published new course";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 18: {
					text += " asked a question";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 19: {
                    text += " raised a request for content";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 20: {
					text += " answered your question";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 21: {
					text += " replied to your answer";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
				case 22: {
					text += " upvoted your answer";
					if (!TextUtils.isEmpty(notification.getTitle()))
						text += " \"" + notification.getTitle() + "\"";
					break;
				}
                case 23: {
                    text += " downvoted your answer";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text += " \"" + notification.getTitle() + "\"";
                    break;
                }
                // Headline types ignore the name: the text becomes a bold heading and a line
                // break, with the quoted title after it when one exists.
                case 43: {
                    text = "<b>Trending Question</b><br>";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text = "<b>Trending Question</b><br> \"" + notification.getTitle() + "\"";
                    break;
                }
                case 44: {
                    text = "<b>Test yourself</b><br>";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text = "<b>Test yourself</b><br> \"" + notification.getTitle() + "\"";
                    break;
                }
                case 45: {
                    text = "<b>Recommended for you</b><br>";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text = "<b>Recommended for you</b><br> \"" + notification.getTitle() + "\"";
                    break;
                }
                case 47: {
                    text += " replied on";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text += " \"" + notification.getTitle() + "\"";
                    break;
                }
                case 49: {
                    text += " upvoted this answer";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text += " \"" + notification.getTitle() + "\"";
                    break;
                }
                case 50: {
                    text += " asked this question";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text += " \"" + notification.getTitle() + "\"";
                    break;
                }
                case 51: {
                    // Unlike the other verb types, the phrase itself is bold and the title goes
                    // unquoted on its own line after a break.
                    text += " <b>answered this question</b>";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text += "<br>" + notification.getTitle();
                    break;
                }
                case 53: {
                    text += " attempted this test";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text += " \"" + notification.getTitle() + "\"";
                    break;
                }
                case 54: {
                    // No title is appended for this type, and a link value outside p, t, c and v
                    // leaves the bold name alone.
                    switch (actionStr) {
                        case "p":
                        case "t":
                            text += " uploaded this document";
                            break;
                        case "c":
                        case "v":
                            text += " uploaded this video";
                            break;
                    }
                    break;
                }
                case 55: {
                    text += " has challenged you in";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text += " \"" + notification.getTitle() + "\"";
                    break;
                }
                case 65: {
                    text = "<b>Can you answer this question?</b><br>";
                    if (!TextUtils.isEmpty(notification.getTitle()))
                        text = "<b>Can you answer this question?</b><br> \"" + notification.getTitle() + "\"";
                    break;
                }
                // The title is placed inside the parentheses, and the same title is passed as the
                // invite code when this row is clicked.
                case 75:
                    text = "We considered your request and are sharing an exclusive coupon of INR 250 ("
                            + notification.getTitle()
                            + ") if you purchase by today or tomorrow. "
                            + "Hope this helps your case. - Team LearnMate ";
                    break;
                // Types 77 to 80 share one pattern: the title is the amount after the currency
                // label, and only the stated count and activity differ.
                case 77:
                    text = "INR " + notification.getTitle()
                            + " LearnMate Money received for completing 5 Tests! *Validity expires in 7 days";
                    break;
                case 78:
                    text = "INR " + notification.getTitle()
                            + " LearnMate Money received for completing 10 Tests! *Validity expires in 7 days";
                    break;
                case 79:
                    text = "INR " + notification.getTitle()
                            + " LearnMate Money received for viewing 10 Docs and Videos! *Validity expires in 7 days";
                    break;
                case 80:
                    text = "INR " + notification.getTitle()
                            + " LearnMate Money received for viewing 20 Docs and Videos! *Validity expires in 7 days";
                    break;
				// In the fallback, when the title is empty the description is appended to the name
				// text. A missing description appends nothing.
				default: {
					if (!TextUtils.isEmpty(notification.getTitle())) {
                        // With a title, the name text is dropped and the title becomes a bold
                        // first line, with the description on the next line when present.
                        text = "<b>" + notification.getTitle() + "</b>";
                        if (!TextUtils.isEmpty(notification.getDescription()))
                            text += "<br>" + notification.getDescription();
                    } else if (!TextUtils.isEmpty(notification.getDescription())) {
                        text += notification.getDescription();
                    }
                    break;
                }
            }
            // Copied into a final local so the anonymous listener can capture it; the content type
            // sent on click is the one computed in this bind, while the record itself is re-read
            // at click time.
            final String contentType = actionStr;
            // Only the markup path goes through AppUtils.toSpanned; the type 42 branch sets its
            // string directly, so its quotes and newline show as typed.
            holder.nameAndAction.setText(AppUtils.toSpanned(text));
            // Rows whose title contains either welcome phrase are shown in full; all others are
            // capped at 4 lines, and both branches set the limit so a reused holder never keeps
            // the previous row's value.
            if(!TextUtils.isEmpty(notification.getTitle())
                    && (notification.getTitle().contains("What is ValmeRix Infinity?")
                        || notification.getTitle().contains("Welcome to ValmeRix!"))){
                holder.nameAndAction.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.nameAndAction.setMaxLines(4);
            }
			// Replaced on every bind, so a reused holder never keeps a listener from its earlier
			// row.
			holder.notificationLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A negative position means the holder is no longer bound to an item, so the
					// click is ignored instead of indexing the list with it.
					if (holder.getAdapterPosition() < 0)
						return;
					FirebaseAnalytics analyticsObj = FirebaseAnalytics.getInstance(context);
					ValmeRixNotification notification = notifications.get(holder.getAdapterPosition());
					// Codes missing from this table leave type null, and the event is still logged
					// with a null Type value.
					String type = null;
					switch (notification.getType()) {
						case 1: type = "Content Rating"; break;
						case 4: type = "Following"; break;
						case 7: type = "Enrolled Course"; break;
						case 18: type = "Created Question"; break;
						case 20: type = "Forum Answer"; break;

						case 21: type = "Forum Answer Reply"; break;

						case 22: type = "Forum Answer Upvote"; break;

						case 43: type = "Trending Question"; break;

						case 44: type = "Recommended Test"; break;

						case 45: type = "Recommended Content"; break;

						case 47: type = "Reply On Related Forum Answer"; break;

						case 49: type = "Friend Upvoted"; break;

						case 51: type = "Friend Answered"; break;

						case 53: type = "Test Attempted by Friend"; break;

						case 54: type = "Friend Upload"; break;

						case 55: type = "Challenge for Test"; break;

						case 65: type = "Forum Answered Question"; break;

						case 75: type = "User Special Dynamic Coupon"; break;
						case 77: type = "EMoney Added for Attempting 5 Tests"; break;
						case 78: type = "EMoney Added for Attempting 10 Tests"; break;
						case 79: type = "EMoney Added for Reading 10 Docs"; break;
						case 80: type = "EMoney Added for Reading 20 Docs"; break;
					}
					Bundle params = new Bundle();
					params.putString("Type", type);
					analyticsObj.logEvent("Notification_Click", params);
					// The target screen follows the type: content pages for 1, 54 and 45, a
					// profile for 4, courses, question pages, test instructions, the payment
					// screen for 75 and 77 to 80, and a deep link from the link field for any
					// other code.
					switch (notification.getType()) {
                        case 1:
                        case 54: {
                            Bundle extras = new Bundle();
                            extras.putString("contentType", contentType);
                            // An empty guid gives content id 0; any other guid must be numeric,
                            // since Long.parseLong throws NumberFormatException otherwise.
                            extras.putLong("conId", !TextUtils.isEmpty(notification.getGuid()) ?
                                    Long.parseLong(notification.getGuid()) : 0);
                            extras.putString("click_src", "NotificationActivity");
                            extras.putString("click_src_name", "Notifications");
                            Intent intent = new Intent(context, ContentPageActivity.class);
                            intent.putExtras(extras);
                            context.startActivity(intent);
                            AppUtils.logContentClick(context, "NotificationActivity", contentType);
                            break;
                        }
						case 4: {
							// Without a user id, a follow notification logs the click but opens
							// nothing.
							if (!TextUtils.isEmpty(notification.getUserId())) {
								IntentNavigator.openProfile(context, notification.getUserId());
							}
                            break;
                        }
						case 7:
						case 8:
						case 9:
						case 10:
						case 11: {
							IntentNavigator.openCourse(context, notification.getGuid());
                            break;
                        }
						case 15:
						case 16: {
							IntentNavigator.openCourse(context, notification.getGuid());
                            break;
                        }
						case 18:
                        case 20:
						case 21:
						case 22:
						case 23:
						case 43:
						case 47:
						case 49:
						case 50:
						case 51:
						case 65:
							IntentNavigator.openQuestion(context, notification.getGuid(), false);
							break;
                        // Type 19 logs the click but returns without opening anything.
                        case 19: return;
                        case 45: {
                            Bundle extras = new Bundle();
                            extras.putString("contentType", contentType);
                            extras.putLong("conId", !TextUtils.isEmpty(notification.getGuid()) ?
                                    Long.parseLong(notification.getGuid()) : 0);
                            extras.putString("click_src", "NotificationActivity");
                            extras.putString("click_src_name", "Notifications");
                            Intent intent = new Intent(context, ContentPageActivity.class);
                            intent.putExtras(extras);
                            context.startActivity(intent);
                            AppUtils.logContentClick(context, "NotificationActivity", contentType);
                            break;
                        }
                        case 44:
                        case 53:
						case 55:
                            IntentNavigator.openTestInstructions(context, notification.getGuid(), "", "");
                            break;
                        case 75: {
                            AppUtils.logInfinityScreenView(context, "Notification Screen Dynamic Coupon");
                            Bundle args = new Bundle();
                            args.putString("catId", "0");
                            args.putString("catName", "0");
                            args.putString("courseId", "0");
                            // The title doubles as the invite code, matching the coupon text shown
                            // in the row for this type.
                            args.putString("inviteCode", notification.getTitle());
                            Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                            intent.putExtras(args);
                            // The reorder flag is added only when REORDER_TASKS is granted; the
                            // payment screen is started either way.
                            if (ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            }
                            context.startActivity(intent);
                            break;
                        }
                        case 77:
                        case 78:
                        case 79:
                        case 80: {
                            AppUtils.logInfinityScreenView(context, "Notification Screen EMoney Added");
                            Bundle args = new Bundle();
                            args.putString("catId", "0");
                            args.putString("catName", "0");
                            args.putString("courseId", "0");
                            Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                            intent.putExtras(args);
                            context.startActivity(intent);
                            break;
                        }
						// The context is cast to Activity here, so this branch requires the
						// adapter to have been built with an Activity context; a row with no link
						// does nothing.
						default: {
							if (!TextUtils.isEmpty(notification.getLink())) {
								AppUtils.handleDeepLink(Uri.parse(notification.getLink()), (Activity) context, "Notifications");
							}
                            break;
                        }
                    }
				}
			});
        }
        // A local image resource takes priority over a remote URL. Spaces in the URL are turned
        // into "+" before loading. When neither is set, the placeholder is shown, and the profile
        // click listener is set only for a remote image with a user id.
        holder.userImage.setOnClickListener(null);
        if (notification.getImageResource() != 0)
            holder.userImage.setImageResource(notification.getImageResource());
        else if (!TextUtils.isEmpty(notification.getImage())) {
            // fit() sizes the decoded image to the view's bounds, and the placeholder shows until
            // the load finishes.
            Picasso.get().load(notification.getImage().replace(" ", "+")).fit()
                    .placeholder(R.mipmap.user_icon_placeholder)
                    .into(holder.userImage);
            if (!TextUtils.isEmpty(notification.getUserId())) {
                holder.userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.getAdapterPosition() < 0)
                            return;
                        ValmeRixNotification notification = notifications.get(holder.getAdapterPosition());
                        IntentNavigator.openProfile(context, notification.getUserId());
                    }
                });
            }
        } else {
            // Cancelling first stops a pending load started for an earlier row from landing on
            // this recycled view after the placeholder is set.
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_notification, viewGroup, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * Looks up the row's views once per inflation so each bind reuses them without further
     * findViewById calls.
     */
    static class NotificationViewHolder extends RecyclerView.ViewHolder {
		ImageView userImage;
        TextView nameAndAction, dateText;
        LinearLayout notificationLayout;

        NotificationViewHolder(View view) {
            super(view);
			nameAndAction = view.findViewById(R.id.tvNameAndAction);
			dateText = view.findViewById(R.id.tvDate);
			notificationLayout = view.findViewById(R.id.llNotification);
			userImage = view.findViewById(R.id.ivUserImage);
        }
    }
}
