/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.util;

import java.io.OutputStream;
import java.io.PrintWriter;

/** Writes values, separated by spaces, for StorableInput to read back. */
public class StorableOutput {
    private PrintWriter fStream;

    public StorableOutput(OutputStream stream) {
        fStream = new PrintWriter(stream);
    }

    public void writeInt(int i) {
        fStream.print(i);
        fStream.print(' ');
        fStream.flush();
    }
}
