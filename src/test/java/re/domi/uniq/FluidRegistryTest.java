package re.domi.uniq;

import static org.junit.Assert.*;

import net.minecraftforge.fluids.FluidRegistry;
import org.junit.Test;

public class FluidRegistryTest {

    @Test
    public void launcherAppliesTheMixin() {
        assertSame(FluidRegistry.WATER, FluidRegistry.getFluid("minecraft:water"));
    }
}
