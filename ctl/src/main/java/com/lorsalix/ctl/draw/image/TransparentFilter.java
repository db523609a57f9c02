/*
 * Image filter that makes pixels of one RGB color fully transparent by clearing their alpha, and
 * leaves all other pixels unchanged.
 */
package com.lorsalix.ctl.draw.image;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

	public class TransparentFilter extends RGBImageFilter {
		int rgb;
		
		public TransparentFilter(int rgb) {
			canFilterIndexColorModel = true;
			this.rgb = rgb;
		}
		
		/**
		 * The color's alpha is masked off so that only RGB is compared.
		 */
		public TransparentFilter(Color color) {
			this(color.getRGB() & 0xFFFFFF);
		}
		
		public int filterRGB(int x, int y, int rgb ) {
			if ( (rgb & 0xFFFFFF) == this.rgb)
				return 0 | (rgb & this.rgb);
			else
				return rgb;
		}	
		
	}
