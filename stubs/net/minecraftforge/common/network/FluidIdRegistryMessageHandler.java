// Stands in for the host's handler, which applies the server's fluid ids on the client.
package net.minecraftforge.common.network;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import net.minecraftforge.fluids.FluidRegistry;

public class FluidIdRegistryMessageHandler extends SimpleChannelInboundHandler<ForgeMessage.FluidIdMapMessage> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ForgeMessage.FluidIdMapMessage msg) throws Exception {
        msg.fluidIds.forEach((name, id) -> FluidRegistry.getRegisteredFluidIDs().put(FluidRegistry.getFluid(name), id));
    }
}
