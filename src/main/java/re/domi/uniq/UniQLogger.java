/*
 * Holds one shared Log4j logger named "UniQ" for the mod.
 */
package re.domi.uniq;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UniQLogger {

    public static final Logger LOGGER = LogManager.getLogger("UniQ");
}
