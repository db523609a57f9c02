package com.lorsalix.ctl.draw.xml;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.command.DuplicateFiguresCommand;

import org.apache.ecs.xml.XML;

/**
 * Writes figures as a CANVAS element, with a SHAPE or GROUP child per figure in z-order. There
 * is no XML declaration, so the text starts with "&lt;CANVAS".
 */
public class CanvasXMLWriter
{
    /**
     * The format version. Files up to 2.0 get corrections when read, which these files must not.
     */
    public static final String VERSION = "2.1";

    public static XML writeXML(FigureEnumeration figures)
    {
        XML canvas = new XML("CANVAS");
        canvas.addXMLAttribute("version", VERSION);
        while (figures.hasMoreElements())
        {
            // drawing figures are CAnimationDecorators; the figure behind is written
            Figure figure = DuplicateFiguresCommand.peekBehindDecoration(figures.nextFigure());
            if (figure instanceof IReadWriteXML)
            {
                canvas.addElement(((IReadWriteXML) figure).writeXML());
            }
            else
            {
                Debug.println("cannot write XML for figure: " + figure);
            }
        }
        return canvas;
    }
}
