/*
 * Static helpers that read bytes out of arrays and turn them into little-endian integers,
 * sign-extended values, fixed-point numbers, hex, binary and strings, plus text padding, size and
 * time formatting, and array growth. Most byte readers go through getBytes, which copies a window
 * and leaves zeros where the window runs past the end of the source. getInt builds values from
 * that copy, and getSign, getFixed, toIntArray and the hex and string readers build on it. Every
 * member is static and no field changes after class load.
 */
package util;

/**
 * <p> This class includes methods that pull data from a byte array and
 *    output that data into a different format.  These formats include
 *    strings, binary, hexadecimal, integers, etc.
 */
public class Common {

//  Constants /------------------------------------------------------------------------------/

    public final static String NULL = new String(new byte[] {0});

    /**
     * Each constant is written as sign.integer.fraction bit widths, the form getFixed parses;
     * "1.19.12" means 1 sign bit, 19 integer bits and 12 fraction bits, 32 bits in all.
     */
    public final static String FIXED_V10 = "1.0.9";
    public final static String FIXED_V16 = "1.3.12";
    public final static String FIXED_T16 = "1.11.4";
    public final static String FIXED_F32 = "1.19.12";

//  Object /--------------------------------------------------------------------------------/

    public static void msg(Object value) { System.out.println(value); }
    public static void error(Object value) { System.err.println(value); }

    /**
     * Trims user input for parsing
     * */
    public static String trimName(String name) {
        // Only spaces are removed, and case is folded, so "My File" and "myfile" compare equal.
        return name.toLowerCase().replace(" ", "");
    }

    /**
     * Methods for manipulating strings for output
     * */
    // Pads a string with zeros to reach a certain length
    public static String padNum(int value, int width) {
        // Zeros go in front until the text reaches width; padNum(7, 3) gives "007", and a number
        // already wider is left as is.
        String result = value+"";
        while (result.length() < width) result = "0"+result;
        return result;
    }
    // Parse hex values starting with 0x to integer
    public static int getInt(String value) {
        // An empty string counts as zero. A "0x" prefix switches to base 16, so "0x1F" gives 31;
        // anything else is parsed as decimal.
        if (value.length() == 0) value = "0";
        if (value.startsWith("0x")) return Integer.parseInt(value.substring(2), 16);
        return Integer.parseInt(value);
    }

    public static int getInt(String value, int radix) {
        if (value.length() == 0) value = "0";
        // Strings longer than 6 characters keep only their last 7, so "123456789" in radix 10
        // parses as 3456789.
        if (value.length() > 6) value = value.substring(value.length() - 7);
        return Integer.parseInt(value, radix);
    }

    public static boolean getBoolean(String value) {
        value = value.toLowerCase();
        // The match is a case-insensitive substring test, so "TRUE" and "isTrue" both give true;
        // an empty string gives false.
        return value.contains("true");
    }

    /**
     * Print a line separator
     * */
    public static void line() { msg(repeat("-", 150)); }

    public static String repeat(String text, int size) {
        String value = "";
        // A size of zero or less gives an empty string.
        for (int i = 0; i < size; i++) value += text;
        return value;
    }

    public static String[] split(String text, String exp) {
        // String.split treats exp as a regular expression. When exp does not occur, the result is
        // a one-element array holding the text.
        if (text.contains(exp)) return text.split(exp);
        return new String[] { text };
    }

    /**
     * Return byte size with proper suffix
     * */
    public static String calSize(long bytes) {
        String size = bytes+" bytes";
        // Integer division with a strict > means a unit is used only once its whole count reaches
        // 2: 2047 bytes stays "2047 bytes", while 2048 becomes "2.0 KB". The value is rounded to
        // two decimals.
        if (bytes/1024 > 1) size = (Math.round((bytes/1024.0)*100)/100.0)+" KB";
        if (bytes/1024/1024 > 1) size = (Math.round((bytes/1024.0/1024.0)*100)/100.0)+" MB";
        if (bytes/1024/1024/1024 > 1) size = (Math.round((bytes/1024.0/1024.0/1024.0)*100)/100.0)+" GB";
        return size;
    }

    /**
     * Return clock time for millisecond input
     * */
    public static String calTime(long milli) {
        String field = " secs.";
        double time = milli/1000.0;
        // Minutes take over only from 120000 ms, so 90000 gives "90.0 secs." and 120000 gives "2.0
        // mins.". Hours divide the minute value by 60 again.
        if (milli/1000/60 > 1) { field = " mins."; time /= 60.0; }
        if (milli/1000/60/60 > 1) { field = " hrs."; time /= 60.0; }
        return (Math.round(time*100)/100.0)+field;
    }

    /**
     * Return "Yes" or "No" for true or false
     * */
    public static String formatBoolean(boolean value) { return value ? "Yes" : "No"; }

    /**
     * Methods for manipulating strings
     * */
    // Pads a string with zeros to reach a certain length
    public static String padNum(Object number, int width) {
        // The value is turned into text by concatenation, so a null number pads as "null".
        String value = number+"";
        while (value.length() < width) value = "0"+value;
        return value;
    }

    // Adds spaces in front of a string to reach a certain length
    public static String padLeft(Object number, int width) {
        String value = number+"";
        while (value.length() < width) value = " "+value;
        return value;
    }

    // Adds spaces after a string to reach a certain length
    public static String padRight(Object number, int width) {
        String value = number+"";
        while (value.length() < width) value = value+" ";
        return value;
    }

    /**
     * Returns a subset of the supplied byte array
     * */
    public static byte[] getBytes(byte[] data, int offset, int size) {
        // A negative size throws here. Positions past the end of data stay zero, so data of length
        // 4 read at offset 2 with size 4 gives {d2, d3, 0, 0}.
        byte[] sub = new byte[size];
        for (int i = 0; i < size; i++) {
            // Checks for out of bounds exception
            if (offset+i < data.length) sub[i] = data[offset+i];
        }
        return sub;
    }

    public static byte[] getBytes(byte[] data, int offset) {
        return getBytes(data, offset, data.length - offset);
    }

    public static byte[] getBytes(int data, int size) {
        byte[] sub = new byte[size];
        for (int i = 0; i < size; i++) {
            // Bytes come out lowest first, so getBytes(0x1234, 2) gives {0x34, 0x12}.
            sub[i] = (byte)((data >> i*8) & 0xFF);
        }
        return sub;
    }

    /**
     * Methods for parsing byte arrays
     * */
    // Reads bytes into a 32 bit int
    public static int getInt(byte[] data, int offset, int size) {
        int value = 0;
        byte[] sub = getBytes(data, offset, size);
        for (int i = 0; i < sub.length; i++) {
            // The bytes are read as little-endian and unsigned, so {0x34, 0x12} gives 0x1234, and
            // bytes past the end of data count as zero.
            value |= (sub[i] & 0xFF) << (i*8);
        }
        return value;
    }

    // Corrects integer read with proper sign
    public static int getSign(byte[] data, int offset, int size) {
        return getSign(getInt(data, offset, size), size);
    }

    public static int getSign(int value, int size) {
        // flag is the top bit of a size-byte value and the mask fills every bit above it. For size
        // 1, 0xFF becomes -1. For size 4 the mask is 0, so the value is unchanged.
        int flag = (1 << ((size*8) - 1));
        int and = (int)(-1L << (size*8));
        if ((value & flag) != 0) value |= and;
        return value;
    }

    // Prints the parts of a fixed point value and returns it
    public static float getFixed(byte[] data, int offset, String fixedType) {
        // "1.19.12" splits into ["1","19","12"], and underscores work as separators too; any other
        // part count returns 0.
        String[] vars = fixedType.replace(".", "_").split("_");
        float fixed = 0;
        if (vars.length == 3) {
            int signWidth = getInt(vars[0]);
            int intWidth = getInt(vars[1]);
            int fracWidth = getInt(vars[2]);
            int bits = signWidth + intWidth + fracWidth;
            // ceil(bits/8) bytes are read, so 1.3.12 reads 2 bytes and 1.19.12 reads 4.
            int value = getInt(data, offset, (int)Math.ceil(bits/8.0));
            // With 1.3.12 and bytes {0x00, 0x18}, value is 0x1800: frac is 0x800/4096 = 0.5,
            // integer is 1 and sign is 0, and the sign-extended result is 6144/4096 = 1.5. The
            // bytes {0x00, 0xF8} give -2048/4096 = -0.5.
            float frac = (float)(value & AND[fracWidth])/(float)(1 << fracWidth);
            int integer = (value >> fracWidth) & AND[intWidth];
            int sign = (value >> (fracWidth + intWidth)) & AND[signWidth];
            Common.msg("-> Frac: "+frac+" | Integer: "+integer+" | Sign: "+sign);
            // The value is the bits as a two's complement number over 2^fracWidth.
            fixed = (float)((value << (32 - bits)) >> (32 - bits))/(float)(1 << fracWidth);
        }
        return fixed;
    }
    /**
     * AND[n] equals 2^n - 1, a mask of the n low bits, so widths from 0 to 24 are covered.
     */
    private static final int[] AND = {
            0, 1, 3, 7, 15,
            31, 63, 127, 255, 511,
            1023, 2047, 4095, 8191, 16383,
            32767, 65535, 131071, 262143, 524287,
            1048575, 2097151, 4194303, 8388607, 16777215
    };


    // Accesses bytes in a byte array in chunks of a certain bit size
    public static int[] getInts(byte[] data, int bits) {
        int[] ints;
        switch (bits) {

            case 4:
                // Each byte gives two values, low nibble first, so 0xAB gives {0xB, 0xA}; the &
                // 0xF drops the sign bits from the shift.
                ints = new int[data.length*2];
                for (int i = 0; i < data.length; i++) {
                    ints[i*2] = data[i] & 0xF;
                    ints[i*2 + 1] = (data[i] >> 4) & 0xF;
                }
                break;

            default:
            // Any bits value other than 4 gives one unsigned value per byte.
            ints = new int[data.length];
            for (int i = 0; i < data.length; i++) {
                ints[i] = data[i] & 0xFF;
            }
            break;
        }
        return ints;
    }

    // Generate a binary string from an integer
    public static String getBin(int number, int width) {
        String value = "";
        for (int i = 0; i < width; i++) {
            // width counts bytes, not bits. Each byte gives 8 digits with the lowest byte on the
            // right, so getBin(5, 1) gives "00000101".
            value = padNum(Integer.toBinaryString(number & 0xFF), 8)+value;
            number = number >> 8;
        }
        return value;
    }

    /**
     * Methods for getting hexadecimal from byte array
     * */
    public static String getHex(byte data) { return getHex(new byte[] { data }); }
    public static String getHex(byte[] data) { return getHex(data, 0, data.length); }

    public static String getHex(byte[] data, int offset, int size) {
        String value = "";
        byte[] sub = getBytes(data, offset, size);
        for (int i = 0; i < sub.length; i++) {
            // Each byte gives two uppercase hex digits. Positions past the end of data come out as
            // "00".
            value += padNum(Integer.toHexString(sub[i] & 0xFF), 2);
        }
        return value.toUpperCase();
    }

    // Converts a number to a hex string
    public static String getHex(long number, int width) {
        String value = "";
        for (int i = 0; i < width; i++) {
            // The lowest byte goes on the right, so getHex(0x1234L, 3) gives "001234".
            value = padNum(Long.toHexString(number & 0xFF), 2)+value;
            number = number >> 8;
        }
        return value.toUpperCase();
    }
    public static String getHex(int number, int width) {
        return getHex((long)number, width);
    }

    /**
     * String.getBytes uses the platform default charset.
     */
    public static String getHex(String text) { return getHex(text.getBytes()); }


    /**
     * Methods for getting strings from byte array
     * */
    public static String getString(byte data) { return getString(new byte[] { data }); }
    public static String getString(byte[] data) { return getString(data, 0, data.length); }

    public static String getString(byte[] data, int offset, int size) {
        // The bytes are decoded with the platform default charset, and any NUL bytes are kept.
        return new String(getBytes(data, offset, size));
    }

    public static String getString(byte[] data, int offset) {
        // Unlike the other getString overloads, this one cuts the text at the first NUL, so
        // "AB\0CD" gives "AB"; text with no NUL is kept whole.
        String string = getString(data, offset, data.length - offset);
        if (string.indexOf(NULL) != -1) {
            string = string.substring(0, string.indexOf(NULL));
        }
        return string;
    }


    /**
     * Methods for converting a byte array to an int array
     * */
    public static int[] toIntArray(byte[] data, int bits) {
        // Every case below replaces this array with one sized for its bit width.
        int[] ints = new int[data.length];
        switch (bits) {

            case 2:
                // Each byte gives four values, lowest bit pair first, so 0xE4 gives {0, 1, 2, 3}.
                ints = new int[data.length*4];
                for (int i = 0; i < data.length; i++) {
                    ints[i*4] = data[i] & 0x3;
                    ints[i*4 + 1] = (data[i] >> 2) & 0x3;
                    ints[i*4 + 2] = (data[i] >> 4) & 0x3;
                    ints[i*4 + 3] = (data[i] >> 6) & 0x3;
                }
                break;

            case 4:
                ints = new int[data.length*2];
                for (int i = 0; i < data.length; i++) {
                    ints[i*2] = data[i] & 0xF;
                    ints[i*2 + 1] = (data[i] >> 4) & 0xF;
                }
                break;

            case 16:
                // Pairs are read little-endian, and a last odd byte is dropped, so 5 bytes give 2
                // values.
                ints = new int[data.length/2];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = getInt(data, i*2, 2);
                }
                break;

            case 24:
                // Every three bytes form one little-endian value, and 1 or 2 leftover bytes are
                // dropped.
                ints = new int[data.length/3];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = getInt(data, i*3, 3);
                }
                break;

            case 32:
                ints = new int[data.length/4];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = getInt(data, i*4, 4);
                }
                break;

            default:
                // Both 8 and any unlisted width give one unsigned value per byte; unlisted widths
                // also print a message.
                ints = new int[data.length];
                for (int i = 0; i < data.length; i++) {
                    ints[i] = data[i] & 0xFF;
                }
                if (bits != 8) Common.msg("Can't convert bytes to ints!! "+bits);
                break;
        }
        return ints;
    }

    /**
     * Methods for adding objects to an object array
     * */
    public static Object[] addItem(Object[] list, Object item) {
        // A new array one longer is returned and the argument is left unchanged, so callers must
        // keep the result. Elements are copied as references, and each append copies the whole
        // array.
        Object[] temp = new Object[list.length+1];
        System.arraycopy(list, 0, temp, 0, list.length);
        temp[list.length] = item; list = temp;
        return list;
    }

    public static Object[][] addItem(Object[][] list, Object[] item) {
        Object[][] temp = new Object[list.length+1][];
        System.arraycopy(list, 0, temp, 0, list.length);
        temp[list.length] = item; list = temp;
        return list;
    }

    public static boolean[] addItem(boolean[] list, boolean item) {
        boolean[] temp = new boolean[list.length+1];
        System.arraycopy(list, 0, temp, 0, list.length);
        temp[list.length] = item; list = temp;
        return list;
    }

    public static boolean[][] addItem(boolean[][] list, boolean[] item) {
        boolean[][] temp = new boolean[list.length+1][];
        System.arraycopy(list, 0, temp, 0, list.length);
        temp[list.length] = item; list = temp;
        return list;
    }

    public static Class[] addItem(Class[] list, Class item) {
        Class[] temp = new Class[list.length+1];
        System.arraycopy(list, 0, temp, 0, list.length);
        temp[list.length] = item; list = temp;
        return list;
    }

    public static Class[][] addItem(Class[][] list, Class[] item) {
        Class[][] temp = new Class[list.length+1][];
        System.arraycopy(list, 0, temp, 0, list.length);
        temp[list.length] = item; list = temp;
        return list;
    }
}
