/*
 * Maps the TelephonyManager SIM state to a status string id. When an intent is supplied, getValue
 * also adds an "icon" extra: the bad icon for absent, network-locked, PIN, PUK and unreadable
 * states, the good icon for ready, and the unknown icon otherwise. isProblem calls getValue again
 * with a null intent and flags any result other than sim_state_ready.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.samsung.diagnostics.ux.R;

public class ItemSim extends ItemDefault {

	public ItemSim() {
	}

	@Override
	public Object getValue(Context context, Intent intent) {
		TelephonyManager tm;

		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// If there is no telephony service, the code skips straight to the unknown result.
		if (tm != null) {
			switch (tm.getSimState()) {
			case TelephonyManager.SIM_STATE_ABSENT:
				if (intent != null)
					intent.putExtra("icon", R.drawable.bad_icon);
				return R.string.sim_state_absent;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				if (intent != null)
					intent.putExtra("icon", R.drawable.bad_icon);
				return R.string.sim_state_network_locked;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				if (intent != null)
					intent.putExtra("icon", R.drawable.bad_icon);
				return R.string.sim_state_pin_required;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				if (intent != null)
					intent.putExtra("icon", R.drawable.bad_icon);
				return R.string.sim_state_puk_required;
			case TelephonyManager.SIM_STATE_READY:

				// The READY state alone is not enough: a null or empty operator code is reported
				// as not readable.
				boolean ready = (tm.getSimOperator() != null);
				if (ready) {
					if (tm.getSimOperator().length() == 0) {
						ready = false;
					}
				}

				if (!ready) {
					if (intent != null)
						intent.putExtra("icon", R.drawable.bad_icon);
					return R.string.sim_state_not_readable;
				} else {
					if (intent != null)
						intent.putExtra("icon", R.drawable.good_icon);
					return R.string.sim_state_ready;
				}
			// UNKNOWN and every state not listed above fall through to the unknown icon and
			// string.
			case TelephonyManager.SIM_STATE_UNKNOWN:
			default:
				break;
			}
		}

		if (intent != null)
			intent.putExtra("icon", R.drawable.unknown_icon);

		return R.string.sim_state_unknown;
	}

	@Override
	public boolean isProblem(Context context) {
		// The cast is sound because every return path in getValue yields an Integer string id.
		return !(((Integer) getValue(context, null)).intValue() == R.string.sim_state_ready);
	}

	@Override
	public int getHeading() {
		return R.string.sim_state_heading;
	}

	@Override
	public int getDescription() {
		return R.string.sim_state_description;
	}

	@Override
	public int getIcon() {
		return R.drawable.sim_issue_icon;
	}

	public int getPriority() {
		return PRIORITY_HIGH;
	}

}
