package com.lorsalix.ctl.draw.figure;

import com.lorsalix.chemsense.periodic.Element;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.apache.ecs.xml.XML;

/**
 * This class implements a simple figure that draws a circle with
 * either an element abbreviation or an ion abbreviation in the center.
 * The diameter is derived from the atomic or ionic radius, with a
 * default diameter when no radius is available.
 * @see     AbstractShape
 * @see     Shape
 * @see     Element
 */
public class BallMoleculeFigure extends CircleFigure
{

	// constants

	/** Font for drawing element symbols and charges */
	static public final Font ATOM_FONT = new Font("SansSerif", Font.PLAIN, 9);
	/**
	 * Diameters in pixels. Ions get the larger minimum so their longer symbols fit inside the
	 * ball.
	 */
	static public final int MIN_ATOM_DIAMETER = 16;
	static public final int MIN_ION_DIAMETER = 25;
	static public final int DEFAULT_DIAMETER = 25;

	//states for figure height and width measurement
	private static final int NORMAL = 1;
	/**
	 * Once entered, this state never returns to NORMAL, so every character after the first digit
	 * or sign is drawn raised.
	 */
	private static final int SUPERSCRIPT = 2; //number following is the superscript

	public static final String ELEMENT_SYMBOL_ATTR_NAME = "ELEMENT_SYMBOL";

	/** radius scale factor for converting atomic radii to pixels */
	public static final double RADIUS_SCALE_FACTOR = 2.7;

	/**
	 *  The ionic or atomic radius can be set to 0
	 *  if there is no data from the parser.
	 *  In which case, a default radius is used which is
	 *  the minimum size needed for displaying the elemental
	 *  symbol.
	 */
	public BallMoleculeFigure()
	{
		setAttribute("TypeCode", "ballmolecule");
	}

	/**
	 *  Display the given element using its color, symbol and radius.
	 */
	public void setElement(Element element)
	{
		// The change is bracketed even for a null element, which leaves the figure unchanged.
		willChange();
		if (element != null) {
			setAttribute("FillColor", element.getColor());
			// The symbol must be set before the radius, because setAtomicRadius reads it to choose
			// the minimum diameter.
			setSymbol(element.getSymbol());
			setAtomicRadius(element.getRadius());
		}
		changed();
	}

	/**
	 *  Display the ion of the given element using its ion color,
	 *  ion symbol and ionic radius.
	 */

	public void setIon(Element element)
	{
		willChange();
		if (element != null) {
			setAttribute("FillColor", element.getIonColor());
			setSymbol(element.getIonSymbol());
			setAtomicRadius(element.getIonicRadius());
		}
		changed();
	}

	/**
	 * Set atom or ion symbol. 
	 */
	public void setText(String text)
	{
		willChange();
		if (text != null) {
			setSymbol(text);
		}
		changed();
	}

	/**
	 * Return atom or ion. 
	 */
	public String getText()
	{
		return getSymbol();
	}

	/**
	 * Set element symbol for element or ion.
	 */
	private void setSymbol(String symbol)
	{
		setAttribute(ELEMENT_SYMBOL_ATTR_NAME, symbol);
	}

	/**
	 * @return element symbol for element or ion.
	 */
	public String getSymbol()
	{
		// With no symbol attribute, "H" is returned.
		String result = "H";
		String testResult = (String) getAttribute(ELEMENT_SYMBOL_ATTR_NAME);
		if (testResult != null) {
			result = testResult;
		}
		return result;
	}

	/**
	 * Set atomic radius which is then scaled
	 * for on screen display.
	 * The minimum size is enforced here
	 * to allow room for the symbol.
	 * The radius can be 0 if there is no data available.
	 */
	public void setAtomicRadius(int atomicRadius)
	{
		int ballDiameter;
		String symbol = getSymbol();
		if (atomicRadius == 0) {
			ballDiameter = DEFAULT_DIAMETER;
		}
		else {
			// A symbol longer than 3 characters is treated as an ion. Radius 100 gives 100/2.7 =
			// 37 either way; radius 30 gives 11, raised to 16 for an atom or 25 for an ion.
			if (symbol.length() > 3) {
				//the MIN_ION_DIAMETER is larger
				//so the size of the ion ball is larger
				ballDiameter = (int) Math.max(MIN_ION_DIAMETER, atomicRadius / RADIUS_SCALE_FACTOR);
			}
			else {
				ballDiameter = (int) Math.max(MIN_ATOM_DIAMETER, atomicRadius / RADIUS_SCALE_FACTOR);
			}
		}

		Rectangle r = modelBox(this);
		r.width = ballDiameter;
		r.height = ballDiameter;
		// Width and height are both set to the diameter so the figure stays a circle; the box's x
		// and y are kept.
		displayBox(r);
	}

	/**
	 * In addition to drawing the circle, this draws
	 * the symbol in the middle of the circle.
	 */
	public void drawFrame(Graphics g2)
	{
		super.drawFrame(g2);
		String symbol = getSymbol();
		Rectangle displayBox = modelBox(this);
		int width = (displayBox.width);
		int height = (displayBox.height);
		Color stringColor = (Color) getAttribute("TextColor");
		if (stringColor == null) {
			stringColor = Color.black;
		}
		g2.setColor(stringColor);
		Font saveFont = g2.getFont();

		Font font = ATOM_FONT;
		g2.setFont(font);
		FontMetrics metrics = g2.getFontMetrics(font);
		// draw all of the chars according to the superscript state
		int superOffset = metrics.getHeight() / 4;
		// Same family, style and size as ATOM_FONT, so raised characters differ only by the
		// superOffset shift.
		Font digitSuperFont = new Font(font.getFamily(), font.getStyle(), font.getSize());
		int stringwidth = metrics.stringWidth(symbol);
		// Centers the whole string horizontally. The baseline is put half a font height below the
		// box center, less 3 pixels.
		int x = displayBox.x + (width - stringwidth) / 2 + 1;
		int y = displayBox.y + height / 2 + (metrics.getHeight() / 2) - 3;
		int state = NORMAL;
		// i runs 1-based, so character i-1 is drawn and charAt(i) looks ahead to the next one.
		for (int i = 1; i <= symbol.length(); i++) {
			String currentChar = symbol.substring(i - 1, i);
			g2.setFont(ATOM_FONT);
			switch (state) {
				case SUPERSCRIPT:
					if (!currentChar.equalsIgnoreCase("-")) {
						g2.setFont(digitSuperFont);
					}
					g2.drawString(currentChar, x, y - superOffset);
					break;
				default:
					g2.drawString(currentChar, x, y);
					break;
			}
			x += metrics.stringWidth(symbol.substring(i - 1, i));

			if (i < symbol.length()) {
				char nextChar = symbol.charAt(i);

				if (java.lang.Character.isDigit(nextChar) || nextChar == '-' || nextChar == '+') {
					state = SUPERSCRIPT;
				}
			}
		}
		// Restores the caller's font, which was replaced for the symbol.
		g2.setFont(saveFont);
	}

	public Object readXML(float xml_version, org.dom4j.Element elm)
	{
		String elementStr = elm.attributeValue("TEXT");

		// A missing TEXT attribute leaves the current symbol unchanged. The rest is read
		// afterwards by the superclass.
		setText(elementStr);

		super.readXML(xml_version, elm);
		return this;
	}

	public XML writeXML()
	{
		XML xml = super.writeXML();
		xml.addAttribute("TEXT", getSymbol());
		return xml;
	}

}
