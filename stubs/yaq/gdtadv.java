package yaq;

import com.qq.gdt.comm.plugin.util.PluginClassChecker;

/**
 * Stand-in for the GDT plug-in's native dispatcher (its native library can't be had). The one thunk
 * the plug-in's start-up needs, 155 (the class checker's instance), answers the checker's holder;
 * every other call answers that nothing was done.
 */
public final class gdtadv {

    private gdtadv() {
    }

    public static Object getobjresult(int index, int kind, Object... args) {
        return index == 155 ? PluginClassChecker.InstanceHolder.getInstance() : null;
    }

    public static void getVresult(int index, int kind, Object... args) {
    }

    public static int getIresult(int index, int kind, Object... args) {
        return 0;
    }
}
