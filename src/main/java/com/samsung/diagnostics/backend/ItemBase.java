package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Interface for a Single Item within a troubleshoot issue class.
 */
public interface ItemBase {

	/**
	 * Priorities step by 200, from PRIORITY_LOWEST (200) up to PRIORITY_HIGHEST (1000). A larger
	 * number means the item is dealt with earlier. Implementations such as the battery items
	 * return one of these constants from getPriority. getValue writes its display extras
	 * ("summary", "description", "icon", "units") only when the signal intent is non-null.
	 */
	public static final int PRIORITY_HIGHEST = 1000;

	public static final int PRIORITY_HIGH = 800;

	public static final int PRIORITY_MEDIUM = 600;

	public static final int PRIORITY_LOW = 400;

	public static final int PRIORITY_LOWEST = 200;

	/**
	 * Returns the priority of this Item (Item with higher priority should be
	 * dealt with first).
	 *
	 * @return the priority of the Item
	 */
	public int getPriority();

	/**
	 * Returns the current value of the item (used mainly in the user interface).
	 *
	 * @param context -- context to be used to grab the value. Usually an activity
	 * @param signalIntent intent that receives extra display data; may be null
	 * @return Object containing the current value of the item
	 */
	public Object getValue(Context context, Intent signalIntent);

	/**
	 * Returns true if the current Item is a problem.
	 *
	 * @param context -- context to be used to check item state. Usually an activity
	 */
	public boolean isProblem(Context context);

	/**
	 * Returns an intent that can be used for direct access to the page in the
	 * settings
	 *
	 * @param context -- context to be used to create the intent. Usually an activity
	 */
	public Intent gotoSettingPage(Context context);

	/**
	 * Returns the resource id of the text to be displayed for directions on
	 * how to reach the setting page.
	 *
	 * @return resource id of the text to be displayed for directions on
	 * how to reach the setting page
	 */
	public int getSettingPageNavigationInfo();

	/**
	 * Returns the resource id of the text to be displayed on the setting button.
	 *
	 * @return resource id of the setting button text
	 */
	public int getSettingButtonText();

	/**
	 * Returns an IntentFilter containing Intents and Actions that Item should
	 * listen for these intents and actions.
	 *
	 * @param context -- context to be used to create the intent. Usually an activity
	 * @return return IntentFilter for the item
	 */
	public IntentFilter getReceiverFilter(Context context);

	/**
	 * Resumes the Item.
	 *
	 * @param context -- context of the caller
	 */
	public void resume(Context context);

	/**
	 * Cleans up after the Item
	 */
	public void destroy();
}
