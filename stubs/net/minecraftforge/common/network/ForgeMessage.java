// Stands in for the host's ForgeMessage; its fluid id map carries fluid names and ids.
package net.minecraftforge.common.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ForgeMessage {

    public static class FluidIdMapMessage extends ForgeMessage {

        public final Map<String, Integer> fluidIds = new HashMap<>();

        public void toBytes(ByteBuf bytes) {
            bytes.writeInt(fluidIds.size());
            fluidIds.forEach((name, id) -> {
                byte[] b = name.getBytes(StandardCharsets.UTF_8);
                bytes.writeInt(b.length).writeBytes(b).writeInt(id);
            });
        }

        public void fromBytes(ByteBuf bytes) {
            for (int i = bytes.readInt(); i > 0; i--) {
                byte[] b = new byte[bytes.readInt()];
                bytes.readBytes(b);
                fluidIds.put(new String(b, StandardCharsets.UTF_8), bytes.readInt());
            }
        }
    }
}
