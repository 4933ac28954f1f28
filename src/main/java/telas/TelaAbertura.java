/*
 * Main menu canvas. A loop thread polls the keys, moves a selection over three rows with
 * wrap-around and redraws the background, title and rows, marking the chosen row with chevrons.
 * The controller reads getOpcaoAtual when OK is pressed and stops the loop with setRodando(false)
 * before discarding the screen.
 */
package telas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import util.Desenhador;
import util.Util;

public final class TelaAbertura extends GameCanvas implements Runnable {
	
	private final Image      fundo              = Image.createImage("/imagens/tela_abertura.png");
	/**
	 * Localized images, loaded by atualizaImagens from a folder named by the current language.
	 */
	private Image            titulo;
	private Image            textoJogar;
	private Image            textoIdioma;
	private Image            textoSobre;
	private final Image      chevron1           = Image.createImage("/imagens/chevron_direita.png");
	private final Image      chevron2           = Image.createImage("/imagens/chevron_esquerda.png");
	
	private int              opcaoAtual         = 1;
	
	/**
	 * Volatile because it is cleared from a thread other than the loop that reads it.
	 */
	private volatile boolean rodando            = true;
   
    public TelaAbertura() throws Exception {
        super(true);
        atualizaImagens();
        // Images are loaded before the thread starts, so the first draw finds none of them null.
        new Thread(this).start();
    }
    
    public final void run() {
    	Graphics graficos = getGraphics();
    	int estadoDasTeclas;
    	while (rodando) {
    		// The comparison is exact, so a step happens only when that single key is pressed;
    		// combined presses move nothing.
    		estadoDasTeclas = getKeyStates();
    		if (estadoDasTeclas == GameCanvas.DOWN_PRESSED)
    			opcaoAtual++;
            else if (estadoDasTeclas == GameCanvas.UP_PRESSED)
            	opcaoAtual--;
            // Wraps around the three rows: from 3, down gives 4, which becomes 1; from 1, up gives
            // 0, which becomes 3.
            opcaoAtual = (opcaoAtual >= 4  ? 1 : opcaoAtual);
            opcaoAtual = (opcaoAtual <= 0  ? 3 : opcaoAtual);
            draw(graficos);
            Util.sleep(Util.INTERVALO_MENUS_PRINCIPAIS);
    	}
    }
    
    public final void draw(Graphics g) {
    	Desenhador.draw(g, fundo, 0, 0);
		Desenhador.draw(g, titulo, Desenhador.CENTRO, 10);
    	if (opcaoAtual == 1) {
    		Desenhador.draw(g, textoJogar, Desenhador.CENTRO, 70, chevron1, chevron2);
    		Desenhador.draw(g, textoIdioma, Desenhador.CENTRO, 88);
    		Desenhador.draw(g, textoSobre, Desenhador.CENTRO, 106);
    	} else if (opcaoAtual == 2) {
    		Desenhador.draw(g, textoJogar, Desenhador.CENTRO, 70);
    		Desenhador.draw(g, textoIdioma, Desenhador.CENTRO, 88, chevron1, chevron2);
    		Desenhador.draw(g, textoSobre, Desenhador.CENTRO, 106);
    	} else if (opcaoAtual == 3) {
    		Desenhador.draw(g, textoJogar, Desenhador.CENTRO, 70);
    		Desenhador.draw(g, textoIdioma, Desenhador.CENTRO, 88);
    		Desenhador.draw(g, textoSobre, Desenhador.CENTRO, 106, chevron1, chevron2);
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
    	// Each path is built from Util.getLocaleLanguage(). The references are nulled and gc
    	// requested first, so the old images can be freed before the new ones load.
    	titulo = null;
		textoJogar = null;
		textoIdioma = null;
		textoSobre = null;
    	System.gc();
        titulo = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/titulo_labirinto_j2me.png");
		textoJogar = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/texto_jogar.png");
		textoIdioma = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/texto_idioma.png");
		textoSobre = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/texto_sobre.png");
    }
    
    public final void setRodando(boolean rodando) {
    	this.rodando = rodando;
    }
}
