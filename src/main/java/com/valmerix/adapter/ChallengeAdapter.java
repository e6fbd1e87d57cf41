/*
 * Fills a list of top scorers with each one's name and round profile picture, and lets the user
 * challenge any of them in one quiz. A tap on a row's challenge text sends a request with the
 * session token, the quiz id and that scorer's id. On success the scorer is removed from the list
 * the adapter shares with its caller, the list is drawn again and a toast confirms the challenge.
 * The context is cast to Activity when the request is sent, so it must be an Activity.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChallengeAdapter extends BaseAdapter
{

	/**
	 * Used to inflate rows and show the toast, and cast to Activity for the response handler.
	 */
	private Context context;
	/**
	 * Held by reference, so removing a challenged scorer here also changes the caller's list.
	 */
	private ArrayList<TopScorer> topScorers;
	private String quizId;

	public ChallengeAdapter(Context context,ArrayList<TopScorer> topScorers, String quizId
    ) {
		this.context = context;
		this.topScorers = topScorers;
		this.quizId=quizId;
	}

    @Override
	public TopScorer getItem(int position) {
		return topScorers.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem is not reached on null.
		return topScorers==null ? 0 : topScorers.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("CheckResult")
	@Override
	public View getView(int position, View convertView, ViewGroup parent ) {
        // Rows are reused, but the views are looked up again on every bind.
        if(convertView == null)
            convertView  = LayoutInflater.from(context).inflate(R.layout.item_view_challenge,parent,false);

		TextView tvName = convertView.findViewById(R.id.tvName);
		TextView tvChallenge = convertView.findViewById(R.id.tvChallenge);
		ImageView profile=convertView.findViewById(R.id.ivProfilePic);

		// Final so the click listener keeps this row's scorer; a reused row gets a new listener at
		// its next bind.
		final TopScorer topScorer = getItem(position);
		tvName.setText(topScorer.getName());

		// Spaces in the image address are replaced with plus signs before loading; a null image
		// shows the placeholder.
		String image = topScorer.getImage();
		Picasso.get().load(image == null ? null : image.replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(profile);
		tvChallenge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", UserSessionManager.getInstance(context).getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("QuizId", quizId)
                        .add("FriendUserId", topScorer.getId())
                        .build();
                // The call is queued and its result comes back later, so the row may show another
                // scorer by the time success runs.
                RestClient.getNewApiInterface()
                        .challengeFriend(commonParams.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true ,"ChallengeFriend", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                // Removes by object rather than by position, so an index that
                                // moved since the bind cannot remove the wrong scorer.
                                topScorers.remove(topScorer);
                                notifyDataSetChanged();
                                Toast.makeText(context,"You have successfully challenged your friend",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
			}
		});

        return convertView;
	}


}
