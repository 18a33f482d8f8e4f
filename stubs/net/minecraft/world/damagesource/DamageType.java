// Stand-in for Minecraft's DamageType, with the types the host deals.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, DamageEffects effects) {
    /**
     * Minecraft's DamageTypes holds registry keys; these constants are the types themselves.
     */
    public static final DamageType GENERIC = new DamageType("generic", DamageEffects.HURT);
    public static final DamageType MOB_ATTACK = new DamageType("mob", DamageEffects.HURT);
    public static final DamageType PLAYER_ATTACK = new DamageType("player", DamageEffects.HURT);
    public static final DamageType ARROW = new DamageType("arrow", DamageEffects.HURT);
    public static final DamageType TRIDENT = new DamageType("trident", DamageEffects.HURT);
}
