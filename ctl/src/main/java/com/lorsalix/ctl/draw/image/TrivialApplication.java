/*
 * Small test frame that loads five image files named relative to the working directory, shows them
 * in an ImageGrid, and opens a viewer window at full size when a cell is clicked. The constructor
 * starts loading the images, and go must be called afterwards to place them in the grid.
 */
package com.lorsalix.ctl.draw.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

	/**
	 * class for experimenting with image browser
	 */
	class TrivialApplication 
	extends JFrame
	{	
	
		protected ImageGrid mImageGrid;
		
		protected String mUrls[] = {
			 "zealots.gif", 
			 "eMonet.jpg", 
			 "earth.JPG", 
			 "gonow.gif",
			 "holycow.gif"
		};
		
		
		protected Image mImages[];
	
		
		public TrivialApplication()
		{	super();
			mImageGrid = new ImageGrid();
			getContentPane().add( mImageGrid );
			
				mImages = new Image[mUrls.length];
				for (int i=0; i<mUrls.length; i++)
				{ 	mImages[i] = Toolkit.getDefaultToolkit().getImage(mUrls[i]);
					// A width and height of -1 ask for the image at its own size, and loading
					// starts now so the image can be ready before the grid needs it.
					Toolkit.getDefaultToolkit().prepareImage( mImages[i], -1, -1, null);
				}
			
		}
	
	    public void go() {
	        for (int i=0; i<mUrls.length; i++)
	        { 	// add the image to the grid
	            mImageGrid.addImage( mUrls[i], mImages[i], new OpenImageAction( mImages[i] ) );
	        }
	    }

	    class OpenImageAction implements ActionListener {
	        protected Image mImage;
	        public OpenImageAction(Image image) {
	            mImage = image;
	        }
	        public void actionPerformed(ActionEvent e) {
	            JFrame frame = new JFrame("image");
	            ImageIcon icon = new ImageIcon(mImage);
	            frame.getContentPane().add(new JLabel(icon));
	            frame.setSize(frame.getPreferredSize().width, frame.getPreferredSize().height+50);
	            frame.setVisible(true);
	            frame.setIconImage(mImage);
	        }
	    }   
	    
	
		public static void main(String[] args )
		{ 	
				TrivialApplication app = new TrivialApplication();
				app.setVisible( true );
				app.setSize( 320, 200 );
				app.go();
				// Resizing to the preferred size only after go lets the frame fit the filled grid.
				app.setSize( app.getPreferredSize() );
				
				app.validate();
		}
	
	} /* end of TrivialApplication class */
