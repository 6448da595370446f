/*
 * Serializable wrapper around one photo string, readable only through its getter.
 */
package com.dorronor.common.model;

import java.io.Serializable;

public class photoModel implements Serializable {
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
