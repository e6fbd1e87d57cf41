/*
 * Lists the user's class groups plus a special entry for creating a new one, and sends a create
 * request to the server when the user enters a name. getView shows each MyAllClasses as "<name>
 * Group". An item with class id -1 becomes the create entry, which opens a dialog whose button
 * calls createGroup. createGroup posts the token, key and name through RestClient. A reply with
 * status 400 opens an error dialog, and any other reply opens InviteLinkActivity for a result.
 * Taps on ordinary groups go to the OnClassClickListener given at construction.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.databinding.Class400ErrorDialogBinding;
import com.valmerix.databinding.CreateClassGroupDialogBinding;
import com.valmerix.datamodels.CreateClassResponse;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.leaderboardgroupchat.InviteLinkActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ClassGroupAdapter extends BaseAdapter {

  private final Activity activity;
  private final OnClassClickListener listener;
  private final ArrayList<MyAllClasses> classes;
  /**
   * Row count reported to the list. It is set from the list size at construction and changed only
   * by setCount. getView and getItem index classes directly, so it must stay within
   * classes.size().
   */
  private int count;

  public ClassGroupAdapter(
      Activity activity, ArrayList<MyAllClasses> classes, OnClassClickListener listener) {
    this.activity = activity;
    this.classes = classes;
    this.count = classes == null ? 0 : classes.size();
    this.listener = listener;
  }

  private void notifyItemClick(int position, MyAllClasses myAllClasses, View view) {
    listener.onClassClick(position, myAllClasses);
  }

  private void showErrorDialog(String msg) {
    final Dialog dialog = new Dialog(activity);
    // Back presses and outside taps are disabled, so only the accept button closes this dialog.
    dialog.setCancelable(false);

    final Class400ErrorDialogBinding binding =
        Class400ErrorDialogBinding.inflate(LayoutInflater.from(activity));
    dialog.setContentView(binding.getRoot());
    binding.headerText.setText(R.string.snap);
    binding.titleText.setText(msg);

    binding.acceptText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });


    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
  }

  public void createGroup(String className) {

    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", UserSessionManager.getInstance(activity).getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("className", className)
            .build();

    RestClient.getNewApiInterface()
        .createClassGroup(commonParams.getMap())
        .enqueue(
            new ResponseResolver<CreateClassResponse>(
                activity, "Class_CreateClass", commonParams.toString()) {
              @Override
              public void success(CreateClassResponse createClassResponse) {
                // The status is read from the response body, so a server-side 400 still arrives in
                // success. It is then shown with the server's message instead of opening the
                // invite screen.
                if (createClassResponse.getStatus() == 400) {
                  showErrorDialog(createClassResponse.getMessage());
                } else {

                  Intent intent = new Intent(activity, InviteLinkActivity.class);
                  intent.putExtra("classId", createClassResponse.getClassId());
                  intent.putExtra("classInviteLink", createClassResponse.getInviteLink());
                  intent.putExtra("className", className);
                  // The hosting activity must match request code 55 in onActivityResult to handle
                  // the return from the invite screen.
                  activity.startActivityForResult(intent, 55);
                }
              }

              @Override
              public void failure(APIError error) {}
            });
  }

  @Override
  public MyAllClasses getItem(int i) {
    return classes.get(i);
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public int getCount() {
    return count;
  }



  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    if (view == null) {
      view = LayoutInflater.from(activity).inflate(R.layout.item_view_group_list, viewGroup, false);

    }

    final TextView tvGroupName = view.findViewById(R.id.tvGroupName);
    final TextView tvLastMessageDate = view.findViewById(R.id.tvLastMessageDate);
    tvLastMessageDate.setVisibility(View.GONE);
    final LinearLayout llGroupChat = view.findViewById(R.id.llGroupChat);
    final LinearLayout llGroup = view.findViewById(R.id.llGroup);
    final ImageView ivArrow = view.findViewById(R.id.ivArrow);


    final MyAllClasses myAllClasses = classes.get(position);
    if (!TextUtils.isEmpty(myAllClasses.getName())) {
      // With an empty or null name no text is set here, and the create entry sets its own text
      // below. The name is trimmed first, so " Physics " shows as "Physics Group".
      tvGroupName.setText(String.format("%s Group", myAllClasses.getName().trim()));
    }

    // A class id of -1 marks the "create new group" entry
    if (myAllClasses.getClassId() == -1) {
      // The create entry is centred with no padding, and the else branch restores padding and
      // vertical centring. Both branches set these because a recycled view of either kind may be
      // reused for the other.
      ivArrow.setVisibility(View.GONE);

      llGroup.setGravity(Gravity.CENTER);

      llGroup.setPaddingRelative(0, 0, 0, 0);

      // When the list holds only this entry, the plain create label is shown; otherwise the
      // invitation text is used.
      if (classes.size() == 1){
        tvGroupName.setText(R.string.create_new_group);
      } else {
        tvGroupName.setText(R.string.you_can_create_you_own_group);
      }

      tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
          R.drawable.ic_add_black_22dp, 0, 0, 0);


      llGroupChat.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          final Dialog dialog = new Dialog(activity);
          dialog.setCancelable(true);
          final CreateClassGroupDialogBinding binding =
                  CreateClassGroupDialogBinding.inflate(LayoutInflater.from(activity));
          dialog.setContentView(binding.getRoot());
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

          binding.btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              String className = binding.etClassGroupName.getText().toString().trim();
              // The name is trimmed first, so a name made only of spaces counts as empty. It shows
              // a toast and the dialog stays open.
              if (!className.isEmpty()){
                createGroup(className);
                dialog.dismiss();
              } else {
                Toast.makeText(activity, R.string.enter_class_name_error_text, Toast.LENGTH_SHORT).show();
              }
            }
          });

          binding.tvDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dialog.dismiss();
            }
          });


          dialog.show();
        }
      });
    } else {
      ivArrow.setVisibility(View.VISIBLE);

      llGroup.setPaddingRelative(CommonUtils.dpToPxSystem(15),0,0,0);
      llGroup.setGravity(Gravity.CENTER_VERTICAL);


      // Clears the add icon that the create entry sets, so a recycled view does not carry it onto
      // a normal group row.
      tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);



    // The position and item are captured when the row is bound and passed unchanged to the
    // listener on tap.
    llGroupChat.setOnClickListener(v -> notifyItemClick(position, myAllClasses, v));
    }

    return view;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public interface OnClassClickListener {
    void onClassClick(int position, MyAllClasses myAllClasses);
  }
}
