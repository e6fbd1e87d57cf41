/*
 * Backs a list of payment options shown as radio rows, each with a label, a leading icon chosen by
 * the option's name, and a radio button checked only at the selected position. The compactText
 * flag picks regular 14sp or bold 16sp text. Inside SubscriptionPaymentActivity the row is
 * overridden to regular 16sp with a 40dp minimum height and a margin after the radio button. Both
 * typefaces are loaded once in the constructor and shared by every row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.util.CommonUtils;

import java.util.ArrayList;

public class PaymentOptionAdapter extends BaseAdapter {
	private final boolean compactText;
	private final Typeface boldTypeface, regularTypeface;
	private final Activity activity;
	/**
	 * -1 means nothing is selected, since no row position equals it.
	 */
	private int selectedPosition = -1;
	private final ArrayList<String> options;

	public PaymentOptionAdapter(final Activity activity, final ArrayList<String> options, boolean compactText) {
		this.activity = activity;
		this.options = options;
		this.compactText = compactText;
		regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
		boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
	}

	@Override
	public String getItem(int position) {
		return options.get(position);
	}

	/**
	 * Not range-checked: any value outside 0..count-1 leaves every radio unchecked. The rows
	 * redraw only when the list is refreshed.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row has its text, icon, check state, typeface and size set again below, so
		// none of the previous option's values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_radio_dialog, parent, false);
		}
		RadioButton radioButton = convertView.findViewById(R.id.rbOption);
		TextView optionText = convertView.findViewById(R.id.tvOption);
		LinearLayout optionLayout = convertView.findViewById(R.id.llRadio);
		String option = getItem(position);

		optionText.setText(option);
		// 0 means no drawable, so a label matching none of the names gets no icon. The first five
		// names match exactly, ignoring case. The last two only test whether the label contains
		// "Tez" or "UPI", case-sensitively, so a label containing both gets the Tez icon.
		int drawableId = 0;
		if (option.equalsIgnoreCase("Debit/Credit Card")) {
			drawableId = R.drawable.ic_debit_card;
		} else if (option.equalsIgnoreCase("NetBanking")) {
			drawableId = R.drawable.ic_netbanking;
		} else if (option.equalsIgnoreCase("PayPal/International Cards")) {
			drawableId = R.drawable.ic_paypal;
		} else if (option.equalsIgnoreCase("Paytm")) {
			drawableId = R.drawable.ic_paytm;
		} else if (option.equalsIgnoreCase("PhonePe")) {
			drawableId = R.drawable.ic_phonepe;
		} else if (option.contains("Tez")) {
			drawableId = R.drawable.ic_google_pay_or_tez;
		} else if (option.contains("UPI")) {
			drawableId = R.drawable.ic_upi;
		}
		optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0);
		radioButton.setChecked(position == selectedPosition);
		if (compactText) {
			optionText.setTypeface(regularTypeface, Typeface.NORMAL);
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		} else {
			optionText.setTypeface(boldTypeface, Typeface.BOLD);
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}

		// This runs after the compactText branch, so in this activity the text always ends as
		// regular 16sp whatever compactText is.
		if (activity instanceof SubscriptionPaymentActivity) {
			optionLayout.setMinimumHeight(CommonUtils.dpToPxSystem(40));
			optionText.setTypeface(regularTypeface, Typeface.NORMAL);
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			// The radio button fills the row's height and gets a 5dp right margin through
			// CommonUtils.dpToPxSystem.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, CommonUtils.dpToPxSystem(5), 0);
			radioButton.setLayoutParams(params);
		}
		return convertView;
	}
}
