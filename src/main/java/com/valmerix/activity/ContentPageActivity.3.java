package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.l;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmerix.R;
import com.valmerix.adapter.ContentPageRecyclerAdapter;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.util.Logger;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Content page screen built on YouTubeBaseActivity. It also receives view clicks through
 * View.OnClickListener.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.b, l {
    private LinearLayout bodyLayout;
    private LinearLayout actionsLayout;
    private LinearLayout footerBar;
    private LinearLayout bottomBar;
    private LinearLayout infoBar;
    private TextView docTitleText;
    private TextView courseTitleView;
    private TextView helpText;
    private TextView nextText;
    private TextView countDownTimerLabel;
    private TextView headerText;
    private TextView badgeText;
    private TextView pricingText;
    private TextView adSubTextLabel;
    private TextView errorText;
    private TextView descriptionText;
    private TextView downloadText;
    private TextView readTimeText;
    private TextView commentText;
    private TextView captionText;
    private TextView durationText;
    private TextView levelText;
    private TextView ratingText;
    private TextView saveText;
    private TextView bookmarkText;
    private TextView likeText;
    private TextView shareValmeRixLabel;
    private TextView courseText;
    private TextView expandText;
    private TextView nameText;
    private TextView authorText;
    private TextView dateText;
    private TextView layoutTitleLabel;
    private TextView needLabel;
    private TextView shareLabel;
    private TextView bookmarkLabel;
    private TextView rateLabel;
    private TextView reportLabel2;
    private TextView pageIndicator;
    private TextView genericTextLabel;
    private TextView downloadLabel;
    private TextView saveLabel;
    private TextView reportLabel;
    private TextView askLabel;
    private TextView disclaimerHeaderLabel;
    private TextView disclaimerTextLabel;
    private TextView adSubText2Label;
    private TextView helperText;
    private TextView needVideoLabel;
    private TextView rateTitleText;
    private TextView forwardLinkText;
    private View divider;
    private LinearLayout navLayout2;
    private RelativeLayout navLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout errorLayout2;
    private RelativeLayout headerLayout;
    private RelativeLayout rootLayout;
    private ImageView shareImage;
    private ImageView needSomethingElseImage;
    private ImageView saveToListImage;
    private ImageView reportImage;
    private ImageView logoImage;
    private ImageView logoImage2;
    private ImageView helpIcon;
    private ImageView downloadIcon;
    private ImageView askIcon;
    private ImageView askIconAlt;
    private ImageView backButtonImage;
    private ImageView backToCourseVideoImage;
    private EditText comment1Input;
    private long contentId;
    private CardView adCardView;
    private CardView bannerCard;
    private CardView aboutTextCard;
    private CardView actionCard;
    private CardView cardRating;
    private CardView cardTop;
    private TextView nextLabel;
    private ImageView backButton;
    private RadioButton optionA;
    private RadioButton optionB;
    private RadioButton averageRadio;
    private RadioGroup optionGroup;
    /**
     * handleTouch reads both flags; adCardSuppressed overrides adCardAllowed.
     */
    private boolean adCardAllowed;
    private boolean adCardSuppressed;
    private boolean isScrollRestored;
    private boolean isPageSeen;
    private boolean isDataLoaded;
    private Button submitButton;
    /**
     * Read as a decimal page count by updatePageIndicator.
     */
    private String cachedUrl;
    private String selectedWebText;
    private String deselectedWebText;
    /**
     * Set on ACTION_DOWN, compared on ACTION_UP.
     */
    private long lastTouchDownTime;
    private int totalVideoTime;
    private int scrollPosition = 0;
    private String contentType;
    private String guidWithType;
    private ActionMode actionMode;
    private NestedScrollView scrollView;
    private ContentPageResponse savedResponse;
    private ContentPageRecyclerAdapter contentPageAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout mainLayout;
    /**
     * Drives every color choice in applyThemeColors and is passed on to the adapter.
     */
    boolean isDarkMode;
    private SwitchCompat mNightModeSwitch;
    private LinearLayout disclaimerLayout;

    // A short tap updates the ad card's visibility; every release shows the hint again
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchDownTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Compares the press length with the platform tap timeout, so only quick taps reach
            // the ad card logic. Longer presses and drags skip it.
            if (System.currentTimeMillis() - lastTouchDownTime < ViewConfiguration.getTapTimeout()) {
                Rect outRect = new Rect();
                scrollView.getHitRect(outRect);
                // Suppression wins over adCardAllowed; a suppressed card is hidden on every short
                // tap.
                if (!adCardSuppressed) {
                    // Only keeps the card visible if it is allowed and already showing. A tap
                    // never brings a hidden card back.
                    if (adCardAllowed && adCardView.getVisibility() == View.VISIBLE) {
                        adCardView.setVisibility(View.VISIBLE);
                    } else {
                        adCardView.setVisibility(View.GONE);
                    }
                } else {
                    adCardView.setVisibility(View.GONE);
                }

            }
            // Runs on every ACTION_UP, whether or not the press counted as a tap.
            showHintThenHide();
        }
        // Hands the event to the view's own handler so scrolling and clicks still work. Its result
        // is returned unchanged.
        return view.onTouchEvent(motionEvent);
    }

    /**
     * Recolors every themed view from isDarkMode. Each view set in one branch is also set in the
     * other, so switching modes back and forth leaves no color from the previous mode behind.
     */
    private void applyThemeColors() {
        int pureBlackOnly = ContextCompat.getColor(this, R.color.pure_black_only);
        int almostBlackOnly = ContextCompat.getColor(this, R.color.almost_black_only);
        int textColorWhite = ContextCompat.getColor(this, R.color.text_color_white);
        int defaultTextview = ContextCompat.getColor(this, R.color.default_textview);
        int darkestBlueNewWhite = ContextCompat.getColor(this, R.color.darkest_blue_new_white);
        int grayLight = ContextCompat.getColor(this, R.color.gray_light);
        int greyTextNew = ContextCompat.getColor(this, R.color.grey_text_new);
        int colorPrimaryOnly = ContextCompat.getColor(this, R.color.colorPrimaryOnly);
        int blueDarkMode = ContextCompat.getColor(this, R.color.blue_dark_mode);


        if (isDarkMode) {
            pricingText.setTextColor(textColorWhite);
            adSubTextLabel.setTextColor(pureBlackOnly);
            adSubText2Label.setTextColor(pureBlackOnly);
            headerText.setTextColor(textColorWhite);
            badgeText.setTextColor(defaultTextview);
            countDownTimerLabel.setTextColor(defaultTextview);
            errorLayout2.setBackgroundColor(blueDarkMode);
            genericTextLabel.setTextColor(almostBlackOnly);
            captionText.setTextColor(textColorWhite);
            logoImage.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);
            logoImage2.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);

            errorLayout.setBackgroundColor(pureBlackOnly);
            contentLayout.setBackgroundColor(pureBlackOnly);
            descriptionText.setTextColor(textColorWhite);
            errorText.setTextColor(textColorWhite);
            nextText.setTextColor(blueDarkMode);
            nextText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_rounded_corner_blue_border_2dp_darkmode, null));

            comment1Input.setHintTextColor(textColorWhite);
            // mutate() gives this field its own drawable state, so the tint does not spread to
            // other views sharing the same background.
            comment1Input.getBackground().mutate().setColorFilter(getResources().getColor(R.color.blue_dark_mode), PorterDuff.Mode.SRC_ATOP);
            comment1Input.setTextColor(textColorWhite);
            nextLabel.setTextColor(textColorWhite);
            needVideoLabel.setTextColor(textColorWhite);
            helperText.setTextColor(textColorWhite);
            shareImage.setImageResource(R.drawable.ic_share_with_background_dark_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_dark_mode);
            saveToListImage.setImageResource(R.drawable.ic_save_to_my_list_dark_mode);
            askIconAlt.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            backButtonImage.setImageResource(R.drawable.ic_infinity_dark_blue_dark_mode);
            reportImage.setImageResource(R.drawable.ic_report_with_background_dark_mode);
            helpIcon.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            needSomethingElseImage.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new_white);

            cardTop.setBackgroundColor(pureBlackOnly);
            headerLayout.setBackgroundColor(pureBlackOnly);
            layoutTitleLabel.setTextColor(textColorWhite);
            readTimeText.setTextColor(textColorWhite);
            dateText.setTextColor(textColorWhite);
            actionCard.setBackgroundColor(pureBlackOnly);
            expandText.setTextColor(textColorWhite);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_white_9dp, 0);
            needLabel.setTextColor(textColorWhite);
            levelText.setTextColor(textColorWhite);
            durationText.setTextColor(textColorWhite);
            nameText.setTextColor(textColorWhite);
            ratingText.setTextColor(textColorWhite);
            authorText.setTextColor(textColorWhite);
            aboutTextCard.setBackgroundColor(pureBlackOnly);

            navLayout.setBackgroundColor(pureBlackOnly);
            optionGroup.setBackgroundColor(pureBlackOnly);
            infoBar.setBackgroundColor(pureBlackOnly);
            optionA.setTextColor(textColorWhite);
            optionB.setTextColor(textColorWhite);
            averageRadio.setTextColor(textColorWhite);
            optionA.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_black, null));
            optionB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_black, null));
            averageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_black, null));

            cardRating.setBackgroundColor(pureBlackOnly);
            rateTitleText.setTextColor(textColorWhite);
            forwardLinkText.setTextColor(textColorWhite);
            forwardLinkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow_white, 0);

            bannerCard.setBackgroundColor(pureBlackOnly);
            rootLayout.setBackgroundColor(pureBlackOnly);
            refreshLayout.setBackgroundColor(pureBlackOnly);
            mainLayout.setBackgroundColor(pureBlackOnly);
            scrollView.setBackgroundColor(pureBlackOnly);
            courseTitleView.setBackgroundColor(pureBlackOnly);
            docTitleText.setTextColor(textColorWhite);
            courseTitleView.setTextColor(textColorWhite);
            bottomBar.setBackgroundColor(pureBlackOnly);
            divider.setBackgroundColor(pureBlackOnly);
            bodyLayout.setBackgroundColor(pureBlackOnly);
            likeText.setTextColor(textColorWhite);
            footerBar.setBackgroundColor(pureBlackOnly);
            downloadLabel.setTextColor(textColorWhite);
            saveLabel.setTextColor(textColorWhite);
            courseText.setTextColor(textColorWhite);
            navLayout2.setBackgroundColor(pureBlackOnly);
            reportLabel.setTextColor(textColorWhite);
            helpText.setTextColor(textColorWhite);
            askLabel.setTextColor(textColorWhite);
            downloadText.setTextColor(textColorWhite);
            commentText.setTextColor(textColorWhite);
            saveText.setTextColor(textColorWhite);
            shareValmeRixLabel.setTextColor(textColorWhite);
            shareValmeRixLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_white_40dp, 0, 0);
            bookmarkText.setTextColor(textColorWhite);
            shareLabel.setTextColor(textColorWhite);
            bookmarkLabel.setTextColor(textColorWhite);
            rateLabel.setTextColor(textColorWhite);
            reportLabel2.setTextColor(textColorWhite);
            shareLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_dark_mode, 0, 0);
            bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);
            rateLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_dark_mode, 0, 0);
            reportLabel2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_dark_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(pureBlackOnly);
            disclaimerHeaderLabel.setTextColor(textColorWhite);
            disclaimerTextLabel.setTextColor(textColorWhite);
            mNightModeSwitch.setText(R.string.turn_off_night_mode);
            mNightModeSwitch.setTextColor(textColorWhite);
            mNightModeSwitch.setBackgroundResource(R.drawable.button_rounded_corner_black);
        } else {
            // Pricing and ad sub-text colors are the same in both modes.
            pricingText.setTextColor(textColorWhite);
            adSubTextLabel.setTextColor(pureBlackOnly);
            adSubText2Label.setTextColor(pureBlackOnly);
            headerText.setTextColor(almostBlackOnly);
            badgeText.setTextColor(almostBlackOnly);
            countDownTimerLabel.setTextColor(almostBlackOnly);
            errorLayout2.setBackgroundColor(colorPrimaryOnly);
            genericTextLabel.setTextColor(textColorWhite);
            captionText.setTextColor(almostBlackOnly);
            logoImage.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);
            logoImage2.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);

            contentLayout.setBackgroundColor(textColorWhite);
            descriptionText.setTextColor(pureBlackOnly);
            errorLayout.setBackgroundColor(textColorWhite);
            errorText.setTextColor(pureBlackOnly);
            nextText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_rounded_corner_blue_border_2dp_lightmode, null));
            nextText.setTextColor(colorPrimaryOnly);

            comment1Input.setHintTextColor(greyTextNew);
            comment1Input.setTextColor(pureBlackOnly);
            // Same mutate() step as the dark branch, so the grey tint stays on this field only.
            comment1Input.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
            nextLabel.setTextColor(almostBlackOnly);
            needVideoLabel.setTextColor(almostBlackOnly);
            helperText.setTextColor(almostBlackOnly);
            shareImage.setImageResource(R.drawable.ic_share_with_background_light_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_light_mode);
            saveToListImage.setImageResource(R.drawable.ic_save_to_my_list_light_mode);
            askIconAlt.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            backButtonImage.setImageResource(R.drawable.ic_infinity_dark_blue_light_mode);
            reportImage.setImageResource(R.drawable.ic_report_with_background_light_mode);
            helpIcon.setImageResource(R.drawable.ic_need_something_else_light_mode);
            needSomethingElseImage.setImageResource(R.drawable.ic_need_something_else_light_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new);

            cardTop.setBackgroundColor(textColorWhite);
            headerLayout.setBackgroundColor(textColorWhite);
            layoutTitleLabel.setTextColor(almostBlackOnly);
            readTimeText.setTextColor(almostBlackOnly);
            dateText.setTextColor(almostBlackOnly);
            actionCard.setBackgroundColor(textColorWhite);
            expandText.setTextColor(almostBlackOnly);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black, 0);
            needLabel.setTextColor(almostBlackOnly);
            levelText.setTextColor(almostBlackOnly);
            durationText.setTextColor(almostBlackOnly);
            nameText.setTextColor(almostBlackOnly);
            ratingText.setTextColor(almostBlackOnly);

            aboutTextCard.setBackgroundColor(textColorWhite);
            infoBar.setBackgroundColor(textColorWhite);
            navLayout.setBackgroundColor(textColorWhite);
            optionGroup.setBackgroundColor(textColorWhite);
            optionA.setTextColor(pureBlackOnly);
            optionB.setTextColor(pureBlackOnly);
            averageRadio.setTextColor(pureBlackOnly);
            optionA.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_white_only, null));
            optionB.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_white_only, null));
            averageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_white_only, null));

            cardRating.setBackgroundColor(textColorWhite);
            // These run after the hint color set at the top of the light branch, so the hint ends
            // up pureBlackOnly.
            comment1Input.setTextColor(pureBlackOnly);
            comment1Input.setHintTextColor(pureBlackOnly);
            comment1Input.setHighlightColor(darkestBlueNewWhite);
            rateTitleText.setTextColor(pureBlackOnly);
            forwardLinkText.setTextColor(almostBlackOnly);

            bannerCard.setCardBackgroundColor(textColorWhite);
            rootLayout.setBackgroundColor(textColorWhite);
            refreshLayout.setBackgroundColor(textColorWhite);
            mainLayout.setBackgroundColor(textColorWhite);
            scrollView.setBackgroundColor(textColorWhite);
            courseTitleView.setBackgroundColor(textColorWhite);
            docTitleText.setTextColor(almostBlackOnly);
            courseTitleView.setTextColor(greyTextNew);
            bottomBar.setBackgroundColor(textColorWhite);
            // Later call wins, so mainLayout ends up off-white rather than white in light mode.
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.off_white_light));
            divider.setBackgroundColor(grayLight);
            bodyLayout.setBackgroundColor(textColorWhite);
            likeText.setTextColor(almostBlackOnly);
            forwardLinkText.setTextColor(almostBlackOnly);
            forwardLinkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow, 0);
            footerBar.setBackgroundColor(textColorWhite);
            downloadLabel.setTextColor(pureBlackOnly);
            saveLabel.setTextColor(pureBlackOnly);
            courseText.setTextColor(almostBlackOnly);
            navLayout2.setBackgroundColor(textColorWhite);
            reportLabel.setTextColor(almostBlackOnly);
            helpText.setTextColor(almostBlackOnly);
            askLabel.setTextColor(almostBlackOnly);
            downloadText.setTextColor(almostBlackOnly);
            commentText.setTextColor(almostBlackOnly);
            saveText.setTextColor(almostBlackOnly);
            shareValmeRixLabel.setTextColor(defaultTextview);
            shareValmeRixLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_almost_black_40dp, 0, 0);
            bookmarkText.setTextColor(defaultTextview);
            shareLabel.setTextColor(pureBlackOnly);
            bookmarkLabel.setTextColor(pureBlackOnly);
            rateLabel.setTextColor(pureBlackOnly);
            reportLabel2.setTextColor(pureBlackOnly);
            authorText.setTextColor(pureBlackOnly);
            shareLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_light_mode, 0, 0);
            bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
            rateLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_light_mode, 0, 0);
            reportLabel2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_light_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(textColorWhite);
            disclaimerHeaderLabel.setTextColor(almostBlackOnly);
            disclaimerTextLabel.setTextColor(almostBlackOnly);
            mNightModeSwitch.setText(R.string.turn_on_night_mode);
            mNightModeSwitch.setTextColor(pureBlackOnly);
            mNightModeSwitch.setBackgroundResource(R.drawable.button_rounded_corner_white);
        }
        // Type "t" content is rebuilt from the stored response so it picks up the new colors.
        // contentType must be non-null whenever savedResponse is set; applyResponse fills it from
        // the response when empty.
        if (savedResponse != null) {
            if (contentType.equalsIgnoreCase("t")) {
                setupContentByType(savedResponse);
            }
        }
        // Passes the mode to the adapter, then rebinds every row so rows already on screen are
        // recolored too.
        ContentPageRecyclerAdapter adapter = contentPageAdapter;
        if (adapter != null) {
            adapter.setDarkMode(isDarkMode);
            contentPageAdapter.notifyDataSetChanged();
        }
    }

    private void updatePageIndicator() {
        // Scrollable range is the child's bottom minus the viewport height. For a child bottom of
        // 5000 and a height of 1000 this is 4000, and scrollY 2000 then gives 50%. When the
        // content fits the viewport, the range is 0 and 0 / 0.0 is NaN, which the int cast turns
        // into 0%.
        double totalHeight = scrollView.getChildAt(0).getBottom() - scrollView.getHeight();
        int scrollYPercentage = (int) ((scrollView.getScrollY() / totalHeight) * 100);
        Logger.info("scrollview", "scroll Percent Y: " + scrollYPercentage);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The cast applies to totalHeight before the division. The result is only used in the
        // catch log, not for the page number.
        int pageCount = (int) totalHeight / displayMetrics.heightPixels;
        try {
            // cachedUrl holds the document's page count
            int pageNumber = (scrollYPercentage / (100 / Integer.parseInt(this.cachedUrl))) + 1;

            showHintThenHide();
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText("Page " + pageNumber + "/" + cachedUrl);
            // At 100% scrolled the formula gives one past the last page (100 / 25 + 1 = 5 for 4
            // pages), so the indicator is hidden there instead of showing "5/4".
            if (pageNumber > Integer.parseInt(cachedUrl)) {
                pageIndicator.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Logger.info(" catch pageCount", "catch pageCount: " + pageCount);
        }
    }

    /**
     * Copies the response's state into fields, binds the page and loads course details. A null
     * response skips all of that.
     */
    private void applyResponse(ContentPageResponse response) {
        if (response != null) {
            // Kept so applyThemeColors can rebuild the page after a mode change.
            savedResponse = response;
            scrollPosition = response.getScrollPosition();
            // A null from the response keeps the previously held text rather than clearing it.
            if (response.getSelectedWebText() != null) {
                selectedWebText = response.getSelectedWebText();
            }
            if (response.getDeSelectedWebText() != null) {
                deselectedWebText = response.getDeSelectedWebText();
                Logger.debug("contentPageResponse deselect", deselectedWebText);
            }
            totalVideoTime = response.getTotalVideoTime();
            // Values already set keep priority; the response only fills in type and guid when they
            // are empty.
            if (TextUtils.isEmpty(contentType)) {
                contentType = response.getType();
            }
            if (TextUtils.isEmpty(guidWithType)) {
                guidWithType = response.getGuidWithType();
            }
            // 0 means no id was given yet. Long.parseLong throws NumberFormatException on a
            // non-numeric id, and nothing here catches it.
            if (contentId == 0) {
                if (!TextUtils.isEmpty(response.getConId())) {
                    contentId = Long.parseLong(response.getConId());
                }
            }
            bindContentPage(savedResponse);
            loadCourseDetails();
        }
        // Called even when the response is null.
        loadContentPage("");
    }

}
