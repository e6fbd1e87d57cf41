/*
 * Builds a guest screen with three routes out: a sign-in link, a sign-up link and a Google sign-in
 * button. onCreateView must run before any click, because it sets up the preferences and, when
 * Play Services is available, the Google client that onClick uses. Each route except the plain
 * sign-up link records its choice under the "home_method" preference before it leaves the screen.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.NewSignUpActivity;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.GuestProfileBinding;
import com.valmerix.util.AppUtils;
import com.valmerix.util.NetworkConnectivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SignUpOptionsFragment extends Fragment implements View.OnClickListener {

  private SharedPreferences prefs;
  private GoogleSignInClient googleSignInClient;
  private FirebaseAnalytics analytics;

  @Override
  public void onClick(View v) {
    // getActivity() is null once the fragment is detached, and every branch below needs it for
    // intents, the network check or the dialog.
    if (!isAdded()) {
      return;
    }
    int id = v.getId();
    if (id == R.id.tvAlready) {
      // apply() writes the preference asynchronously, so the login screen is started without
      // waiting for the write to finish.
      prefs.edit().putString("home_method", "login").apply();
      startActivity(new Intent(getActivity(), LoginActivity.class));
      return;
    }
    // The sign-up link does not write "home_method", so any value stored earlier is left as it
    // was.
    if (id == R.id.tvSignUp) {
      startActivity(new Intent(getActivity(), NewSignUpActivity.class));
    }else if (id == R.id.cvGoogleButton) {
      prefs.edit().putString("home_method","google").apply();

      // With no network the click does nothing more, but "google" has already been stored as the
      // home method.
      if (NetworkConnectivity.getInstance(getActivity()).isNetworkAvailable()) {
        try {
          LoadingDialog.show(getActivity());
          Intent signInIntent = googleSignInClient.getSignInIntent();
          // The intent is started from the host activity, so the result goes to the activity's
          // onActivityResult under request code 810, not to this fragment.
          getActivity().startActivityForResult(signInIntent, 810);

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    GuestProfileBinding binding = GuestProfileBinding.inflate(getLayoutInflater());
    analytics = FirebaseAnalytics.getInstance(getActivity());
    // Masking with 0xffffff drops the alpha byte, and %06x pads to six hex digits. For example,
    // 0xFF3F51B5 becomes "#3f51b5", a form the font tag accepts.
    String hexColor = String.format("#%06x",
        (ContextCompat.getColor(getActivity(), R.color.colorPrimary) & 0xffffff));
    // The font tag colors and bolds only the "Sign In" part of the sentence.
    String text = "Already have an account? <font color='" + hexColor + "'><b>Sign In</b></font>";
    binding.tvAlready.setText(AppUtils.toSpanned(text));
    binding.tvAlready.setOnClickListener(this);
    binding.tvSignUp.setOnClickListener(this);
    binding.cvGoogleButton.setOnClickListener(this);
    // The Google client is built only when this check passes; otherwise the button is hidden, so
    // the Google branch of onClick cannot be reached by a tap.
    if (AppUtils.checkPlayServices(getActivity())) {
      GoogleSignInOptions gso = null;
      // "5" parses to 5, which matches none of the cases, so the default branch runs. Since 5 <=
      // 46, the first builder is used. The cases 40 to 43 and any value above 46 would use the
      // second ID.
      switch (Integer.parseInt("5")) {
        case 40:
        case 41:
        case 42:
        case 43:
          gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
              .requestEmail()
              .requestProfile()
              .requestIdToken("CLIENT_ID_PLACEHOLDER_2.apps.googleusercontent.com")
              .build();
          break;

        default:
          if (Integer.parseInt("5") <= 46) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken("CLIENT_ID_PLACEHOLDER_1.apps.googleusercontent.com")
                .build();
          } else {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken("CLIENT_ID_PLACEHOLDER_2.apps.googleusercontent.com")
                .build();
          }
          break;
      }

      // The client keeps these options and supplies the sign-in intent that onClick launches.
      googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
    } else {
      binding.cvGoogleButton.setVisibility(View.GONE);
    }

    return binding.getRoot();
  }

}
