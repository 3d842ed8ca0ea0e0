package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

public class ItemWifiHttpConnect extends ItemWifiBase {
	@Override
	public int getDescription() {
		return R.string.wifi_http_connect_description;
	}

	@Override
	public Object getValue(Context c, Intent i) {
		// The result rests entirely on HttpConnectTest.isConnectable for the address in the
		// test_ip_address string.
		if(HttpConnectTest.isConnectable(c.getString(R.string.test_ip_address))){
			if(i != null) i.putExtra("icon", R.drawable.good_icon);
			return R.string.result_ok;
		}else{
			if(i != null) i.putExtra("icon", R.drawable.bad_icon);
			return R.string.result_failed;
		}
	}

	@Override
	public boolean isProblem(Context c) {
		// Null intent skips the icon extras. Only result_failed counts as a problem.
		return ((Integer) getValue(c, null)) == R.string.result_failed;
	}

	@Override
	public int getHeading() {
		return R.string.http_connect_heading;
	}

    @Override
    public int getPriority() {
	return PRIORITY_LOW;
    }

}
