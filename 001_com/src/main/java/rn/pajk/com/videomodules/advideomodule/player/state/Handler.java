/*
 * Transition guards: each handler performs one PlayerContext operation and returns whether it
 * succeeded, and State.dispatch changes state only on true. Arguments are the varargs given to
 * handleEvent, and only the first one is ever inspected, through stringArg or argOfType.
 */
package rn.pajk.com.videomodules.advideomodule.player.state;

import android.support.annotation.NonNull;

import rn.pajk.com.videomodules.advideomodule.player.IDisplay;

/**
 * handleEvent 需要执行的回调
 */

abstract class Handler {
    /**
     * Returning false leaves the current state in place and makes handleEvent log the event as
     * refused.
     */
    abstract boolean handle(@NonNull PlayerContext context, Object... args);

    /**
     * Ignores context and arguments, for transitions that need no player work.
     */
    public static Handler passAll = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            return true;
        }
    };

    public static Handler canPrepare = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            if ( context.prepareAsync()) {
                return true;
            }
            return false;
        }
    };

    public static Handler setUrlFromArgs = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            // A non-String first argument, e.g. handle(context, 42), returns false and leaves the
            // url unchanged.
            String url = stringArg(args);
            if (url != null) {
                context.setUrl(url);
                return true;
            }
            return false;
        }
    };

    public static Handler setDisplayFromArgs = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            // PlayerManager.attachDisplay passes the display as the first argument; a missing or
            // null one refuses the transition.
            IDisplay display = argOfType(IDisplay.class, args);
            if (display != null) {
                context.setDisplay(display);
                return true;
            }
            return false;
        }
    };

    public static Handler removeDisplay = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            if ( context.removeDisplay()) {
                return true;
            }
            return false;
        }
    };

    public static Handler stopAndRemoveDisplay = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            // The display is dropped only after a successful stop, and the result of removeDisplay
            // does not affect the return value.
            if (context.stopPlayer()) {
                context.removeDisplay();
                return true;
            }
            return false;
        }
    };

    public static Handler canPause = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            if (context.pausePlayer()) {
                return true;
            }
            return false;
        }
    };

    public static Handler seekFromArgs = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            // The position must arrive boxed as a Long: PlayerManager.seek's long autoboxes
            // correctly, while an Integer such as 5000 fails the type check and the seek is
            // refused.
            Long position = argOfType(Long.class, args);
            if (position != null) {
                return context.seekTo(position);
            }
            return false;
        }
    };

    public static Handler canStop = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            if (context.stopPlayer()) {
                return true;
            }
            return false;
        }
    };

    public static Handler canStart = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            if (context.startPlayer()) {
                return true;
            }
            return false;
        }
    };

    public static Handler canReset = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            // resetPlayer also clears the stored url, so a later prepareAsync fails until a url is
            // set again.
            if (context.resetPlayer()) {
                return true;
            }
            return false;
        }
    };

    public static Handler canRelease = new Handler() {
        @Override
        public boolean handle(@NonNull PlayerContext context, Object... args) {
            if (context.releasePlayer()) {
                return true;
            }
            return false;
        }
    };

    // 解析第一个参数为 String 类型
    public static String stringArg(Object... args) {
        // With no arguments the varargs array is empty, so handle(context) yields null here.
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof String) {
            return (String) args[0];
        }
        return null;
    }

    // 解析第一个参数为指定类型
    public static <T> T argOfType(Class<T> type, Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        // isInstance is false for null, so a null first argument also yields null; the unchecked
        // cast cannot fail after that check.
        if (type.isInstance(args[0])) {
            return (T) args[0];
        }
        return null;
    }
}
