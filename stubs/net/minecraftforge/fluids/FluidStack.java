// Stands in for the host's FluidStack.
package net.minecraftforge.fluids;

public class FluidStack {

    private final Fluid fluid;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
    }

    public Fluid getFluid() {
        return fluid;
    }
}
