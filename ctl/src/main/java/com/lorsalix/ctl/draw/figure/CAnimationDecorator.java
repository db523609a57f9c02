package com.lorsalix.ctl.draw.figure;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.DecoratorFigure;
import CH.ifa.draw.util.Animatable;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Wraps each figure of a CDrawing so it can move on its own: every animation step moves it by
 * its velocity, bouncing off the edges of the bounce bounds.
 */
public class CAnimationDecorator extends DecoratorFigure implements Animatable
{
    /** Largest speed per step along each axis. */
    public static final int MAX_SPEED = 3;

    private int mXVelocity;
    private int mYVelocity;
    private Dimension mBounceDim = new Dimension(300, 300);
    private boolean mIsInCollision = false;

    public CAnimationDecorator(Figure figure)
    {
        super(figure);
        setRandomInitialVelocity();
    }

    /** True when this decorator wraps raw. */
    public boolean contains(Figure raw)
    {
        return fComponent == raw;
    }

    /** The area to bounce inside. */
    public void setBounceBounds(Dimension dim)
    {
        mBounceDim = dim;
    }

    public boolean isInCollision()
    {
        return mIsInCollision;
    }

    public void isInCollision(boolean isInCollision)
    {
        mIsInCollision = isInCollision;
    }

    /** A new random velocity, never still along an axis. */
    public void setRandomInitialVelocity()
    {
        mXVelocity = randomSpeed();
        mYVelocity = randomSpeed();
    }

    private static int randomSpeed()
    {
        int speed = 1 + (int) (Math.random() * MAX_SPEED);
        return (Math.random() < 0.5) ? -speed : speed;
    }

    /** Moves one step, turning back at the edges of the bounce bounds. */
    public void animationStep()
    {
        Rectangle r = displayBox();
        if (r.x + mXVelocity < 0 || r.x + r.width + mXVelocity > mBounceDim.width)
        {
            mXVelocity = -mXVelocity;
        }
        if (r.y + mYVelocity < 0 || r.y + r.height + mYVelocity > mBounceDim.height)
        {
            mYVelocity = -mYVelocity;
        }
        moveBy(mXVelocity, mYVelocity);
    }
}
