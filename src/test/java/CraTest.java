/*
 * Tests the Cra MIDlet by starting it in MicroEmulator's headless host, injecting key events
 * through the host's display access and checking which Displayable is current afterwards. launch
 * and start leave the MIDlet in the cra field, and current, key and the tests all read the display
 * through it. Each test starts its own MIDlet, so no screen state carries over between tests.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;

// Drives Cra as MicroEmulator's headless host starts it, and reads what the host shows.
public class CraTest {
    /**
     * Raw key codes handed to keyPressed and keyRepeated as they are.
     */
    static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    Cra cra;

    /**
     * Polls every 10 ms for at most 500 rounds, about 5 seconds. The final assertTrue re-checks
     * the condition, so a timeout fails the test.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    // starts Cra in the host and waits for its splash
    void launch() throws InterruptedException {
        // Captured so the assertion proves that Headless.main installed a new MIDlet and the cast
        // does not pick up one left by an earlier test.
        Object before = MIDletBridge.getCurrentMIDlet();
        // The casts to Cra here and on the screens only succeed if the MIDlet's classes come from
        // the same loader as the test's classes.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Cra"});
        assertNotSame(before, MIDletBridge.getCurrentMIDlet());
        cra = (Cra) MIDletBridge.getCurrentMIDlet();
        until(() -> current() instanceof Splash);
    }

    /**
     * Tests that call this begin with the menu showing.
     */
    void start() throws InterruptedException {
        launch();
        until(() -> current() instanceof Menu);
    }

    Displayable current() {
        return cra.display.getCurrent();
    }

    // sends a key through the host's event thread and waits until the MIDlet has handled it
    // and the screen that it set has been shown
    void key(int code, boolean repeated) throws InterruptedException {
        DisplayAccess access = MIDletBridge.getMIDletAccess(cra).getDisplayAccess();
        if (repeated) access.keyRepeated(code); else access.keyPressed(code);
        CountDownLatch done = new CountDownLatch(1);
        // The outer task runs after the key event already queued. The inner task is queued from
        // inside it, so it runs only after whatever the handler queued in turn, such as a screen
        // change.
        cra.display.callSerially(() -> cra.display.callSerially(done::countDown));
        // The await result is ignored, so a stall shows up as a failed assertion afterwards rather
        // than here.
        done.await(2, TimeUnit.SECONDS);
    }

    void key(int code) throws InterruptedException {
        key(code, false);
    }

    @Test
    public void splashGivesWayToMenu() throws InterruptedException {
        launch();
        // Requires the splash to stay up for more than 2 seconds, and the until below allows about
        // 5 seconds more.
        Thread.sleep(2000);
        assertTrue(current() instanceof Splash);
        until(() -> current() instanceof Menu);

        key(RIGHT_SOFT);
        assertTrue(current() instanceof Splash);
        key(Canvas.KEY_NUM5);
        assertTrue(current() instanceof Menu);
    }

    @Test
    public void menuMovesAndOpensEachPage() throws InterruptedException {
        start();
        Menu menu = (Menu) current();
        // Six entries wrap around: UP from 0 gives 5, and DOWN from 5 gives 0.
        key(UP);
        assertEquals(5, menu.selected);
        key(DOWN);
        assertEquals(0, menu.selected);
        Class<?>[] pages = {Moghadame.class, Ahdaf.class, Aham.class, Khadamat.class, Tamas.class, Khsosi.class};
        for (int i = 0; i < pages.length; i++) {
            key(SELECT);
            assertEquals(pages[i], current().getClass());
            key(RIGHT_SOFT);
            assertSame(menu, current());
            key(DOWN);
            // After the sixth page, (5 + 1) % 6 brings the selection back to 0.
            assertEquals((i + 1) % 6, menu.selected);
        }
    }

    @Test
    public void pageScrollsWithinItsBounds() throws InterruptedException {
        start();
        key(SELECT);
        Moghadame page = (Moghadame) current();
        key(DOWN);
        // Scrolling moves in steps of 10 from 70, so one DOWN gives 60.
        assertEquals(60, page.y);
        for (int i = 0; i < 30; i++) key(DOWN);
        // Thirty steps would reach -230, so -150 is the clamp.
        assertEquals(-150, page.y);
        key(UP);
        assertEquals(-140, page.y);
        for (int i = 0; i < 30; i++) key(UP, true);
        // Repeated keys use the same step and stay clamped at the top value of 70.
        assertEquals(70, page.y);
        for (int i = 0; i < 30; i++) key(DOWN, true);
        assertEquals(-150, page.y);
        key(RIGHT_SOFT);
        assertTrue(current() instanceof Menu);
    }

    @Test
    public void contactPageDials() throws InterruptedException {
        Vector<String> said = new Vector<>();
        Message.addListener((level, title, text, throwable) -> said.add(text));
        start();
        // Four DOWNs from index 0 reach index 4, Tamas.
        for (int i = 0; i < 4; i++) key(DOWN);
        key(SELECT);
        assertTrue(current() instanceof Tamas);
        key(SELECT);
        // Expects the dial request to appear in the text of a host message.
        until(() -> said.toString().contains("tel:02100000000"));
    }

    @Test
    public void leftSoftKeyEndsTheMidlet() throws InterruptedException {
        start();
        key(LEFT_SOFT);
        until(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);

        // Also shows that a new launch works after the MIDlet has exited.
        start();
        key(DOWN);
        key(SELECT);
        assertTrue(current() instanceof Ahdaf);
        key(LEFT_SOFT);
        until(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    static Graphics graphics() {
        // Each screen paints onto its own fresh off-screen 240x320 image, without using the
        // display.
        return Image.createImage(240, 320).getGraphics();
    }

    @Test
    public void everyScreenPaintsItsImages() throws InterruptedException {
        start();
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Anything a screen prints to stderr while painting, such as an image that fails to load,
        // lands in errors and fails the empty-string check.
        System.setErr(new PrintStream(errors));
        try {
            cra.splash.paint(graphics());
            cra.menu.paint(graphics());
            new Moghadame(cra).paint(graphics());
            new Ahdaf(cra).paint(graphics());
            new Aham(cra).paint(graphics());
            new Khadamat(cra).paint(graphics());
            new Tamas(cra).paint(graphics());
            new Khsosi(cra).paint(graphics());
        } finally {
            // Restored in finally, so a paint that throws does not leave stderr redirected for
            // later tests.
            System.setErr(err);
        }
        assertEquals("", errors.toString());
    }
}
