// Stands in for the host's Fluid.
package net.minecraftforge.fluids;

public class Fluid {

    protected final String fluidName;

    public Fluid(String fluidName) {
        this.fluidName = fluidName;
    }

    public String getName() {
        return fluidName;
    }
}
