package com.dorronor.common.model;

import java.io.Serializable;

/**
 * Signed-in member as the login endpoints return it; stored under "user".
 * wxtype is "wxlogin" (logged in) or "wxbind" (a phone number must be bound first).
 */
public class Data implements Serializable {
    public String token;
    /**
     * Check this before treating the member as signed in. "wxbind" means binding is still pending.
     */
    public String wxtype;
    public String mobile;
    public String face;
}
