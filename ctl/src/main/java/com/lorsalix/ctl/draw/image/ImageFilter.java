/*
 * Decides which files the image chooser lists: every directory, plus files whose lowercased
 * extension matches one of the known image suffixes.
 */
package com.lorsalix.ctl.draw.image;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ImageFilter extends FileFilter {

		public static final String imageSuffix[] = { "gif", "png", "jpg", "bmp", "tiff" };
		
		public ImageFilter() {
		}
		
		public boolean accept(File aFile) {
			// Accept directories and .gif .png .jpg .tiff .bmp files.
			if (aFile.isDirectory()) {
				return true;
			}
			String s = aFile.getName();
			int i = s.lastIndexOf('.');
			
			if (i>0 && i<s.length()-1) {
				String extension = s.substring(i+1).toLowerCase();
				for (int j=0;j<imageSuffix.length;j++) {
					// Matching is by prefix of a suffix, so "photo.TIF" lowercases to "tif" and is
					// accepted through "tiff".
					if ( imageSuffix[j].startsWith( extension ) ) {
						return true;
					}
				}
			}
			return false;
		}
		
		public String getDescription() {
			return "Image File (*.gif, *.png, *.jpg, *.tiff, *.bmp)";
		}
		
	}
