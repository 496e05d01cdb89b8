// Stand-in for Cobblemon's RegistryLikeTagCondition: matches the registry entries in a tag.
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.class_6862;

public class RegistryLikeTagCondition<T> implements RegistryLikeCondition<T> {
    private final class_6862<T> tag;

    public RegistryLikeTagCondition(class_6862<T> tag) { this.tag = tag; }

    public class_6862<T> getTag() { return tag; }

    @Override
    public String toString() { return tag.toString(); }
}
