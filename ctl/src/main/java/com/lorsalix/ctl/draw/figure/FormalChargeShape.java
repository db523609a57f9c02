package com.lorsalix.ctl.draw.figure;

/**
 * A formal charge: a circled plus or minus sign, shown as text.
 */
public class FormalChargeShape extends TextShape
{
    public static final String CIRCLED_PLUS = "\u2295";
    public static final String CIRCLED_MINUS = "\u2296";

    /** "-" makes a negative charge, any other sign a positive one. */
    public FormalChargeShape(String sign)
    {
        setAttribute("TypeCode", sign.equals("-") ? "formalminus" : "formalplus");
        setText(sign);
    }

    /** The argument is ignored; the sign comes from the TypeCode. */
    public void setText(String sign)
    {
        super.setText(getAttribute("TypeCode").equals("formalminus") ? CIRCLED_MINUS : CIRCLED_PLUS);
    }
}
