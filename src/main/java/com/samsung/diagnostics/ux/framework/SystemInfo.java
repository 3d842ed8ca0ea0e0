/*
 * Collects device facts and returns them as display strings. Telephony supplies the device ID,
 * operator name and SIM state; Build supplies the model and Android release; the activity and
 * Wi-Fi services supply the process count, Wi-Fi state and signal level. Battery readings arrive
 * asynchronously: the constructor registers a receiver for battery-change broadcasts, which caches
 * voltage, temperature and percentage in fields. The battery getters format those fields on
 * demand, and each update is also pushed to the optional callback. The owner must call destroy to
 * unregister the receiver when it is finished.
 */
package com.samsung.diagnostics.ux.framework;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.samsung.diagnostics.ux.R;

import java.util.List;

/**
 * The Class SystemInfo Provides helper methods to access various system
 * properties.
 */
public class SystemInfo
{
    /**
     * Placeholder RSSI used when there is no Wi-Fi manager or connection info, so the signal-level
     * calculation still has an input.
     */
    private final int NOT_FOUND = -300;
    private Context mContext = null;
    private TelephonyManager mTelephonyManager = null;

    /**
     * Raw values cached from the latest battery broadcast; they read as zero until the first
     * broadcast arrives, and voltage and temperature become -1 when the broadcast omits their
     * extras.
     */
    private int mVoltageValue = 0;
    private int mTemperatureValue = 0;
    private int mBatteryStatusValue = 0;
    /**
     * Optional listener; when null, updates are only cached for the getters.
     */
    private IBatteryInfoCallback mBatteryCallback = null;

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED))
            {
                mVoltageValue = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                mTemperatureValue = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);

                // Reset to -1 before recomputing, so a broadcast without a usable level or scale
                // does not leave the previous percentage in place.
                mBatteryStatusValue = -1;

                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // Battery level as a percentage of the reported scale
                if ((level >= 0) && (scale > 0))
                {
                    // Multiplies before dividing so the integer result is not truncated to zero;
                    // level 45 on scale 200 gives 4500 / 200 = 22, with the fraction dropped.
                    mBatteryStatusValue = (level * 100) / scale;
                }

                if (mBatteryCallback != null)
                {
                    // Sends strings formatted from the fields just updated, in status, voltage,
                    // temperature order.
                    mBatteryCallback.callback(getBatteryStatus(), getBatteryVoltage(), getBatteryTemperature());
                }
            }
        }
    };

    public SystemInfo(Context context, IBatteryInfoCallback callback)
    {
        mContext = context;

        mBatteryCallback = callback;
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Battery-change broadcasts are sticky, so registering also delivers the current battery
        // state and fills the cached fields soon after construction.
        context.registerReceiver(mBatteryReceiver, filter);
    }

    /**
     * Stops the battery updates, when the owner of this object is destroyed.
     */
    public void destroy()
    {
        // Undoes the registration made in the constructor; unregistering a receiver that is not
        // registered throws, so this should run once.
        mContext.unregisterReceiver(mBatteryReceiver);
    }

    /**
     * Gets the iMEI.
     * 
     * @return the iMEI
     */
    public String getImei()
    {
        // An empty string is returned when there is no telephony service; getDeviceId itself can
        // still return null.
        String imei = "";
        if (mTelephonyManager != null)
        {
            imei = mTelephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * Get model
     * 
     * @return model of device
     */
    public String getModel()
    {
        return android.os.Build.MODEL;
    }

    /**
     * Get wireless technology provider
     * 
     * @return wireless technology provider
     */
    public String getProvider()
    {
        String provider = "";
        if (mTelephonyManager != null)
        {
            provider = mTelephonyManager.getNetworkOperatorName();
        }
        return provider;
    }

    public String getActiveProcesses()
    {
        // Stays "0" when the context, the service or the process list is missing, so callers
        // always receive a numeric string.
        String processCount = "0";
        if (mContext != null)
        {
            ActivityManager actvityManager =
                    (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (actvityManager != null)
            {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = actvityManager.getRunningAppProcesses();
                if (appProcesses != null)
                {
                    processCount = String.valueOf(appProcesses.size());
                }
            }
        }
        return processCount;
    }

    /**
     * Get android version
     * 
     * @return android version
     */
    public String getAndroidVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getSimStatus()
    {
        // Starts from the unknown label, so SIM states not matched below fall through to it.
        String simState = mContext.getResources().getString(R.string.sim_state_unknown);
        int simStateId = mTelephonyManager.getSimState();
        switch (simStateId)
        {
        case TelephonyManager.SIM_STATE_ABSENT:
            simState = mContext.getResources().getString(R.string.sim_state_absent);
            break;
        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            simState = mContext.getResources().getString(R.string.sim_state_network_locked);
            break;
        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            simState = mContext.getResources().getString(R.string.sim_state_pin_required);
            break;
        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            simState = mContext.getResources().getString(R.string.sim_state_puk_required);
            break;
        case TelephonyManager.SIM_STATE_READY:
            simState = mContext.getResources().getString(R.string.sim_state_ready);
            break;
        }
        return simState;
    }

    /**
     * Get WiFi Status
     * 
     * @return WiFi status string
     */
    public String getWifiStatus()
    {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        int wifiStateId = R.string.state_unknown;
        switch (wm.getWifiState())
        {
        case WifiManager.WIFI_STATE_DISABLED:
            wifiStateId = R.string.state_off;
            break;
        case WifiManager.WIFI_STATE_DISABLING:
            wifiStateId = R.string.state_turning_off;
            break;
        case WifiManager.WIFI_STATE_ENABLED:
            wifiStateId = R.string.state_on;
            break;
        case WifiManager.WIFI_STATE_ENABLING:
            wifiStateId = R.string.state_turning_on;
            break;
        default:
            wifiStateId = R.string.state_unknown;
            break;
        }
        // The resource ID is resolved to text only once, after the switch has picked it.
        return mContext.getResources().getString(wifiStateId);
    }

    /**
     * Format and return WiFi Signal Strength
     * 
     * @return WiFi signal strength string
     */
    public String getWiFiSignalStrength()
    {
        int rssi = NOT_FOUND;
        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null)
        {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null)
            {
                rssi = wifiInfo.getRssi();
            }
        }
        final int numLevels = 5;
        // Maps the RSSI onto levels 0 to numLevels - 1, so the result reads like "3/4", where 4 is
        // the strongest level.
        int strength = WifiManager.calculateSignalLevel(rssi, numLevels);
        return String.valueOf(strength) + "/" + String.valueOf(numLevels - 1);
    }

    /**
     * Battery temperature.
     * 
     * @return the battery temperature
     */
    public String getBatteryTemperature()
    {
        return formatBatteryTemperature(mTemperatureValue);
    }

    /**
     * Battery status.
     * 
     * @return the battery status
     */
    public String getBatteryStatus()
    {
        return formatBatteryStatus(mBatteryStatusValue);
    }

    /**
     * Battery voltage.
     * 
     * @return the battery voltage
     */
    public String getBatteryVoltage()
    {
        return formatBatteryVoltage(mVoltageValue);
    }

    private String formatBatteryStatus(int value)
    {
        // For example, 87 becomes "87/100", and an unusable reading shows as "-1/100".
        return value + "/100";
    }

    private String formatBatteryVoltage(int value)
    {
        // Divides by 1000, so 4123 becomes "4.123V".
        return String.format("%sV", value / 1000.0);
    }

    private String formatBatteryTemperature(int value)
    {
        // Divides by 10, so 285 becomes "28.5C".
        return value / 10.0 + "C";
    }

    /**
     * Receives each battery update already formatted; it is called from the receiver's onReceive.
     */
    public interface IBatteryInfoCallback
    {
        void callback(String status, String voltage, String temp);
    }
}
