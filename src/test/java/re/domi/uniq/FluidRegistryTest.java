/*
 * Checks the registry when fluids from different mods share a plain name, against the one static
 * FluidRegistry every test class shares. Each such fluid is expected to get its own id and to be
 * reachable as "modid:name", while the plain name finds the first one registered. register makes
 * the given mod active on the Loader singleton for exactly one registerFluid call and then clears
 * it, so the registry can tell which mod registers. Each test uses a fresh name (oil, tar, mud),
 * since registrations from earlier tests stay in place.
 */
package re.domi.uniq;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.*;
import net.minecraftforge.fml.common.*;
import org.junit.Test;

public class FluidRegistryTest {

    static Fluid register(String modId, String name) {
        Fluid fluid = new Fluid(name);
        assertFalse(FluidRegistry.isFluidRegistered(fluid));
        // ModContainer's only abstract method is getModId, so this lambda is a container with id
        // modId; the registry's uniqueName reads it to build "modId:name".
        Loader.instance().activeModContainer = () -> modId;
        assertTrue(FluidRegistry.registerFluid(fluid));
        // Cleared so that any registration made without this helper falls back to "minecraft" in
        // uniqueName.
        Loader.instance().activeModContainer = null;
        return fluid;
    }

    @Test
    public void launcherAppliesTheMixin() {
        // Water is registered by FluidRegistry's static block, yet the stub's isFluidRegistered
        // always returns false, so true here means the class was transformed when loaded.
        assertTrue(FluidRegistry.isFluidRegistered("water"));
    }

    @Test
    public void registersFluidsThatShareAName() {
        List<Object> events = new ArrayList<>();
        // events::add is the listener, and the stub bus hands it every posted object, not only
        // FluidRegisterEvent.
        MinecraftForge.EVENT_BUS.register(events::add);
        Map<Fluid, Integer> ids = FluidRegistry.getRegisteredFluidIDs();
        // max is taken before registering, so the two oils are expected to follow right after the
        // highest id already in use.
        int max = Collections.max(ids.values());
        Fluid a = register("moda", "oil"), b = register("modb", "oil");
        // Registering the same object a second time must be refused.
        assertFalse(FluidRegistry.registerFluid(a));
        FluidRegistry.validateFluidRegistry();
        // validateFluidRegistry runs first and must not renumber anything. Worked case: if water
        // 1, lava 2 and a tar at 5 were present, max is 5 and the oils must get 6 and 7, in
        // registration order.
        assertEquals(Arrays.asList(1, 2, max + 1, max + 2), Arrays.asList(ids.get(FluidRegistry.WATER), ids.get(FluidRegistry.LAVA), ids.get(a), ids.get(b)));
        FluidRegistry.FluidRegisterEvent event = (FluidRegistry.FluidRegisterEvent) events.get(events.size() - 1);
        // The last event posted must be b's, and it carries the plain name "oil", not "modb:oil",
        // together with id max + 2.
        assertEquals("oil" + (max + 2), event.fluidName + event.fluidID);
        assertTrue(FluidRegistry.isFluidRegistered(a) && FluidRegistry.isFluidRegistered(b) && FluidRegistry.isFluidRegistered("oil"));
        // Both same-named fluids are expected to count as defaults, so being a default here does
        // not mean a single winner per plain name.
        assertTrue(FluidRegistry.isFluidDefault(a) && FluidRegistry.isFluidDefault(b));
        assertEquals("oil", FluidRegistry.getFluidName(b));
    }

    @Test
    public void looksFluidsUp() {
        Fluid a = register("moda", "tar"), b = register("modb", "tar");
        // The stub FluidStack keeps the fluid and drops the amount, so only the fluid found by
        // name is compared.
        assertSame(FluidRegistry.WATER, FluidRegistry.getFluidStack("water", 1000).getFluid());
        // A plain name resolves to the first of the two registered, and a "modid:name" resolves to
        // that mod's own fluid.
        assertSame(a, FluidRegistry.getFluid("tar"));
        assertSame(b, FluidRegistry.getFluid("modb:tar"));
        assertNull(FluidRegistry.getFluidStack("nothing", 1));
        // getRegisteredFluids is keyed by unique names, so b is reachable even though its plain
        // name is taken.
        assertSame(b, FluidRegistry.getRegisteredFluids().get("modb:tar"));
        assertTrue(FluidRegistry.getRegisteredFluidIDs().containsKey(b));
        assertEquals("modb:tar", FluidRegistry.getDefaultFluidName(b));
        // A fluid that was never registered has no unique name, and the registry is expected to
        // throw rather than return null.
        assertThrows(IllegalStateException.class, () -> FluidRegistry.getDefaultFluidName(new Fluid("never")));
        assertNull(FluidRegistry.getModId(null));
    }

    @Test
    public void savesDefaultsAndLoadsThemBack() {
        Fluid a = register("moda", "mud"), b = register("modb", "mud");
        // A snapshot of ids from before loading, used below to see which id the winner of "mud"
        // ends up with.
        Map<Fluid, Integer> ids = new HashMap<>(FluidRegistry.getRegisteredFluidIDs());
        NBTTagCompound world = new NBTTagCompound();
        FluidRegistry.writeDefaultFluidList(world);
        // 8 asks for a list of string tags (the id NBTTagString.getId returns); the stub compound
        // only checks that the key holds a list.
        NBTTagList list = world.func_150295_c("DefaultFluidList", 8);
        Set<String> saved = new HashSet<>();
        for (int i = 0; i < list.func_74745_c(); i++) saved.add(list.func_150307_f(i));
        // This uses containsAll rather than equality, because the list also holds lava and
        // whatever fluids other tests registered.
        assertTrue(saved.containsAll(Arrays.asList("minecraft:water", "moda:mud", "modb:mud")));

        FluidRegistry.loadFluidDefaults(world);
        // both are forced onto "mud": the one forced last holds the id "mud" had
        Fluid winner = FluidRegistry.getFluid("mud"), loser = winner == a ? b : a;
        Map<Fluid, Integer> loaded = FluidRegistry.getRegisteredFluidIDs();
        // Water keeps 1, the winner must hold the id a (the first mud registered) had before
        // loading, and the loser must be gone from the id map. Worked case: if a had 8 and b had
        // 9, the winner holds 8 and the loser has no id.
        assertEquals(Arrays.asList(1, ids.get(a), null), Arrays.asList(loaded.get(FluidRegistry.WATER), loaded.get(winner), loaded.get(loser)));
    }

    @Test
    public void enablesUniversalBucketOnlyBeforePreInitialization() throws Exception {
        // Read by reflection because the field is package-private in another package;
        // getBoolean(null) reads a static field.
        Field enabled = FluidRegistry.class.getDeclaredField("universalBucketEnabled");
        enabled.setAccessible(true);
        // At PREINITIALIZATION the call is expected to be ignored, and in NOINIT to take effect.
        // The first check assumes no earlier test set the flag, and the test ends with the state
        // back at NOINIT.
        Loader.instance().state = LoaderState.PREINITIALIZATION;
        FluidRegistry.enableUniversalBucket();
        assertFalse(enabled.getBoolean(null));
        Loader.instance().state = LoaderState.NOINIT;
        FluidRegistry.enableUniversalBucket();
        assertTrue(enabled.getBoolean(null));
    }
}
