/*
 * Maps tool codes to factories that build JHotDraw tools for a drawing view, and stores each
 * code's button icons and tooltip. Two static tables are filled when the class loads. One maps a
 * code to its button row and the other maps a code to an AbstractToolFactory. The factory table is
 * filled in this order: special cases, then the connector, drag-to-size, wedge and delta
 * factories, and last the default stamp factories for button codes that still have none. Callers
 * pass a code to createToolFromType or createToolButton, which look up the factory and ask it for
 * a new tool bound to the given view.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.figure.FigureFactory;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

public class ToolFactory {
  static public final String IMAGE = "image";
  static public final String COMPONENT = "component";
  static public final String TEXT = "text";
  static public final String SQUARE = "square";
  static public final String CIRCLE = "circle";
  static public final String LINE = "line";
  static public final String TRIANGLE = "triangle";
  static public final String DIAMOND = "diamond";
  static public final String POLYGON = "polygon";
  static public final String PENTAGON = "pentagon";
  static public final String HEXAGON = "hexagon";
  static public final String SEPTAGON = "septagon";
  static public final String OCTAGON = "octagon";
  static public final String BENZENE = "benzene";
  static public final String BENZENE2 = "benzene2";
  static public final String ARROWLINE = "arrowline";
  static public final String ARC = "arc";
  static public final String ARROWARC = "arrowarc";
  static public final String DASHLINE = "dashline";
  static public final String HASHLINE = "hashline";
  static public final String BOLDLINE = "boldline";
  static public final String FILLSQUARE = "fillsquare";
  static public final String FILLCIRCLE = "fillcircle";
  static public final String DOUBLE_LINE = "doubleline";
  static public final String TRIPLE_LINE = "tripleline";
  static public final String WEDGE = "wedge";
  static public final String DASHWEDGE = "dashwedge";
  static public final String BALLMOLECULE = "ballmolecule";
  static public final String LONEPAIR = "lonepair";
  static public final String FORMALMINUS = "formalminus";
  static public final String FORMALPLUS = "formalplus";
  static public final String DELTA_PLUS = "deltaplus";
  static public final String DELTA_MINUS = "deltaminus";
  static public final String FORMULA = "formula";
  static public final String GROUP = "group";
  static public final String EDIT = "edit";
  static public final String CONNECTION = "connection";
  static public final String CURVE = "curve";
  static public final String SINE = "sine";

  /**
   * Codes built as CConnectionTool. FigureFactory must return a ConnectionFigure for each one, or
   * the cast in addConnectorFactories throws ClassCastException when the tool is created.
   */
  static public final String[] CONNECTION_TOOLS =
  {LINE, DOUBLE_LINE, TRIPLE_LINE, DASHLINE, HASHLINE, BOLDLINE};

  /**
   * Codes built as DirectionalCreationTool. ARC and ARROWARC have no row in TOOL_BUTTON_STR but
   * still get a factory here, so createToolFromType can build them.
   */
  static public final String[] DRAG_TO_SIZE_CREATION_TOOLS =
  {ARROWLINE, ARC, ARROWARC, DASHWEDGE, LONEPAIR, SINE};

  /**
   * All 39 codes defined above. POLYGON, FILLSQUARE, FILLCIRCLE, GROUP and COMPONENT appear in no
   * button row and no registration list, so createToolFromType returns null for them.
   */
  static public final String ALLSHAPES[] = new String[]
  {
    IMAGE, COMPONENT, TEXT, SQUARE, CIRCLE, LINE, TRIANGLE, DIAMOND,     
    POLYGON, PENTAGON, HEXAGON, SEPTAGON, OCTAGON, BENZENE, BENZENE2, 
    ARROWLINE, ARC, ARROWARC, DASHLINE, HASHLINE, BOLDLINE,
    FILLSQUARE, FILLCIRCLE, DOUBLE_LINE, TRIPLE_LINE, WEDGE, DASHWEDGE,
    BALLMOLECULE, LONEPAIR, FORMALMINUS, FORMALPLUS, DELTA_PLUS, DELTA_MINUS,
    FORMULA, GROUP, EDIT, CONNECTION, CURVE, SINE};

  // code, icon, pressed icon, tooltip
  static public final String[][] TOOL_BUTTON_STR =
  {
    {IMAGE, "image.gif", "image-pressed.gif", "Image"},
    {TEXT, "text.gif", "text-pressed.gif", "Text"},
    {SQUARE, "square.gif", "square-pressed.gif", "Cyclobutane Ring"},
    {CIRCLE, "circle.gif", "circle-pressed.gif", "Circle"},
    {LINE, "line.gif", "line-pressed.gif", "Solid Bond"},
    {TRIANGLE, "triangle.gif", "triangle-pressed.gif", "Cyclopropane Ring"},
    {DIAMOND, "diamond.gif", "diamond-pressed.gif", "Diamond"},
    {PENTAGON, "pentagon.gif", "pentagon-pressed.gif", "Cyclopentane Ring"},
    {HEXAGON, "hexagon.gif", "hexagon-pressed.gif", "Cyclohexane Ring"},
    {SEPTAGON, "septagon.gif", "septagon-pressed.gif", "Cycloheptane Ring"},
    {OCTAGON, "octagon.gif", "octagon-pressed.gif", "Cyclooctane Ring"},
    {BENZENE, "benzene.gif", "benzene-pressed.gif", "Benzene"},
    {BENZENE2, "benzene2.gif", "benzene2-pressed.gif", "Benzene"},
    {ARROWLINE, "arrowline.gif", "arrowline-pressed.gif", "Arrowed Line"},
    {DASHLINE, "dashline.gif", "dashline-pressed.gif", "Dashed Bond"},
    {HASHLINE, "hashline.gif", "hashline-pressed.gif", "Hashed Bond"},
    {BOLDLINE, "boldline.gif", "boldline-pressed.gif", "Bold Bond"},
    {DOUBLE_LINE, "lines2.gif", "lines2-pressed.gif", "Double Bond"},
    {TRIPLE_LINE, "lines3.gif", "lines3-pressed.gif", "Triple Bond"},
    {WEDGE, "wedge.gif", "wedge-pressed.gif", "Wedge"},
    {DASHWEDGE, "wedge-dashed.gif", "wedge-dashed-pressed.gif", "Hashed Wedge"},
    {BALLMOLECULE, "ballmolecule.gif", "ballmolecule-pressed.gif", "Ball Molecules"},
    {LONEPAIR, "dot.gif", "dot-pressed.gif", "Lone Pair Electrons"},
    {FORMALMINUS, "circleminus.gif", "circleminus-pressed.gif", "Formal Charge, Negative"},
    {FORMALPLUS, "circleplus.gif", "circleplus-pressed.gif", "Formal Charge, Positive"},
    {DELTA_PLUS, "deltaplus.gif", "deltaplus-pressed.gif", "Delta plus"},
    {DELTA_MINUS, "deltaminus.gif", "deltaminus-pressed.gif", "Delta minus"},
    {FORMULA, "text.gif", "text-pressed.gif", "Text or Formula"},
    {EDIT, "arrow.gif", "arrow-pressed.gif", "Move/Select"},
    {CONNECTION, "CONN1.gif", "CONN2.gif", "Connection"},
     {CURVE, "arrowarc.gif", "arrowarc-pressed.gif", "Arcs (optional arrowheads)"},
    {SINE, "sine.gif", "sine-pressed.gif", "Sine wave"}
    
  };

  /**
   * Button rows keyed by their code and filled once at class load. The capacity comes from
   * ALLSHAPES, but only the TOOL_BUTTON_STR rows are stored. Each value is the row array itself,
   * so a caller that edits the array it gets back changes the shared table.
   */
  static private Hashtable sToolButtonStrHash = new Hashtable(ALLSHAPES.length);
  static {for (int i = 0; i < TOOL_BUTTON_STR.length; i++) {
    sToolButtonStrHash.put(TOOL_BUTTON_STR[i][0], TOOL_BUTTON_STR[i]);}}
  
  /**
   * Maps a code to its AbstractToolFactory. Every helper below except addDefaultFactories puts
   * unconditionally, so a later put for the same code replaces an earlier one.
   */
  private static Hashtable sToolHash = new Hashtable();
  static {
    // special cases first; the remaining codes get default factories
    sToolHash.put(EDIT, new AbstractToolFactory () {
        // The move/select tool is a CSelectionTool for the view and takes no figure from
        // FigureFactory.
        Tool create(DrawingView view) {
          return new CSelectionTool(view);}});
    // TEXT and FORMULA pass no chooser to the constructor and build a TextChooser inside create
    // instead. TextChooser takes the view, so each tool made gets its own.
    sToolHash.put(FORMULA, new ChooserFactory(FORMULA, null) {
        Tool create(DrawingView view) {
          return new ChooserTool(view, FigureFactory.createShape(FORMULA),
                                 new TextChooser(view));}});
    sToolHash.put(TEXT, new ChooserFactory(TEXT, null) {
        Tool create(DrawingView view) {
          return new ChooserTool(view, FigureFactory.createShape(TEXT),
                                 new TextChooser(view));}});
    // These choosers are built once at class load, one per code, and passed to the factory's
    // constructor.
    sToolHash.put(CURVE, new ChooserFactory(CURVE, new ArcChooser()));
    sToolHash.put(BALLMOLECULE, new ChooserFactory(BALLMOLECULE, new PeriodicChooser()));
    sToolHash.put(IMAGE, new ChooserFactory(IMAGE, new ImageChooser()));
    addConnectorFactories();
    addDragToSizeFactories();
    addWedgeFactory();
    addDeltaTools();
    // Runs after every specific registration and skips codes already present. It only fills button
    // codes still lacking a factory, such as SQUARE or BENZENE, with a StampTool factory.
    addDefaultFactories();}

  static private void addConnectorFactories () {
    for (int i = 0; i < CONNECTION_TOOLS.length; i++) {
      // A final local is made in each iteration so each anonymous factory captures its own code
      // rather than the loop index.
      final String tool_name = CONNECTION_TOOLS[i];
      sToolHash.put(tool_name, new AbstractToolFactory() {
          Tool create(DrawingView view) {
            return new CConnectionTool(view, (ConnectionFigure)
                                       FigureFactory.createShape(tool_name));}});}}

  static private void addDragToSizeFactories () {
    for (int i = 0; i < DRAG_TO_SIZE_CREATION_TOOLS.length; i++) {
      final String tool_name = DRAG_TO_SIZE_CREATION_TOOLS[i];
      sToolHash.put(tool_name, new AbstractToolFactory() {
          Tool create(DrawingView view) {
            return new DirectionalCreationTool(view, FigureFactory.createShape(tool_name));}});}}

  static private void addDefaultFactories () {
    for (int i = 0; i < TOOL_BUTTON_STR.length; i++) {
      final String tool_name = TOOL_BUTTON_STR[i][0];
      // keep any factory already registered for this code
      if (sToolHash.get(tool_name) == null) {
        sToolHash.put(tool_name, new AbstractToolFactory() {
            Tool create(DrawingView view) {
              return new StampTool(view, FigureFactory.createShape(tool_name));
            }});}}}

  private ToolFactory() {}

  /**
   * Returns the code's row of code, icon, pressed icon and tooltip, or null for codes without a
   * row such as ARC or GROUP.
   */
  static public String[] getToolButtonStrArray (String code) {
    return(String[])sToolButtonStrHash.get(code);}

  /**
   * Each call builds a fresh tool through the factory. An unregistered code logs a message and
   * returns null, so callers must check the result.
   */
  static public Tool createToolFromType(DrawingView view, String toolType) {
    Tool result = null;
    AbstractToolFactory factory = getFactoryFromType(toolType);
    if (factory != null)
      result = factory.create(view);
    else
      Debug.println("cannot find tool for code: "+toolType);
    return result;}

  static public AbstractToolFactory getFactoryFromType(String toolType) {
    return (AbstractToolFactory)sToolHash.get(toolType);}

  /**
   * Builds a new tool and lets the factory wrap it in a button for toolCode. Returns null without
   * logging when no factory is registered; ToolPanel reports that case and skips the code.
   */
  protected static CToolButton createToolButton (DrawingView view, String toolCode) {
    CToolButton button = null;
    AbstractToolFactory factory = getFactoryFromType(toolCode);
    if (factory != null) {
      Tool tool = factory.create(view);
      button = factory.createToolButton(view, toolCode, tool);}
    return button;}

  private static void addWedgeFactory() {
    sToolHash.put(WEDGE, new AbstractToolFactory() {
        Tool create(DrawingView view) {
          return new DirectionalCreationTool(view,
                                             FigureFactory.createShape(WEDGE)) {
            public void mouseDown(MouseEvent e, int x, int y) {
              super.mouseDown(e, x, y);
              // The fill is set after super.mouseDown so it applies to the figure that
              // createdFigure() returns once the press has been handled.
              this.createdFigure().setAttribute("FillColor", Color.black);}};}});}

  private static void addDeltaTools() {
    addDeltaTool(DELTA_PLUS);
    addDeltaTool(DELTA_MINUS);}

  /**
   * Registers a StampTool factory for the given code. Because the code is a final parameter, the
   * anonymous class can capture it.
   */
  private static void addDeltaTool(final String tool_name) {
    sToolHash.put(tool_name, new AbstractToolFactory() {
        Tool create(DrawingView view) {
          return new StampTool(view, FigureFactory.createShape(tool_name));}});}}
