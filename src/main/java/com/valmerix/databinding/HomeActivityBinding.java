/*
 * Binds the activity_home layout, whose root is a DrawerLayout, and wraps its two included
 * sub-layouts in their own binding objects. bind first checks that each include's root view
 * exists, then hands that view to the matching nested bind. Callers therefore reach the included
 * views through homeScreenLayout and navDrawer rather than through direct fields.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valmerix.R;

public final class HomeActivityBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final HomeScreenLayoutBinding homeScreenLayout;

  /**
   * Same object as the root, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationDrawerBinding navDrawer;

  private HomeActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull HomeScreenLayoutBinding homeScreenLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationDrawerBinding navDrawer) {
    this.rootView = rootView;
    this.homeScreenLayout = homeScreenLayout;
    this.drawerLayout = drawerLayout;
    this.navDrawer = navDrawer;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.home_screen_layout;
      View homeScreenLayout = rootView.findViewById(id);
      if (homeScreenLayout == null) {
        break missingId;
      }
      // Reached only after the null check, so a missing include is reported here under
      // home_screen_layout. Any exception thrown inside the nested bind is not caught and passes
      // straight to the caller.
      HomeScreenLayoutBinding binding_homeScreenLayout = HomeScreenLayoutBinding.bind(homeScreenLayout);

      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_drawer;
      View navDrawer = rootView.findViewById(id);
      if (navDrawer == null) {
        break missingId;
      }
      NavigationDrawerBinding binding_navDrawer = NavigationDrawerBinding.bind(navDrawer);

      return new HomeActivityBinding((DrawerLayout) rootView, binding_homeScreenLayout, drawerLayout,
          binding_navDrawer);
    }
    // If nav_drawer is absent, the home screen binding already built is dropped and the message
    // names nav_drawer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
