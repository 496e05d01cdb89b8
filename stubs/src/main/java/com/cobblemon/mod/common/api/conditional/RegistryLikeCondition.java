// Stand-in for Cobblemon's RegistryLikeCondition: a test on a registry entry (by id or by tag).
package com.cobblemon.mod.common.api.conditional;

public interface RegistryLikeCondition<T> {
}
