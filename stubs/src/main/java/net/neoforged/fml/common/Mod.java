// Stand-in for FML's @Mod: marks a mod's entry class, which the loader constructs on the dists named.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id, as named in the mod's META-INF/neoforge.mods.toml. */
    String value();

    /** The dists on which the class is constructed. */
    Dist[] dist() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
