/*
 * Tests GdUpdateManager through a subclass that registers every Target value. States are expected
 * to start false. Setting one state makes the manager report a change, and setAllState sets or
 * clears every state at once.
 */
package option.gad.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GdUpdateManagerTest {
    enum Target implements GdUpdateTargetType { USER, ITEM }

    /**
     * The subclass exists only to pass the full list of update targets to the superclass
     * constructor.
     */
    static class Manager extends GdUpdateManager {
        Manager() {
            super(Target.values());
        }
    }

    @Test
    public void statesAndChange() {
        Manager manager = new Manager();
        assertFalse(manager.getState(Target.USER));
        assertFalse(manager.isChanged());

        manager.setState(Target.ITEM, true);
        assertTrue(manager.getState(Target.ITEM));
        assertFalse(manager.getState(Target.USER));
        assertTrue(manager.isChanged());

        manager.setAllState(false);
        assertFalse(manager.isChanged());
        manager.setAllState(true);
        assertTrue(manager.getState(Target.USER));
    }
}
