/*
 * Reports whether a mod with the given id is loaded; Services supplies it.
 */
package com.landabex.cobblemon_field_guide.platform;

public interface Platform {
    boolean isModLoaded(String modId);
}
