/*
 * Lays out a set of images as a grid of buttons, each showing a cached thumbnail with an optional
 * name beneath it and an optional click listener. Adding or removing an image updates the shared
 * list and the name and listener tables, then rebuilds every button from scratch. Clearing flushes
 * each image and its thumbnail before emptying everything.
 */
package com.lorsalix.ctl.draw.image;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel for displaying a grid with one image per cell.
 */
public class ImageGrid
extends JPanel
{
	protected Vector mImages = new Vector();
	protected Hashtable mNames = new Hashtable();
	protected Hashtable mActions = new Hashtable();  // mapping between images and button actions
	/**
	 * Thumbnails are scaled to fit within 64 by 64 pixels.
	 */
	protected ThumbnailCache mThumbnails = new ThumbnailCache( 64, 64 );
	protected int mCurrWidth = 0;

	/**
	* instantiate a grid with no images.
	*/
	public ImageGrid()
	{	
	}
	
	/**
	* empty the grid. flush all images.
	*/
	public void clearGrid()
	{	if ( mImages != null )
		{	Enumeration e = mImages.elements();
			while ( e.hasMoreElements() )
			{	Image image = (Image) e.nextElement();
				image.flush();
				mThumbnails.flush( image );
			}
			mImages.removeAllElements();
		}
		mImages = new Vector();
		if ( mNames != null )
		{	mNames.clear();
		}
		mNames = new Hashtable();
		if ( mActions != null )
		{	mActions.clear();
		}
		mActions = new Hashtable();
		mCurrWidth = 0;
		rebuildGrid();
	}
	
	/**
	* called by garbage collector
	*/
	public void finalize()
	{	clearGrid();
	}

	
	/**
	 * A null name or action leaves the image without a label or listener. Adding the same image
	 * twice gives two cells that share one entry in each table.
	 */
	public void addImage(String name, Image image, ActionListener action) {
		mImages.addElement( image );
		if ( name != null ) mNames.put( image, name );
		if ( action != null ) mActions.put( image, action );
		rebuildGrid();
	}
	
	public void removeImage( Image image )
	{	mNames.remove( image );
		mActions.remove( image );
		mImages.removeElement( image );
		mThumbnails.flush( image );
		rebuildGrid();
	}
	
	public Enumeration getImages()
	{	return mImages.elements();
	}
	
    /**
     * invalidate and rebuild the grid
     */
	public void rebuildGrid()
	{	// compute geometry for grid
        // The number of rows is the floor of the square root of the image count. With five images
        // that is two rows, and width becomes 5 / 2 = 2, though GridLayout, given a nonzero row
        // count, works out three columns itself from the five buttons.
        int height = (int) Math.floor( Math.sqrt( mImages.size() ) );
    	// reconstruct grid; with no image left the grid is only emptied
        removeAll();
				if ( height == 0 ) { repaint(); return; }
        int width = mImages.size() / height;
        setLayout( new GridLayout( height, width ) );
        Font font = new Font(
			"SansSerif", 
			Font.PLAIN, 
			10
		);
        // populate the grid
        for ( int i = 0; i < mImages.size(); i++ )
        {	Image image = (Image) mImages.elementAt( i );
        	// If the image's size is not yet known, this is a 64 by 64 placeholder that is not
        	// kept in the cache.
        	Image thumbnail = mThumbnails.getThumbnail( image );
            JButton button;
            if ( mNames.containsKey( image ) )
            {
            	button = new JButton( (String) mNames.get( image ), new ImageIcon( thumbnail ) );
            } else
            {
            	button = new JButton( new ImageIcon( thumbnail ) );
            }
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setFont(font);
            if ( mActions.containsKey( image ))
            { 
				button.addActionListener( (ActionListener) mActions.get( image )  );
            }
            add( button );
            validate();
        }
        mCurrWidth = width;
	}
	
} /* end of ImageGrid class */
