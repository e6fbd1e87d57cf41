/*
 * Hosts either a rated-content list or a followers/following list in frame_container, chosen from
 * intent extras. When the "type" extra is "rated", ContentListFragment is shown for the "userId"
 * extra; otherwise the whole extras bundle goes to FollowFragment and "api_type" sets the title.
 * The search icon logs which screen it was tapped on and opens SearchActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.fragment.ContentListFragment;
import com.valmerix.fragment.FollowFragment;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FollowActivity extends BaseActivity {
    ImageView searchButton, backButton;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_follow);

        // 1 = followers, 2 = following, anything else = rated content
        final int apiType = getIntent().getIntExtra("api_type", 0);

        searchButton = findViewById(R.id.ivSearch);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logged screen name follows api_type alone, not the "type" extra.
                Bundle bundle = new Bundle();
                if (apiType == 1) {
                    bundle.putString("Screen_Name", "Followers");
                } else if (apiType == 2) {
                    bundle.putString("Screen_Name", "Following");
                } else {
                    bundle.putString("Screen_Name", "My Rated Content");
                }
                FirebaseAnalytics.getInstance(FollowActivity.this).logEvent("Search_Icon_Click", bundle);

                startActivity(new Intent(FollowActivity.this, SearchActivity.class));
            }
        });

        titleText = findViewById(R.id.tvTitle);

        backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // The "type" extra takes priority over api_type: with "rated", the rated-content title and
        // list are shown whatever api_type holds.
        if(bundle.getString("type","").equals("rated")){
            titleText.setText(getString(R.string.my_rated_content));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, ContentListFragment.newInstance(1,bundle.getString("userId")))
                    .commit();
        }
        else {
            // An api_type other than 1 or 2 leaves the layout's default title in place while
            // FollowFragment is still shown.
            if (apiType == 1) {
                titleText.setText(R.string.followers);
            } else if (apiType == 2) {
                titleText.setText(R.string.following);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, FollowFragment.newInstance(bundle))
                    .commit();
        }
    }
}
