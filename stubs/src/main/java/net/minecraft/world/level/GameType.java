// Stand-in for Minecraft's GameType: a player's game mode; creative may fly, survival may not and stops flying.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE;
    /**
     * Only flight is set; Minecraft also sets instant building and invulnerability.
     */
    public void m_46398_(Abilities abilities) { abilities.f_35936_ = this == CREATIVE; if (this != CREATIVE) abilities.f_35935_ = false; }
}
