/*
 * Checks Compression's header parsing and its decoders on hand-packed data. check reads a
 * four-byte header, optionally after an "LZ77" text prefix, into a type, a size and a reserved
 * field. extract uses the type to undo plain or extended LZ77, or run-length data, and returns any
 * other type's array as it is.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CompressionTest {

    /**
     * Lets packed data be written with values above 127 without a cast on each one.
     */
    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) data[i] = (byte)values[i];
        return data;
    }

    @Test
    void checkReadsTheHeaderWithOrWithoutPrefix() {
        // The high nibble of byte 0 is the type, so 0x10 is LZ77. Bytes 1-3 hold the size low byte
        // first, so 0x00, 0x02, 0x00 is 512.
        Compression comp = Compression.check(bytes(0x10, 0x00, 0x02, 0x00));
        assertEquals(Compression.LZ77, comp.getType());
        assertEquals(512, comp.getSize());
        assertEquals("LZ77", Compression.getName(comp.getType()));
        // With the prefix skipped, 0x31 splits into type 0x30 (RLUncomp) and a reserved low nibble
        // of 1.
        comp = Compression.check(bytes('L', 'Z', '7', '7', 0x31, 0x08, 0x00, 0x00));
        assertEquals("RLUncomp", Compression.getName(comp.getType()));
        assertEquals(8, comp.getSize());
        assertEquals(1, comp.getReserved());
    }

    @Test
    void zeroSizeOrUnknownIdIsNotCompressed() {
        // A size of zero, or a type nibble with no known id such as 0x40, gives NONE.
        assertEquals(Compression.NONE, Compression.check(bytes(0x10, 0, 0, 0)).getType());
        assertEquals(Compression.NONE, Compression.check(bytes(0x40, 0x08, 0, 0)).getType());
        assertEquals("Unknown", Compression.getName(7));
    }

    @Test
    void extractUndoesLz77() {
        // "A", "B", then six bytes copied from two back
        byte[] packed = bytes(0x10, 0x08, 0x00, 0x00, 0x20, 'A', 'B', 0x30, 0x01);
        // Flag byte 0x20, read from its top bit down, marks only the third block as a copy. Its
        // token 0x30 0x01 gives a length of 3 + 3 = 6 and a distance of 1 + 1 = 2.
        assertEquals("ABABABAB", new String(Compression.extract(Compression.LZ77, packed)));
        // The same stream placed after the "LZ77" text must decode the same.
        byte[] prefixed = new byte[packed.length + 4];
        System.arraycopy("LZ77".getBytes(), 0, prefixed, 0, 4);
        System.arraycopy(packed, 0, prefixed, 4, packed.length);
        assertEquals("ABABABAB", new String(Compression.extract(Compression.LZ77, prefixed)));
    }

    @Test
    void extractUndoesTheExtendedLz77Form() {
        // Reserved 1: "A", "B", then copies from two back of 20 (3-byte token), 300 (4-byte
        // token) and 3 (2-byte token) bytes
        byte[] packed = bytes(0x11, 0x45, 0x01, 0x00, 0x38, 'A', 'B',
                0x00, 0x30, 0x01, 0x10, 0x01, 0xB0, 0x01, 0x20, 0x01);
        // The header size 0x145 is 325 bytes: two literals plus 20, 300 and 3 copied bytes,
        // alternating A and B throughout.
        byte[] plain = new byte[325];
        for (int i = 0; i < plain.length; i++) plain[i] = (byte)(i % 2 == 0 ? 'A' : 'B');
        assertArrayEquals(plain, Compression.extract(Compression.LZ77, packed));
    }

    @Test
    void extractUndoesRunLengthAndPassesOtherTypes() {
        // Flag 0x82 has its top bit set, so it is a run of 2 + 3 = 5 'X'. Flag 0x02 lacks that
        // bit, so it is 2 + 1 = 3 literal bytes, making the 8 bytes the header gives.
        byte[] packed = bytes(0x30, 0x08, 0x00, 0x00, 0x82, 'X', 0x02, 'a', 'b', 'c');
        assertEquals("XXXXXabc", new String(Compression.extract(Compression.RLUNCOMP, packed)));
        // For HUFFMAN and NONE, extract hands back the very array it was given.
        assertSame(packed, Compression.extract(Compression.HUFFMAN, packed));
        assertSame(packed, Compression.extract(Compression.NONE, packed));
    }
}
