// Stand-in for Minecraft's ProjectileWeaponItem.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) { super(properties); }
    /**
     * Only the plain arrow is accepted, whereas Minecraft also accepts spectral and tipped arrows.
     */
    public Predicate<ItemStack> getSupportedHeldProjectiles() { return stack -> stack.getItem() == Items.ARROW; }

    public static ItemStack getHeldProjectile(LivingEntity shooter, Predicate<ItemStack> isProjectile) {
        if (isProjectile.test(shooter.getOffhandItem())) return shooter.getOffhandItem();
        return isProjectile.test(shooter.getMainHandItem()) ? shooter.getMainHandItem() : ItemStack.EMPTY;
    }

    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack projectile, ItemStack weapon) { return arrow; }
}
