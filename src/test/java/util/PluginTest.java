package util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.struct.DFormat;
import util.struct.DPalette;
import util.struct.DPath;

class PluginTest {

    @TempDir
    Path dir;

    private DPath scan(String name, byte[] data) throws Exception {
        File file = dir.resolve(name).toFile();
        Files.write(file.toPath(), data);
        return new DPath(file);
    }

    private static ArrayList<String> ids(int format) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Plugin plugin : Plugin.get(format)) ids.add(plugin.getId());
        return ids;
    }

    @Test
    void identifiesByMagicAndFillsTheInfoTable() throws Exception {
        DPath path = scan("a.nclr", new byte[] { 'R', 'L', 'C', 'N', 1, 2, 3, 4 });
        String[] rows = { "Filename", "a", "Type", "Nitro Color Resource", "Offset", "0x0000",
                "Size", "8 bytes", "Compression", "None" };
        for (int i = 0; i < rows.length; i += 2) assertEquals(rows[i + 1], path.getModel().getRow(rows[i]));
        assertEquals("Nitro Color Resource", path.getPlugin().getName());
    }

    @Test
    void stampWildcardsMatchAnyByte() throws Exception {
        assertEquals("riff-pal", scan("x", "RIFF\u0010\u0000\u0000\u0000PAL data".getBytes()).getPlugin().getId());
        assertEquals("", scan("y", "RIFF\u0010\u0000\u0000\u0000PAL_data".getBytes()).getPlugin().getId());
    }

    @Test
    void extensionsMatchExactly() throws Exception {
        assertEquals("adobe-clut", scan("p.act", new byte[4]).getPlugin().getId());
        assertEquals("", scan("p.ACT", new byte[4]).getPlugin().getId());
    }

    @Test
    void magicInsideCompressedDataIsFoundAndRecorded() throws Exception {
        // Run-length: 16 bytes, "RLCN" as it is and then a run of 12 zeros
        DPath path = scan("c", new byte[] { 0x30, 0x10, 0, 0, 0x03, 'R', 'L', 'C', 'N', (byte)0x89, 0 });
        assertEquals("nitro-nclr", path.getPlugin().getId());
        assertEquals(Compression.RLUNCOMP, path.getFile().getCompression());
        assertEquals(16, path.getFile().getFullSize());
    }

    @Test
    void rawMagicWinsOverADecompressedOne() throws Exception {
        // "8BPS" also reads as a run-length header
        DPath path = scan("i", new byte[] { '8', 'B', 'P', 'S', 0, 0, 0, 0 });
        assertEquals("adobe-photoshop", path.getPlugin().getId());
        assertEquals("None", path.getFile().getCompressionInfo());
        assertEquals(8, path.getFile().getFullSize());
    }

    @Test
    void unknownFilesGetAStubNamedFromTheirLeadingLetters() throws Exception {
        assertEquals("ABCD", scan("u1", "ABCDE".getBytes()).getPlugin().getStamp());
        assertEquals("AB", scan("u2", new byte[] { 'A', 'B', 0, 'C' }).getPlugin().getStamp());
        assertEquals("", scan("u3", new byte[] { 'A', 0 }).getPlugin().getStamp());
        DPath packed = scan("u4", new byte[] { 0x30, 0x04, 0, 0, 0x03, 'W', 'X', 'Y', 'Z' });
        assertEquals("WXYZ", packed.getPlugin().getStamp());
        assertEquals("Unknown", packed.getModel().getRow("Type"));
        assertEquals("RLUncomp", packed.getModel().getRow("Compression"));
    }

    @Test
    void aDirectoryIsAFolder() {
        DPath path = new DPath(dir.toFile());
        assertTrue(path.getFile().isFolder());
        assertEquals("Unknown", path.getModel().getRow("Type"));
    }

    @Test
    void findsThePluginsOfAFormat() {
        assertEquals(List.of("adobe-clut", "riff-pal", "usenti-pal", "nitro-nclr"), ids(DFormat.PALETTE));
        assertEquals(Plugin.get(DFormat.PALETTE), new DPalette().getPlugins());
        assertEquals(13, Plugin.getPlugins().size());
        Plugin nclr = Plugin.get(DFormat.PALETTE).get(3);
        assertEquals("524C434E", nclr.getStampCode());
        assertArrayEquals(new String[] { ".nclr" }, nclr.getExtensions());
        assertEquals(CIcon.FILE_PALETTE, nclr.getIcon());
        assertArrayEquals(new String[] { ".act", ".raw" }, Plugin.get(DFormat.PALETTE).get(0).getExtensions());
        assertEquals("1234", new Plugin("0x1234").getStampCode());
    }

    @Test
    void mappedAnimationHasItsOwnFormat() {
        assertEquals(List.of("nitro-nmcr"), ids(DFormat.MAP_CELL));
        assertEquals(List.of("nitro-nmar"), ids(DFormat.MAP_ANIM));
    }
}
