// Stand-in for the zlw recorder's RecordResultListener: gets the finished recording file.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
