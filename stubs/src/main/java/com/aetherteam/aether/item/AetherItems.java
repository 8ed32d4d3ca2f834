// Stand-in for The Aether's AetherItems: the swords the mod's default config arms Slider II with.
package com.aetherteam.aether.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AetherItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "aether");
    public static final DeferredHolder<Item, Item> HOLY_SWORD = ITEMS.register("holy_sword", () -> sword(6.0));
    public static final DeferredHolder<Item, Item> FLAMING_SWORD = ITEMS.register("flaming_sword", () -> sword(6.0));
    public static final DeferredHolder<Item, Item> LIGHTNING_SWORD = ITEMS.register("lightning_sword", () -> sword(6.0));
    public static final DeferredHolder<Item, Item> VAMPIRE_BLADE = ITEMS.register("vampire_blade", () -> sword(6.0));

    private AetherItems() {}

    private static Item sword(double damage) {
        // A plain item with only a +6 attack bonus; The Aether's swords also carry their own hit
        // effects, such as fire or lightning.
        return new Item(new Item.Properties().mainHandModifier(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Items.BASE_ATTACK_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE)));
    }
}
