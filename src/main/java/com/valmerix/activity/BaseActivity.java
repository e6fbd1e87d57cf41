/*
 * Base for screens that share locale wrapping, keyboard dismissal and dialog cleanup. Subclasses
 * get their base context wrapped with the default locale. The soft keyboard is hidden when a touch
 * lifts outside a focused EditText, and LoadingDialog.dismiss is called on destroy.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.customViews.LoadingDialog;
import com.valmerix.util.LocaleHelper;

public class BaseActivity extends AppCompatActivity
{
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.wrapWithDefaultLocale(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Any exception here is printed and swallowed, and the event is still passed on below, so
        // keyboard handling never blocks touch delivery.
        try
        {
            if (getCurrentFocus() instanceof EditText)
            {
                View view = getCurrentFocus();
                int scrcoords[] = new int[2];
                view.getLocationOnScreen(scrcoords);
                // Converts the raw screen touch into the view's parent coordinates so it can be
                // compared with the view's bounds; for example, a view at screen x 100 with left
                // 20 and a touch at raw x 50 gives x = -30, left of the field.
                float x = event.getRawX() + view.getLeft() - scrcoords[0];
                float y = event.getRawY() + view.getTop() - scrcoords[1];

                // Hide the keyboard when a touch ends outside the focused text field
                if (event.getAction() == MotionEvent.ACTION_UP && (x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y > view.getBottom()))
                {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super for every subclass that does not override onDestroy without calling
        // super.
        LoadingDialog.dismiss();
    }
}
