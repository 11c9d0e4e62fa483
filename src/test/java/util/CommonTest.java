package util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CommonTest {

    @Test
    void getSignExtendsFourByteNegatives() {
        assertEquals(-2, Common.getSign(new byte[] { (byte)0xFE, (byte)0xFF, (byte)0xFF, (byte)0xFF }, 0, 4));
    }

    @Test
    void getFixedReturnsTheSignedValue() {
        assertEquals(1.5f, Common.getFixed(new byte[] { 0x00, 0x18 }, 0, Common.FIXED_V16));
        assertEquals(-1.0f, Common.getFixed(new byte[] { 0x00, (byte)0xF0 }, 0, Common.FIXED_V16));
    }
}
