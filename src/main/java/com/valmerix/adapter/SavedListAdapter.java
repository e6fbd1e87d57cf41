/*
 * Shows the user's saved items in a ListView. Each item has a save-list type of 1, 2 or 3, and
 * that type picks its icon, where a tap on the card leads, and which id is sent when the item is
 * removed. Removal goes through a popup menu on the close icon. It sends a request through
 * RestClient and, on success, drops the item from the shared list and refreshes. When the last
 * item is removed, the EmptyListListener is told.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.SavedList;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SavedListAdapter extends BaseAdapter {

    /**
     * Called from the remove-success path when a removal leaves the list empty.
     */
    public interface EmptyListListener{
        void onListEmpty();
    }

    Activity activity;
    ArrayList<SavedList> savedLists;
    EmptyListListener listener;

    public SavedListAdapter(Activity activity, ArrayList<SavedList> savedLists, EmptyListListener listener){
        this.activity = activity;
        this.savedLists = savedLists;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Unlike the other adapters here, there is no null check, so the list passed in must not
        // be null.
        return savedLists.size();
    }

    @Override
    public Object getItem(int i) {
        return savedLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent, so it is not attached here. ListView attaches the
        // returned view itself.
        convertView = convertView != null ? convertView : LinearLayout.inflate(activity, R.layout.item_view_saved_list, null);
        CardView cardView = convertView.findViewById(R.id.cvSavedItem);
        ImageView remove = convertView.findViewById(R.id.ivClose);
        ImageView courseImage = convertView.findViewById(R.id.ivCourseImage);
        TextView title = convertView.findViewById(R.id.tvTitle);

        final SavedList savedList = savedLists.get(position);

        if(!TextUtils.isEmpty(savedList.getTitle()))
            title.setText(savedList.getTitle());

        // Types other than 1, 2 or 3 leave the image as it was.
        switch (savedList.getSaveListType()){

            case 1 :
                courseImage.setPadding(0,0,0,0);
                // For type 1 the content type string picks the image. "c" shows a fixed video
                // icon. "p" and "t" show the document icon, then load the link as an image when
                // there is one. "v" loads a thumbnail from img.youtube.com, with the link inserted
                // into the path. Any other string sets nothing.
                switch (savedList.getType()){
                    case "c":
                        courseImage.setImageResource(R.drawable.icon_video_new);
                        break;
                    case "p":
                    case "t":
                        courseImage.setImageResource(R.drawable.icon_doc_new);
                        if(savedList.getLink()!=null && !savedList.getLink().isEmpty())
                            Picasso.get().load(savedList.getLink())
                                    .placeholder(R.drawable.icon_doc_50dp)
                                    .into(courseImage);
                        else
                            courseImage.setImageResource(R.drawable.icon_doc_new);
                        break;
                    case "v":
                        Picasso.get().load("http://img.youtube.com/vi/" + savedList.getLink() + "/0.jpg")
                                .placeholder(R.drawable.icon_video_new)
                                .into(courseImage);
                        break;
                    default:
                }
                break;
            case 2:
                // When the image is non-empty, both blocks run. The second block runs last, so the
                // view ends up 90dp by 90dp with zero padding and the second load's result.
                if (!TextUtils.isEmpty(savedList.getImage())) {
                    Picasso.get().load(savedList.getImage())
                            .placeholder(R.mipmap.no_image_icon)
                            .into(courseImage);

                    int px = CommonUtils.dpToPxSystem(5);
                    courseImage.setPadding(px, px, px, px);
                }
                if (!TextUtils.isEmpty(savedList.getImage())) {
                    Picasso.get().load(savedList.getImage()).into(courseImage);
                    courseImage.getLayoutParams().width = CommonUtils.dpToPx(activity,90);
                    courseImage.getLayoutParams().height = CommonUtils.dpToPx(activity,90);
                    courseImage.setPaddingRelative(0, 0, 0, 0);
                }
                break;
            case 3:
                courseImage.setImageResource(R.drawable.icon_test_new);
                break;
            default:break;
        }

        // A tap routes by type. Type 1 opens ContentPageActivity with the content id, its content
        // type and the source labels. Type 2 opens the course by its course id. Type 3 opens the
        // test instructions using the content id and course id.
        cardView.setOnClickListener(view -> {
            if(savedList.getSaveListType() == 1){
                Bundle bundle = new Bundle();
                bundle.putLong("conId", savedList.getConId());
                bundle.putString("contentType", savedList.getType());
                bundle.putString("click_src","My Saved List");
                bundle.putString("click_src_name","My Saved List");

                Intent intent = new Intent(activity, ContentPageActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                AppUtils.logContentClick(activity, "My Saved List", savedList.getType());
            } else if(savedList.getSaveListType() == 2){
                IntentNavigator.openCourse(activity, savedList.getCouId());
            } else if(savedList.getSaveListType() == 3){
                IntentNavigator.openTestInstructions(activity, String.valueOf(savedList.getConId()), "", savedList.getCouId());
            }
        });

        // A tap on the close icon opens a remove menu anchored to that icon. Picking a menu item
        // sends the removal request.
        remove.setOnClickListener(view -> {
            final PopupMenu popupMenu = new PopupMenu(activity, remove);

            final PopupWindow mPopupWindow = new PopupWindow();
            mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(1);
            mPopupWindow.setWidth(1);

            popupMenu.getMenuInflater().inflate(R.menu.menu_remove, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The id sent depends on the type: for 1, the content id as text; for 2, the
                    // course id; for 3, the item's own id. Any other type sends a null id.
                    String id = null;
                    switch (savedList.getSaveListType()){
                        case 1:
                            id = String.valueOf(savedList.getConId());
                            break;
                        case 2:
                            id = savedList.getCouId();
                            break;
                        case 3:
                            id = savedList.getId();
                            break;
                    }

                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", UserSessionManager.getInstance(activity).getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("ContentId", id)
                            .add("Type", savedList.getSaveListType())
                            .build();
                    RestClient.getNewApiInterface()
                            .removeFromSavedList(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity,true,true, "RemoveFromUsersSavedList", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage postBookmarkContent) {
                                    // The item captured when the view was bound is removed by
                                    // reference, so earlier removals that shift the list do not
                                    // change which row goes.
                                    if(savedLists.remove(savedList)) {
                                        notifyDataSetChanged();
                                        // The listener fires only when this removal emptied the
                                        // list, and only if a listener was supplied.
                                        if (savedLists.size() == 0 && listener != null) {
                                            listener.onListEmpty();
                                        }
                                    }
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });

                    // Returning true marks the menu click as handled.
                    return true;
                }
            });

            popupMenu.show();
        });

        return convertView;
    }
}
