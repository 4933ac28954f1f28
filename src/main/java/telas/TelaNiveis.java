/*
 * Level menu canvas. A thread polls the keys, moves a selection over three labyrinth rows with
 * wrap-around and redraws the background, title and rows, with chevrons on the chosen row. On OK
 * the controller passes getOpcaoAtual to Util.setLabirintoAtual and opens the game, so the row
 * number is the level number.
 */
package telas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import util.Desenhador;
import util.Util;

public final class TelaNiveis extends GameCanvas implements Runnable {
	
	private final Image      fundo              = Image.createImage("/imagens/tela_abertura.png");
	/**
	 * Localized images, reloaded by atualizaImagens for the current language.
	 */
	private Image            titulo;
	private Image            textoLabirinto1;
	private Image            textoLabirinto2;
	private Image            textoLabirinto3;
	private final Image      chevron1           = Image.createImage("/imagens/chevron_direita.png");
	private final Image      chevron2           = Image.createImage("/imagens/chevron_esquerda.png");
	
	private int              opcaoAtual         = 1;
	
	/**
	 * Volatile: setRodando clears it from a thread other than the loop that reads it, and once it
	 * is false the loop ends after its current pass.
	 */
	private volatile boolean rodando            = true;

    public TelaNiveis() throws Exception {
        super(true);
        atualizaImagens();
        new Thread(this).start();
    }
    
    public final void run() {
    	Graphics graficos = getGraphics();
    	int estadoDasTeclas;
    	while (rodando) {
    		estadoDasTeclas = getKeyStates();
    		// Only an exact match moves the selection, so pressing two keys together does nothing.
    		if (estadoDasTeclas == GameCanvas.DOWN_PRESSED)
    			opcaoAtual++;
            else if (estadoDasTeclas == GameCanvas.UP_PRESSED)
            	opcaoAtual--;
            // Wrap-around: down from 3 gives 4, reset to 1; up from 1 gives 0, reset to 3.
            opcaoAtual = (opcaoAtual >= 4  ? 1 : opcaoAtual);
            opcaoAtual = (opcaoAtual <= 0  ? 3 : opcaoAtual);
            draw(graficos);
            Util.sleep(Util.INTERVALO_MENUS_PRINCIPAIS);
    	}
    }

	/**
	 * Rows sit at y 70, 88 and 106, 18 pixels apart; flushGraphics then pushes the off-screen
	 * buffer to the display.
	 */
	public final void draw(Graphics g) {
		Desenhador.draw(g, fundo, 0, 0);
		Desenhador.draw(g, titulo, Desenhador.CENTRO, 10);
    	if (opcaoAtual == 1) {
    		Desenhador.draw(g, textoLabirinto1, Desenhador.CENTRO, 70, chevron1, chevron2);
    		Desenhador.draw(g, textoLabirinto2, Desenhador.CENTRO, 88);
    		Desenhador.draw(g, textoLabirinto3, Desenhador.CENTRO, 106);
    	} else if (opcaoAtual == 2) {
    		Desenhador.draw(g, textoLabirinto1, Desenhador.CENTRO, 70);
    		Desenhador.draw(g, textoLabirinto2, Desenhador.CENTRO, 88, chevron1, chevron2);
    		Desenhador.draw(g, textoLabirinto3, Desenhador.CENTRO, 106);
    	} else if (opcaoAtual == 3) {
    		Desenhador.draw(g, textoLabirinto1, Desenhador.CENTRO, 70);
    		Desenhador.draw(g, textoLabirinto2, Desenhador.CENTRO, 88);
    		Desenhador.draw(g, textoLabirinto3, Desenhador.CENTRO, 106, chevron1, chevron2);
    	}
    	flushGraphics();
    }
    
    public final int getOpcaoAtual() {
    	return opcaoAtual;
    }
    
    public final void setOpcaoAtual(int opcaoAtual) {
    	this.opcaoAtual = opcaoAtual;
    }

    public final void atualizaImagens() throws Exception {
    	// References are dropped and gc requested before loading, so the old images can be freed
    	// first.
    	titulo = null;
		textoLabirinto1 = null;
		textoLabirinto2 = null;
		textoLabirinto3 = null;
    	System.gc();
        titulo = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/titulo_niveis.png");
		textoLabirinto1 = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/texto_labirinto1.png");
		textoLabirinto2 = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/texto_labirinto2.png");
		textoLabirinto3 = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/texto_labirinto3.png");
    }
    
    public final void setRodando(boolean rodando) {
    	this.rodando = rodando;
    }
}
