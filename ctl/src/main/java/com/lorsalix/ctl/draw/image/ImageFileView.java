/*
 * Supplies file chooser type descriptions that name an image file's format, such as "png File",
 * and leaves every other view detail to the chooser's default.
 */
package com.lorsalix.ctl.draw.image;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

class ImageFileView extends FileView {

		public static final String imageSuffix[] = { "gif", "png", "jpg", "bmp", "tiff" };

		public ImageFileView(){
		}

		/**
		 * Returning null here and in the other overrides lets the chooser's UI fall back to its
		 * own value.
		 */
		public String getName(File aFile) {
			return null;
		}
		public String getDescription(File aFile) {
			return null;
		}  
		public Icon getIcon(File aFile) {
			return null;
		}
		public String getTypeDescription(File aFile) {
			String ext = this.getExtension(aFile);
			String type = null;

			if(ext != null){
				for(int i=0;i<imageSuffix.length; i++) {
					if (ext.compareTo(imageSuffix[i]) == 0)
						type = new String(imageSuffix[i]+" File");
				}
			}
			return type;
		}
		public Boolean isTraversable(File aFile) {
			return null;
		}

		private String getExtension(File aFile){
			String ext = null;
			String s = aFile.getName();
			int i = s.lastIndexOf('.');
            
			// A dot that comes first or last, as in ".gif" or "photo.", yields no extension.
			if (i > 0 &&  i < s.length() - 1) {
				ext = s.substring(i+1).toLowerCase();
			};
			return ext;
		}
	}
