// Stand-in for AMap search SDK's com.amap.api.services.route.RidePath: a cycling route as its steps.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RidePath {
    private List<RideStep> steps = new ArrayList<>();

    public List<RideStep> getSteps() {
        return steps;
    }
}
