// Stand-in for the phone: a 1080x1920 portrait screen under Robolectric. Its GL surface never runs a
// thread here, so this plays that thread (a frame: the main looper runs 16 ms, then the game draws
// with a GL that draws nothing), the touch screen and the back key, and tells what the phone shows.
package com.galleto.colorju_mandala;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galleto.colorju_mandala.screens.SuperCommonScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class Phone {

    public static final int WIDTH = 1080, HEIGHT = 1920;

    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private int toastsSeen = 0;

    public Phone() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port-xxhdpi");
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        // Shaders compile and link, every object gets handle 1, nothing is drawn
        gl = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[]{GL10.class, GL20.class},
            (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("glGetString"))
                    return "OpenGL ES 2.0";
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                    int pname = (Integer) args[1];
                    ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                }
                if (method.getReturnType() == int.class)
                    return name.equals("glGetError") ? 0 : 1;
                return method.getReturnType() == boolean.class ? false : null;
            });
        graphics.onSurfaceCreated(gl, null);
        graphics.setGL20((GL20) gl);
        Gdx.gl = Gdx.gl20 = (GL20) gl;
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            graphics.onDrawFrame(gl);
        }
    }

    /**
     * A finger down and up at screen pixels from the top left; the game sees it on the next frame
     */
    public void tap(float x, float y) {
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            graphics.getView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /**
     * Taps the middle of the shown actor with this text or atlas region, and runs a frame
     */
    public void tap(String shown) {
        Actor actor = find(shown);
        if (actor == null)
            throw new AssertionError(shown + " is not shown:\n" + describe());
        Vector2 centre = centre(actor);
        tap(centre.x, HEIGHT - centre.y);
        frames(1);
    }

    public void back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public boolean shows(String shown) {
        return find(shown) != null;
    }

    /**
     * The shown actor with this text or atlas region, or null
     */
    public Actor find(String wanted) {
        for (Map.Entry<Actor, String> entry : shown().entrySet())
            if (entry.getValue().equals("\"" + wanted + "\"") || entry.getValue().equals("[" + wanted + "]"))
                return entry.getKey();
        return null;
    }

    public String screen() {
        return ((Game) Gdx.app.getApplicationListener()).getScreen().getClass().getSimpleName();
    }

    /**
     * The screen, its shown actors (text in quotes, atlas regions in brackets) with their middles
     * in screen pixels from the top left, new toasts, started activities, and whether the app ended
     */
    public String describe() {
        StringBuilder text = new StringBuilder("screen: " + screen() + "\n");
        for (Map.Entry<Actor, String> entry : shown().entrySet()) {
            Vector2 centre = centre(entry.getKey());
            text.append("  ").append(entry.getValue()).append(" at ").append(Math.round(centre.x)).append(",")
                .append(HEIGHT - Math.round(centre.y)).append("\n");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++)
            text.append("toast: ").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text")).append("\n");
        for (Intent intent; (intent = shadowOf(launcher).getNextStartedActivity()) != null; )
            text.append("started: ").append(intent.getAction()).append(" ").append(intent.getData()).append("\n");
        return text.append("finished: ").append(launcher.isFinishing()).toString();
    }

    /**
     * The current screen's shown actors, drawing order
     */
    private static Map<Actor, String> shown() {
        Map<Actor, String> shown = new LinkedHashMap<>();
        shown(((SuperCommonScreen) ((Game) Gdx.app.getApplicationListener()).getScreen()).stage.getRoot(), shown);
        return shown;
    }

    private static void shown(Group group, Map<Actor, String> into) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible() || actor.getColor().a == 0)
                continue;
            String shown = shown(actor);
            if (shown != null)
                into.put(actor, shown);
            else if (actor instanceof Group)
                shown((Group) actor, into);
        }
    }

    /**
     * "text", [atlas region] or image; null for a group to look into
     */
    private static String shown(Actor actor) {
        CharSequence text = actor instanceof TextButton ? ((TextButton) actor).getText()
            : actor instanceof Label ? ((Label) actor).getText() : null;
        if (text != null)
            return "\"" + text.toString().replace("\n", "\\n") + "\"";
        if (actor instanceof Button)
            return region(((Button) actor).getStyle().up);
        if (actor instanceof Image)
            return region(((Image) actor).getDrawable());
        return null;
    }

    private static String region(Drawable drawable) {
        if (drawable instanceof TextureRegionDrawable
            && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion)
            return "[" + ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name + "]";
        return "image";
    }

    private static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }
}
