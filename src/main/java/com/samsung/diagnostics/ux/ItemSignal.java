/*
 * Shows one diagnostic item as a screen with heading, description, an optional settings shortcut,
 * and a value shown either as text with icon and units or as a bar graph. onCreate binds the
 * views, fills them from getItem() and the launching intent's extras ("show_bars", "min_value",
 * "max_value", "show_values"), then applies text styles. onResume passes the activity to the item.
 * New values arrive through onValueUpdate together with an Intent whose extras carry icon, units,
 * summary and description ids. The settings button opens the item's settings page for a result,
 * and the value is read again when it returns.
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
import com.samsung.diagnostics.ux.framework.BarGraphView;
import com.samsung.diagnostics.ux.framework.BoundsException;
import com.samsung.diagnostics.ux.framework.ItemActivityBase;
import com.samsung.diagnostics.ux.framework.Logger;

public class ItemSignal extends ItemActivityBase {

    private TextView mHeading;
    private TextView mDescription;
    private TextView mValue;
    private TextView mUnits;
    private Button mSettings;
    private TextView mSummary;
    private TextView mSummaryTitle;
    private LinearLayout mValueLayout;
    private ImageView mValueIcon;
    private ImageView mHeaderIcon;
    private TextView mNavigationPath;
    private TextView mNavigation;
    private LinearLayout mBarGraphLayout;
    private BarGraphView mBarGraph;
    /**
     * Bar graph range. The fields are static, so the last range set by any instance is the
     * fallback for the next update; it starts at 0 to 100.
     */
    private static float defaultMinValue = 0;
    private static float defaultMaxValue = 100;
    private static float minValue = defaultMinValue;
    private static float maxValue = defaultMaxValue;
   
    /**
     * Request code for the settings page launch, so onActivityResult can tell its return apart.
     */
    private final int RESULT_CODE = 1000;
    /**
     * Item value read just before settings opens, and again after it returns.
     */
    private Object oldValue = null;
    private Object newValue = null;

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
        setContentView(R.layout.item_signal);
        // Views must be bound first, because setViewsContent and setFonts use the fields set
        // there.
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

        // A negative navigation id hides the whole settings path area and the button. Otherwise
        // the path text shows, and the button shows unless its label is R.string.blank.
        if (navigationInfo < 0) {
            mNavigation.setVisibility(View.GONE);
            mNavigationPath.setVisibility(View.GONE);
            LinearLayout container = (LinearLayout) findViewById(R.id.settingsPathContainer);
            container.setVisibility(View.GONE);
            mSettings.setVisibility(View.GONE);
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
        // when the navigation id is negative. For example, navigationInfo -1 with a valid label id
        // ends with the button visible.
        if (settingsButtonText > 0 && settingsButtonText != R.string.blank) {
            mSettings.setText(settingsButtonText);
            mSettings.setVisibility(View.VISIBLE);
        }

        // An icon id of -1 or below means no icon. Otherwise the same image fills the header and
        // both filler views.
        if (getItem().getIcon() > -1) {
            mHeaderIcon.setImageResource(getItem().getIcon());
            ImageView filler = (ImageView) findViewById(R.id.fillerIcon);
            filler.setImageResource(getItem().getIcon());
            filler = (ImageView) findViewById(R.id.fillerIconForSignal);
            filler.setImageResource(getItem().getIcon());
        }

        boolean showBars = getIntent().getBooleanExtra("show_bars", false);
        // The bar graph and the value text area are exclusive, and the hidden one also loses its
        // padding. If the graph throws BoundsException, the exception is logged and the remaining
        // steps in the try block are skipped.
        if (showBars) {
            mBarGraphLayout.setVisibility(View.VISIBLE);
            mValueLayout.setVisibility(View.GONE);
            mValueLayout.setPadding(0, 0, 0, 0);
            try {
                minValue = getIntent().getFloatExtra("min_value", defaultMinValue);
                maxValue = getIntent().getFloatExtra("max_value", defaultMaxValue);
                mBarGraph.setMinValue(minValue);
                mBarGraph.setMaxValue(maxValue);
                boolean showValues = getIntent().getBooleanExtra("show_values", true);
                mBarGraph.showValues(showValues);
            } catch (BoundsException e) {
                Logger.log(e);
            }
        } else {
            mBarGraphLayout.setVisibility(View.GONE);
            mBarGraphLayout.setPadding(0, 0, 0, 0);
            mValueLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setActivityViews() {
        // Signal UI Element
        mDescription = (TextView) findViewById(R.id.description);
        mHeaderIcon = (ImageView) findViewById(R.id.headerIconSignal);
        mHeading = (TextView) findViewById(R.id.heading);
        mNavigationPath = (TextView) findViewById(R.id.navigationStringPath);
        mNavigation = (TextView) findViewById(R.id.navigation);
        mSettings = (Button) findViewById(R.id.settingButton);
        mValueLayout = (LinearLayout) findViewById(R.id.valueLayoutSignal);
        mValue = (TextView) findViewById(R.id.value);
        mValueIcon = (ImageView) findViewById(R.id.valueIconSignal);
        mUnits = (TextView) findViewById(R.id.units);
        mSummary = (TextView) findViewById(R.id.summary);
        mSummaryTitle = (TextView) findViewById(R.id.summaryTitle);
        mBarGraphLayout = (LinearLayout) findViewById(R.id.barGraphLayout);
        mBarGraph = (BarGraphView) findViewById(R.id.barGraphSignal);
    }

    @Override
    protected void onValueUpdate(Object value, Intent data) {
        boolean isIntegerValue = false;
        
        if (value != null) {
            try {
                // The plain text is shown first. An Integer is then replaced by the string
                // resource with that id when one exists.
                mValue.setText(value.toString());
                if (value instanceof Integer) {
                    mValue.setText(getResources().getString((Integer) value));
                }
            } catch (Resources.NotFoundException e) {
                // a number that names no string is shown as it is
            } catch (Exception e) {
                Logger.log(e);
            } 
            
            // check if we can interpret the value as an integer. if
            // so, we can potentially do a bar graph setting!
            try {
                // The cast succeeds only for Integer values; any other type throws
                // ClassCastException, which is logged, and the value stays text only.
                // isIntegerValue becomes true only after the graph accepts the value, so a
                // BoundsException also leads to the range update below.
                mBarGraph.setValue(((Integer) value).floatValue());
                isIntegerValue = true;
            } catch (ClassCastException e) {
                Logger.log(e);
            } catch (BoundsException e) {
                Logger.log(e);
            }
        } 
        // With no integer shown on the graph, a new range is read from the extras, falling back to
        // the current static range. Example: no extras and a prior range of 0 to 100 leaves 0 to
        // 100.
        if (!isIntegerValue) {
            try{
                minValue = data.getFloatExtra("min_value", minValue);
                maxValue = data.getFloatExtra("max_value", maxValue);
                mBarGraph.setMinValue(minValue);
                mBarGraph.setMaxValue(maxValue);
            } catch (BoundsException e) {
                Logger.log(e);
            }
            
        }
        // set the icon to render
        int iconFieldValue = data.getIntExtra("icon", -1);
        if (iconFieldValue > -1) {
            mValueIcon.setImageResource(iconFieldValue);
        } else {
            mValueIcon.setImageResource(R.drawable.default_state_value_icon);
        }

        int unitsValue = data.getIntExtra("units", -1);
        // A negative or absent units id hides the units label.
        if (unitsValue < 0) {
            mUnits.setVisibility(View.GONE);
        } else {
            mUnits.setVisibility(View.VISIBLE);
            mUnits.setText(unitsValue);
        }
           
        // The summary is the summary string followed by the units in brackets. Example: "Good" and
        // "dBm" give "Good (dBm)"; with no summary it is " (dBm)".
        String resultantString = "";

        mSummary.setVisibility(View.VISIBLE);

        int summaryValue = data.getIntExtra("summary", -1);
        // The title falls back to heading_signal_strength when no "description" extra is given.
        int descriptionValue = data.getIntExtra("description",
                R.string.heading_signal_strength);

        if (summaryValue != -1) {
            try {
                // A summary id that names no string is logged and left out of the summary.
                resultantString += getResources().getString(summaryValue);
            } catch (Resources.NotFoundException e) {
                Logger.log(e);
            }
        }
        mSummaryTitle.setText(descriptionValue);

        // Units are appended only for a positive id.
        if (unitsValue > 0) {
            try {
                resultantString += " (" + getResources().getString(unitsValue) + ")";
            } catch (Resources.NotFoundException e) {
                Logger.log(e);
            }
        }
        mSummary.setText(resultantString);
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
     * Banner style goes on the title and both buttons, bold header style on the headings and the
     * summary title, and grey description style on body text, value, units, summary and navigation
     * text.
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
                mUnits);

        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                mSummary);

        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK",
                mSummaryTitle);

        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                mNavigation);

        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK",
                mNavigationPath);
    }
}
