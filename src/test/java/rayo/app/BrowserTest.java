/*
 * Checks Browser's page-name rules by example: spaces become underscores and words are capitalised
 * except "of" and "the", a trailing space is kept, and a lone "o" is capitalised like any other
 * word. It also checks the substring probe and which place names checkTheKeyword accepts.
 */
package rayo.app;

import static org.junit.Assert.*;

import org.junit.Test;

public class BrowserTest {
	Browser browser = new Browser();

	@Test
	public void pageNamesAndKeywordRules() {
		assertEquals("Isle_of_Man", browser.normalizeString("isle of man"));
		assertEquals("Bay_of_the_Islands", browser.normalizeString("bay of the islands"));
		assertEquals("Isle of Man", browser.deNormalizeString("isle_of_Man"));
		assertEquals("Paris_", browser.normalizeString("paris "));
		assertEquals("Isle_O", browser.normalizeString("isle o"));

		assertTrue(browser.isStringPresent("of_x".toCharArray(), "of", 0));
		assertFalse(browser.isStringPresent("on_x".toCharArray(), "of", 0));
		// An empty needle is reported as absent.
		assertFalse(browser.isStringPresent("of_x".toCharArray(), "", 0));

		assertTrue(browser.checkTheKeyword("Cubbon Park"));
		assertFalse(browser.checkTheKeyword("ITC Windsor HOTEL"));
		assertFalse(browser.checkTheKeyword("Schoolhouse Rd"));
		assertFalse(browser.checkTheKeyword("Indian Institute of Science"));
	}
}
