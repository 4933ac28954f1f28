/*
 * Language menu canvas with the same loop as the main menu. A thread polls the keys, moves a
 * selection over three rows (PT, EN, ES) with wrap-around and redraws them, with chevrons on the
 * chosen one. Only the title is localized; the language names are fixed images. The controller
 * reads getOpcaoAtual on OK.
 */
package telas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import util.Desenhador;
import util.Util;

public final class TelaIdioma extends GameCanvas implements Runnable {
    
	private final Image      imageAbertura      = Image.createImage("/imagens/tela_abertura.png");
	private Image            imageTitulo;
	private final Image      imageTextoPT       = Image.createImage("/imagens/texto_pt.png");
	private final Image      imageTextoEN       = Image.createImage("/imagens/texto_en.png");
	private final Image      imageTextoES       = Image.createImage("/imagens/texto_es.png");
	private final Image      imageChevron1      = Image.createImage("/imagens/chevron_direita.png");
	private final Image      imageChevron2      = Image.createImage("/imagens/chevron_esquerda.png");
    
    /**
     * Starts at the row of the current language, so the chevrons first mark it. A value outside 1
     * to 3 is pulled into range by the wrap checks before the first draw.
     */
    private int              opcaoAtual         = Util.getLocaleLanguageAsInt();
    
    /**
     * Volatile because setRodando is called from a thread other than the loop.
     */
    private volatile boolean rodando            = true;

    public TelaIdioma() throws Exception {
        super(true);
        atualizaImagens();
        new Thread(this).start();
    }

    public final void run() {
    	Graphics graficos = getGraphics();
    	int estadoDasTeclas;
    	while (rodando) {
    		estadoDasTeclas = getKeyStates();
    		// Exact comparison: only a lone up or down press moves the selection.
    		if (estadoDasTeclas == GameCanvas.DOWN_PRESSED)
    			opcaoAtual++;
            else if (estadoDasTeclas == GameCanvas.UP_PRESSED)
            	opcaoAtual--;
            // From 3, down gives 4 and wraps to 1; from 1, up gives 0 and wraps to 3.
            opcaoAtual = (opcaoAtual >= 4  ? 1 : opcaoAtual);
            opcaoAtual = (opcaoAtual <= 0  ? 3 : opcaoAtual);
            draw(graficos);
            Util.sleep(Util.INTERVALO_MENUS_PRINCIPAIS);
    	}
    }
    
    public final void draw(Graphics g) {
    	Desenhador.draw(g, imageAbertura, 0, 0);
		Desenhador.draw(g, imageTitulo, Desenhador.CENTRO, 10);
    	// The row order here (1 PT, 2 EN, 3 ES) is the index the controller hands to
    	// Util.getLocaleLanguage.
    	if (opcaoAtual == 1) {
    		Desenhador.draw(g, imageTextoPT, Desenhador.CENTRO, 70, imageChevron1, imageChevron2);
    		Desenhador.draw(g, imageTextoEN, Desenhador.CENTRO, 88);
    		Desenhador.draw(g, imageTextoES, Desenhador.CENTRO, 106);
    	} else if (opcaoAtual == 2) {
    		Desenhador.draw(g, imageTextoPT, Desenhador.CENTRO, 70);
    		Desenhador.draw(g, imageTextoEN, Desenhador.CENTRO, 88, imageChevron1, imageChevron2);
    		Desenhador.draw(g, imageTextoES, Desenhador.CENTRO, 106);
    	} else if (opcaoAtual == 3) {
    		Desenhador.draw(g, imageTextoPT, Desenhador.CENTRO, 70);
    		Desenhador.draw(g, imageTextoEN, Desenhador.CENTRO, 88);
    		Desenhador.draw(g, imageTextoES, Desenhador.CENTRO, 106, imageChevron1, imageChevron2);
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
    	imageTitulo = null;
    	System.gc();
        imageTitulo = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/titulo_idioma.png");
    }
    
    public final void setRodando(boolean rodando) {
    	this.rodando = rodando;
    }
}
