/*
 * Holds one shared instance with a public int state, on (0x101) or off (0x102). getInstance
 * creates it on the first call with state on and never changes an existing state.
 * getInstanceWithState creates it if needed and overwrites the state on each call. Both run under
 * the class lock.
 */
package com.tormedor.coolphone.manager;

public class StateHolder {

    public int state;
    public static int STATE_ON = 0x101;
    public static int STATE_OFF = 0x102;

    private static StateHolder instance;

    public static StateHolder getInstance() {
        synchronized (StateHolder.class) {
            if (instance == null) {
                instance = new StateHolder();
                instance.state = STATE_ON;
            }
            return instance;
        }
    }

    public static StateHolder getInstanceWithState(int state) {
        synchronized (StateHolder.class) {
            if (instance == null) {
                instance = new StateHolder();
            }
            instance.state = state;
            return instance;
        }
    }

}
