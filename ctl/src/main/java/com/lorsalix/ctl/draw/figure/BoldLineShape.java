package com.lorsalix.ctl.draw.figure;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * This class implements a line that is drawn with
 * a thick stroke.
 *
 * @see     AbstractShape
 * @see     Shape
 */
class BoldLineShape extends LineShape
{

	/** empty constructor */
	public BoldLineShape()
	{
		super(1, "boldline");
	}

	public static final BasicStroke wideStroke = new BasicStroke(5.0f);

	public void doDraw(Graphics2D g2)
	{
		//first draw our bigger line shape
		Stroke save_stroke = g2.getStroke();
		// The caller's stroke is restored afterwards so later drawing on this Graphics is not
		// drawn 5 pixels wide.
		g2.setStroke(wideStroke);
		super.doDraw(g2);
		g2.setStroke(save_stroke);
	}
}
