/*
 * Pairs a tag id with its title, both strings, as a serializable object.
 */
package com.dorronor.common.model;

import java.io.Serializable;

public class TagInfoBean implements Serializable {
    public String tag_id;
    public String title;
}
