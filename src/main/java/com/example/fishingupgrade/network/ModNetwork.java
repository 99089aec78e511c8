/*
 * Sets up the mod's one network channel with three messages. Two are empty client-to-server
 * requests that open the cooler box or crystal accessory screen for the sender. The third is a
 * server-to-client message that lists caught items, merged per item before sending. init must run
 * before any send helper so that each message class has an ID and codec.
 */
package com.example.fishingupgrade.network;

import com.example.fishingupgrade.client.ClientNotifications;
import com.example.fishingupgrade.item.CoolerBoxItem;
import com.example.fishingupgrade.item.CrystalAccessoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private ModNetwork() {}
    private static final String PROTOCOL = "1";
    /**
     * Both acceptance checks are PROTOCOL::equals, so a peer that reports any other version string
     * is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("fishingupgrade", "main"), () -> PROTOCOL,
            PROTOCOL::equals, PROTOCOL::equals);
    /**
     * Each registration in init takes the next value (0, 1, 2), so both sides must register the
     * same messages in the same order or IDs map to the wrong class.
     */
    private static int id = 0;
    public static void init() {
        CHANNEL.messageBuilder(OpenCoolerPacket.class, id++, NetworkDirection.PLAY_TO_SERVER).encoder(OpenCoolerPacket::encode).decoder(OpenCoolerPacket::decode).consumerMainThread(OpenCoolerPacket::handle).add();
        CHANNEL.messageBuilder(OpenCrystalAccessoryPacket.class, id++, NetworkDirection.PLAY_TO_SERVER).encoder(OpenCrystalAccessoryPacket::encode).decoder(OpenCrystalAccessoryPacket::decode).consumerMainThread(OpenCrystalAccessoryPacket::handle).add();
        CHANNEL.messageBuilder(CaughtItemsPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT).encoder(CaughtItemsPacket::encode).decoder(CaughtItemsPacket::decode).consumerMainThread(CaughtItemsPacket::handle).add();
    }
    public static void openCooler() { CHANNEL.sendToServer(new OpenCoolerPacket()); }
    public static void openCrystalAccessory() { CHANNEL.sendToServer(new OpenCrystalAccessoryPacket()); }
    public static void sendCaught(ServerPlayer player, List<ItemStack> stacks) { CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CaughtItemsPacket(stacks)); }
    public static final class OpenCoolerPacket {
        /**
         * There is no payload; the server acts only on who sent the packet, not on data supplied
         * by the client.
         */
        static void encode(OpenCoolerPacket msg, FriendlyByteBuf buf) {}
        static OpenCoolerPacket decode(FriendlyByteBuf buf) { return new OpenCoolerPacket(); }
        static void handle(OpenCoolerPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            // enqueueWork runs the open on the server main thread; if getSender returns null,
            // nothing happens.
            ctx.enqueueWork(() -> { ServerPlayer player = ctx.getSender(); if (player != null) CoolerBoxItem.open(player); });
            ctx.setPacketHandled(true);
        }
    }
    public static final class OpenCrystalAccessoryPacket {
        static void encode(OpenCrystalAccessoryPacket msg, FriendlyByteBuf buf) {}
        static OpenCrystalAccessoryPacket decode(FriendlyByteBuf buf) { return new OpenCrystalAccessoryPacket(); }
        static void handle(OpenCrystalAccessoryPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            ctx.enqueueWork(() -> { ServerPlayer player = ctx.getSender(); if (player != null) CrystalAccessoryItem.open(player); });
            ctx.setPacketHandled(true);
        }
    }
    public static final class CaughtItemsPacket {
        private final List<Entry> entries;
        CaughtItemsPacket(List<ItemStack> stacks) { this.entries = aggregate(stacks); }
        /**
         * A separate signature is needed because List<ItemStack> and List<Entry> erase to the same
         * type; the unused boolean lets decode skip aggregate.
         */
        private CaughtItemsPacket(List<Entry> entries, boolean ignored) { this.entries = entries; }
        /**
         * Writes the entry total, then each entry's identity stack followed by its count; decode
         * reads in exactly this order, so the two must change together.
         */
        static void encode(CaughtItemsPacket msg, FriendlyByteBuf buf) { buf.m_130130_(msg.entries.size()); for (Entry entry : msg.entries) { ItemStack identity = entry.stack.m_41777_(); identity.m_41764_(1); buf.m_130055_(identity); buf.m_130130_(entry.count); } }
        static CaughtItemsPacket decode(FriendlyByteBuf buf) { int size = buf.m_130242_(); List<Entry> entries = new ArrayList<>(); for (int i = 0; i < size; i++) entries.add(new Entry(buf.m_130267_(), buf.m_130242_())); return new CaughtItemsPacket(entries, true); }
        /**
         * DistExecutor runs the ClientNotifications call only on the client dist, so a dedicated
         * server never reaches it.
         */
        static void handle(CaughtItemsPacket msg, Supplier<NetworkEvent.Context> contextSupplier) { NetworkEvent.Context ctx = contextSupplier.get(); ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientNotifications.add(msg.entries))); ctx.setPacketHandled(true); }
        /**
         * Skips stacks for which m_41619_ is true, then scans the existing entries with
         * ItemStack.m_150942_: a match adds m_41613_ to that entry's count, otherwise a new entry
         * starts. Example: inputs A, B, A2, where A matches A2, give two entries, A (holding both
         * amounts) then B, in first-seen order.
         */
        private static List<Entry> aggregate(List<ItemStack> stacks) { List<Entry> result = new ArrayList<>(); for (ItemStack stack : stacks) { if (stack.m_41619_()) continue; Entry found = null; for (Entry entry : result) if (ItemStack.m_150942_(entry.stack, stack)) { found = entry; break; } if (found == null) { ItemStack identity = stack.m_41777_(); identity.m_41764_(1); result.add(new Entry(identity, stack.m_41613_())); } else found.count += stack.m_41613_(); } return result; }
    }
    /**
     * count is mutable so that aggregate can add to an entry already in the list.
     */
    public static final class Entry { public final ItemStack stack; public int count; public Entry(ItemStack stack, int count) { this.stack = stack; this.count = count; } }
}
