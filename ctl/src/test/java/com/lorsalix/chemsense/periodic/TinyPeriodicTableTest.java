package com.lorsalix.chemsense.periodic;

import static org.junit.jupiter.api.Assertions.*;

import com.lorsalix.ctl.draw.figure.BallMoleculeFigure;
import com.lorsalix.ctl.draw.figure.FigureFactory;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/** The periodic-table chooser's table: pointing selects, and a ball takes the element's stable ion. */
class TinyPeriodicTableTest {
    TinyPeriodicTable table = new TinyPeriodicTable();

    /** Points at the cell of the group and period (both from 1), 15 pixels a cell. */
    Element point(int group, int period) {
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, group * 15 - 8, period * 15 - 8, 0, false));
        return table.getCurrentElement();
    }

    @Test
    void pointingSelectsTheElementUnderThePointer() {
        table.setSize(table.getPreferredSize());
        assertFalse(table.isElementSelected());
        Element na = point(1, 3);
        assertTrue(table.isElementSelected());
        assertEquals("Na", na.getSymbol());
        assertSame(na, point(5, 1), "an empty cell keeps the last element");

        // the chooser's result: a ball for the ion
        BallMoleculeFigure ball = (BallMoleculeFigure) FigureFactory.createShape("ballmolecule");
        ball.setIon(na);
        assertEquals("Na+", ball.getText());
        ball.setIon(point(18, 1));
        assertEquals("He", ball.getText(), "no stable ion: the atom stands for it");
    }
}
