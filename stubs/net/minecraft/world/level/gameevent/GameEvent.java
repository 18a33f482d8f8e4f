// Stand-in for Minecraft's GameEvent: no listener exists in the empty world.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent() {
    public static final Holder<GameEvent> ENTITY_DIE = new Holder.Reference<>(null, new GameEvent());
}
