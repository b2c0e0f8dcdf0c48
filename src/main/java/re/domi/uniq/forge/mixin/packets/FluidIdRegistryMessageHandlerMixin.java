/*
 * Overwrites the handler for fluid ID map messages with an empty method, so receiving one has no
 * effect in this handler.
 */
package re.domi.uniq.forge.mixin.packets;

import io.netty.channel.ChannelHandlerContext;

import net.minecraftforge.common.network.FluidIdRegistryMessageHandler;
import net.minecraftforge.common.network.ForgeMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(FluidIdRegistryMessageHandler.class)
public class FluidIdRegistryMessageHandlerMixin {

    /**
     * Because the body is empty, the message's integrated-server flag is also never read here.
     */
    @Overwrite(remap = false)
    protected void channelRead0(ChannelHandlerContext ctx, ForgeMessage.FluidIdMapMessage msg) throws Exception {
        // the received fluid id map is ignored
    }
}
