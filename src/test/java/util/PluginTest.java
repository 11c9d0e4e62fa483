package util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import util.struct.DFormat;

class PluginTest {

    private static ArrayList<String> ids(int format) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Plugin plugin : Plugin.get(format)) ids.add(plugin.getId());
        return ids;
    }

    @Test
    void mappedAnimationHasItsOwnFormat() {
        assertEquals(java.util.List.of("nitro-nmcr"), ids(DFormat.MAP_CELL));
        assertEquals(java.util.List.of("nitro-nmar"), ids(DFormat.MAP_ANIM));
    }
}
