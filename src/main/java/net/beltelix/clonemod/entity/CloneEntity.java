package net.beltelix.clonemod.entity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Bogged;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.beltelix.clonemod.entity.ai.CloneBowAttackGoal;
import net.beltelix.clonemod.entity.ai.CloneCrossbowAttackGoal;
import net.beltelix.clonemod.entity.ai.CloneFollowOwnerGoal;
import net.beltelix.clonemod.entity.ai.CloneHurtByTargetGoal;
import net.beltelix.clonemod.entity.ai.CloneMeleeAttackGoal;
import net.beltelix.clonemod.entity.ai.CloneOwnerHurtByTargetGoal;
import net.beltelix.clonemod.entity.ai.CloneOwnerHurtTargetGoal;
import net.beltelix.clonemod.entity.ai.CloneTridentAttackGoal;
import net.beltelix.clonemod.registry.ModSounds;

/**
 * Represents a clone entity that can be summoned by players.
 * Clones can follow their owner, engage in combat, and have various
 * equipment management capabilities.
 */
@ParametersAreNonnullByDefault
public class CloneEntity extends PathfinderMob implements OwnableEntity, CrossbowAttackMob {

    // Data accessors for entity synchronization
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.defineId(CloneEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNERUUID_ID = SynchedEntityData.defineId(CloneEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.defineId(CloneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Optional<UUID>> LOCKED_TARGET_ID = SynchedEntityData.defineId(CloneEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Boolean> DATA_CHARGING_CROSSBOW = SynchedEntityData.defineId(CloneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<String> OWNER_SKIN_URL = SynchedEntityData.defineId(CloneEntity.class, EntityDataSerializers.STRING);

    // Combat-related constants
    private static final float MAX_HEALTH = 13.0f; // Base health points
    private static final float MOVEMENT_SPEED = 0.27f; // Normal movement speed
    private static final float BASE_ATTACK_DAMAGE = 3.1F; // Base melee damage
    private static final float FOLLOW_RANGE = 24.0f; // Following distance from owner
    private static final float STEP_HEIGHT = 0.6f; // Step height for block climbing

    // Lifetime and targeting constants
    private static final int DEFAULT_LIFETIME = 540;  // 27 seconds (20 ticks per second)
    private static final int TARGET_SEARCH_RADIUS = 16; // Blocks radius for searching targets
    private static final int MAX_TARGET_CANDIDATES = 5;  // Z obecnych zostaje najbliższych N
    /**
     * Applied on raid entry; see setInRaid.
     */
    private static final int RAID_LIFETIME_MULTIPLIER = 2;

    private boolean isInRaid = false;

    /** Remaining lifetime in ticks. */
    private int lifetime = DEFAULT_LIFETIME;

    private static final double EXTRA_MELEE_REACH = 0.5; // zwiększenie dystansu trafienia

    /**
     * Creates a new CloneEntity.
     * @param entityType The entity type
     * @param level The level this entity exists in
     */
    public CloneEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // createAttributes sets max health to MAX_HEALTH as well, so the clone starts at full
        // health.
        this.setHealth(MAX_HEALTH);
    }


    /**
     * Creates and configures the entity's attributes.
     * @return AttributeSupplier.Builder with configured attributes
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
                .add(Attributes.ATTACK_DAMAGE, BASE_ATTACK_DAMAGE)
                .add(Attributes.FOLLOW_RANGE, FOLLOW_RANGE)
                .add(Attributes.STEP_HEIGHT, STEP_HEIGHT);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Each accessor declared above needs exactly one define here before any get or set.
        builder.define(DATA_FLAGS_ID, (byte)0);
        builder.define(DATA_OWNERUUID_ID, Optional.empty());
        builder.define(ATTACKING, false);
        builder.define(LOCKED_TARGET_ID, Optional.empty());
        builder.define(DATA_CHARGING_CROSSBOW, false);
        builder.define(OWNER_SKIN_URL, "");
    }

    public String getOwnerSkinUrl() {
        return this.entityData.get(OWNER_SKIN_URL);
    }

    public void setOwnerSkinUrl(String url) {
        // null is normalised to "", which is what getOwnerSkinUrl returns when no skin is known.
        this.entityData.set(OWNER_SKIN_URL, url == null ? "" : url);
    }

    public void setLockedTarget(@Nullable LivingEntity target) {
        // Every non-null call re-sends the action-bar message to the owner. A null call also
        // clears the current target.
        this.entityData.set(LOCKED_TARGET_ID, target == null ? Optional.empty() : Optional.of(target.getUUID()));
        if (target != null) {
            this.setTarget(target);
            // Send a message to the owner about the target lock
            if (this.getOwner() instanceof Player owner) {
                owner.displayClientMessage(
                        Component.translatable(
                                "message.clonemod.target_locked",
                                target.getDisplayName()
                        ),
                        true
                );
            }
        } else {
            this.setTarget(null);
        }
    }

    @Nullable
    public LivingEntity getLockedTarget() {
        Optional<UUID> targetId = this.entityData.get(LOCKED_TARGET_ID);
        // On the client this always returns null. On the server, a stale id (entity gone, dead or
        // not living) is cleared as a side effect, so reading the lock can change synced data.
        if (targetId.isPresent() && this.level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(targetId.get());
            if (entity instanceof LivingEntity living && living.isAlive()) {
                return living;
            } else {
                // Usuń nieaktualny target ID
                this.entityData.set(LOCKED_TARGET_ID, Optional.empty());
            }
        }
        return null;
    }

    public void setAttacking(boolean attacking) {
        this.entityData.set(ATTACKING, attacking);
    }

    public boolean isAttacking() {
        return this.entityData.get(ATTACKING);
    }

    /**
     * Forces an equipment update by reapplying all current items
     */
    private void forceEquipmentUpdate() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                this.setItemSlot(slot, stack.copy());
            }
        }
    }


    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide) {
            // ATTACKING is overwritten from target != null every server tick, so setAttacking
            // calls made elsewhere last at most until the next tick.
            this.setAttacking(this.getTarget() != null);
        }
    }

    public void setInCombat(boolean inCombat) {
        this.setAggressive(inCombat);
    }

    public void setChargingCrossbow(boolean charging) {
        this.entityData.set(DATA_CHARGING_CROSSBOW, charging);
    }

    public boolean isChargingCrossbow() {
        return this.entityData.get(DATA_CHARGING_CROSSBOW);
    }

    @Override
    public void onCrossbowAttackPerformed() {
        // Called when crossbow attack is performed
        this.noActionTime = 0;
    }

    @Override
    public ItemStack getProjectile(ItemStack shootable) {
        // When no supported projectile is held, a plain arrow is used, so bow shots never run out.
        // Items that are not projectile weapons yield EMPTY.
        if (shootable.getItem() instanceof ProjectileWeaponItem item) {
            var supportedProjectiles = item.getSupportedHeldProjectiles();
            ItemStack heldProjectile = ProjectileWeaponItem.getHeldProjectile(this, supportedProjectiles);
            return heldProjectile.isEmpty() ? new ItemStack(Items.ARROW) : heldProjectile;
        }

        return ItemStack.EMPTY;
    }

    @Override
    public boolean canFireProjectileWeapon(ProjectileWeaponItem projectileWeapon) {
        return projectileWeapon instanceof BowItem || projectileWeapon instanceof CrossbowItem;
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        if (target == null || !target.isAlive()) return;

        var item = this.getMainHandItem().getItem();
        // Sprawdź, czy broń jest kuszą, łukiem lub tridentem i wywołaj odpowiednie akcje
        if (item instanceof CrossbowItem) {
            // The crossbow fires at a fixed 1.6 speed. The target and velocity arguments are not
            // passed to it.
            performCrossbowAttack(this, 1.6F);
        } else if (item instanceof TridentItem) {
            performTridentAttack(target);
        }
        else if (item instanceof BowItem) {
            performBowAttack(target, velocity);
        }
    }

    private void performBowAttack(LivingEntity target, float velocity) {
        // The bow is taken from whichever hand holds it, so a bow in the off hand still fires.
        var bow = this.getItemInHand(ProjectileUtil.getWeaponHoldingHand(this, item -> item instanceof BowItem));
        var projectile = this.getProjectile(bow);
        AbstractArrow arrow = ProjectileUtil.getMobArrow(this, projectile, velocity, bow);

        if (bow.getItem() instanceof ProjectileWeaponItem weaponItem) {
            arrow = weaponItem.customArrow(arrow, projectile, bow);
        }

        // The shot aims at one third of the target's height and adds 0.2 per horizontal block to
        // offset the drop. The last shoot argument is 14 - 4 × difficulty id: 14 on peaceful, 10
        // on easy, 6 on normal and 2 on hard.
        double dx = target.getX() - this.getX();
        double dy = target.getY(0.3333333333333333) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        arrow.shoot(dx, dy + horizontalDistance * 0.2F, dz, 1.6F, (float)(14 - this.level().getDifficulty().getId() * 4));
        this.playSound(SoundEvents.ARROW_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        this.level().addFreshEntity(arrow);
    }

    /**
     * Performs a trident attack by throwing a trident at the target.
     * @param target The target entity
     */
    private void performTridentAttack(LivingEntity target) {
        // A fresh trident stack is thrown each time, so the held item is not used up.
        ThrownTrident trident = new ThrownTrident(this.level(), this, new ItemStack(Items.TRIDENT));
        double dx = target.getX() - this.getX();
        double dy = target.getY(0.3333333333333333) - trident.getY();
        double dz = target.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        trident.shoot(dx, dy + horizontalDistance * 0.2F, dz, 1.6F, (float)(14 - this.level().getDifficulty().getId() * 4));
        this.playSound(SoundEvents.DROWNED_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        this.level().addFreshEntity(trident);
    }

    /**
     * Registers the entity's AI goals.
     */
    @Override
    protected void registerGoals() {
        // Goals are registered in order of priority (lower number = higher priority)
        this.goalSelector.addGoal(0, new FloatGoal(this));           // Stay afloat in water
        // All combat goals share priority 1. A goal can only displace a running one with a
        // strictly lower number, so none of these preempts another.
        this.goalSelector.addGoal(1, new CloneBowAttackGoal(this, 1.0, 20, 15.0F));
        this.goalSelector.addGoal(1, new CloneCrossbowAttackGoal(this, 1.0, 15.0F));
        this.goalSelector.addGoal(1, new CloneTridentAttackGoal(this, 1.0, 40, 10.0F));
        this.goalSelector.addGoal(1, new CloneMeleeAttackGoal(this, 1.2D, true));
        // Target distribution runs in goalSelector at priority 2, alongside following the owner.
        this.goalSelector.addGoal(2, new DistributedTargetGoal(this));
        this.goalSelector.addGoal(2, new CloneFollowOwnerGoal(this, 1.0, 12.0F, 5.0F, false));
        this.goalSelector.addGoal(3, new RandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new CloneHurtByTargetGoal(this));
        this.targetSelector.addGoal(1, new CloneOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new CloneOwnerHurtTargetGoal(this));
        // Keeps the clone on its locked target
        this.targetSelector.addGoal(0, new Goal() {
            @Override
            public boolean canUse() {
                LivingEntity locked = CloneEntity.this.getLockedTarget();
                return locked != null && locked.isAlive() && !(locked instanceof CloneEntity);
            }

            @Override
            public boolean canContinueToUse() {
                return this.canUse();
            }

            @Override
            public void start() {
                CloneEntity.this.setTarget(CloneEntity.this.getLockedTarget());
            }

            @Override
            public void tick() {
                LivingEntity locked = CloneEntity.this.getLockedTarget();
                if (locked != null && locked.isAlive()) {
                    CloneEntity.this.setTarget(locked);
                }
            }
        });
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Zombie.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, ZombieVillager.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, true, entity -> !(entity instanceof CloneEntity)));
        // Creepers sit at priority 2, ahead of the other hostiles at 3.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Creeper.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Spider.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, CaveSpider.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Pillager.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, WitherSkeleton.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, EnderMan.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Warden.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Witch.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, PiglinBrute.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Blaze.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Vindicator.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Zoglin.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Hoglin.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Husk.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Drowned.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Stray.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Illusioner.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Vex.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Evoker.class, true, entity -> !(entity instanceof CloneEntity)));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Ravager.class, true, entity -> !(entity instanceof CloneEntity)));
        // Only zombified piglins are targeted without requiring line of sight.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, ZombifiedPiglin.class, false, entity -> !(entity instanceof CloneEntity)));

        // The goal offers only instances of the given class, so the cast in the filter cannot
        // fail. The 10 is the random interval between searches.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
                this,
                Zombie.class,
                10,
                true,
                false,
                (entity) -> ((Zombie) entity).isBaby()  // Only target baby zombies
        ));

        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
                this,
                Zoglin.class,
                10,
                true,
                false,
                (entity) -> ((Zoglin) entity).isBaby()  // Only target baby zoglins
        ));

        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
                this,
                Hoglin.class,
                10,
                true,
                false,
                (entity) -> ((Hoglin) entity).isBaby()  // Only target baby hoglins
        ));

        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
                this,
                Husk.class,
                10,
                true,
                false,
                (entity) -> ((Husk) entity).isBaby()  // Only target baby husks
        ));

        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
                this,
                Drowned.class,
                10,
                true,
                false,
                (entity) -> ((Drowned) entity).isBaby()  // Only target baby drowned
        ));
    }

    // Spreads clones across nearby hostile targets
    private static class DistributedTargetGoal extends Goal {
        private final CloneEntity clone;
        private int retargetCooldown = 0;
        private static final int RETARGET_INTERVAL = 40; // 2 seconds

        public DistributedTargetGoal(CloneEntity clone) {
            this.clone = clone;
            // The TARGET flag makes this goal exclusive with any goal in the same selector that
            // also claims TARGET.
            this.setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            // The counter drops on every check, and the goal is allowed only once it reaches 0.
            // start() resets it to RETARGET_INTERVAL, so retargeting happens about once per 40
            // checks. Goal's default canContinueToUse delegates to canUse, so a running goal
            // spends the counter too and stops on the next check.
            if (--this.retargetCooldown > 0) {
                return false;
            }
            return true;
        }

        @Override
        public void start() {
            this.findAndSetTarget();
            this.retargetCooldown = RETARGET_INTERVAL;
        }

        private void findAndSetTarget() {
            if (!(clone.level() instanceof ServerLevel serverLevel)) return;

            LivingEntity currentTarget = clone.getTarget();

            // Jeśli mamy aktywny target który nas atakuje, trzymaj go
            if (currentTarget != null && currentTarget.isAlive() &&
                    currentTarget == clone.getLastHurtByMob() &&
                    clone.tickCount - clone.getLastHurtByMobTimestamp() < 100) {
                return;
            }

            // The box is the clone's bounding box grown by 24 blocks on every side, so the search
            // area is a cube, not a sphere.
            double searchRadius = 24.0;

            // Znajdź wszystkie potencjalne cele
            List<LivingEntity> potentialTargets = serverLevel.getEntitiesOfClass(
                    LivingEntity.class,
                    clone.getBoundingBox().inflate(searchRadius),
                    this::isValidTarget
            );

            if (potentialTargets.isEmpty()) return;

            // Posortuj według priorytetu (odległość + typ moba + liczba atakujących)
            List<LivingEntity> sortedTargets = potentialTargets.stream()
                    .filter(target -> !isTargetedByTooManyClones(target))
                    .sorted((a, b) -> Double.compare(
                            getTargetPriority(b),
                            getTargetPriority(a)
                    ))
                    .limit(MAX_TARGET_CANDIDATES)
                    .collect(Collectors.toList());

            if (sortedTargets.isEmpty()) {
                // Wszystkie cele są już napadane przez zbyt wiele klonów
                return;
            }

            // Policz ile klonów atakuje każdy cel
            Map<LivingEntity, Integer> targetCount = new HashMap<>();
            for (LivingEntity target : sortedTargets) {
                int count = (int)clone.level().getEntitiesOfClass(
                        CloneEntity.class,
                        clone.getBoundingBox().inflate(searchRadius)
                ).stream()
                        .filter(c -> target.equals(c.getTarget()))
                        .count();
                targetCount.put(target, count);
            }

            // The count includes this clone, so 1 means only this clone is on the current target.
            // A current target outside the candidate list counts as 0. It is kept unless some
            // candidate scores more than 1.5 times its priority: a current score of 20 loses to 31
            // but not to 30.
            if (currentTarget != null && targetCount.getOrDefault(currentTarget, 0) <= 1) {
                // Keep current target if it's not heavily attacked
                double currentPriority = getTargetPriority(currentTarget);

                // Sprawdź czy jakiś inny cel ma znacznie wyższy priorytet
                boolean shouldSwitch = false;
                for (LivingEntity target : sortedTargets) {
                    if (getTargetPriority(target) > currentPriority * 1.5) {
                        shouldSwitch = true;
                        break;
                    }
                }

                if (!shouldSwitch) {
                    return;
                }
            }

            // Wybierz cel z pulii najlepszych kandydatów (losowość dla rozproszenia)
            int poolSize = Math.min(3, sortedTargets.size());
            LivingEntity selectedTarget = sortedTargets.get(clone.getRandom().nextInt(poolSize));

            clone.setTarget(selectedTarget);
        }

        private double getTargetPriority(LivingEntity target) {
            double priority = 0.0;

            // Odległość (bliżej = wyższy priorytet)
            double distance = target.distanceToSqr(clone);
            // The distance term is 100/(d²+1): 0 blocks gives 100, 3 blocks gives 10, and 9 blocks
            // gives about 1.2. Example: a creeper 3 blocks away that targets the owner scores 10 +
            // 40 + 60 = 110.
            priority += 100.0 / (distance + 1.0);

            // Typ moba - boss'y i bardziej niebezpieczne moby mają wyższy priorytet
            if (target instanceof Warden || target instanceof WitherSkeleton) {
                priority += 50.0;
            } else if (target instanceof Creeper) {
                priority += 40.0;
            }

            // Moby atakujące owner'a mają wyższy priorytet
            LivingEntity owner = clone.getOwner();
            if (owner != null && target instanceof Mob mob) {
                if (mob.getTarget() == owner) {
                    priority += 60.0;
                }
            }

            return priority;
        }

        /**
         * Both line of sight and a hostile type are required. Players, the owner and other clones
         * are always excluded.
         */
        private boolean isValidTarget(LivingEntity entity) {
            return entity != null &&
                    entity.isAlive() &&
                    !(entity instanceof CloneEntity) &&
                    !(entity instanceof Player) &&
                    entity != clone.getOwner() &&
                    clone.getSensing().hasLineOfSight(entity) &&
                    isHostileMob(entity);
        }

        /**
         * Only clones within TARGET_SEARCH_RADIUS (16) are counted, a narrower box than the 24
         * blocks used in findAndSetTarget. A clone already on the target counts itself toward the
         * limit of 2.
         */
        private boolean isTargetedByTooManyClones(LivingEntity target) {
            int MAX_CLONES_PER_TARGET = 2; // Maksymalnie 2 klony na jeden cel

            List<CloneEntity> attackingClones = clone.level().getEntitiesOfClass(
                    CloneEntity.class,
                    clone.getBoundingBox().inflate(TARGET_SEARCH_RADIUS)
            ).stream()
                    .filter(c -> target.equals(c.getTarget()))
                    .collect(Collectors.toList());

            return attackingClones.size() >= MAX_CLONES_PER_TARGET;
        }

        /**
         * Anything extending Monster passes, and the named types are accepted as well.
         */
        private boolean isHostileMob(LivingEntity entity) {
            return entity instanceof Monster ||
                    entity instanceof Pillager ||
                    entity instanceof Witch ||
                    entity instanceof PiglinBrute ||
                    entity instanceof Bogged ||
                    entity instanceof Breeze;
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        if(this.getOwnerUUID() != null){
            nbt.putUUID("Owner", this.getOwnerUUID());
        }
        nbt.putInt("Lifetime", this.lifetime);
        nbt.putBoolean("InRaid", this.isInRaid);
        nbt.putString("OwnerSkinUrl", getOwnerSkinUrl());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        UUID uuid;
        if(nbt.hasUUID("Owner")){
            uuid = nbt.getUUID("Owner");
        } else {
            String s = nbt.getString("Owner");
            // A missing or empty string leaves the owner unset.
            uuid = s.isEmpty() ? null : UUID.fromString(s);
        }
        if(uuid != null) {
            try{
                // Anything thrown while setting the owner is swallowed, so the rest of the tag is
                // still read.
                this.setOwnerUUID(uuid);
            } catch (Throwable t){
                //NO-OP
            }
        }
        // A tag without "Lifetime" reads as 0, so such a clone is removed on its first server
        // tick. The saved value already includes any raid doubling. isInRaid is restored directly,
        // so the next setInRaid call only acts if the raid status actually differs.
        this.lifetime = nbt.getInt("Lifetime");
        this.isInRaid = nbt.getBoolean("InRaid");
        if (nbt.contains("OwnerSkinUrl")) {
            this.setOwnerSkinUrl(nbt.getString("OwnerSkinUrl"));
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) {
            this.updateSwingTime();
        }
        if (!this.level().isClientSide) {
            // Sprawdź czy klon jest w trakcie raidu
            boolean inRaid = false;
            if (this.level() instanceof ServerLevel serverLevel) {
                inRaid = serverLevel.getRaidAt(this.blockPosition()) != null;
            }

            // Ustaw flagę isInRaid i zaktualizuj lifetime jeśli status się zmienił
            setInRaid(inRaid);

            LivingEntity locked = this.getLockedTarget();
            if (locked != null) {
                // Odlocuj target jeśli jest poza zasięgiem (64 bloki = 4096 squared)
                if (!locked.isAlive() ||
                        locked.level() != this.level() ||
                        this.distanceToSqr(locked) > 4096.0) {
                    this.setLockedTarget(null);
                }
            }

            // synchronizacja skina gracza
            UUID ownerUUID = this.getOwnerUUID();
            if (ownerUUID != null && this.level() instanceof ServerLevel world) {
                Entity ownerEntity = world.getEntity(ownerUUID);

                if (ownerEntity instanceof ServerPlayer ownerPlayer) {
                    // The value of the first "textures" property is stored, or "" when the profile
                    // has none. It is compared first, so the synced field is only written when the
                    // value differs.
                    String currentSkinUrl = ownerPlayer.getGameProfile().getProperties().get("textures")
                            .stream()
                            .findFirst()
                            .map(property -> property.value())
                            .orElse("");

                    // Jeśli skin zmienił się od ostatniej synchronizacji, wymuś aktualizację
                    if (!currentSkinUrl.equals(this.getOwnerSkinUrl())) {
                        this.setOwnerSkinUrl(currentSkinUrl);
                    }
                }
            }

            // Zmniejszaj lifetime o 1 tick
            this.lifetime--;

            // Jeżeli lifetime <= 0, zniszcz tego clona
            if (this.lifetime <= 0) {
                // DISCARDED goes through the overridden remove(), so expiry also shows the snow
                // burst.
                this.remove(Entity.RemovalReason.DISCARDED);
            }
        }
    }

    /**
     * Spawns particles when clone is removed or dies
     */
    private void spawnSnowParticles() {
        if (!this.level().isClientSide) {
            ServerLevel serverLevel = (ServerLevel) this.level();

            serverLevel.sendParticles(
                    ParticleTypes.SNOWFLAKE,
                    this.getX(),
                    this.getY() + this.getBbHeight() / 2,
                    this.getZ(),
                    7,  // number of particles
                    0.4D, 0.2D, 0.4D,  // spread in x,y,z directions
                    0.02D // particle speed
            );
        }
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // The lock is cleared before removal, which also clears the current target. Particles
        // appear for every removal that reaches this method, including lifetime expiry in tick().
        this.setLockedTarget(null);
        // Always spawn snow particles when removed
        spawnSnowParticles();
        super.remove(reason);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        Entity attacker = source.getEntity();

        // Prevent damage from other clones
        if (attacker instanceof CloneEntity otherClone && otherClone != this) {
            if (this.isAlliedTo(otherClone)) {
                return false;
            }
        }

        // Apply the damage as normal, so armor and hit invulnerability reduce or block it; a lethal
        // hit reaches the overridden die() from there
        boolean hurt = super.hurt(source, amount);

        // A hit that killed the clone reports false, since die() handled the death
        return hurt && this.isAlive();
    }

    /**
     * Override die to ensure particles are spawned
     */
    @Override
    public void die(DamageSource cause) {
        // Spawn particles immediately
        spawnSnowParticles();

        // Play death sound
        this.playSound(this.getDeathSound(), 1.0F, 1.0F);

        // Instead of calling super.die(), just remove the entity
        this.setHealth(0);
        // setRemoved is called directly rather than remove(), so the overridden remove() does not
        // run on death: no lock clearing, no second particle burst. The particles are spawned at
        // the top of this method instead. Since super.die is never called, vanilla death handling
        // is skipped.
        this.setRemoved(Entity.RemovalReason.KILLED);
        this.gameEvent(GameEvent.ENTITY_DIE);
    }

    /**
     * Handles entity events, ignoring event 2.
     * @param id The event ID
     */
    @Override
    public void handleEntityEvent(byte id) {
        // Event 2 stops here; every other id goes to the parent handler.
        if (id == 2) {
            return;
        }
        super.handleEntityEvent(id);
    }

    /**
     * Gets the bounding box used for melee attacks.
     * @return The expanded attack bounding box
     */
    @Override
    protected AABB getAttackBoundingBox() {
        // The box grows by 0.5 on each horizontal side, so it is 1.0 wider in x and z; height is
        // unchanged.
        return super.getAttackBoundingBox().inflate(EXTRA_MELEE_REACH, 0.0D, EXTRA_MELEE_REACH);
    }

    /**
     * Finalizes the clone's spawn by setting up equipment and raid status.
     * Checks if clone is spawned during a raid and copies owner's equipment.
     */
    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        spawnData = super.finalizeSpawn(level, difficulty, reason, spawnData);

        // Check for raid status only if we're on the server
        if (!level.isClientSide()) {
            boolean inRaid = false;
            if (level instanceof ServerLevel serverLevel) {
                inRaid = serverLevel.getRaidAt(this.blockPosition()) != null;
            }
            this.setInRaid(inRaid);
        }

        // Equipment is copied only if the owner UUID is already set and resolves to a Player at
        // this point.
        if (this.getOwner() instanceof Player owner) {
            this.setOwnerEquipment(owner);
            // Each non-empty slot is set again with a fresh copy of its stack.
            this.forceEquipmentUpdate();
        }

        return spawnData;
    }

    /**
     * Copies equipment from the owner to the clone.
     * @param player The owner player
     */
    public void setOwnerEquipment(Player player) {
        // Get copies of held items
        ItemStack mainHand = player.getMainHandItem().copy();
        ItemStack offHand = player.getOffhandItem().copy();

        // Determine which hand the weapon is in
        boolean weaponInOffHand = meleeWeaponScore(offHand) > meleeWeaponScore(mainHand);

        if (weaponInOffHand) {
            // Swap main hand and off hand
            mainHand = player.getOffhandItem().copy();
            offHand = player.getMainHandItem().copy();

            // Set left-handed status since weapon is in off-hand
            this.setLeftHanded(true);
        } else {
            // Weapon is already in main hand, normal-handed
            this.setLeftHanded(false);
        }

        // Set weapon and off-hand item
        this.setItemSlot(EquipmentSlot.MAINHAND, mainHand);
        this.setItemSlot(EquipmentSlot.OFFHAND, offHand);

        // Handle armor equipment with updated validation
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // An armor slot the player leaves empty, or fills with a refused item, keeps whatever
            // the clone already wears there.
            if (slot == EquipmentSlot.HEAD || slot == EquipmentSlot.CHEST ||
                    slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET) {
                ItemStack equipment = player.getItemBySlot(slot).copy();
                if (!equipment.isEmpty() && isAllowedArmor(equipment, slot)) {
                    this.setItemSlot(slot, equipment);
                }
            }
        }

        // Ensure no equipment drops
        for (EquipmentSlot slotType : EquipmentSlot.values()) {
            // Drop chance is 0 on every slot, including the copied hand items.
            this.setDropChance(slotType, 0.0F);
        }
    }

    // Sums the flat main-hand attack damage modifiers of an item
    private static double meleeWeaponScore(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        double damage = 0.0;
        ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers != null) {
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                // Only flat ADD_VALUE attack-damage modifiers that apply to the main hand are
                // summed. Other operations, and stacks without the ATTRIBUTE_MODIFIERS component,
                // add nothing.
                if (entry.attribute().is(Attributes.ATTACK_DAMAGE.unwrapKey().orElseThrow()) &&
                        entry.slot().test(EquipmentSlot.MAINHAND) &&
                        entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                    damage += entry.modifier().amount();
                }
            }
        }
        return damage;
    }

    /**
     * Checks if the given armor item is allowed for equipping.
     * @param stack The armor item stack
     * @param slot The equipment slot
     * @return true if the armor is allowed, false otherwise
     */
    private boolean isAllowedArmor(ItemStack stack, EquipmentSlot slot) {
        // Only an ArmorItem of one of the six materials in isVanillaMaterial, made for exactly
        // this slot, is accepted. Any other material is refused.
        return stack.getItem() instanceof ArmorItem armor &&
                isVanillaMaterial(armor.getMaterial()) &&
                armor.getEquipmentSlot() == slot &&
                !isElytra(stack);
    }

    /**
     * Checks if the given material is vanilla.
     * @param materialHolder The material holder
     * @return true if the material is vanilla, false otherwise
     */
    private boolean isVanillaMaterial(Holder<ArmorMaterial> materialHolder) {
        // Holders are compared against these six registered materials only.
        return  materialHolder.equals(ArmorMaterials.LEATHER) ||
                materialHolder.equals(ArmorMaterials.CHAIN) ||
                materialHolder.equals(ArmorMaterials.IRON) ||
                materialHolder.equals(ArmorMaterials.GOLD) ||
                materialHolder.equals(ArmorMaterials.DIAMOND) ||
                materialHolder.equals(ArmorMaterials.NETHERITE);
    }

    /**
     * Checks if the given item is an elytra.
     * @param stack The item stack
     * @return true if the item is an elytra, false otherwise
     */
    private boolean isElytra(ItemStack stack) {
        return stack.getItem() == Items.ELYTRA;
    }

    /**
     * Gets the UUID of the clone's owner.
     * @return The owner's UUID, or null if none
     */
    @Nullable
    public UUID getOwnerUUID() {
        return this.entityData.get(DATA_OWNERUUID_ID).orElse(null);
    }

    /**
     * Sets the UUID of the clone's owner.
     * @param uuid The owner's UUID
     */
    public void setOwnerUUID(@Nullable UUID uuid) {
        this.entityData.set(DATA_OWNERUUID_ID, Optional.ofNullable(uuid));
    }

    /**
     * Gets the clone's owner entity.
     * @return The owner entity, or null if not found
     */
    @Nullable
    public LivingEntity getOwner() {
        try {
            UUID uuid = this.getOwnerUUID();
            if (uuid == null) return null;

            Level level = this.level();
            if (level instanceof ServerLevel serverLevel) {
                // On the server, any loaded living entity with this UUID counts as the owner. On
                // the client, only players in the level are searched.
                return serverLevel.getEntity(uuid) instanceof LivingEntity owner ? owner : null;
            } else {
                return level.players().stream()
                        .filter(p -> p.getUUID().equals(uuid))
                        .findFirst()
                        .orElse(null);
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Checks if this clone is allied with another entity.
     * @param entity The entity to check alliance with
     * @return true if allied, false otherwise
     */
    @Override
    public boolean isAlliedTo(Entity entity) {
        if (entity instanceof CloneEntity otherClone) {
            // Two clones are allied only when both have the same non-null owner, so two ownerless
            // clones are not allied.
            return this.getOwnerUUID() != null && this.getOwnerUUID().equals(otherClone.getOwnerUUID());
        }
        // The owner player counts as allied by UUID alone, even when getOwner cannot resolve it.
        if (entity instanceof Player && entity.getUUID().equals(this.getOwnerUUID())) {
            return true;
        }
        return super.isAlliedTo(entity);
    }

    /**
     * Gets the hurt sound for the clone.
     * @param damageSource The source of damage
     * @return The sound event to play
     */
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        LivingEntity owner = getOwner();
        if (owner instanceof Player) {
            // While the owner resolves to a Player, the hurt sound comes from the damage type
            // itself. Otherwise the default is used.
            return damageSource.type().effects().sound();
        }
        return super.getHurtSound(damageSource);
    }

    /**
     * Gets the death sound for the clone.
     * @return The death sound event
     */
    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.CLONE_DISAPPEAR.get();
    }

    /**
     * Overrides experience dropping behavior
     */
    @Override
    public boolean shouldDropExperience() {
        return false;
    }

    /**
     * Remove all vanilla drops and death effects
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        // Don't drop anything
    }

    /**
     * Modify the mob's persistence settings
     */
    @Override
    public boolean isPersistenceRequired() {
        return false;
    }

    // Gives the owner experience for a kill
    private void transferExperienceToOwner(int xpAmount) {
        LivingEntity owner = getOwner();
        if (owner instanceof Player player) {
            player.giveExperiencePoints(xpAmount);
        }
    }

    @Override
    public void awardKillScore(Entity killed, int score, DamageSource damageSource) {
        super.awardKillScore(killed, score, damageSource);

        // Kills of non-living entities give the owner nothing extra.
        if (!(killed instanceof LivingEntity killedEntity)) return;

        // The tiers are checked in order, so ElderGuardian gets 70 before the Guardian check and
        // WitherSkeleton gets 70 before the Monster check. Example: vindicator 19, zoglin 13,
        // zombie 3, cow 0.
        int xpReward = calculateXPReward(killedEntity);
        // The reward reaches the owner only while getOwner resolves to a Player.
        if (xpReward > 0) {
            transferExperienceToOwner(xpReward);
        }
    }

    /**
     * Calculate XP reward based on mob type
     */
    private int calculateXPReward(LivingEntity killed) {
        // Boss mobs - highest rewards
        if (killed instanceof Warden || killed instanceof WitherSkeleton || killed instanceof ElderGuardian) {
            return 70;
        }

        // Elite mobs - high rewards
        if (killed instanceof Vindicator || killed instanceof Evoker ||
                killed instanceof Ravager || killed instanceof PiglinBrute) {
            return 19;
        }

        // Support for UndeadUnleashed mob package
        if (killed instanceof Zoglin || killed instanceof Hoglin ||
                killed.getClass().getName().startsWith("net.undeadunleashed.entity") ||
                killed instanceof Guardian) {
            return 13;
        }

        // Standard hostile mobs - base reward
        if (killed instanceof Monster) {
            return 3;
        }

        // Neutral mobs - low rewards
        return 0; // Animals and other non-hostile mobs don't give XP
    }


    /**
     * Entering a raid doubles whatever lifetime is left, and leaving caps it at DEFAULT_LIFETIME.
     * tick() calls this every server tick, so only a change of status does anything. Example: 300
     * ticks left on entry becomes 600; leaving with 450 keeps 450, and leaving with 900 drops to
     * 540. Each new entry doubles the remainder again.
     */
    public void setInRaid(boolean isInRaid) {
        if (isInRaid != this.isInRaid) { // Only update if status changes
            this.isInRaid = isInRaid;
            if (isInRaid) {
                // If entering a raid, double the lifetime
                this.lifetime *= RAID_LIFETIME_MULTIPLIER;
            } else {
                // If exiting raid, cap lifetime at the default
                this.lifetime = Math.min(this.lifetime, DEFAULT_LIFETIME);
            }
        }
    }
}
