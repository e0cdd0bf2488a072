// Stand-in for the Cocos2d-x engine's helper (the engine is not served): there is no GL thread here, so tasks run at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        // Runs at once on the caller's thread, unlike Cocos2d-x, which queues it for the GL
        // thread.
        runnable.run();
    }
}
