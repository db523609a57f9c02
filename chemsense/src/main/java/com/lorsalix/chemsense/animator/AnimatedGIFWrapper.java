package com.lorsalix.chemsense.animator;

import com.ranga.janimationshop.encoders.AnimatedGifEncoder;
import com.lorsalix.chemsense.Memento;
import com.lorsalix.chemsense.draw.ChemDrawingMemento;
import com.lorsalix.chemsense.util.DebugUtils;
import com.lorsalix.ctl.draw.CDrawing;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JFrame;

/**
 * This class renders a sequence of drawing mementos into an animated GIF file.
 */
public class AnimatedGIFWrapper extends JFrame
{
    /** Used to store the order of frame */
    private Memento []mMementos;

    /** Used to store the frame rate of each individual frame */
    private int []mFrameMilliSeconds;

    /**
     * Holds the largest width and the largest height over all drawings, so that one canvas fits
     * every frame. It is set once in the constructor.
     */
    private Dimension mDimen = null;

    /** Used to construct the GIF file with two parameters.
     *  @param mementos an array of mementos (drawings)
     *  @param frameMilliSeconds an array of frame durations in milliseconds
     */
    public AnimatedGIFWrapper(Memento []mementos, int frameMilliSeconds[]) throws Exception
    {
        super("frame used for creating animated GIF; please leave this alone");

        mFrameMilliSeconds = frameMilliSeconds;
        mMementos = mementos;

        // Find the max size of the drawings
        double xmax=0.0, ymax=0.0;

        // Every memento must be a ChemDrawingMemento, or the cast throws ClassCastException. Width
        // and height are maximized separately: drawings of 300x100 and 200x250 give 300x250.
        for(int i=0; i<mementos.length; i++)
        {
            CDrawing drawing = ((ChemDrawingMemento)mementos[i]).getDrawing();
            Dimension dim = drawing.getDrawingExtent();

            xmax = Math.max(xmax, dim.getWidth());
            ymax = Math.max(ymax, dim.getHeight());
        }
        // Fractional extents are truncated toward zero. An empty mementos array leaves this at 0
        // by 0.
        mDimen = new Dimension((int)xmax, (int)ymax);
    }

     /**
      * Used to save GIF.
      * @param destFile the GIF file created from paint functionalities
     * @exception Exception if I/O problems arise
      */
     public void saveGIF(File destFile) throws Exception
     {
         if(destFile == null)
         {
             throw new Exception("Null file in gif save");
         }
         // Frames are encoded into a temporary file, and destFile is touched only after encoding
         // has finished.
         File tempFile = File.createTempFile("anim", ".gif");
         AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();

        gifEncoder.setQuality(25);
        // A repeat count of 0 makes the GIF loop indefinitely.
        gifEncoder.setRepeat(0);
        gifEncoder.setTransparent(null);

        gifEncoder.start(tempFile.getCanonicalPath());

        Graphics2D g2=null;
        // Set once every frame is encoded; a failed save deletes the temporary file.
        boolean isEncoded = false;

        try
        {
            BufferedImage image = new BufferedImage((int) mDimen.getWidth(),
                                                    (int) mDimen.getHeight(),
                                                    BufferedImage.TYPE_3BYTE_BGR);
            g2 = image.createGraphics();

            // The editor is built from the first drawing and reused to paint every frame, so
            // mMementos must not be empty.
            ChemDrawInternal internalEditor = new ChemDrawInternal(null, false, ((ChemDrawingMemento) mMementos[0]).getDrawing()); // used as a rendering utility only
            internalEditor.getView().setSize(mDimen);
            for(int i=0;i<mMementos.length;i++)
            {
                Memento memento = mMementos[i];
                DebugUtils.println("Painting frame " + i, DebugUtils.VERBOSE);

                internalEditor.view().setDrawing(((ChemDrawingMemento) memento).getDrawing());
                internalEditor.getView().paintComponent( g2 );


                // frameMilliSeconds needs at least as many entries as there are mementos. Entry i is the
                // delay for frame i.
                gifEncoder.setDelay(mFrameMilliSeconds[i]);
                gifEncoder.addFrame(image);
                // Clears the shared image so that this drawing does not show underneath the next
                // one.
                g2.clearRect(0,0, image.getWidth(), image.getHeight());
            }
            isEncoded = true;
        }
         finally
         {
            if (g2 != null)
            {
                 g2.dispose();
            }
            if (gifEncoder != null)
            {
                // This still runs after a painting failure, so the temporary file's output is
                // completed either way.
                gifEncoder.finish();
            }
            if (!isEncoded)
            {
                tempFile.delete();
            }
         }

         // Short pause before moving the temporary file into place

         Thread.sleep(500);

         // renameTo can fail, for example across file systems. In that case the bytes are copied
         // and the temporary file is removed.
         boolean wasMoved = tempFile.renameTo(destFile);
         if (!wasMoved)
         {
            copyFile(tempFile, destFile);
            tempFile.delete();
         }
     }

     /** Copies a file
      * @param InFile the input files
      * @param OutFile the output file
     *  @exception Exception if problems arise from reading or writing file
      */
    public static void copyFile(File InFile, File OutFile) throws Exception
    {
         // OutFile is created or truncated only after this check passes. The copy then goes byte
         // by byte through buffered streams.
         if(!InFile.exists())
        {
            throw new Exception("cannot find file: " + InFile);
        }

        BufferedOutputStream out = null;
        BufferedInputStream  in = null;

        try
        {
            out = new BufferedOutputStream(new FileOutputStream(OutFile));
            in = new BufferedInputStream(new FileInputStream(InFile));

            int c;
            while((c = in.read()) != -1)
            {
                out.write(c);
            }
        }
        finally
        {
            // The nested finally closes the input even when closing the output throws.
            try
            {
                if(out != null)
                {
                    out.close();
                }
            }
            finally
            {
                if(in != null)
                {
                    in.close();
                }
            }
        }
    }
}
