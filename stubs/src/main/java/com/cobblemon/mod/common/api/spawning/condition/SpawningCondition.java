// Stand-in for Cobblemon's SpawningCondition: the conditions a spawn checks (unset fields are null).
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.spawning.MoonPhaseRange;
import com.cobblemon.mod.common.api.spawning.TimeRange;
import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_6862;

/** T is the kind of spawn the condition applies to (not modelled here). */
public class SpawningCondition<T> {
    /**
     * This stub gives these fields no setters or constructor, so ordinary code cannot fill them,
     * unlike Cobblemon, where they are mutable properties.
     */
    private List<class_2960> dimensions;
    private Set<RegistryLikeCondition<class_1959>> biomes;
    private List<Either<class_2960, class_6862<class_3195>>> structures;
    private MoonPhaseRange moonPhase;
    private Boolean canSeeSky;
    private Integer minLight;
    private Integer maxLight;
    private Integer minSkyLight;
    private Integer maxSkyLight;
    private Boolean isRaining;
    private Boolean isThundering;
    private Boolean isSlimeChunk;
    private TimeRange timeRange;
    private List<String> markers;
    private List<String> appendages;
    private Float minX;
    private Float minY;
    private Float minZ;
    private Float maxX;
    private Float maxY;
    private Float maxZ;

    public List<class_2960> getDimensions() { return dimensions; }

    public Set<RegistryLikeCondition<class_1959>> getBiomes() { return biomes; }

    public List<Either<class_2960, class_6862<class_3195>>> getStructures() { return structures; }

    public MoonPhaseRange getMoonPhase() { return moonPhase; }

    public Boolean getCanSeeSky() { return canSeeSky; }

    public Integer getMinLight() { return minLight; }

    public Integer getMaxLight() { return maxLight; }

    public Integer getMinSkyLight() { return minSkyLight; }

    public Integer getMaxSkyLight() { return maxSkyLight; }

    public Boolean isRaining() { return isRaining; }

    public Boolean isThundering() { return isThundering; }

    public Boolean isSlimeChunk() { return isSlimeChunk; }

    public TimeRange getTimeRange() { return timeRange; }

    public List<String> getMarkers() { return markers; }

    public List<String> getAppendages() { return appendages; }

    public Float getMinX() { return minX; }

    public Float getMinY() { return minY; }

    public Float getMinZ() { return minZ; }

    public Float getMaxX() { return maxX; }

    public Float getMaxY() { return maxY; }

    public Float getMaxZ() { return maxZ; }
}
