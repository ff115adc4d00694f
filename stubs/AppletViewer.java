// Stand-in pour l'hote d'applets du navigateur (pas de visionneuse d'applets servie sous Java 17) :
// lit la balise <applet> et ses <param> d'une page html, cree l'applet, lui donne sa taille,
// appelle init() puis start() et la montre dans une Frame. Fermer la Frame termine le programme.
//   java stubs/AppletViewer.java target/classes/visionneuse.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext
 { Map<String,String> params = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
   URL page, base;
   Applet applet;

   public static void main(String[] args) throws Exception
    { new AppletViewer(args[0]); }

   AppletViewer(String chemin) throws Exception
    { File f = new File(chemin);
      page = f.toURI().toURL();
      String html = new String(Files.readAllBytes(f.toPath()), "UTF-8");
      Matcher m = Pattern.compile("(?is)<applet\\b[^>]*>").matcher(html);
      m.find();
      Map<String,String> tag = attributs(m.group());
      m = Pattern.compile("(?is)<param\\b[^>]*>").matcher(html);
      while (m.find())
       { Map<String,String> p = attributs(m.group());
         params.put(p.get("name"), p.get("value"));
       }
      String cb = tag.containsKey("codebase") ? tag.get("codebase") : ".";
      base = new URL(page, cb.endsWith("/") ? cb : cb + "/");

      // on cree l'applet depuis sa code base, a la taille de la balise
      String code = tag.get("code").replaceAll("\\.class$", "");
      ClassLoader cl = new URLClassLoader(new URL[] {base}, AppletViewer.class.getClassLoader());
      applet = (Applet)cl.loadClass(code).getDeclaredConstructor().newInstance();
      applet.setStub(this);
      Dimension d = new Dimension(Integer.parseInt(tag.get("width")), Integer.parseInt(tag.get("height")));
      applet.setPreferredSize(d);
      applet.setSize(d);

      Frame frame = new Frame(code);
      frame.add(applet);
      frame.addWindowListener(new WindowAdapter()
       { public void windowClosing(WindowEvent e) { System.exit(0); } });
      applet.init();
      applet.start();
      frame.pack();
      frame.setVisible(true);
    }

   // attributs nom=valeur d'une balise, la valeur entre guillemets ou non
   static Map<String,String> attributs(String balise)
    { Map<String,String> a = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
      Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s>]+))").matcher(balise);
      while (m.find())
        a.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
      return a;
    }

   // AppletStub
   public boolean isActive() { return true; }
   public URL getDocumentBase() { return page; }
   public URL getCodeBase() { return base; }
   public String getParameter(String name) { return params.get(name); }
   public AppletContext getAppletContext() { return this; }
   public void appletResize(int width, int height) { applet.setSize(width, height); }

   // AppletContext : seule getImage sert a la visionneuse
   public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
   public AudioClip getAudioClip(URL url) { return null; }
   public Applet getApplet(String name) { return null; }
   public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
   public void showDocument(URL url) {}
   public void showDocument(URL url, String target) {}
   public void showStatus(String status) {}
   public void setStream(String key, InputStream stream) {}
   public InputStream getStream(String key) { return null; }
   public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
 }
