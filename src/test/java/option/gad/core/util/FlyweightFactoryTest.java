/*
 * Tests the three flyweight factory caches. Each factory records the keys it creates in built.
 * fill fills the cache, reads key 0 again and then adds key 1024, and the number of times a key
 * was built shows whether it was evicted.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FlyweightFactoryTest {
    /**
     * Holds one entry for each createValue call, in call order, with repeats kept. builds counts
     * the entries for one key.
     */
    private final List<Integer> built = new ArrayList<Integer>();

    private String build(Integer k) {
        built.add(k);
        return "v" + k;
    }

    /** キャッシュサイズ分 (0..1023) を取得し、0 を読み直してから 1024 を追加する */
    private void fill(GdAbstractFlyweightFactory<Integer, String> factory) {
        for (int k = 0; k < 1024; k++) {
            factory.get(k);
        }
        factory.get(0);
        factory.get(1024);
    }

    private int builds(Integer k) {
        return (int) built.stream().filter(k::equals).count();
    }

    @Test
    public void allKeepsEveryValue() {
        GdAbstractFlyweightFactory<Integer, String> factory = new GdAbstractAllFlyweightFactory<Integer, String>() {
            @Override
            protected String createValue(Integer k) {
                return build(k);
            }
        };
        fill(factory);
        factory.get(0);
        assertEquals("v1", factory.get(1));
        // Keys 0 to 1024 are each built once, 1025 in all. Reading 0 and 1 again builds nothing.
        assertEquals(1025, built.size());
    }

    @Test
    public void lruDropsTheLeastRecentlyRead() {
        GdAbstractFlyweightFactory<Integer, String> factory = new GdAbstractLRUFlyweightFactory<Integer, String>() {
            @Override
            protected String createValue(Integer k) {
                return build(k);
            }
        };
        fill(factory);
        factory.get(0);
        factory.get(1);
        // Reading 0 again before 1024 was added made 1 the least recently read entry. So 1 was
        // evicted and built a second time, and 0 was not.
        assertEquals(1, builds(0));
        assertEquals(2, builds(1));
    }

    @Test
    public void fifoDropsTheFirstPut() {
        GdAbstractFlyweightFactory<Integer, String> factory = new GdAbstractFIFOFlyweightFactory<Integer, String>() {
            @Override
            protected String createValue(Integer k) {
                return build(k);
            }
        };
        fill(factory);
        // Key 1 is read before key 0 because rebuilding 0 inserts a new entry, which evicts the
        // oldest remaining entry, key 1. In the other order, 1 would count two builds.
        factory.get(1);
        assertEquals("v0", factory.get(0));
        assertEquals(1, builds(1));
        // Key 0 was inserted first, so it was evicted even though it was read again.
        assertEquals(2, builds(0));
    }
}
