/*
 * Shows a labelled seek bar with its value as "value/max", optionally followed by a low, good or
 * excellent rating. Callers set the label, maximum, value and rating flag, and each setter
 * refreshes the text, as does every seek bar callback. The apply button only dismisses the dialog,
 * and getValue reads the current progress.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseDialog;

public class SettingLevel extends BaseDialog {
	private SeekBar mSeekBar;
	private TextView mLabel;
	private TextView mValue;
	/**
	 * When false, the text shows only "value/max" with no rating.
	 */
	private boolean mExplanation = false;
    
    public SettingLevel(Context context) {
        super(context);
        setContentView(R.layout.setting_level);
        setDialogViews();

        mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        findViewById(R.id.applySettings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    /**
     * retrieves the view controls and applies their text styles
     */
    private void setDialogViews() {
        mLabel = (TextView)findViewById(R.id.textLabel);
        mSeekBar = (SeekBar)findViewById(R.id.seekValue);
        mValue = (TextView)findViewById(R.id.textValue);

        TextStyleFactory.appyStyleToTextView("HEADER_NORMAL_WHITE", mLabel);
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", mValue);
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView)findViewById(R.id.applySettings));
    }

    public void setLabel(String label) {
        mLabel.setText(label);
    }
    
    /**
     * Call this before setValue: the seek bar clamps progress to the current maximum, so setting
     * the value first could cut it down.
     */
    public void setMax(int max) {
    	mSeekBar.setMax(max);
        setValueText();
    }
    
    public void setValue(int value) {
    	mSeekBar.setProgress(value);
        setValueText();
    }
    
    public int getValue() {
    	return mSeekBar.getProgress();
    }
    
    public void setExplanation(boolean explanation) {
    	mExplanation = explanation;
    	setValueText();
    }
    
    /**
     * handle the change of the seek bar
     */
    private final SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setValueText();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            setValueText();
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            setValueText();
        }
    };
    
    /**
     * update the text label with the current value
     */
    public void setValueText() {
    	// The excellent test compares against max * 0.8 as a double, while the good test uses
    	// integer division. With max 10: 9 is excellent, 8 is good because it is not above 8.0, 6
    	// is good and 5 is low. With max 9 the good threshold is 4, so 5 is good.
    	int value = mSeekBar.getProgress();
    	int max = mSeekBar.getMax();
    	String valueText = String.valueOf(value) + "/" + max;
    	if (mExplanation) {
    		if (value > max * 0.8)
    			valueText = valueText + " (" + mContext.getString(R.string.level_excellent) + ")";
    		else if (value > max / 2)
    			valueText = valueText + " (" + mContext.getString(R.string.level_good) + ")";
    		else
    			valueText = valueText + " (" + mContext.getString(R.string.level_low) + ")";
    	}
    	mValue.setText(valueText);    	
    }
}
