/*
 * Checks the static helpers of Common against small hand-made inputs. The inputs cover
 * little-endian numbers, signs, hex, binary and zero-terminated text read out of byte arrays,
 * packed bit fields, fixed-point values, text padding and parsing, array growth, and readable
 * sizes and times. Each test either builds its own input or reads the shared DATA array, which no
 * test changes.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommonTest {

    /**
     * Bytes 0-1 hold 0x1234 low byte first, and byte 2 is -1 as a signed byte. Bytes 3-6 are "ab",
     * a zero terminator, then "c". The last byte sits at index 6, so any read of several bytes
     * from there runs past the end.
     */
    private static final byte[] DATA = { 0x34, 0x12, (byte)0xFF, 'a', 'b', 0, 'c' };

    @Test
    void readsNumbersAndTextOutOfBytes() {
        assertEquals(0x1234, Common.getInt(DATA, 0, 2));
        assertEquals(-1, Common.getSign(DATA, 2, 1));
        assertEquals(127, Common.getSign(0x7F, 1));
        // Writing 0x1234 into two bytes puts the low byte first, the reverse of what getInt reads.
        assertArrayEquals(new byte[] { 0x34, 0x12 }, Common.getBytes(0x1234, 2));
        assertEquals("3412FF", Common.getHex(DATA, 0, 3));
        // One byte is printed as all eight of its bits, zero-padded on the left.
        assertEquals("00000101", Common.getBin(5, 1));
        assertEquals("ab", Common.getString(DATA, 3));
        // Splitting two bytes into four 4-bit values gives the low nibble of each byte first: 0x34
        // yields 4 then 3, and 0x12 yields 2 then 1.
        assertArrayEquals(new int[] { 0x4, 0x3, 0x2, 0x1 }, Common.getInts(new byte[] { 0x34, 0x12 }, 4));
    }

    @Test
    void readsPastTheEndAsZeros() {
        // Missing bytes past the end come back as zeros rather than an error. So getInt over four
        // bytes from index 6 is just 'c'.
        assertArrayEquals(new byte[] { 'c', 0, 0 }, Common.getBytes(DATA, 6, 3));
        assertEquals("630000", Common.getHex(DATA, 6, 3));
        assertEquals('c', Common.getInt(DATA, 6, 4));
    }

    @Test
    void getHexOfANumberCountsBytesAndKeepsTheSign() {
        // A number in hex takes two digits per requested byte. For -1 in two bytes, only its low
        // 16 bits are shown.
        assertEquals("001234", Common.getHex(0x1234, 3));
        assertEquals("FFFF", Common.getHex(-1, 2));
    }

    @Test
    void toIntArrayUnpacksEachWidth() {
        byte[] data = { (byte)0xE4, 0x12, 0x34, 0x56, 0x78 };
        // At width 2, 0xE4 (binary 11 10 01 00) unpacks from the lowest pair up as 0, 1, 2, 3.
        // Widths of 16, 24 and 32 join bytes low byte first and drop a tail too short for a whole
        // value. So five bytes give two 16-bit values, or one 24-bit or one 32-bit value.
        assertArrayEquals(new int[] { 0, 1, 2, 3, 2, 0, 1, 0, 0, 1, 3, 0, 2, 1, 1, 1, 0, 2, 3, 1 },
                Common.toIntArray(data, 2));
        assertArrayEquals(new int[] { 0x4, 0xE, 0x2, 0x1, 0x4, 0x3, 0x6, 0x5, 0x8, 0x7 }, Common.toIntArray(data, 4));
        assertArrayEquals(new int[] { 0xE4, 0x12, 0x34, 0x56, 0x78 }, Common.toIntArray(data, 8));
        assertArrayEquals(new int[] { 0x12E4, 0x5634 }, Common.toIntArray(data, 16));
        assertArrayEquals(new int[] { 0x3412E4 }, Common.toIntArray(data, 24));
        assertArrayEquals(new int[] { 0x563412E4 }, Common.toIntArray(data, 32));
    }

    @Test
    void getSignExtendsFourByteNegatives() {
        // The four bytes 0xFFFFFFFE, read as signed, give -2.
        assertEquals(-2, Common.getSign(new byte[] { (byte)0xFE, (byte)0xFF, (byte)0xFF, (byte)0xFF }, 0, 4));
    }

    @Test
    void getFixedReturnsTheSignedValue() {
        // Bytes 0x00, 0x18 read as 0x1800 and give 1.5, so FIXED_V16 scales by 0x1000 here. 0xF000
        // taken as signed is -0x1000, which gives -1.0.
        assertEquals(1.5f, Common.getFixed(new byte[] { 0x00, 0x18 }, 0, Common.FIXED_V16));
        assertEquals(-1.0f, Common.getFixed(new byte[] { 0x00, (byte)0xF0 }, 0, Common.FIXED_V16));
    }

    @Test
    void formatsAndParsesText() {
        assertEquals("007", Common.padNum(7, 3));
        // padNum pads zeros in front of the whole text, sign included, so -7 in three places
        // becomes "0-7".
        assertEquals("0-7", Common.padNum(-7, 3));
        assertEquals("  x", Common.padLeft("x", 3));
        assertEquals("x  ", Common.padRight("x", 3));
        assertEquals("abab", Common.repeat("ab", 2));
        assertArrayEquals(new String[] { ".act", ".raw" }, Common.split(".act,.raw", ","));
        assertArrayEquals(new String[] { ".act" }, Common.split(".act", ","));
        // trimName lowercases the name and drops the space.
        assertEquals("myfile", Common.trimName("My File"));
        // Text with a 0x prefix is read as hex, and empty text gives 0.
        assertEquals(31, Common.getInt("0x1F"));
        assertEquals(0, Common.getInt(""));
        assertEquals(0x3456789, Common.getInt("123456789", 16));
        // Text that holds TRUE among other words still counts as true; empty text is false.
        assertTrue(Common.getBoolean("is TRUE"));
        assertFalse(Common.getBoolean(""));
        assertEquals("Yes", Common.formatBoolean(true));
        // addItem gives the array with the item appended, for object arrays and boolean arrays
        // alike.
        assertArrayEquals(new Object[] { "a", "b" }, Common.addItem(new Object[] { "a" }, "b"));
        assertArrayEquals(new boolean[] { true, false }, Common.addItem(new boolean[] { true }, false));
    }

    @Test
    void sizesAndTimesTakeAUnitFromTwiceIt() {
        // A larger unit is used only from twice that unit up. So 1500 stays in bytes because it is
        // under 2048, and 2048 becomes 2.0 KB. Likewise 90000 ms stays in seconds because it is
        // under two minutes, while 150000 ms becomes 2.5 mins.
        assertEquals("1500 bytes", Common.calSize(1500));
        assertEquals("2.0 KB", Common.calSize(2048));
        assertEquals("3.0 MB", Common.calSize(3L * 1024 * 1024));
        assertEquals("90.0 secs.", Common.calTime(90000));
        assertEquals("2.5 mins.", Common.calTime(150000));
        assertEquals("2.5 hrs.", Common.calTime(9000000));
    }
}
