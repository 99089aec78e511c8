// Stand-in for Forge's RegisterEvent: registration fires on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no registry key here, unlike Forge's, which fires once per registry.
 */
public class RegisterEvent extends Event {}
