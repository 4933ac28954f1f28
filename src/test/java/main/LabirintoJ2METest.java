/*
 * Tests drive the maze MIDlet from the intro through the main menu, the level menu, the game, the
 * language menu, the about screen, exit and pause/resume. Each test asserts on the class of the
 * current screen. Setup fills the shared `midlet` and `tela` fields, and every helper reads the
 * current screen from `tela`. `aguarda` and `espera` poll until a condition or a screen type
 * holds. `tecla`, `segura` and `comando` inject key presses and soft-key commands. `jogador` reads
 * the game's private player sprite by reflection, so `passo` and `segura` can measure how far it
 * moved.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import telas.TelaAbertura;
import telas.TelaIdioma;
import telas.TelaIntro;
import telas.TelaJogo;
import telas.TelaNiveis;
import telas.TelaSobre;
import util.Desenhador;
import util.Util;

/**
 * Each test starts the MIDlet in MicroEmulator, headless, in this JVM, and plays it through the
 * emulator's display: keys, commands and lifecycle calls.
 */
public class LabirintoJ2METest {

	/**
	 * Used for the pause and resume calls, and as the key when checking that the MIDlet's context
	 * is gone.
	 */
	private MIDletAccess midlet;

	private DisplayAccess tela;

	/** The phone's language is Spanish: the other tests find the commands by Util's labels. */
	@Before
	public void inicia() throws Exception {
		// Set before the emulator starts, so the first menu already shows Spanish labels.
		System.setProperty("microedition.locale", "es-ES");
		Headless.main(new String[] { "--appclassloader", "system", "main.LabirintoJ2ME" });
		midlet = MIDletBridge.getMIDletAccess();
		// The display access can still be null when `Headless.main` returns, so poll until it
		// exists.
		aguarda(() -> (tela = midlet.getDisplayAccess()) != null);
	}

	@Test
	public void inicioMostraIntroDepoisMenuNaLinguaDoCelular() throws Exception {
		espera(TelaIntro.class);
		long intro = System.currentTimeMillis();
		espera(TelaAbertura.class);
		// The intro must stay on screen for more than 800 ms before the menu replaces it.
		assertTrue(System.currentTimeMillis() - intro > 800);
		assertEquals("[Salir, OK]", comandos().toString());
	}

	@Test
	public void menuPrincipalCircula_abreCadaTela_eSai() throws Exception {
		espera(TelaAbertura.class);
		tecla(Canvas.UP);
		// UP on option 1 wraps to option 3, and DOWN from 3 wraps back to 1.
		assertEquals(3, ((TelaAbertura) espera(TelaAbertura.class)).getOpcaoAtual());
		tecla(Canvas.DOWN);
		assertEquals(1, ((TelaAbertura) tela.getCurrent()).getOpcaoAtual());
		comando("OK");
		espera(TelaNiveis.class);
		comando("Voltar");
		espera(TelaAbertura.class);
		// Option 2 opens the language screen; UP from option 1 (wrapping to 3) opens the about
		// screen.
		tecla(Canvas.DOWN);
		comando("OK");
		espera(TelaIdioma.class);
		comando("OK");
		espera(TelaAbertura.class);
		tecla(Canvas.UP);
		comando("OK");
		espera(TelaSobre.class);
		comando("OK");
		espera(TelaAbertura.class);
		comando("Sair");
		// Exit is confirmed once the bridge has no context left for this MIDlet.
		aguarda(() -> MIDletBridge.getMIDletContext(midlet.midlet) == null);
	}

	@Test
	public void menuDeNiveisEscolheONivel_eVolta() throws Exception {
		espera(TelaAbertura.class);
		comando("OK");
		espera(TelaNiveis.class);
		// UP wraps to the last level, which `getLabirintoAtual` reports as 3.
		tecla(Canvas.UP);
		comando("OK");
		espera(TelaJogo.class);
		assertEquals(3, Util.getLabirintoAtual());
		// One right press moves 1 pixel here, while the first level's test expects 2.
		assertEquals(1, passo(Canvas.RIGHT));
		comando("Voltar");
		espera(TelaAbertura.class);
	}

	@Test
	public void jogoParaNasParedes_eTerminaNaSaida() throws Exception {
		espera(TelaAbertura.class);
		comando("OK");
		espera(TelaNiveis.class);
		comando("OK");
		espera(TelaJogo.class);
		int x = Desenhador.get_X(), y = Desenhador.get_Y();
		assertEquals(x, jogador().getX());
		// LEFT from the start is blocked by a wall, so the player does not move.
		assertEquals(0, passo(Canvas.LEFT));
		assertEquals(2, passo(Canvas.RIGHT));
		// Held keys stop at walls: up to y+64, right to x+120, then up to y+2, before the final
		// left and up reach the exit.
		assertEquals(y + 64, segura(Canvas.UP).getY());
		assertEquals(x + 120, segura(Canvas.RIGHT).getX());
		assertEquals(y + 2, segura(Canvas.UP).getY());
		segura(Canvas.LEFT);
		tecla(Canvas.UP);
		Util.sleep(1500);
		// The game screen stays visible for at least 1.5 s after the exit is reached, then the
		// menu returns.
		assertTrue(tela.getCurrent() instanceof TelaJogo);
		espera(TelaAbertura.class);
	}

	@Test
	public void menuDeIdiomaAbreNaLinguaAtual_eTroca() throws Exception {
		espera(TelaAbertura.class);
		tecla(Canvas.DOWN);
		comando("OK");
		// Opens on the current language, option 3 for Spanish; UP selects 2, English.
		assertEquals(3, ((TelaIdioma) espera(TelaIdioma.class)).getOpcaoAtual());
		tecla(Canvas.UP);
		comando("OK");
		espera(TelaAbertura.class);
		assertEquals("en", Util.getLocaleLanguage());
		assertEquals("[Exit, OK]", comandos().toString());
	}

	@Test
	public void pausaERetornoPulamAIntro() throws Exception {
		Displayable menu = espera(TelaAbertura.class);
		midlet.pauseApp();
		midlet.startApp();
		// Resuming replaces the screen with a new object, and that screen is the menu, not the
		// intro.
		aguarda(() -> tela.getCurrent() != menu);
		assertTrue(tela.getCurrent() instanceof TelaAbertura);
	}

	private interface Condicao {
		boolean vale() throws Exception;
	}

	/**
	 * Checks every 10 ms and fails with "tempo esgotado" after 10 s.
	 */
	private static void aguarda(Condicao condicao) throws Exception {
		long fim = System.currentTimeMillis() + 10000;
		while (!condicao.vale()) {
			assertTrue("tempo esgotado", System.currentTimeMillis() < fim);
			Util.sleep(10);
		}
	}

	private Displayable espera(Class tipo) throws Exception {
		aguarda(() -> tipo.isInstance(tela.getCurrent()));
		return tela.getCurrent();
	}

	private Vector comandos() {
		Vector rotulos = new Vector();
		for (Object c : tela.getCurrentUI().getCommandsUI())
			rotulos.add(((CommandUI) c).getCommand().getLabel());
		return rotulos;
	}

	/** Fires the command labelled in the current language, as the phone's soft key does. */
	private void comando(String tag) {
		for (Object c : tela.getCurrentUI().getCommandsUI()) {
			Command comando = ((CommandUI) c).getCommand();
			if (comando.getLabel().equals(Util.getLocalizedMessage(tag))) {
				tela.commandAction(comando, tela.getCurrent());
				return;
			}
		}
		throw new AssertionError("sem comando " + tag);
	}

	/** A press and release before the screen polls: it sees the key once. */
	private void tecla(int acao) throws Exception {
		// `keyPressed` takes device key codes, so the game action is converted first.
		int codigo = ((Canvas) tela.getCurrent()).getKeyCode(acao);
		tela.keyPressed(codigo);
		tela.keyReleased(codigo);
		// Waits 100 ms on the game screen and 700 ms on the others.
		Util.sleep(tela.getCurrent() instanceof TelaJogo ? 100 : 700);
	}

	private Sprite jogador() throws Exception {
		Field campo = TelaJogo.class.getDeclaredField("jogador");
		campo.setAccessible(true);
		return (Sprite) campo.get(tela.getCurrent());
	}

	/** How far one key press moves the player. */
	private int passo(int acao) throws Exception {
		// A single press changes only one axis, so the sum is enough: from (10,20), a right move
		// of 2 gives 32-30 = 2.
		int antes = jogador().getX() + jogador().getY();
		tecla(acao);
		return Math.abs(jogador().getX() + jogador().getY() - antes);
	}

	/** Holds the key until the player stops. */
	private Sprite segura(int acao) throws Exception {
		int codigo = ((Canvas) tela.getCurrent()).getKeyCode(acao);
		tela.keyPressed(codigo);
		int antes;
		do {
			// Packs x and y into one number (x*1000+y), and loops until 200 ms pass with no
			// change.
			antes = jogador().getX() * 1000 + jogador().getY();
			Util.sleep(200);
		} while (antes != jogador().getX() * 1000 + jogador().getY());
		tela.keyReleased(codigo);
		Util.sleep(100);
		return jogador();
	}
}
