package unnamed;

import android.util.Log;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Forwards logging events to android.util.Log. The tag comes from the layout field and the message
 * from the layout returned by getLayout().
 */
public class AndroidLogAppender extends AppenderSkeleton {
    protected Layout layout;

    /**
     * messageLayout is set as the message layout; layout produces the tag.
     */
    public AndroidLogAppender(Layout messageLayout, Layout
            layout) {
        this.layout = layout;
        setLayout(messageLayout);
    }

    public AndroidLogAppender(Layout
                                      messageLayout) throws Throwable {
        // With one argument, the tag layout uses the pattern "%c".
        this(messageLayout, new PatternLayout("%c"));
    }

    public AndroidLogAppender() throws Throwable {
        this(new PatternLayout("%m%n"));
    }

    @Override
    protected void append(LoggingEvent loggingEvent) {
        // Level values map 5000 to v, 10000 to d, 20000 to i, 30000 to w, 40000 to e and 50000 to
        // wtf. Any other value is dropped.
        switch (loggingEvent.getLevel().toInt()) {
            case Level.TRACE_INT:
                // When the event carries a throwable, it is passed as the third argument.
                if (loggingEvent.getThrowableInformation() != null)
                    Log.v(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent), loggingEvent.getThrowableInformation().getThrowable());
                else
                    Log.v(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent));
                break;
            case Level.DEBUG_INT:
                if (loggingEvent.getThrowableInformation() != null)
                    Log.d(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent), loggingEvent.getThrowableInformation().getThrowable());
                else
                    Log.d(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent));
                break;
            case Level.INFO_INT:
                if (loggingEvent.getThrowableInformation() != null)
                    Log.i(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent), loggingEvent.getThrowableInformation().getThrowable());
                else
                    Log.i(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent));
                break;
            case Level.WARN_INT:
                if (loggingEvent.getThrowableInformation() != null)
                    Log.w(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent), loggingEvent.getThrowableInformation().getThrowable());
                else
                    Log.w(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent));
                break;
            case Level.ERROR_INT:
                if (loggingEvent.getThrowableInformation() != null)
                    Log.e(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent), loggingEvent.getThrowableInformation().getThrowable());
                else
                    Log.e(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent));
                break;
            case Level.FATAL_INT:
                if (loggingEvent.getThrowableInformation() != null)
                    Log.wtf(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent), loggingEvent.getThrowableInformation().getThrowable());
                else
                    Log.wtf(getTagLayout().format(loggingEvent), getLayout().format(loggingEvent));
                break;
            default:
                break;
        }
    }

    public Layout getTagLayout() {
        return this.layout;
    }

    @Override
    public void close() {
    }

    @Override
    public boolean requiresLayout() {
        return true;
    }
}
