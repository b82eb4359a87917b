/*
 * Holds one released flag; it is volatile, so a write on one thread is seen by reads on other
 * threads.
 */
package app.pool;

/**
 * Whether a Poolable is back in its pool.
 */
public class StateHolder {
    private volatile boolean released;

    public void setReleased(boolean released) {
        this.released = released;
    }

    public boolean isReleased() {
        return released;
    }
}
