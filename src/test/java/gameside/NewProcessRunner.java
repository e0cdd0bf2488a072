package gameside;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a new sandbox, as in a new app process: the game's static state (SDKs
 * started once, the channel flag, the purchase helper) starts afresh for every test.
 */
public class NewProcessRunner extends RobolectricTestRunner {
    public NewProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The made-up class name differs for every test method, so no two configurations are equal
        // and a cached sandbox is never reused. No such class exists, so nothing else changes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("new.process.for." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
