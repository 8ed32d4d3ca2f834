// Stand-in for Aether Genesis' GenesisEntityTypes: its dungeon mobs (plain sentries here) and its three bosses.
package com.aetherteam.genesis.entity;

import com.aetherteam.aether.entity.monster.dungeon.Sentry;
import com.aetherteam.genesis.entity.monster.dungeon.boss.LabyrinthEye;
import com.aetherteam.genesis.entity.monster.dungeon.boss.SentryGuardian;
import com.aetherteam.genesis.entity.monster.dungeon.boss.SliderHostMimic;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GenesisEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "aether_genesis");
    public static final DeferredHolder<EntityType<?>, EntityType<Sentry>> BATTLE_SENTRY = sentry("battle_sentry");
    public static final DeferredHolder<EntityType<?>, EntityType<Sentry>> TRACKING_GOLEM = sentry("tracking_golem");
    public static final DeferredHolder<EntityType<?>, EntityType<Sentry>> SENTRY_GOLEM = sentry("sentry_golem");
    public static final DeferredHolder<EntityType<?>, EntityType<SentryGuardian>> SENTRY_GUARDIAN = ENTITY_TYPES.register("sentry_guardian",
            () -> EntityType.Builder.of(SentryGuardian::new, MobCategory.MONSTER).sized(2.0F, 2.5F).build("aether_genesis:sentry_guardian"));
    public static final DeferredHolder<EntityType<?>, EntityType<LabyrinthEye>> LABYRINTH_EYE = ENTITY_TYPES.register("labyrinth_eye",
            () -> EntityType.Builder.of(LabyrinthEye::new, MobCategory.MONSTER).sized(2.0F, 2.0F).build("aether_genesis:labyrinth_eye"));
    public static final DeferredHolder<EntityType<?>, EntityType<SliderHostMimic>> SLIDER_HOST_MIMIC = ENTITY_TYPES.register("slider_host_mimic",
            () -> EntityType.Builder.of(SliderHostMimic::new, MobCategory.MONSTER).sized(2.0F, 2.0F).build("aether_genesis:slider_host_mimic"));

    private GenesisEntityTypes() {}

    private static DeferredHolder<EntityType<?>, EntityType<Sentry>> sentry(String name) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.of(Sentry::new, MobCategory.MONSTER).sized(1.0F, 1.0F).build("aether_genesis:" + name));
    }

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        for (DeferredHolder<EntityType<?>, ? extends EntityType<?>> holder : ENTITY_TYPES.getEntries()) {
            @SuppressWarnings("unchecked") EntityType<? extends Mob> type = (EntityType<? extends Mob>) holder.get();
            // Every type, bosses included, gets the same default mob attributes with 100 max
            // health here, while Aether Genesis gives its mobs their own values.
            event.put(type, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0).build());
        }
    }
}
