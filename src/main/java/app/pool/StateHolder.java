package app.pool;

/**
 * Tells whether a Poolable is back in its pool. ManagedPool sets it on release and clears it on take.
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
