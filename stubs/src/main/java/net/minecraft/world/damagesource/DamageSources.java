// Stand-in for Minecraft's DamageSources: the damage sources the mod and its callers make.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(new DamageType("mob"), mob, Set.of()); }
    public DamageSource playerAttack(Player player) { return new DamageSource(new DamageType("player"), player, Set.of()); }
    public DamageSource fallingBlock(Entity block) { return new DamageSource(new DamageType("fallingBlock"), block, Set.of()); }
    /**
     * Only this source carries a tag here, while Minecraft takes every damage type's tags from the
     * damage type registry.
     */
    public DamageSource genericKill() { return new DamageSource(new DamageType("genericKill"), null, Set.of(DamageTypeTags.BYPASSES_INVULNERABILITY)); }
}
