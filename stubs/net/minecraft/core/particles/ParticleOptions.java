// Stand-in for Minecraft's ParticleOptions.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public record ParticleOptions(ResourceLocation id) { }
