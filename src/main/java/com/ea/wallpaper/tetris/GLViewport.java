package com.ea.wallpaper.tetris;

import android.content.res.Resources;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The render thread. It owns one TetrisWallpaper and draws it with EGL and OpenGL ES 1.0 at about
 * 30 frames a second while it has a surface, a size and is visible; otherwise it waits. The
 * engine's callbacks and every frame run under this object's lock.
 */
public class GLViewport extends Thread {

	// render() moves things by a fixed amount per frame, so the thread paces itself.
	private static final long FRAME_MILLIS = 1000 / 30;

	private static final int[] CONFIG_SPEC = {
			EGL10.EGL_RED_SIZE, 5,
			EGL10.EGL_GREEN_SIZE, 6,
			EGL10.EGL_BLUE_SIZE, 5,
			EGL10.EGL_DEPTH_SIZE, 16,
			EGL10.EGL_NONE
	};

	private final Resources resources;
	// init lays a show out once per instance, so a new size or a new surface takes a new one.
	TetrisWallpaper wallpaper = new TetrisWallpaper();

	private SurfaceHolder holder = null;
	private int width = 0;
	private int height = 0;
	private boolean visible = false;

	private EGLSurface surface = EGL10.EGL_NO_SURFACE;

	public GLViewport(Resources resources) {
		super("GLViewport");
		this.resources = resources;
	}

	public synchronized void onSurfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		notifyAll();
	}

	public synchronized void onSurfaceChanged(SurfaceHolder holder, int width, int height) {
		this.holder = holder;
		this.width = width;
		this.height = height;
		notifyAll();
	}

	/**
	 * Returns once the thread has stopped drawing to the surface, called destroy and released
	 * the EGL surface.
	 */
	public synchronized void onSurfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		notifyAll();
		boolean interrupted = false;
		while (surface != EGL10.EGL_NO_SURFACE && isAlive()) {
			try {
				wait();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) Thread.currentThread().interrupt();
	}

	public synchronized void onVisibilityChanged(boolean visible) {
		this.visible = visible;
		notifyAll();
	}

	public synchronized void fling(float velocityX, float velocityY) {
		wallpaper.fling(velocityX, velocityY);
	}

	@Override
	public void run() {
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(display, CONFIG_SPEC, configs, 1, new int[1]);
		EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
		GL10 gl = null;
		long nextFrame = 0;

		synchronized (this) {
			try {
				while (true) {
					if (holder == null && surface != EGL10.EGL_NO_SURFACE) {
						wallpaper.destroy(gl);
						wallpaper = new TetrisWallpaper();
						egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
						egl.eglDestroySurface(display, surface);
						surface = EGL10.EGL_NO_SURFACE;
						notifyAll();
					}
					if (holder == null || width == 0 || !visible) {
						wait();
						continue;
					}
					long now = System.currentTimeMillis();
					if (now < nextFrame) {
						wait(nextFrame - now);
						continue;
					}
					nextFrame = now + FRAME_MILLIS;

					if (surface == EGL10.EGL_NO_SURFACE) {
						surface = egl.eglCreateWindowSurface(display, configs[0], holder, null);
						egl.eglMakeCurrent(display, surface, surface, context);
						gl = (GL10) context.getGL();
					}
					if (wallpaper.bInit && (wallpaper.wdth != width || wallpaper.ht != height)) {
						wallpaper.destroy(gl);
						wallpaper = new TetrisWallpaper();
					}
					if (!wallpaper.bInit) {
						// startDetach is static: a split left by an engine that went away must not
						// carry into this one.
						wallpaper.ResetRotation();
						wallpaper.init(gl, resources, width, height);
						wallpaper.resizeSurface(gl, width, height);
					}
					wallpaper.update();
					wallpaper.render(gl);
					egl.eglSwapBuffers(display, surface);
				}
			} catch (InterruptedException e) {
				// The thread ends.
			}
		}
	}
}
