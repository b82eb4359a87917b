/*
 * Checks the two pools that FactoryPools builds. One is a simple pool that creates items through a
 * factory when it is empty and keeps each Poolable's StateHolder in step with whether the item
 * sits in the pool. The other is a list pool that hands lists back empty and holds at most twenty.
 */
package app.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    static class Item implements FactoryPools.Poolable {
        final StateHolder state = new StateHolder();

        @Override
        public StateHolder getStateHolder() {
            return state;
        }
    }

    @Test
    public void emptyPoolCreatesAndReleaseFlagFollows() {
        Pools.Pool<Item> pool = FactoryPools.createSimplePool(1, new FactoryPools.Factory<Item>() {
            @Override
            public Item create() {
                return new Item();
            }
        });
        Item item = pool.acquire();
        assertNotNull(item);
        assertTrue(pool.release(item));
        assertTrue(item.state.isReleased());
        // With room for one, the released item is the one handed back, and acquiring it clears its
        // flag.
        assertSame(item, pool.acquire());
        assertFalse(item.state.isReleased());
    }

    @Test
    public void listPoolEmptiesReleasedListsAndHoldsTwenty() {
        Pools.Pool<List<String>> pool = FactoryPools.createListPool();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
        // The pool is empty again after the acquire above, so twenty releases fill it and the
        // twenty-first is refused.
        for (int i = 0; i < 20; i++) {
            assertTrue(pool.release(new ArrayList<String>()));
        }
        assertFalse(pool.release(new ArrayList<String>()));
    }
}
