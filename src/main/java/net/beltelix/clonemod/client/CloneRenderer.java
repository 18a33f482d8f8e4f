package net.beltelix.clonemod.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.beltelix.clonemod.CloneConfig;
import net.beltelix.clonemod.CloneMod;
import net.beltelix.clonemod.entity.CloneEntity;
import net.beltelix.clonemod.registry.ModEntities;

/**
 * Draws a clone as a player wearing its owner's skin, with the owner's name tag while the server allows it.
 */
@EventBusSubscriber(modid = CloneMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class CloneRenderer extends HumanoidMobRenderer<CloneEntity, PlayerModel<CloneEntity>> {

    public CloneRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.CLONE.get(), CloneRenderer::new);
    }

    /**
     * The synced value is the owner's "textures" profile property, so the skin manager resolves it as it would for
     * the owner; an empty value means the owner has none and the default skin is used.
     */
    @Override
    public ResourceLocation getTextureLocation(CloneEntity clone) {
        String skin = clone.getOwnerSkinUrl();
        if (skin.isEmpty()) {
            return DefaultPlayerSkin.getDefaultTexture();
        }
        GameProfile profile = new GameProfile(clone.getUUID(), "");
        profile.getProperties().put("textures", new Property("textures", skin));
        return Minecraft.getInstance().getSkinManager().getInsecureSkin(profile).texture();
    }

    @Override
    protected boolean shouldShowName(CloneEntity clone) {
        return CloneConfig.showCloneNames() && clone.getOwner() != null;
    }

    @Override
    protected void renderNameTag(CloneEntity clone, Component displayName, PoseStack poseStack,
                                 MultiBufferSource bufferSource, int packedLight, float partialTick) {
        LivingEntity owner = clone.getOwner();
        if (owner != null) {
            super.renderNameTag(clone, owner.getDisplayName(), poseStack, bufferSource, packedLight, partialTick);
        }
    }
}
