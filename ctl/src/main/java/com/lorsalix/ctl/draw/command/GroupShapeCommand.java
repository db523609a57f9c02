/*
 * Builds an undoable command that groups figures in a drawing view and splits them apart again.
 * group() takes each stored figure out of the view, puts it in one GroupShape and adds that group
 * back as the selection; ungroup() reverses this. When the group is scaled or turned, ungroup()
 * bakes that change into each member's box and angle, and first saves each member's model box and
 * angle in mOrigFigureSizes so a later group() can restore them by index. execute() groups and
 * unexecute() ungroups, so calls must alternate, each starting from the state the other left.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.util.Geom;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.figure.AbstractShape;
import com.lorsalix.ctl.draw.figure.GroupShape;
import com.lorsalix.ctl.draw.figure.LineShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class GroupShapeCommand extends UndoableCommand
{
    protected DrawingView mView;
    /**
     * The figure the view returned when the group was added; ungroup() removes it together with
     * the bare group. With the public constructor it is null until group() has run.
     */
    protected Figure mDecoratedGroupShape;
    /**
     * The bare group holding the members; ungroup() reads its scale, angle and transform before
     * emptying it.
     */
    protected GroupShape mPeeledGroup;
    /**
     * SaveSize entries in member order, filled by ungroup() only when the group carried a scale or
     * an angle; null if that has not happened yet.
     */
    protected ArrayList mOrigFigureSizes;

    /**
     * Used to group a selection: the group starts empty, and the view's figure stays null until
     * execute() calls group().
     */
    public GroupShapeCommand(DrawingView view, Figure[] shapes)
    {
        super("Group", shapes);
        mView = view;
        mPeeledGroup = new GroupShape();
    }

    /**
     * Starts from a group that already exists; its current members become mShapes in enumeration
     * order. The array is sized by figureCount(), so the enumeration must yield exactly that many
     * figures.
     */
    protected GroupShapeCommand(String name, DrawingView view,
        Figure decoratedGroup, GroupShape peeledGroup)
    {
        super(name);
        mView = view;
        mDecoratedGroupShape = decoratedGroup;
        mPeeledGroup = peeledGroup;

        // collect the figures currently held by the group
        mShapes = new Figure[peeledGroup.figureCount()];
        FigureEnumeration figEnum = mPeeledGroup.decompose();
        int i = 0;
        while (figEnum.hasMoreElements()) {
            mShapes[i] = figEnum.nextFigure();
            i++;
        }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute() {
        group();
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute() {
        ungroup();
    }

    protected void ungroup()
    {
        // With no group in the view or no members there is nothing to split, so only a debug
        // message is printed.
        if (mDecoratedGroupShape == null ||
            mPeeledGroup == null ||
            mShapes.length == 0) {
            Debug.println("ungroup called with null or 0 case");
        } else {
            // Both the view's figure and the bare group leave the view before the members are
            // added back, so the group no longer draws them.
            mView.clearSelection();
            mView.remove(mDecoratedGroupShape);
            mView.remove(mPeeledGroup);

            // transformations for scale
            AffineTransform scaleTrans = null;
            // transformations for rotation
            AffineTransform rotateTrans = null;
            // these two combined
            AffineTransform combinedTrans = null;
            // rotation angle
            double groupTheta = 0;
            // the point around which the group was rotated
            Point groupCenter = null;

            // scaleTrans scales about the box's top-left corner: with the box at (100,50) and
            // scales 2 and 1, the point (110,60) maps to (120,60).
            if (mPeeledGroup.isScaling()) {
                // The bounding box is not what it appears on the screen
                // since it gets scaled by xscale and yscale.
                // Therefore we need the scaled versions first.
                scaleTrans = new AffineTransform();
                Rectangle groupBox = mPeeledGroup.displayBox();
                scaleTrans.translate(groupBox.x, groupBox.y);
                scaleTrans.scale(mPeeledGroup.getXscale(),
                        mPeeledGroup.getYscale());
                scaleTrans.translate(-groupBox.x, -groupBox.y);
                combinedTrans = (AffineTransform) scaleTrans.clone();
            }

            // groupTheta recovers the angle from the matrix: acos of its cosine entry gives the
            // size and the group's own angle gives the sign. An angle of -0.5 gives cos 0.8776,
            // then acos 0.5, then -0.5.
            if (AbstractShape.isAngled(mPeeledGroup)) {
                groupCenter = Geom.center(mPeeledGroup.displayBox());
                rotateTrans = new AffineTransform();
                if (combinedTrans == null) {
                    combinedTrans = (AffineTransform) rotateTrans.clone();
                }
                double angle = AbstractShape.getAngle(mPeeledGroup);
                rotateTrans.rotate(angle, groupCenter.x, groupCenter.y);
                combinedTrans.rotate(angle, groupCenter.x, groupCenter.y);
                double costheta = rotateTrans.getScaleX ();
                groupTheta = Math.acos(costheta);
                if (AbstractShape.getAngle(mPeeledGroup) < 0.0) {
                    groupTheta = -groupTheta;
                }
            }

            // A non-null combinedTrans marks a group that is scaled or turned; the matrix then
            // used for member centres is taken from the group itself.
            if (combinedTrans != null) {
                if (mOrigFigureSizes == null) {
                    mOrigFigureSizes = new ArrayList(mPeeledGroup.figureCount());
                }
                // Cleared so that each entry's index matches this pass's enumeration order.
                mOrigFigureSizes.clear();
                // Centres move as the group draws its members: turned about the unscaled box, then scaled.
                combinedTrans = (AffineTransform) mPeeledGroup.getTransform().clone();
            }

            FigureEnumeration figEnum = mPeeledGroup.decompose();
            int i = 0;
            while (figEnum.hasMoreElements()) {
                Figure figure = figEnum.nextFigure();

                // special line shape check: connected lines are not transformed here.
                boolean isConnected = figure instanceof LineShape &&
                    ((LineShape)figure).isConnected();

                // The model box and angle are saved before they change, so group() can put them
                // back. Every member gets an entry, so group() finds each by its index.
                if (combinedTrans != null) {
                    mOrigFigureSizes.add(new SaveSize(figure));
                }
                // The new size comes from mapping the model box's corners through scaleTrans: in
                // the example above a box (110,60,20,10) gets corners (120,60) and (160,70), so it
                // becomes 40 by 10. The box's centre is then mapped through the group's transform,
                // and the box is laid out around that point.
                if (combinedTrans != null && !isConnected) {
                    // scale
                    // get scaled version of original, unangled rectangle
                    Rectangle finalRect = AbstractShape.modelBox(figure);
                    Rectangle orig =  (Rectangle) finalRect.clone();
                    if (scaleTrans != null) {
                        Point2D transLoc =
                            scaleTrans.transform(orig.getLocation(), null);
                        Point origBottomRight =
                            new Point(orig.x + orig.width, orig.y + orig.height);
                        Point2D transBotRight =
                            scaleTrans.transform(origBottomRight, null);
                        finalRect.setSize(
                                (int) Math.round(transBotRight.getX() - transLoc.getX()),
                                (int) Math.round(transBotRight.getY() - transLoc.getY()));
                    }
                    double wHalf = finalRect.width / 2.0;
                    double hHalf = finalRect.height / 2.0;
                    Point figCenter = Geom.center(orig);
                    Point2D transCenter =
                        combinedTrans.transform(figCenter, null);
                    finalRect.setLocation(
                            (int) Math.round(transCenter.getX() - wHalf),
                            (int) Math.round(transCenter.getY() - hHalf));
                    figure.displayBox(finalRect);

                    // Each member's own angle gets the group's angle added, so it stays turned the
                    // same way on screen after leaving the group.
                    if (rotateTrans != null) {
                        double angle = AbstractShape.getAngle(figure);
                        AbstractShape.setAngle(figure, angle+groupTheta);
                    }
                }

                // The view may return a different figure from the one added; mShapes stores and
                // selects the returned one, which is what group() later removes.
                mShapes[i] = mView.add(figure);
                mView.addToSelection(mShapes[i]);
                i++;
            }
            // Emptying the group leaves it ready for group() to fill again.
            mPeeledGroup.removeAll();
        }
    }

    protected void group()
    {
        // With no members there is nothing to group, so only a debug message is printed.
        if (mShapes.length == 0) {
            Debug.println("group called with 0 shapes");
        } else {
            mView.clearSelection();
            // A null group is replaced with a new one, and removeAll() clears any members left
            // from an earlier pass.
            if (mPeeledGroup == null) {
                mPeeledGroup = new GroupShape();
            }
            mPeeledGroup.removeAll();

            for (int i = 0; i < mShapes.length; i++) {
                Figure figure = mView.remove(mShapes[i]);

                // mView.remove() can return null; keep the existing figure then.
                if (figure != null) {
                    mShapes[i] = figure;
                    boolean isConnected = figure instanceof LineShape &&
                        ((LineShape)figure).isConnected();
                    // Restores the box and angle that ungroup() saved for this index, which undoes
                    // the baked-in transform so the group's own scale and angle apply once more.
                    // Connected lines were not changed and are skipped.
                    if (mOrigFigureSizes != null &&
                            i < mOrigFigureSizes.size() && !isConnected) {
                        SaveSize save = (SaveSize) mOrigFigureSizes.get(i);
                        AbstractShape.basicDisplayBox(figure, save.r);
                        AbstractShape.setAngle(figure, save.angle);
                    }
                }
                mPeeledGroup.add(mShapes[i]);
            }
            // The figure the view returns is kept, because ungroup() must remove that one.
            mDecoratedGroupShape = mView.add(mPeeledGroup);
            mView.addToSelection(mDecoratedGroupShape);
        }
    }

    /**
     * A copy of one member's model box and angle, taken before ungroup() changes them.
     */
    class SaveSize
    {
        private Rectangle r;
        private double angle;
        public SaveSize(Figure figure)
        {
            r = AbstractShape.modelBox(figure);
            angle = AbstractShape.getAngle(figure);
        }
    }
}
