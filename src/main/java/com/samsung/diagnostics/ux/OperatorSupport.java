package com.samsung.diagnostics.ux;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.diagnostics.backend.AppUtils;
import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.Logger;

import org.xmlpull.v1.XmlPullParser;

/**
 * Operator independent support page
 */
public class OperatorSupport extends BaseActivity implements View.OnClickListener {

	// Dials
	private Button mDial;

	// Email
	private Button mEmail;

	// Phone Number
	private String mPhoneNumber;

	// Email Address
	private String mEmailAddress = "";

	// Operator name
	private String mSimOperator = "";

	/**
	 * Shows the network operator name. If sim_operators holds a matching region and operator, it
	 * also shows that operator's phone number, opening hours and email on the buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.operator_support);

		// Get phone and Email buttons
		mDial = (Button) findViewById(R.id.buttonDial);
		mDial.setOnClickListener(this);

		mEmail = (Button) findViewById(R.id.buttonEmail);
		mEmail.setOnClickListener(this);

		// Get Description strings
		final TextView summaryOperator = (TextView) findViewById(R.id.textSummaryOperator);
		final TextView telephoneNumber = (TextView) findViewById(R.id.textTelephone);
		final TextView telephoneHours = (TextView) findViewById(R.id.textTelephoneHours);
		final TextView emailAddress = (TextView) findViewById(R.id.textEmailAddress);

		// Top Title
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));

		// Descriptions
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", summaryOperator);
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.textSummary));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.textSummaryWarning));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.textSummaryInformation));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", telephoneNumber);
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", telephoneHours);
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", emailAddress);

		// Buttons
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", mDial);
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", mEmail);

		// Initialisation flags
		boolean hidePhoneDetails = false;
		boolean hideEmailDetails = false;

		// Get string for operator name from network if possible
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// The name is trimmed below, so a name of only spaces is treated as empty.
			// mSimOperator stays empty when tm is null.
			if (tm.getNetworkOperatorName().length() == 0) {
				mDial.setVisibility(View.GONE);
			}
			mSimOperator = tm.getNetworkOperatorName();
			mSimOperator = mSimOperator.trim();
		}
		// If no sim operator name available, use unknown string
		if ((mSimOperator == null) || (mSimOperator.length() == 0)) {
			mSimOperator = getString(R.string.result_unknown);
			// Nothing more to look up - hide phone details
			hidePhoneDetails = true;
			hideEmailDetails = true;
		}

		// Add name of operator to description
		String desc = String.format(getString(R.string.operator_support_operator), mSimOperator);
		summaryOperator.setText(desc);

		// If operator not identified hide rest of content
		if (!hidePhoneDetails) {
			// Assume we won't find any operator information
			hidePhoneDetails = true;
			hideEmailDetails = true;

			try {
				XmlPullParser xrp = getResources().getXml(R.xml.sim_operators);

				// Expected layout: each region starts with a name child holding a country code,
				// followed by operator elements that each start with a name child. A region whose
				// first child is not name is skipped.
				while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
					xrp.next();
					if ((xrp.getEventType() == XmlPullParser.START_TAG) && (xrp.getName().equals("region"))) {
						// which locale are we in
						xrp.next();
						if ((xrp.getEventType() == XmlPullParser.START_TAG) && (xrp.getName().equals("name"))) {
							// If the locale matches the sim locale check it out
							xrp.next();
							// Compared ignoring case but not trimmed, so "gb" matches "GB" but "
							// gb" does not.
							if (xrp.getText().toUpperCase().equals(tm.getNetworkCountryIso().toUpperCase())) {
								// Skip over to next operator
								do {
									xrp.next();
								} while (xrp.getEventType() != XmlPullParser.END_TAG);
								xrp.next();
								// The scan stops at the region end tag, so only operators inside
								// the matched region are read.
								while ((xrp.getEventType() != XmlPullParser.END_TAG) || (!xrp.getName().equals("region"))) {

									// If we find the operator, extract phone number and email address if present
									if ((xrp.getEventType() == XmlPullParser.START_TAG) && (xrp.getName().equals("operator"))) {
										// Check for correct operator identifier
										xrp.next();
										if ((xrp.getEventType() == XmlPullParser.START_TAG) && (xrp.getName().equals("name"))) {
											// Get the string representing the operator name
											xrp.next();
											// Check this operator name matches the operator name obtained above
											if (mSimOperator.trim().toLowerCase().contains(xrp.getText().trim().toLowerCase())
													|| xrp.getText().trim().toLowerCase().contains(mSimOperator.trim().toLowerCase())) {
												// Get support information for this operator
												while ((xrp.getEventType() != XmlPullParser.END_TAG) || (!xrp.getName().equals("operator"))) {
													xrp.next();
													if (xrp.getEventType() == XmlPullParser.START_TAG) {
														String elementName = xrp.getName();
														xrp.next();

														if (elementName.equals("contract_contact_number")) {
															// The number goes onto the dial button and is what
															// onClick dials; the text field itself stays hidden.
															mPhoneNumber = xrp.getText();
															// Update phone field
															final String phoneNumber = String.format(getString(R.string.operator_support_phone_numbers), mPhoneNumber);
															telephoneNumber.setText(phoneNumber);

															// Hide telephone number field
															telephoneNumber.setVisibility(View.GONE);

															// Show operator support phone number on button
															mDial.setText(phoneNumber);

															// Buttons based on text
															if (xrp.getText() == null) {
																telephoneNumber.setVisibility(View.GONE);
																mDial.setVisibility(View.GONE);
															}
														} else if (elementName.equals("opening_hours")) {
															// Update opening hours field
															String openingHours = String.format(getString(R.string.operator_support_opening_hours), AppUtils.translateDays(this, xrp.getText()));
															telephoneHours.setText(openingHours);
														} else if (elementName.equals("email_address")) {
															mEmailAddress = xrp.getText();
															// Update email address field
															String email = String.format(getString(R.string.operator_support_email), mEmailAddress);
															emailAddress.setText(email);
															// Hide email address field
															emailAddress.setVisibility(View.GONE);
															// Show operator support email address on mail
															// button
															mEmail.setText(email);

															// Check for email updated at button
															if (xrp.getText() != null) {
																// The email button is shown only when the element
																// had text.
																hideEmailDetails = false;
															}
														}
													}
												}
												// Any matched operator shows phone details, even one
												// without a number.
												hidePhoneDetails = false;
											}
										}
									}
									xrp.next();
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A parse error keeps whatever fields and flags were set before it.
				Logger.log(e);
			}
		}

		// Hide phone details if no useful information available
		if (hidePhoneDetails) {
			telephoneNumber.setVisibility(View.GONE);
			telephoneHours.setVisibility(View.GONE);
			mDial.setVisibility(View.GONE);
		}

		// Hide email details if no useful information available
		if (hideEmailDetails) {
			emailAddress.setVisibility(View.GONE);
			mEmail.setVisibility(View.GONE);
		}
		// If no network conneciton available, we can't do email
		if (AppUtils.getLocalIPAddress(this).contentEquals(getString(R.string.result_unknown))) {
			mEmail.setVisibility(View.GONE);
		}
	}

	// handle button presses
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonDial: {
				// Check telephony available
				boolean networkOK = false;
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					// Dials only with a ready SIM. ACTION_CALL places the call directly; a
					// refusal, such as a SecurityException, is caught and logged.
					if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
						networkOK = true;
					} else {
						networkOK = false;
					}
				}

				if (networkOK) {
					// Telephone Button pressed - dial given phone number
					try {
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNumber)));
					} catch (Exception e) {
						Logger.log(e);
					}
				} else {
					Toast.makeText(this, R.string.toast_cannot_dial, Toast.LENGTH_LONG).show();
				}
			}
				break;
			case R.id.buttonEmail: {
				// Email Button pressed - send an email to built-in email apps
				Intent intent = new Intent(Intent.ACTION_SEND);
				// This type limits the chooser to apps that handle email messages. EXTRA_EMAIL
				// must be a String array.
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mEmailAddress });
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.operator_support_email_subject));
				intent.putExtra(Intent.EXTRA_TEXT, "");
				try {
					startActivity(Intent.createChooser(intent, String.format(getString(R.string.operator_support_email_heading), mSimOperator)));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(this, getString(R.string.toast_no_email_clients), Toast.LENGTH_SHORT).show();
				}
			}
				break;
		}
	}
}
