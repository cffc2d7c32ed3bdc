/*
 * Tests EnumUtil. It covers matching a value against candidates, stepping to the previous or next
 * constant with wrap-round, and lookup by id or name through the EnumWithId and EnumWithName
 * interfaces, with defaults for null.
 */
package option.gad.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class EnumUtilTest {
    /**
     * The ids 1 to 3 and the lower-case names differ from the ordinals and the constant names, so
     * lookups show which of the two they use.
     */
    enum Light implements EnumWithId, EnumWithName {
        RED(1, "red"), GREEN(2, "green"), BLUE(3, "blue");

        private final Integer id;
        private final String name;

        Light(Integer id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    enum Sign {
        /**
         * The empty body makes PLUS an anonymous subclass of Sign. The expectations for stepping
         * from PLUS fail unless the steps use the enum's own constants. With two constants, both
         * directions reach MINUS.
         */
        PLUS {
        }, MINUS
    }

    @Test
    public void matchOrAndAnd() {
        assertTrue(EnumUtil.matchOR(Light.RED, Light.GREEN, Light.RED));
        // With no candidates there is nothing to match, and the result is false.
        assertFalse(EnumUtil.matchOR(Light.RED));
        assertTrue(EnumUtil.matchAND(Light.RED, Light.RED, Light.RED));
        assertFalse(EnumUtil.matchAND(Light.RED, Light.RED, Light.GREEN));
        // A null value matches nothing, even under matchAND.
        assertFalse(EnumUtil.matchAND(null, Light.RED));
    }

    @Test
    public void prevAndNextWrapRound() {
        // Stepping back from the first constant wraps to the last one.
        assertEquals(Light.BLUE, EnumUtil.prev(Light.RED));
        assertEquals(Light.RED, EnumUtil.prev(Light.GREEN));
        assertEquals(Light.RED, EnumUtil.next(Light.BLUE));
        assertEquals(Light.GREEN, EnumUtil.next(Light.RED));
        assertEquals(Sign.MINUS, EnumUtil.prev(Sign.PLUS));
        assertEquals(Sign.MINUS, EnumUtil.next(Sign.PLUS));
    }

    @Test
    public void lookUpByIdAndName() {
        assertEquals(Light.GREEN, EnumUtil.getById(Light.class, 2));
        assertNull(EnumUtil.getById(Light.class, 9));
        assertEquals(Light.BLUE, EnumUtil.getByName(Light.class, "blue"));
        // Lookup uses getName and is case-sensitive, so the constant name "BLUE" is not found.
        assertNull(EnumUtil.getByName(Light.class, "BLUE"));
    }

    @Test
    public void idsAndNames() {
        assertEquals(List.of(1, 2, 3), EnumUtil.getIds(Light.class));
        assertEquals(List.of("red", "green", "blue"), EnumUtil.getNames(Light.class));
        assertArrayEquals(new Integer[] { 1, 2, 3 }, EnumUtil.getIdArray(Light.class));
        assertArrayEquals(new String[] { "red", "green", "blue" }, EnumUtil.getNameArray(Light.class));
        assertEquals(Integer.valueOf(2), EnumUtil.getId(Light.GREEN));
        // The given default is returned for a null constant.
        assertEquals(Integer.valueOf(-1), EnumUtil.getId((Light) null, -1));
        assertNull(EnumUtil.getName((Light) null));
        assertEquals("none", EnumUtil.getName((Light) null, "none"));
    }
}
