// Stands in for the host's launch class loader.
package net.minecraftforge.fml.relauncher;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class LaunchClassLoader extends ClassLoader {

    private IMixinTransformer transformer;

    public LaunchClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only these prefixes are defined and transformed here; launchwrapper's loader transforms
        // every class outside its exclusion lists.
        if (!name.startsWith("net.minecraft") && !name.startsWith("re.domi.uniq")) return super.loadClass(name, resolve);
        Class<?> c = findLoadedClass(name);
        if (c != null) return c;
        if (transformer == null) {
            MixinBootstrap.init();
            Mixins.addConfiguration("mixins.uniq.json");
            transformer = MixinLaunchService.transformer();
        }
        byte[] b = transformer.transformClassBytes(name, name, MixinLaunchService.bytes(name));
        return defineClass(name, b, 0, b.length);
    }
}
