// Stand-in for the zlw recorder's RecordManager (com.zlw.main.recorderlib): records the microphone through android.media.MediaRecorder.
package com.zlw.main.recorderlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordSoundSizeListener soundSizeListener;
    private MediaRecorder recorder;
    private File file;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    /**
     * Only this config's sample rate and folder reach the recorder; its encoding is ignored,
     * unlike the library, which records with the encoding set here.
     */
    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void setRecordStateListener(RecordStateListener l) {
        stateListener = l;
    }

    public void setRecordResultListener(RecordResultListener l) {
        resultListener = l;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener l) {
        soundSizeListener = l;
    }

    /** MediaRecorder hands out no raw audio, so this listener is never called. */
    public void setRecordDataListener(RecordDataListener l) {
    }

    public void start() {
        if (recorder != null) return;
        File dir = new File(config.getRecordDir() == null ? "." : config.getRecordDir());
        dir.mkdirs();
        // MediaRecorder cannot encode MP3; it writes AAC, so the file says .aac.
        file = new File(dir, "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + ".aac");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(config.getSampleRate());
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            if (stateListener != null) stateListener.onError(String.valueOf(e.getMessage()));
            return;
        }
        recorder = r;
        if (stateListener != null) stateListener.onStateChange(RecordHelper.RecordState.RECORDING);
        main.postDelayed(meter, 100);
    }

    public void stop() {
        if (recorder == null) return;
        main.removeCallbacks(meter);
        MediaRecorder r = recorder;
        recorder = null;
        try {
            r.stop();
        } catch (RuntimeException e) {
            // stop() right after start() leaves no usable audio.
            if (stateListener != null) stateListener.onError(String.valueOf(e.getMessage()));
        }
        r.release();
        if (stateListener != null) stateListener.onStateChange(RecordHelper.RecordState.STOP);
        if (resultListener != null) resultListener.onResult(file);
        if (stateListener != null) stateListener.onStateChange(RecordHelper.RecordState.FINISH);
        if (stateListener != null) stateListener.onStateChange(RecordHelper.RecordState.IDLE);
    }

    private final Runnable meter = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            if (soundSizeListener != null) {
                int amp = recorder.getMaxAmplitude();
                // Loudness in decibels of the peak since the last look, as the recorder reports it.
                soundSizeListener.onSoundSize(amp > 1 ? (int) (20 * Math.log10(amp)) : 0);
            }
            main.postDelayed(this, 100);
        }
    };
}
