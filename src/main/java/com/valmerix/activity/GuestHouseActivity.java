/*
 * Builds the guest landing screen and routes its sign-in flows. onCreate wires three tabbed pages
 * into a scaling ViewPager, styles the tab views, and attaches click handlers for sign-up,
 * password login and the Google button. The Google button launches the sign-in intent with request
 * code 810. onActivityResult sends that result, or a One-Tap result, to AppUtils helpers or
 * OneTapSignInTask. Shared preferences hold the chosen "home_method" and a One-Tap cancel count
 * that survives restarts. onStop signs the Google client out.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.asynctask.OneTapSignInTask;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityGuestHouseBinding;
import com.valmerix.fragment.PlaceholderFragment;
import com.valmerix.fragment.SignUpOptionsFragment;
import com.valmerix.fragment.TopCoursesFragment;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.NetworkConnectivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Guest landing screen with three tabs. It offers sign-up, password login and Google sign-in. A
 * One-Tap result (ONE_TAP_SIGN_IN_CODE) is also handled here.
 */
public class GuestHouseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag used only for the One-Tap verbose messages in onActivityResult.
     */
    private static final String TAG = GuestHouseActivity.class.getSimpleName();
    private ActivityGuestHouseBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Stays null when Play services are unavailable. In that case the Google button is hidden, so
     * onClick never reaches it, and onStop skips signOut.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Default shared preferences, assigned in onCreate before any click or result handler can use
     * them.
     */
    private SharedPreferences prefs;
    /**
     * Mirrors the persisted "one_tap_cancel_count". It is loaded in onCreate and written back each
     * time One-Tap is cancelled, so the count carries across activity instances.
     */
    private int oneTapCancelCount = 0;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The order of addFragment calls fixes the page indices: 0 learn, 1 discuss, 2 profile.
     * setupTabs and onPageSelected both rely on these indices.
     */
    private void setupViewPager() {
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TopCoursesFragment(), getString(R.string.learn));
        adapter.addFragment(new PlaceholderFragment(), getString(R.string.discuss));
        adapter.addFragment(new SignUpOptionsFragment(), getString(R.string.profile));
        binding.pager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page alive, so swiping never destroys
        // and recreates the fragments.
        binding.pager.setOffscreenPageLimit(3);
        binding.pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages shrink as they move away from the centre
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                // Scale runs from 1 at the centre to 0.5 one page away. Position 0 gives 1, so the
                // scale is 1.0. Position 0.5 gives 0.5, so the scale is 0.75. Position -1 gives 0,
                // so the scale is 0.5. The check skips pages whose position is not a finite
                // number.
                if (!Float.isInfinite(normalizedposition) && !Float.isNaN(normalizedposition)) {
                    page.setScaleX(normalizedposition / 2 + 0.5f);
                    page.setScaleY(normalizedposition / 2 + 0.5f);
                }
            }
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page index 1 slides the sign-in bar in. Every other page hides it at once,
                // with no animation.
                if (position == 1) {
                    binding.llSignIn.startAnimation(AnimationUtils.loadAnimation(GuestHouseActivity.this, R.anim.anim_slide_up_500));
                    binding.llSignIn.setVisibility(View.VISIBLE);
                } else {
                    binding.llSignIn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles two request codes. Code 810 must match the code passed in onClick. The success
     * branch with an account leaves the loading dialog for socialLogin2, while the cancel, failure
     * and null branches dismiss it here.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 810) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result only dismisses the loading dialog.
            if (signInResult != null) {
                if (signInResult.isSuccess()) {
                    GoogleSignInAccount account = signInResult.getSignInAccount();
                    if (account != null) {
                        // When the account has no photo, an empty string is passed instead of
                        // null.
                        String profileImage = "";
                        if (account.getPhotoUrl() != null)
                            profileImage = account.getPhotoUrl().toString();
                        AppUtils.socialLogin2(GuestHouseActivity.this, account.getEmail(), account.getGivenName(), account.getFamilyName(), account.getId(), profileImage, false);
                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else if (signInResult.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                    LoadingDialog.dismissDialog();
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    LoadingDialog.dismissDialog();
                }
            } else {
                LoadingDialog.dismissDialog();
            }
        } else if (requestCode == AppUtils.ONE_TAP_SIGN_IN_CODE) {
            try {
                // Throws ApiException when the intent carries no usable credential, which leads to
                // the status-code switch below.
                SignInCredential credential = Identity.getSignInClient(this).getSignInCredentialFromIntent(data);
                String idToken = credential.getGoogleIdToken();
                String username = credential.getId();
                String password = credential.getPassword();
                // A Google ID token takes priority over a saved password. If neither is present,
                // the result is silently ignored.
                if (idToken != null) {
                    // Got an ID token from Google. Use it to authenticate.
                    new OneTapSignInTask(this, idToken).execute();
                    Logger.verbose(TAG, "Got ID token.");
                } else if (password != null) {
                    AppUtils.signIn2(this, username, password);
                    Logger.verbose(TAG, "Got password.");
                }
            } catch (ApiException e) {
                switch (e.getStatusCode()) {
                    case CommonStatusCodes.NETWORK_ERROR:
                        Logger.verbose(TAG, "One-tap encountered a network error.");
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        break;
                    case CommonStatusCodes.CANCELED:
                        Logger.verbose(TAG, "One-tap dialog was closed.");
                        // Closing the One-Tap dialog falls back to the login bottom sheet.
                        // commit() writes the count synchronously, which is why the lint warning
                        // is suppressed on this method.
                        AppUtils.showLoginBottomSheet(this);
                        oneTapCancelCount++;
                        prefs.edit().putInt("one_tap_cancel_count", oneTapCancelCount).commit();
                        break;
                    default:
                        Logger.verbose(TAG, "Couldn't get credential from result." + (e.getLocalizedMessage()));
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSignUp:
                Intent intent = new Intent(this, NewSignUpActivity.class);
                startActivity(intent);
                break;

            case R.id.tvAlready:
                // The chosen path is recorded before the next screen starts. apply() writes it
                // asynchronously.
                prefs.edit().putString("home_method", "login").apply();
                startActivity(new Intent(GuestHouseActivity.this, LoginActivity.class));
                break;

            case R.id.cvGoogleButton:
                prefs.edit().putString("home_method", "google").apply();
                // The "google" method is stored even when offline, but without a network nothing
                // else happens: no dialog and no message.
                if (NetworkConnectivity.getInstance(this).isNetworkAvailable()) {
                    try {
                        // The dialog is shown before launching the sign-in UI so that it covers
                        // the wait until onActivityResult dismisses it.
                        LoadingDialog.showDialog(this);
                        startActivityForResult(googleSignInClient.getSignInIntent(), 810);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Must run after setupWithViewPager, because getTabAt(0..2) is dereferenced directly and
     * returns tabs only once the pager has populated them.
     */
    private void setupTabs() {
        View tabOne2 = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        TextView tabTextView30 = tabOne2.findViewById(R.id.tab);
        tabTextView30.setText(R.string.learn);
        tabTextView30.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.course_icon_selector, 0, 0);
        binding.tabs.getTabAt(0).setCustomView(tabTextView30);

        View tabTwo2 = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        TextView tabTextView31 = tabTwo2.findViewById(R.id.tab);
        tabTextView31.setText(R.string.discuss);
        tabTextView31.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.feed_icon_selector, 0, 0);
        binding.tabs.getTabAt(1).setCustomView(tabTextView31);

        View tabThree2 = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        TextView tabTextView32 = tabThree2.findViewById(R.id.tab);
        tabTextView32.setText(R.string.profile);
        tabTextView32.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profile_icon_selector, 0, 0);
        binding.tabs.getTabAt(2).setCustomView(tabTextView32);

        // Restyles every custom tab view at 10sp with wrap-content size, and copies each tab's
        // text from the pager's page title. Tab 0 starts dark blue because it is the initially
        // selected page; the others start grey.
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabTextView = (TextView) tabView.findViewById(R.id.tab);
                    tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);

                    tabTextView.setText(tab.getText());
                    tabTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));

                    if (i == 0) {
                        tabTextView.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
                    } else {
                        tabTextView.setTextColor(ContextCompat.getColor(this, R.color.tab_icon_grey));
                    }
                }
            }
        }

        // Keeps the colours in step with selection: a selected tab turns dark blue and the
        // previously selected one grey. The typeface is reloaded from assets on every change.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabTextView = tabView.findViewById(R.id.tab);
                    if (tabTextView != null) {
                        tabTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
                        tabTextView.setTextColor(ContextCompat.getColor(GuestHouseActivity.this, R.color.darkest_blue_new));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabTextView = tabView.findViewById(R.id.tab);
                    if (tabTextView != null) {
                        tabTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
                        tabTextView.setTextColor(ContextCompat.getColor(GuestHouseActivity.this, R.color.tab_icon_grey));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: prefs and the count must be loaded before any click or result, and
        // the pager must be set up before tabs are linked and styled.
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        analytics = FirebaseAnalytics.getInstance(this);

        binding = ActivityGuestHouseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        oneTapCancelCount = prefs.getInt("one_tap_cancel_count", 0);

        binding.ivBackButton.setOnClickListener(v -> onBackClick(v));

        setupViewPager();
        binding.tabs.setupWithViewPager(binding.pager);
        setupTabs();

        // Masking with 0xFFFFFF drops the alpha byte, so the colour formats as six hex digits. For
        // example, 0xFF3F51B5 becomes "#3f51b5" inside the font tag around "Sign In".
        binding.tvAlready.setText(AppUtils.toSpanned("Already have an account? " +
                "<font color='" + String.format("#%06x", (0xFFFFFF & ContextCompat.getColor(this, R.color.colorPrimary))) + "'><b>Sign In</b></font>"));
        binding.tvAlready.setOnClickListener(this);
        binding.tvSignUp.setOnClickListener(this);
        binding.cvGoogleButton.setOnClickListener(this);

        if (AppUtils.checkPlayServices(this)) {
            // The parsed version is 5, which matches none of the listed values, so the else branch
            // builds the options.
            int version = Integer.parseInt("5");
            com.google.android.gms.auth.api.signin.GoogleSignInOptions gso;

            if (version == 40 || version == 41 || version == 42 || version == 43 || version > 46) {
                gso = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_WEB_CLIENT_ID_2.apps.googleusercontent.com")
                        .build();
            } else
                gso = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_WEB_CLIENT_ID_1.apps.googleusercontent.com")
                        .build();

            // The only place the client is created, so it exists only when the Play services check
            // passed.
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        } else
            binding.cvGoogleButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clears the signed-in Google account every time the activity stops.
        if (googleSignInClient != null)
            googleSignInClient.signOut();
    }
}
