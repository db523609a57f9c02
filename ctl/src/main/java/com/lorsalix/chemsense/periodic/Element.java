package com.lorsalix.chemsense.periodic;

import java.awt.Color;

/**
 * One chemical element with its stable ion, as read from elements.txt. Radii are in picometres,
 * 0 when unknown. An element without a stable ion gives the atom's symbol, colour and radius for
 * the ion too.
 */
public class Element {
  private String mSymbol;
  private Color mColor;
  private int mRadius;
  private String mIonSymbol;
  private Color mIonColor;
  private int mIonicRadius;
  /** Place in the periodic table: group 1-18 and period, both from 1 */
  int mGroup;
  int mPeriod;

  /**
   * Builds an element from the fields of one data line: symbol, group, period, colour (RRGGBB),
   * atomic radius, and optionally ion symbol, ion colour and ionic radius.
   */
  Element(String[] fields) {
    mSymbol = fields[0];
    mGroup = Integer.parseInt(fields[1]);
    mPeriod = Integer.parseInt(fields[2]);
    mColor = new Color(Integer.parseInt(fields[3], 16));
    mRadius = Integer.parseInt(fields[4]);
    if (fields.length > 5) {
      mIonSymbol = fields[5];
      mIonColor = new Color(Integer.parseInt(fields[6], 16));
      mIonicRadius = Integer.parseInt(fields[7]);
    } else {
      mIonSymbol = mSymbol;
      mIonColor = mColor;
      mIonicRadius = mRadius;
    }
  }

  public String getSymbol() {
    return mSymbol;
  }

  public Color getColor() {
    return mColor;
  }

  /** Atomic radius in picometres, 0 if unknown */
  public int getRadius() {
    return mRadius;
  }

  /** Symbol with charge, e.g. "Na+", "Mg2+", "Cl-" */
  public String getIonSymbol() {
    return mIonSymbol;
  }

  public Color getIonColor() {
    return mIonColor;
  }

  /** Ionic radius in picometres, 0 if unknown */
  public int getIonicRadius() {
    return mIonicRadius;
  }
}
