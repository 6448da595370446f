// Stand-in for the zlw recorder's RecordConfig (com.zlw.main.recorderlib.recorder): format, sample rate, encoding and folder of recordings.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public enum RecordFormat {
        MP3
    }

    private RecordFormat format = RecordFormat.MP3;
    private int sampleRate = 16000;
    private int encodingConfig;
    private String recordDir;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** Encoding (an android.media.AudioFormat ENCODING_ value) asked for; MediaRecorder picks AAC itself. */
    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }
}
