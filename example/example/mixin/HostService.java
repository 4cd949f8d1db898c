// Stand-in for a loader's Mixin service: bytecode provider, global properties and logging for the example host.
package example.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.util.ReEntranceLock;

// What Mixin does not call here (class provider, short getClassNode forms, defaulting property getters) returns null.
public final class HostService implements IMixinService, IClassBytecodeProvider, IGlobalPropertyService {
    /**
     * Static, so every instance of the service shares one map. Keys are Key records, so keys
     * resolved from the same name are equal and reach the same entry.
     */
    private static final Map<IPropertyKey, Object> PROPERTIES = new ConcurrentHashMap<>();
    /**
     * Remains null until Mixin offers its transformer factory through offer.
     */
    static IMixinTransformer transformer;
    /**
     * Reentrance is allowed to a depth of 1.
     */
    private final ReEntranceLock lock = new ReEntranceLock(1);

    /**
     * Record equality compares only the name, and getProperty and setProperty depend on this.
     */
    private record Key(String name) implements IPropertyKey {}

    @Override
    public String getName() {
        return "ExampleHost";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void prepare() {}

    @Override
    public Phase getInitialPhase() {
        return Phase.PREINIT;
    }

    @Override
    public void offer(IMixinInternal internal) {
        // Mixin may offer several internals. Only a transformer factory is kept, and a later
        // factory replaces the earlier transformer.
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
    }

    @Override
    public void init() {}

    @Override
    public void beginPhase() {}

    @Override
    public void checkEnv(Object bootSource) {}

    @Override
    public ReEntranceLock getReEntranceLock() {
        return lock;
    }

    @Override
    public IClassProvider getClassProvider() {
        return null;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        // This same object provides bytecode, through getClassNode.
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        // A virtual container named after the service, with no file behind it.
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return List.of();
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        // Config files and class bytes alike are loaded from MixinHost.LOADER.
        return MixinHost.LOADER.getResourceAsStream(name);
    }

    @Override
    public String getSideName() {
        // The side is always reported as client, whichever host is running.
        return "CLIENT";
    }

    @Override
    public CompatibilityLevel getMinCompatibilityLevel() {
        return null;
    }

    @Override
    public CompatibilityLevel getMaxCompatibilityLevel() {
        return null;
    }

    @Override
    public ILogger getLogger(String name) {
        return new Logger(name);
    }

    @Override
    public ClassNode getClassNode(String name) {
        return null;
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) {
        return null;
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        // Turns a dotted name into a resource path: "a.b.C" becomes "a/b/C.class". runTransformers
        // has no effect here.
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                // A class with no resource is reported as ClassNotFoundException, not as a null
                // node.
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            // readerFlags go to ASM unchanged, so Mixin decides whether code, frames or debug
            // information are skipped.
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        // The cast is unchecked, so a value of the wrong type only fails with ClassCastException
        // where the caller uses it.
        return (T) PROPERTIES.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @Override
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return null;
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return null;
    }

    // Mixin's log through slf4j; its info lines and finer go to debug so the console stays quiet.
    private static final class Logger extends LoggerAdapterAbstract {
        private final org.slf4j.Logger log;

        Logger(String name) {
            super(name);
            log = LoggerFactory.getLogger(name);
        }

        @Override
        public String getType() {
            return "slf4j";
        }

        @Override
        public void catching(Level level, Throwable t) {
            // Logs the throwable at the given level with the message "Catching".
            log(level, "Catching", t);
        }

        @Override
        public void log(Level level, String message, Object... params) {
            // params fill the {} placeholders of the slf4j message in order.
            log.atLevel(level(level)).log(message, params);
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            log.atLevel(level(level)).setCause(t).log(message);
        }

        @Override
        public <T extends Throwable> T throwing(T t) {
            // Returns the throwable without logging it.
            return t;
        }

        private static org.slf4j.event.Level level(Level level) {
            // FATAL and ERROR both become ERROR and WARN stays WARN; INFO, DEBUG and TRACE all
            // fall to DEBUG.
            return switch (level) {
                case FATAL, ERROR -> org.slf4j.event.Level.ERROR;
                case WARN -> org.slf4j.event.Level.WARN;
                default -> org.slf4j.event.Level.DEBUG;
            };
        }
    }
}
