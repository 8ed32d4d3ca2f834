// Stand-in for Minecraft's DamageSource: a damage type, the entity that caused it and the tags of its type.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;
    private final Set<TagKey<DamageType>> tags;

    public DamageSource(DamageType type, Entity causingEntity, Set<TagKey<DamageType>> tags) {
        this.causingEntity = causingEntity;
        this.tags = tags;
    }

    public Entity getEntity() { return causingEntity; }
    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }
}
