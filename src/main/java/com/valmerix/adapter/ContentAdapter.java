/*
 * Binds search results into list rows showing title, uploader, view count, average rating and an
 * icon picked from the content type. Each row's attach button asks the server, through
 * createWebUrl, for a web link to that content, sending the session token and user id plus the
 * category stored in default shared preferences. On success the link is sent with a local
 * broadcast with action "content_attached" and the hosting activity finishes, so whichever screen
 * registered for that action receives the link.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Content> contents;
    public ContentAdapter(Activity activity, ArrayList<Content> contents) {
        this.activity = activity;
        this.contents =  contents;
    }

    @Override
    public Content getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return contents == null? 0 : contents.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; only a new one is inflated.
        if(convertView==null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_search_document,parent,false);

        ImageView imageView = convertView.findViewById(R.id.ivIconImage);
        TextView tvTitle = convertView.findViewById(R.id.tvTitle), tvUploadedBy = convertView.findViewById(R.id.tvUploadedBy),
                tvContentViews = convertView.findViewById(R.id.tvContentViews), tvContentRating = convertView.findViewById(R.id.tvContentRating),
                tvAttach = convertView.findViewById(R.id.tvAttach);
        // Visibilities are reset to VISIBLE on every bind because a recycled row may still carry
        // the GONE state set for an earlier item.
        tvAttach.setVisibility(View.VISIBLE);

        ImageView imageViewContent = convertView.findViewById(R.id.imageViewContent);
        ImageView imageViewRate =convertView.findViewById(R.id.imageViewRate);

        Content content = contents.get(position);
        tvTitle.setText(content.getTitle());
        tvUploadedBy.setText(String.format("by %s", content.getName()));
        imageViewContent.setVisibility(View.VISIBLE);
        tvContentViews.setVisibility(View.VISIBLE);
        imageViewRate.setVisibility(View.VISIBLE);
        tvContentRating.setVisibility(View.VISIBLE);
        // A view count of zero or less hides both the eye icon and the count instead of showing 0.
        if (content.getViews() > 0)
            tvContentViews.setText(AppUtils.formatCount(content.getViews()));
        else {
            imageViewContent.setVisibility(View.GONE);
            tvContentViews.setVisibility(View.GONE);
        }
        // Likewise, an average rating of zero or less hides the star and the value.
        if (content.getAvgRating() > 0)
            tvContentRating.setText(String.valueOf(content.getAvgRating()));
        else {
            imageViewRate.setVisibility(View.GONE);
            tvContentRating.setVisibility(View.GONE);
        }

        // Type codes: "c" gets the video icon, "p" and "t" the document icon, and "v" a YouTube
        // thumbnail. Any other code sets no image, so a recycled row keeps the icon it showed
        // before.
        switch (content.getType()) {
            case "c":
                imageView.setImageResource(R.drawable.icon_video_new);
                break;
            case "p": case "t":
                imageView.setImageResource(R.drawable.icon_doc_new);
                break;
            case "v":
                // The content link is used as the YouTube video id in the thumbnail URL; Picasso
                // loads it asynchronously and shows the video icon until it arrives.
                Picasso.get().load("http://img.youtube.com/vi/"+content.getLink()+"/0.jpg").placeholder(R.drawable.icon_video_new).into(imageView);
                break;
        }
        tvAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logShareClick(activity, "Attach Document Screen");
                LoadingDialog.show(activity, "Attaching Document...");
                // The id is read from the list when the tap happens, using the position captured
                // at bind time.
                final long conId = contents.get(position).getConId();
                final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                final UserSessionManager session = UserSessionManager.getInstance(activity);
                // If catId or catName has never been stored in preferences, "0" is sent for it.
                CommonParams commonParams = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").add("Id", conId).add("type", 1).add("userId", session.getUserId()).add("catId", sharedpreferences.getString("catId","0")).add("catName",sharedpreferences.getString("catName","0")).add("linkType", 11).build();
                // The call is queued asynchronously, and exactly one of success or failure runs on
                // completion.
                RestClient.getNewApiInterface().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl",commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // The loading dialog is dismissed on both paths so it never outlives the
                        // request.
                        LoadingDialog.dismiss();
                        String link = statusMessage.getUrl();
                        Intent intent = new Intent("content_attached");
                        intent.putExtra("link", link);
                        // Only receivers registered through LocalBroadcastManager for
                        // "content_attached" get the link; the activity then closes.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        activity.finish();
                    }
                    @Override
                    public void failure(APIError error) {
                        // On failure only the dialog is closed, and the user stays on the list.
                        LoadingDialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }
}
