// Stand-in for the zlw recorder's RecordHelper (com.zlw.main.recorderlib.recorder): recording states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, STOP, FINISH
    }
}
