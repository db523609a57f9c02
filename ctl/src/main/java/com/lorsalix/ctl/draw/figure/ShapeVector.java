/*
 * Holds shapes in a raw Vector and offers two copies of its contents: duplicate builds a new
 * ShapeVector of each element's clone, and toShapeArray returns the same elements in a typed
 * AbstractShape array in order.
 */
package com.lorsalix.ctl.draw.figure;

import java.util.Enumeration;
import java.util.Vector;

import lombok.SneakyThrows;

/**
 * Generic Vector of shapes with convenience methods.
 */
public class ShapeVector extends Vector implements Cloneable
{

    /**
     * no-op constructor.
     */
    public ShapeVector()
    {
        super();
    }

    /**
     * Class Constructor.
     */
    public ShapeVector(int initialCapacity)
    {
        super(initialCapacity);
    }

    /**
     * Returns a clone of all shapes in the vector.
     */
    @SneakyThrows
    public ShapeVector duplicate()
    {
        // Every element must be an AbstractShape, or the cast throws ClassCastException; an empty
        // vector yields an empty copy, and a checked exception from clone is rethrown unchecked
        // through SneakyThrows.
        ShapeVector shapeCopy = new ShapeVector();
        Enumeration shapeEnum = elements();
        while (shapeEnum.hasMoreElements())
        {
            AbstractShape currentShape = (AbstractShape) shapeEnum.nextElement();
            shapeCopy.addElement(currentShape.clone());
        }

        return shapeCopy;
    }

    public AbstractShape[] toShapeArray()
    {
        // The array is sized from size() before the walk and filled in enumeration order.
        AbstractShape[] shapeArray = new AbstractShape[size()];

        Enumeration shapes = elements();
        int i = 0;
        while (shapes.hasMoreElements())
        {
            shapeArray[i++] = (AbstractShape) shapes.nextElement();
        }

        return shapeArray;
    }
}
