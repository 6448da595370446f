// Stand-in for AMap search SDK's com.amap.api.services.help.Inputtips: suggestions from the stand-in
// place list (stubs' StandInPlaces), answered on the main looper with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    /**
     * The context is dropped, since no request leaves the device here.
     */
    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (StandInPlaces.Place p : StandInPlaces.ALL) {
            if (p.matchesKeyword(query.keyword) && p.inCity(query.city) && p.inTypeCodes(query.type)) {
                tips.add(new Tip(p.name, p.address, p.point));
            }
        }
        final InputtipsListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetInputtips(tips, 1000));
    }
}
