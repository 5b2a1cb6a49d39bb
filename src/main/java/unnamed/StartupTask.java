/*
 * Fills DeviceUtils.deviceInfo first, then runs StartupInitializer.initialize().
 */
package unnamed;

final class StartupTask implements Runnable {

    @Override
    public final void run() {
        DeviceUtils.deviceInfo = DeviceInfoCollector.collect();
        StartupInitializer.initialize();

    }

}
