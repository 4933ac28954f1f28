/*
 * About canvas drawn by the system through paint, with no loop thread or key handling. It shows
 * the background, then the localized title and two fixed images at heights 10, 60 and 110.
 * limpaTelas only drops it, since there is no thread to stop.
 */
package telas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import util.Desenhador;
import util.Util;

public final class TelaSobre extends GameCanvas {
    
	private final Image fundo = Image.createImage("/imagens/tela_abertura.png");
	private Image titulo;
	private final Image www = Image.createImage("/imagens/www.png");
	private final Image ano = Image.createImage("/imagens/versao_ano.png");

    public TelaSobre() throws Exception {
        super(true);
        atualizaImagens();
    }

    public final void paint(Graphics g) {
    	Desenhador.draw(g, fundo, 0, 0);
    	Desenhador.draw(g, titulo, Desenhador.CENTRO, 10);
    	Desenhador.draw(g, www, Desenhador.CENTRO, 60);
    	Desenhador.draw(g, ano, Desenhador.CENTRO, 110);
    }
    
    public final void atualizaImagens() throws Exception {
    	// Drops the old title and requests gc before loading the title for the current language.
    	titulo = null;
    	System.gc();
        titulo = Image.createImage("/imagens/" + Util.getLocaleLanguage() + "/titulo_sobre.png");
    }
}
