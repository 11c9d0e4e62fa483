/*
 * Checks how DPath reads a file: whole, raw or in a range, with run-length data extracted when
 * read. It also reads a node, which is a DFile at an offset and size inside its container path. It
 * covers how paths and nodes are named, and that decomp writes an extracted copy beside the file.
 * Each test works in its own temporary directory.
 */
package util.struct;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DPathTest {

	@TempDir
	Path dir;
	
	/**
	 * 64 bytes "ABC..." stored run-length compressed as one literal run.
	 */
	private static byte[] plain() {
		byte[] plain = new byte[64];
		for (int i = 0; i < plain.length; i++) plain[i] = (byte)('A' + i);
		return plain;
	}
	
	private File container() throws Exception {
		// Header 0x30 with size 0x40 (64) is followed by flag 0x3F, a literal run of 0x3F + 1 = 64
		// bytes, making 5 + 64 = 69 bytes on disk.
		byte[] data = new byte[69];
		data[0] = 0x30; data[1] = 0x40; data[4] = 0x3F;
		System.arraycopy(plain(), 0, data, 5, 64);
		// The file goes in its own subdirectory "d", so the two-file count after decomp sees only
		// this file and its copy.
		File file = dir.resolve("d").resolve("cont.bin").toFile();
		file.getParentFile().mkdir();
		Files.write(file.toPath(), data);
		return file;
	}
	
	@Test
	void readsAFileWholeRawOrInARange() throws Exception {
		File file = container();
		DPath path = new DPath(file);
		// read() gives the extracted bytes and read(false) the bytes on disk. Ranges index the
		// extracted data: offset 56 is 'A' + 56, which is 'y'. A 10-byte read from offset 60 gets
		// only the 4 bytes left.
		assertArrayEquals(plain(), path.read());
		assertArrayEquals(Files.readAllBytes(file.toPath()), path.read(false));
		assertEquals("yz{|}~", new String(path.read(56, 6)));
		assertEquals(4, path.read(60, 10).length);
	}
	
	@Test
	void readsANodeOfAPlainContainer() throws Exception {
		File file = dir.resolve("plain.bin").toFile();
		Files.write(file.toPath(), "ABCDEFGHIJ".getBytes());
		// Node x.bin covers bytes 4-6 of the plain file, "EFG". Ranges inside a node start at the
		// node's offset and are cut at its end, so reading 1, 10 gives "FG".
		DPath x = new DPath(new DPath(file), new DFile("x.bin", 4, 3));
		x.check();
		assertEquals("EFG", new String(x.read()));
		assertEquals("FG", new String(x.read(1, 10)));
	}
	
	@Test
	void namesPathsAndNodes() throws Exception {
		// A node's name drops only the last extension. Setting "x." gives the full name "x", with
		// the empty extension removed.
		DFile node = new DFile("a.b.c", 5);
		assertEquals("a.b", node.getName());
		assertEquals("a.b.c", node.getFullName());
		assertEquals("File: a.b.c | Type: File | Size: 5 bytes", node.toString());
		node.setName("x.");
		assertEquals("x", node.getFullName());
		assertEquals("Folder: dir | Type: Folder", new DFile("dir").toString());
		File cont = container();
		DPath x = new DPath(new DPath(cont), new DFile("x.bin", 16, 8));
		// A node's path name joins the container's path and the node's name with a backslash. A
		// plain file's path has a null parent, and its parent name is the file's directory.
		assertEquals(cont.getPath() + "\\x.bin", x.getPathName());
		assertEquals(null, new DPath(cont).getParent());
		assertEquals(cont.getParent(), new DPath(cont).getParentName());
	}
	
	@Test
	void parentOfANodeIsItsContainer() throws Exception {
		File cont = container();
		DPath x = new DPath(new DPath(cont), new DFile("x.bin", 16, 8));
		// A node's parent name is the path of its container.
		assertEquals(cont.getPath(), x.getParentName());
	}
	
	@Test
	void everyReadOfANodeKeepsItsRange() throws Exception {
		// The node's offset 16 points into the extracted data, where 'A' + 16 is 'Q'.
		DPath x = new DPath(new DPath(container()), new DFile("x.bin", 16, 8));
		x.check();
		assertEquals("QRSTUVWX", new String(x.read()));
		assertEquals("QRST", new String(x.read(0, 4)));
	}
	
	@Test
	void decompWritesTheExtractedCopyBeside() throws Exception {
		File cont = container();
		// decomp writes cont_extract.bin holding the extracted bytes. Running decomp again on that
		// uncompressed copy leaves the directory at two files.
		new DPath(cont).decomp();
		assertArrayEquals(plain(), Files.readAllBytes(new File(cont.getParentFile(), "cont_extract.bin").toPath()));
		new DPath(new File(cont.getParentFile(), "cont_extract.bin")).decomp();
		assertEquals(2, cont.getParentFile().list().length);
	}
	
}
