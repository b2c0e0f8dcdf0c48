package re.domi.uniq.forge.mixin.fluids;

import com.google.common.base.Strings;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.MultimapBuilder;
import com.google.common.collect.Sets;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.FMLLog;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.LoaderState;
import net.minecraftforge.fml.common.ModContainer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * Replaces the fluid registry's lookups. Every overwritten method reads the maps below instead of
 * the target's own fields.
 */
@Mixin(FluidRegistry.class)
public class NEW_FluidRegistryMixin {

    /**
     * Maps plain names to fluids and keeps each name's fluids in insertion order, but a load puts
     * the fluid it forced onto a name first. A fluid registered twice is stored twice.
     */
    @Unique
    private static final ListMultimap<String, Fluid> new_Fluids = MultimapBuilder.hashKeys().linkedListValues().build();

    /**
     * Maps each fluid to its plain name. A later registration of the same fluid overwrites the
     * entry.
     */
    @Unique
    private static final Map<Fluid, String> new_FluidsInverse = new Object2ObjectOpenHashMap<>();

    @Unique
    private static final Object2IntMap<Fluid> new_FluidIDs = new Object2IntOpenHashMap<>();

    @Shadow(remap = false)
    static int maxID;

    @Shadow(remap = false)
    static boolean universalBucketEnabled;

    @Shadow(remap = false)
    static BiMap<Block, Fluid> fluidBlocks;

    @Shadow(remap = false)
    static Set<Fluid> currentBucketFluids;

    @Shadow(remap = false)
    @Final
    public static Fluid WATER;

    @Shadow(remap = false)
    @Final
    public static Fluid LAVA;

    /**
     * Maps each fluid to its unique name. Only the first registration of a fluid writes here, and
     * getFluid resolves names through the inverse.
     */
    @Unique
    private static final BiMap<Fluid, String> defaultFluids = HashBiMap.create();

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    /**
     * Shadow of the target's private uniqueName method.
     */
    @Shadow(remap = false)
    private static String uniqueName(Fluid fluid) {
        // Never runs, because calls are bound to the target's own method.
        throw new AssertionError();
    }

    /**
     * Rebuilds the defaults and ids from saved unique names. An empty set falls back to the
     * current defaults, and localFluidIDs is changed in place.
     */
    private static void loadFluidDefaults(BiMap<Fluid, Integer> localFluidIDs, Set<String> defaultNames) {
        if (defaultNames.isEmpty())
            defaultNames.addAll(defaultFluids.values());

        // Cleared now and refilled only after every saved name has been handled.
        new_FluidIDs.clear();

        // add default mappings
        for (String defaultName : defaultNames) {
            // A saved name that is not a current unique name falls back to the part after its
            // first colon, so "mod:oil" becomes "oil", and a name with no colon to itself.
            Fluid fluid = defaultFluids.inverse().get(defaultName);
            // fluid mapping does not exist for this id, try to remap
            if (fluid == null) {
                // extract the fluid name from the domain (registry name)
                String derivedName = defaultName.substring(defaultName.indexOf(':') + 1);

                // check if a fluid with this name exists locally
                Fluid localFluid = getFluid(derivedName);
                // If neither name is known, the saved entry is dropped and the current mapping
                // stays.
                if (localFluid == null) {
                    FMLLog.log.error("The fluid {} (specified as {}) is missing from this instance - it will be removed", derivedName, defaultName);
                    // this fluid is missing locally - skip it
                    continue;
                } else {
                    // the fluid is a local one - re-remap it
                    fluid = localFluid;
                    FMLLog.log.error("The fluid {} specified as default is not present - it will be reverted to default {}", defaultName, derivedName);
                }
            }

            // Below, the fluid is forced onto its plain name and takes over the id of the fluid
            // that held that name before.
            FMLLog.log.error("The fluid {} has been selected as the default fluid for {}", defaultName, fluid.getName());

            // force the fluid -> name mapping
            Fluid oldFluid = getFluid(fluid.getName());
            new_Fluids.get(fluid.getName()).remove(fluid);
            new_Fluids.get(fluid.getName()).add(0, fluid);

            // remove from ID list
            int id = localFluidIDs.remove(oldFluid);

            // set ID to new fluid
            localFluidIDs.put(fluid, id);
        }

        // Populate the id mapping
        new_FluidIDs.putAll(localFluidIDs);

        // Both fluid caches are reset whenever the defaults change.
        fluidBlocks = null;
        currentBucketFluids = null;
    }

    @Overwrite(remap = false)
    public static boolean registerFluid(Fluid fluid) {
        // This is null only while static initialization has not yet reached the field. Such calls
        // register nothing and return false.
        if (new_Fluids == null) return false;

        String fluidName = fluid.getName();
        new_Fluids.put(fluidName, fluid);
        new_FluidsInverse.put(fluid, fluidName);

        // make the fluid a default one if it is not yet
        if (!defaultFluids.containsKey(fluid)) {
            defaultFluids.put(fluid, uniqueName(fluid));
            // The id is pre-incremented, so with maxID at 1 the fluid gets 2 and maxID stays 2.
            new_FluidIDs.put(fluid, ++maxID);

            MinecraftForge.EVENT_BUS.post(new FluidRegistry.FluidRegisterEvent(fluidName, maxID));
            // Returns true for a newly added fluid and false for one that was already known.
            return true;
        } else { // fluid already exists in the registry
            return false;
        }
    }

    @Overwrite(remap = false)
    public static boolean isFluidDefault(Fluid fluid) {
        return defaultFluids.containsKey(fluid);
    }

    @Overwrite(remap = false)
    public static boolean isFluidRegistered(Fluid fluid) {
        return new_Fluids.containsValue(fluid);
    }

    @Overwrite(remap = false)
    public static boolean isFluidRegistered(String fluidName) {
        return new_Fluids.containsKey(fluidName);
    }

    @Overwrite(remap = false)
    public static Fluid getFluid(String fluidName) {
        // Looks the name up among unique names, then takes the first fluid under the plain name.
        Fluid fluid = defaultFluids.inverse().get(fluidName);
        return fluid == null && new_Fluids.containsKey(fluidName) ? new_Fluids.get(fluidName).get(0) : fluid;
    }

    @Overwrite(remap = false)
    public static String getFluidName(Fluid fluid) {
        return new_FluidsInverse.get(fluid);
    }

    @Overwrite(remap = false)
    public static String getFluidName(FluidStack stack) {
        return getFluidName(stack.getFluid());
    }

    @Nullable
    @Overwrite(remap = false)
    public static FluidStack getFluidStack(String fluidName, int amount) {
        // Returns null when no fluid was registered under this plain name.
        if (!new_Fluids.containsKey(fluidName)) return null;
        return new FluidStack(getFluid(fluidName), amount);
    }

    /**
     * @return the fluids map
     */
    @Overwrite(remap = false)
    public static Map<String, Fluid> getRegisteredFluids() {
        // This is the live inverse view, so later registrations show through.
        return defaultFluids.inverse();
    }

    /**
     * @return the fluid ids map
     */
    @Deprecated
    @Overwrite(remap = false)
    public static Map<Fluid, Integer> getRegisteredFluidIDs() {
        // Returns the live map itself, not a copy.
        return new_FluidIDs;
    }

    @Overwrite(remap = false)
    public static void enableUniversalBucket() {
        if (universalBucketEnabled) return;
        // Only takes effect before pre-initialization. Later calls just log and leave the bucket
        // disabled.
        if (Loader.instance().hasReachedState(LoaderState.PREINITIALIZATION)) {
            ModContainer modContainer = Loader.instance().activeModContainer();
            String modContainerName = modContainer == null ? null : modContainer.getName();
            FMLLog.log.error("Trying to activate the universal filled bucket too late. Call it statically in your Mods class. Mod: {}", modContainerName);
        } else {
            universalBucketEnabled = true;
        }
    }

    @Overwrite(remap = false)
    public static String getDefaultFluidName(Fluid key) {
        String name = defaultFluids.get(key);
        if (Strings.isNullOrEmpty(name)) {
            FMLLog.log.error("The fluid registry is corrupted. A fluid {} {} is not properly registered. The mod that registered this is broken", key.getClass().getName(), key.getName());
            throw new IllegalStateException("The fluid registry is corrupted");
        }
        return name;
    }

    @Nullable
    @Overwrite(remap = false)
    public static String getModId(@Nullable FluidStack fluidStack) {
        // Returns the fluid's mod id, or null for a null stack or an unregistered fluid.
        return fluidStack != null && new_FluidsInverse.containsKey(fluidStack.getFluid())
                ? getDefaultFluidName(fluidStack.getFluid()).split(":")[0] : null;
    }

    @Overwrite(remap = false)
    public static void validateFluidRegistry() {
        // NO-OP
    }

    @Overwrite(remap = false)
    public static void loadFluidDefaults(NBTTagCompound tag) {
        Set<String> defaults = Sets.newHashSet();

        // NBT type 9 is a list and type 8 a string. Without such a list, the empty set makes the
        // loader keep the current defaults.
        if (tag.func_150297_b("DefaultFluidList", 9)) {
            FMLLog.log.debug("Loading persistent fluid defaults from world");
            NBTTagList tl = tag.func_150295_c("DefaultFluidList", 8);
            for (int i = 0; i < tl.func_74745_c(); i++) defaults.add(tl.func_150307_f(i));
        } else {
            FMLLog.log.debug("World is missing persistent fluid defaults - using local defaults");
        }

        // A copy is passed because the loader edits its map in place and clears new_FluidIDs
        // first.
        loadFluidDefaults(HashBiMap.create(new_FluidIDs), defaults);
    }

    @Overwrite(remap = false)
    public static void writeDefaultFluidList(NBTTagCompound forgeData) {
        NBTTagList tagList = new NBTTagList();
        // getDefaultFluidName throws if any fluid lacks a unique name, so nothing is written in
        // that case.
        defaultFluids.forEach((f, s) -> tagList.func_74742_a(new NBTTagString(getDefaultFluidName(f))));
        forgeData.func_74782_a("DefaultFluidList", tagList);
    }
}
