// Stand-in for Minecraft's DefaultPlayerSkin.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    public static ResourceLocation getDefaultTexture() {
        return ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
    }
}
