/*
 * Maps a kind code to a new, unplaced figure. createShape builds most kinds with their own
 * constructors and sends the extra regular polygons through createPolygon, which sizes each one so
 * a side is about one bond long. An unknown code is logged and gives null, so callers must check
 * the result.
 */
package com.lorsalix.ctl.draw.figure;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.tool.CConnectionTool;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Makes a new figure for a tool or XML kind code; the ToolFactory codes equal the TypeCodes.
 */
public class FigureFactory
{
    /**
     * A new figure of the kind, or null for an unknown kind.
     */
    public static Figure createShape(String kind)
    {
        // A null kind is switched as the empty string, which matches no case, so it reaches the
        // default branch instead of throwing.
        switch (kind == null ? "" : kind)
        {
            case "line": return new LineShape();
            // Double and triple bonds reuse LineShape, given a line count of 2 or 3 and the kind
            // code.
            case "doubleline": return new LineShape(2, kind);
            case "tripleline": return new LineShape(3, kind);
            case "dashline": return new DashedLineShape();
            case "hashline": return new HashLineShape();
            case "boldline": return new BoldLineShape();
            case "arrowline": return new ArrowLineShape();
            case "arc": return new ArcFigure();
            case "arrowarc": return new ArrowArcShape();
            case "curve": return new CurvedShape();
            case "sine": return new SineShape();
            case "wedge": return new WedgeShape();
            case "dashwedge": return new DashWedgeShape();
            case "square": return new SquareFigure();
            case "triangle": return new TriangleShape();
            case "hexagon": return new Hexagon();
            case "benzene": return new BenzeneFigure();
            case "benzene2": return new Benzene2Figure();
            case "diamond": return createPolygon(kind, 4);
            case "pentagon": return createPolygon(kind, 5);
            case "septagon": return createPolygon(kind, 7);
            case "octagon": return createPolygon(kind, 8);
            case "circle": return new CircleFigure();
            case "ballmolecule": return new BallMoleculeFigure();
            case "lonepair": return new LonePairFigure();
            // The delta and formal charges differ only by the sign string given to the same class.
            case "deltaplus": return new DeltaShape("+");
            case "deltaminus": return new DeltaShape("-");
            case "formalplus": return new FormalChargeShape("+");
            case "formalminus": return new FormalChargeShape("-");
            case "text": return new TextShape();
            case "formula": return new FormulaShape();
            case "image": return new ImageFigure();
            case "group": return new GroupShape();
            case "connection":
                // a plain bond, placed by a click
                LineShape line = new LineShape();
                // The bond runs from the origin to the default lengths, so orient sets its
                // direction from the signs of those defaults.
                line.orient(new Point(0, 0), new Point(CConnectionTool.X_DEFAULT_LENGTH, CConnectionTool.Y_DEFAULT_LENGTH));
                return line;
            default:
                Debug.println("cannot create shape for code: " + kind);
                return null;
        }
    }

    /** A regular polygon whose sides are a bond long. */
    private static Figure createPolygon(String kind, int numSides)
    {
        DirectedPolygonFigure figure = new DirectedPolygonFigure(kind, numSides);
        // A regular n-gon with side s has circumradius s / (2 sin(pi/n)), so this is its diameter.
        // For a hexagon, sin(pi/6) = 0.5 gives twice the bond size.
        int diameter = (int) Math.round(SquareFigure.DEFAULT_BOND_SIZE / Math.sin(Math.PI / numSides));
        // Setting the box changes the model-box attributes, which marks the polygon stale so it is
        // rebuilt to fit the new box.
        figure.displayBox(new Rectangle(0, 0, diameter, diameter));
        return figure;
    }
}
