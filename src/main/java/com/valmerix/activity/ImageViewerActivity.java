/*
 * Shows a swipeable gallery of image URLs passed in the "image_list" intent extra. Each pager page
 * inflates its own view, loads its URL with Picasso, hides a progress bar on success, and attaches
 * a pinch-zoom touch listener. A row of bullet dots under the pager marks the current page. It is
 * rebuilt from scratch on every page change and once at start-up. A null list is treated as empty
 * by both the adapter and the dots.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.databinding.ActivityImageViewerBinding;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {

    private ArrayList<String> imageUrls;
    /**
     * Right padding between dots in pixels, computed from 5dp in onCreate before the first
     * updateDots call.
     */
    private int dotSpacing;
    private ActivityImageViewerBinding binding;

    /**
     * Recreates every dot on each call rather than recolouring existing ones. For example, with
     * three images and currentPage 2, three grey bullets are added and the third is turned white.
     * currentPage must be below the list size.
     */
    private void updateDots(int currentPage) {
        // A null list is treated as empty, as the adapter does.
        int dotsCount = imageUrls == null ? 0 : imageUrls.size();
        TextView[] dots = new TextView[dotsCount];
        binding.layoutDots.removeAllViews();
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(AppUtils.toSpanned("&#8226;"));
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            dots[i].setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
            dots[i].setPadding(0, 0, dotSpacing, 0);
            binding.layoutDots.addView(dots[i]);
        }
        // Skips highlighting when there are no images, because the dots array would be empty.
        if (dotsCount > 0) {
            dots[currentPage].setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    class ImageViewerPagerAdapter extends PagerAdapter {

        private final Context context;
        /**
         * The same list reference the activity holds, so the page count and the dot count always
         * agree.
         */
        private final ArrayList<String> imageUrls;

        public ImageViewerPagerAdapter(Context context, ArrayList<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(ImageViewerActivity.this)
                    .inflate(R.layout.item_full_image, container, false);
            ImageView ivImage = view.findViewById(R.id.ivImage);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);

            // The page is added before loading, so its progress bar is visible until onSuccess
            // hides it. On a load error the bar stays shown.
            container.addView(view);

            Picasso.get().load(imageUrls.get(position)).into(ivImage, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {

                }
            });

            // If creating the zoom listener throws, the exception is ignored and the page stays
            // without zoom.
            try {
                com.valmerix.customViews.pinchtozoom.PinchZoomTouchListener zoomListener = new com.valmerix.customViews.pinchtozoom.PinchZoomTouchListener(context);
                zoomListener.setMaxZoom(4f);
                ivImage.setOnTouchListener(zoomListener);
            } catch (Exception e) {
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so identity comparison is enough.
            return view == object;
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityImageViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dotSpacing = CommonUtils.dpToPxSystem(5);
        imageUrls = getIntent().getStringArrayListExtra("image_list");

        binding.ivClose.setOnClickListener(v -> onBackClick(v));

        // The adapter gets the same list used for the dots.
        binding.viewPager.setAdapter(new ImageViewerPagerAdapter(this, imageUrls));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                updateDots(pos);
            }
        });
        // onPageSelected does not fire for the initial page, so the dots are drawn once here with
        // page 0 highlighted.
        updateDots(0);
    }
}
