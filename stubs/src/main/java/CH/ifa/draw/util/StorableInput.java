/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/** Reads the whitespace-separated values that StorableOutput wrote. */
public class StorableInput {
    private StreamTokenizer fTokenizer;

    public StorableInput(InputStream stream) {
        fTokenizer = new StreamTokenizer(new BufferedReader(new InputStreamReader(stream)));
    }

    public int readInt() throws IOException {
        if (fTokenizer.nextToken() != StreamTokenizer.TT_NUMBER)
            throw new IOException("Integer expected in line " + fTokenizer.lineno());
        return (int) fTokenizer.nval;
    }
}
