package com.lorsalix.chemsense.animator;

import com.lorsalix.chemsense.util.DebugUtils;
import com.lorsalix.chemsense.util.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This application class just adds a title to the "main" frame,
 * and exit listener, then passes it off to the AnimatorPanel.
 *
 *
 */
public class AnimatorApplication extends JFrame
{

    /**
     * Written to the log at startup.
     */
    public static final String VERSION = "3.0.10";

    public static final Font MENU_FONT = new Font("SansSerif", Font.PLAIN, 12);
    // The main buttons, text and labels use a smaller font.
    public static final Font BUTTON_FONT = new Font("SansSerif", Font.PLAIN, 11);
    public static final Font TEXT_FONT = new Font("SansSerif", Font.PLAIN, 11);
    public static final Font BOLD_TEXT_FONT = new Font("SansSerif", Font.BOLD, 11);
    public static final Font HEADER_FONT = new Font("SansSerif", Font.BOLD, 12);
    public static final Font LABEL_FONT = new Font("SansSerif", Font.BOLD, 11);

    // Background color.
    public static final Color LIGHT_BLUE = new Color(232,244,255);

    private AnimatorPanel mAnimatorPanel;
    
    /**
     * The close handler reads mAnimatorPanel only when the window closes, by which time this
     * constructor has assigned it.
     */
    public AnimatorApplication() {
        super("ChemSense Animator");
            
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // The prompt appears only when there are unsaved changes. Answering No, or
                // dismissing the dialog, exits without saving.
                if (mAnimatorPanel.isDirty()) {
                    // Since they're closing the animator without persisting,
                    // give them one more chance to save.
                    int confirm = JOptionPane.
                            showOptionDialog(null, "Save changes?",
                                             "Save confirmation",
                                             JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                             null, null, "Yes");
                    if (confirm == JOptionPane.YES_OPTION) {
                        mAnimatorPanel.exportXML();
                    }
                }
                // The JVM exits whatever the dialog outcome.
                System.exit(0);
            }

        });
        mAnimatorPanel = new AnimatorPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mAnimatorPanel, BorderLayout.CENTER);
        setSize(new Dimension(700, 700));
        SwingUtils.centerFrameOnScreen(this);
    }

   // This method should be called right after the
   // animation application is constructed; it makes the window visible
   // and initializes the animator panel.

    public void initializeUI() {
        // Order matters here: the window is shown, the first frame is added, and the film strip
        // appears after about one second.
        setVisible(true);    
        mAnimatorPanel.addFirstFrame();

        // a brief delay before showing the film strip
        try {Thread.sleep(1000);} catch (Exception ex) {}

        // An interrupted sleep is ignored, and the film strip is shown either way.
        mAnimatorPanel.setShowFilm(true);
    }

    public static void main(String[] args) {

        DebugUtils.createLogFile();
        DebugUtils.println("Beginning log at " + new Date() + " from animator application version: " +
                           AnimatorApplication.VERSION);

        try {

            // Try to set the look and feel to the system's look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // These overrides follow setLookAndFeel. If that call throws, all of the puts below
            // are skipped and the defaults remain.
            UIManager.put("Menu.background", Color.WHITE);
            UIManager.put("MenuBar.background", Color.WHITE);
            UIManager.put("MenuItem.background", Color.WHITE);
            UIManager.put("CheckBoxMenuItem.background", Color.WHITE);
            UIManager.put("ComboBox.background", Color.WHITE);
            UIManager.put("MenuBar.font", MENU_FONT);
            UIManager.put("ComboBox.font", TEXT_FONT);
            UIManager.put("CheckBox.font", TEXT_FONT);
            UIManager.put("TextArea.font", TEXT_FONT);
            UIManager.put("Label.font", TEXT_FONT);
            UIManager.put("Slider.font", TEXT_FONT);
            UIManager.put("Button.font", TEXT_FONT);

            UIManager.put("Button.background", LIGHT_BLUE);
            UIManager.put("Button.margin", new Insets(1,5,1,5));
            UIManager.put("TextArea.background", Color.WHITE);
            UIManager.put("Label.background", LIGHT_BLUE);
            UIManager.put("Panel.background", LIGHT_BLUE);
            UIManager.put("RadioButton.background", LIGHT_BLUE);
            UIManager.put("CheckBox.background", LIGHT_BLUE);
            UIManager.put("Slider.background", LIGHT_BLUE);
            UIManager.put("Scrollbar.background", LIGHT_BLUE);
            UIManager.put("ScrollPane.background", LIGHT_BLUE);
            UIManager.put("Viewport.background", LIGHT_BLUE);
            UIManager.put("OptionPane.background", LIGHT_BLUE);
            UIManager.put("FileChooser.background", LIGHT_BLUE);

            // This makes the background for the tab panels consistent
            // with the rest of the UI:

            UIManager.put("TabbedPane.background", LIGHT_BLUE);

            // This makes the column headers match the rest of the UI:

            UIManager.put("TableHeader.background", LIGHT_BLUE);

        }
        catch (Exception ex)
        {
            // Unable to set the system L&F - just log and continue.
            DebugUtils.println("AnimatorApplication.main(): UIManager couldn't set SystemLookAndFeel\n");
        }

         // A failure while building the window is only printed, and the process is not exited
         // here.
         try {
             // Create (and show) the animator window.
            AnimatorApplication app = new AnimatorApplication();

            app.initializeUI();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
