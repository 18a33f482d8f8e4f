// Stand-in for Minecraft's LivingEntity: health, attributes, equipment, item use, hurt and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, Double> attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean baby;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private int invulnerableTime;
    private float lastHurt;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemTicks;
    protected int noActionTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new HashMap<>(DefaultAttributes.getSupplier(type).values());
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.7)
                .add(Attributes.STEP_HEIGHT, 0.6);
    }

    /** The base value plus the main-hand item's flat modifiers, as equipping applies them. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        Double value = attributes.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.unwrapKey().orElseThrow());
        // Only main-hand ADD_VALUE modifiers count; Minecraft's AttributeMap applies modifiers
        // from every equipped slot and all operations.
        ItemAttributeModifiers modifiers = getMainHandItem().get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers != null) {
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                if (entry.attribute().equals(attribute) && entry.slot().test(EquipmentSlot.MAINHAND)
                        && entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                    value += entry.modifier().amount();
                }
            }
        }
        return value;
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        // Counts up with no cap, so use never completes on its own item duration as in Minecraft;
        // only releaseUsingItem or stopUsingItem end it.
        if (!useItem.isEmpty()) useItemTicks++;
        aiStep();
    }

    public void aiStep() { noActionTime++; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0.0F; }
    @Override public boolean isPickable() { return !isRemoved(); }
    public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }
    public Random getRandom() { return random; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isInvulnerable() || !isAlive()) return false;
        // For 10 ticks after a hit, only what a new hit does beyond the last one is dealt.
        float dealt = invulnerableTime > 10 ? amount - lastHurt : amount;
        if (dealt <= 0.0F) return false;
        if (invulnerableTime <= 10) invulnerableTime = 20;
        lastHurt = amount;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.tickCount;
        }
        // Damage lands on health unreduced: no armor, enchantments, absorption or damage events as
        // in Minecraft's hurt.
        setHealth(health - dealt);
        System.out.printf("[world] %s hurt by %s for %.1f (health %.1f)%n", this, source.getEntity(), dealt, health);
        if (health <= 0.0F) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // Removes the entity at once with no drops, experience or death sound; Minecraft keeps it
        // for a death animation and drops loot.
        if (isRemoved() || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        if (source.getEntity() != null) source.getEntity().awardKillScore(this, 0, source);
        setRemoved(RemovalReason.KILLED);
    }

    /** Whether a mob may choose this entity as its enemy. */
    public boolean canBeSeenAsEnemy() { return !isInvulnerable() && !isSpectator() && isAlive(); }

    public boolean canAttack(LivingEntity target) {
        return !(target instanceof Player && level().getDifficulty() == Difficulty.PEACEFUL) && target.canBeSeenAsEnemy();
    }

    /**
     * Only checks that both share a level; Minecraft casts a ray through blocks.
     */
    public boolean hasLineOfSight(Entity entity) { return entity.level() == level(); }

    @Nullable
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    @Nullable
    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemTicks = 0;
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.getItem().releaseUsing(useItem, level(), this, useItemTicks);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemTicks = 0;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public int getTicksUsingItem() { return isUsingItem() ? useItemTicks : 0; }
    public ItemStack getUseItem() { return useItem; }
    public ItemStack getProjectile(ItemStack weapon) { return ItemStack.EMPTY; }
    public void swing(InteractionHand hand) { }
    protected void updateSwingTime() { }

    /**
     * Null here; Minecraft returns the sound of the damage type's effects.
     */
    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) { return null; }

    /**
     * Null here; Minecraft gives the generic death sound.
     */
    @Nullable
    protected SoundEvent getDeathSound() { return null; }
    public boolean shouldDropExperience() { return true; }
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) { }
    /**
     * Stores Health as a double; Minecraft writes a float.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putDouble("Health", health); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = (float) tag.getDouble("Health");
    }
}
