// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;
    public ServerPlayer(ServerLevel level, GameProfile gameProfile) { super(level, gameProfile); }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Prints the sound; Minecraft's ServerPlayer sends a sound packet to this player's client
        // instead.
        System.out.println("[sound] " + sound.location() + " to " + this);
    }
}
