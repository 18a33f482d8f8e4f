// Stand-in for Minecraft's Entity: position, box, synced data, attachments and save data in a flat, empty world.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    protected final Random random = new Random();
    protected final SynchedEntityData entityData;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private double x, y, z;
    private float xRot, yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean invulnerable;
    private RemovalReason removalReason;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    /**
     * Empty here; abstract in Minecraft's Entity.
     */
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    /**
     * Only counts ticks: deltaMovement is stored but never moves the entity, and there is none of
     * Minecraft's base ticking.
     */
    public void tick() { tickCount++; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Turns the entity so that it looks from its eyes at the point. */
    public void lookAt(Vec3 point) {
        Vec3 d = point.subtract(getEyePosition());
        xRot = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
        yRot = (float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0F;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public void setRemoved(RemovalReason reason) {
        if (removalReason == null && reason != RemovalReason.UNLOADED_WITH_PLAYER) {
            System.out.println("[world] - " + this + " (" + reason.name().toLowerCase() + ")");
        }
        if (removalReason == null) removalReason = reason;
    }

    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Always false here: Minecraft compares the two entities' teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    public void awardKillScore(Entity killed, int score, DamageSource source) { }
    public Component getDisplayName() { return Component.translatable(type.getDescriptionId()); }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        System.out.println("[sound] " + sound.location() + " at " + position());
    }

    /**
     * Does nothing; Minecraft dispatches the game event to the level.
     */
    public void gameEvent(Holder<GameEvent> event) { }
    public void handleEntityEvent(byte id) { }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, t -> attachment.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) { return (T) attachments.put(type.get(), value); }

    /** What a respawned player keeps: the attachments marked copyOnDeath. */
    public void copyAttachmentsOnDeath(Entity from) {
        from.attachments.forEach((type, value) -> {
            if (type.copyOnDeath) attachments.put(type, value);
        });
    }

    /**
     * Writes position as separate X, Y and Z doubles, not Minecraft's Pos list, and saves no
     * motion or rotation.
     */
    public CompoundTag save(CompoundTag tag) {
        tag.putString("id", type.toString());
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putUUID("UUID", uuid);
        attachments.forEach((attachment, value) -> saveAttachment(tag, attachment, value));
        addAdditionalSaveData(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> void saveAttachment(CompoundTag tag, AttachmentType<T> attachment, Object value) {
        if (attachment.codec != null) tag.put(attachmentKey(attachment), attachment.codec.encode((T) value));
    }

    private static String attachmentKey(AttachmentType<?> attachment) {
        ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(attachment);
        // Each attachment gets its own top-level key here, while NeoForge nests all attachments in
        // one compound.
        return "attachment:" + id;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        uuid = tag.getUUID("UUID");
        for (AttachmentType<?> attachment : NeoForgeRegistries.ATTACHMENT_TYPES.values()) {
            String key = attachmentKey(attachment);
            if (attachment.codec != null && tag.contains(key)) attachments.put(attachment, attachment.codec.decode(tag.get(key)));
        }
        readAdditionalSaveData(tag);
    }

    public static Entity loadEntity(CompoundTag tag, Level level) {
        // The id is not checked before create is called; Minecraft's EntityType.create for a tag
        // returns an Optional instead.
        Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(level);
        entity.load(tag);
        return entity;
    }

    protected void addAdditionalSaveData(CompoundTag tag) { }
    protected void readAdditionalSaveData(CompoundTag tag) { }
    @Override public String toString() { return type + " #" + id; }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_WITH_PLAYER
    }
}
