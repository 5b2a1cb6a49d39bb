package unnamed;

/**
 * The app log (Logger) under the name these callers use.
 */
public class Logger3 extends Logger {
}
