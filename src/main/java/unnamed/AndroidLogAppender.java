package unnamed;

import android.util.Log;

/**
 * Forwards logging events to android.util.Log. The tag comes from the layout field and the message
 * from the layout returned by f().
 */
public class AndroidLogAppender extends clk {
    protected cls layout;

    /**
     * before is passed to a(); layout produces the tag.
     */
    public AndroidLogAppender(cls before, cls
            layout) {
        this.layout = layout;
        a(before);
    }

    public AndroidLogAppender(cls
                                      before) throws Throwable {
        // With one argument, the tag layout uses the pattern "%c".
        this(before, new clz("%c"));
    }

    public AndroidLogAppender() throws Throwable {
        this(new clz("%m%n"));
    }

    @Override
    protected void a(cni loggingEvent) {
        // Level values map 5000 to v, 10000 to d, 20000 to i, 30000 to w, 40000 to e and 50000 to
        // wtf. Any other value is dropped.
        switch (loggingEvent.b().a()) {
            case 5000:
                // When the event carries a throwable, it is passed as the third argument.
                if (loggingEvent.i() != null)
                    Log.v(getLayout().a(loggingEvent), f().a(loggingEvent), loggingEvent.i().a());
                else
                    Log.v(getLayout().a(loggingEvent), f().a(loggingEvent));
                break;
            case 10000:
                if (loggingEvent.i() != null)
                    Log.d(getLayout().a(loggingEvent), f().a(loggingEvent), loggingEvent.i().a());
                else
                    Log.d(getLayout().a(loggingEvent), f().a(loggingEvent));
                break;
            case 20000:
                if (loggingEvent.i() != null)
                    Log.i(getLayout().a(loggingEvent), f().a(loggingEvent), loggingEvent.i().a());
                else
                    Log.i(getLayout().a(loggingEvent), f().a(loggingEvent));
                break;
            case 30000:
                if (loggingEvent.i() != null)
                    Log.w(getLayout().a(loggingEvent), f().a(loggingEvent), loggingEvent.i().a());
                else
                    Log.w(getLayout().a(loggingEvent), f().a(loggingEvent));
                break;
            case 40000:
                if (loggingEvent.i() != null)
                    Log.e(getLayout().a(loggingEvent), f().a(loggingEvent), loggingEvent.i().a());
                else
                    Log.e(getLayout().a(loggingEvent), f().a(loggingEvent));
                break;
            case 50000:
                if (loggingEvent.i() != null)
                    Log.wtf(getLayout().a(loggingEvent), f().a(loggingEvent), loggingEvent.i().a());
                else
                    Log.wtf(getLayout().a(loggingEvent), f().a(loggingEvent));
                break;
            default:
                break;
        }
    }

    public cls getLayout() {
        return this.layout;
    }

    @Override
    public void a() {
    }

    @Override
    public boolean b() {
        return true;
    }
}
