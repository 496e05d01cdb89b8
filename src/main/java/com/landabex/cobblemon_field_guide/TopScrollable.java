package com.landabex.cobblemon_field_guide;

/**
 * Implemented by views that can reset their scroll offset to the top.
 */
public interface TopScrollable {
    /**
     * Implementations own their scroll offset and return the view to its first line.
     */
    void scrollToTop();
}
