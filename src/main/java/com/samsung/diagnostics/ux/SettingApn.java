/*
 * Lists the access points whose numeric code matches the SIM operator, marks the preferred one and
 * saves the user's pick as the new preferred access point. The constructor wires the buttons and
 * calls populateControls. That method fills mCursor through getMatchingNetworks and builds one
 * radio button per row in cursor order. getSelected then turns the preferred entry's id into a row
 * position. Tapping a row passes that position to setDefaultNetwork, which reads the same shared
 * cursor, and dismiss closes it. Error states hide the list, while the new and edit buttons hand
 * off to system screens and close the dialog.
 */
package com.samsung.diagnostics.ux;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseDialog;
import com.samsung.diagnostics.ux.framework.Logger;

public class SettingApn extends BaseDialog {
    private RadioGroup mApnGroup;
    private TextView mErrorMessage;
    private Button mClose;
    private Button mNewApn;
    private Button mEditApn;

    /**
     * Rows (_ID, NAME) sorted by name. A row's position equals the index of its radio button, and
     * both getSelected and setDefaultNetwork move this cursor.
     */
    Cursor mCursor = null;
    /**
     * A cursor position, or -1 when no preferred entry was found among the rows.
     */
    private int oldSelection = -1;
    public static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    public SettingApn(Context context) {
        super(context);
        setContentView(R.layout.setting_apn);

        //retrieve the view controls
        mApnGroup = (RadioGroup)findViewById(R.id.apnList);
        mErrorMessage = (TextView)findViewById(R.id.errorMessage);
        mClose = (Button)findViewById(R.id.buttonClose);
        mNewApn = (Button)findViewById(R.id.buttonNewApn);
        mEditApn = (Button)findViewById(R.id.buttonEditApn);

        //set the styles for each control
        TextStyleFactory.appyStyleToTextView("HEADER_NORMAL_WHITE", (TextView)findViewById(R.id.textLabel));
        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", mClose);
        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", mNewApn);
        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", mEditApn);
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", mErrorMessage);
        
        //set the onclick handlers for the buttons
        mClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        mNewApn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	createNewApn();
            }
        });
        mEditApn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	editApn();
            }
        });

        //set the default values of the controls
        populateControls();    
    }

    /**
     * Close the carrier cursor however the dialog ends.
     */
    @Override
    public void dismiss() {
        // mCursor stays null when the SIM could not be read, so there may be nothing to close.
        if (mCursor != null) {
            mCursor.close();
        }
        super.dismiss();
    }

    /**
     * Fill in the initial values of all the controls.
     */
    private void populateControls() {
    	// Resets the dialog to list mode first, because setErrorMessage only switches things off
    	// and on from this state.
    	mApnGroup.removeAllViews();
    	mApnGroup.setVisibility(View.VISIBLE);
    	mErrorMessage.setVisibility(View.GONE);
    	mClose.setVisibility(View.GONE);
    	mNewApn.setVisibility(View.VISIBLE);
    	
        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simNumeric = telephonyManager.getSimOperator();
    	if (simNumeric == null) {
    		Logger.log("Reading SIM failed.");
    	}
    	// A null or empty operator code skips the query and hides the new access point button as
    	// well.
    	if (simNumeric == null || simNumeric.length() == 0) {
    		setErrorMessage(R.string.sim_cannot_read, false);
        } else {            	
        	mCursor = getMatchingNetworks(simNumeric, mContext.getContentResolver());
        	// A missing cursor or zero matches keeps the new access point button visible, so the
        	// user can create an entry for this SIM.
        	if (mCursor == null || mCursor.getCount() == 0)    {
        		setErrorMessage(R.string.sim_no_provider_match, true);
            } else {
                int i = 0;
                // Both arrays are sized by the row count, so index i matches the cursor position
                // visited by the loop.
                String[] apnNames = new String[mCursor.getCount()];
                RadioButton[] apns = new RadioButton[mCursor.getCount()];
                LayoutInflater inflator = LayoutInflater.from(mContext);
                int name = mCursor.getColumnIndex(Telephony.Carriers.NAME);
                // The count is already known to be above zero, so moving to the first row succeeds
                // and the do-while body runs once per row.
                mCursor.moveToFirst();
                do { 
                    apnNames[i] = mCursor.getString(name);
                    View view = inflator.inflate(R.layout.setting_apn_item, null);
                    apns[i] = (RadioButton)view.findViewById(R.id.apn);
                    apns[i].setText(apnNames[i]);
                    TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", apns[i]);
                    // A final copy of the index is captured by the click handler and later used as
                    // the cursor position in setDefaultNetwork.
                    final int network = i;
                    apns[i].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            setDefaultNetwork(network, mCursor, mContext.getContentResolver());
                            mCursor.close();
                            dismiss();
                        }
                    });
                    mApnGroup.addView(view);
                    i++;
                } while (mCursor.moveToNext());
                
                //if an existing APN found, check the radio button
                oldSelection = getSelected(mCursor, mContext.getContentResolver());
                if (oldSelection != -1) {
                	apns[oldSelection].setChecked(true);
                }
            }
        }
    }
    
    /**
     * Replaces the list with the message and a close button. Passing false also hides the new
     * access point button, while true leaves it as populateControls set it, which is visible.
     */
    public void setErrorMessage(int errorMessage, boolean showcreateApn) {
    	mErrorMessage.setText(errorMessage);
		mApnGroup.setVisibility(View.GONE);
		mErrorMessage.setVisibility(View.VISIBLE);
		mClose.setVisibility(View.VISIBLE);
		if (!showcreateApn) mNewApn.setVisibility(View.GONE);
    }
    
    /**
     * Returns the rows whose NUMERIC equals the operator code, sorted by name, or null when the
     * query throws an SQLException.
     */
    private Cursor getMatchingNetworks(String simNumeric, ContentResolver cr) {
        Cursor cursor = null;
        String[] columns = new String[] {
                Telephony.Carriers._ID, Telephony.Carriers.NAME
        };
        String where = Telephony.Carriers.NUMERIC + "=?";
        try {
            cursor = cr.query(APN_TABLE_URI, columns, where, new String[] { simNumeric }, "name ASC");
        } catch (SQLException e) {
            Logger.log(e);
        }
        return cursor;
    }

    /**
     * Reads the preferred entry's _id as a string, then compares it with every row's _ID and
     * returns that row's position. A later match overwrites an earlier one. The result is -1 if
     * nothing matches or the preferred query gives no row.
     */
    private int getSelected(final Cursor cursor, ContentResolver cr) {
        String selectedApn = null;
        int retCode = -1;

        try {
            Cursor preferedApn = cr.query(
                    PREFERRED_APN_URI,
                    new String[] {
                        "_id"
                    }, null, null, null);
            if (preferedApn != null) {
                // Only the first row of the preferred entry result is used.
                if (preferedApn.moveToFirst()) selectedApn = preferedApn.getString(0);
                preferedApn.close();
            }
        } catch (SQLException e) {
            Logger.log(e);
        }
        // Without a preferred id the scan is skipped and -1 is returned.
        if ((selectedApn != null) && cursor.moveToFirst()) {
            do {
                String apn = cursor.getString(cursor.getColumnIndex(Telephony.Carriers._ID));

                if (apn.equals(selectedApn)) {
                    retCode = cursor.getPosition();
                }
            } while (cursor.moveToNext());
        }
        return retCode;
    }

    /**
     * Moves to the chosen row, clears nwkname on that row, stores its _ID as apn_id on the
     * preferred entry, then broadcasts the change. Any exception is logged and the steps after it
     * are skipped.
     */
    private void setDefaultNetwork(int choice, final Cursor cursor, ContentResolver cr) {
        try {
            ContentValues values = new ContentValues();
            values.put("nwkname", "");
            cursor.moveToPosition(choice);
            String apnId = cursor.getString(cursor.getColumnIndex(Telephony.Carriers._ID));
            cr.update(APN_TABLE_URI, values, Telephony.Carriers._ID + "=" + apnId, null);
            // Cleared so that the second update carries only apn_id and not nwkname.
            values.clear();
            values.put("apn_id", apnId);
            cr.update(PREFERRED_APN_URI, values, null, null);
            Intent apnChanged = new Intent("samsung.troubleshoot.backend.action.APN_CHANGED");
            mContext.sendBroadcast(apnChanged);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
    
    /**
     * Run the system intent for creating a new APN
     */
    private void createNewApn() {
    	Intent insertApn = new Intent("android.intent.action.INSERT", Uri.parse("content://telephony/carriers/"));
        mContext.startActivity(insertApn);
        // Dismissing here also closes the carrier cursor through the overridden dismiss.
        this.dismiss();
        return;
    }

    /**
     * Run the system intent for editing the APN
     */
    private void editApn() {
    	Intent editApn = new Intent(android.provider.Settings.ACTION_APN_SETTINGS);
    	mContext.startActivity(editApn);
        this.dismiss();
        return;
    }
}
