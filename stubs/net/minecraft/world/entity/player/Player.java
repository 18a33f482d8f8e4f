// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    public int totalExperience;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public abstract boolean isCreative();

    @Override
    public void tick() {
        super.tick();
        // Only Post is posted; NeoForge also posts PlayerTickEvent.Pre first.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override public boolean canBeSeenAsEnemy() { return !isCreative() && super.canBeSeenAsEnemy(); }
    @Override public float getEyeHeight() { return 1.62F; }

    public void attack(Entity target) {
        target.hurt(new DamageSource(DamageType.PLAYER_ATTACK, this, this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Printed here; Minecraft sends it to the client.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void giveExperiencePoints(int amount) {
        // Only the total changes; Minecraft also updates level and progress.
        totalExperience += amount;
        System.out.println("[xp] " + this + " +" + amount + " (total " + totalExperience + ")");
    }

    @Override public Component getDisplayName() { return Component.literal(gameProfile.getName()); }
    @Override public String toString() { return gameProfile.getName(); }
}
