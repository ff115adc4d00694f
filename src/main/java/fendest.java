/*
 * On a window's closing event, hides and disposes the stored frame, then re-enables and shows the
 * visionneuse passed in at construction.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class fendest extends WindowAdapter
 {
  Frame frame;
  visionneuse f_princ;
  fendest(Frame f,visionneuse app) 
   { frame=f; f_princ=app; }
  public void windowClosing(WindowEvent e) 
   { 
    System.out.println("\tfermeture de la fen\u02c6tre");
    frame.setVisible(false);
    frame.dispose();
    f_princ.setEnabled(true);
    f_princ.setVisible(true);    
   }
 }
