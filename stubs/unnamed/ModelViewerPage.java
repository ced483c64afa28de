package unnamed;

import java.util.Locale;

/**
 * Stand-in for the web 3D model viewer that renders the 3D wallpaper (a JavaScript component that
 * no registry here serves). The page loads no script, model or picture: it shows a placeholder
 * card in the model's place, turned by setOrbit(thetaDeg, phiDeg) as the camera orbit would turn
 * the model (theta around the vertical axis, phi from the top, 90 = level).
 */
public final class ModelViewerPage {
    private ModelViewerPage() {
    }

    /** cameraDistance 0 keeps the viewer's automatic distance; more moves the camera back. */
    public static String build(float cameraDistance, boolean showBackground, float theta, float phi) {
        // CSS perspective stands in for distance: 3 gives 1200px, 0 gives 800px; the real viewer
        // moves its camera along the orbit radius.
        int perspective = cameraDistance > 0 ? Math.round(cameraDistance * 400) : 800;
        String background = showBackground ? "#3a4a5c" : "transparent";
        return String.format(Locale.US,
                "<html><body style=\"margin:0;height:100%%;background:%s;perspective:%dpx;"
                        + "display:flex;align-items:center;justify-content:center\">"
                        + "<div id=\"m\" style=\"width:40vw;height:40vw;background:#8fa3b8;border-radius:12px\"></div>"
                        + "<script>function setOrbit(t,p){document.getElementById('m').style.transform="
                        + "'rotateX('+(90-p)+'deg) rotateY('+t+'deg)';}setOrbit(%f,%f);</script>"
                        + "</body></html>", background, perspective, theta, phi);
    }
}
