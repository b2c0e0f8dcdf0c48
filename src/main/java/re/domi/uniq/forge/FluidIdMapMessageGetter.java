/*
 * Exposes the integrated-server flag carried by a fluid ID map message.
 */
package re.domi.uniq.forge;

public interface FluidIdMapMessageGetter {

    boolean isIntegratedServer();
}
