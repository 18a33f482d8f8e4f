// Stand-in for Minecraft's ThrownTrident.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level, DamageType.TRIDENT);
    }

    /**
     * The stack is ignored here, whereas Minecraft's trident keeps it along with its enchantments.
     */
    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.TRIDENT, level, shooter, DamageType.TRIDENT);
    }

    @Override protected float getHitDamage() { return 8.0F; }
}
