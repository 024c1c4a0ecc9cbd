package com.ea.wallpaper.tetris;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the system's part for the wallpaper: binds the service Tetris, asks it for an engine and
 * hands the engine a surface, visibility and touch events.
 */
class Host {
	final ServiceController<Tetris> controller = Robolectric.buildService(Tetris.class).create().bind();
	final WallpaperService.Engine engine = controller.get().onCreateEngine();
	final SurfaceHolder holder = engine.getSurfaceHolder();
	final GLViewport viewport;

	Host() throws ReflectiveOperationException {
		engine.onCreate(holder);
		Field field = engine.getClass().getDeclaredField("viewPort");
		field.setAccessible(true);
		viewport = (GLViewport) field.get(engine);
	}

	void show(int width, int height) {
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	/** A quick swipe to the left, as touch events: down, moves, up. */
	void flingLeft(float x, float y) {
		long down = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			engine.onTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		engine.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x - 200, y, 0));
	}

	void stop() {
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		controller.unbind().destroy();
	}

	/** Waits until the condition, read under the render thread's lock, holds. */
	boolean await(int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			synchronized (viewport) {
				if (condition.getAsBoolean()) return true;
			}
			Thread.sleep(10);
		}
		return false;
	}
}
