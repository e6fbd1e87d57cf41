/*
 * Shows a list of tests by title and reports a tap to the TestSelectionListener as the row
 * position, the test's couId and its title. The click listener is set on each bind and captures
 * that bind's test bean, while the position is read from the holder when the tap happens.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.CourseNameItemBinding;
import com.valmerix.datamodels.DynamicTestAndCourseModel;

import java.util.ArrayList;

public class DynamicTestAdapter extends RecyclerView.Adapter<DynamicTestAdapter.TestViewHolder> {
	private Activity activity;
	private ArrayList<DynamicTestAndCourseModel.DynamicTestBean> tests;
	private TestSelectionListener listener;

	public DynamicTestAdapter(Activity context, ArrayList<DynamicTestAndCourseModel.DynamicTestBean> healthTypes, TestSelectionListener listener) {
		this.activity = context;
		this.tests = healthTypes;
		this.listener = listener;
	}

	/**
	 * Passes getAdapterPosition at tap time, which is -1 (NO_POSITION) while the row is pending
	 * removal. couId and title come from the bean captured at the most recent bind.
	 */
	private void onTestClicked(TestViewHolder holder, DynamicTestAndCourseModel.DynamicTestBean testBean, View view) {
		listener.onTestSelected(holder.getAdapterPosition(), testBean.getCouId(), testBean.getTitle());
	}

	@Override
	public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
		// With a null or empty list the bind returns without setting text or listener.
		if (tests == null || tests.size() == 0) {
			return;
		}
		DynamicTestAndCourseModel.DynamicTestBean test = tests.get(position);
		holder.binding.courseNameText.setText(test.getTitle());
		holder.binding.containerLayout.setOnClickListener(view -> onTestClicked(holder, test, view));
	}

	@NonNull
	@Override
	public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		CourseNameItemBinding binding = CourseNameItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new TestViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		return tests.size();
	}

	/**
	 * Item ids equal positions, so they are not stable across inserts or removals.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class TestViewHolder extends RecyclerView.ViewHolder {
		private final CourseNameItemBinding binding;

		public TestViewHolder(CourseNameItemBinding b) {
			super(b.getRoot());
			this.binding = b;
		}
	}

	/**
	 * The host implements this to act on the chosen test.
	 */
	public interface TestSelectionListener {
		void onTestSelected(int p, String couId, String title);
	}
}
