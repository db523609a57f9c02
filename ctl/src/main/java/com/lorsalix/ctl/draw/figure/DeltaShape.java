package com.lorsalix.ctl.draw.figure;

/**
 *  Represent a delta positive or negative symbol.
 *
 */
public class DeltaShape extends TextShape
{
	public static final String DELTA = "\u03b4"; //unicode for this symbol

	/** The sign is passed as a "+" or "-"
	 *	which is then constructed as a lower case delta with
	 *	the positive or negative sign.
	 */
	public DeltaShape(String sign)
	{
		// Any sign other than "-", including "+", makes a plus delta.
		if (sign.equalsIgnoreCase("-")) {
			setAttribute("TypeCode", "deltaminus");
		}
		else {
			setAttribute("TypeCode", "deltaplus");
		}
		setText(sign);
	}

	public void setText(String sign)
	{
		String addOn = "+";
		// The argument is ignored. The sign comes from TypeCode, so setText("-") on a deltaplus
		// still shows the delta with "+".
		if (getAttribute("TypeCode").equals("deltaminus")) {
			addOn = "-";
		}
		super.setText(DELTA + addOn);
	}
}
