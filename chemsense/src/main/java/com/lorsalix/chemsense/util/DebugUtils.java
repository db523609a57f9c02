package com.lorsalix.chemsense.util;

import com.lorsalix.ctl.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The ctl Debug printing under the animator's name, plus a log file.
 */
public class DebugUtils extends Debug
{
    /**
     * The log file, created in the user's home folder, or in the temporary folder when the home
     * folder cannot be written.
     */
    public static final String LOG_FILE_NAME = "animator.log";

    /**
     * Copies everything written to System.out and System.err into a fresh log file as well. It
     * never throws: when no log file can be created, the output stays on the console only.
     */
    public static void createLogFile()
    {
        String[] dirs = { System.getProperty("user.home"), System.getProperty("java.io.tmpdir") };
        for (int i = 0; i < dirs.length; i++) {
            try {
                OutputStream log = new FileOutputStream(new File(dirs[i], LOG_FILE_NAME));
                System.setOut(tee(System.out, log));
                System.setErr(tee(System.err, log));
                return;
            }
            catch (Exception e) {
                // try the next folder
            }
        }
        println("Cannot create the log file " + LOG_FILE_NAME + "; logging to the console only.");
    }

    /** A stream that writes to both the console stream and the log. */
    private static PrintStream tee(final PrintStream console, final OutputStream log)
    {
        return new PrintStream(new OutputStream() {
            public void write(int b) throws IOException {
                console.write(b);
                log.write(b);
            }
            public void write(byte[] b, int off, int len) throws IOException {
                console.write(b, off, len);
                log.write(b, off, len);
            }
            public void flush() throws IOException {
                console.flush();
                log.flush();
            }
        }, true);
    }
}
