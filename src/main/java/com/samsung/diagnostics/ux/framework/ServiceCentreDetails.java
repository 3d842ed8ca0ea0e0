package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.R;

/**
 * Displays details about a service centre. Offers 'dial' and 'directions' functions with automatic button hiding depending on what information is
 * available
 */

public class ServiceCentreDetails extends BaseDialog implements View.OnClickListener
{
    private Button   mDial;
    private Button   mDirections;
    private String   mPhoneNumber;
    private String   mPostcode;
    private TextView mLabel;
    private TextView mName;
    private TextView mAddressText;

    
    public ServiceCentreDetails(Context context)
    {
        super(context);
        
        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.service_centre_details);
        
        mLabel = ((TextView) findViewById(R.id.textLabel));
        mName = ((TextView) findViewById(R.id.name));
        mAddressText = ((TextView) findViewById(R.id.address));
        mDial = ((Button) findViewById(R.id.buttonDial));
        mDirections = ((Button) findViewById(R.id.buttonDirections));
        
        // Set text styles
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.HEADER_NORMAL_WHITE, mLabel);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.CELL_HEADER_BOLD_BLACK, mName);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.DESCRIPTION_TEXT_BLACK, mAddressText);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, mDial);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, mDirections);
        // Set button listeners
        mDial.setOnClickListener(this);
        mDirections.setOnClickListener(this);

    }


    /**
     * Handle dialog button clicks
     * @param v The view that was clicked. Only the two buttons are handled
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Only carry out dialling attempt if a phone number is available and
            // the SIM is ready
            case R.id.buttonDial:
                // setDetails must run before any button is clicked, because both numbers are only
                // set there; an empty string means the value is absent.
                if (mPhoneNumber.length() > 0)
                {
                    boolean networkOK = false;
                    TelephonyManager tm = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE));
                    if (tm != null)
                    {
                        // A call is placed only when the SIM is ready; otherwise the click does
                        // nothing and the dialog stays open.
                        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY)
                        {
                            networkOK = true;
                        }
                        
                    }
                    
                    if (networkOK)
                    {
                        // ACTION_CALL places the call directly instead of opening the dialler,
                        // which needs the CALL_PHONE permission.
                        mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNumber)));
                        
                        dismiss();
                    }
                }
            break;
            
            case R.id.buttonDirections:
                // Only start navigation if a postcode is available
                if (mPostcode.length() > 0)
                {
                    // The google.navigation scheme opens turn-by-turn navigation with the postcode
                    // as its destination query.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + mPostcode)));
                }
                
                // The dialog closes on this button even when there is no postcode.
                dismiss();
            break;

            default:
        }
        
    }


    /**
     * Set the text of the label
     * @param label The label
     */
    public void setLabel(String label)
    {
        mLabel.setText(label);
    }


    /**
     * Populates dialog widgets with servicing agent details and hides sections with no pertinent data
     * @param name The name of the servicing agent
     * @param address The address of the servicing agent
     * @param postcode The postcode of the servicing agent
     * @param phoneNumber The phone number of the servicing agent
     * @param distance The distance from the servicing agent to the device
     */
    public void setDetails(String name, String address, String postcode, String phoneNumber, float distance)
    {
        mName.setText(name);

        // Save these as they will be used later when a button is pressed
        mPostcode = postcode;
        mPhoneNumber = phoneNumber;

        // Hide the address and the directions button if there is no address
        mAddressText.setVisibility(View.GONE);
        mDirections.setVisibility(View.GONE);

        if (address.length() > 0)
        {
            mAddressText.setVisibility(View.VISIBLE);
            
            // Hide the directions button if there is no postcode
            if (postcode.length() > 0)
            {
                mDirections.setVisibility(View.VISIBLE);
                // Show location and distance
                address += ", " + postcode;

                // Only show distance when a device location is found
                if (distance != 0)
                {
                    address += "\n\n" + mContext.getString(R.string.address_distance) + ": " + distance + " " + mContext.getString(R.string.address_miles);
                }
            }

            mAddressText.setText(address);
        }
        
        // Hide if no phone number
        mDial.setVisibility(View.GONE);
        if (mPhoneNumber.length() > 0)
        {
            mDial.setVisibility(View.VISIBLE);
            // The button shows the phone number itself instead of a label.
            mDial.setText(phoneNumber);
        }
    }
}
