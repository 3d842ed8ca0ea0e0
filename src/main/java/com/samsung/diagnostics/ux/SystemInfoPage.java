/*
 * Builds a scrolling screen of device facts and keeps the changing ones current. onCreate appends
 * one label/value row per fact through addEntry and keeps the value views it returns in fields. A
 * broadcast receiver rewrites the battery and Wi-Fi rows, a phone state listener rewrites the SIM
 * row, and two self-reposting Runnables refresh CPU, storage and uptime. Those fields must be set
 * before the receivers, listener and tasks start, and onDestroy must undo every registration and
 * stop both task loops. A static helper builds a plain-text summary from a Context, and a nested
 * class measures storage and formats byte counts.
 */
package com.samsung.diagnostics.ux;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.diagnostics.backend.AppUtils;
import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemInfoPage extends BaseActivity {

	/**
	 * Container that receives every row in the order addEntry is called, so call order in onCreate
	 * is the on-screen order.
	 */
	private LinearLayout mLayoutEntries;

	/**
	 * Value views kept so that callbacks and timed tasks can rewrite their text after onCreate;
	 * each is null until its addEntry call has run.
	 */
	private TextView mSim;
	private TextView mWiFi;
	private TextView mWiFiMacAddress;
	private TextView mIPAddress;
	private TextView mBatteryLevel;
	private TextView mCPU;
	private TextView mInternalMemory;
	private TextView mExternalMemory;
	private TextView mUptime;
    /**
     * Both handlers are created with the activity's fields, so they post to the thread that
     * constructs the activity, and the Runnables may touch views directly.
     */
    private final Handler mCpuUpdateHandler = new Handler();
    private final Handler mUptimeUpdateHandler = new Handler();
    /**
     * Zero means the timed refresh loops have not been started yet; onCreate sets it to the
     * wall-clock time when it starts them.
     */
    private long mStartTime = 0; 
    /**
     * Counter totals from the previous /proc/stat read; readUsage subtracts them to get usage over
     * the interval since that read, and overwrites them on each successful read.
     */
    private long cpuTotal = 0;
    private long cpuIdle = 0;
	/**
	 * Milliseconds between CPU and storage refreshes and between uptime refreshes.
	 */
	private final long cpuUpdateInterval = 5000;
	private final long uptimeUpdateInterval = 1000;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_info);
		
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE",(TextView)findViewById(R.id.topBannerTitle));
		
		mLayoutEntries = (LinearLayout) findViewById(R.id.layoutEntries);
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		AccountManager manager = (AccountManager) getApplicationContext().getSystemService(Context.ACCOUNT_SERVICE);
        Account[] accounts = manager.getAccountsByType("com.google");

		try{
			String manufacturer;
			String imei = null;
			String imsi = null;
			String phoneNumber = null;
			
			// Upper-cases only the first character of the manufacturer, e.g. "xyz" becomes "Xyz";
			// an empty manufacturer would throw here and skip the remaining rows.
			manufacturer = Build.MANUFACTURER.substring(0, 1).toUpperCase() + Build.MANUFACTURER.substring(1);
			
			addEntry(R.string.sys_info_device_id, manufacturer + " " + Build.MODEL);
			addEntry(R.string.sys_info_android_version, Build.VERSION.RELEASE 
					+ " (" + getResources().getString(R.string.sys_info_api)
					+ " " + Build.VERSION.SDK_INT + ")");
			addEntry(R.string.sys_info_build_version, Build.DISPLAY);
			
	        // SIM state, filled in by the phone state listener
			mSim = addEntry(R.string.sys_info_sim, "");

			// Each identifier query sits in its own try, so a SecurityException from missing
			// permission leaves that value null and it is shown as the "unknown" text instead of
			// ending onCreate.
			if (tm != null) {
				try{
					imei = tm.getDeviceId();
					imsi = tm.getSubscriberId();
				} catch (SecurityException e){}
				try{
					phoneNumber = tm.getLine1Number();
				} catch (SecurityException e){}
			}
			if (imei == null || imei.length() == 0) {
				imei = getResources().getString(R.string.result_unknown);
			}
			addEntry(R.string.sys_info_imei, imei);
			if (imsi == null || imsi.length() == 0) {
				imsi = getResources().getString(R.string.result_unknown);
			}
			if (phoneNumber == null || phoneNumber.length() == 0) {
				phoneNumber = getResources().getString(R.string.result_unknown);
			}
			addEntry(R.string.sys_info_phone_number, phoneNumber);
			// Shows the name of the first account returned, or the "none" text when the account
			// list is empty.
			TextView account = addEntry(R.string.sys_info_google_account, "");
            if (accounts.length == 0){
            	account.setText(R.string.sys_info_none);
            } else {
            	account.setText(accounts[0].name);
            }

            // Wi-Fi starts as "off" and the address rows as blank; mReceiver overwrites all three
            // on its first Wi-Fi broadcast.
            mWiFi = addEntry(R.string.sys_info_wifi, getResources().getString(R.string.state_off));
			mWiFiMacAddress = addEntry(R.string.sys_info_wifi_mac_address, 
					getResources().getString(R.string.blank));
			mIPAddress = addEntry(R.string.sys_info_ip_address, 
					getResources().getString(R.string.blank));

			addEntry(R.string.sys_info_screen_size, dm.widthPixels + "x" + dm.heightPixels);
			
			// Battery info
			mBatteryLevel = addEntry(R.string.sys_info_battery_level, "");

			// This first readUsage call has no earlier sample, so it measures usage since boot and
			// also primes cpuTotal and cpuIdle for the interval readings that follow.
			mCPU = addEntry(R.string.sys_info_cpu_usage, "" + readUsage());
			mInternalMemory = addEntry(R.string.sys_info_memory_usage_internal, "" + getInternalMemoryUsage());
			mExternalMemory = addEntry(R.string.sys_info_memory_usage_external, "" + getExternalMemoryUsage());
			mUptime = addEntry(R.string.sys_info_uptime, "" + getUptime());
		
		} catch (Exception e){}
		
		// Register for service state changes (updates the SIM entry)
		if (tm != null) {
			// Runs after the try block so the listener is registered even if a row above threw;
			// its callback writes into mSim.
			tm.listen(mPhoneReceiver, PhoneStateListener.LISTEN_SERVICE_STATE);
		}
		
		// Register for battery changes
		registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Register for wi-fi changes
		registerReceiver(mReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		// One receiver gets all four filters; its onReceive branches on the intent action.
		registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_IDS_CHANGED_ACTION));
		registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		
		// Starts the two refresh loops only once per instance. Removing pending callbacks first
		// keeps a Runnable from being queued twice, and the 1 ms delay makes the first refresh run
		// soon after onCreate returns on the same thread.
		if(mStartTime == 0L)
        {
            mStartTime = System.currentTimeMillis();
            mCpuUpdateHandler.removeCallbacks(mCpuUpdateTask);
            mCpuUpdateHandler.postDelayed(mCpuUpdateTask, 1);
            mUptimeUpdateHandler.removeCallbacks(mUptimeUpdateTask);
            mUptimeUpdateHandler.postDelayed(mUptimeUpdateTask, 1);
        }
	}
   
	@Override
	protected void onDestroy() {
		// A single call removes mReceiver for all four filters it was registered with.
		unregisterReceiver(mReceiver);
		// Stop listening for service state changes
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			tm.listen(mPhoneReceiver, PhoneStateListener.LISTEN_NONE);
		}
		// Stop the periodic updates
		mCpuUpdateHandler.removeCallbacks(mCpuUpdateTask);
		mUptimeUpdateHandler.removeCallbacks(mUptimeUpdateTask);
		super.onDestroy();
	}

    /**
     * Resolves the label resource and falls back to an empty label if it is missing, so a bad id
     * still yields a row rather than an exception.
     */
    private TextView addEntry(int label, String item) {
    		TextView v;
    		try{
    			v = addEntry(getResources().getString(label), item);
    		} catch (Resources.NotFoundException e){
    			v = addEntry("", item);
    		}
    		return v;
    }

    private TextView addEntry(String label, String item) {
        // Inflates one row, sets and styles its label and value, pads all four sides with the
        // banner padding rounded to whole pixels, and appends it to mLayoutEntries. Returns the
        // value view so callers can update it later.
        View v = LayoutInflater.from(this).inflate(R.layout.system_info_item, null);
		TextView theTextLabel = (TextView) v.findViewById(R.id.textLabel);
		theTextLabel.setText(label);
		TextStyleFactory.appyStyleToTextView("HEADER_BOLD_WHITE", theTextLabel);
		TextView tvItem = (TextView) v.findViewById(R.id.textItem);
		tvItem.setText(item);
		TextStyleFactory.appyStyleToTextView("HEADER_NORMAL_WHITE", tvItem);
		
		// Set padding and add to layout
		int padding = Math.round(getResources().getDimension(R.dimen.topBannerPadding)); 
		v.setPadding(padding, padding, padding , padding);
		mLayoutEntries.addView(v);
        return tvItem;
    }
    
	/**
	 * Handles the four actions registered in onCreate; any other action falls through both
	 * branches and is ignored.
	 */
	public BroadcastReceiver mReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
				
				// Process battery change
				int plugged = 0;
				int level = 0;

				// Reads the raw "level" extra as a percentage, defaulting to 0 when absent.
				level = intent.getIntExtra("level", 0);
				String additionalInfo = getResources().getString(R.string.sys_info_discharging);
				plugged = intent.getIntExtra("plugged", 0);
				// A nonzero "plugged" extra means external power. Plugged at level 100 gives
				// "charged", plugged below 100 gives "charging", and unplugged keeps
				// "discharging". For example, level 57 and plugged 1 give "57% (charging)".
				if (plugged != 0) {
					if (level == 100) {
						additionalInfo = getResources().getString(R.string.sys_info_charged);
					} else {
						additionalInfo = getResources().getString(R.string.sys_info_charging);
					}
				}
				mBatteryLevel.setText(level + "%" + " (" + additionalInfo + ")");
				
			} else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
					|| intent.getAction().equals(WifiManager.NETWORK_IDS_CHANGED_ACTION)
					|| intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				// Process wi-fi change
				WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				int wifiState = wm.getWifiState();
				String ssid = "";
				int state = R.string.state_unknown;
				switch(wifiState){
				case WifiManager.WIFI_STATE_DISABLING:
					state = R.string.state_turning_off;
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					state = R.string.state_off;
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					state = R.string.state_turning_on;
					break;
				// Only the enabled state looks up an SSID; every other state leaves ssid empty and
				// just shows its state text.
				case WifiManager.WIFI_STATE_ENABLED:
					state = R.string.state_on;
                    WifiInfo wi = wm.getConnectionInfo();
                    if (wi != null) {
                        ssid = wi.getSSID();
                    }
					break;
				default:
					break;	
				
				}
				
				String wifiStateDescription = getResources().getString(state);
				
				// A non-empty SSID replaces the plain state text entirely, giving "connected to"
				// followed by the SSID.
				if (ssid != null && ssid.length() > 0){
					wifiStateDescription = getResources().getString(R.string.sys_info_connected_to) 
							+ " " + ssid;
				}
				mWiFi.setText(wifiStateDescription);
				// Any failure getting the IP or MAC address is swallowed and leaves those rows
				// with their previous text.
				try{
					mIPAddress.setText(AppUtils.getLocalIPAddress(context));
					mWiFiMacAddress.setText(wm.getConnectionInfo().getMacAddress());
				} catch (Exception e){}
			}
		}
	};

	/**
	 * Recomputes the whole SIM description on every service state change and writes it to mSim.
	 * The SIM state from TelephonyManager picks the base text, and any state not listed keeps the
	 * "unknown" text.
	 */
	private final PhoneStateListener mPhoneReceiver = new PhoneStateListener() {

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			super.onServiceStateChanged(serviceState);
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			
			String simStateDescription = getResources().getString(R.string.sim_state_unknown);
			if (tm != null) {
				switch (tm.getSimState()) {
				case TelephonyManager.SIM_STATE_ABSENT:
					simStateDescription = getResources().getString(R.string.sim_state_absent);
					break;
				case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
					simStateDescription = getResources().getString(R.string.sim_state_network_locked);
					break;
				case TelephonyManager.SIM_STATE_PIN_REQUIRED:
					simStateDescription = getResources().getString(R.string.sim_state_pin_required);
					break;
				case TelephonyManager.SIM_STATE_PUK_REQUIRED:
					simStateDescription = getResources().getString(R.string.sim_state_puk_required);
					break;
				// Only a ready SIM gets detail from the service state. Emergency-only, in-service
				// and out-of-service append a note in parentheses, while powered-off replaces the
				// whole text with the radio-off message.
				case TelephonyManager.SIM_STATE_READY:
					simStateDescription = getResources().getString(R.string.sim_state_ready);

					// More info about SIM readiness/how its carrier is registered
					switch (serviceState.getState()) {
					case ServiceState.STATE_EMERGENCY_ONLY:
						simStateDescription += " ("
								+ getResources().getString(R.string.sys_info_emergency_calls_only) + ")";
						break;
					case ServiceState.STATE_IN_SERVICE:
						// Uses the SIM operator name, or the network operator name when the
						// trimmed SIM name is empty.
						String operator = tm.getSimOperatorName().trim();
						if (operator.length() == 0) {
							operator = tm.getNetworkOperatorName().trim();
						}
						simStateDescription += " ("
								+ getResources().getString(R.string.sys_info_connected_to)
								+ " " + operator
								+ ")";
						break;
					case ServiceState.STATE_OUT_OF_SERVICE:
						simStateDescription += " ("
								+ getResources().getString(R.string.sys_info_out_of_service) + ")";
						break;
					case ServiceState.STATE_POWER_OFF:
						simStateDescription = getResources().getString(R.string.sys_info_radio_powered_off);
						break;
					}

					break;
				}
			}
			mSim.setText(simStateDescription);
		}
	};
	
	
   private String intToIP(int ip)
   {
      return new StringBuilder().append(ip >> 24 & 0xFF).append(".").append(0xFF & ip >> 16).append(".").append(0xFF & ip >> 8).append(".").append(ip & 0xFF).toString();
   }

   private float readUsage()
   {
      try
      {
         // Reads only the first line of /proc/stat, the aggregate "cpu" line. Its label is
         // followed by two spaces, so splitting on one space leaves an empty token at index 1 and
         // the counters start at index 2.
         BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
         String load = reader.readLine();
         reader.close();
         String[] toks = load.split(" ");
         // Busy time is user + nice + system (tokens 2 to 4), and token 5 is idle.
         long currTotal = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]);
         long currIdle = Long.parseLong(toks[5]);
         // Percentage of the elapsed ticks that were busy since the previous read. For example,
         // totals going from 1000 to 1200 and idle from 3000 to 3300 give 100 × 200 / (200 + 300)
         // = 40.0.
         float f = (100.0F * (float)(currTotal - cpuTotal) / (float)(currTotal - cpuTotal + (currIdle - cpuIdle)));
         cpuTotal = currTotal;
         cpuIdle = currIdle;
         return f;
      }
      catch (IOException e)
      {
      }
      // An IOException returns 0 and leaves the stored counters unchanged, so the next successful
      // read spans back to the last good sample.
      return 0.0F;
   }

   private String getInternalMemoryUsage()
   {
	  long available =  MemoryStatus.getAvailableInternalMemorySize();
	  long total = MemoryStatus.getTotalInternalMemorySize();
      
      // Formats as total followed by free in parentheses, each with one decimal place, e.g.
      // "12.5GB (3.2GB free)".
      return MemoryStatus.formatSize(total, 1) + " (" + MemoryStatus.formatSize(available, 1) + " " 
    		  + getResources().getString(R.string.sys_info_free) +")";
   }

   private String getExternalMemoryUsage()
   {
	  long available =  MemoryStatus.getAvailableExternalMemorySize();
	  long total = MemoryStatus.getTotalExternalMemorySize();
      
      // When external storage is not mounted both sizes are 0, so this shows "0B (0B free)".
      return MemoryStatus.formatSize(total, 1) + " (" + MemoryStatus.formatSize(available, 1) + " " 
    		  + getResources().getString(R.string.sys_info_free) +")";
   }
   
   private String getUptime(){
	   // Milliseconds since boot, including deep sleep.
	   long uptime = SystemClock.elapsedRealtime();
      // Hours are not wrapped at 24, so they can grow past two digits. For example, 3,725,000 ms
      // gives 3725 s, which prints as "01:02:05".
      return String.format("%02d:%02d:%02d",(int)(uptime/1000/3600), (int)(uptime/1000/60%60), (int)(uptime/1000%60));
   }

   private final Runnable mUptimeUpdateTask = new Runnable()
   {
      public void run()
      {
         // Updates the uptime row, then queues itself again one interval later; the loop ends only
         // when onDestroy removes it.
         mUptime.setText(getUptime());
         mUptimeUpdateHandler.postDelayed(mUptimeUpdateTask, uptimeUpdateInterval);
      }
   };

   private final Runnable mCpuUpdateTask = new Runnable()
   {
      public void run()
      {
         // Shows CPU usage with one decimal place, e.g. 40.0 becomes "40.0%", then re-measures
         // both storage areas and requeues itself one interval later.
         mCPU.setText(String.format("%02.01f%%", readUsage()));
         mInternalMemory.setText(getInternalMemoryUsage());
         mExternalMemory.setText(getExternalMemoryUsage());
         mCpuUpdateHandler.postDelayed(mCpuUpdateTask, cpuUpdateInterval);
      }
   };
   
   public static String getEmailInformation(Context aContext){
	   // retValue is assigned only on the last line of the try, so any exception before that, such
	   // as an empty manufacturer or a missing resource, makes the method return an empty string.
	   String retValue = "";
	   try{
		   TelephonyManager tm = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
		   String manufacturer;
		   String imei = null;
		   String phoneNumber = null;
		   String deviceId = null;
		   String buildVersion = null;
		   String wiFiAddress = null;
		   
		   manufacturer = Build.MANUFACTURER.substring(0, 1).toUpperCase() + Build.MANUFACTURER.substring(1);
		   deviceId = aContext.getString(R.string.sys_info_device_id) + ": "+ manufacturer + " " + Build.MODEL;
		   buildVersion = aContext.getString(R.string.sys_info_build_version) + ": " + Build.DISPLAY;
		   if (tm != null) {
			   // As in onCreate, a SecurityException here only leaves the value null, and it
			   // becomes the "unknown" text below.
			   try{
				   imei = tm.getDeviceId();
			   } catch (SecurityException e){}
			   try{
				   phoneNumber = tm.getLine1Number();
			   } catch (SecurityException e){}
		   }
		   if (imei == null || imei.length() == 0) {
			   imei = aContext.getString(R.string.result_unknown);
		   }
		   imei = aContext.getString(R.string.sys_info_imei) + ": " + imei;
		   if (phoneNumber == null || phoneNumber.length() == 0) {
			   phoneNumber = aContext.getString(R.string.result_unknown);
		   }
		   phoneNumber = aContext.getString(R.string.sys_info_phone_number) + ": " + phoneNumber;
		   wiFiAddress = aContext.getString(R.string.sys_info_wifi) + ": " + AppUtils.getLocalIPAddress(aContext);
		   // Five "label: value" lines joined by newlines, with no newline at the end. The Wi-Fi
		   // line carries the local IP address from AppUtils.
		   retValue = deviceId +  "\n"+ buildVersion  + "\n" +imei + "\n" + phoneNumber + "\n" + wiFiAddress;
		   
	   }catch (Exception e){
       }
	   return retValue;
   }
   
   /**
    * 
    * This class helps analyze the status of the memory both internal and
    * external. It contains methods which return long primitive size information
    * for internal and external memory status. It also contains a formatSize
    * method to correctly format the raw long byte size into a nicely formatted
    * String for the user to view and understand.
    * 
    * 
    */
   public static class MemoryStatus
   {
      /**
       * @return Boolean representing whether or not external memory is
       *         available.
       */
      public static boolean externalMemoryAvailable()
      {
         // Reports storage as present only in the mounted state; any other state, including
         // read-only, counts as unavailable.
         return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
      }

      /**
       * @return Number of bytes available on internal storage
       */
      public static long getAvailableInternalMemorySize()
      {
         File path = Environment.getDataDirectory();
         StatFs stat = new StatFs(path.getPath());
         long blockSize = stat.getBlockSize();
         long availableBlocks = stat.getAvailableBlocks();
         // Bytes are the free block count times the block size, both widened to long before
         // multiplying.
         return availableBlocks * blockSize;
      }

      /**
       * @return Total number of bytes of internal storage
       */
      public static long getTotalInternalMemorySize()
      {
         File path = Environment.getDataDirectory();
         StatFs stat = new StatFs(path.getPath());
         long blockSize = stat.getBlockSize();
         long totalBlocks = stat.getBlockCount();
         // Same calculation as the free size, but using every block on the data partition.
         return totalBlocks * blockSize;
      }

      /**
       * @return Number of bytes available externally
       */
      public static long getAvailableExternalMemorySize()
      {
         // Returns 0 instead of querying StatFs when external storage is not mounted.
         if (externalMemoryAvailable())
         {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
         }
         else
         {
            return 0;
         }
      }

      /**
       * @return Total number of bytes of external storage
       */
      public static long getTotalExternalMemorySize()
      {
         // Returns 0 when not mounted, the same as the free-size method.
         if (externalMemoryAvailable())
         {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
         }
         else
         {
            return 0;
         }
      }

      /**
       * 
       * @param size
       *           Number of bytes to format
       * @return Nicely formatted string display the number of bytes
       */
      public static String formatSize(long size)
      {
    	  // Zero decimal places gives a whole number with no dot, e.g. 1536 bytes becomes "1KB".
    	  return formatSize(size,0);
      }
      
      /**
      *
      * @param size
      *           Number of bytes to format
      * @param decimalPlaces
      *           Number of decimal places to show
      * @return Nicely formatted string display the number of bytes
      */
     public static String formatSize(long size, int decimalPlaces)
     {

        // The value is scaled by 10^decimalPlaces so the decimals can be kept as extra integer
        // digits through the integer divisions.
        String suffix = "B";

        // Scale the size so the decimal places become integer digits
        long scaled = (long)(size * Math.pow(10, decimalPlaces));
        // Smallest scaled value that moves up to the next unit
        long multiplier = (long)(1024 * Math.pow(10, decimalPlaces));

        // Step up through the units while the value is big enough
        if (scaled >= multiplier)
        {
           // Each step divides by 1024 while the scaled value still reaches 1024 ×
           // 10^decimalPlaces. GB is the largest unit, so larger values stay in GB. For example,
           // 1536 bytes with one decimal place scale to 15360, which moves to KB as 15.
           suffix = "KB";
           scaled /= 1024;
           if (scaled >= multiplier)
           {
              suffix = "MB";
              scaled /= 1024;
              if (scaled >= multiplier)
              {
                 suffix = "GB";
                 scaled /= 1024;
              }
           }
        }
        
        // Convert the scaled value in a StringBuilder.
        StringBuilder resultBuffer = new StringBuilder(Long.toString(scaled));

        // Retrieve the length for adjusting the string buffer if needed
        int commaOffset = resultBuffer.length();
        // Insert a dot(.) before the last decimalPlaces chars in the buffer.
        if (decimalPlaces > 0 && scaled != 0)
        {
           // Puts the dot before the last decimalPlaces digits, so 15 becomes "1.5" and then
           // "1.5KB". After any division the scaled value is at least 10^decimalPlaces, so it
           // always has enough digits. A scaled zero skips the dot and prints "0B".
           resultBuffer.insert(commaOffset - decimalPlaces, '.');
           commaOffset -= decimalPlaces;
        }

        // Insert the suffix (B, KB, MB, etc...) after the number
        resultBuffer.append(suffix);

        // The unit follows the number with no space.
        return resultBuffer.toString();
     }
   }
   
}
