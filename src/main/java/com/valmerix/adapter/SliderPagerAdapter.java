/*
 * Supplies the pages of a ViewPager slider, each inflated fresh from one layout holding an image
 * plus optional main and sub text. instantiateItem adds the page to the container and returns the
 * page view itself as its key. That is why isViewFromObject compares by identity and destroyItem
 * can cast the key back to a View to remove it.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.datamodels.Slider;

import java.util.ArrayList;

public class SliderPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Slider> sliders;

    public SliderPagerAdapter(Context context, ArrayList<Slider> sliders) {
        this.context = context;
        this.sliders = sliders;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null slider list gives zero pages.
        return sliders == null ? 0 : sliders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View sliderView = LayoutInflater.from(context).inflate(R.layout.item_view_slider, container, false);
        ImageView imageView = sliderView.findViewById(R.id.ivSliderImage);
        TextView tvMainText = sliderView.findViewById(R.id.tvMainText);
        TextView tvSubText = sliderView.findViewById(R.id.tvSubText);
        Slider slider = sliders.get(position);
        // With a null context no image load is started; the text is still filled in.
        if(context!=null) {
            Glide.with(context).load(slider.getImageResource()).into(imageView);
        }
        LinearLayout llTextLayout = sliderView.findViewById(R.id.llTextLayout);
        // Empty main text hides the whole text block, even when sub text is set.
        if(TextUtils.isEmpty(slider.getMainText())) {
            llTextLayout.setVisibility(View.GONE);
        } else {
            // Main text alone is shown without forced capitals, and the sub text view is hidden.
            if(TextUtils.isEmpty(slider.getSubText())){
                tvMainText.setText(slider.getMainText());
                tvMainText.setAllCaps(false);
                tvSubText.setVisibility(View.GONE);
            }
            else{
                llTextLayout.setVisibility(View.VISIBLE);
                tvMainText.setText(slider.getMainText());
                tvSubText.setText(slider.getSubText());
            }
        }
        // A PagerAdapter's instantiateItem must add the page to the container itself before
        // returning it.
        container.addView(sliderView);
        return sliderView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
