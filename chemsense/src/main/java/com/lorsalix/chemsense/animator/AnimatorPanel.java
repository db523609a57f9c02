package com.lorsalix.chemsense.animator;

import com.lorsalix.chemsense.AnimatorAccess;
import com.lorsalix.chemsense.Memento;
import com.lorsalix.chemsense.MementoListener;
import com.lorsalix.chemsense.util.DebugUtils;
import com.lorsalix.ctl.draw.CDrawing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The animator: a menu bar (File, and the editor's Edit menu), the editor showing the current
 * frame's drawing, and below it the film strip with the frame controls (previous/next, slider,
 * add, delete, play/stop and the current frame's speed). Standalone mode: the menu bar is
 * placed here, and there is no enclosing panel.
 */
public class AnimatorPanel extends JPanel implements AnimatorAccess, MementoListener, ChangeListener
{
    /** The highest frame speed offered. */
    public static final int MAX_SPEED = 20;

    private boolean mEditable = true;
    private boolean mShowFilm = false;
    private boolean mDirty = false;
    private boolean mPlaying = false;

    private AnimatorFilmSliderModel mFramesModel = new AnimatorFilmSliderModel();
    private ButtonGroup mFramesButtonGroup = new ButtonGroup();
    private AnimatorFilmBar mFilmBar;
    private ChemDrawInternal mEditor;

    /** The frame shown in the editor. */
    private AnimationFrame mCurrentFrame = null;

    private JMenuBar mMenuBar = new JMenuBar();
    private JPanel mToolPane = new JPanel(new BorderLayout());
    private JButton mPreviousButton = new JButton("<");
    private JButton mNextButton = new JButton(">");
    private JButton mAddButton = new JButton("Add Frame");
    private JButton mDeleteButton = new JButton("Delete Frame");
    private JButton mPlayButton = new JButton("Play");
    private JSpinner mSpeedSpinner = new JSpinner(new SpinnerNumberModel(1, 1, MAX_SPEED, 1));
    private Timer mPlayTimer;
    private JFileChooser mFileChooser;

    /**
     * Builds the animator UI; frames come with addFirstFrame.
     */
    public AnimatorPanel()
    {
        super(new BorderLayout());
        // The film bar reads the model and isEditable in its constructor, so both exist first.
        mFilmBar = new AnimatorFilmBar(this);
        mFramesModel.addChangeListener(this);
        mEditor = new ChemDrawInternal(this, mEditable, new CDrawing());

        JMenu fileMenu = new JMenu("File");
        JMenuItem save = new JMenuItem("Save...");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { exportXML(); }
        });
        fileMenu.add(save);
        JMenuItem gif = new JMenuItem("Export Animated GIF...");
        gif.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { exportGIF(); }
        });
        fileMenu.add(gif);
        mMenuBar.add(fileMenu);
        mMenuBar.add(mEditor.getEditMenu());

        mPreviousButton.setToolTipText("Previous frame");
        mPreviousButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { mFilmBar.previousFrame(); }
        });
        mNextButton.setToolTipText("Next frame");
        mNextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { mFilmBar.nextFrame(); }
        });
        mAddButton.setToolTipText("Insert a copy of this frame after it");
        mAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addFrame(mFramesModel.getValue() + 1,
                         new AnimationFrame(mCurrentFrame.getXML(), mCurrentFrame.getSpeed(), AnimatorPanel.this));
            }
        });
        mDeleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { deleteFrame(); }
        });
        mPlayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { setPlaying(!mPlaying); }
        });
        mSpeedSpinner.setToolTipText("Speed of this frame: it shows for 1/speed seconds");
        mSpeedSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int speed = ((Integer) mSpeedSpinner.getValue()).intValue();
                if (mCurrentFrame != null && mCurrentFrame.getSpeed() != speed) {
                    mCurrentFrame.setSpeed(speed);
                    setDirty(true);
                }
            }
        });
        // Each tick shows the next frame (the first after the last) and waits for its delay.
        mPlayTimer = new Timer(0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (mPlaying) {
                    int value = mFramesModel.getValue();
                    mFilmBar.gotoFrame(value < mFramesModel.getMaximum() ? value + 1 : mFramesModel.getMinimum());
                    mPlayTimer.setInitialDelay(getDelayMillis(mCurrentFrame.getSpeed()));
                    mPlayTimer.restart();
                }
            }
        });
        mPlayTimer.setRepeats(false);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
        controls.add(mPreviousButton);
        controls.add(mFilmBar.getSlider());
        controls.add(mFilmBar.getSliderValueLabel());
        controls.add(mNextButton);
        controls.add(mAddButton);
        controls.add(mDeleteButton);
        controls.add(mPlayButton);
        controls.add(new JLabel("Speed:"));
        controls.add(mSpeedSpinner);
        mToolPane.add(mFilmBar, BorderLayout.CENTER);
        mToolPane.add(controls, BorderLayout.SOUTH);
        mFilmBar.setThumbnailsVisible(false);

        add(mMenuBar, BorderLayout.NORTH);
        add(mEditor.getEditorPanel(), BorderLayout.CENTER);
        add(mToolPane, BorderLayout.SOUTH);
    }

    /**
     * The one rule for frame speed, used by Play and by the GIF export: a frame's speed is the
     * number of frames per second while it shows, so it shows for 1000/speed milliseconds
     * (speed 1, the default, is one second; speed 10 is a tenth of a second).
     */
    public static int getDelayMillis(int speed) {
        return 1000 / Math.max(1, speed);
    }

    /**
     * Adds the first, empty frame and shows it. A fresh start is not dirty.
     */
    public void addFirstFrame() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                addFrame(1, new AnimationFrame("", 1, AnimatorPanel.this));
                setDirty(false);
            }
        });
    }

    /** Inserts the frame as number frameNumber; the model's event shows it. */
    private void addFrame(int frameNumber, AnimationFrame frame) {
        frame.createMemento().addMementoListener(this);
        mFramesModel.addFrame(frameNumber, frame);
    }

    /** Deletes the current frame, unless it is the only one. */
    private void deleteFrame() {
        if (mFramesModel.getMaximum() > 1) {
            AnimationFrame frame = mFramesModel.removeFrame(mFramesModel.getValue());
            mFramesButtonGroup.remove(frame.getButton());
            frame.createMemento().removeMementoListener(this);
            frame.cleanUp();
        }
    }

    /**
     * The frames model listener: shows the current frame in the editor and selects its
     * thumbnail; after an add, delete or move it also renumbers the frames and rebuilds the strip.
     */
    public void stateChanged(ChangeEvent e)
    {
        if (!mFramesModel.hasFrames()) {
            return;
        }
        AnimationFrame frame = mFramesModel.getFrame(mFramesModel.getValue());
        if (frame != mCurrentFrame) {
            mCurrentFrame = frame;
            mEditor.setMemento(frame.createMemento());
            mSpeedSpinner.setValue(Integer.valueOf(frame.getSpeed()));
        }
        if (mFramesModel.isStructureChanged()) {
            for (int i = mFramesModel.getMinimum(); i <= mFramesModel.getMaximum(); i++) {
                mFramesModel.getFrame(i).updateFrameText();
            }
            mFilmBar.recreateFilm();
            setDirty(true);
        }
        frame.getButton().setSelected(true);
        mDeleteButton.setEnabled(!mPlaying && mFramesModel.getMaximum() > 1);
    }

    /**
     * Starts or stops playing. While playing, the drawing and the frames cannot be edited.
     */
    private void setPlaying(boolean play) {
        mPlaying = play;
        if (play) {
            mPlayTimer.setInitialDelay(getDelayMillis(mCurrentFrame.getSpeed()));
            mPlayTimer.restart();
        }
        else {
            mPlayTimer.stop();
        }
        // A view-only editor also turns its palette, colours and Edit menu off.
        mEditor.setEditable(!play);
        mPlayButton.setText(play ? "Stop" : "Play");
        mAddButton.setEnabled(!play);
        mSpeedSpinner.setEnabled(!play);
        mDeleteButton.setEnabled(!play && mFramesModel.getMaximum() > 1);
    }

    /** @return the chosen file, or null when the user cancels */
    private File chooseFile(String title) {
        if (mFileChooser == null) {
            mFileChooser = new JFileChooser();
        }
        mFileChooser.setDialogTitle(title);
        return mFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ? mFileChooser.getSelectedFile() : null;
    }

    /**
     * Saves the animation to a file the user chooses: every frame's CANVAS XML with its speed,
     * in frame order, as
     * <pre>&lt;ANIMATION&gt;&lt;FRAME SPEED="1"&gt;&lt;CANVAS ...&gt;...&lt;/CANVAS&gt;&lt;/FRAME&gt;...&lt;/ANIMATION&gt;</pre>
     * Errors are reported in a dialog; a successful save clears the dirty flag.
     */
    public void exportXML()
    {
        File file = chooseFile("Save Animation");
        if (file == null) {
            return;
        }
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ANIMATION>\n");
        for (int i = mFramesModel.getMinimum(); i <= mFramesModel.getMaximum() && mFramesModel.hasFrames(); i++) {
            AnimationFrame frame = mFramesModel.getFrame(i);
            xml.append("<FRAME SPEED=\"" + frame.getSpeed() + "\">" + frame.getXML() + "</FRAME>\n");
        }
        xml.append("</ANIMATION>\n");
        Writer out = null;
        try {
            try {
                out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                out.write(xml.toString());
            }
            finally {
                if (out != null) {
                    out.close();
                }
            }
            setDirty(false);
        }
        catch (Exception e) {
            DebugUtils.println("Cannot save " + file + ": " + e);
            JOptionPane.showMessageDialog(this, "Cannot save " + file + ":\n" + e.getMessage(),
                                          "Save", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the frames, in order and at their speeds, as an animated GIF to a file the user
     * chooses.
     */
    public void exportGIF()
    {
        File file = chooseFile("Export Animated GIF");
        if (file == null || !mFramesModel.hasFrames()) {
            return;
        }
        int count = mFramesModel.getMaximum();
        Memento[] mementos = new Memento[count];
        int[] delays = new int[count];
        for (int i = 0; i < count; i++) {
            AnimationFrame frame = mFramesModel.getFrame(i + 1);
            mementos[i] = frame.createMemento();
            delays[i] = getDelayMillis(frame.getSpeed());
        }
        try {
            AnimatedGIFWrapper wrapper = new AnimatedGIFWrapper(mementos, delays);
            wrapper.saveGIF(file);
            wrapper.dispose();
        }
        catch (Exception e) {
            DebugUtils.println("Cannot export " + file + ": " + e);
            JOptionPane.showMessageDialog(this, "Cannot export " + file + ":\n" + e.getMessage(),
                                          "Export Animated GIF", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows or hides the film strip's thumbnails; showing rebuilds the strip.
     */
    public void setShowFilm(final boolean showFilm) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mShowFilm = showFilm;
                mFilmBar.setThumbnailsVisible(showFilm);
                mFilmBar.recreateFilm();
                revalidateToolPane();
            }
        });
    }

    public boolean isShowingFilm() {
        return mShowFilm;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public AnimatorFilmSliderModel getFramesModel() {
        return mFramesModel;
    }

    public ButtonGroup getFramesButtonGroup() {
        return mFramesButtonGroup;
    }

    /**
     * Lays out and repaints the film strip and the frame controls. The layout is done at once, so
     * that the film bar's scroll range already fits a rebuilt strip when it scrolls to the frame.
     */
    public void revalidateToolPane() {
        mToolPane.revalidate();
        mToolPane.validate();
        mToolPane.repaint();
    }

    public void enableScrollBackward(boolean enable) {
        mPreviousButton.setEnabled(enable);
    }

    public void enableScrollForward(boolean enable) {
        mNextButton.setEnabled(enable);
    }

    ////////////////////////////////
    //
    //       AnimatorAccess and MementoListener interfaces
    //

    /** Standalone mode: null. */
    public Component getAnimatorEnclosingPanel() {
        return null;
    }

    /** The film strip and the frame controls. */
    public Component getAnimatorComponent() {
        return mToolPane;
    }

    public JMenuBar getAnimatorMenuBar() {
        return mMenuBar;
    }

    public boolean isDirty() {
        return mDirty;
    }

    public void setDirty(boolean isDirty) {
        mDirty = isDirty;
    }

    /** A frame's drawing was edited; the other thumbnails may change scale. */
    public void mementoChanged() {
        setDirty(true);
        revalidateToolPane();
    }
}
