// Stand-in for the zlw recorder's RecordSoundSizeListener: gets the loudness while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
