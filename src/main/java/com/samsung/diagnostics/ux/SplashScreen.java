/*
 * Shows a splash layout for a fixed delay, then opens FrontPage. On each resume, a manufacturer
 * string that does not match the expected one brings up a warning toast, a longer delay and no
 * front page. On a matching device the code tries to run su; if that starts, it swaps the
 * background and lengthens the delay. A single background thread, started only on the first
 * resume, sleeps for the delay and then launches or just finishes.
 */
package com.samsung.diagnostics.ux;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.Logger;

import java.io.IOException;

public class SplashScreen extends BaseActivity {
	/**
	 * Delays in milliseconds: 1500 normally and 4000 whenever a warning is shown.
	 */
	private final static int SPLASH_TIME = 1500;
	private final static int SPLASH_TIME_ERROR = 4000;
	private int mTimeout = SPLASH_TIME;
	private boolean mTimerStarted = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        // Reads the current configuration rather than newConfig. A QWERTY hardware keyboard
        // selects landscape; anything else selects portrait.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        
        if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY) {
        	orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(orientation); 
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning false means no options menu is shown.
    	return false;
    }
    
    /**
     * method to launch the front page
     * 
     * this method gets called in the anonymous thread defined onResume
     */
    private void launchFirstActivity() {
        //launches front page activity
        try {
            Intent intmain = new Intent(getApplicationContext(), FrontPage.class);
            intmain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                   
            startActivity (intmain);
        } catch (Exception e) {
            Logger.log(e);
        }
        // Finishes even when starting the front page failed.
        finish();
    } 
    
    @Override
    public void onResume() {
        super.onResume();
        
		// True only when the manufacturer string matches, ignoring case.
		final boolean normal = android.os.Build.MANUFACTURER.equalsIgnoreCase("Samsung");
		
		if (!normal) {
			Toast.makeText(this, R.string.non_samsung_warning, Toast.LENGTH_LONG).show();
			mTimeout = SPLASH_TIME_ERROR;			
		} else {
    		//if "su" can be run, the phone is rooted: show the void warranty splash
    		boolean rooted = true;
    		try {
    		     // exec throws IOException when su cannot be started. Otherwise the started
    		     // process is destroyed at once and rooted stays true.
    		     Runtime.getRuntime().exec("su").destroy();
    		} catch (IOException e) {
    			rooted = false;
    		}
    		if (rooted) {
    			findViewById(R.id.layoutTopLevel).setBackgroundResource(R.drawable.void_warranty_splash);
    			mTimeout = SPLASH_TIME_ERROR;
    		}
		}
        
        // create thread to handle timeout and launch activity, once: a later resume keeps the running one
        if (mTimerStarted) return;
        mTimerStarted = true;
        new Thread() { 
            @Override
            public void run() {
                try {
                    sleep(mTimeout);
                } catch(InterruptedException e) {
                }
                
                // With an unexpected manufacturer the front page is never opened, and the activity
                // just closes after the delay.
                if (normal) launchFirstActivity();
                finish();
            }
        }.start();
    }
}
