// Stand-in for Cobblemon's RegistryLikeIdentifierCondition: matches one registry entry by its id.
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.class_2960;

public class RegistryLikeIdentifierCondition<T> implements RegistryLikeCondition<T> {
    private final class_2960 identifier;

    public RegistryLikeIdentifierCondition(class_2960 identifier) { this.identifier = identifier; }

    public class_2960 getIdentifier() { return identifier; }

    @Override
    public String toString() { return identifier.toString(); }
}
