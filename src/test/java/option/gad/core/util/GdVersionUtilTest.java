/*
 * Tests GdVersionUtil.findClass. It picks the class whose @GdVersion value equals the text, passes
 * over a class without the annotation, and gives null when no version matches.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import option.gad.core.annotation.GdVersion;

public class GdVersionUtilTest {
    static class Plain {}

    @GdVersion("1.0")
    static class V1 {}

    @GdVersion("2.0")
    static class V2 {}

    @Test
    public void findClassByVersion() {
        List<Class<?>> classes = List.of(Plain.class, V1.class, V2.class);
        assertEquals(V2.class, GdVersionUtil.findClass(classes, "2.0"));
        assertNull(GdVersionUtil.findClass(classes, "3.0"));
    }
}
