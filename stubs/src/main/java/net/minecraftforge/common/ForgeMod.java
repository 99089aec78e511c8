// Stand-in for Forge's ForgeMod: Forge's step height attribute.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod { public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = RegistryObject.of(new Attribute("forge.step_height", 0)); }
