/*
 * Drives the visionneuse applet end to end and checks its public fields or the pixels it paints.
 * Each test gets a fresh applet built by AppletViewer from the packaged page, then sends it mouse,
 * menu and window events on the event dispatch thread. The offscreen image b is the graphics
 * target for paint and update. Several tests paint once first so that the image size and zoom are
 * set before they act. After each test every window is disposed, so no frames carry over to the
 * next.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// L'applet est lancee comme par le navigateur : page livree et visionneuse d'applets de stubs/ (sous Xvfb).
// Les evenements passent par la file AWT, comme ceux de l'utilisateur.
class visionneuseTest
 { visionneuse a;
   /**
    * Offscreen target, large enough to hold the pixel probes at (225,150) and (40,150).
    */
   BufferedImage b = new BufferedImage(450, 350, BufferedImage.TYPE_INT_RGB);

   @BeforeEach void demarrer() throws Exception
    { a = (visionneuse)new AppletViewer("target/classes/visionneuse.html").applet; }

   /**
    * dispose sends no WINDOW_CLOSING, so the viewer Frame's listener, which calls System.exit, is
    * never reached.
    */
   @AfterEach void fermer() throws Exception
    { edt(() -> { for (Window w : Window.getWindows()) w.dispose(); }); }

   /**
    * invokeAndWait blocks until the task has run, so the assertions that follow see its effects,
    * and an exception in the task surfaces as an InvocationTargetException that fails the test.
    */
   static void edt(Runnable r) throws Exception { EventQueue.invokeAndWait(r); }

   /**
    * Only presses carry a modifier: for BUTTON3 this gives BUTTON3_DOWN_MASK. Clicks and moves
    * carry 0, and the popup trigger is always false, so the event carries only the button and
    * mask. Coordinates are relative to the applet.
    */
   void souris(int id, int x, int y, int bouton)
    { int m = id == MouseEvent.MOUSE_PRESSED ? InputEvent.getMaskForButton(bouton) : 0;
      a.dispatchEvent(new MouseEvent(a, id, 0, m, x, y, 1, false, bouton));
    }

   /**
    * Sends the same action event a user choosing the item would produce, with the label as the
    * command.
    */
   static void menu(MenuItem mi)
    { mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel())); }

   // ouvre la fenetre plein ecran par le menu, une fois l'applet affichee
   visionneuse.fenetre pleinEcran() throws Exception
    { edt(() -> { a.paint(b.getGraphics()); menu(a.choix_act.getItem(3)); });
      // By now invokeAndWait has returned, so the menu action has run; returns the first visible
      // fenetre, or null if none opened.
      for (Window w : Window.getWindows())
        if (w instanceof visionneuse.fenetre && w.isVisible()) return (visionneuse.fenetre)w;
      return null;
    }

   @Test void demarrage() throws Exception
    { assertEquals(new Color(0, 64, 128), a.getBackground());
      assertEquals(List.of("image1.gif", "image2.png", "image3.jpg"), a.nom_image);
      edt(() -> a.paint(b.getGraphics()));
      assertEquals(320, a.long_image);
      assertEquals(120, a.haut_image);
      assertEquals(1.25, a.zoom);        // cadre 400x250 : min(400/320, 250/120)
    }

   @Test void avancerEtReculer() throws Exception
    { edt(() -> souris(MouseEvent.MOUSE_CLICKED, 300, 325, MouseEvent.BUTTON1));
      assertEquals(2, a.num_image);      // avant la premiere : la derniere
      edt(() -> souris(MouseEvent.MOUSE_CLICKED, 395, 325, MouseEvent.BUTTON1));
      assertEquals(0, a.num_image);      // apres la derniere : la premiere
      // Menu item 0 moves forward and item 1 moves back: 0 to 1, then back to 0.
      edt(() -> menu(a.choix_act.getItem(0)));
      assertEquals(1, a.num_image);
      edt(() -> menu(a.choix_act.getItem(1)));
      assertEquals(0, a.num_image);
      // x=350 falls between the back zone at 300 and the forward zone at 395, so the index stays
      // put.
      edt(() -> souris(MouseEvent.MOUSE_CLICKED, 350, 325, MouseEvent.BUTTON1));
      assertEquals(0, a.num_image);
    }

   @Test void rollover() throws Exception
    { for (int i = 0; i < 2; i++)        // de l'un a l'autre, dans les deux sens
       { edt(() -> souris(MouseEvent.MOUSE_MOVED, 300, 325, MouseEvent.NOBUTTON));
         assertTrue(a.reculer && !a.avancer);
         edt(() -> souris(MouseEvent.MOUSE_MOVED, 395, 325, MouseEvent.NOBUTTON));
         assertTrue(a.avancer && !a.reculer);
       }
      // A point over the picture clears both hover flags.
      edt(() -> souris(MouseEvent.MOUSE_MOVED, 200, 150, MouseEvent.NOBUTTON));
      assertFalse(a.avancer || a.reculer);
    }

   @Test void redessinApresAvancer() throws Exception
    { edt(() -> { Graphics g = b.getGraphics(); a.paint(g); a.avancer(); a.update(g); });
      assertEquals(1, a.num_cour);
      // The mask drops the alpha byte, leaving only RGB to compare.
      assertEquals(0xd02020, b.getRGB(225, 150) & 0xffffff);   // centre du cercle de image2
      assertEquals(0xffffff, b.getRGB(40, 150) & 0xffffff);    // l'ancienne image, plus large, est effacee
    }

   @Test void ouvrirEtFermerLePleinEcran() throws Exception
    { visionneuse.fenetre f = pleinEcran();
      assertEquals(new Dimension(800, 600), f.getSize());
      assertEquals(2.5, f.zoom2);        // min(800/320, 600/120)
      edt(() -> menu(f.choix_act2.getItem(0)));
      // isDisplayable false shows the window was disposed, not just hidden.
      assertFalse(f.isVisible() || f.isDisplayable());
    }

   @Test void fermetureDuPleinEcranParLeGestionnaire() throws Exception
    { visionneuse.fenetre f = pleinEcran();
      // The applet is disabled first, so the final check shows that closing the window enables it
      // again.
      edt(() -> { a.setEnabled(false); f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)); });
      assertFalse(f.isVisible() || f.isDisplayable());
      assertFalse(f.getOwner().isVisible() || f.getOwner().isDisplayable());
      assertTrue(a.isEnabled() && a.isVisible());
    }

   @Test void menuAuBoutonDroitDansLeCadre() throws Exception
    { int[] vu = {0};
      // Overriding show counts the calls instead of opening a real popup.
      a.choix_act = new PopupMenu() { public void show(Component c, int x, int y) { vu[0]++; } };
      edt(() -> souris(MouseEvent.MOUSE_PRESSED, 200, 150, MouseEvent.BUTTON3));
      assertEquals(1, vu[0]);
      // A left press inside the picture and a right press at y=300 below it must both leave the
      // count at 1.
      edt(() -> souris(MouseEvent.MOUSE_PRESSED, 200, 150, MouseEvent.BUTTON1));
      edt(() -> souris(MouseEvent.MOUSE_PRESSED, 200, 300, MouseEvent.BUTTON3));
      assertEquals(1, vu[0]);
    }
 }
