// Stand-in for the zlw recorder's RecordDataListener: would get raw audio bytes (MediaRecorder gives none).
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
