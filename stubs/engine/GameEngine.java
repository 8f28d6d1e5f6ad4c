/*
 * Stand-in for the game engine, a host that is not rebuilt: made as a Unity game or not, it
 * registers with WJUtils, prints each callback it receives and keeps it in callbacks.
 */
package engine;

import java.util.ArrayList;
import java.util.List;

import wj.utils.WJUtils;

public class GameEngine implements WJUtils.WJInterface {

    public final List<String> callbacks = new ArrayList<>();
    private final boolean unity;

    public GameEngine(boolean unity) {
        this.unity = unity;
        WJUtils.getInstance().setInterface(this);
    }

    @Override
    public boolean isUnity() {
        return unity;
    }

    @Override
    public void callback(int what, String type, int code) {
        String received = what + "," + type + "," + code;
        System.out.println("game got call_cpp_back(" + received + ")");
        callbacks.add(received);
    }
}
