package com.lorsalix.ctl.draw.figure;

import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * This class implements a line that is drawn with
 * a dashed stroke.
 *
 * @see     AbstractShape
 * @see     Shape
 */
public class DashedLineShape extends LineShape
{

	/** empty constructor */
	public DashedLineShape()
	{
		super(1, "dashline");
	}

	public void doDraw(Graphics2D g2)
	{
		if (isPenned()) {
			Stroke save_stroke = g2.getStroke();
			// The dashed stroke is set only while penned and restored after, so the caller's
			// stroke is unchanged.
			g2.setStroke(DASHED_STROKE);
			super.doDraw(g2);
			g2.setStroke(save_stroke);
		}
	}

}
