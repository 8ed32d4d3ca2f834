// Stand-in for FML's mod loading: builds the mod buses and the mods (outside mods first), registers their subscribers, posts the loading events.
package net.neoforged.fml;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.client.AetherSoundEvents;
import com.aetherteam.aether.entity.AetherEntityTypes;
import com.aetherteam.aether.item.AetherItems;
import com.aetherteam.beyondparity.block.BeyondParityBlocks;
import com.aetherteam.genesis.block.GenesisBlocks;
import com.aetherteam.genesis.entity.GenesisEntityTypes;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static Dist loadedDist;

    private ModLoader() {}

    /** A mod bus as NeoForge builds it: only mod-bus events may be listened to on it. */
    public static IEventBus newModBus() {
        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
        MOD_BUSES.add(bus);
        return bus;
    }

    /** Loads every mod once per game run; a client also gets the Minecraft client and its renderer registrations. */
    public static synchronized void load(Path gameDir, Dist dist) {
        if (loadedDist != null) {
            if (loadedDist != dist) throw new IllegalStateException("Mods already loaded for " + loadedDist);
            return;
        }
        loadedDist = dist;
        // The game logs through its own Log4j setup; the stand-in has none, so errors go to the console.
        System.getProperties().putIfAbsent("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        loadOutsideMods();
        for (Class<?> modClass : modClasses()) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null) construct(modClass, mod.value(), gameDir, dist);
        }
        for (var registry : BuiltInRegistries.inOrder()) post(new RegisterEvent(registry));
        post(new EntityAttributeCreationEvent());
        post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            Minecraft minecraft = new Minecraft();
            post(new EntityRenderersEvent.RegisterLayerDefinitions(minecraft.getEntityRenderDispatcher()));
            post(new EntityRenderersEvent.RegisterRenderers(minecraft.getEntityRenderDispatcher()));
        }
    }

    private static void post(Event event) {
        for (IEventBus bus : MOD_BUSES) bus.post(event);
    }

    /** The Aether, Aether Genesis and Beyond Parity, as their own mod constructors would register them. */
    private static void loadOutsideMods() {
        IEventBus aether = newModBus(), genesis = newModBus(), beyondParity = newModBus();
        AetherBlocks.BLOCKS.register(aether);
        AetherItems.ITEMS.register(aether);
        AetherSoundEvents.SOUNDS.register(aether);
        AetherEntityTypes.ENTITY_TYPES.register(aether);
        aether.addListener(AetherEntityTypes::registerAttributes);
        GenesisBlocks.BLOCKS.register(genesis);
        GenesisEntityTypes.ENTITY_TYPES.register(genesis);
        genesis.addListener(GenesisEntityTypes::registerAttributes);
        BeyondParityBlocks.BLOCKS.register(beyondParity);
    }

    private static void construct(Class<?> modClass, String modId, Path gameDir, Dist dist) {
        IEventBus bus = newModBus();
        ModContainer container = new ModContainer(modId, gameDir.resolve("config"));
        try {
            // Only a public (ModContainer, IEventBus) constructor is accepted; NeoForge also
            // builds mods whose constructors take none, some or others of its allowed types, such
            // as Dist, in any order.
            Constructor<?> constructor = modClass.getConstructor(ModContainer.class, IEventBus.class);
            constructor.newInstance(container, bus);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modId + " has no (ModContainer, IEventBus) constructor", e);
        }
        for (Class<?> subscriber : modClasses()) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation == null || !Arrays.asList(annotation.value()).contains(dist)) continue;
            // A subscriber without a modid passes this check for each mod constructed, so it is
            // registered once for every such mod; NeoForge ties it to a single mod.
            if (!annotation.modid().isEmpty() && !annotation.modid().equals(modId)) continue;
            initialize(subscriber);
            (annotation.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS).register(subscriber);
        }
    }

    /** Runs a subscriber's static code, as the loader does when it registers the class. */
    private static void initialize(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The classes of every class path root that carries a mods.toml, loaded without running their static code. */
    private static List<Class<?>> modClasses() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
                String url = toml.toString();
                URL root = URI.create(url.substring(0, url.length() - MODS_TOML.length())).toURL();
                for (String path : ResourceManager.list(root, "")) {
                    if (!path.endsWith(".class") || path.endsWith("module-info.class") || path.endsWith("package-info.class")) continue;
                    classes.add(Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, loader));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }
}
