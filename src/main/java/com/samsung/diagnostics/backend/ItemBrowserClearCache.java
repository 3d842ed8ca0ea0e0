/*
 * Always reports the browser cache as something to act on and sends the user to the stock
 * browser's application details page. getValue has no state to read and returns a blank string id.
 * The check has no receiver filter and no navigation text, marked by -1. The launch intent is
 * built differently depending on the platform version.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public class ItemBrowserClearCache extends ItemDefault {

    @Override
    public int getDescription() {
        return R.string.browser_clear_cache_description;
    }

    @Override
    public Object getValue(Context context, Intent description) {
        return R.string.blank;
    }

    @Override
    public boolean isProblem(Context context) {
        return true;
    }

    @Override
    public int getHeading() {
        return R.string.browser_clear_cache_heading;
    }

    @Override
    public int getSettingPageNavigationInfo() {
        return -1;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        super.getReceiverFilter(context);
        return null;
    }

    @Override
    public Intent gotoSettingPage(Context context) {
        final String BROWSER_PACKAGE = "com.android.browser";
        Intent intent;
        // Above Froyo, the public application details settings action is used with a package: URI
        // naming the browser package.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                    "package", BROWSER_PACKAGE, null));
        } else {
            // On Froyo and older, the settings app's installed-app-details activity is launched
            // directly, with the package passed in the "pkg" extra.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("pkg", BROWSER_PACKAGE);
        }
        return intent;
    }

    @Override
    public int getSettingButtonText() {
        // Gives the settings button a label, replacing the base default of -1.
        return R.string.menu_clear_browser_cache;
    }

    @Override
    public int getIcon() {
        return R.drawable.clear_cache_icon;
    }

    @Override
    public int getPriority() {
        return PRIORITY_HIGHEST;
    }
}
