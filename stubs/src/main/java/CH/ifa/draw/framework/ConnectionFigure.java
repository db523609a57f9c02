/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.awt.Point;

/** A figure that joins two connectors and follows their figures. */
public interface ConnectionFigure extends Figure, FigureChangeListener {
    Connector start();
    Connector end();
    void connectStart(Connector start);
    void connectEnd(Connector end);
    void disconnectStart();
    void disconnectEnd();
    boolean canConnect(Figure start, Figure end);
    void updateConnection();
    void startPoint(int x, int y);
    void endPoint(int x, int y);
    Point startPoint();
    Point endPoint();
}
