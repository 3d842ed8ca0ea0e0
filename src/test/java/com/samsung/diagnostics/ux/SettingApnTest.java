/*
 * Registers a content provider under the "telephony" authority that serves three APN rows and
 * tracks which one is preferred. It then opens the default APN item page, whose SettingApn dialog
 * lists the APNs that match the SIM's operator value. Picking an APN writes it back as preferred,
 * closes the dialog and broadcasts ItemDefaultApn.APN_CHANGED_ACTION. A blank value, or one with
 * no rows, shows an error instead. Every cursor handed out is kept so the tests can require that
 * each one is closed.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.samsung.diagnostics.backend.ItemDefaultApn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The APN chooser, on the APN item's page, over a stand-in for the phone's telephony provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingApnTest {

	/** Stands in for content://telephony: three APNs of two networks, the second one preferred. */
	public static class Carriers extends ContentProvider {
		/**
		 * Each row holds an id, a name and an operator value. Queries match on the third column,
		 * and the first two rows share "23415".
		 */
		static final String[][] APNS = { { "1", "Vodafone UK", "23415" }, { "2", "Vodafone Contract", "23415" },
				{ "3", "O2 Mobile Web", "23410" } };
		/**
		 * It is static so tests can read and set it directly. onCreate resets it to "2" each time
		 * the provider is registered.
		 */
		static String sPreferred;
		/** Every cursor handed out. */
		static final ArrayList<Cursor> sCursors = new ArrayList<Cursor>();

		@Override
		public boolean onCreate() {
			sPreferred = "2";
			// The static list outlives a single test, so it is emptied whenever @Before registers
			// a new provider.
			sCursors.clear();
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The columns follow the caller's projection, so the cursor matches whatever the
			// caller asked for.
			MatrixCursor cursor = new MatrixCursor(projection);
			// A path ending in preferapn returns the preferred row. Any other path filters on
			// args[0], so that query needs at least one selection argument.
			boolean preferred = uri.getPath().endsWith("preferapn");
			// For "23415" this order gives id 2 before id 1, which is why the chooser lists
			// Vodafone Contract first.
			for (int i = APNS.length - 1; i >= 0; i--) { // by name
				if (preferred ? APNS[i][0].equals(sPreferred) : APNS[i][2].equals(args[0])) {
					Object[] row = new Object[projection.length];
					for (int c = 0; c < projection.length; c++) {
						// Every column other than _id is filled with the APN name.
						row[c] = "_id".equals(projection[c]) ? APNS[i][0] : APNS[i][1];
					}
					cursor.addRow(row);
				}
			}
			sCursors.add(cursor);
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			if (uri.getPath().endsWith("preferapn")) {
				// Only the preferapn path changes the preferred id, and the method reports one row
				// updated either way.
				sPreferred = values.getAsString("apn_id");
			}
			return 1;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	private ItemSignal mPage;

	@Before
	public void openApnPage() {
		// The provider must be registered before the page is built, so the page's queries reach
		// it.
		Robolectric.setupContentProvider(Carriers.class, "telephony");
		Context app = RuntimeEnvironment.getApplication();
		mPage = Robolectric.buildActivity(ItemSignal.class, new ItemDefaultApn().getIntent(app)).setup().get();
	}

	private SettingApn showChooser(String simNumeric) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simNumeric);
		// The chooser is built straight on the page rather than through its setting button.
		SettingApn chooser = new SettingApn(mPage);
		chooser.show();
		return chooser;
	}

	@Test
	public void pickingAnApnMakesItPreferredAndBroadcastsTheChange() {
		SettingApn chooser = showChooser("23415");
		RadioGroup apns = (RadioGroup) chooser.findViewById(R.id.apnList);
		// Only the two rows for "23415" appear. The preferred id "2" is the one checked.
		assertEquals(2, apns.getChildCount());
		RadioButton contract = (RadioButton) apns.getChildAt(0);
		RadioButton uk = (RadioButton) apns.getChildAt(1);
		assertEquals("Vodafone Contract", contract.getText().toString());
		assertTrue(contract.isChecked());
		assertFalse(uk.isChecked());

		// A click alone commits the choice; there is no separate apply step.
		uk.performClick();
		assertEquals("1", Carriers.sPreferred);
		assertFalse(chooser.isShowing());
		// Assumes the pick produces the first broadcast the application records in this test.
		assertEquals(ItemDefaultApn.APN_CHANGED_ACTION,
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void unreadableSimOrNoMatchingApnShowsItsMessage() {
		// An empty SIM value shows sim_cannot_read and hides the new-APN button. "20801" matches
		// no row, so the list is hidden and the new-APN button is shown.
		SettingApn chooser = showChooser("");
		assertEquals(mPage.getString(R.string.sim_cannot_read), ((TextView) chooser.findViewById(R.id.errorMessage)).getText().toString());
		assertEquals(View.GONE, chooser.findViewById(R.id.buttonNewApn).getVisibility());
		chooser.findViewById(R.id.buttonClose).performClick();
		assertFalse(chooser.isShowing());

		chooser = showChooser("20801");
		assertEquals(mPage.getString(R.string.sim_no_provider_match), ((TextView) chooser.findViewById(R.id.errorMessage)).getText().toString());
		assertEquals(View.GONE, chooser.findViewById(R.id.apnList).getVisibility());
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.buttonNewApn).getVisibility());
	}

	@Test
	public void leavingTheChooserWithBackClosesItsCursor() {
		SettingApn chooser = showChooser("23415");
		// Back leaves the chooser without a choice, and the query it made must still be closed.
		chooser.onBackPressed();
		assertFalse(chooser.isShowing());
		assertAllCursorsClosed();
	}

	@Test
	public void theApnItemClosesItsCursorWhenNoApnIsPreferred() {
		// With no preferred id, the preferapn query returns an empty cursor. getValue then gives
		// "" and must still close that cursor.
		Carriers.sPreferred = null;
		assertEquals("", new ItemDefaultApn().getValue(RuntimeEnvironment.getApplication(), null));
		assertAllCursorsClosed();
	}

	private static void assertAllCursorsClosed() {
		// Checks every cursor handed out during the test, including those opened when the page was
		// built.
		for (Cursor cursor : Carriers.sCursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
