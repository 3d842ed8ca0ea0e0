/*
 * Front page whose three buttons open the troubleshooting flow, the tutorials and the system
 * information screen, plus a hidden gesture that toggles a test mode. onTouch first counts presses
 * on the support picture and the description. Once both thresholds are met, it watches for a
 * rightward swipe followed by a downward swipe, and then toggleTestMode flips the mode and resets
 * the counters. setGreetingColour shows the mode in the title bar on every start and after each
 * toggle.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.diagnostics.backend.AnswerDefault;
import com.samsung.diagnostics.backend.QuestionTop;
import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.Logger;

/** FrontPage - Front Page of the Activity*/
public class FrontPage extends BaseActivity implements View.OnTouchListener
{
	// used to detect if a swipe motion has occurred
	private final int SWIPE_LEFT = 150;
	/**
	 * Minimum downward travel in pixels for the second swipe; the first swipe needs more than
	 * SWIPE_LEFT pixels of rightward travel, since onTouch tests x - mX.
	 */
	private final int SWIPE_DOWN = 200;
	
	/** User is not allowed to swipe too many pixels off the path we want to detect */
	private final int SWIPE_OFF_PATH = 50;
	
	/** Counter incremented when Customer Support Image is pressed */
	private int picturePresses = 0;
	
	/** Counter incremented when Instructions is pressed */
	private int descriptionPresses = 0;
	
	/** Number of times Customer Support Image should be pressed to enable / disable debug */
	private int picturePressesToToggle = 3;
	
	/** Number of times Instructions should be pressed to enable / disable debug */
	private int descriptionPressesToToggle = 5;
	
	/** Debug - True if the right hand swipe over has been done at the top */
	private boolean mTopDone = false;
	
	/** Debug coordinates */
	private float mTop = -1;
	/**
	 * mX and mY hold where the latest press went down; mTop keeps the height of the press that
	 * began the rightward swipe.
	 */
	private float mX = -1;
	private float mY = -1;
		
	/** Image associated with Customer Support Greeting */
	private ImageView mCustomerSupportPicture;	
	private TextView mFrontPageDescription;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front_page);
		
		Button troubleshootButton = (Button) findViewById(R.id.troubleshootButton);
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", troubleshootButton);
		
		Button tutorialButton = (Button) findViewById(R.id.tutorialButton);
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_GREY", tutorialButton);
		
		Button systemInfoButton = (Button) findViewById(R.id.systemInfoButton);
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_GREY", systemInfoButton);
		
		mCustomerSupportPicture = (ImageView)findViewById(R.id.customerSupportPicture);
		mCustomerSupportPicture.setOnTouchListener(this);
		
		mFrontPageDescription = (TextView) findViewById(R.id.frontPageDescription);
		mFrontPageDescription.setOnTouchListener(this);
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", mFrontPageDescription);
		
		View layoutScroll = findViewById(R.id.layoutScroll);
		layoutScroll.setOnTouchListener(this);
	}
	
    @Override
    public void onStart()
    {
    	super.onStart();
    	// Refreshed on every start so the bar matches the current mode when the user comes back to
    	// this screen.
    	setGreetingColour();
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {        
    	// Menu for Front Page
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.front_page_menu, menu);

    	// Remove the operator support menu item if not on a network
    	boolean removeOperatorSupport = true;
    	// The operator support item stays only when a network operator name is reported; an empty
    	// name or a missing telephony service removes it.
    	TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	if (telephonyManager != null)
    	{
	    	String operator = telephonyManager.getNetworkOperatorName();
	    	if (operator.length() != 0)
	    	{
	    		removeOperatorSupport = false;
	    	}
    	}
    	
    	if (removeOperatorSupport == true)
    	{
    		menu.removeItem(R.id.operatorSupport);
    	}
    	
    	return true;
    }
    
    /**
     * Any failure to build or start the question flow is logged and shown as a toast, and focus is
     * cleared either way.
     */
    public void troubleshootButton(View view) 
    {
    	try
    	{
    		QuestionTop questionTop = new QuestionTop();
        	Intent intent = questionTop.getIntent(this);
    		startActivity(intent);
    	}
    	catch (Exception e)
    	{
    		Logger.log(e);
    		Toast.makeText(this, getString(R.string.toast_diagnostic_process), Toast.LENGTH_LONG).show();
    	}
    	finally
    	{
    		view.clearFocus();
    	}
    }
    
    public void systemInfoButton(View view) 
    {
    	try
    	{
    		Intent intent = new Intent(this, SystemInfoPage.class);
    		startActivity(intent);
    	}
    	catch (Exception e)
    	{
    		Logger.log(e);
    		Toast.makeText(this, getString(R.string.toast_system_info), Toast.LENGTH_LONG).show();
    	}
    	finally
    	{
    		view.clearFocus();
    	}
    }
    
    public void tutorialButton(View view) 
    {
    	try
    	{
	    	Intent intent = new Intent(this, Tutorials.class);
	    	startActivity(intent);
    	}
    	catch (Exception e)
    	{
    		Logger.log(e);
    		Toast.makeText(this, getString(R.string.toast_tutorial), Toast.LENGTH_LONG).show();
    	}    	
    	finally
    	{
    		view.clearFocus();
    	}
    }

	/**
	 * Coordinates are relative to the touched view. Presses count only on ACTION_DOWN and only on
	 * the picture and the description; the scroll layout takes part in swipes but adds no count.
	 * Returning false leaves every event to the views' normal handling.
	 */
	public boolean onTouch(View view, MotionEvent touchevent) 
	{
		float x = touchevent.getX();
		float y = touchevent.getY();
		
		// Needs at least 3 picture presses and 5 description presses, in any order.
		if (picturePresses >= picturePressesToToggle && descriptionPresses >= descriptionPressesToToggle)
		{
			switch (touchevent.getAction())
			{
				case MotionEvent.ACTION_DOWN: 
				{
					// Once the rightward swipe is done, mTop stops moving, so it holds the height
					// where that swipe began.
					if (mTopDone == false)
					{
						mTop = touchevent.getY();
					}
					mX = x;
					mY = y;
					break;
				}
				
				case MotionEvent.ACTION_UP: 
				{
					if (x - mX > SWIPE_LEFT && Math.abs(y - mY) < SWIPE_OFF_PATH)
					{
						mTopDone = true;
					}
					else if (y - mY > SWIPE_DOWN && Math.abs(mY - mTop) < SWIPE_OFF_PATH &&
							Math.abs(x - mX) < SWIPE_OFF_PATH && mTopDone == true)
					{
						toggleTestMode();
					}
					
					break;
				}
			}
		}
		else if (touchevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			switch (view.getId())
			{
				case R.id.customerSupportPicture:
				{
					picturePresses ++;
					break;
				}
				case R.id.frontPageDescription:
				{
					descriptionPresses ++;
					break;
				} 				
			}
		}
		return false;
	}
	
	/** Toggle Test Mode */
	private void toggleTestMode()
	{
		// Flips the mode stored through AnswerDefault and redraws the title bar to match.
		AnswerDefault.setTestMode(! AnswerDefault.getTestMode());
		
		setGreetingColour();
		
		// Only the downward swipe calls this, and that needs mTopDone, so the counters always
		// reset here and the presses must be repeated before the next toggle.
		if (mTopDone == true)
		{
			picturePresses = 0;
			descriptionPresses = 0;
		}

		// Clearing mTopDone makes the next toggle need a new rightward swipe.
		mTopDone = false;
	}
	
	/** GUI Code Change Top Bar colour to denote if Test Mode is enabled */
	private void setGreetingColour()
	{
		int topBarColourID = R.drawable.top_bar_blue_background;
		
		// A red bar with the image means test mode; the image on the blue bar follows the
		// inherited mRooted flag.
		if (AnswerDefault.getTestMode() == true)
		{
			topBarColourID = R.drawable.top_bar_red_background;
			findViewById(R.id.testModeImage).setVisibility(View.VISIBLE);
		}
		else if (mRooted == true)
		{
			findViewById(R.id.testModeImage).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.testModeImage).setVisibility(View.GONE);
		}
		
		((ImageView)findViewById(R.id.title)).setImageDrawable(getResources().getDrawable(topBarColourID));
	}
}
