// Stand-in for Minecraft's Items: the vanilla items the mod's default config names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Only the iron sword exists here; Minecraft's Items declares every vanilla item.
 */
public final class Items {
    public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    public static final Item IRON_SWORD = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("iron_sword"),
            new Item(new Item.Properties().mainHandModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 5.0, AttributeModifier.Operation.ADD_VALUE))));

    private Items() {}
}
