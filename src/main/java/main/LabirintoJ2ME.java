/*
 * Drives the game's screens. On start it shows the intro, waits, then builds the main menu; after
 * that, each command builds the next screen. Every screen builder first calls limpaTelas, so only
 * one screen stays alive. It then creates the canvas with freshly labelled commands, registers
 * this object as listener and makes the canvas current. The chosen level and language go through
 * Util before the next screen reads them.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import telas.TelaAbertura;
import telas.TelaIdioma;
import telas.TelaIntro;
import telas.TelaJogo;
import telas.TelaNiveis;
import telas.TelaSobre;

import util.Util;

public final class LabirintoJ2ME extends MIDlet implements CommandListener, Runnable {

	private TelaIntro      telaIntro;
    private TelaAbertura   telaAbertura;
    private TelaNiveis     telaNiveis;
    private TelaJogo       telaJogo;
    private TelaIdioma     telaIdioma;
    private TelaSobre      telaSobre;
    
    /**
     * Commands are recreated with each screen and labelled through Util.getLocalizedMessage, so
     * labels follow the current language. commandAction compares by reference, so these fields
     * must hold the instances added to the screen being shown.
     */
    private Command        comandoSairAbertura;
    private Command        comandoOKAbertura;
    private Command        comandoVoltarNiveis;
    private Command        comandoOKNiveis;
    private Command        comandoVoltarJogo;
    private Command        comandoOKIdioma;
    private Command        comandoOKSobre;
    
    /**
     * Set by pauseApp; once true, a later startApp skips the intro and its wait and goes straight
     * to the main menu.
     */
    private boolean        pause = false;
    
    /**
     * Inicializa a aplicação.
     */
    public LabirintoJ2ME() {        
        Util.setLocaleLanguage();
    }
    
    public final void destroyApp(boolean incondicional) {
        notifyDestroyed();
    }
    
    public final void pauseApp() {
        pause = true;
    }
    
    /**
     * The intro and its wait run on a thread of their own: startApp returns at once, so the
     * runtime, which may call it from its event thread, can paint the intro during the wait.
     */
    public final void startApp() {
        new Thread(this).start();
    }
    
    /**
     * Runs on the thread started by startApp: it shows the intro, sleeps INTERVALO_INTRO, then
     * builds the menu, whose limpaTelas call drops the intro. Exceptions, such as a failed image
     * load, are printed by erro.
     */
    public final void run() {
        try {
            if (!pause) {
                telaIntro();
                Util.sleep(Util.INTERVALO_INTRO);
            }
            telaAbertura(true);
        } catch (Exception e) {
            erro(e);
        }
    }
    
    private final void erro(Exception e) {
        e.printStackTrace();
    }
    
    /**
     * Commands are matched by reference, and a command matched by no branch is ignored. Exceptions
     * from building the next screen are printed by erro.
     */
    public final void commandAction(Command command, Displayable displayable) {
        try {
            if (command == comandoSairAbertura)
                destroyApp(true);
            else if (command == comandoVoltarJogo)
                comandoVoltarJogo();
            else if (command == comandoOKAbertura)
                comandoOKAbertura();
            else if (command == comandoOKSobre)
                comandoOKSobre();
            else if (command == comandoOKIdioma)
                comandoOKIdioma();
            else if (command == comandoVoltarNiveis)
                comandoVoltarNiveis();
            else if (command == comandoOKNiveis)
                comandoOKNiveis();
        } catch (Exception e) {
            erro(e);
        }
    }
    
    private final void comandoVoltarJogo() throws Exception {
        fimDeJogo();
    }
    
    private final void comandoVoltarNiveis() throws Exception {
        telaAbertura(true);
    } 
    
    /**
     * The level must reach Util before telaJogo runs, because TelaJogo's constructor loads the
     * labyrinth image and its Jogador takes its step size from Util.getLabirintoAtual. Example:
     * the second row sets level 2, so labirinto2.png loads and the player steps 1 pixel.
     */
    private final void comandoOKNiveis() throws Exception {
        if (telaNiveis != null) {
            Util.setLabirintoAtual(telaNiveis.getOpcaoAtual());
            if (telaJogo != null) telaJogo.atualizaImagens();
            telaJogo(true);
        }
    }
    
    /**
     * Option numbers follow the row order drawn by TelaAbertura: 1 is the top row (levels), 2 the
     * middle (language), 3 the bottom (about).
     */
    private final void comandoOKAbertura() throws Exception {
        if (telaAbertura != null) {
            int opcaoAtual = telaAbertura.getOpcaoAtual();
            if (opcaoAtual == 1)
                telaNiveis(true);
            else if (opcaoAtual == 2)
                telaIdioma(true);
            else if (opcaoAtual == 3)
                telaSobre(true);
        }
    }
    
    private final void comandoOKSobre() throws Exception {
        telaAbertura(true);
    }
    
    /**
     * Util turns the chosen row index into a language code, which is stored before the menu is
     * rebuilt. The new menu then loads its images and command labels in that language.
     */
    private final void comandoOKIdioma() throws Exception {
        if (telaIdioma != null)
            Util.setLocaleLanguage(Util.getLocaleLanguage(telaIdioma.getOpcaoAtual()));
        telaAbertura(true);
    }

    private final void telaIntro() throws Exception {
        if (telaIntro == null) telaIntro = new TelaIntro();
        Display.getDisplay(this).setCurrent(telaIntro);
    }
        
    /**
     * EXIT gets priority 1 and OK priority 2; in MIDP a lower number means higher priority, which
     * affects how the device places them.
     */
    public final void telaAbertura(boolean mostrar) throws Exception  {
        limpaTelas();
        telaAbertura = new TelaAbertura();
        telaAbertura.setCommandListener(this);
        comandoSairAbertura = new Command(Util.getLocalizedMessage("Sair"), Command.EXIT, 1);
        telaAbertura.addCommand(comandoSairAbertura);
        comandoOKAbertura = new Command(Util.getLocalizedMessage("OK"), Command.OK, 2);
        telaAbertura.addCommand(comandoOKAbertura);
        Display.getDisplay(this).setCurrent(telaAbertura);
    }
    
    public final void telaNiveis(boolean mostrar) throws Exception {
        limpaTelas();
        telaNiveis = new TelaNiveis();
        telaNiveis.setCommandListener(this);
        comandoVoltarNiveis = new Command(Util.getLocalizedMessage("Voltar"), Command.EXIT, 1);
        telaNiveis.addCommand(comandoVoltarNiveis);
        comandoOKNiveis = new Command(Util.getLocalizedMessage("OK"), Command.OK, 2);
        telaNiveis.addCommand(comandoOKNiveis);
        Display.getDisplay(this).setCurrent(telaNiveis);
    }
    
    private final void telaJogo(boolean mostrar) throws Exception {
        limpaTelas();
        telaJogo = new TelaJogo(this);
        telaJogo.setCommandListener(this);
        comandoVoltarJogo = new Command(Util.getLocalizedMessage("Voltar"), Command.EXIT, 1);
        telaJogo.addCommand(comandoVoltarJogo);
        Display.getDisplay(this).setCurrent(telaJogo);
    }
    
    private final void telaIdioma(boolean mostrar) throws Exception {
        limpaTelas();
        telaIdioma = new TelaIdioma();
        telaIdioma.setCommandListener(this);
        comandoOKIdioma = new Command(Util.getLocalizedMessage("OK"), Command.OK, 2);
        telaIdioma.addCommand(comandoOKIdioma);
        Display.getDisplay(this).setCurrent(telaIdioma);
    }
    
    private final void telaSobre(boolean mostrar) throws Exception {
        limpaTelas();
        telaSobre = new TelaSobre();
        telaSobre.setCommandListener(this);
        comandoOKSobre = new Command(Util.getLocalizedMessage("OK"), Command.OK, 2);
        telaSobre.addCommand(comandoOKSobre);
        Display.getDisplay(this).setCurrent(telaSobre);
    }
    
    /**
     * Public so that TelaJogo's loop thread can return to the menu when the player finishes. It
     * catches the exception itself because Runnable.run cannot throw checked ones.
     */
    public final void fimDeJogo() {
        try {
            telaAbertura(true);
        } catch (Exception e) {
            erro(e);
        }
    }
    
    /**
     * Stops the loop threads of the menu, level, game and language screens through
     * setRodando(false). It then drops every screen reference and requests a collection, so their
     * images can be reclaimed before the next screen loads its own. The intro and about screens
     * have no thread, so they are only dropped.
     */
    private final void limpaTelas() {
        if (telaIntro != null) telaIntro = null;
        if (telaAbertura != null) { telaAbertura.setRodando(false); telaAbertura = null; }
        if (telaNiveis != null) { telaNiveis.setRodando(false); telaNiveis = null; }
        if (telaJogo != null) { telaJogo.setRodando(false); telaJogo = null; }
        if (telaIdioma != null) { telaIdioma.setRodando(false); telaIdioma = null; }
        if (telaSobre != null) telaSobre = null;
        System.gc();
    }
}
