package unnamed;

/**
 * A named logger: one per class that holds it, tagged with that class's simple name.
 */
public class LogFactory {
    private final String tag;

    private LogFactory(String tag) {
        this.tag = tag;
    }

    public static LogFactory create(Class<?> cls) {
        return new LogFactory(cls.getSimpleName());
    }

    public static LogFactory getLogger(Class<?> cls) {
        return create(cls);
    }
}
