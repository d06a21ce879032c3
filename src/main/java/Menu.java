/*
 * Draws a six-item menu, tracks which item is highlighted, and opens the matching page on select.
 * Each paint loads every image afresh, fills the background, draws the items in rows from 70 to
 * 170, and overlays a highlighted image on the selected row. keyPressed moves the selection with
 * wrap-around, creates a new page canvas on select and hands it to Cra, then repaints at once.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu extends Canvas {
    /**
     * Index of the highlighted item, kept within 0 to 5 by the wrap-around in keyPressed.
     */
    int selected=0 ;
    int x;
    int y;

    Cra midlet;

    public Menu(Cra mid) {
        midlet = mid;
        setFullScreenMode(true);
    }

    /**
     * Leaves midlet null, so selecting, going back or quitting from keyPressed needs an instance
     * built with the other constructor.
     */
    Menu() {
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();


        // An IOException from any image here skips every later draw in this block, including the
        // background fill.
        try {
            Image top = Image.createImage("/menu-top.png");
            Image bmoghadame=Image.createImage("/moghadame.png");
            Image bahdaf=Image.createImage("/ahdaf.png");
            Image baham=Image.createImage("/aham.png");
            Image bkhadamat=Image.createImage("/khadamat.png");
            Image btamas=Image.createImage("/tamasbasazeman.png");
            Image bkhososi=Image.createImage("/khososi.png");
            
            g.setColor(0x51A4);
            g.fillRect(0, 0, width, height);           g.drawImage(top, width/2, 0,Graphics.TOP |Graphics.HCENTER);
            
            // menu items
            g.drawImage(bmoghadame, width/2, 70, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(bahdaf, width/2, 90, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(baham, width/2, 110, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(bkhadamat, width/2, 130, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(btamas, width/2, 150, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(bkhososi, width/2, 170, Graphics.TOP | Graphics.HCENTER);

            
        } catch (IOException e) {
            e.printStackTrace();
        }


        x = 10;
        // Maps the selection to its row: 50 + 20 * (0 + 1) = 70 for the first item, up to 50 + 20
        // * 6 = 170 for the last, matching the item rows drawn above.
        y = 50 + (20 * (selected + 1));

        try {
            Image overmoghadame = Image.createImage("/moghadame-top.png");
            Image overahdaf = Image.createImage("/ahdaf-top.png");
            Image overaham = Image.createImage("/aham-top.png");
            Image overkhadamat = Image.createImage("/khadamat-top.png");
            Image overtamas = Image.createImage("/tamasbasazeman-top.png");
            Image overkhososi = Image.createImage("/khososi-top.png");

                        if (selected == 0) {g.drawImage(overmoghadame, width/2, y, Graphics.TOP | Graphics.HCENTER);}
        else if (selected == 1) {g.drawImage(overahdaf, width/2, y, Graphics.TOP | Graphics.HCENTER);}
        else if (selected == 2) {g.drawImage(overaham, width/2, y, Graphics.TOP | Graphics.HCENTER);}
        else if (selected == 3) {g.drawImage(overkhadamat, width/2, y, Graphics.TOP | Graphics.HCENTER);}
        else if (selected == 4) {g.drawImage(overtamas, width/2, y, Graphics.TOP | Graphics.HCENTER);}
        else if (selected == 5) {g.drawImage(overkhososi, width/2, y, Graphics.TOP | Graphics.HCENTER);}

        } catch (IOException e) {
            e.printStackTrace();
        }


        g.setColor(0xFFFFFF);

        try {
            Image exit = Image.createImage("/ext.png");
            g.drawImage(exit, 0, height, Graphics.BOTTOM | Graphics.LEFT);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            Image back = Image.createImage("/back.png");

            g.drawImage(back, width, height, Graphics.BOTTOM | Graphics.RIGHT);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


      // raw key codes: -2 down, -1 up, -5 select, -7 right soft key, -6 left soft key
      protected void keyPressed(int keyCode) {

        // Down from the last item wraps to the first, and up from the first wraps to the last.
        if (keyCode==-2) {
            if (selected==5) { selected=0;} else { selected++;}
        }
        if (keyCode==-1) {
            {    if (selected==0) { selected=5;} else { selected--;
        }
    }
    }

        // Each select builds a new page, so its scroll offset restarts at 70 and earlier scrolling
        // is not kept.
        if (selected==0 && (keyCode == -5)) {
            midlet.showCanvas(new Moghadame(midlet));

        }
        
        if (selected==1 && (keyCode == -5)) {
            midlet.showCanvas(new Ahdaf(midlet));
        }
        
        if (selected==2 && (keyCode == -5)) {
            midlet.showCanvas(new Aham(midlet));

        }
        if (selected==3 && (keyCode == -5)) {
            midlet.showCanvas(new Khadamat(midlet));

        }
        if (selected==4 && (keyCode == -5)) {
            midlet.showCanvas(new Tamas(midlet));

        }
        if (selected==5 && (keyCode == -5)) {
            midlet.showCanvas(new Khsosi(midlet));

        }

                


        // The right soft key goes back to the splash screen from here.
        if (keyCode == -7) {
            midlet.showSplash();
        }
        if (keyCode == -6) {
            midlet.notifyDestroyed();
        }

        // Repaints for every key, so the highlight moves before the next key is handled.
        repaint();
        serviceRepaints();

    }
}
