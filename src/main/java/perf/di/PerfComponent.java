/*
 * Builds a PerformanceManager from a PerfModule. The Builder stores a non-null module and checks
 * it in build; then the private constructor runs initialize, which asks one factory per dependency
 * for a provider drawn from that module. The seven providers are then passed to
 * PerformanceManagerFactory, and its provider is wrapped in CachingProvider. getPerformanceManager
 * only delegates to that wrapped provider, so every request goes through the same chain.
 */
package perf.di;

import clock.ClockSource;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import di.CachingProvider;
import di.Checks;

import gauge.GaugeSource;

import inject.InstanceProvider;

import lazy.LazyInstance;

import monitor.PerformanceManager;
import monitor.PerformanceManagerFactory;

import perfmodule.ClockSourceFactory;
import perfmodule.GaugeSourceFactory;
import perfmodule.PerfConfigFactory;
import perfmodule.PerfModule;
import perfmodule.PlatformAppFactory;
import perfmodule.RemoteConfigFactory;
import perfmodule.RemoteConfigManagerFactory;
import perfmodule.SessionManagerFactory;

import platform.PlatformApp;

public final class PerfComponent implements PerfComponentApi {
  private InstanceProvider<PlatformApp> rootProvider;

  private InstanceProvider<LazyInstance<RemoteConfigComponent>> remoteConfigProvider;

  private InstanceProvider<ClockSource> clockProvider;

  private InstanceProvider<LazyInstance<GaugeSource>> gaugeProvider;

  private InstanceProvider<com.google.firebase.perf.config.RemoteConfigManager> remoteConfigManagerProvider;

  private InstanceProvider<com.google.firebase.perf.config.ConfigResolver> perfConfigProvider;

  private InstanceProvider<com.google.firebase.perf.session.SessionManager> sessionManagerProvider;

  private InstanceProvider<PerformanceManager> performanceManagerProvider;

  /**
   * Private, so it is reached only through Builder.build, which means every instance has run the
   * module check before initialize is called.
   */
  private PerfComponent(PerfModule module) {

    initialize(module);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PerfModule module;

    private Builder() {
    }

    public Builder setModule(PerfModule module) {
      this.module = Checks.requireNonNull(module);
      return this;
    }

    public PerfComponentApi build() {
      // The module check runs before construction, so a builder whose setModule was never called
      // is stopped here rather than inside initialize.
      Checks.requireModule(module, PerfModule.class);
      return new PerfComponent(module);
    }
  }

  private void initialize(final PerfModule module) {
    // The seven dependency providers must be assigned first, because the performance manager
    // factory call below reads these fields; moving it above them would hand it nulls.
    this.rootProvider = PlatformAppFactory.create(module);
    this.remoteConfigProvider = RemoteConfigFactory.create(module);
    this.clockProvider = ClockSourceFactory.create(module);
    this.gaugeProvider = GaugeSourceFactory.create(module);
    this.remoteConfigManagerProvider = RemoteConfigManagerFactory.create(module);
    this.perfConfigProvider = PerfConfigFactory.create(module);
    this.sessionManagerProvider = SessionManagerFactory.create(module);
    // the performance manager is built once and then reused
    this.performanceManagerProvider = CachingProvider.wrap(PerformanceManagerFactory.create(rootProvider, remoteConfigProvider, clockProvider, gaugeProvider, remoteConfigManagerProvider, perfConfigProvider, sessionManagerProvider));
  }

  @Override
  public PerformanceManager getPerformanceManager() {
    // Holds no state of its own: each call asks the wrapped provider.
    return performanceManagerProvider.get();
  }
}
