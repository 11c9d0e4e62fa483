package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * <p> This class provides easy access for generically reading and writing files.
 */
public class FileAccess {

    // Variables /-------------------------------------------------------------------------/

    private static File readPath, writePath;
    /**
     * One input and one output stream are shared by all callers. Paths compare by reference, so a
     * different File object for the same file opens a new stream.
     */
    private static FileInputStream istream;
    private static FileOutputStream ostream;

    // Read Methods /----------------------------------------------------------------------/

    public static byte[] read(File path) { return read(path, 0, path.length()); }

    // Returns bytes read from offset of file in memory
    public static byte[] read(File path, long offset, long size) {

        // Initialize byte array using int cast of size
        byte[] cache = new byte[(int)size];

        // Exceptions are ignored. Bytes not read stay zero, so a failed or short read still
        // returns size bytes.
        try {
            // See if read path already opened
            if (path != readPath) {
                if (istream != null) istream.close();
                readPath = null;
                istream = new FileInputStream(path);
                readPath = path;
            }
            // Access file object for file stream
            istream.getChannel().position(offset);
            // Read bytes into cache array
            istream.read(cache);
        } catch (Exception e) {
        }
        return cache;
    }

    // Write Methods /---------------------------------------------------------------------/

    // Closes the current write stream, so the next write opens a new one
    public static void endWrite() {
        try {
            writePath = null;
            ostream.close();
        } catch (Exception e) { e.printStackTrace(); }
    }

    // Overload for file path
    public static void write(String path, byte[] data) {
        write(new File(path), data);
    }

    // Overload for write at the current stream position
    public static void write(File path, byte[] data) {
        write(path, -1, data);
    }

    // Writes bytes to file at offset in memory
    public static void write(File path, long offset, byte[] data) {
        try {
            // Initiate write stream
            if (path != writePath) {
                // Opening a FileOutputStream empties the file. Later writes with the same File
                // object keep using this stream.
                if (ostream != null) ostream.close();
                writePath = null;
                ostream = new FileOutputStream(path);
                writePath = path;
            }
            // A negative offset, as passed by write(File, byte[]), writes at the current stream
            // position.
            if (offset >= 0) ostream.getChannel().position(offset);
            ostream.write(data);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
