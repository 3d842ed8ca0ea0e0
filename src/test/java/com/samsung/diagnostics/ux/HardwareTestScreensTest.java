/*
 * Tests the hardware test screens, each opened through its item page's button and driven through
 * Robolectric shadows: sensor events from the shadow SensorManager, recorder and player states,
 * audio volumes and modes, recorded canvas drawing and the vibrator. The screens' private
 * mRecorder and mAudio fields are read and replaced with ReflectionHelpers to watch or force their
 * media objects. Where a screen times by the wall clock, the test polls real time while idling the
 * main looper.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.diagnostics.backend.ItemDefault;
import com.samsung.diagnostics.backend.ItemBatteryLifeProximitySensor;
import com.samsung.diagnostics.backend.ItemDisplayTouchscreen;
import com.samsung.diagnostics.backend.ItemSensorsGyro;
import com.samsung.diagnostics.backend.ItemSensorsLightSensor;
import com.samsung.diagnostics.backend.ItemSensorsOrientation;
import com.samsung.diagnostics.backend.ItemSoundMicrophone;
import com.samsung.diagnostics.backend.ItemSoundTest;
import com.samsung.diagnostics.backend.ItemSoundVibrationTest;
import com.samsung.diagnostics.ux.framework.SpiritLevelBubble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * The hardware test screens, each opened from its item page's button, fed through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareTestScreensTest {

	/** Presses the item page's button: the item starts its test screen, which is built from that intent. */
	private static <T extends Activity> T openFromItem(ItemDefault item, Class<T> screen) {
		// The item's own intent opens its page; the page's button starts the test screen.
		ItemString page = Robolectric.buildActivity(ItemString.class, item.getIntent(RuntimeEnvironment.getApplication())).setup().get();
		page.findViewById(R.id.settingButton).performClick();
		Intent started = shadowOf(page).getNextStartedActivity();
		// Fails early if the button starts a screen other than the one expected.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	private static Sensor addSensor(int type) {
		// Tests add the sensor before opening the screen that listens to it.
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensorManager()).addSensor(sensor);
		return sensor;
	}

	/**
	 * Hands the event to every listener registered with the shadow manager; the timestamp is fixed
	 * at 1.
	 */
	private static void send(Sensor sensor, float... values) {
		shadowOf(sensorManager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
	}

	private static int imageOf(Activity screen, int id) {
		// Gives the resource id the shown drawable was created from, to compare with an R.drawable
		// id.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int widthOf(View bar, int id) {
		// Reads the width the screen set in the layout params, not a measured width.
		return bar.findViewById(id).getLayoutParams().width;
	}

	/** Any data source the app sets is playable. */
	private static void anySoundPlays() {
		// MediaInfo(1000, 0) makes every source a 1000 ms sound that prepares with no delay, so
		// opening any file cannot fail.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public MediaInfo get(DataSource source) {
				return new MediaInfo(1000, 0);
			}
		});
	}

	@Test
	public void gyroBarsFollowGyroscope() {
		Sensor gyro = addSensor(Sensor.TYPE_GYROSCOPE);
		GyroTest screen = openFromItem(new ItemSensorsGyro(), GyroTest.class);
		View x = screen.findViewById(R.id.progressX);
		View y = screen.findViewById(R.id.progressY);
		View z = screen.findViewById(R.id.progressZ);
		// One bar unit is a fiftieth of the bar's width; the screen must have been laid out for it
		// to be above zero.
		int unit = x.getWidth() / 50;
		assertTrue(unit > 0);

		send(gyro, 2f, -1f, 0f);
		// A reading of 2 fills 6 units to the right and -1 fills 3 to the left, so each unit of
		// rotation is 3 bar units, with the side given by the sign.
		assertEquals(unit * 6, widthOf(x, R.id.right_x));
		assertEquals(0, widthOf(x, R.id.left_x));
		assertEquals(unit * 3, widthOf(y, R.id.left_x));
		assertEquals(0, widthOf(y, R.id.right_x));
		assertEquals(0, widthOf(z, R.id.left_x) + widthOf(z, R.id.right_x));

		// a fast turn fills half the bar, no more
		send(gyro, 0f, 0f, -40f);
		assertEquals(0, widthOf(x, R.id.right_x));
		// -40 would be 120 units, but the left side stops at half the bar; x, now 0, is emptied
		// again.
		assertEquals(x.getWidth() / 2, widthOf(z, R.id.left_x));
	}

	@Test
	public void lightPictureFollowsLightLevel() {
		Sensor light = addSensor(Sensor.TYPE_LIGHT);
		LightTest screen = openFromItem(new ItemSensorsLightSensor(), LightTest.class);

		// A brighter light picks a lower-numbered picture: 5 gives level 4, 50 level 3, 5000 level
		// 1 and 50000 level 0.
		send(light, 5f);
		assertEquals(R.drawable.light_sensor_level_4, imageOf(screen, R.id.imgView));
		send(light, 50f);
		assertEquals(R.drawable.light_sensor_level_3, imageOf(screen, R.id.imgView));
		send(light, 5000f);
		assertEquals(R.drawable.light_sensor_level_1, imageOf(screen, R.id.imgView));
		send(light, 50000f);
		assertEquals(R.drawable.light_sensor_level_0, imageOf(screen, R.id.imgView));
	}

	@Test
	public void microphoneRecordsStopsAndPlaysBack() {
		MicrophoneTest screen = openFromItem(new ItemSoundMicrophone(), MicrophoneTest.class);
		View record = screen.findViewById(R.id.record_stop);
		View play = screen.findViewById(R.id.play_pause);
		assertFalse(play.isEnabled());

		// The first click starts recording from the microphone to a fixed file, whose folder is
		// created first.
		record.performClick();
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "mRecorder"));
		File file = new File(Environment.getExternalStorageDirectory(), "SmartCare/Record/record_test.mp4");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(file.getPath(), recorder.getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertTrue(file.getParentFile().isDirectory());
		assertFalse(play.isEnabled());

		// The second click stops and releases the recorder, which makes playback possible.
		record.performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertTrue(play.isEnabled());

		// Registers the recorded file with the shadow player so it can be opened.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(1000, 0));
		play.performClick();
		ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(screen, "mAudio"));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(file.getPath()), player.getDataSource());
		// Recording is disabled while the sound plays.
		assertFalse(record.isEnabled());

		((SeekBar) screen.findViewById(R.id.seekbarVolume)).setProgress(3);
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		// The volume slider sets the music stream directly.
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void microphoneLetsGoOfARecorderThatCannotStopAndAPlayerThatCannotPlay() {
		MicrophoneTest screen = openFromItem(new ItemSoundMicrophone(), MicrophoneTest.class);
		View record = screen.findViewById(R.id.record_stop);
		record.performClick();
		// a phone's recorder throws when stopped before it has any sound
		MediaRecorder recorder = new MediaRecorder() {
			@Override
			public void stop() {
				throw new IllegalStateException("no sound recorded");
			}
		};
		// Swaps in a recorder whose stop throws, before the click that stops it.
		ReflectionHelpers.setField(screen, "mRecorder", recorder);
		record.performClick();
		// The failing recorder is still released.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		record.performClick();
		// A further click starts recording again with a new recorder.
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "mRecorder")).getState());

		record.performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "SmartCare/Record/record_test.mp4");
		// Makes the recorded file fail to open, so pressing play leaves the screen without a
		// player.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("cannot be opened"));
		screen.findViewById(R.id.play_pause).performClick();
		assertNull(ReflectionHelpers.getField(screen, "mAudio"));
	}

	/** At the highest volume the volume-up key moves nothing; the slider must set the volume afterwards all the same. */
	private static void volumeUpAtMaximumThenSlide(Activity screen) {
		SeekBar volume = (SeekBar) screen.findViewById(R.id.seekbarVolume);
		// At the slider's maximum the volume-up key has nothing to raise.
		volume.setProgress(volume.getMax());
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		volume.setProgress(3);
		// The slider still reaches the music stream after the key did nothing.
		assertEquals(3, ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void volumeKeyAtTheLimitLeavesTheSliderWorking() {
		// The sound screen prepares its sound on opening, so any source has to be playable.
		anySoundPlays();
		volumeUpAtMaximumThenSlide(openFromItem(new ItemSoundMicrophone(), MicrophoneTest.class));
		volumeUpAtMaximumThenSlide(openFromItem(new ItemSoundTest(), SoundTest.class));
	}

	@Test
	public void bubbleMovesWithAccelerometer() {
		Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
		OrientationTest screen = openFromItem(new ItemSensorsOrientation(), OrientationTest.class);
		SpiritLevelBubble bubble = (SpiritLevelBubble) screen.findViewById(R.id.spirit_level_bubble);

		send(accelerometer, 6f, -3f, 9.8f);
		// Readings of 6 and -3 give 40 and -20, the same scale on both axes.
		assertEquals(40, bubble.getXPos());
		assertEquals(-20, bubble.getYPos());

		// a reading that would put the bubble past the edge of the level leaves it where it was
		send(accelerometer, 13f, 0f, 9.8f);
		assertEquals(40, bubble.getXPos());
		assertEquals(-20, bubble.getYPos());
	}

	@Test
	public void proximityTextAndPictureFollowNearAndFar() {
		Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
		ProximityTest screen = openFromItem(new ItemBatteryLifeProximitySensor(), ProximityTest.class);
		TextView text = (TextView) screen.findViewById(R.id.text);

		// A reading of 0 counts as covered and 5 as uncovered.
		send(proximity, 0f);
		assertEquals(R.drawable.proximity_covered, imageOf(screen, R.id.image));
		assertEquals(screen.getString(R.string.proximity_sensor_working), text.getText().toString());
		send(proximity, 5f);
		assertEquals(R.drawable.proximity_uncovered, imageOf(screen, R.id.image));
		assertEquals(screen.getString(R.string.proximity_sensor_released), text.getText().toString());
	}

	@Test
	public void soundPlaysPausesAndSetsVolumeBalanceAndOutput() {
		anySoundPlays();
		SoundTest screen = openFromItem(new ItemSoundTest(), SoundTest.class);
		ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(screen, "mAudio"));
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		View play = screen.findViewById(R.id.play_pause);
		// The sound is prepared when the screen opens and starts only on play.
		assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());

		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

		((SeekBar) screen.findViewById(R.id.seekbarVolume)).setProgress(4);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		((SeekBar) screen.findViewById(R.id.seekbarBalance)).setProgress(0);
		// Balance at 0 plays only the left channel.
		assertEquals(1f, player.getLeftVolume(), 0f);
		assertEquals(0f, player.getRightVolume(), 0f);

		// Switching the output puts the phone into call mode with the speaker off, and the player
		// on the voice call stream.
		screen.findViewById(R.id.toggleSound).performClick();
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(AudioManager.STREAM_VOICE_CALL, player.getTheAudioStreamType());
		((SeekBar) screen.findViewById(R.id.seekbarVolume)).setProgress(2);
		// The volume slider now sets the voice call stream.
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

		// Switching again goes back to normal mode, speaker on and the music stream.
		screen.findViewById(R.id.toggleSound).performClick();
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(AudioManager.STREAM_MUSIC, player.getTheAudioStreamType());
	}

	@Test
	public void volumeKeysSetTheEarpieceVolume() {
		anySoundPlays();
		SoundTest screen = openFromItem(new ItemSoundTest(), SoundTest.class);
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		screen.findViewById(R.id.toggleSound).performClick();
		((SeekBar) screen.findViewById(R.id.seekbarVolume)).setProgress(2);
		// Music set to 7 and voice call at 2: a result of 3 shows the key raised the voice call
		// stream and not music.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

		// the shadow sets every stream to the volume of the stream a key raised
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}

	@Test
	public void soundScreenRecreatedWithItsBalanceOpens() {
		anySoundPlays();
		// Built straight from the screen's class, with no item intent.
		ActivityController<SoundTest> controller = Robolectric.buildActivity(SoundTest.class).setup();
		((SeekBar) controller.get().findViewById(R.id.seekbarBalance)).setProgress(0);
		// turning the phone builds the screen again, and the slider gets its place back before the player exists
		controller.recreate();
		// The balance slider is back at 0 after the screen is built again.
		assertEquals(0, ((SeekBar) controller.get().findViewById(R.id.seekbarBalance)).getProgress());
	}

	@Test
	public void soundOutputSwitchesCloseTheSoundFile() {
		anySoundPlays();
		SoundTest screen = openFromItem(new ItemSoundTest(), SoundTest.class);
		View output = screen.findViewById(R.id.toggleSound);
		output.performClick();
		// Counts this process's open file descriptors after the first switch.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 4; i++) {
			output.performClick();
		}
		// the host keeps one descriptor of its own open for each opening of the sound; the app's must be closed
		assertTrue(new File("/proc/self/fd").list().length < open + 2 * 4);
	}

	@Test
	public void touchesAreDrawnWithCoordinates() {
		TouchScreenTest screen = openFromItem(new ItemDisplayTouchscreen(), TouchScreenTest.class);
		// The drawing view is the first child of the multitouch layout.
		View pad = ((ViewGroup) screen.findViewById(R.id.multitouchLayout)).getChildAt(0);
		int[] topLeft = new int[2];
		pad.getLocationOnScreen(topLeft);

		// A down touch at (40, 60) in the view's own coordinates.
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40f, 60f, 0));
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		pad.draw(canvas);
		// the point, 40 pixels across, is centred on the touch
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/touch_point at (20,40)"));
		// The text gives screen coordinates: the touch plus the view's position on the screen.
		assertEquals("X: " + (40 + topLeft[0]) + ", Y: " + (60 + topLeft[1]), shadowOf(canvas).getDrawnTextEvent(0).text);
		// The second pointer, with no touch, is shown as dashes.
		assertEquals("X: ----, Y: ----", shadowOf(canvas).getDrawnTextEvent(1).text);
	}

	@Test
	public void vibratesWhileImageTouchedAndShowsDuration() throws Exception {
		VibrationTest screen = openFromItem(new ItemSoundVibrationTest(), VibrationTest.class);
		Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
		View image = screen.findViewById(R.id.image);
		TextView duration = (TextView) screen.findViewById(R.id.vibrationDuration);

		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
		assertTrue(shadowOf(vibrator).isVibrating());
		// Touching starts a 5000 ms vibration.
		assertEquals(5000, shadowOf(vibrator).getMilliseconds());

		// the screen times the touch by the wall clock
		long end = System.currentTimeMillis() + 3000;
		// Polls for up to 3 seconds, idling the main looper, until a duration is shown.
		while (duration.getText().length() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals("1 " + screen.getString(R.string.seconds), duration.getText().toString());

		// Lifting the finger stops the vibration and clears the duration.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0));
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals("", duration.getText().toString());
	}
}
