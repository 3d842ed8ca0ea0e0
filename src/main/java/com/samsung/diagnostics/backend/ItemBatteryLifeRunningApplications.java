/*
 * Counts running packages as a battery life item, reporting a problem above two, and offers a
 * button that kills background processes. After the kills, gotoSettingPage broadcasts
 * RUNNING_APPLICATIONS_CHANGED_ACTION, the same action getReceiverFilter returns, so listeners can
 * count again.
 */
package com.samsung.diagnostics.backend;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemBatteryLifeRunningApplications extends ItemDefault {

	protected static final String   RUNNING_APPLICATIONS_CHANGED_ACTION =
			"samsung.troubleshoot.backend.action.RUNNING_APPLICATIONS_CHANGED";

	@Override
	public int getDescription() {
		return R.string.battery_life_running_applications_description;
	}

	@Override
	public int getIcon() {
		return R.drawable.running_applications_icon;
	}

	@Override
	public Object getValue(Context context, Intent signalIntent) {
		int num = 0;
		// The count uses the inherited mContext rather than the context argument; with no mContext
		// the value is 0 and no units extra is set.
		if (mContext != null) {
			ArrayList<String> runningApplications =  AppUtils.getRunningPackages(mContext);

			if (signalIntent != null) signalIntent.putExtra("units", R.string.running_applications);
			num = runningApplications.size();
		}
		return num;

	}

	@Override
	public boolean isProblem(Context context) {
		// For example, three running packages is a problem and two is not.
		return ((Integer)getValue(context, null)) > 2;
	}

	@Override
	public int getHeading() {
		return R.string.battery_life_running_applications_heading;
	}

	@Override
	public Intent gotoSettingPage(Context context) {

		// Background processes are killed by package name from three sources: running app
		// processes, the top activity of up to 1000 tasks, and the client package of up to 1000
		// services. Each kill sits in its own try, so one failing entry does not stop the rest.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningAppInfo =  am.getRunningAppProcesses();
		Iterator<RunningAppProcessInfo> processIterator = runningAppInfo.iterator();
		while (processIterator.hasNext()) {
			try {
				am.killBackgroundProcesses(processIterator.next().processName);
			} catch (Exception e) {
			}
		}

		List<RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1000);
		Iterator<RunningTaskInfo> taskIterator = runningTaskInfo.iterator();
		while (taskIterator.hasNext()) {
			try {
				am.killBackgroundProcesses(taskIterator.next().topActivity.getPackageName());
			} catch (Exception e) {
			}
		}

		List<RunningServiceInfo> runningServiceInfo = am.getRunningServices(1000);
		Iterator<RunningServiceInfo> serviceIterator = runningServiceInfo.iterator();
		while (serviceIterator.hasNext()) {
			try {
				am.killBackgroundProcesses(serviceIterator.next().clientPackage);
			} catch (Exception e) {
			}
		}

		// Returns null after broadcasting, so the caller has no settings page to launch.
		context.sendBroadcast(new Intent(RUNNING_APPLICATIONS_CHANGED_ACTION));
		return null;
	}

	@Override
	public Intent getIntent(Context context) {
		Intent i = new Intent(context, com.samsung.diagnostics.ux.ItemSignal.class);
		i.putExtra("item", this.getClass().getName());
		return i;
	}

	@Override
	public int getSettingButtonText() {
		return R.string.button_kill_applications;
	}

	@Override
	public IntentFilter getReceiverFilter(Context context) {
		super.getReceiverFilter(context);
		return new IntentFilter(RUNNING_APPLICATIONS_CHANGED_ACTION);
	}

	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}

}
