/*
 * Builds the customer support screen from an XML resource that lists support centres by region.
 * onCreate scans that resource for regions whose name matches the network country ISO code and
 * stores a centre name and email in two fields. It then uses those fields to decide which contact
 * label and buttons to show, and styles the views. onClick reads the same fields to open the
 * service centre or contact pages, or to compose an email with device details. Parse errors are
 * logged, and the fields keep whatever was stored before the failure.
 */
package com.samsung.diagnostics.ux;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Build;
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

public class CustomerSupport extends BaseActivity implements View.OnClickListener {

    /**
     * Both fields start empty, and onCreate treats a length of 0 as no centre found (name) or no
     * email (email).
     */
    private String mCustomerSupportName = "";
    private String mEmailAddress = "";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_support);

        // The ISO code of the current network's country is what the region names are compared
        // against.
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        XmlResourceParser parser = null;
        try {

            parser = this.getResources().getXml(R.xml.support_centres);

            // Walks the whole document. After a matching region has been read, scanning continues,
            // so a later matching region overwrites the fields again.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                parser.next();
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // Expects <name> to be the very next event after <region>; if any other event
                    // comes first, that region is skipped.
                    if (parser.getName().equals("region")) {
                        parser.next();
                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                            if (parser.getName().equals("name")) {
                                parser.next();
                                String countryName = parser.getText();
                                // Case-insensitive match by uppercasing both sides, e.g. a region
                                // named "us" matches a network ISO of "US". A null on either side
                                // throws here and is caught below.
                                if (countryName.toUpperCase().equals(telephonyManager.getNetworkCountryIso().toUpperCase())) {
                                    // Steps past the country text to the </name> end tag and one
                                    // event further, so the loop below starts inside the region
                                    // after its name.
                                    do {
                                        parser.next();
                                    } while (parser.getEventType() != XmlPullParser.END_TAG);
                                    parser.next();
                                    // Reads the rest of the region up to its own </region>; only
                                    // <centre> elements are examined, and other events are stepped
                                    // over one at a time.
                                    while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("region"))) {
                                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                                            if (parser.getName().equals("centre")) {
                                                parser.next();
                                                // Inside a centre, each child's text is the event
                                                // right after its start tag; name and email are
                                                // stored and other children are ignored. With
                                                // several centres, the last one's values win, and a
                                                // centre lacking one of them keeps the earlier
                                                // value.
                                                while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("centre"))) {
                                                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                                                        String currentElement = parser.getName();
                                                        parser.next();
                                                        if (currentElement.equals("name")) {
                                                            mCustomerSupportName = parser.getText();
                                                        } else if (currentElement.equals("email")) {
                                                            mEmailAddress = parser.getText();
                                                        }
                                                    }
                                                    parser.next();
                                                }
                                            }
                                        }
                                        parser.next();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example a NullPointerException from a null compared string, ends
            // the scan here. The screen still builds from whatever was stored.
            Logger.log(e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        // The service centre button is wired whatever the parse found; the email and contact
        // buttons are wired only when a centre name was found.
        Button callCustomerSupport = (Button) CustomerSupport.this.findViewById(R.id.buttonNearestServiceCentre);
        callCustomerSupport.setOnClickListener(this);

        TextView customerSupportDetailsTextView = (TextView) CustomerSupport.this.findViewById(R.id.textEmailSupport);
        Button emailCustomerSupport = (Button) CustomerSupport.this.findViewById(R.id.buttonEmailCustomerSupport);
        Button contactDetails = (Button) CustomerSupport.this.findViewById(R.id.buttonContactDetails);
        // No centre name: the email label, email button and contact details button are all hidden.
        if (mCustomerSupportName.length() == 0) {
            customerSupportDetailsTextView.setVisibility(View.GONE);
            emailCustomerSupport.setVisibility(View.GONE);
            contactDetails.setVisibility(View.GONE);
        } else {
            // The label reads the customer_support_email string, a space and the centre name, and
            // the email button's caption is the address itself.
            customerSupportDetailsTextView.setText(getString(R.string.customer_support_email) + " " + mCustomerSupportName);
            emailCustomerSupport.setText(mEmailAddress);
            emailCustomerSupport.setOnClickListener(this);
            // A name without an email hides the label and email button but keeps contact details
            // visible.
            if (mEmailAddress.length() == 0) {
                customerSupportDetailsTextView.setVisibility(View.GONE);
                emailCustomerSupport.setVisibility(View.GONE);
            }
            contactDetails.setOnClickListener(this);

            // hide the email button if there is no network connection
            if (AppUtils.getLocalIPAddress(this).contentEquals(getString(R.string.result_unknown))) {
                // Relies on getLocalIPAddress returning exactly the result_unknown string; any
                // other value leaves the button's visibility unchanged.
                emailCustomerSupport.setVisibility(View.GONE);
            }

        }

        // Styling runs after the visibility choices and also reaches hidden views. Buttons are
        // TextView subclasses, so the factory accepts them.
        TextView topBannerTitle = (TextView) CustomerSupport.this.findViewById(R.id.topBannerTitle);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, topBannerTitle);

        TextStyleFactory.appyStyleToTextView(TextStyleFactory.CELL_HEADER_BOLD_BLACK, customerSupportDetailsTextView);

        TextView summaryText_1 = (TextView) CustomerSupport.this.findViewById(R.id.textSummary1);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.DESCRIPTION_TEXT_BLACK, summaryText_1);

        TextView summaryText_2 = (TextView) CustomerSupport.this.findViewById(R.id.textSummary2);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.DESCRIPTION_TEXT_BLACK, summaryText_2);

        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, callCustomerSupport);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, emailCustomerSupport);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, contactDetails);

    }

    @Override
    public void onClick(View thisView) {

        // Dispatches on the clicked view's id; ids without a case fall to the empty default and do
        // nothing.
        switch (thisView.getId()) {
            case R.id.buttonNearestServiceCentre: {
                showServiceCentrePage();
                break;
            }
            case R.id.buttonEmailCustomerSupport: {
                // The message/rfc822 type marks this as an email. EXTRA_EMAIL takes a String array
                // of recipients, the subject adds the device model, and the body starts with two
                // empty lines before the device information.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mEmailAddress });
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.customer_support_email_subject) + " " + Build.MODEL);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n" + SystemInfoPage.getEmailInformation(this));
                try {
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.customer_support_email) + " " + mEmailAddress));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.toast_no_email_clients), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.buttonContactDetails: {
                showContactPage();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Opens the contact page with an explicit intent and passes no extras.
     */
    private void showContactPage() {
        Intent updateIntent = new Intent(this, CustomerSupportContact.class);
        startActivity(updateIntent);
    }

    /**
     * Opens the service centre page with an explicit intent and passes no extras.
     */
    private void showServiceCentrePage() {
        Intent updateIntent = new Intent(this, CustomerSupportServiceCentre.class);
        startActivity(updateIntent);
    }
}
