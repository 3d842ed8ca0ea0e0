package com.samsung.diagnostics.ux.framework;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.samsung.diagnostics.ux.R;

/**
 * This class is used for base dialogs (popups) to be used across the diagnostic application.
 * */
public class BaseDialog extends Dialog {
	
	protected Context mContext;
	
	/**
	 * Uses the popup theme with no title. The context is kept for subclasses.
	 */
	public BaseDialog(Context context) {
		super(context, R.style.Theme_PopUpDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
	}

}
