/*
 * Checks that loading a saved default-fluid list from a world tag never renumbers fluids and
 * resolves each saved unique name against what is registered now. It then checks that a tag with
 * no list changes nothing either. It registers through FluidRegistryTest.register, so it shares
 * the one static FluidRegistry, and any fluids other tests left there, with the other test
 * classes.
 */
package re.domi.uniq;

import static org.junit.Assert.*;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraftforge.fluids.*;
import org.junit.Test;

public class FluidDefaultsTest {

    @Test
    public void loadsDefaultsSavedBeforeARestart() {
        Fluid oil = FluidRegistryTest.register("moda", "oil");
        // Copied before loading, so the later asserts compare against a snapshot rather than a map
        // the registry may keep changing.
        Map<Fluid, Integer> ids = new HashMap<>(FluidRegistry.getRegisteredFluidIDs());
        NBTTagList list = new NBTTagList();
        // The list mixes a bare name, a full unique name, a mod whose oil was never registered,
        // and a name nothing registered matches.
        for (String name : new String[] {"water", "minecraft:lava", "othermod:oil", "gone:slime"}) list.func_74742_a(new NBTTagString(name));
        NBTTagCompound world = new NBTTagCompound();
        world.func_74782_a("DefaultFluidList", list);
        FluidRegistry.loadFluidDefaults(world);
        assertEquals(ids, FluidRegistry.getRegisteredFluidIDs());
        // othermod:oil matches no registered fluid, so moda's oil is expected to stay the default
        // for "oil"; the unknown gone:slime entry must not stop the load.
        assertEquals(Arrays.asList("minecraft:water", "moda:oil"), Arrays.asList(FluidRegistry.getDefaultFluidName(FluidRegistry.WATER), FluidRegistry.getDefaultFluidName(oil)));

        // With no DefaultFluidList key, the stub compound hands back an empty list, so ids and the
        // bare-name lookup of oil must stay as they were.
        FluidRegistry.loadFluidDefaults(new NBTTagCompound());
        assertEquals(ids, FluidRegistry.getRegisteredFluidIDs());
        assertSame(oil, FluidRegistry.getFluid("oil"));
    }
}
