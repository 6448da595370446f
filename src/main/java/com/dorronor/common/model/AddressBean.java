package com.dorronor.common.model;

import java.io.Serializable;

/**
 * A delivery or pick-up address. type: 1 home, 2 company, 3 school, 4 other; is_in "0" when
 * outside the shop's delivery area.
 */
public class AddressBean implements Serializable {
    public String addr_id;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String lat;
    public String lng;
    public int type;
    /**
     * A string, not a boolean. Compare with "0" to find out-of-area addresses.
     */
    public String is_in;
}
