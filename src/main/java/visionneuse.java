import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class visionneuse extends Applet implements MouseListener, MouseMotionListener,ActionListener
 { Vector nom_image;
   int num_image = 0;           // num\u02c6ro de l'image actuelle dans la s\u02c6rie de noms
   int num_cour = 0;
   
   double zoom = 1;             // valeur du zoom (1 => image normale, 2=> image 2 fois + grande...)
   int longueur, hauteur;       // taille du cadre de l'image
   int x,y;                     // coordonn\u02c6es (x,y) de l'origine de l'image sur la page
   int long_image, haut_image;  // taille de l'image

   PopupMenu choix_act;         // menu du bouton droit de la souris
   Image temp;                  // image courante charg\u02c6e \u00A0 zoom 1
   
   boolean  avancer, reculer;   // \u02c6tats de la souris (pour le rollover)
   int screenWidth,screenHeight,appletWidth,appletHeight;
   
   public void init()
    {

     setBackground(Color.black);
     appletWidth = getSize().width;
     appletHeight = getSize().height;

     // r\u02c6cup\u02c6ration des param\u02c6tres de la page html associ\u02c6e
     
     screenWidth = Integer.parseInt(getParameter("width_"));
     screenHeight = Integer.parseInt(getParameter("height_"));
     setBackground(getColor(getParameter("background")));

     
     nom_image = new Vector();
     // Expects image1..imageN; number must be at least 1 since paint reads element num_image.
     int nb = Integer.parseInt(getParameter("number"));
     for (int i = 1;i<=nb;i++)     // on r\u02c6cup\u02c6re les images i sous le nom imagei dans le tableau
          nom_image.addElement(getParameter("image"+i));
     
     // initialisations     
     longueur = appletWidth - 50;      // longueur totale = 50 pixels de plus que l'image
     hauteur = appletHeight - 100;     // hauteur totale = hauteur image + 100 pixels 
     x = 25;                          // \u00C0 la moiti\u00E9 de appletWidth-longueur
     y = 25;
     avancer=reculer = false;
     
     // creation du menu associ\u00E9...
     choix_act= new PopupMenu("actions");
      
     MenuItem mi = new MenuItem("avancer");
     mi.setName("avancer");
     mi.addActionListener(this);
     
     MenuItem mi2 = new MenuItem("reculer");
     mi2.setName("reculer");
     mi2.addActionListener(this);

     MenuItem mi3 = new MenuItem("plein ecran");
     mi3.setName("full");
     mi3.addActionListener(this);
     
     choix_act.add(mi);
     choix_act.add(mi2);
     choix_act.addSeparator();
     choix_act.add(mi3);
     
     add(choix_act);    
     
     addMouseListener(this);
     addMouseMotionListener(this);
    }
     
//___________________________________________________________________________________________

   private Color getColor(String c)
    {
     int rouge, vert, bleu;
     
     // Expects decimal "r-g-b", e.g. "255-128-0"; a missing dash makes substring throw, and values
     // outside 0-255 make Color throw.
     rouge = Integer.parseInt(c.substring(0,c.indexOf('-')));
     vert = Integer.parseInt(c.substring(c.indexOf('-')+1,c.indexOf('-',c.indexOf('-')+1)));
     bleu = Integer.parseInt(c.substring(c.indexOf('-',c.indexOf('-')+1)+1, c.length()));
     return new Color(rouge,vert,bleu);
    }      
//___________________________________________________________________________________________

   public void paint(Graphics g)   // m\u02c6thode invoqu\u02c6e par le navigateur pour l'affichage
    {
     // on dessine les boutons avancer/reculer avec arri\u02c6re-plan gris
     g.setColor(Color.gray);
     g.drawRoundRect(appletWidth-201,appletHeight-101,200,100,50,50);
     g.setColor(Color.lightGray);
     g.fillRoundRect(appletWidth-200,appletHeight-100,200,99,50,50);
     g.setColor(Color.gray);
     g.fillRoundRect(0,0,appletWidth,appletHeight-49,50,50);
     g.setColor(Color.lightGray);
     g.fillRoundRect(1,1,appletWidth,appletHeight-51,50,50);
     g.setColor(Color.gray);
     // Button boxes are 50x30 at appletWidth-170 and appletWidth-80; the hit tests in mouseClicked
     // and mouseMoved use the same bounds.
     g.drawRoundRect(appletWidth-171,appletHeight-41,50,31,10,10);
     g.drawRoundRect(appletWidth-81,appletHeight-41,50,31,10,10);
     g.setColor(Color.lightGray);
     g.fillRoundRect(appletWidth-170,appletHeight-40,50,30,10,10);
     g.fillRoundRect(appletWidth-80,appletHeight-40,50,30,10,10);

     g.setFont(new Font("TimesRoman",Font.PLAIN,12));
     if (reculer == true) g.setColor(Color.red);
       else g.setColor(Color.black);
     g.drawString("reculer",appletWidth-160,appletHeight-20);
     if (avancer == true) g.setColor(Color.red);
       else g.setColor(Color.black);
     g.drawString("avancer",appletWidth-70,appletHeight-20);
     
     // on trace le cadre blanc
     g.setColor(Color.white);
     g.fillRect(x,y,longueur,hauteur);
     // on charge et affiche l'image
     charger((String)(nom_image.elementAt(num_image)));
     // charger has just reloaded the image and recomputed zoom, so these sizes match it.
     long_image = temp.getWidth(this);
     haut_image = temp.getHeight(this);
     // Centres the scaled image in the frame, e.g. 350x200 frame, image 100x50 at zoom 3.5: drawn
     // 350x175 at (25,37).
     g.drawImage(temp,x+(int)((longueur-long_image*zoom)/2) , y+(int)((hauteur-haut_image*zoom)/2),(int)(long_image * zoom), (int)(haut_image*zoom),this);
    }

//______________________________________________________________________________________________
  public void update(Graphics g)
   { 
     g.setFont(new Font("TimesRoman",Font.PLAIN,12));
     if (reculer == true) g.setColor(Color.red);
       else g.setColor(Color.black);
     g.drawString("reculer",appletWidth-160,appletHeight-20);
     if (avancer == true) g.setColor(Color.red);
       else g.setColor(Color.black);
     g.drawString("avancer",appletWidth-70,appletHeight-20);
       
   
    // Default clearing is skipped, so hover repaints only redraw the labels; num_cour holds the
    // index update last drew.
    if (num_cour != num_image)   // on ne redessine que lorsque l'image change
     { double z = zoom;
       charger((String)(nom_image.elementAt(num_image)));       
       int i = temp.getWidth(this);
       int j = temp.getHeight(this);
       // z is the zoom from before charger; the frame is cleared only when the old image was
       // larger in some dimension, since the new one would not cover it.
       if (long_image * z > i * zoom || haut_image * z > j * zoom)
        {
         g.setColor(Color.white);
         g.fillRect(x,y,longueur,hauteur);
        }
        
       long_image = i;
       haut_image = j;
       g.drawImage(temp,x+(int)((longueur-i*zoom)/2) , y+(int)((hauteur-j*zoom)/2),(int)(i * zoom), (int)(j*zoom),this);
       num_cour = num_image;    
     }
   }

//______________________________________________________________________________________________
   public void charger(String s)     // on charge l'image dont le nom est dans s
    { 
     // on cr\u02c6e l'image
     temp = getImage(getCodeBase(), s);
     
     // on attend que l'image soit charg\u02c6e
     MediaTracker mt = new MediaTracker(this);
     mt.addImage(temp, 0);
    
     // Blocks until loading ends; before that getWidth/getHeight return -1. An interrupt is
     // ignored, so they may still be -1.
     try{ mt.waitForID(0); }
     catch(InterruptedException e){} 

     
     // on choisit le meilleur zoom possible
     if ((double)longueur/temp.getWidth(this) > (double)hauteur/temp.getHeight(this))
          zoom = (double)hauteur/temp.getHeight(this);
      else
          zoom = (double)longueur/temp.getWidth(this);
    } 
//________________________________________________________________________________________________

   public void mouseClicked(MouseEvent e)
    {
     // Strict bounds, so clicks on a box's border pixels are ignored.
     if ( e.getX() > appletWidth-170 && e.getX()<appletWidth-120  &&
          e.getY() > appletHeight-40  && e.getY()<appletHeight-10 )  reculer();
     else
     if ( e.getX() > appletWidth-80 && e.getX()<appletWidth-30  &&
          e.getY() > appletHeight-40  && e.getY()<appletHeight-10 )  avancer();
    }
    
    
   public void mousePressed(MouseEvent e)
    {
     // The popup opens only inside the image frame, on the right button.
     if ( e.getX() > x && e.getX()<x+longueur  &&
	  e.getY() > y  && e.getY()<y+hauteur)
      { 
       if (e.getButton() == MouseEvent.BUTTON3)  
          choix_act.show(this,e.getX(),e.getY());     
       } 
   }

    

   public void mouseReleased(MouseEvent e){}
   public void mouseEntered(MouseEvent e){}
   public void mouseExited(MouseEvent e){}
   public void mouseDragged(MouseEvent e){}
   public void mouseMoved(MouseEvent e)
    {
     if ( e.getX() > appletWidth-170 && e.getX()<appletWidth-120  &&
          e.getY() > appletHeight-40  && e.getY()<appletHeight-10 )  // au dessus du mot Reculer
            {
             // Repaints only on a state change, not on every movement; at most one of
             // avancer/reculer is true.
             if (reculer == false) {avancer = false; reculer = true; repaint();}
            }
     else
       if ( e.getX() > appletWidth-80 && e.getX()<appletWidth-30  &&
	    e.getY() > appletHeight-40  && e.getY()<appletHeight-10 )  // au dessus du mot Avancer
            {
             if (avancer == false) {avancer = true; reculer = false; repaint();}
            }
       else // si la souris est ailleurs, on enl\u02c6ve le rollover
         if (avancer == true || reculer == true) 
            {avancer = reculer = false; this.repaint();}
    }
//_________________________________________________________________________________________

   public void avancer()
    {
     // Wraps around, keeping num_image within 0..size-1.
     if (num_image < nom_image.size()-1)  // si on est pas \u00E0 la derni\u02c6re image
           num_image++;
     else   // on va revenir \u00E0 la premi\u02c6re image
           num_image = 0;        
     this.repaint();       
    }
//_________________________________________________________________________________________

   public void  reculer()
    {
     if (num_image >0)     // si on est pas \u00E0 la premi\u02c6ere image
          num_image--;
     else   // on va \u00E0 la derni\u02c6re
          num_image = nom_image.size()-1;
     this.repaint();   
    }
//_______________________________________________________________________________________________

   public void actionPerformed(ActionEvent e)
   { String s = ((MenuItem)e.getSource()).getName();
     if (s != "imprimer")
     {if (s== "full") 
          { fenetre f = new fenetre(this, new Frame(), this.temp,this,"plein ecran");
            
            // Sized from width_/height_, not the real screen; the window shows the image the
            // applet currently holds.
            f.setSize(screenWidth,screenHeight); 
   
            f.setVisible(true);
            f.toFront();
          }
      else 
     if (s == "avancer")  avancer();
     else
     if (s == "reculer") reculer();
     }
   }
              
//__________________________________________________________________________________________


public static class fenetre extends Window implements ActionListener, MouseListener
 {Image im;
  double zoom2 ;
  PopupMenu choix_act2; 
  private final visionneuse parent;
  
    /**
     * Window needs an owner frame; a new hidden Frame serves as one.
     */
    fenetre(visionneuse p,Frame proprietaire,Image temp,visionneuse app, String titre)
    { super(proprietaire);
      zoom2 = 1;
      parent = p;
      im = temp;
      choix_act2= new PopupMenu("actions");
      MenuItem mi1 = new MenuItem("fermer");
      mi1.setName("fermer");
      mi1.addActionListener(this);
      choix_act2.add(mi1);
      add(choix_act2);
      addMouseListener(this);
      addWindowListener(new fendest(proprietaire,app));
      best_zoom(); 
    }

//______________________________________________________________________________________________

   public void best_zoom()
    {zoom2 = (double)parent.screenWidth/parent.long_image > (double)parent.screenHeight/parent.haut_image ? (double)parent.screenHeight/parent.haut_image : (double)parent.screenWidth/parent.long_image;
    }
//__________________________________________________________________________________________
   
   public void paint(Graphics g)
   {
    // Centres the image; screenWidth/2 is integer division, so odd widths lose half a pixel.
    g.drawImage(parent.temp,(int)(parent.screenWidth/2-parent.long_image*zoom2/2),(int)(parent.screenHeight/2-parent.haut_image*zoom2/2),(int)(parent.long_image * zoom2), (int)(parent.haut_image*zoom2),this);
   }
//__________________________________________________________________________________________

   public void actionPerformed(ActionEvent e)
   {
     System.out.println("action demande");
     // Closes this window and its hidden owner frame; the applet stays as it is.
     if (((MenuItem)e.getSource()).getName()== "fermer")
             {setVisible(false);dispose();getOwner().dispose();}
   }

//__________________________________________________________________________________________

  
   public void mousePressed(MouseEvent e)
    {
       // Any button opens the menu, which only offers closing.
       choix_act2.show(this,e.getX(),e.getY()); 
    }
   public void mouseReleased(MouseEvent e){}
   public void mouseEntered(MouseEvent e){}
   public void mouseExited(MouseEvent e){}
   public void mouseClicked(MouseEvent e){}
}
}
