// Stand-in for Cobblemon's DropTable: the entries a Pokémon can drop.
package com.cobblemon.mod.common.api.drop;

import java.util.ArrayList;
import java.util.List;

public class DropTable {
    private List<DropEntry> entries = new ArrayList<>();

    public List<DropEntry> getEntries() { return entries; }
}
