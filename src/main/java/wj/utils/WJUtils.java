package wj.utils;

/**
 * The bridge to the game engine. The engine hands in its side with setInterface before the ads
 * start, and receives every call_cpp_back.
 */
public class WJUtils {

    /** The game engine's side of the bridge. */
    public interface WJInterface {
        boolean isUnity();

        void callback(int what, String type, int code);
    }

    private static final WJUtils instance = new WJUtils();

    private WJInterface mInterface;

    public static WJUtils getInstance() {
        return instance;
    }

    public WJInterface getInterface() {
        return mInterface;
    }

    public void setInterface(WJInterface engine) {
        this.mInterface = engine;
    }

    public static void call_cpp_back(int what, String type, int code) {
        instance.mInterface.callback(what, type, code);
    }
}
