/*
 * Registers the mod's network payloads with NeoForge when the payload registration event fires on
 * the mod bus. Two are client-to-server requests (summon clone, lock target) and one is a
 * server-to-client mana sync, each tied to its type id, stream codec and handler.
 */
package net.beltelix.clonemod.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "clonemod", bus = EventBusSubscriber.Bus.MOD)
public class ModMessages {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // The "1" is the version NeoForge compares between client and server for this set of
        // payloads; change it whenever a payload's wire format changes.
        final PayloadRegistrar registrar = event.registrar("1");

        // Serverbound - Client to Server
        registrar.playToServer(
                SummonCloneC2SPacket.TYPE,
                SummonCloneC2SPacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );

        // The lock-target handler is a static method taking payload and context, so a method
        // reference fits here; the summon and mana handlers are instance methods, hence the
        // lambdas.
        registrar.playToServer(
                LockTargetC2SPacket.TYPE,
                LockTargetC2SPacket.STREAM_CODEC,
                LockTargetC2SPacket::handle
        );

        // Clientbound - Server to Client
        registrar.playToClient(
                ManaSyncS2CPacket.TYPE,
                ManaSyncS2CPacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );
    }
}
