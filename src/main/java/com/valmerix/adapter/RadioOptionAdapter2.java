/*
 * Backs a radio-button option list using the item_view_radio layout, checking only the row at the
 * selected position. Labels are displayed through AppUtils.toSpanned, and each gets a leading icon
 * from the same name matching as the payment chooser. The compact flag picks regular 14sp or bold
 * 16sp text, and inside SubscriptionPaymentActivity rows get a 40dp minimum height with the text
 * size raised to 16sp.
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
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;

import java.util.ArrayList;

public class RadioOptionAdapter2 extends BaseAdapter {
	private Activity activity;
	private boolean compact;
	/**
	 * -1 means nothing is selected; setSelectedPosition changes it without refreshing any row.
	 */
	private int selectedPosition = -1;
	private ArrayList<String> options;

	public RadioOptionAdapter2(Activity activity, ArrayList<String> options, boolean compact) {
		this.activity = activity;
		this.options = options;
		this.compact = compact;
	}

	@Override
	public String getItem(int position) {
		return options.get(position);
	}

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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_radio, parent, false);
		}
		RadioButton radioButton = convertView.findViewById(R.id.rbOption);
		TextView optionText = convertView.findViewById(R.id.tvOption);
		LinearLayout optionLayout = convertView.findViewById(R.id.llRadio);
		// Both typefaces are created from assets on every getView call, that is, once for each row
		// drawn.
		Typeface regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
		Typeface boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
		String option = getItem(position);

		// The displayed text comes from AppUtils.toSpanned, but the icon match below compares the
		// raw option string.
		optionText.setText(AppUtils.toSpanned(option));
		// 0 means no icon. The first five names match exactly, ignoring case. Then labels
		// containing "Tez" and after that "UPI" are checked case-sensitively, so the earlier match
		// wins.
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
		if (compact) {
			optionText.setTypeface(regularTypeface, Typeface.NORMAL);
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		} else {
			optionText.setTypeface(boldTypeface, Typeface.BOLD);
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		// Only the size is overridden here, not the typeface, so compact rows stay regular and the
		// others stay bold, both at 16sp.
		if (activity instanceof SubscriptionPaymentActivity) {
			optionLayout.setMinimumHeight(CommonUtils.dpToPxSystem(40));
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}

		return convertView;
	}
}
