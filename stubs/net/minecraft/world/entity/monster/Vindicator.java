// Stand-in for Minecraft's Vindicator.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/**
 * Extends Raider directly; Minecraft's Vindicator extends AbstractIllager.
 */
public class Vindicator extends Raider {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) { super(type, level); }
}
