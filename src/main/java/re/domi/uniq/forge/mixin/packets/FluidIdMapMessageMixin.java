/*
 * Appends one boolean to Forge's fluid ID map message, saying whether the sending side runs an
 * integrated server. The write injection adds it after the message's normal payload, and the read
 * injection takes it from the same point. Both must stay at the tail so the byte order on the two
 * sides matches. The value read is kept per message and exposed through FluidIdMapMessageGetter.
 */
package re.domi.uniq.forge.mixin.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.common.network.ForgeMessage;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import re.domi.uniq.forge.FluidIdMapMessageGetter;

@Mixin(ForgeMessage.FluidIdMapMessage.class)
public class FluidIdMapMessageMixin implements FluidIdMapMessageGetter {

    @Unique
    private boolean isIntegratedServer;

    @Inject(method = "toBytes", at = @At("TAIL"), remap = false)
    void addBoolean(ByteBuf bytes, CallbackInfo ci) {
        // If there is no server instance, instanceof yields false.
        bytes.writeBoolean(FMLCommonHandler.instance().getMinecraftServerInstance() instanceof IntegratedServer);
    }

    @Inject(method = "fromBytes", at = @At("TAIL"), remap = false)
    void takeBoolean(ByteBuf bytes, CallbackInfo ci) {
        isIntegratedServer = bytes.readBoolean();
    }

    @Override
    public boolean isIntegratedServer() {
        return isIntegratedServer;
    }
}
