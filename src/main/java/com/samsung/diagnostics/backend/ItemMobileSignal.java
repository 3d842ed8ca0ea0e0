/*
 * Reports cellular signal strength as a reading of 0 to 4 bars. getReceiverFilter registers a
 * PhoneStateListener once and looks up a getGsmSignalBar method by reflection. Each time the
 * strength changes, the listener works out a bar count and a summary string id and broadcasts them
 * on MOBILE_SIGNAL_ACTION through the inherited mContext; the filter that getReceiverFilter
 * returns matches that action. getValue reads the "value" extra back out of such a broadcast, and
 * destroy removes the listener that getReceiverFilter added.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.samsung.diagnostics.ux.ItemSignal;
import com.samsung.diagnostics.ux.R;

import java.lang.reflect.Method;
import java.util.List;

public class ItemMobileSignal extends ItemDefault {

	private final String MOBILE_SIGNAL_ACTION = "samsung.troubleshoot.backend.action.MOBILE_SIGNAL";

	/**
	 * Stops getReceiverFilter from registering the listener twice; destroy clears it so the
	 * listener can be registered again.
	 */
	boolean mRegistered = false;

	/**
	 * Stays null if the reflective lookup throws, and then the listener falls back to mapping the
	 * raw GSM value.
	 */
	Method mGetGsmSignalBar = null;

	private final PhoneStateListener mReceiver = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(
				SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			// Raw GSM strength in ASU (0 to 31), where 99 means the value is not known.
			int signal = signalStrength.getGsmSignalStrength();
			int bars = -1;

			if (mGetGsmSignalBar != null) {
				try {
					bars = (Integer) mGetGsmSignalBar.invoke(signalStrength);

					// A zero from the reflective call is kept only when the raw value is also 99;
					// otherwise bars becomes -1, so the raw value decides the count instead.
					if (bars == 0 && signal != 99) {
						bars = -1;
					}
				} catch (Exception e) {
				}
			}

			Intent intent = new Intent(MOBILE_SIGNAL_ACTION);

			if (bars != -1) {
				intent.putExtra("value", bars);
				intent.putExtra("min_value", 0f);
				intent.putExtra("max_value", 4f);
			} else {
				// Raw values map to bars as follows: 12 or more gives 4, 8 to 11 gives 3, 5 to 7
				// gives 2, and 3 or 4 gives 1. Values of 0 to 2, and 99, give 0. For example, a
				// raw value of 10 gives 3 bars.
				if (signal > 2 && signal != 99) {
					if (signal >= 12) {
						bars = 4;
					} else if (signal >= 8) {
						bars = 3;
					} else if (signal >= 5) {
						bars = 2;
					} else {
						bars = 1;
					}
				} else {
					bars = 0;
				}

				intent.putExtra("value", bars);
				intent.putExtra("min_value", 0f);
				intent.putExtra("max_value", 4f);
			}

			// The fallback always gives 0 to 4, but if the reflective call returns a count outside
			// that range, no summary extra is added.
			switch (bars) {
			case 0:
				intent.putExtra("summary", R.string.signal_strength_no_signal);
				break;
			case 1:
				intent.putExtra("summary", R.string.signal_strength_poor);
				break;
			case 2:
				intent.putExtra("summary", R.string.signal_strength_fair);
				break;
			case 3:
				intent.putExtra("summary", R.string.signal_strength_good);
				break;
			case 4:
				intent.putExtra("summary", R.string.signal_strength_excellent);
				break;
			}

			// If the listener fires while mContext is still null, the update is dropped.
			if (mContext != null)
				mContext.sendBroadcast(intent);

		}
	};

	public ItemMobileSignal() {
	}

	public Object getValue(Context context, Intent intent) {

		// Returns -10000 when the intent carries no "value" extra.
		return intent.getIntExtra("value", -10000);
	}

	@Override
	public boolean isProblem(Context context) {
		// The item is always reported as a problem, whatever the signal.
		return true;
	}

	@Override
	public int getHeading() {
		return R.string.mobile_signal_heading;
	}

	@Override
	public Intent getIntent(Context context) {
		Intent intent = new Intent(context, ItemSignal.class);

		intent.putExtra("item", getClass().getName());
		intent.putExtra("min_value", 0f);
		intent.putExtra("max_value", 4f);
		intent.putExtra("show_bars", true);
		intent.putExtra("show_values", false);

		return intent;
	}

	public int getDescription() {
		if (mContext != null) {
			// Checks every installed package; a name that merely contains the kineto string is
			// enough to switch the description.
			List<PackageInfo> packages = mContext.getPackageManager()
					.getInstalledPackages(0);

			boolean signalBoost = false;
			for (PackageInfo info : packages) {
				if (info.packageName.contains("com.android.kineto")) {
					signalBoost = true;
				}
			}

			if (signalBoost) {
				return R.string.mobile_signal_description_gan;
			}

		}
		return R.string.mobile_signal_description;
	}

	public IntentFilter getReceiverFilter(Context context) {

		// The superclass call runs first, before the listener and reflective lookup are set up.
		super.getReceiverFilter(context);

		if (!mRegistered) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Registers for signal strength callbacks, which then drive the broadcasts built in
			// mReceiver.
			tm.listen(mReceiver, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

			try {
				mGetGsmSignalBar = context
						.getClassLoader()
						.loadClass("android.telephony.SignalStrength")
						.getMethod("getGsmSignalBar");
			} catch (Exception e) {
			}

			mRegistered = true;
		}
		return new IntentFilter(MOBILE_SIGNAL_ACTION);
	}

	@Override
	public void destroy() {
		if (mRegistered) {
			// Uses mContext rather than the context that was passed to getReceiverFilter.
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(mReceiver, PhoneStateListener.LISTEN_NONE);
			mRegistered = false;
		}
	}

	@Override
	public int getIcon() {
		return R.drawable.mobile_network_issue;
	}

	@Override
	public int getPriority() {
		return PRIORITY_LOWEST;
	}

}
