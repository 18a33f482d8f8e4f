// Stand-in for Minecraft's SkinManager: names the texture after a hash of the profile's textures property;
// nothing is downloaded.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public PlayerSkin getInsecureSkin(GameProfile profile) {
        Property textures = profile.getProperties().get("textures").stream().findFirst().orElse(null);
        if (textures == null) return new PlayerSkin(DefaultPlayerSkin.getDefaultTexture());
        try {
            // Hashes the raw property value; Minecraft decodes it and loads the skin it names.
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(textures.value().getBytes(StandardCharsets.UTF_8));
            return new PlayerSkin(ResourceLocation.withDefaultNamespace("skins/" + HexFormat.of().formatHex(hash)));
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }
}
