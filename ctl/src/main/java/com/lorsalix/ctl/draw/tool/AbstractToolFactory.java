package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;

/**
 *  To create Tool uniformly, each sub-class should define its own way to
 *  create CToolButton object
 */
public abstract class AbstractToolFactory {
	/**
	 * the most important job of creating tool is implemented by derived class
	 * @return Tool instance
	 */
	abstract Tool create(DrawingView view);

	/**
	 * Our customized  CToolButton
	 * @param view      CView object 
	 * @param toolCode tool item code
	 * @param tool    Tool instance
	 * @return   CToolButton object
	 * @see com.lorsalix.ctl.draw.tool.CToolButton
	 */
	protected CToolButton createToolButton(DrawingView view, String toolCode, Tool tool) {
		// Indexes 1 to 3 of the tool's string array are the normal icon, the pressed icon and the
		// tool name; index 0 is not read here. Both icons are looked up under "images/".
		String buttonStrs[] = ToolFactory.getToolButtonStrArray(toolCode);
		String iconName = buttonStrs[1];
		String pressedIcon = buttonStrs[2];
		String toolName = buttonStrs[3];
		return new CToolButton(view, "images/"+iconName, "images/"+pressedIcon, toolName, tool);
	}
}
