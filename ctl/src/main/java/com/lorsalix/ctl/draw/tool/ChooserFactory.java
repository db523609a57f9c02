package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Tool;

import com.lorsalix.ctl.draw.figure.FigureFactory;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Factory for tools that use a Chooser to let users
 * select the right shape. 
 */
class ChooserFactory extends AbstractToolFactory {
	private String mToolType;
	private Chooser mChooser;	
	
	/**
	 * Creating a Factory instance for create kind of chooser-related tool.
	 * 
	 * @param tool_type the tool type string code.
	 * @param chooser the chooser to be used in the new tool.
	 */
	ChooserFactory(String tool_type, Chooser chooser) {
		mToolType = tool_type;
		mChooser = chooser;
	}
	/**
	 * Create a Chooser-related tool. Notice that in this method,
	 * ChooserTool need a Chooser to do the work. 
	 * Here we make sure that the right ChooserTool is ready.
	 * 
	 * @param view the GUI used to interact with users.
	 */
	Tool create(DrawingView view) {
		// Every tool gets a fresh prototype, but all tools from this factory share one Chooser.
		return new ChooserTool(view,  FigureFactory.createShape(mToolType), mChooser);
	}
	
	/**
	 * To make sure the right button is ready with the right ActionListener
	 * to deal with when users click this button.
 	 * 
	 * @param view the GUI instance
	 * @param toolCode string code of the button
	 * @param tool the tool will be activated by button
	 */
	protected CToolButton createToolButton(DrawingView view, String toolCode, final Tool tool) {
		
		CToolButton button = super.createToolButton(view, toolCode, tool);
		button.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// The tool must come from this factory's create, or this cast throws.
					ChooserTool chooserTool = (ChooserTool)tool;
					Figure figure = FigureFactory.createShape(mToolType);
					CToolButton myButton = (CToolButton)ae.getSource();
					Point buttonUpperLeft = myButton.getLocationOnScreen();
					// The chooser opens at the button's right edge, top-aligned. Example: a button
					// at (0,100) with width 30 gives (30,100).
					Point chooserUpperLeft = new Point(
						(int)buttonUpperLeft.getX() + myButton.getWidth(),
						(int)buttonUpperLeft.getY()
					);
					chooserTool.chooser().setUpperLeft(chooserUpperLeft);
					chooserTool.chooser().choose(figure);
				}
			}
		);
		return button;
	}
}
