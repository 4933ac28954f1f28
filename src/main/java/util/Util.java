package util;

import java.util.Hashtable;

public abstract class Util {
	/**
	 * Intervalo padrão para os menus principais
	 */
	public static final int INTERVALO_MENUS_PRINCIPAIS = 600;

	/**
	 * Intervalo do loop principal do jogo
	 */
	public static final int INTERVALO_JOGO = 25;

	/**
	 * Intervalo para o menu de intro
	 */
	public static final int INTERVALO_INTRO = 1000;

	/**
	 * Intervalo para o menu feito/gameOver
	 */
	public static final int INTERVALO_FEITO = 2000;

	/**
	 * Qual a linguagem do celular.
	 */
	private static String localeLanguage;

	/**
	 * Hastable que contem os textos traduzido.
	 */
	private static Hashtable messages = null;

	/**
	 * Guarda qual fase do jogo que o jogador esta.
	 */
	private static int labirintoAtual = 1;

	/**
	 * Para o Thread por um tempo determinado.
	 * 
	 * @param intervalo
	 *            tempo em que sera parado o Thread.
	 */
	public static void sleep(int intervalo) {
		// Se o Thread for interrompido, a espera acaba antes do tempo sem aviso.
		try {
			Thread.sleep(intervalo);
		} catch (InterruptedException ignore) {
		}
	}

	/**
	 * Pega o Locale do celular, pt, en, es.
	 */
	public static final void setLocaleLanguage() {
		// pt e o padrao quando o locale falta ou nao e pt, en ou es.
		localeLanguage = "pt";
		String locale = System.getProperty("microedition.locale");

		if (locale != null) {
			// pega os 2 primeiros char de locale.
			if (locale.indexOf("-") == 2) {
				locale = locale.substring(0, 2);
			}

			if (isLocaleLanguageValido(locale))
				localeLanguage = locale;
		}
	}

	/**
	 * Verifica se a linguagem lida pelo Locale e valido, pt, es e en.
	 */
	private static final boolean isLocaleLanguageValido(String lang) {
		return (lang != null && (lang.equals("pt") || lang.equals("en") || lang.equals("es")));
	}

	/**
	 * @return retorna a linguagem.
	 */
	public static final String getLocaleLanguage() {
		return Util.localeLanguage;
	}

	/**
	 * Seta a linguagem.
	 * 
	 * @param localeLanguage
	 *            seta pt, en ou es.
	 */
	public static final void setLocaleLanguage(String localeLanguage) {
		// Guarda o valor sem validar, entao uma lingua fora de pt, en e es faz getLocalizedMessage
		// devolver "null".
		Util.localeLanguage = localeLanguage;
	}

	/**
	 * Cria a Hastable com os textos traduzidos e retorna o texto da tag.
	 * 
	 * @param message
	 *            tag com o texto.
	 * @return retorna o texto traduzido.
	 */
	public static final String getLocalizedMessage(String message) {
		// A tabela e criada uma so vez, na primeira chamada.
		if (messages == null) {
			// Textos usados no app.
			messages = new Hashtable();
			
			messages.put("pt Sair", "Sair");
			messages.put("pt Voltar", "Voltar");
			messages.put("pt OK", "OK");

			messages.put("en Sair", "Exit");
			messages.put("en Voltar", "Back");
			messages.put("en OK", "OK");

			messages.put("es Sair", "Salir");
			messages.put("es Voltar", "Volver");
			messages.put("es OK", "OK");
		}

		// Chave e "lingua tag"; tag ou lingua desconhecida da null, e + "" devolve a string
		// "null".
		return messages.get(getLocaleLanguage() + " " + message) + "";
	}

	/**
	 * Retorna a linguagem em int;
	 * 
	 * @return 2 en, 1 pt ou 3 es.
	 */
	public static final int getLocaleLanguageAsInt() {
		// Exige lingua ja definida; com localeLanguage null o equals lanca NullPointerException.
		return (getLocaleLanguage().equals("es") ? 3 : (getLocaleLanguage().equals("en") ? 2 : 1));
	}

	/**
	 * Retorna a linguagem como String.
	 * 
	 * @param language
	 *            int relativo a linguagem.
	 * @return Sting com a linguagem.
	 */
	public static final String getLocaleLanguage(int language) {
		// Qualquer valor diferente de 2 e 3 vira "pt".
		return (language == 3 ? "es" : (language == 2 ? "en" : "pt"));
	}

	/**
	 * Define qual labirinto o jogador esta.
	 * 
	 * @param level
	 *            numero do labirinto
	 */
	public static final void setLabirintoAtual(int level) {
		labirintoAtual = level;
	}

	/**
	 * Pega que labirino o jogador esta.
	 * 
	 * @return qual labirinto e retornado.
	 */
	public static final int getLabirintoAtual() {
		return labirintoAtual;
	}
}
