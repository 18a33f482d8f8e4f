// Stand-in for Minecraft's Mob: goals, target, navigation and melee.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

public abstract class Mob extends LivingEntity {
    private static final double DEFAULT_ATTACK_REACH = Math.sqrt(2.04F) - 0.6F;
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private boolean leftHanded;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide) registerGoals();
    }

    protected void registerGoals() { }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    @Nullable
    public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
    public PathNavigation getNavigation() { return navigation; }
    public Sensing getSensing() { return sensing; }
    /**
     * Turns at once, ignoring both limits; Minecraft turns by at most those angles per tick.
     */
    public void lookAt(Entity entity, float maxYRot, float maxXRot) { lookAt(entity.getEyePosition()); }
    public boolean isLeftHanded() { return leftHanded; }
    public void setLeftHanded(boolean leftHanded) { this.leftHanded = leftHanded; }
    public void setAggressive(boolean aggressive) { }
    public void setDropChance(EquipmentSlot slot, float chance) { }
    public boolean isPersistenceRequired() { return false; }
    public boolean canFireProjectileWeapon(ProjectileWeaponItem weapon) { return false; }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                        @Nullable SpawnGroupData spawnData) { return spawnData; }

    protected AABB getAttackBoundingBox() {
        return getBoundingBox().inflate(DEFAULT_ATTACK_REACH, 0.0, DEFAULT_ATTACK_REACH);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        return getAttackBoundingBox().intersects(entity.getBoundingBox());
    }

    public boolean doHurtTarget(Entity target) {
        // Deals only the attack damage, without Minecraft's knockback, enchantment bonus or fire.
        return target.hurt(new DamageSource(DamageType.MOB_ATTACK, this, this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
