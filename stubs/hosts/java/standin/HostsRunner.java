// Part of the stand-in hosts (see Hosts): Robolectric's runner. It starts the hosts before the app's
// classes load (so BuildConfig reads their addresses) and keeps the stand-in classes out of its
// per-configuration sandboxes, so that one set of hosts serves every test in the JVM.
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class HostsRunner extends RobolectricTestRunner {
    public HostsRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Hosts.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin")
                // a class entry, unlike a package one, makes this configuration (and so its sandbox) differ from the plain runner's
                .doNotAcquireClass(Hosts.class.getName())
                .build();
    }
}
