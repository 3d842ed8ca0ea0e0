/*
 * Shows one diagnostic item whose value is text: heading, description, an optional settings
 * shortcut, and a value row with an icon. onCreate binds the views, fills them from getItem() and
 * applies text styles. onResume passes the activity to the item, whose values then arrive through
 * onValueUpdate. The value row shows only when the value becomes non-empty text and is hidden
 * otherwise. The settings button opens the item's settings page for a result, and the value is
 * read again on return.
 */
package com.samsung.diagnostics.ux;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.ItemActivityBase;
import com.samsung.diagnostics.ux.framework.Logger;

public class ItemString extends ItemActivityBase {

    private TextView mHeading;
    private TextView mDescription;
    private TextView mValue;
    private Button mSettings;
    private LinearLayout mValueLayout;
    private ImageView mValueIcon;
    private ImageView mHeaderIcon;
    private TextView mNavigationPath;
    private TextView mNavigation;

    private final int RESULT_CODE = 1000;

    private Object oldValue = null;
    private Object newValue = null;

    @Override
    protected void onValueUpdate(Object value, Intent data) {
        // An Integer is treated as a string resource id, with the number itself as fallback. A
        // String is used as is. Any other type leaves the text empty. Example: Integer 42 that
        // names no string shows "42".
        String resultantString = "";
        boolean dataStale = false;

        if (value != null) {
            if (value instanceof Integer) {
                try {
                    resultantString = getResources().getString((Integer) value);
                } catch (Resources.NotFoundException e) {
                    resultantString = value.toString();
                }
            } else if (value instanceof String) {
                resultantString = value.toString();
            }
            // An empty result counts as stale, the same as a null value.
            if (resultantString.length() > 0) {
                mValue.setText(resultantString);
                mValueLayout.setVisibility(View.VISIBLE);
            } else {
                dataStale = true;
            }
        } else {
            dataStale = true;
        }

        // The extras in data are read only when a value is shown, so stale updates do not touch
        // them.
        if (dataStale) {
            // hide the value area and any padding around it
            mValueLayout.setVisibility(View.GONE);
            mValueLayout.setPadding(0, 0, 0, 0);
        } else {
            // An "icon" extra that is absent or negative falls back to the default value icon.
            int iconFieldValue = data.getIntExtra("icon", -1);
            if (iconFieldValue > -1) {
                mValueIcon.setImageResource(iconFieldValue);
            } else {
                mValueIcon.setImageResource(R.drawable.default_state_value_icon);
            }

            mValueLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the page launched by settingButton re-reads the item's value.
        if (requestCode == RESULT_CODE) {
            newValue = getItem().getValue(this, null);
            if (newValue.equals(oldValue)) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because setViewsContent and setFonts use the fields set
        // there.
        setContentView(R.layout.item_string);
        setActivityViews();
        setViewsContent();
        setFonts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getItem().resume(this);
    }

    private void setViewsContent() {
        mDescription.setText(getItem().getDescription());
        mHeading.setText(getItem().getHeading());

        int navigationInfo = getItem().getSettingPageNavigationInfo();
        int settingsButtonText = getItem().getSettingButtonText();

        // A negative navigation id hides the settings path area and the button. Otherwise the path
        // text shows, and the button shows unless its label is R.string.blank.
        if (navigationInfo < 0) {
            mNavigation.setVisibility(View.GONE);
            mSettings.setVisibility(View.GONE);
            mNavigationPath.setVisibility(View.GONE);
            LinearLayout container = (LinearLayout) findViewById(R.id.settingsPathContainer);
            container.setVisibility(View.GONE);
        } else {
            mNavigation.setText(navigationInfo);
            mNavigation.setVisibility(View.VISIBLE);
            if (settingsButtonText != R.string.blank) {
                mSettings.setVisibility(View.VISIBLE);
            } else {
                mSettings.setVisibility(View.GONE);
            }
        }

        // This runs after the branch above, so a positive non-blank label shows the button even
        // when the navigation id is negative.
        if (settingsButtonText > 0 && settingsButtonText != R.string.blank) {
            mSettings.setText(settingsButtonText);
            mSettings.setVisibility(View.VISIBLE);
        }

        // An icon id of -1 or below means no icon. Otherwise it fills the header image and one
        // filler image.
        if (getItem().getIcon() > -1) {
            mHeaderIcon.setImageResource(getItem().getIcon());
            ImageView filler = (ImageView) findViewById(R.id.fillerIcon);
            filler.setImageResource(getItem().getIcon());
        }
    }

    private void setActivityViews() {
        // String UI Element
        mHeaderIcon = (ImageView) findViewById(R.id.headerIconString);
        mHeading = (TextView) findViewById(R.id.heading);
        mDescription = (TextView) findViewById(R.id.description);
        mValue = (TextView) findViewById(R.id.value);
        mValueIcon = (ImageView) findViewById(R.id.valueIconString);
        mNavigation = (TextView) findViewById(R.id.navigation);
        mSettings = (Button) findViewById(R.id.settingButton);
        mNavigationPath = (TextView) findViewById(R.id.navigationStringPath);
        mValueLayout = (LinearLayout) findViewById(R.id.valueLayoutString);
    }

    public void settingButton(View view) {
        // The current value is stored before leaving for settings. A null intent from the item
        // launches nothing, and focus is cleared in either case.
        oldValue = getItem().getValue(this, null);
        Intent intent = getItem().gotoSettingPage(this);
        if (intent == null) {
            // do nothing
        } else {
            try {
                startActivityForResult(intent, RESULT_CODE);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        view.clearFocus();
    }

    public void frontPageButton(View view) {
        try {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing front page forward and finishes the
            // activities above it in the task.
            Intent i = new Intent(getApplicationContext(), FrontPage.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Banner style goes on the title and both buttons, bold header style on the headings, and grey
     * description style on the description, value and navigation text.
     */
    private void setFonts() {

        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE",
                (TextView) findViewById(R.id.topBannerTitle));

        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE",
                mSettings);

        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE",
                (Button) findViewById(R.id.returnToFrontPage));

        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK",
                mHeading);

        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK",
                (TextView) findViewById(R.id.valueHeading));

        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                mDescription);

        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                mValue);

        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                mNavigation);

        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK",
                mNavigationPath);
    }
}
