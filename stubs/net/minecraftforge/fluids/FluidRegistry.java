// Stands in for the host's FluidRegistry; the mixin overwrites the plain bodies.
package net.minecraftforge.fluids;

import com.google.common.collect.BiMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class FluidRegistry {

    static int maxID = 0;
    static boolean universalBucketEnabled = false;
    static BiMap<Block, Fluid> fluidBlocks;
    static Set<Fluid> currentBucketFluids;

    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    private static String uniqueName(Fluid fluid) {
        ModContainer mod = Loader.instance().activeModContainer();
        return (mod == null ? "minecraft" : mod.getModId()) + ":" + fluid.getName();
    }

    /**
     * These return fixed values or do nothing, whereas Forge's registry registers, looks up and
     * saves fluids.
     */
    public static boolean registerFluid(Fluid fluid) { return false; }
    public static boolean isFluidDefault(Fluid fluid) { return false; }
    public static boolean isFluidRegistered(Fluid fluid) { return false; }
    public static boolean isFluidRegistered(String fluidName) { return false; }
    public static Fluid getFluid(String fluidName) { return null; }
    public static String getFluidName(Fluid fluid) { return null; }
    public static String getFluidName(FluidStack stack) { return null; }
    public static FluidStack getFluidStack(String fluidName, int amount) { return null; }
    public static Map<String, Fluid> getRegisteredFluids() { return null; }
    public static Map<Fluid, Integer> getRegisteredFluidIDs() { return null; }
    public static void enableUniversalBucket() { }
    public static String getDefaultFluidName(Fluid key) { return null; }
    public static String getModId(FluidStack fluidStack) { return null; }
    public static void validateFluidRegistry() { }
    public static void loadFluidDefaults(NBTTagCompound tag) { }
    public static void writeDefaultFluidList(NBTTagCompound forgeData) { }

    public static class FluidRegisterEvent {

        public final String fluidName;
        public final int fluidID;

        public FluidRegisterEvent(String fluidName, int fluidID) {
            this.fluidName = fluidName;
            this.fluidID = fluidID;
        }
    }
}
