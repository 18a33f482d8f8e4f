// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final ParticleOptions SNOWFLAKE = new ParticleOptions(ResourceLocation.withDefaultNamespace("snowflake"));
}
