// Stand-in for Minecraft's CrossbowItem: loads when released after a full charge, fires what it holds.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) { super(properties); }
    /**
     * Always 25 ticks, whereas Minecraft shortens the charge with Quick Charge.
     */
    public static int getChargeDuration(ItemStack stack, LivingEntity shooter) { return 25; }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int ticksUsed) {
        if (ticksUsed >= getChargeDuration(stack, entity)) {
            // Loads exactly one projectile without taking it from the shooter, whereas Minecraft
            // uses up the ammunition outside creative mode and loads three with Multishot.
            stack.set(DataComponents.CHARGED_PROJECTILES, new ChargedProjectiles(java.util.List.of(entity.getProjectile(stack))));
        }
    }

    public void performShooting(LivingEntity shooter, ItemStack weapon, float velocity, float inaccuracy, @Nullable LivingEntity target) {
        ChargedProjectiles charged = weapon.get(DataComponents.CHARGED_PROJECTILES);
        if (charged == null) return;
        for (ItemStack ignored : charged.items()) {
            Arrow arrow = new Arrow(shooter.level(), shooter);
            Vec3 aim = shooter.getViewVector(1.0F);
            if (target != null) {
                aim = new Vec3(target.getX(), target.getY(0.3333333333333333), target.getZ()).subtract(arrow.position());
                aim = aim.add(0, Math.sqrt(aim.x * aim.x + aim.z * aim.z) * 0.2, 0);
            }
            arrow.shoot(aim.x, aim.y, aim.z, velocity, inaccuracy);
            shooter.playSound(SoundEvents.ARROW_SHOOT, 1.0F, 1.0F);
            shooter.level().addFreshEntity(arrow);
        }
        weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
    }
}
