/*
 * A Swing menu in which each item stands for a CommandFactory. mFactories holds the factories in
 * the same order as the menu's non-separator items. Both checkEnabled(view) and actionPerformed
 * depend on that order to map a menu position back to its factory. When an item is clicked, its
 * factory creates a command for the editor's current view. The editor, cast to ChemDraw, then
 * executes that command.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.util.CommandMenu;

import com.lorsalix.ctl.draw.ChemDraw;

import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * A menu of commands. Each menu entry represents a different command
 * that will be created using the CommandFactory.create method.
 */

public class CCommandMenu extends CommandMenu {
    /**
     * Parallel to the menu: the nth factory belongs to the nth non-separator component. Items
     * added other than through add(CommandFactory, ...) would shift this mapping.
     */
    private Vector mFactories = new Vector();
    private DrawApplication mEditor;

    public CCommandMenu(String name, DrawApplication editor) {
        super(name);
        mEditor = editor;
    }

    public synchronized void add(CommandFactory factory) {
        add(factory, null, null);
    }

    public synchronized void add(CommandFactory factory, MenuShortcut shortcut) {
        add(factory, shortcut, null);
    }

    public synchronized void add(CommandFactory factory, MenuShortcut shortcut,
                                 KeyStroke keyStroke) {
        JMenuItem menuItem = new JMenuItem(factory.name());

        menuItem.addActionListener(this);
        add(menuItem);

        mFactories.addElement(factory);

        // The shortcut's key is used only as the item's mnemonic; a real accelerator comes from
        // keyStroke.
        if (shortcut != null) {
            menuItem.setMnemonic(shortcut.getKey());
        }

        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke);
        }
    }

    public synchronized void remove(CommandFactory factory) {
        System.out.println("not implemented");
    }

    public synchronized void remove(MenuItem item) {
        System.out.println("not implemented");
    }

    public synchronized void enable(String name, boolean state) {
        for (int i = 0; i < getItemCount(); i++) {
            JMenuItem item = getItem(i);
            // Items are matched by label text, and only the first item with that label is changed.
            if (item != null && name.equals(item.getLabel())) {
                item.setEnabled(state);
                return;
            }
        }
    }

    public synchronized void checkEnabled() {
        System.out.println("not implemented");
    }

    public synchronized void checkEnabled(DrawingView view) {
        int factoryIndex = 0;
        // Separators are skipped without advancing factoryIndex. For example, with components
        // [Cut, separator, Paste], Cut maps to factory 0 and Paste to factory 1.
        for (int i = 0; i < getMenuComponentCount(); i++) {
            if (!(getMenuComponent(i) instanceof JSeparator)) {
                CommandFactory factory = (CommandFactory) mFactories.
                                         elementAt(factoryIndex);
                getMenuComponent(i).setEnabled(factory.canEnable(view));
                factoryIndex++;
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        int factoryIndex = 0;

        Object source = e.getSource();

        for (int i = 0; i < getItemCount(); i++) {
            JMenuItem item = getItem(i);
            // Same counting as checkEnabled, so the clicked item finds the factory at its position
            // among non-separator items.
            if (!(getMenuComponent(i) instanceof JSeparator)) {
                if (source == item) {
                    CommandFactory factory = (CommandFactory) mFactories.
                                             elementAt(factoryIndex);
                    UndoableCommand cmd = factory.create(mEditor.view());
                    // A factory may return null, for example grouping with fewer than two figures
                    // selected; then nothing is executed.
                    if (cmd != null) {
                        // Requires the editor to be a ChemDraw; any other DrawApplication fails
                        // this cast.
                        ChemDraw chemDraw = (ChemDraw) mEditor;
                        chemDraw.execute(cmd);
                    }

                    return;
                }

                factoryIndex++;
            }
        }
    }
}
