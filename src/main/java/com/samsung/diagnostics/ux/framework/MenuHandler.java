/*
 * Turns a picked options-menu item into the matching screen launch for any activity, logging
 * failures instead of throwing, and always reports the pick as handled.
 */
package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.diagnostics.backend.ItemBrowserClearCache;
import com.samsung.diagnostics.ux.AboutApplication;
import com.samsung.diagnostics.ux.CustomerSupport;
import com.samsung.diagnostics.ux.FrontPage;
import com.samsung.diagnostics.ux.OperatorSupport;
import com.samsung.diagnostics.ux.R;

public final class MenuHandler {

	public static boolean onOptionsItemSelected(Context context, MenuItem item) {
		try {
			switch (item.getItemId()) {
			case R.id.clearCache:
				Intent intent;
				try {
					// If the cache-clearing intent cannot be built or started, the error is logged
					// and a toast is shown.
					intent = new ItemBrowserClearCache().getIntent(context);
					context.startActivity(intent);
				} catch (final Exception e) {
					Logger.log(e);
					Toast.makeText(context, context.getString(R.string.toast_cache_clear), Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.operatorSupport:
				intent = new Intent(context, OperatorSupport.class);
				context.startActivity(intent);
				break;
			case R.id.customerSupport:
				intent = new Intent(context, CustomerSupport.class);
				context.startActivity(intent);
				break;
			case R.id.aboutApplication:
				intent = new Intent(context, AboutApplication.class);
				context.startActivity(intent);
				break;
			case R.id.goToFrontPage:
				final Intent frontPage = new Intent(context, FrontPage.class);
				// CLEAR_TOP closes activities above an existing FrontPage so the user returns to
				// it rather than stacking a new copy.
				frontPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(frontPage);
				break;
			}

		} catch (final Exception e) {
			Logger.log(e);
		}
		// True is returned even for unknown ids, so the menu system treats every pick as consumed.
		return true;
	}
}
