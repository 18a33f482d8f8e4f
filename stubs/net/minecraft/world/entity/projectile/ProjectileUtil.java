// Stand-in for Minecraft's ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    /** The nearest entity in the box, other than the shooter, whose bounding box (grown by 0.3) the segment crosses. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
                                                     Predicate<Entity> filter) {
        EntityHitResult nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : level.getEntitiesOfClass(Entity.class, box, e -> e != shooter && filter.test(e))) {
            Optional<Vec3> hit = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < nearestDistance) {
                nearestDistance = from.distanceToSqr(hit.get());
                nearest = new EntityHitResult(entity);
            }
        }
        return nearest;
    }

    public static InteractionHand getWeaponHoldingHand(LivingEntity entity, Predicate<Item> isWeapon) {
        return isWeapon.test(entity.getMainHandItem().getItem()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    public static AbstractArrow getMobArrow(LivingEntity shooter, ItemStack projectile, float velocity, @Nullable ItemStack weapon) {
        // The result is always a plain Arrow, and the projectile stack, velocity and weapon are
        // ignored, whereas Minecraft builds the arrow from the projectile item, so a spectral
        // arrow gives a spectral arrow.
        return new Arrow(shooter.level(), shooter);
    }
}
