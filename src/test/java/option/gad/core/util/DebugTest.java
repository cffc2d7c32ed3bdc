/*
 * Tests text produced for debugging: DebugUtil's forms of collections, maps, DOM documents and
 * stack traces, OneLineFormatter's log line, and the toString of the tuples.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class DebugTest {
    @Test
    public void debugUtilCollectionAndList() {
        // LinkedHashSet keeps insertion order, and the set includes a null element and a nested
        // list.
        Collection<Object> set = new LinkedHashSet<Object>(Arrays.asList(List.of(1, 2), null, "a"));
        // The default form puts one element on each line, skips null and prints a nested list
        // through its own toString.
        assertEquals("[1, 2]\na", DebugUtil.toString(set));
        // With these flags the nested list is spread into its elements, and the results are joined
        // with commas.
        assertEquals("1,2,a", DebugUtil.toString(set, true, false));
        // An empty nested list adds no empty field.
        assertEquals("a,1,2", DebugUtil.toString(Arrays.asList("a", List.of(), List.of(1, 2)), true, false));
        assertEquals("x\ny", DebugUtil.toString(List.of("x", "y")));
        assertEquals("x,y", DebugUtil.toString(List.of("x", "y"), false));
    }

    @Test
    public void debugUtilMapDeepAndFlat() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("a", List.of(1, 2));
        map.put("b", 3);
        assertEquals("a:[1, 2],b:3", DebugUtil.toString(map, false));
        // In the flat form a list value is spread without its key, while a scalar value keeps the
        // "key:value" form.
        assertEquals("1,2,b:3", DebugUtil.toString(map, true, false));
        map.put("c", List.of("x", "y"));
        assertEquals("1,2,b:3,x,y", DebugUtil.toString(map, true, false));
    }

    @Test
    public void debugUtilDocument() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(doc.createElement("root"));
        // Only the end of the text is checked, so any declaration before the element is allowed.
        assertTrue(DebugUtil.toString(doc).endsWith("<root/>"));
    }

    @Test
    public void debugUtilStackTrace() {
        String trace = DebugUtil.getStackTrace(new IllegalStateException("boom"));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));
        // The trace must include the frame of this test method.
        assertTrue(trace.contains("at option.gad.core.util.DebugTest.debugUtilStackTrace"));
    }

    @Test
    public void oneLineFormatterWritesSourceLevelMessageThenTrace() {
        LogRecord record = new LogRecord(Level.WARNING, "hello {0}");
        record.setParameters(new Object[] { "you" });
        record.setSourceClassName("a.B");
        record.setSourceMethodName("run");
        record.setThrown(new RuntimeException("bad"));
        String[] lines = new OneLineFormatter().format(record).split(System.lineSeparator());
        // The start of the line is not checked. It must end with "class#method", the level and the
        // message with {0} filled in, and the exception follows on the next line.
        assertTrue(lines[0], lines[0].endsWith(" a.B#run WARNING hello you"));
        assertEquals("java.lang.RuntimeException: bad", lines[1]);

        LogRecord plain = new LogRecord(Level.INFO, "hi");
        plain.setLoggerName("logger");
        // With no source class set, the logger name takes its place. The record ends with the line
        // separator.
        assertTrue(new OneLineFormatter().format(plain).endsWith(" logger INFO hi" + System.lineSeparator()));
    }

    @Test
    public void tupleToStringListsValues() {
        assertTrue(Tuple.newInstance("a", 1).toString().endsWith("[a,1]"));
        assertTrue(Tuple3.newInstance("a", 1, true).toString().endsWith("[a,1,true]"));
    }
}
