// Stand-in for Minecraft's Raid: the launcher starts one around a centre.
package net.minecraft.world.entity.raid;

import net.minecraft.core.BlockPos;

public record Raid(BlockPos center) { }
