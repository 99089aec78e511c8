/*
 * Sends a ModNetwork request each time one of the two key mappings declared in ClientSetup is
 * pressed, but only while mc.f_91080_ is null.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade", value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {}

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) {
            return;
        }
        // The while loop sends one request for every time m_90859_ answers true, and stops when it
        // answers false.
        while (ClientSetup.OPEN_COOLER.m_90859_()) {
            ModNetwork.openCooler();
        }
        while (ClientSetup.OPEN_CRYSTAL_ACCESSORY.m_90859_()) {
            ModNetwork.openCrystalAccessory();
        }
    }
}
