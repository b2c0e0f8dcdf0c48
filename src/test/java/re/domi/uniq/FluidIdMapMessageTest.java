/*
 * Checks the fluid id message as it is loaded at run time. A round trip through toBytes and
 * fromBytes must keep the name-to-id map and consume every byte written. It must also carry
 * whether the sending side ran an integrated server, which is read back through
 * FluidIdMapMessageGetter. sentFrom puts the server on the FMLCommonHandler singleton before
 * writing, which is where that flag comes from. The second test feeds a message with a different
 * water id through the client handler and expects the registry's ids untouched.
 */
package re.domi.uniq;

import static org.junit.Assert.*;

import io.netty.buffer.*;
import io.netty.channel.embedded.EmbeddedChannel;
import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.common.network.*;
import net.minecraftforge.common.network.ForgeMessage.FluidIdMapMessage;
import net.minecraftforge.fluids.*;
import net.minecraftforge.fml.common.FMLCommonHandler;
import re.domi.uniq.forge.FluidIdMapMessageGetter;
import org.junit.Test;

public class FluidIdMapMessageTest {

    static boolean sentFrom(MinecraftServer server) {
        // This writes into a shared singleton; the last call below passes null, so later tests run
        // with no server set.
        FMLCommonHandler.instance().server = server;
        FluidIdMapMessage sent = new FluidIdMapMessage(), received = new FluidIdMapMessage();
        sent.fluidIds.put("minecraft:water", 1);
        ByteBuf bytes = Unpooled.buffer();
        sent.toBytes(bytes);
        received.fromBytes(bytes);
        assertEquals(sent.fluidIds, received.fluidIds);
        // Nothing left to read means fromBytes consumed exactly what toBytes wrote, including any
        // bytes for the flag.
        assertFalse(bytes.isReadable());
        // The ForgeMessage source shown does not implement FluidIdMapMessageGetter, so this cast
        // only succeeds if the loaded class was changed to implement it.
        return ((FluidIdMapMessageGetter) received).isIntegratedServer();
    }

    @Test
    public void carriesTheIntegratedServerFlag() {
        // Only an IntegratedServer counts: a plain MinecraftServer and no server at all must both
        // give false.
        assertTrue(sentFrom(new IntegratedServer()));
        assertFalse(sentFrom(new MinecraftServer()));
        assertFalse(sentFrom(null));
    }

    @Test
    public void clientIgnoresTheServersFluidIds() {
        Map<Fluid, Integer> ids = new HashMap<>(FluidRegistry.getRegisteredFluidIDs());
        FluidIdMapMessage msg = new FluidIdMapMessage();
        // Id 7 differs from water's id, which FluidRegistryTest expects to be 1, so an applied
        // message would show up as a changed map.
        msg.fluidIds.put("minecraft:water", 7);
        // writeInbound passes the message to channelRead0 on this thread, so the asserts below see
        // whatever the handler did.
        new EmbeddedChannel(new FluidIdRegistryMessageHandler()).writeInbound(msg);
        assertEquals(ids, FluidRegistry.getRegisteredFluidIDs());
        assertSame(FluidRegistry.WATER, FluidRegistry.getFluid("minecraft:water"));
    }
}
