package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.ItemString;

/*
 * This abstract class implements ItemBase and provides defaults for some functions
 */
public abstract class ItemDefault extends AnswerDefault implements ItemBase {
    // Intent Extra Constants
    
    /*
     * Used to store the summary in an Intent
    */
    public static final String SUMMARY = "summary";

    /*
     * Used to store the description in an Intent
    */
    public static final String DESCRIPTION = "description";

    /*
     * These are used to store the min, max, and value for a signal
    */
    public static final String MIN_VALUE = "min_value";
    public static final String MAX_VALUE = "max_value";
    public static final String VALUE = "value";

    /*
     * These specify whether or not charts and values should be shown
    */
    public static final String SHOW_VALUES = "show_values";
    public static final String SHOW_BAR = "show_bars";

    /*
     * Used to store the icon
    */
    public static final String ICON = "icon";

    /*
     * Used to store the units of measurement
    */
    public static final String UNITS = "units";

    /**
     * Set only by getReceiverFilter, so subclasses that use it depend on that call having run
     * first.
     */
    protected Context mContext = null;

    /**
     * Null means there is no setting page to open.
     */
    @Override
    public Intent gotoSettingPage(Context context) {
        return null;
    }

    /**
     * -1 marks "no resource", both here and for the button text below.
     */
    @Override
    public int getSettingPageNavigationInfo() {
        return -1;
    }

    @Override
    public int getSettingButtonText() {
        return -1;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        mContext = context;
        return null;
    }

    /**
     * The "item" extra carries this concrete class name for the ItemString screen. Some subclasses
     * target ItemSignal instead.
     */
    @Override
    public Intent getIntent(Context context) {
        Intent mIntent = new Intent(context, ItemString.class);
        mIntent.putExtra("item", this.getClass().getName());
        return mIntent;
    }

    /**
     * Empty hooks for subclasses that hold listeners or other state.
     */
    @Override
    public void resume(Context context) {

    }

    @Override
    public void destroy() {
    }
}
