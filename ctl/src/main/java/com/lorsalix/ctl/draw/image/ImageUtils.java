package com.lorsalix.ctl.draw.image;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.ChemDraw;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;
import com.sun.jimi.core.options.JPGOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Utility class for manipulating images
 */
public class ImageUtils
{
	public static final Color TRANSPARENT_IMAGE_COLOR = Color.white;
	/**
	 * Shared component that gives MediaTracker a target for blocking loads.
	 */
	private static JPanel sDummyComponent = new JPanel();
	public static boolean sGetImagesLocally = false; // if true, get them from local filesystem
	
	/**
	 * Blocks the caller until the image loads or fails. An interrupt is logged, and the method
	 * returns with the image possibly incomplete.
	 */
	public static void waitForImage( Component component, Image image )
	{ 
		MediaTracker tracker = new MediaTracker( component );
		try
		{ 
			tracker.addImage( image, 0 );
			tracker.waitForID(0);
		} catch ( InterruptedException e )
		{ 
			Debug.println("Interruption in loading image");
		}
	}
	
	/**
	 * Obtain image from a component.  This is apparently the
	 * way to create an image from a Component object
	 */
	public static Image makeImage( Component c )
	{
		Graphics g = null;
		Image image = null;
		// The size comes from the component at call time; a zero width or height makes
		// BufferedImage throw IllegalArgumentException.
		image = new BufferedImage( c.getSize().width, c.getSize().height, BufferedImage.TYPE_3BYTE_BGR );
		if ( image == null )
		{	Debug.println( "Can't capture image" );
		} else
		{	g = image.getGraphics();
			// Paints straight into the image, so the component need not be showing.
			c.paint( g );
			g.dispose();
		}
		return image;
	}
	
	/**
	 * Given a string representing a URL, return the corresponding 
	 * image.
	 */
	public static Image getImageFromURL( String s )
	{ 
		Image image = null; 
		try
		{	URL url = new URL( s );
			// Toolkit returns at once and loads lazily, and may hand back a shared image for a
			// repeated URL.
			image = Toolkit.getDefaultToolkit().getImage( url );
		} catch ( MalformedURLException evt )
		{
			// A malformed string shows a modal error dialog on a new Frame and returns null.
			JOptionPane.showMessageDialog(
				new Frame(),
				"Invalid URL.",
				"Sorry",
				JOptionPane.ERROR_MESSAGE
			);
			Debug.println("Invalid image URL.");
		} catch ( IOException e )
		{ 
			Debug.println("Can't get image from URL" );
		}
		return image;
	}
	
	/**
	* Simple wrapper to call getImageFromJar relative to the ChemDraw class.
	* 
	* @param filename The name of the image file you want to get.
	* @return The image that is associated with the filename you passed in.
	*/
	public static Image getImageFromJar(String filename)
	{
		return getImageFromJar(filename, ChemDraw.class);
	}
	
	public static Image getImageFromJar( String filename, Class packageclass )
	{ 
		if ( filename == null ) return null;
		// A null class falls back to ChemDraw, the same as the one-argument overload.
		if ( packageclass == null ) packageclass = ChemDraw.class; // HACK
		Image image = null;
		Toolkit kit = Toolkit.getDefaultToolkit();
		
		try
		{	
			// In local mode the name is a file path. Otherwise it is resolved relative to the
			// class, and a missing resource leaves the result null.
			if ( sGetImagesLocally )
			{	image = kit.createImage( filename );
				Debug.println( "fetching images locally: "+filename );
			} else
            {
                URL path = packageclass.getResource(filename);
                if(path != null){
                    image = kit.createImage( path );
                }
            }
			
			if ( Debug.sDebugLevel >= Debug.VERBOSE )
			{ 
				Debug.print("... fetching: "+filename+" ", Debug.VERBOSE );
			}
			if ( image != null )
			{ 	// force immediate loading of image by a dummy swing component
				// waitForAll blocks, so the returned image has its size known unless loading
				// failed.
				MediaTracker tracker = new MediaTracker( sDummyComponent );
                tracker.addImage( image , 0);
                tracker.waitForAll();
            } 
		} catch (Exception e )
		{	Debug.println("error getting resource "+filename);
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Return an image similar to the one passed in, but which has transparent
	 * pixels where the specified background color is.  The transparent color 
	 * must presently be set to white.
	 */
	public static Image makeTransparent (Image image ) {
		// Only pixels of exactly TRANSPARENT_IMAGE_COLOR are matched.
		TransparentFilter filter = new TransparentFilter( TRANSPARENT_IMAGE_COLOR );
		ImageProducer producer = 
			new FilteredImageSource( image.getSource(), filter );
		Panel p = new Panel();
		// The filtered image is produced on demand; nothing runs until it is drawn or measured.
		return p.createImage( producer );
	}
	
	/**
	 * Write specified image to specified output stream in jpeg format.
	 */
	public static void writeJpeg ( Image image, OutputStream ostream )
	{
		try
		{
			// Default JPEG options are used. Errors are logged, not thrown, so callers cannot
			// detect a failed write.
			JPGOptions options = new JPGOptions();
			ImageProducer img = image.getSource();
		 	JimiWriter writer = Jimi.createJimiWriter("image/jpeg", ostream);
		   writer.setSource(img);
		   writer.setOptions(options);
		   writer.putImage(ostream);
		} catch ( JimiException ex )
		{
			Debug.println("There was a problem saving the JPEG!!: " + ex.getMessage());
		}
		
	}
	
	/**
	 * Write specified image to specified output stream in png format.
	 */
	public static void writePNG ( Image image, OutputStream ostream )
	{
		try
		{
			// Jimi failures are logged only, never passed to the caller.
			Jimi.putImage( "image/png", image, ostream );
		} catch ( JimiException ex )
		{
			Debug.println("There was a problem saving the JPEG!!: " + ex.getMessage());
		}
	}
	
	/**
	 * Generic read image from stream.
	 */
	public static Image readImage( InputStream istream ) 
	throws IOException
	{ 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i;
		// Reads byte by byte to end of stream; the stream is not closed here.
		while ( (i = istream.read()) != -1 ) {
			baos.write( i );
		}
		byte[] ba = baos.toByteArray();
		baos.close();
		// Decoding is left to the toolkit, which may return before the data is parsed.
		return Toolkit.getDefaultToolkit().createImage( ba );
	}
	
}
