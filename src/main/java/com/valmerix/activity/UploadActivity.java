/*
 * Offers two ways to post content, a write-up or a video, and both open EditorActivity with the
 * context extras this screen received plus a type of "writeup" or "video". The editor is started
 * for a result under request code 43434. When it returns, this screen passes RESULT_OK on to its
 * own caller if the editor reported it and closes in either case.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

public class UploadActivity extends BaseActivity {
	/**
	 * Context ids read from the launching intent; each defaults to an empty string, and empty
	 * values are left out of the bundle sent to the editor.
	 */
	private String courseId, forumId, catId, catName;
	private boolean attachToAnswer;
	private int classId;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for this request code closes the screen, a cancel included, so the caller
		// sees RESULT_OK only when the editor reported it.
		if (requestCode == 43434) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
			}
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);
		ImageView ivBack = findViewById(R.id.ivBackButton);
		ivBack.setVisibility(View.VISIBLE);
		LinearLayout llWriteUp = findViewById(R.id.llWriteUp);
		LinearLayout llVideo = findViewById(R.id.llVideo);
		
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.upload);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Without extras every field gets the same default a missing key would give, so the click
		// handlers never see a null id.
		if (getIntent().getExtras() != null) {
			courseId = getIntent().getExtras().getString("courseId", "");
			forumId = getIntent().getExtras().getString("forumId", "");
			catId = getIntent().getExtras().getString("catId", "");
			catName = getIntent().getExtras().getString("catName", "");
			attachToAnswer = getIntent().getExtras().getBoolean("attach_to_answer", false);
			classId = getIntent().getExtras().getInt("classId", 0);
		}
		else {
			courseId = "";
			forumId = "";
			catId = "";
			catName = "";
			attachToAnswer = false;
			classId = 0;
		}
		llWriteUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// A context id is sent only when non-empty, while attach_to_answer and classId are
				// always sent, classId as 0 when it was absent.
				if (!TextUtils.isEmpty(courseId)) bundle.putString("courseId", courseId);
				if (!TextUtils.isEmpty(forumId)) bundle.putString("forumId", forumId);
				if (!TextUtils.isEmpty(catId)) bundle.putString("catId", catId);
				if (!TextUtils.isEmpty(catName)) bundle.putString("catName", catName);
				bundle.putBoolean("attach_to_answer", attachToAnswer);
				bundle.putString("type", "writeup");
				bundle.putInt("classId", classId);
				Intent intent = new Intent(UploadActivity.this, EditorActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 43434);
			}
		});
		llVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(courseId)) bundle.putString("courseId", courseId);
				if (!TextUtils.isEmpty(forumId)) bundle.putString("forumId", forumId);
				if (!TextUtils.isEmpty(catId)) bundle.putString("catId", catId);
				if (!TextUtils.isEmpty(catName)) bundle.putString("catName", catName);
				bundle.putBoolean("attach_to_answer", attachToAnswer);
				bundle.putString("type", "video");
				bundle.putInt("classId", classId);
				Intent intent = new Intent(UploadActivity.this, EditorActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 43434);
			}
		});
	}
}
