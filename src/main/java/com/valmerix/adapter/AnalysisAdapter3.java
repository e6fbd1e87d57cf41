/*
 * Fills a list of analysis rows, one per Analysis object, each showing a name, a value and an
 * icon. getView inflates item_view_analysis only when no recycled view is passed in. It then hides
 * the sub-name, writes the name and value, and picks the icon by comparing the name, ignoring
 * case, against a fixed set of labels. The adapter keeps the list it was given and reads from it
 * on every call, so changes to that list show up on the next redraw.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.userInfo.Analysis;

import java.util.ArrayList;

public class AnalysisAdapter3 extends BaseAdapter {

	private Context context;
	private ArrayList<Analysis> analysisList;

	public AnalysisAdapter3(Context context, ArrayList<Analysis> analysisList) {
		this.context = context;
		this.analysisList = analysisList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows at all.
		return analysisList == null ? 0 : analysisList.size();
	}

	@Override
	public Analysis getItem(int position) {
		return analysisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id follows the slot and not the Analysis item when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation is skipped when the list hands back a recycled row. For that reason the
		// sub-name visibility, the name and the value below are set again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_view_analysis, parent, false);
		}
		Analysis analysis=getItem(position);

		TextView tvName= convertView.findViewById(R.id.tvName);
		TextView tvValue= convertView.findViewById(R.id.tvValue);
		ImageView ivImage= convertView.findViewById(R.id.ivImage);
		TextView tvSubName= convertView.findViewById(R.id.tvSubName);
		tvSubName.setVisibility(View.GONE);
		tvName.setText(analysis.getName());

		// Labels are compared with equalsIgnoreCase, so "Average Rank" and "AVERAGE RANK" both get
		// ic_rank. A name that matches none of the labels in this chain sets no image, so the
		// ImageView keeps the drawable it already holds: the layout's own, or one set for an
		// earlier row in a recycled view.
		if(analysis.getName().equalsIgnoreCase("average accuracy"))
		{
			ivImage.setImageResource(R.drawable.ic_accuracy);
		}
		else if(analysis.getName().equalsIgnoreCase("average percentile"))
			{
				ivImage.setImageResource(R.drawable.ic_percentile);
		}
		else if(analysis.getName().equalsIgnoreCase("average rank"))
		{
			ivImage.setImageResource(R.drawable.ic_rank);
		}
		else if(analysis.getName().equalsIgnoreCase("docs and videos uploaded"))
		{
			ivImage.setImageResource(R.drawable.ic_content_shared);
		}
		else if(analysis.getName().equalsIgnoreCase("average time per question"))
		{
			ivImage.setImageResource(R.drawable.ic_average_time);
		}
		else if(analysis.getName().equalsIgnoreCase("tests attempted"))
		{
			ivImage.setImageResource(R.drawable.ic_test_attempted);
		}
		else if(analysis.getName().equalsIgnoreCase("total attempted questions"))
		{
			ivImage.setImageResource(R.drawable.ic_attempted_questions);
		}
		else if(analysis.getName().equalsIgnoreCase("correct : incorrect questions"))
		{
			ivImage.setImageResource(R.drawable.ic_correct_incorrect_questions);
		}
		else if(analysis.getName().equalsIgnoreCase("total tests time"))
		{
			ivImage.setImageResource(R.drawable.ic_total_time_taken);
		}
		else if(analysis.getName().equalsIgnoreCase("content rated"))
		{
			ivImage.setImageResource(R.drawable.ic_documents_videos_rated);
		}
		else if(analysis.getName().equalsIgnoreCase("docs and videos viewed"))
		{
			ivImage.setImageResource(R.drawable.ic_document_videos_view);
		} else if(analysis.getName().equalsIgnoreCase("courses enrolled"))
		{
			ivImage.setImageResource(R.drawable.ic_course_enrolled);
		} else if(analysis.getName().equalsIgnoreCase("courses created"))
		{
			ivImage.setImageResource(R.drawable.ic_course_created);
		} else if(analysis.getName().equalsIgnoreCase("total enrollments on courses created"))
		{
			ivImage.setImageResource(R.drawable.ic_my_course_enroll);
		} else if(analysis.getName().equalsIgnoreCase("total views on my content"))
		{
			ivImage.setImageResource(R.drawable.ic_document_videos_views);
		} else if(analysis.getName().equalsIgnoreCase("total attempts on my tests"))
		{
			ivImage.setImageResource(R.drawable.ic_attempts_on_tests);
		} else if(analysis.getName().equalsIgnoreCase("total ratings on my content"))
		{
			ivImage.setImageResource(R.drawable.ic_document_videos_rating);
		} else if(analysis.getName().equalsIgnoreCase("tests created"))
		{
			ivImage.setImageResource(R.drawable.ic_test_created);
		}

		// The value comes from the same Analysis item as the name and is written after the icon is
		// chosen.
		tvValue.setText(analysis.getValue());
		return convertView;
	}

}
