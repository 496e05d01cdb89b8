/*
 * Holds the mod identifier string; the private constructor prevents instances.
 */
package com.landabex.cobblemon_field_guide;

public final class CobblemonFieldGuide {
	public static final String MODID = "cobblemon_field_guide";

	private CobblemonFieldGuide() {}
}
