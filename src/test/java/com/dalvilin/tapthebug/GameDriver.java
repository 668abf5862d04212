package com.dalvilin.tapthebug;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity under Robolectric as the phone would, with stand-ins for the device's GL, and
 * drives its game loop by hand over real time (so libGDX's frame rate counter passes 20).
 * Touches are MotionEvents on the game view; positions here are stage coordinates (y up).
 */
public final class GameDriver {
    public static final int WIDTH = 480, HEIGHT = 800;
    static final GL10 GL10_STUB = mock(GL10.class);

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final AndroidGraphics graphics;
    public final MyGame game;

    public GameDriver() {
        // ShadowMediaPlayer refuses unknown data sources: give every source a 1 s duration
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        when(GL10_STUB.glGetString(GL10.GL_VERSION)).thenReturn("OpenGL ES 2.0");
        graphics.onSurfaceCreated(GL10_STUB, mock(EGLConfig.class));
        graphics.setGL20(gl20());
        graphics.onSurfaceChanged(GL10_STUB, WIDTH, HEIGHT); // calls MyGame.create()
        game = (MyGame) activity.getApplicationListener();
    }

    /** GL20 whose shaders compile and link and whose textures get a handle; every other call is a no-op returning 0/null. */
    static GL20 gl20() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1); // a texture with handle 0 would not dispose
        when(gl.glGetString(anyInt())).thenReturn("");
        Answer<Void> ok = inv -> {
            int pname = inv.getArgument(1);
            if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
                IntBuffer out = inv.getArgument(2);
                out.put(out.position(), 1);
            }
            return null;
        };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }

    /** One frame, after a short real-time pause; then the main looper runs what the frame posted. */
    public void frame() {
        try { Thread.sleep(12); } catch (InterruptedException e) { throw new RuntimeException(e); }
        graphics.onDrawFrame(GL10_STUB);
        ShadowLooper.idleMainLooper();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Runs frames for some real time, for animations to play out. */
    public void runFor(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) frame();
    }

    /** Runs frames until the condition holds; fails after about maxSeconds of real time. */
    public void until(BooleanSupplier condition, double maxSeconds) {
        long end = System.currentTimeMillis() + (long) (maxSeconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in " + maxSeconds + " s");
            frame();
        }
    }

    /** Shader programs (one a SpriteBatch) and textures not yet disposed. */
    public static int[] held() {
        return new int[] {ShaderProgram.getNumManagedShaderPrograms(), Texture.getNumManagedTextures()};
    }

    public Screen screen() {
        return game.getScreen();
    }

    /** Loads every asset through the Splash screen and returns once the main menu is up. */
    public GameDriver toMainMenu() {
        until(() -> screen().getClass().getSimpleName().equals("MainMenu"), 20);
        runFor(1); // the logo and menu animations settle
        return this;
    }

    /** A finger down on the game view, one frame, then up and one frame. */
    public void touch(float stageX, float stageY) {
        long t = SystemClock.uptimeMillis();
        float x = stageX, y = HEIGHT - stageY;
        activity.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        activity.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    /** A swipe from one point to another in ten steps, a frame each, then time for the page to settle. */
    public void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        View view = activity.gameView;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, HEIGHT - y1, 0));
        frame();
        for (int i = 1; i <= 10; i++) {
            float x = x1 + (x2 - x1) * i / 10, y = HEIGHT - (y1 + (y2 - y1) * i / 10);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
            frame();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, HEIGHT - y2, 0));
        runFor(0.6);
    }

    /** Touches the middle of an actor. */
    public void touch(Actor actor) {
        Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(c.x, c.y);
    }

    /** Touches an actor, then lets its press animation finish (clicks report after it). */
    public void tap(Actor actor) {
        touch(actor);
        runFor(0.8);
    }

    /** Reads a field by name, however private, from the object or its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static void set(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
