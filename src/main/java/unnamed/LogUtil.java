package unnamed;

/**
 * The app log (Logger) under the name these callers use.
 */
public class LogUtil extends Logger {
}
