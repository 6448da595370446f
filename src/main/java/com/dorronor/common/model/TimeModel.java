package com.dorronor.common.model;

/**
 * One time entry of an order.
 */
public class TimeModel {
}
