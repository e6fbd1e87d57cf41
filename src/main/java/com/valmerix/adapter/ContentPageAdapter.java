/*
 * Binds a list of content pages into rows of a plain list view, one reused row layout per item.
 * getCount and getItem read the list given to the constructor. getView fills each row's title and
 * type label, and, depending on the one-letter content type, its duration and question count.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.contentPage.ContentPageList;

import java.util.ArrayList;

public class ContentPageAdapter extends BaseAdapter {

  private Context context;
  private ArrayList<ContentPageList> contentPages;
  private ContentPageClickListener listener;

  public ContentPageAdapter(Context context, ArrayList<ContentPageList> contentPages) {
    this.context = context;
    this.contentPages = contentPages;
  }

  public void setListener(ContentPageClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getCount() {
    // A null list is reported as empty, so the list shows no rows instead of failing.
    return contentPages == null ? 0 : contentPages.size();
  }

  @Override
  public ContentPageList getItem(int position) {
    return contentPages.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are the positions themselves, so an id moves to another item when the list changes.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A recycled row still holds its previous item's text and visibility, which is why every
    // branch below sets each view's visibility both ways.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_view_content_page, parent, false);
    }

    ContentPageList contentPageList = getItem(position);
    TextView tvContentTitle = convertView.findViewById(R.id.tvContentTitle);
    TextView tvContentType = convertView.findViewById(R.id.tvContentType);
    TextView tvQuestionCount = convertView.findViewById(R.id.tvQuestionCount);
    TextView tvDuration = convertView.findViewById(R.id.tvDuration);

    tvContentTitle.setText(contentPageList.getTitle());
    // Stays empty for unknown types, so a reused row's old label is cleared.
    String contentType = "";
    // A null type is treated as unknown; an unknown type leaves the label blank and hides the
    // duration and question count views.
    switch (contentPageList.getContentType() == null ? "" : contentPageList.getContentType()) {
      // Video and doc rows show the duration text as it comes and never show a question count.
      case "v":
      case "c":
        contentType = "Video";
        if (!TextUtils.isEmpty(contentPageList.getDuration())) {
          tvDuration.setText(contentPageList.getDuration());
          tvDuration.setVisibility(View.VISIBLE);
        } else
          tvDuration.setVisibility(View.GONE);
        tvQuestionCount.setVisibility(View.GONE);
        break;
      case "t":
      case "p":
        contentType = "Doc";
        if (!TextUtils.isEmpty(contentPageList.getDuration())) {
          tvDuration.setText(contentPageList.getDuration());
          tvDuration.setVisibility(View.VISIBLE);
        } else
          tvDuration.setVisibility(View.GONE);
        tvQuestionCount.setVisibility(View.GONE);
        break;
      case "q":
        contentType = "Test";
        if (!TextUtils.isEmpty(contentPageList.getDuration())) {
          tvDuration.setVisibility(View.VISIBLE);
          // A duration of exactly "518400" shows the no-time-limit string; any other value gets a
          // "min" suffix, e.g. "30" becomes "30 min".
          if(contentPageList.getDuration().equals("518400")) {
            tvDuration.setText(R.string.no_time_limit);
          } else {
            tvDuration.setText(String.format("%s min", contentPageList.getDuration()));
          }
        } else
          tvDuration.setVisibility(View.GONE);

        // The question count arrives as text, e.g. "25" shows as "25 ques"; empty text hides the
        // view.
        if (!TextUtils.isEmpty(contentPageList.getTotalQuestions())) {
          tvQuestionCount.setText(String.format("%s ques", contentPageList.getTotalQuestions()));
          tvQuestionCount.setVisibility(View.VISIBLE);
        } else
          tvQuestionCount.setVisibility(View.GONE);
        break;
      default:
        tvDuration.setVisibility(View.GONE);
        tvQuestionCount.setVisibility(View.GONE);
    }

    tvContentType.setText(contentType);
    return convertView;
  }

  public interface ContentPageClickListener {
  }
}
