/*
 * Runs a task only when the cobblemon mod is loaded, asking the platform service once and caching
 * the answer.
 */
package com.landabex.cobblemon_field_guide;

import com.landabex.cobblemon_field_guide.platform.Services;

public class CobbleCompat {

    private String modId;
    private Boolean loaded = null;

    public boolean isLoaded() {
        if (loaded == null) {
            loaded = Services.platform().isModLoaded(modId);
        }
        return loaded;
    }

    /**
     * Returns false, running nothing, when the mod is absent or the task is null.
     */
    public boolean exec(Runnable toRun) {
        if (this.isLoaded()) {
            if (toRun != null) {
                toRun.run();
                return true;
            }
        }
        return false;
    }

    public CobbleCompat() {
        modId = "cobblemon";
    }
}
