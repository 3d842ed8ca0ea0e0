/*
 * Tests the customer support page and its contact page for the network country's support centre.
 * setUp grants READ_PHONE_STATE and sets the telephony shadow to country gb, a named operator and
 * a ready SIM; tests change these before opening a screen. Screens are opened by following the
 * intents the front page menu and the contact button start, then texts, visibilities and the
 * started mail, chooser and call intents are checked.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.samsung.diagnostics.backend.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Customer support and its contact page, for the support centre of the network country.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSupportTest {

	/**
	 * Kept so a test can change country, operator or SIM before opening a screen.
	 */
	private ShadowTelephonyManager mTelephony;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// Granted so the screens can read the phone's state under Robolectric.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		mTelephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		mTelephony.setNetworkCountryIso("gb");
		mTelephony.setNetworkOperatorName("Vodafone UK");
		mTelephony.setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** Opens customer support from the menu, as the app does. */
	private static CustomerSupport openCustomerSupport() {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		// Calls the menu handler directly with a fake item in place of clicking a real menu.
		frontPage.onOptionsItemSelected(new RoboMenuItem(R.id.customerSupport));
		Intent intent = shadowOf(frontPage).getNextStartedActivity();
		return Robolectric.buildActivity(CustomerSupport.class, intent).setup().get();
	}

	/** Opens the contact page from customer support's contact details button. */
	private static CustomerSupportContact openContactPage() {
		CustomerSupport support = openCustomerSupport();
		support.findViewById(R.id.buttonContactDetails).performClick();
		Intent intent = shadowOf(support).getNextStartedActivity();
		return Robolectric.buildActivity(CustomerSupportContact.class, intent).setup().get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int visibility(android.app.Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void showsCentreOfNetworkCountryAndMailsDeviceInformation() {
		CustomerSupport support = openCustomerSupport();

		assertEquals("Email Samsung UK Customer Care", text(support, R.id.textEmailSupport));
		assertEquals("customercare.uk@samsung.com", text(support, R.id.buttonEmailCustomerSupport));
		// The email button shows only when the device has a local IP address; the test counts
		// result_unknown as no address, so either outcome of the host is accepted.
		boolean hasAddress = !AppUtils.getLocalIPAddress(support).equals(support.getString(R.string.result_unknown));
		assertEquals(hasAddress ? View.VISIBLE : View.GONE, visibility(support, R.id.buttonEmailCustomerSupport));

		support.findViewById(R.id.buttonEmailCustomerSupport).performClick();
		// The mail goes through a chooser, with the send intent carried in EXTRA_INTENT.
		Intent chooser = shadowOf(support).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "customercare.uk@samsung.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The mail body includes the device information the system info page builds.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(SystemInfoPage.getEmailInformation(support)));

		support.findViewById(R.id.buttonContactDetails).performClick();
		assertEquals(CustomerSupportContact.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
		support.findViewById(R.id.buttonNearestServiceCentre).performClick();
		assertEquals(CustomerSupportServiceCentre.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void countryWithoutCentreHidesEmailAndContact() {
		// A country with no centre hides the email and contact details but keeps the nearest
		// service centre button.
		mTelephony.setNetworkCountryIso("fr");
		CustomerSupport support = openCustomerSupport();

		assertEquals(View.GONE, visibility(support, R.id.textEmailSupport));
		assertEquals(View.GONE, visibility(support, R.id.buttonEmailCustomerSupport));
		assertEquals(View.GONE, visibility(support, R.id.buttonContactDetails));
		assertEquals(View.VISIBLE, visibility(support, R.id.buttonNearestServiceCentre));
	}

	@Test
	public void contactPageShowsCentreNumbersAndDialsThem() {
		CustomerSupportContact contact = openContactPage();

		assertEquals("From the UK", text(contact, R.id.textTelephoneLocal));
		assertEquals("0330 726 7864", text(contact, R.id.buttonDialLocal));
		assertEquals("From abroad", text(contact, R.id.textTelephoneInternational));
		assertEquals("+44 330 726 7864", text(contact, R.id.buttonDialInternational));
		assertEquals("Monday to Friday 9am - 8pm, Saturday and Sunday 9am - 5pm", text(contact, R.id.textTelephoneHours));

		contact.findViewById(R.id.buttonDialLocal).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel URI carries the number with its spaces removed.
		assertEquals("tel:03307267864", call.getDataString());
		contact.findViewById(R.id.buttonDialInternational).performClick();
		assertEquals("tel:+443307267864", shadowOf(contact).getNextStartedActivity().getDataString());
	}

	@Test
	public void contactPageWithoutOperatorShowsTextAndWithoutSimCannotDial() {
		// Without an operator name the local number is shown as plain text in place of the button.
		mTelephony.setNetworkOperatorName("");
		mTelephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		CustomerSupportContact contact = openContactPage();

		assertEquals(View.GONE, visibility(contact, R.id.buttonDialLocal));
		assertEquals(View.VISIBLE, visibility(contact, R.id.textDialLocal));
		assertEquals("0330 726 7864", text(contact, R.id.textDialLocal));

		// performClick runs the listener even on a hidden button; with no SIM nothing is started
		// and a toast tells the user.
		contact.findViewById(R.id.buttonDialLocal).performClick();
		assertNull(shadowOf(contact).getNextStartedActivity());
		assertEquals(contact.getString(R.string.toast_cannot_dial), ShadowToast.getTextOfLatestToast());
	}
}
