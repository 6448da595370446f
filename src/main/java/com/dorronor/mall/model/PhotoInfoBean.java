/*
 * Holds one photo string. It is Serializable so lists of it can be serialized.
 */
package com.dorronor.mall.model;

import java.io.Serializable;

public class PhotoInfoBean implements Serializable {
    public String photo;
}
