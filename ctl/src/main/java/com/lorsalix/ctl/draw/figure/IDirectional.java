package com.lorsalix.ctl.draw.figure;

import java.awt.Point;

/**
 * A figure laid out from a start point toward an end point, such as a bond, an arrow or a wedge.
 */
public interface IDirectional
{
    /**
     * Lays the figure out from start to end, keeping the direction.
     */
    void orient(Point start, Point end);
}
