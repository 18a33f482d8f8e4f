// Stand-in for Minecraft's BowItem.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }

    public static float getPowerForTime(int ticks) {
        float seconds = ticks / 20.0F;
        return Math.min(1.0F, (seconds * seconds + seconds * 2.0F) / 3.0F);
    }
}
