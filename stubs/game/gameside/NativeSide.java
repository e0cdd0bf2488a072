// Stand-in for the game's C++ side, which can't be here: every call it would get through JNI goes into one ordered log.
package gameside;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeSide {
    /** Each call as "name(arg, arg)", in the order it arrived. */
    public static final List<String> calls = new ArrayList<>();
    /** The game's config: Adjust event tokens by event name. */
    public static final Map<String, String> eventTokens = new HashMap<>();
    /** The game's stats behind the reminders, by index. */
    public static final Map<Integer, Integer> pushValues = new HashMap<>();

    static void received(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String text = call.append(')').toString();
        System.out.println("native <- " + text);
        calls.add(text);
    }
}
