/*
 * Looks up the support centre for the current network country in the support_centres XML resource
 * and shows its local and international numbers and opening hours. onCreate parses the resource
 * into the string fields, then fills and styles the views from them. A block is hidden when any of
 * its three values is empty, and dial buttons become plain text when there is no network operator
 * name. onClick reads the numbers stored by onCreate and places a call only when the SIM is ready,
 * otherwise it shows a toast.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.Logger;

import org.xmlpull.v1.XmlPullParser;

/**
 * Displays the customer support phone numbers
 */
public class CustomerSupportContact extends BaseActivity implements View.OnClickListener
{
	/**
	 * Every field starts as an empty string, so when no region matches, or an element is absent,
	 * the length checks in onCreate hide that block instead of showing blank entries.
	 */
	private String	mLocalTitle							= "";
	private String	mLocalPhoneNumberDisplay			= "";
	private String	mLocalPhoneNumber					= "";
	
	private String	mInternationalTitle					= "";
	private String	mInternationalPhoneNumberDisplay	= "";
	private String	mInternationalPhoneNumber			= "";
	
	private String	mOpeningHours						= "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_support_contact);
		
		TelephonyManager tm =
			(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		// Parse the support centres XML resource looking for the matching country
		XmlResourceParser xmlPullParser = null;
		try
		{
			xmlPullParser = getResources().getXml(R.xml.support_centres);
			// The parse expects a fixed event order: the event right after a region start tag must
			// be the name start tag, and the event right after the name end tag must be the centre
			// start tag; any other order skips that region.
			while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT)
			{
				xmlPullParser.next();
				if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
						&& xmlPullParser.getName().equals("region"))
				{
					xmlPullParser.next();
					if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
							&& xmlPullParser.getName().equals("name"))
					{
						xmlPullParser.next();
						// Compared case-insensitively, so a name of "gb" matches a network country
						// ISO of "GB".
						if (xmlPullParser.getText().toUpperCase().equals(
							tm.getNetworkCountryIso().toUpperCase()))
						{
							// Consumes events up to the first END_TAG, which closes the name
							// element, so the next event can be tested as the centre start tag.
							while (true)
							{
								xmlPullParser.next();
								if (xmlPullParser.getEventType() == XmlPullParser.END_TAG)
								{
									break;
								}
							}
							
							xmlPullParser.next();
							if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
									&& xmlPullParser.getName().equals("centre"))
							{
								xmlPullParser.next();
								// Runs until the centre end tag. Each start tag inside is advanced
								// by one event and the text found there is stored; unknown element
								// names are ignored, and a repeated element overwrites the earlier
								// value.
								while ((xmlPullParser.getEventType() != XmlPullParser.END_TAG)
										|| (!xmlPullParser.getName().equals("centre")))
								{
									if (xmlPullParser.getEventType() == XmlPullParser.START_TAG)
									{
										String elementName = xmlPullParser.getName();
										xmlPullParser.next();
										if (elementName.equals("local_phone_number_title"))
										{
											mLocalTitle = xmlPullParser.getText();
										}
										else if (elementName.equals("local_phone_number_display"))
										{
											mLocalPhoneNumberDisplay = xmlPullParser.getText();
										}
										else if (elementName.equals("local_phone_number"))
										{
											mLocalPhoneNumber = xmlPullParser.getText();
										}
										else if (elementName.equals("international_phone_number_title"))
										{
											mInternationalTitle = xmlPullParser.getText();
										}
										else if (elementName.equals("international_phone_number_display"))
										{
											mInternationalPhoneNumberDisplay =
												xmlPullParser.getText();
										}
										else if (elementName.equals("international_phone_number"))
										{
											mInternationalPhoneNumber = xmlPullParser.getText();
										}
										else if (elementName.equals("opening_hours"))
										{
											mOpeningHours = xmlPullParser.getText();
										}
									}
									// The outer loop keeps scanning after a match, so a later
									// region with the same name would overwrite fields it sets.
									xmlPullParser.next();
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any exception stops parsing but keeps the values read so far, so the screen still
			// opens with whatever was found.
			Logger.log(e);
		}
		finally
		{
			// The parser is null only if getXml itself threw.
			if (xmlPullParser != null)
			{
				xmlPullParser.close();
			}
		}
		
		// Setup the views
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
		
		TextView telephoneLocal = (TextView) findViewById(R.id.textTelephoneLocal);
		telephoneLocal.setText(mLocalTitle);
        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK", telephoneLocal);
		
		Button dialLocal = (Button) findViewById(R.id.buttonDialLocal);
		dialLocal.setText(mLocalPhoneNumberDisplay);
        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", dialLocal);
		
		TextView textDialLocal = (TextView) findViewById(R.id.textDialLocal);
		textDialLocal.setText(mLocalPhoneNumberDisplay);
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", textDialLocal);

		// Hide the local details if one of them is missing
		if (mLocalTitle.length() == 0 || mLocalPhoneNumberDisplay.length() == 0
				|| mLocalPhoneNumber.length() == 0)
		{
			telephoneLocal.setVisibility(View.GONE);
			dialLocal.setVisibility(View.GONE);
			textDialLocal.setVisibility(View.GONE);
		}

		TextView telephoneInternational =
			(TextView) findViewById(R.id.textTelephoneInternational);
		telephoneInternational.setText(mInternationalTitle);
        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK", telephoneInternational);
		
		Button dialInternational = (Button) findViewById(R.id.buttonDialInternational);
		dialInternational.setText(mInternationalPhoneNumberDisplay);
        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", dialInternational);
		
		TextView textDialInternational = (TextView) findViewById(R.id.textDialInternational);
		textDialInternational.setText(mInternationalPhoneNumberDisplay);
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", textDialInternational);

		// Hide the international details if one of them is missing
		if (mInternationalTitle.length() == 0
				|| mInternationalPhoneNumberDisplay.length() == 0
				|| mInternationalPhoneNumber.length() == 0)
		{
			telephoneInternational.setVisibility(View.GONE);
			dialInternational.setVisibility(View.GONE);
			textDialInternational.setVisibility(View.GONE);
		}

        TextStyleFactory.appyStyleToTextView("components.CELL_HEADER_BOLD_BLACK", (TextView) findViewById(R.id.openingHoursHeader));

		TextView telephoneHours = (TextView) findViewById(R.id.textTelephoneHours);
		telephoneHours.setText(mOpeningHours);
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", telephoneHours);

		// Listeners are attached even to hidden buttons; a hidden button cannot be clicked, so
		// onClick is only reached for visible ones.
		dialLocal.setOnClickListener(this);
		dialInternational.setOnClickListener(this);

		// Without a network operator, show the numbers as plain text instead of dial buttons
		if (tm != null)
		{
            // An empty operator name swaps each dial button for its text view. This can make the
            // text of a block already hidden above visible again, though its title and button stay
            // hidden.
            if (tm.getNetworkOperatorName().length() == 0) {
                dialLocal.setVisibility(View.GONE);
                textDialLocal.setVisibility(View.VISIBLE);
                dialInternational.setVisibility(View.GONE);
                textDialInternational.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Both buttons share one branch, which checks the SIM first and only then picks the number
		// by view id.
		switch (v.getId())
		{
			case R.id.buttonDialLocal:
			case R.id.buttonDialInternational:
				TelephonyManager tm =
					(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// Stays false when the TelephonyManager is null or the SIM is in any state other
				// than ready, which leads to the toast below.
				boolean networkOK=false;
				if(tm != null)
				{
					if(tm.getSimState()==TelephonyManager.SIM_STATE_READY)
					{
						//SIM is ready
						networkOK=true;
					}
					else
					{	
						networkOK=false;
					}
				}	
				if(networkOK)
				{
					try
					{	
						// ACTION_CALL starts the call directly with the raw number field, not the
						// display text; a failure to start the activity is only logged, so the
						// user gets no message in that case.
						if (v.getId() == R.id.buttonDialLocal)
						{
							startActivity(new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:" + mLocalPhoneNumber)));
						}
						else if (v.getId() == R.id.buttonDialInternational)
						{
							startActivity(new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:" + mInternationalPhoneNumber)));
						}
					}
					catch (Exception e)
					{
						Logger.log(e);
					}
				}
				else
				{
	           	     Toast.makeText(this, R.string.toast_cannot_dial, Toast.LENGTH_LONG).show();		
				}
				break;
		}
	}
}
