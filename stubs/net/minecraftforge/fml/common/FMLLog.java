// Stands in for the host's FMLLog.
package net.minecraftforge.fml.common;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLLog {

    public static final Logger log = LogManager.getLogger("FML");
}
