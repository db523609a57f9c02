package com.lorsalix.ctl.draw.image;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Hashtable;

/**
 * Image thumbnail cache.
 */

	class ThumbnailCache
	{	
		// max width and height of thumbnails
		protected int mWidth;
		protected int mHeight;
		// table of computed thumbnails
		protected Hashtable mThumbnails; 

		public ThumbnailCache( int width, int height )
		{	super();
			mWidth = width;
			mHeight = height;
			mThumbnails = new Hashtable();
		}
	
		public void flush( Image image )
		{	mThumbnails.remove( image );
		}
	
		public Image getThumbnail( Image image )
		{	Image ret = (Image) mThumbnails.get( image );
			if ( ret == null )
			{	ImageObserver observer = new ImageObserver()
				{	public boolean imageUpdate( Image image, int flags, int x, int y, int w, int h )
					{	if ( 0 != ( flags & ( WIDTH | HEIGHT ) ) )
						{	getThumbnail( image );
							return false;
						}
						return true;
					}
				};
				int width = image.getWidth( observer );
				int height = image.getHeight( observer );
				if ( width != -1 && height != -1 )
				{	// compute dimensions of thumbnail, in correct ratio
					int newWidth;
					int newHeight;
					// Aspect ratios are compared by cross-multiplying, and the longer side fills
					// the box. For a 200x100 image in 64x64, 200*64 >= 100*64, giving 64x32.
					if ( width * mHeight < height * mWidth )
					{	newHeight = mHeight;
						newWidth = mHeight * width / height;
					} else
					{	newWidth = mWidth;
						newHeight = mWidth * height / width;
					}
					// cache computed thumbnail
					Image thumbnail = image.getScaledInstance( newWidth, newHeight, Image.SCALE_FAST );
					mThumbnails.put( image, thumbnail );
					ret = thumbnail;
				} else
				{	// use a full-size placeholder thumbnail, not cached, until
					// the image dimensions are known.
					ret = image.getScaledInstance( mWidth, mHeight, Image.SCALE_FAST );
				}
			}
			return ret;
		}
	
	} /* end of ThumbnailCache class */
