package com.dorronor.common.widget;

/**
 * 线段信息
 */
public class LineSegment {
    /**
     * 起点X坐标
     */
    public float startX;
    /**
     * 起点Y坐标
     */
    public float startY;
    /**
     * 终点X坐标
     */
    public float stopX;
    /**
     * 终点Y坐标
     */
    public float stopY;
}
