/*
 * Collects typed references to the views of the fragment_class_group_chat layout. An inflate
 * overload or a caller-supplied view reaches bind, which resolves the views one by one. Two of
 * them, firstPost and placeholder, are included sub-layouts, so each is wrapped in its own binding
 * class. The private constructor then freezes every reference into a final field. A lookup that
 * comes back null ends bind with a NullPointerException that carries the resource name of the
 * missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class FragmentClassGroupChatBinding {
  private final RelativeLayout rootView;

  /**
   * An included sub-layout exposed through its own LinearLayoutBinding, so its inner views are
   * fields of that object, not of this one.
   */
  public final LinearLayoutBinding firstPost;

  public final LinearLayout llAsk;

  public final LinearLayout llButtonLayout;

  public final LinearLayout llContent;

  public final LinearLayout llQuestion;

  public final LinearLayout llShare;

  public final LinearLayout llTest;

  public final LinearLayout llUpload;

  /**
   * Also a nested binding; its children are reached through PlaceholderLayoutBinding rather than
   * through this class.
   */
  public final PlaceholderLayoutBinding placeholder;

  public final RelativeLayout rlShareLayout;

  public final RecyclerView rvGroupChat;

  public final LatoRegularText tvShare;

  private FragmentClassGroupChatBinding(RelativeLayout rootView, LinearLayoutBinding firstPost,
      LinearLayout llAsk, LinearLayout llButtonLayout, LinearLayout llContent,
      LinearLayout llQuestion, LinearLayout llShare, LinearLayout llTest, LinearLayout llUpload,
      PlaceholderLayoutBinding placeholder, RelativeLayout rlShareLayout, RecyclerView rvGroupChat,
      LatoRegularText tvShare) {
    this.rootView = rootView;
    this.firstPost = firstPost;
    this.llAsk = llAsk;
    this.llButtonLayout = llButtonLayout;
    this.llContent = llContent;
    this.llQuestion = llQuestion;
    this.llShare = llShare;
    this.llTest = llTest;
    this.llUpload = llUpload;
    this.placeholder = placeholder;
    this.rlShareLayout = rlShareLayout;
    this.rvGroupChat = rvGroupChat;
    this.tvShare = tvShare;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root is attached nowhere and its layout_ attributes are
   * not resolved against any parent; the caller must add it somewhere itself.
   */
  public static FragmentClassGroupChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentClassGroupChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is always passed as false so that inflate returns the layout root rather than parent;
    // when attachToParent is true the root is added afterwards, and in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_class_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentClassGroupChatBinding bind(View rootView) {
    // id of the view being looked up, reported by name if it is missing
    int id;
    // Lookups run in a fixed order, starting with firstPost, and id is set before each search. If
    // firstPost exists but llAsk does not, the break leaves id equal to R.id.llAsk, and that is
    // the id reported.
    missingId: {
      View firstPost;
      id = R.id.firstPost;
      firstPost = rootView.findViewById(id);
      if (firstPost == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so ToolbarBinding-style wrapping
      // of firstPost runs before llAsk and the later views are checked.
      LinearLayoutBinding binding_firstPost = LinearLayoutBinding.bind(firstPost);

      id = R.id.llAsk;
      LinearLayout llAsk = rootView.findViewById(id);
      if (llAsk == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llQuestion;
      LinearLayout llQuestion = rootView.findViewById(id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llTest;
      LinearLayout llTest = rootView.findViewById(id);
      if (llTest == null) {
        break missingId;
      }

      id = R.id.llUpload;
      LinearLayout llUpload = rootView.findViewById(id);
      if (llUpload == null) {
        break missingId;
      }

      View placeholder;
      id = R.id.placeholder;
      placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // As with firstPost, the placeholder view is handed straight to its binding's bind before
      // the remaining views are looked up.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rlShareLayout;
      RelativeLayout rlShareLayout = rootView.findViewById(id);
      if (rlShareLayout == null) {
        break missingId;
      }

      id = R.id.rvGroupChat;
      RecyclerView rvGroupChat = rootView.findViewById(id);
      if (rvGroupChat == null) {
        break missingId;
      }

      id = R.id.tvShare;
      LatoRegularText tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root that is not a
      // RelativeLayout shows up as ClassCastException instead of a missing-id message.
      return new FragmentClassGroupChatBinding((RelativeLayout) rootView, binding_firstPost, llAsk,
          llButtonLayout, llContent, llQuestion, llShare, llTest, llUpload, binding_placeholder,
          rlShareLayout, rvGroupChat, tvShare);
    }
    // Reached only through a break, with id still naming the view that was not found;
    // getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
