/*
 * Tests the command-line flag checker end to end: each case starts it in a separate JVM from the
 * compiled classes and writes one line to its standard input. It then compares the trimmed
 * combined output, and also requires exit code 0 and an empty temporary folder afterwards.
 */
package xyz.solrolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the program as a child JVM, types one line and checks that it exits 0 and removes the unpacked library. */
    private String run(String line) throws Exception {
        File tmpDir = tmp.getRoot();
        // Pointing java.io.tmpdir at the per-test folder makes any file the child creates land
        // where the empty-folder check can see it.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.io.tmpdir=" + tmpDir, "-cp", "target/classes", "xyz.solrolio.Main")
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reading all output before waitFor keeps the child from blocking on a full pipe buffer.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        assertArrayEquals(new String[0], tmpDir.list());
        return output.trim();
    }

    @Test
    public void acceptsTheFlag() throws Exception {
        assertEquals("Please Enter Flag: Correct!", run("flag{j4v4_m33ts_n4t1v3}"));
    }

    @Test
    public void rejectsOneWrongCharacter() throws Exception {
        assertEquals("Please Enter Flag: Incorrect!", run("flag{j4v4_m33ts_n4t1v4}"));
    }

    @Test
    public void rejectsAWrongLength() throws Exception {
        // An empty line fails on length rather than on a single differing character.
        assertEquals("Please Enter Flag: Incorrect!", run(""));
    }
}
