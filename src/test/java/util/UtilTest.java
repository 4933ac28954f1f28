/*
 * Tests Util's language handling. The `microedition.locale` property maps to pt, en or es, with pt
 * as the fallback. Labels are checked in each language, and numbers 1–3 are checked to convert to
 * language codes and back.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

	/**
	 * Sets or clears the property, then makes Util read it again.
	 */
	private static String linguaDoLocale(String locale) {
		if (locale == null)
			System.clearProperty("microedition.locale");
		else
			System.setProperty("microedition.locale", locale);
		Util.setLocaleLanguage();
		return Util.getLocaleLanguage();
	}

	@Test
	public void linguaVemDoLocaleDoCelular() {
		assertEquals("en", linguaDoLocale("en-US"));
		assertEquals("es", linguaDoLocale("es"));
		// An unsupported language and a missing property both fall back to pt.
		assertEquals("pt", linguaDoLocale("fr-FR"));
		assertEquals("pt", linguaDoLocale(null));
	}

	@Test
	public void rotulosEmCadaLingua() {
		String[][] rotulos = { { "pt", "Sair", "Voltar" }, { "en", "Exit", "Back" }, { "es", "Salir", "Volver" } };
		for (int i = 0; i < rotulos.length; i++) {
			Util.setLocaleLanguage(rotulos[i][0]);
			assertEquals(rotulos[i][1], Util.getLocalizedMessage("Sair"));
			assertEquals(rotulos[i][2], Util.getLocalizedMessage("Voltar"));
			assertEquals("OK", Util.getLocalizedMessage("OK"));
		}
	}

	@Test
	public void numeroDaLinguaNosDoisSentidos() {
		String[] linguas = { "pt", "en", "es" };
		// Numbering is 1 pt, 2 en, 3 es.
		for (int i = 1; i <= 3; i++) {
			assertEquals(linguas[i - 1], Util.getLocaleLanguage(i));
			Util.setLocaleLanguage(linguas[i - 1]);
			assertEquals(i, Util.getLocaleLanguageAsInt());
		}
	}
}
