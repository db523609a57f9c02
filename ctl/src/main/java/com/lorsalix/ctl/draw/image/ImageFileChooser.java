/*
 * Shows a Swing file chooser that lists image files and returns the absolute path of the chosen
 * file, or null. The dialog starts in a "jars" folder only if that folder exists. That folder sits
 * under the directory named by the "dir" system property, or under the working directory when that
 * property is unset. The filter and file view from this package decide which files are listed and
 * how their types are described.
 */
package com.lorsalix.ctl.draw.image;

import com.lorsalix.ctl.Debug;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Static utility class for getting image files
 */
	public class ImageFileChooser
	{
		
		/**
		@return filename as string
		*/
		public static String chooseImageFile( Component aParent)
		{	String result = null;
			JFileChooser filechooser = new JFileChooser();
			filechooser.addChoosableFileFilter(new ImageFilter());
			filechooser.setFileView(new ImageFileView());
			// start in the "jars" directory under the application directory, if present
			String jarPath = System.getProperty( "dir" );	
			if (jarPath == null) {
				jarPath = System.getProperty("user.dir");
			}
			// For example, a "dir" of /app on Unix gives /app/jars.
			jarPath = jarPath + System.getProperty("file.separator") + "jars";
			File jarDir = new File( jarPath );
			if (jarDir.exists() && jarDir.isDirectory() ) {
				filechooser.setCurrentDirectory( jarDir );
			}

			int retVal  = filechooser.showDialog( aParent, "Use Image" );

			if ( retVal == JFileChooser.APPROVE_OPTION) {

				File theFile = filechooser.getSelectedFile();

				if ( theFile != null) {

					// Choosing a directory leaves the result null.
					if ( theFile.isDirectory() ) {

						Debug.println("Chose directory "+theFile);

					} else {

						Debug.println("Chose file "+ theFile);
						try {
							result = theFile.getAbsolutePath();
						} catch (Exception e ) {
							Debug.println("Can't get image file path name");
						}
					}

				}
			}
			return result;
		}
		
		/**
		* Simple test.
		*/
		public static void main( String[] args )
		{	JFrame frame = new JFrame( "Test" );
			frame.setBounds( 10, 10, 200, 200 );
			frame.setVisible( true );
			String result = ImageFileChooser.chooseImageFile( frame );
			System.err.println( result );
		}
	}
