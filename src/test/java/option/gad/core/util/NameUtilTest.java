/*
 * Tests NameUtil. It covers removing and adding a one-character field prefix, and turning
 * underscore names or names with leading capitals into camel case.
 */
package option.gad.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameUtilTest {
	@Test
	public void prefixesAreRemovedOnlyBeforeACapital() {
		assertEquals("Name", NameUtil.removePrefix("mName"));
		assertEquals("Name", NameUtil.removePrefix("_Name"));
		// The prefix stays when the next character is lower case, as in "map", or when there is no
		// next character, as in "m".
		assertEquals("map", NameUtil.removePrefix("map"));
		assertEquals("m", NameUtil.removePrefix("m"));
		assertEquals("mName", NameUtil.addPrefix("name", 'm'));
		assertEquals("mName", NameUtil.addPrefix("Name", 'm'));
	}

	@Test
	public void camelCase() {
		assertEquals("userNameId", NameUtil.convCamelCase("user_name_id_"));
		assertEquals("plain", NameUtil.convCamelCase("plain"));
		// The leading run of capitals "URL" is lowered as one word before "Name". After an
		// underscore, the capital of "Person" is lowered too.
		assertEquals("urlName", NameUtil.correctCamelCase("URLName"));
		assertEquals("_person", NameUtil.correctCamelCase("_Person"));
	}
}
