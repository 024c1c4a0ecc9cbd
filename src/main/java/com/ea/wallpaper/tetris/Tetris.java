/*
 * A live wallpaper whose engine passes surface lifecycle, visibility and fling gestures on to a
 * GLViewport that the engine creates and starts in onCreate. Touch events go through a
 * GestureDetector, which calls back into the engine's listener methods; only flings reach the
 * viewport. On each surface change the engine recomputes the static mHorizontal flag from the
 * display rotation and the surface size, then hands the new size to the viewport.
 */
package com.ea.wallpaper.tetris;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class Tetris extends WallpaperService
{
    /**
     * Static, so every engine instance writes the same flag and the last surface change wins; true
     * means the surface is wider than tall.
     */
    public static boolean mHorizontal = false;
    @Override
    public void onCreate() {
		super.onCreate();
        
        Log.d("Millionaire", "onCreateAPP "+this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Millionaire", "onDestroyAPP "+this);
    }

    
    @Override
	public Engine onCreateEngine()
	{
		// Each call builds a fresh engine, so every engine instance gets its own GestureDetector
		// and GLViewport.
		return new WSOPEngine();
	}

    class WSOPEngine extends Engine implements GestureDetector.OnGestureListener
	{
    	private GestureDetector gestureScanner = null;
    	private GLViewport viewPort = null;

		WSOPEngine()
		{
		}



		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
		      // Create our gesture detector.
	        gestureScanner = new GestureDetector(this);
	        // Without this the engine's onTouchEvent receives no events, so the detector never
	        // sees a gesture.
	        setTouchEventsEnabled(true);
	        Log.d("Millionaire", "onCreate "+this);
  		    // The viewport must exist before any surface or visibility callback, since those use
  		    // it without a null check.
  		    viewPort = new GLViewport(getResources());
  		    viewPort.start();
		}

		@Override
		public void onDestroy() {
            super.onDestroy();
              Log.d("Millionaire", "onDestroy "+this);

        }

        @Override
		public void onVisibilityChanged(boolean visible) {

            viewPort.onVisibilityChanged(visible);
			super.onVisibilityChanged(visible);

		}
        
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        	DisplayMetrics metrics = new DisplayMetrics();
        	Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        	display.getMetrics(metrics);
        	int rotation = display.getOrientation();
        	
        	// First guess from rotation alone; for the four standard rotations the two checks
        	// below overwrite it from the surface size.
        	if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
        		mHorizontal = false;
        	else
        		mHorizontal = true;
        	
        	if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)	{
        		// Example: rotation 0 with an 800x480 surface is set to true here, even though the
        		// rotation guess above gave false.
        		if (width > height)
        			mHorizontal = true;
        		else
        			mHorizontal = false;
        	}
        	if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)	{
        		// A square surface, such as 480x480, counts as horizontal at rotation 90 or 270
        		// but not at rotation 0 or 180.
        		if (width < height)
        			mHorizontal = false;
        		else
        			mHorizontal = true;
        	}
        	System.gc();
        	viewPort.onSurfaceChanged(holder, width, height);
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			System.gc();
        	viewPort.onSurfaceCreated(holder);
			super.onSurfaceCreated(holder);

		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
            viewPort.onSurfaceDestroyed(holder);
        	System.gc();
			super.onSurfaceDestroyed(holder);
		}

        @Override
        public boolean onDown(MotionEvent e)
        {
                //This is called when any touch event is detected
                return false;
        }

        @Override
        public boolean onFling(MotionEvent e1,MotionEvent e2, float velocityX, float velocityY)
        {
                //this routine is called when a fling event occurs
                viewPort.fling(velocityX, velocityY);
                return false;
        }
        
        @Override
        public void onLongPress(MotionEvent e)
        {
                //This routine is called when a long press occurs
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
                //This is called when the user is dragging across the screen
                return false;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
                //This routine is called if a press event occurs
                
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
                return false;
        }
        
        @Override
        public void onTouchEvent(MotionEvent event)
        {
            // The detector turns raw events into the onDown, onFling and related callbacks above.
            gestureScanner.onTouchEvent(event);
			super.onTouchEvent(event);
        }


	}
}
