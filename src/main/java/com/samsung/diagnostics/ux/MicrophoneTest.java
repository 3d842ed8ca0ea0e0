/*
 * Records the microphone to a single MPEG-4 file on external storage and plays it back through the
 * speaker, while a seek bar and the volume keys drive the music stream volume. The flags
 * mRecording, mPlaying and mVoiceRecorded are the shared state: the two button handlers flip them
 * through the start and stop methods, and enableButtons reads them to enable and grey the buttons.
 * Play becomes usable only after a recording has been stopped without error, and record is blocked
 * while playback runs. onPause stops both sides, so leaving the screen ends any capture or
 * playback.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.Logger;

import java.io.File;
import java.io.IOException;

public class MicrophoneTest extends BaseActivity {

	private MediaRecorder mRecorder = null;
	private MediaPlayer mAudio = null;
	private SeekBar mSeekbarVolume;
	private ImageButton mRecordStop;
	private ImageButton mPlayPause;

	private AudioManager mAudioManager;

	String mFilename;
	boolean mRecording;
	boolean mPlaying;
	/**
	 * Set only when stop returns normally, so play stays disabled after a failed or never-started
	 * recording.
	 */
	boolean mVoiceRecorded;

	int progressValue;

	/**
	 * True while a volume key handler is moving the seek bar, telling onProgressChanged that the
	 * stream volume was already changed by the key.
	 */
	boolean mKeyPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microphone_test);

		// Seekbar: Set up for audio volume adjustment
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		final int nMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final int nCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		mSeekbarVolume = (SeekBar) findViewById(R.id.seekbarVolume);
		mSeekbarVolume.setOnSeekBarChangeListener(mListenerSeekBar);
		mSeekbarVolume.setMax(nMax);
		// The listener is attached first, so this call fires onProgressChanged when the current
		// volume is above zero, which sets the ringer to normal and writes the same volume back.
		mSeekbarVolume.setProgress(nCurrentVolume);
		progressValue = nCurrentVolume;

		mVoiceRecorded = false;

		mRecordStop = (ImageButton) findViewById(R.id.record_stop);
		mPlayPause = (ImageButton) findViewById(R.id.play_pause);

		// handle recording
		mRecordStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mRecording == true) {
					stopRecord();
				} else {
					startRecord();
				}
				enableButtons();
			}
		});

		// handle playing
		mPlayPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPlaying == true) {
					stopPlay();
				} else {
					startPlay();
				}
				enableButtons();
			}
		});
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.microphoneTestInstructions));
		enableButtons();
	}

	/* start recording */
	private boolean startRecord() {
		try {
			mRecorder = new MediaRecorder();
			// The path is fixed, so each new recording overwrites the previous one.
			mFilename = createFilename();

			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mFilename);
			mRecorder.prepare();
			mRecorder.start();
			mRecording = true;
			// A new recording invalidates the old one until it is stopped, which keeps play
			// disabled in the meantime.
			mVoiceRecorded = false;
			mRecordStop.setImageResource(R.drawable.sound_record_stop);

		} catch (Exception e) {
			Logger.log(e);
			// the recorder that could not start is let go, so the next attempt does not leak it
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
		}

		enableButtons();
		// On failure mRecording keeps its prior value, which is false when reached from the record
		// button.
		return mRecording;

	}

	/* stop recording */
	private void stopRecord() {
		try {
			// stop throws when nothing was recorded yet: the recorder is let go all the same
			try {
				mRecorder.stop();
			} finally {
				if (mRecorder != null) {
					mRecorder.reset();
					mRecorder.release();
					mRecorder = null;
				}
				mRecording = false;
			}
			// Reached only if stop and the cleanup did not throw; an exception skips this line and
			// goes to the outer catch.
			mVoiceRecorded = true;
		} catch (Exception e) {
			Logger.log(e);
		}
		enableButtons();
		mRecordStop.setImageResource(R.drawable.sound_record);
	}

	/* start playing audio */
	private boolean startPlay() {

		// Cleared first so every failure path returns false, including the case where nothing has
		// been recorded yet and mFilename is null.
		mPlaying = false;

		if (mFilename != null) {
			try {
				mAudio = new MediaPlayer();
				mAudio.setDataSource(mFilename);
				mAudioManager.setSpeakerphoneOn(true);
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				mAudio.setAudioStreamType(AudioManager.STREAM_MUSIC);
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				mAudio.setLooping(false);
				mAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						// When the clip ends on its own, the player is released and the buttons
						// revert to the play state.
						stopPlay();
					}

				});
				mAudio.prepare();
				mAudio.start();
				mPlaying = true;
				mPlayPause.setImageResource(R.drawable.sound_pause);
			} catch (IOException e) {
				Logger.log(e);
			} catch (Exception e) {
				Logger.log(e);
			}
			// a recording that could not be played: its player is let go
			if (!mPlaying && mAudio != null) {
				mAudio.release();
				mAudio = null;
			}
		}

		enableButtons();
		return mPlaying;
	}

	/* stop audio playback */
	private void stopPlay() {
		mPlaying = false;
		// When nothing is playing, as when onPause runs, mAudio is null and the exception is
		// caught and logged; the buttons and icon are still reset after it.
		try {
			mAudio.pause();
			mAudio.release();
			mAudio = null;
		} catch (Exception e) {
			Logger.log(e);
		}
		enableButtons();
		mPlayPause.setImageResource(R.drawable.sound_play);
	}

	// ========== OnSeekBarChangeListener =============
	private final SeekBar.OnSeekBarChangeListener mListenerSeekBar = new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			switch (seekBar.getId()) {
				case R.id.seekbarVolume:
					// A key press has already moved the stream volume with adjustStreamVolume, so
					// the progress change it causes only clears the flag instead of setting the
					// volume a second time.
					if (!mKeyPressed) {
						mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						// Flag 0 sets the volume without showing the system volume panel.
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
					} else {
						mKeyPressed = false;
					}
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stop recording and playing
		stopRecord();
		stopPlay();
	}

	@Override
	// Handle the back key and the volume keys
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return false;

			// Capture volume down
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				progressValue = mSeekbarVolume.getProgress() - 1;
				mKeyPressed = true;
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				mSeekbarVolume.setProgress(progressValue);
				// Cleared here too because setProgress fires no callback when the value does not
				// change: volume up at max 15 asks for 16, the bar clamps to 15 and
				// onProgressChanged never runs.
				mKeyPressed = false;
				return true;
			}
			// Capture volume up
			case KeyEvent.KEYCODE_VOLUME_UP: {
				progressValue = mSeekbarVolume.getProgress() + 1;
				mKeyPressed = true;
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				mSeekbarVolume.setProgress(progressValue);
				mKeyPressed = false;
				return true;
			}

		}
		return false;
	}

	// Name the file record_test.mp4 and save to the SmartCare/Record
	// subdir under the root of External Storage.
	// Create the subdir if it isn't present.
	private String createFilename() {
		String saveFolder = "SmartCare/Record";
		String saveFileName = "record_test";

		File dirs = new File(Environment.getExternalStorageDirectory(), saveFolder);
		if (!dirs.exists()) {
			dirs.mkdirs();
		}

		// Gives the external storage root followed by SmartCare/Record/record_test.mp4.
		return Environment.getExternalStorageDirectory().getPath() + "/" + saveFolder + "/" + saveFileName + ".mp4";
	}

	// update the enabled/disabled state of buttons depending on what we are
	// doing
	private void enableButtons() {
		boolean bPlay = false;
		boolean bRecord = false;
		// A half-transparent grey multiplied over a button marks it disabled; setting the filter
		// to null below removes the tint from an enabled button.
		PorterDuffColorFilter cmPlay = new PorterDuffColorFilter(0x80808080, PorterDuff.Mode.MULTIPLY);
		PorterDuffColorFilter cmRecord = new PorterDuffColorFilter(0x80808080, PorterDuff.Mode.MULTIPLY);
		// After a clean stopRecord, mVoiceRecorded is true and mRecording is false, so play is
		// enabled; while playing, mPlaying is true and record is disabled.
		if (mVoiceRecorded && !mRecording) {
			bPlay = true;
			cmPlay = null;
		}

		if (!mPlaying) {
			bRecord = true;
			cmRecord = null;
		}

		mRecordStop.setEnabled(bRecord);
		mRecordStop.setColorFilter(cmRecord);

		mPlayPause.setEnabled(bPlay);
		mPlayPause.setColorFilter(cmPlay);
	}

}
