/*
 * Gathers the views of the activity_group_chat layout, rooted at a RelativeLayout, into one
 * object: the chat and suggestion lists, the search bar and its field, buttons, labels, an overlay
 * view and an included toolbar. inflate builds the tree and calls bind. bind looks up each id in
 * turn, turns the toolbar subtree into a ToolbarBinding, and casts the root only when every lookup
 * has succeeded. The first id that cannot be found ends bind with a NullPointerException naming
 * it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class GroupChatActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final CardView askQuestionCard;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView groupChatRecycler;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ImageView searchTwo;

  @NonNull
  public final TextView suggestionsLabel;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  /**
   * The included toolbar is wrapped in its own binding, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The overlay is typed only as View, so any subclass-specific call needs a cast by the caller.
   */
  @NonNull
  public final View transOverlay;

  private GroupChatActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull CardView askQuestionCard,
      @NonNull ImageView backButton, @NonNull RecyclerView groupChatRecycler,
      @NonNull TextView noResultsText, @NonNull RelativeLayout searchBar,
      @NonNull EditText searchEdit, @NonNull RelativeLayout searchLayout,
      @NonNull ImageView searchTwo, @NonNull TextView suggestionsLabel,
      @NonNull RecyclerView suggestionsRecycler, @NonNull ToolbarBinding toolbar,
      @NonNull View transOverlay) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.askQuestionCard = askQuestionCard;
    this.backButton = backButton;
    this.groupChatRecycler = groupChatRecycler;
    this.noResultsText = noResultsText;
    this.searchBar = searchBar;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.searchTwo = searchTwo;
    this.suggestionsLabel = suggestionsLabel;
    this.suggestionsRecycler = suggestionsRecycler;
    this.toolbar = toolbar;
    this.transOverlay = transOverlay;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters and is not attached anywhere.
    // The caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the branch below, while a non-null parent still provides
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order here decides which id is reported when several are absent. For example, with
    // cvAskQuestion present and etSearch absent, the break leaves id as R.id.etSearch, and its
    // name appears in the exception.
    missingId: {
      id = R.id.cvAskQuestion;
      // If the view with this id is not a CardView, the typed assignment from findViewById throws
      // ClassCastException rather than taking the missing-view path.
      CardView askQuestionCard = rootView.findViewById(id);
      if (askQuestionCard == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ivBackButton2;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView searchTwo = rootView.findViewById(id);
      if (searchTwo == null) {
        break missingId;
      }

      id = R.id.rlSearchBar;
      RelativeLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.rlSearchLayout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.rvGroupChat;
      RecyclerView groupChatRecycler = rootView.findViewById(id);
      if (groupChatRecycler == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView suggestionsRecycler = rootView.findViewById(id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only once the toolbar view is known to exist. Anything it throws
      // propagates directly instead of producing the message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.trans_overlay;
      // Any view class is accepted for this id, so only its absence can fail this step.
      View transOverlay = rootView.findViewById(id);
      if (transOverlay == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView noResultsText = rootView.findViewById(id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.tvSearchPrompt;
      TextView suggestionsLabel = rootView.findViewById(id);
      if (suggestionsLabel == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a RelativeLayout still lets
      // every lookup run before ClassCastException is thrown.
      return new GroupChatActivityBinding((RelativeLayout) rootView, addButton, askQuestionCard,
          backButton, groupChatRecycler, noResultsText, searchBar, searchEdit, searchLayout,
          searchTwo, suggestionsLabel, suggestionsRecycler, binding_toolbar, transOverlay);
    }
    // getResourceName turns the id left by the failed lookup into the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
