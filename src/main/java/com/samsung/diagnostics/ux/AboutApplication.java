package com.samsung.diagnostics.ux;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.Logger;

public class AboutApplication extends BaseActivity implements View.OnTouchListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_application);

        // Each registered view forwards touches to onTouch, so touching any of these six closes
        // the screen.
        View closePageButton1 = findViewById(R.id.textBlank1);
        closePageButton1.setOnTouchListener(this);

        View closePageButton2 = findViewById(R.id.textVersion);
        closePageButton2.setOnTouchListener(this);

        View closePageButton3 = findViewById(R.id.textBlank2);
        closePageButton3.setOnTouchListener(this);

        View closePageButton4 = findViewById(R.id.textCopyright);
        closePageButton4.setOnTouchListener(this);

        View closePageButton5 = findViewById(R.id.textCopyrightNotice);
        closePageButton5.setOnTouchListener(this);

        View closePageButton6 = findViewById(R.id.textBlank3);
        closePageButton6.setOnTouchListener(this);
        
        // textVersion is the same view registered above, looked up again as a TextView so it can
        // be styled and filled.
        TextView appVersion = (TextView)findViewById(R.id.textVersion);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, appVersion);
        
        
        // Looks up this app's own package info. If NameNotFoundException is thrown, the error is
        // logged and the version view keeps its previous text.
        try {
            PackageManager pm = getPackageManager();
            appVersion.setText(this.getResources().getString(R.string.about_application_version) + " " + pm.getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e);
        }
        
        
        TextView appCopyRight1 = (TextView)findViewById(R.id.textCopyright);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.NOTICE_BOLD_WHITE, appCopyRight1);
        
        TextView appCopyRight2 = (TextView)findViewById(R.id.textCopyrightNotice);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.NOTICE_BOLD_WHITE, appCopyRight2);
    }

    /**
     * Returning true consumes the event. finish() runs on the first event received, normally the
     * touch-down, so the screen closes before the finger lifts.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // any click anywhere should close the activity
        AboutApplication.this.finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // supress default menu
        return true;
    }
}
