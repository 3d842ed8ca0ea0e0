/*
 * Plays a looping bundled MP3 and lets the user set the volume, the left and right balance, and
 * whether output goes to the loudspeaker or the earpiece. onResume prepares a player with
 * initMediaPlayer, and onPause releases it. The volume bar writes the music stream or the voice
 * call stream, chosen by mOutputToEarpiece. The hardware volume keys adjust that stream themselves
 * and then move the bar, with mKeyPressed stopping the bar's listener from writing the volume a
 * second time.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;

public class SoundTest extends BaseActivity {
	private AudioManager mAudioManager;
	private SeekBar mSeekbarVolume;
	private SeekBar mSeekbarBalance;
	private MediaPlayer mAudio = null;
	private ImageButton mPlayPause;
	private ImageButton mSwitchOutput;
	/**
	 * True only while onKeyDown moves the volume bar, so the listener skips its own
	 * setStreamVolume.
	 */
	boolean mKeyPressed = false;
	/**
	 * False means loudspeaker output on the music stream; true means earpiece output on the voice
	 * call stream.
	 */
	boolean mOutputToEarpiece = false;
	int progressValue;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_test);
		
		// Initialize the AudioManager for the system audio service.
		// Within the callbacks from the SeekBar, update the system audio service.
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

		// Values used for the system audio service.
		int nMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int nCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Setup the volume slider control
		mSeekbarVolume = (SeekBar)findViewById(R.id.seekbarVolume);
		mSeekbarVolume.setOnSeekBarChangeListener(mListenerSeekBar);
		// The maximum is set before the progress so the current volume is not clamped. Because the
		// listener is attached first, a current volume above zero already triggers
		// onProgressChanged, which sets the ringer mode to normal and writes the same volume back.
		mSeekbarVolume.setMax(nMax);
		mSeekbarVolume.setProgress(nCurrentVolume);
		
		// Setup the balance slider control
		mSeekbarBalance = (SeekBar)findViewById(R.id.seekbarBalance);
		mSeekbarBalance.setOnSeekBarChangeListener(mListenerSeekBar);
		// A range of 0 to 2 with the start at 1 gives equal left and right levels.
		mSeekbarBalance.setMax(2);
		mSeekbarBalance.setProgress(1);

		// Setup the play/pause and output buttons
		progressValue = nCurrentVolume;
		mPlayPause = (ImageButton)findViewById(R.id.play_pause);
		mSwitchOutput = (ImageButton)findViewById(R.id.toggleSound);
		mPlayPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (mAudio == null) initMediaPlayer();
				// PlayPauseAudio returns 0 when it starts playback, so the button then shows
				// pause.
				if (PlayPauseAudio() == 0) {
					mPlayPause.setImageResource(R.drawable.sound_pause);
				} else {
					mPlayPause.setImageResource(R.drawable.sound_play);
				}
			}
		});
		mSwitchOutput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				mOutputToEarpiece = !mOutputToEarpiece;
				if (mOutputToEarpiece) {
					mSwitchOutput.setImageResource(R.drawable.headphone_icon);
				} else {
					mSwitchOutput.setImageResource(R.drawable.speaker_icon);
				}
				// The player is rebuilt for the new stream type. initMediaPlayer resets playback
				// and puts the play icon back.
				initMediaPlayer();			
			}
		});
        
        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView)findViewById(R.id.topBannerTitle));
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView)findViewById(R.id.soundTestInstructions));
	}

	/** Callbacks for the SeekBar controls */   
	private final SeekBar.OnSeekBarChangeListener mListenerSeekBar = new SeekBar.OnSeekBarChangeListener() {
		// Callback when changing the value of the SeekBar
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
			switch (seekBar.getId())
			{
			case R.id.seekbarVolume:
				// Using the progress, update the system audio service.
				if (!mKeyPressed) {
					if (mOutputToEarpiece) {
						mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
					} else {
						mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
					}
				}
				else {
					mKeyPressed = false;
				}
				break;
			case R.id.seekbarBalance:
				// Using the progress, update the MediaPlayer volume (there is none before the first resume, nor after a pause)
				float leftVolume = (float)(2.0 - (float)progress) / (float)2.0;
				float rightVolume = (float)progress / (float)2.0;
				// Applied only while a player exists.
				if (mAudio != null) mAudio.setVolume(leftVolume, rightVolume);
				break;
			}
		}
		public void onStartTrackingTouch(SeekBar seekBar) {}
		public void onStopTrackingTouch(SeekBar seekBar) {}
	};

	/** Create the MediaPlayer audio controller */
    private boolean initMediaPlayer() {
        try {
        	
            if (mAudio == null) {
            	mAudio = new MediaPlayer();
            }
            // reset returns a reused player to idle, which is needed before a data source can be
            // set again.
            mAudio.reset();
            AssetFileDescriptor afd = getAssets().openFd("sounds/OverTheHorizon.mp3");
            mAudio.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Earpiece output turns the speakerphone off, uses in-call mode and the voice call
            // stream, and points the hardware keys at that stream.
            if (mOutputToEarpiece) {
            	mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                mAudio.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);           	
            } else {
            	mAudioManager.setSpeakerphoneOn(true);
	            mAudioManager.setMode(AudioManager.MODE_NORMAL);
	            mAudio.setAudioStreamType(AudioManager.STREAM_MUSIC);
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
            mAudio.setLooping(true);
            mAudio.prepare();
            mPlayPause.setImageResource(R.drawable.sound_play);
        } catch (Exception e) {
            e.printStackTrace();            
        }
        return true;
    }
    
	/** Lets the user resume/pause playback */
	private int PlayPauseAudio() {
		int ret = 0;
		// Expects mAudio to be non-null; the click handler creates it first when needed.
		if(!mAudio.isPlaying()) {
			mAudio.start();
		} else {
            ret = 1;
			mAudio.pause();
		}
		return ret;
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		
		initMediaPlayer();
	}

    @Override
	public void onPause() {
		super.onPause();
		if (mAudio != null) {
			mAudio.release();
			// Nulled so that the next onResume or play click builds a fresh player.
			mAudio = null;
		}
	}

    /**
     * Allow the use of the volume hardware keys to control the MEDIA STREAM volume (the VOICE CALL one when output is to the earpiece)
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
			{
				// Progress 7 of 15 becomes 8. At 15 it becomes 16, which setProgress clamps back
				// to 15.
				progressValue = mSeekbarVolume.getProgress()+1;
				mKeyPressed=true;
				mAudioManager.adjustStreamVolume(mOutputToEarpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				mSeekbarVolume.setProgress(progressValue);
				// Cleared here too, because a clamped, unchanged progress fires no callback to
				// clear it.
				mKeyPressed=false;
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			{
				progressValue = mSeekbarVolume.getProgress()-1;
				mKeyPressed=true;
				mAudioManager.adjustStreamVolume(mOutputToEarpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				mSeekbarVolume.setProgress(progressValue);
				mKeyPressed=false;
			}
			return true;
		case KeyEvent.KEYCODE_BACK:
			finish();
			return false;
		}
		return false;
	}
}
