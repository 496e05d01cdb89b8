package com.landabex.cobblemon_field_guide.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 1 on NeoForge, single-player: key 299 opens the guide, whose grid lists the species in dex order. */
class NeoForgeHotkeyTest {
    @Test
    void hotkeyOpensTheGuideWithTheSpeciesInDexOrder() {
        G.start(true);
        G.game.client().field_1724 = null; // no player: nothing opens
        G.run("key 299");
        assertNull(G.game.client().field_1755);
        G.game.client().field_1724 = new net.minecraft.class_746("Player");

        G.run("key 299");
        List<String> lines = G.render();
        assertTrue(lines.get(0).startsWith("screen \"Spawn Conditions\" 334x334 gui scale 3.0"), lines.get(0));
        assertEquals(List.of("bulbasaur", "pikachu", "raichu", "onix", "eevee", "pichu", "steelix"),
                lines.stream().filter(l -> l.startsWith("model ")).map(l -> l.split("[: ]")[2]).toList());
    }
}
