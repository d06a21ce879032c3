/*
 * Splash screen that centers one image on the background and hands over to the menu either on any
 * key or after a three-second wait, whichever comes first. Cra starts the wait on its own thread.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends Canvas {
    Cra midlet;
    int time;

    public Splash(Cra mid) {
        midlet=mid;
        setFullScreenMode(true);
    }
     protected void paint(Graphics g) {
        int width=getWidth();
        int height=getHeight();
        g.setColor(0x51A4);
        g.fillRect(0, 0,width, height);

        try {
        Image image=Image.createImage("/first.png");
        g.drawImage(image,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);

         } catch (IOException e) {
            e.printStackTrace();
        }
    }
     /**
      * Cleared by the first key press, so the timer thread does not switch to the menu a second
      * time.
      */
     boolean show=true;
     protected void keyPressed(int keyCode) {
         super.keyPressed(keyCode);
         midlet.showMenu();
         show=false;
     }

    // waits three seconds, then shows the menu unless a key already did
    public void waitThenShowMenu() {
        try {
            // Runs off the event thread, so the splash stays on screen and keys are still handled
            // during the wait.
            Thread.sleep(3000);
       } catch (InterruptedException e) {
       }
       if (show)
         midlet.showMenu();
    }
}
