/*
 * Stand-in for PayU's payment UI screen PayUBaseActivity (PayU's UI module is not served by any
 * package registry). PayU's payment pages cannot be reached here, so the screen ends at once
 * unpaid: it returns RESULT_CANCELED to the screen that started it.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

public class PayUBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
