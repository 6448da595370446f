package com.dorronor.common.model;

import java.io.Serializable;

/**
 * One day that can be picked for an errand's time.
 */
public class DayConfigInfoModel implements Serializable {
}
