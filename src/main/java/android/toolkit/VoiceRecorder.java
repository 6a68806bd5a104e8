package android.toolkit;

import android.media.MediaRecorder;

import com.beldatro.client.image.ImageLoader;

import java.io.File;

/**
 * The chat screen's voice recorder (android.a.c in the obfuscated code): records the microphone
 * through MediaRecorder into a new file in the chat directory, and ticks its TickListener with
 * (max amplitude, elapsed ms) while recording.
 */
public class VoiceRecorder {

	private MediaRecorder recorder = null;
	private File file = null;
	private long startTime = 0L;
	private long stopTime = 0L;
	private final PeriodicTimer timer = new PeriodicTimer(200L) {
		@Override
		protected int tickValue() {
			return recorder == null ? 0 : recorder.getMaxAmplitude();
		}
	};

	public final void setTickListener(TickListener listener) {
		timer.setTickListener(listener);
	}

	public final boolean isRecording() {
		return recorder != null;
	}

	/** Starts a new clip; false when the microphone can't be opened. */
	public final boolean start() {
		if (recorder != null) {
			return false;
		}
		file = new File(ImageLoader.getChatDir(), System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Logger.error(e);
			recorder.release();
			recorder = null;
			file.delete();
			return false;
		}
		startTime = System.currentTimeMillis();
		timer.start();
		return true;
	}

	/** Ends the clip and keeps it; false when nothing usable was recorded. */
	public final boolean stop() {
		if (recorder == null) {
			return false;
		}
		timer.stop();
		stopTime = System.currentTimeMillis();
		boolean recorded = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when no audio arrived, for a press that was too short.
			recorded = false;
		}
		recorder.release();
		recorder = null;
		if (!recorded) {
			file.delete();
		}
		return recorded;
	}

	/** Ends the clip and deletes it. */
	public final void cancel() {
		if (stop()) {
			file.delete();
		}
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getStopTime() {
		return stopTime;
	}

	public final File getFile() {
		return file;
	}

	public final void release() {
		cancel();
	}
}
