/*
 * Builds options menus the way the activities do, by passing a PopupMenu's menu to
 * onCreateOptionsMenu. It then selects each item and records the short class name of the activity
 * each one starts. The front page shows operator support only for a non-empty operator name. The
 * Tutorials menu adds a front-page entry that uses FLAG_ACTIVITY_CLEAR_TOP. Clear browser cache
 * opens an item page whose setting button leads to the browser's app details.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.PopupMenu;

import com.samsung.diagnostics.backend.ItemBrowserClearCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The options menus: each item opens its screen; clear cache opens the browser cache item. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static FrontPage frontPageOnNetwork(String operator) {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		TelephonyManager telephony = (TelephonyManager) frontPage.getSystemService(Context.TELEPHONY_SERVICE);
		// The name is set after setup, but optionsMenu calls onCreateOptionsMenu later, so the
		// menu built there sees this name.
		shadowOf(telephony).setNetworkOperatorName(operator);
		return frontPage;
	}

	/** The activity's options menu, built as the activity builds it. */
	private static Menu optionsMenu(android.app.Activity activity) {
		// PopupMenu provides a real Menu to fill without needing an action bar.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/** Selects each item of the menu and returns "title -> started activity" lines. */
	private static List<String> selectEach(android.app.Activity activity, Menu menu) {
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			activity.onOptionsItemSelected(item);
			// getNextStartedActivity removes the intent it returns, so each lookup sees only the
			// intent started by the current selection. An item that starts nothing gives null,
			// which fails on the next line.
			Intent started = shadowOf(activity).getNextStartedActivity();
			opened.add(item.getTitle() + " -> " + started.getComponent().getShortClassName());
		}
		return opened;
	}

	@Test
	public void frontPageMenuOpensEachScreen() {
		FrontPage frontPage = frontPageOnNetwork("Vodafone UK");
		List<String> opened = selectEach(frontPage, optionsMenu(frontPage));

		// The list is compared as one string, so the items must also appear in this order.
		assertEquals("[Operator support -> .OperatorSupport, Customer support -> .CustomerSupport, "
				+ "Clear browser cache -> .ItemString, About -> .AboutApplication]", opened.toString());
	}

	@Test
	public void frontPageMenuDropsOperatorSupportWithoutNetwork() {
		// An empty operator name leaves out operator support, so three items remain.
		FrontPage frontPage = frontPageOnNetwork("");
		Menu menu = optionsMenu(frontPage);

		assertNull(menu.findItem(R.id.operatorSupport));
		assertEquals(3, menu.size());
	}

	@Test
	public void mainMenuReturnsToFrontPage() {
		Tutorials tutorials = Robolectric.buildActivity(Tutorials.class).setup().get();
		Menu menu = optionsMenu(tutorials);
		List<String> opened = selectEach(tutorials, menu);

		assertEquals("[Front page -> .FrontPage, Operator support -> .OperatorSupport, "
				+ "Customer support -> .CustomerSupport, Clear browser cache -> .ItemString, "
				+ "About -> .AboutApplication]", opened.toString());
		// Selects the front-page item a second time, because selectEach has already taken the
		// first intent it started.
		tutorials.onOptionsItemSelected(menu.findItem(R.id.goToFrontPage));
		Intent frontPage = shadowOf(tutorials).getNextStartedActivity();
		assertTrue((frontPage.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void clearCacheOpensBrowserCacheItemWhoseButtonOpensBrowserSettings() {
		FrontPage frontPage = frontPageOnNetwork("Vodafone UK");
		frontPage.onOptionsItemSelected(optionsMenu(frontPage).findItem(R.id.clearCache));

		Intent itemPage = shadowOf(frontPage).getNextStartedActivity();
		// The page receives the backend item's class name in the "item" extra.
		assertEquals(ItemBrowserClearCache.class.getName(), itemPage.getStringExtra("item"));

		ItemString page = Robolectric.buildActivity(ItemString.class, itemPage).setup().get();
		Button settings = (Button) page.findViewById(R.id.settingButton);
		assertEquals(page.getString(R.string.menu_clear_browser_cache), settings.getText().toString());
		settings.performClick();
		Intent browserSettings = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, browserSettings.getAction());
		// The setting button opens app details for the browser package, given as a package: URI.
		assertEquals(Uri.fromParts("package", "com.android.browser", null), browserSettings.getData());
	}
}
