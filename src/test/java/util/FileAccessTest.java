/*
 * Checks that FileAccess writes at a byte offset, filling any gap with zeros, and reads a file
 * whole or in a range. It also checks that DPath.write replaces the file's content. endWrite is
 * called before the written bytes are read back.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.struct.DPath;

class FileAccessTest {

    @Test
    void writesAndReadsAtAnOffset(@TempDir Path dir) throws Exception {
        File file = dir.resolve("w.bin").toFile();
        FileAccess.write(file, 2, "xy".getBytes());
        // Once "a" fills byte 0, byte 1 stays as the zero gap left by the write at 2.
        FileAccess.write(file, 0, "a".getBytes());
        FileAccess.endWrite();
        assertArrayEquals(new byte[] { 'a', 0, 'x', 'y' }, FileAccess.read(file));
        assertEquals("xy", new String(FileAccess.read(file, 2, 2)));

        DPath path = new DPath(file);
        // The three bytes replace all four old bytes instead of overwriting only the first three.
        path.write("new".getBytes());
        FileAccess.endWrite();
        assertEquals("new", new String(Files.readAllBytes(file.toPath())));
    }
}
