/*
 * Opens operator support the way the app does, from the front page's menu item. Each test sets a
 * country, a ready SIM and an operator name on the telephony shadow first. A listed operator shows
 * a dial button, opening hours and an email button, while an empty or unlisted name hides all
 * three. Dialling starts ACTION_CALL with a tel: URI only while the SIM is ready; otherwise the
 * page shows a toast.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
 * Operator support: the network operator's number, opening hours and email from sim_operators.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorSupportTest {

	private ShadowTelephonyManager mTelephony;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// Grants READ_PHONE_STATE to the application before any page opens.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		mTelephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// The country and SIM state are shared by every test. Only the operator name changes, and
		// it is set before each page opens.
		mTelephony.setNetworkCountryIso("gb");
		mTelephony.setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** Opens operator support from the menu, as the app does. */
	private static OperatorSupport openOperatorSupport() {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		// A RoboMenuItem with only an id is enough for onOptionsItemSelected, so no menu has to be
		// built.
		frontPage.onOptionsItemSelected(new RoboMenuItem(R.id.operatorSupport));
		Intent intent = shadowOf(frontPage).getNextStartedActivity();
		return Robolectric.buildActivity(OperatorSupport.class, intent).setup().get();
	}

	private static String text(OperatorSupport activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int visibility(OperatorSupport activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void showsOperatorNumberHoursAndEmailAndDialsIt() {
		mTelephony.setNetworkOperatorName("O2 - UK");
		OperatorSupport support = openOperatorSupport();

		assertEquals("Your network operator is O2 - UK.", text(support, R.id.textSummaryOperator));
		assertEquals("Call 202", text(support, R.id.buttonDial));
		assertEquals(View.VISIBLE, visibility(support, R.id.buttonDial));
		assertEquals("Opening hours: Monday to Saturday 8am - 8pm, Sunday 10am - 6pm", text(support, R.id.textTelephoneHours));
		assertEquals("Email customer.services@o2.co.uk", text(support, R.id.buttonEmail));
		// The email button is shown only when a local IP address is found, and result_unknown
		// marks that none was found. The expected visibility therefore follows the machine running
		// the test.
		boolean hasAddress = !AppUtils.getLocalIPAddress(support).equals(support.getString(R.string.result_unknown));
		assertEquals(hasAddress ? View.VISIBLE : View.GONE, visibility(support, R.id.buttonEmail));

		support.findViewById(R.id.buttonDial).performClick();
		Intent call = shadowOf(support).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:202", call.getDataString());

		support.findViewById(R.id.buttonEmail).performClick();
		// The email click starts a chooser. The ACTION_SEND intent with the address array is
		// carried in its EXTRA_INTENT extra.
		Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "customer.services@o2.co.uk" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// The SIM state is checked at click time. The same page, opened while the SIM was ready,
		// now starts nothing and shows toast_cannot_dial instead.
		mTelephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		support.findViewById(R.id.buttonDial).performClick();
		assertNull(shadowOf(support).getNextStartedActivity());
		assertEquals(support.getString(R.string.toast_cannot_dial), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownOperatorHidesPhoneAndEmail() {
		// An empty name reads as "Unknown" in the summary and hides all three contact controls.
		mTelephony.setNetworkOperatorName("");
		OperatorSupport support = openOperatorSupport();
		assertEquals("Your network operator is Unknown.", text(support, R.id.textSummaryOperator));
		assertEquals(View.GONE, visibility(support, R.id.buttonDial));
		assertEquals(View.GONE, visibility(support, R.id.textTelephoneHours));
		assertEquals(View.GONE, visibility(support, R.id.buttonEmail));

		// An operator that sim_operators.xml does not list
		mTelephony.setNetworkOperatorName("Lyca Mobile");
		// Opens a new page because the operator name is read when the page opens.
		support = openOperatorSupport();
		assertEquals(View.GONE, visibility(support, R.id.buttonDial));
		assertEquals(View.GONE, visibility(support, R.id.textTelephoneHours));
		assertEquals(View.GONE, visibility(support, R.id.buttonEmail));
	}
}
