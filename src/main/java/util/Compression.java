package util;

/**
 * <p> This class is used to detect data compression; It can detect if the
 *    supplied bytes are compressed and extract the original bytes from
 *    those compressed bytes.
 */
public class Compression {

//  Constants /------------------------------------------------------------------------------/

    public static final int
        NONE = 0, LZ77 = 100, HUFFMAN = 101,
        RLUNCOMP = 102
    ;

//  Variables /------------------------------------------------------------------------------/

    private int type, size, reserved;

//  Constructors /---------------------------------------------------------------------------/

    public Compression(int type, int size, int reserved) {
        this.type = type;
        this.size = size;
        this.reserved = reserved;
    }

//  Methods /--------------------------------------------------------------------------------/

    public int getType() { return type; }
    public int getSize() { return size; }
    public int getReserved() { return reserved; }
    public boolean isCompressed() { return type != NONE; }

    public static String getName(int comp) {
        switch (comp) {
            case NONE: return "None";
            case LZ77: return "LZ77";
            case HUFFMAN: return "Huffman";
            case RLUNCOMP: return "RLUncomp";
            default : return "Unknown";
        }
    }

//  Detection /-----------------------------------------------------------------------------/

    // Checks for compressed data
    public static Compression check(byte[] data) {
        Compression comp;

        // Skips an "LZ77" prefix before the compression header
        if (Common.getString(data, 0, 4).equals("LZ77")) {
            comp = ndsHeader(Common.getBytes(data, 4, data.length - 4));
        } else {
            comp = ndsHeader(data);
        }
        return comp;
    }

    // Checks NDS compression header
    private static Compression ndsHeader(byte[] data) {
        // The header is a little-endian int: bits 0-3 are reserved, bits 4-7 the id, bits 8-31 the
        // decompressed size. Bytes 10 00 02 00 give id 1 (LZ77) and size 512.
        int header = Common.getInt(data, 0, 4);
        int reserved = header & 0xF;
        int id = (header >> 4) & 0xF;
        int size = (header >> 8) & 0xFFFFFF;
        int type;
        switch (id) {
            case 0x1: type = LZ77; break;
            case 0x2: type = HUFFMAN; break;
            case 0x3: type = RLUNCOMP; break;
            default: type = NONE;
        }
        // A zero size means not compressed, whatever the id. An unknown id keeps its size but
        // reports NONE.
        if (size > 0) {
            return new Compression(type, size, reserved);
        } else return new Compression(NONE, size, reserved);
    }

//  Extraction /----------------------------------------------------------------------------/

    public static byte[] extract(int comp, byte[] data) {
        // HUFFMAN, NONE and unknown types return the input array itself.
        switch(comp) {
            case Compression.LZ77: return lz77(data);
            case Compression.RLUNCOMP: return rlu(data);
            default: return data;
        }
    }

    // Decompress LZ77 data
    private static byte[] lz77(byte[] data) {
        // Header setup, after an optional "LZ77" prefix
        int header = Common.getInt(data, Common.getString(data, 0, 4).equals("LZ77") ? 4 : 0, 4);
        int reserved = header & 0xF;
        int size = (header >> 8) & 0xFFFFFF;

        // Check if data has custom header
        int readOffset = 4;
        // readOffset starts past the 4-byte header, plus 4 more when the "LZ77" prefix is present.
        if (Common.getString(data, 0, 4).equals("LZ77")) readOffset += 4;

        // Decompression setup
        int i = 0, flag = 0, saveOffset = 0, value;
        int len, disp, offset, j, len1, len2, disp1, disp2;
        // Output is sized from the header. Writes past it throw, are caught below, and the part
        // decoded so far is returned.
        byte[] decomp = new byte[size];

        try {
            // Run through data
            while (readOffset < data.length) {
                // Every 8 blocks, read a new flag byte
                if (i == 0) flag = data[readOffset++] & 0xFF;

                // bit = 1 is compressed, bit = 0 is uncompressed
                if ((flag & 0x80) != 0) {
                    // A token is two bytes read little-endian. The length is the first byte's high
                    // nibble plus 3; the distance is the first byte's low nibble above the second
                    // byte. Bytes 30 05 give length 6 and distance 5.
                    value = Common.getInt(data, readOffset, 2);

                    disp = ((value >> 8) & 0xFF) | (((value) & 0xF) << 8);
                    len = ((value >> 4) & 0xF) + 3;


                    // Get correct next size & displacement
                    if (reserved == 1) {
                        switch ((value >> 4) & 0xF) {
                            case 0:
                                value = Common.getInt(data, readOffset, 3); readOffset += 1;
                                len1 = (value & 0xF); len2 = ((value >> 12) & 0xF);
                                len = (len1 << 4) | len2;
                                disp2 = (value >> 8) & 0xF; disp1 = ((value >> 16) & 0xFF);
                                disp = (disp2 << 8) | disp1;
                                len += 17;
                                break;

                            case 1:
                                value = Common.getInt(data, readOffset, 4); readOffset += 2;
                                len1 = (value & 0xF); len2 = ((value >> 8) & 0xFF);
                                len = ((value >> 20) & 0xF);
                                len = (len1 << 12) | (len2 << 4) | len;
                                disp2 = (value >> 16) & 0xF; disp1 = ((value >> 24) & 0xFF);
                                disp = (disp2 << 8) | disp1;
                                len += 273;
                                break;

                            default:
                                len = ((value >> 4) & 0xF) + 1;
                        }
                    }

                    // Skips over bytes that were read
                    offset = saveOffset - disp - 1; readOffset += 2;

                    // Copies repeated data
                    for (j = 0; j < len; j++) {
                        // Copies byte by byte so the source may overlap what is being written.
                        // Distance 0 with length 5 repeats the last byte five times.
                        decomp[saveOffset+j] = decomp[offset];
                        offset++;
                    }

                    // Moves save pointer up by length of repeated data
                    saveOffset += len;
                } else {
                    // Copy uncompressed bytes
                    decomp[saveOffset] = data[readOffset++]; saveOffset++;
                }
                // Moves the next block's bit into bit 7. i cycles 0 to 7, so a new flag byte is
                // read every eight blocks.
                flag = flag << 1;
                i = (i + 1) % 8;
            }
        } catch (Exception e) { Common.error("LZ77 Compression: "+e); }
        return decomp;
    }

    // Decompress run length compression
    private static byte[] rlu(byte[] data) {
        // Header setup
        int header = Common.getInt(data, 0, 4);
        int size = (header >> 8) & 0xFFFFFF;

        // Decompression setup
        int readOffset = 4, saveOffset = 0;
        int flag, len;
        byte[] decomp = new byte[size];

        try {
            // Run through data
            while (readOffset < data.length) {

                // flag is first byte at current offset
                flag = data[readOffset++] & 0xFF;
                // The low 7 bits count the run: flag 0x82 writes the next byte 5 times, and flag
                // 0x02 copies the next 3 bytes as they are.
                len = flag & 0x7F;

                // bit = 1 is compressed, bit = 0 is uncompressed
                if ((flag & 0x80) != 0) {
                    len += 3; // Repeated runs are at least 3 bytes

                    // Copies repeated byte
                    for (int i = 0; i < len; i++) {
                        decomp[saveOffset++] = data[readOffset];
                    }

                    // Skip past repeated block
                    readOffset++;
                } else {
                    len++; // Uncompressed runs are at least 1 byte

                    // Copies uncompressed bytes
                    for (int i = 0; i < len; i++) {
                        decomp[saveOffset++] = data[readOffset++];
                    }
                }
            }

        } catch (Exception e) {
            Common.error("RLUncomp Compression: "+e);
        }
        return decomp;
    }
}
