// Stands in for the host's start, as the README tells.
package net.minecraftforge.fml.relauncher;

import io.netty.buffer.*;
import io.netty.channel.embedded.EmbeddedChannel;
import java.util.TreeMap;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.common.network.FluidIdRegistryMessageHandler;
import net.minecraftforge.common.network.ForgeMessage.FluidIdMapMessage;
import net.minecraftforge.fluids.*;
import net.minecraftforge.fml.common.*;
import re.domi.uniq.forge.FluidIdMapMessageGetter;

public class Example {

    public static void main(String[] args) {
        System.out.println("host: " + FluidRegistry.getRegisteredFluids().keySet());
        for (String arg : args) {
            String[] mod = arg.split(":", 2);
            // Assigns the active mod directly, whereas Forge's Loader tracks the active mod itself
            // while loading mods.
            Loader.instance().activeModContainer = () -> mod[0];
            System.out.println(arg + " registered: " + FluidRegistry.registerFluid(new Fluid(mod[1])));
        }
        Loader.instance().activeModContainer = null;
        NBTTagCompound world = new NBTTagCompound();
        FluidRegistry.writeDefaultFluidList(world);
        FluidRegistry.loadFluidDefaults(world);

        // Assigns the server directly, whereas Forge's FMLCommonHandler gets the server from the
        // running side.
        FMLCommonHandler.instance().server = new IntegratedServer();
        FluidIdMapMessage sent = new FluidIdMapMessage(), received = new FluidIdMapMessage();
        // a server whose ids are 10 higher than this client's
        FluidRegistry.getRegisteredFluidIDs().forEach((f, id) -> sent.fluidIds.put(FluidRegistry.getDefaultFluidName(f), id + 10));
        ByteBuf bytes = Unpooled.buffer();
        sent.toBytes(bytes);
        received.fromBytes(bytes);
        System.out.println("received: " + received.fluidIds + ", integrated server: " + ((FluidIdMapMessageGetter) received).isIntegratedServer());
        new EmbeddedChannel(new FluidIdRegistryMessageHandler()).writeInbound(received);

        new TreeMap<>(FluidRegistry.getRegisteredFluids()).forEach((unique, f) ->
                System.out.println(FluidRegistry.getRegisteredFluidIDs().get(f) + " " + unique + " " + FluidRegistry.getFluidName(f)));
    }
}
