package com.ea.wallpaper.tetris;

import android.graphics.PixelFormat;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the wallpaper on Robolectric and the renderer stand-in, outside the plain test run:
 * mvn -q test -Dtest=Start [-Dsize=480x800] [-Dseconds=60] [-Dturns=20,100]. At each second in
 * turns the device is turned (width and height swap). Once a second it prints what the screen
 * would show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String[] size = System.getProperty("size", "480x800").split("x");
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		int seconds = Integer.getInteger("seconds", 60);
		List<String> turns = Arrays.asList(System.getProperty("turns", "").split(","));

		Host host = new Host();
		host.show(width, height);
		for (int second = 1; second <= seconds; second++) {
			Thread.sleep(1000);
			if (second == 5) host.flingLeft(width * 0.75f, height / 2f);
			if (turns.contains(String.valueOf(second))) {
				int turned = width;
				width = height;
				height = turned;
				host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBX_8888, width, height);
			}
			synchronized (host.viewport) {
				TetrisWallpaper wallpaper = host.viewport.wallpaper;
				if (!wallpaper.bInit) continue;
				int pieces = TetrisWallpaper.startDetach ? wallpaper.tMino.length / 4 : wallpaper.tMino.length;
				String phase = TetrisWallpaper.startDetach ? "splitting" : wallpaper.formatComplete ? "holding" : "building";
				System.out.printf("%3ds %-9s format %d  pieces %2d/%-2d  %-9s  colour %d  PosX %.1f%n", second,
						Tetris.mHorizontal ? "landscape" : "portrait", wallpaper.currFormat,
						wallpaper.formatComplete ? pieces : wallpaper.index, pieces, phase,
						wallpaper.colourIndex, wallpaper.PosX);
			}
		}
		host.stop();
	}
}
