/*
 * Static intro canvas, painted by the system through paint with no loop thread. Its constructor
 * passes the canvas width and height to Desenhador.init.
 */
package telas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import util.Desenhador;

public final class TelaIntro extends GameCanvas {
	
	final Image fundo = Image.createImage("/imagens/tela_intro.png");
   
    public TelaIntro() throws Exception {
        super(true);
        Desenhador.init(getWidth(), getHeight());
    }
    
    public final void paint(Graphics g) {
    	Desenhador.draw(g, fundo, 0, 0);
    }
    
}
