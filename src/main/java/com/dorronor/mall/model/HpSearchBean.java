package com.dorronor.mall.model;

/**
 * Mall home "headerother" module.
 */
public class HpSearchBean {
}
