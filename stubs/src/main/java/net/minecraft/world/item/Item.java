// Stand-in for Minecraft's Item: an item kind with the main-hand attribute modifiers it gives.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Item {
    private final List<Map.Entry<Holder<Attribute>, AttributeModifier>> modifiers;

    public Item(Properties properties) {
        this.modifiers = List.copyOf(properties.modifiers);
    }

    public List<Map.Entry<Holder<Attribute>, AttributeModifier>> mainHandModifiers() {
        return modifiers;
    }

    public static class Properties {
        private final List<Map.Entry<Holder<Attribute>, AttributeModifier>> modifiers = new ArrayList<>();

        /** Adds a modifier the item gives while held in the main hand. */
        public Properties mainHandModifier(Holder<Attribute> attribute, AttributeModifier modifier) {
            modifiers.add(Map.entry(attribute, modifier));
            return this;
        }
    }
}
