/*
 * Draws an animated background on a GL10 surface: a full-screen color crossfade, a cell grid, a
 * gradient overlay and a textured border, over which pieces fall one at a time into one of seven
 * fixed layouts. init runs once to scale the cell size, upload textures and build the first
 * layout. render then draws each frame and calls PortraitUpdate or LandscapeUpdate, chosen by
 * Tetris.mHorizontal, to move the current piece. After the last piece lands the layout holds for
 * two seconds, initFormatDetach splits every piece into four, and once all of them have left the
 * screen the next layout is built. fling, update and stopfling keep a separate decelerating scroll
 * offset.
 */
package com.ea.wallpaper.tetris;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One instance holds all scene state, and its fields are shared across init, the two update
 * methods and the render methods. Every call that takes a GL10 therefore has to run on the thread
 * that owns that GL context.
 */
public class TetrisWallpaper 
{
	

	/**
	 * Target rotation per piece. initFormat copies it from each layout piece before replacing that
	 * piece with a spawn-position copy. The update methods rotate the falling piece one step at a
	 * time until it matches.
	 */
	int [] finalRot;
	float [] resultModelViewMatrix;
	/**
	 * Filled by resizeSurface with identity and a 60-degree perspective. render builds its own
	 * orthographic projection with glOrthof and does not load this array.
	 */
	float[] projectionMatrix;
	float[] viewMatrix;

	/**
	 * init copies one of these into Accel: HOR_ACCEL when the surface is taller than wide,
	 * VERT_ACCEL otherwise. update replaces Accel with 80 on every call, so these values hold only
	 * until the first update.
	 */
	protected static final float HOR_ACCEL = 1000.0f;
	protected static final float VERT_ACCEL = 6000.0f;
	/**
	 * Set on the first frame the hold timer passes 2 s, and cleared when the next layout is built
	 * or by ResetRotation. The frame that finds it false builds the split pieces; while it is
	 * true, render draws the strip. It is static, so every instance sees the same value.
	 */
	static boolean startDetach=false;
	/**
	 * Two-vertex line buffers in normalized device coordinates, rebuilt every frame by
	 * resizeLineLength. renderBackground translates one copy per grid line.
	 */
	FloatBuffer	mHLVerticesBuffer;  	    
	FloatBuffer	mVLVerticesBuffer;
	/**
	 * Full-screen quad positions from vertColor, used for the two color fills drawn with identity
	 * matrices.
	 */
	FloatBuffer	mVerticesColorBuffer;

	/**
	 * Computed from the surface size in renderBackground each frame and then read by renderBorder
	 * and renderTrigger, so renderBackground must run first in a frame. The values can be
	 * fractional, and the draw loops and the floor and ceil calls depend on that.
	 */
	float noOfVertLines;
	float noOfHorLines;
	/**
	 * Horizontal offset accumulated by update during a fling. moveBG only adds to it, and nothing
	 * here resets it.
	 */
	float PosBGX = 0;
	public void moveBG(float dx)
	{

		PosBGX+=dx;
	}


	/**
	 * Fling state. bFlingStarted gates the work in update, StartVelocityX fixes the direction of
	 * deceleration, and CurrentVelocityX counts down toward zero.
	 */
	protected boolean	bFlingStarted = false;
	protected boolean bPortraitMode = true;
	protected float		CurrentVelocityX = 0.0f;
	protected float		CurrentVelocityY = 0.0f;
	protected float		StartVelocityX = 0.0f;
	protected float		StartVelocityY = 0.0f;
	protected float		Accel = 0.0f;
	protected long		PrevTime = 0;
	/**
	 * Bounds that clamp PosX, set in init. A 480-wide portrait surface gives -960 and 960; an
	 * 800-wide landscape surface gives -400 and 960.
	 */
	protected float		LeftBoard = 0;
	protected float		RightBoard = 0;

	protected float		Width =	0;
	protected float		Height = 0;

	protected float		PosX = 0;
	protected float		PosY = 0;

	/**
	 * Start at 1/800, and init sets both to 1.0 in either orientation.
	 */
	protected float		XCoef = 1.0f/800.0f;
	protected float		YCoef = 1.0f/800.0f;



	/**
	 * Guards init so the buffers, textures and gridSize scaling are made only once. render and
	 * destroy do nothing until it is set.
	 */
	boolean bInit = false;

	/**
	 * Resources cached by initFormat. The update methods use it to re-init rotated pieces and to
	 * build the next layout without a Resources argument.
	 */
	Resources resrcs=null;


	/**
	 * Index into tMino of the piece that is currently falling. Pieces drop in ascending index
	 * order, and this returns to 0 when the last one lands.
	 */
	public int index=0;
	/**
	 * Stay -1 until the matching init method generates a texture name.
	 */
	int backgroundTexId = -1;
	int backgroundGradientTexId = -1;
	FloatBuffer vertexBufferBg =null;
	FloatBuffer texcoordBufferBg = null;

	/**
	 * Offset of the strip along its travel axis. It changes by 5 cells each time renderTrigger
	 * draws and is reset to 0 when a new layout starts.
	 */
	private float moveTrigger = 0.0f;
	long currentTime=0;
	/**
	 * Timestamp of the last hold-phase tick. It is set to the landing time of the last piece, so
	 * elapsedtime counts only from then.
	 */
	long prevRecTime = 0;
	/**
	 * Seconds since the layout finished. Passing 1.9 s turns on beforestartDetach, and passing 2.0
	 * s starts the split.
	 */
	float elapsedtime = 0.0f;
	/**
	 * False while pieces are still falling into place, and true during the hold and split phases.
	 */
	boolean formatComplete = false;
	private boolean beforestartDetach = false;

	/**
	 * Speed handed to every layout piece (0.12). The split pieces use 0.2 instead.
	 */
	float vel = 4.00f*0.03f;
	/**
	 * Cell size in pixels. init multiplies it by the shorter surface side over 320, so a 480x800
	 * surface gives 16*480/320 = 24. Because init runs only once, the scaling is never applied
	 * twice.
	 */
	float gridSize=16.0f;
	
	/**
	 * Layout size in cells, set by initFormat and swapped in landscape. start_x centers on nClmns,
	 * and renderTrigger checks its parity.
	 */
	int nClmns;
	int nRows;

	/**
	 * Surface size saved by init for every later initFormat and initFormatDetach call.
	 */
	float wdth = 0.0f;
	float ht = 0.0f;
	/**
	 * Cell multiples for the strip's translation and scale, recomputed on each renderTrigger call.
	 */
	float xTFactor=0.0f;
	float yTFactor=0.0f;
	float xSFactor=0.0f;
	float ySFactor=0.0f;

	/**
	 * The endpoints are placeholders. Every frame, resizeLineLength overwrites x at indices 0 and
	 * 3 and y at indices 1 and 4, then copies the array into a new buffer.
	 */
	private float[] verticesHL = {
			-1.0f, 1.0f, 0.0f,  //Top Left
			1.0f, 1.0f, 0.0f,  //Top Right
	};

	private float[] verticesVL = {
			-1.0f, 1.0f, 0.0f,  //Top Left
			-1.0f, -1.0f, 0.0f,  //bottom Left
	};


	/**
	 * Unit quad from (0,0) to (1,1). In renderTrigger the translate therefore sets its corner and
	 * the scale sets its size directly.
	 */
	private float[] verticesTrigger = {
			1.0f, 1.0f, 0.0f,
			0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f,
			1.0f, 0.0f, 0.0f,
	};

	FloatBuffer triggerVerticesBuffer;
	FloatBuffer texcoordsTriggerBuffer;

	/**
	 * Texture coordinates in the same vertex order as verticesTrigger. Only a sub-rectangle of the
	 * bitmap is sampled.
	 */
	private float[] texcoordsTrigger = {
			0.546f, 0.0f,
			0.0f, 0.0f,
			0.0f,  0.7f,
			0.546f, 0.7f,
	};

	// two triangles forming a quad
	private byte[] indicesTrigger = {0, 1, 2, 0, 2, 3};
	/**
	 * Both index buffers hold the same six indices. BgindicesBuffer is built in
	 * initBackgroundBorder and used by the color fills, the gradient and the border, so that
	 * method must run before the first render.
	 */
	private ByteBuffer triggerindicesBuffer =null;

	private ByteBuffer BgindicesBuffer =null;

	/**
	 * Border quad spanning -1 to 1, so the scale values in renderBorder act as half-widths in
	 * pixels.
	 */
	private float[] verticesB = {
			1.0f, 1.0f, 0.0f,  // V1 - top right
			-1.0f, 1.0f, 0.0f,  // V0 - top left
			-1.0f, -1.0f, 0.0f,  // V3 - bottom left
			1.0f, -1.0f, 0.0f,   // V2 - bottom right

	};

    
	/**
	 * Used only as vertex positions. The quad covers the full -1 to 1 range, which fills the
	 * screen while both matrices are identity.
	 */
	private float[] vertColor = {
			1.0f, 1.0f, 0.0f,  // V1 - top right
			-1.0f, 1.0f, 0.0f,  // V0 - top left
			-1.0f, -1.0f, 0.0f,  // V3 - bottom left
			1.0f, -1.0f, 0.0f,   // V2 - bottom right
	};

    

	private static final float[] texcoordsB = {

			0.0f, 0.576f,  // bottom Left
			0.732f, 0.576f,   // bottom right
			0.732f, 0.0f,  // top right
			0.0f,  0.0f,  // top Left


	};

	/**
	 * Gradient quad, also spanning -1 to 1, drawn over the whole screen with identity matrices.
	 */
	FloatBuffer vertexBufferGradBg=null;
	private float[] verticesGradB = {
			1.0f, 1.0f, 0.0f,  // V1 - top right
			-1.0f, 1.0f, 0.0f,  // V0 - top left
			-1.0f, -1.0f, 0.0f,  // V3 - bottom left
			1.0f, -1.0f, 0.0f,   // V2 - bottom right

	};

	FloatBuffer texcoordBufferGradBg = null;
	private static final float[] texcoordsGradB = {
			0.625f, 0.0f,
			0.0f,  0.0f,
			0.0f, 0.937f,
			0.625f,  0.937f,
	};
	/**
	 * Holds the same four coordinates as texcoordsGradB shifted by one vertex. Each corner takes
	 * its neighbor's coordinate, so the gradient appears turned a quarter turn in landscape.
	 */
	private static final float[] texcoordsGradLandscapeB = {
			0.625f,  0.937f,
			0.625f, 0.0f,
			0.0f,  0.0f,
			0.0f, 0.937f,
	};

	/**
	 * The pieces being drawn: one per layout piece while they fall, then four per original after
	 * initFormatDetach. DetachtMino holds the originals in every fourth slot, and the slots
	 * between stay null.
	 */
	Tetriminos tMino[] = null;
	Tetriminos DetachtMino[] = null;
	/**
	 * Landing point and rotation interval per piece, filled by initFormat from the layout pieces.
	 */
	float finaltMinoPosX[] =null;
	float finaltMinoPosY[] =null;
	int[]  rotStepSize = null;


	/**
	 * Distance in pixels a piece travels from its spawn point before it may rotate: 2 cells in
	 * landscape and 5 in portrait.
	 */
	float strtRotafter;
	int nextRotation = -1;
	/**
	 * True only on frames in which the current piece was just rotated. The update methods then
	 * call init on that piece again.
	 */
	boolean blkRotby90 ;

	/**
	 * Set once the current piece has reached its final rotation. From then on update receives the
	 * landing coordinate on both axes instead of 0 on the cross axis.
	 */
	boolean blkrotationComplete;

	float initialtMinoPosX=0.0f,initialtMinoPosY=0.0f;

	
	/**
	 * Which of the seven layouts (0 to 6) is built. The update methods step it after each split
	 * and wrap 7 back to 0.
	 */
	int currFormat = 0;
	/**
	 * Five background colors, split across three arrays by channel and indexed by colourIndex. The
	 * wraps compare against bgRed.length, so the other two arrays must be at least as long.
	 */
	float[] bgRed = {0.803f, .588f, .337f,.027f, .780f};
	float[] bgBlue= {0.227f, 0.29f, 0.737f, 0.647f, 0.847f};
	float[] bgGreen = {0.258f, 0.96f, 0.894f, 0.352f, 0.925f};
	/**
	 * Crossfade weights. The update methods move each by 0.02 per frame, so the fade from
	 * colourIndex to the next color takes about 50 frames before the weights reset to 1 and 0.
	 */
	float bgAlphaFront = 1.0f;
	float bgAlphaBack = 0.0f;
	int colourIndex = 0;

	/**
	 * Texture name of the strip drawn by renderTrigger, deleted in destroy.
	 */
	private int stripTexId = -1;

	/**
	 * Builds the grid-line and full-screen color buffers, uploads the gradient texture and picks
	 * its texture coordinates by orientation. Each float takes four bytes, and the GL10 pointer
	 * calls read from direct buffers in native byte order, which is why every buffer here is built
	 * that way.
	 */
	public void initBackground(GL10 gl, Resources resource)
	{
		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(verticesHL.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		mHLVerticesBuffer = vertexByteBuffer.asFloatBuffer();
		mHLVerticesBuffer.put(verticesHL);
		mHLVerticesBuffer.position(0);

		vertexByteBuffer = ByteBuffer.allocateDirect(verticesVL.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		mVLVerticesBuffer = vertexByteBuffer.asFloatBuffer();
		mVLVerticesBuffer.put(verticesVL);
		mVLVerticesBuffer.position(0);
		
		 vertexByteBuffer = ByteBuffer.allocateDirect(vertColor.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		mVerticesColorBuffer = vertexByteBuffer.asFloatBuffer();
		mVerticesColorBuffer.put(vertColor);
		mVerticesColorBuffer.position(0);

		// The stream is closed right after decoding. A failure to close is ignored because the
		// bitmap is already in memory.
		InputStream is = resource.openRawResource(R.drawable.gradient);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try { is.close(); } catch (IOException e) { }

		int[] textureIds = new int[1];
		// One texture name is generated and bound, so the parameters and the upload below apply to
		// it.
		gl.glGenTextures(textureIds.length, textureIds, 0);

		backgroundGradientTexId = textureIds[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundGradientTexId);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		// Nearest filtering when minified and linear when magnified. No mipmaps are uploaded, so a
		// mipmap minification filter would leave the texture incomplete.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// GL keeps its own copy after texImage2D, so the bitmap's memory is released at once.
		bitmap.recycle();

		vertexByteBuffer = ByteBuffer.allocateDirect(verticesGradB.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		vertexBufferGradBg = vertexByteBuffer.asFloatBuffer();
		vertexBufferGradBg.put(verticesGradB);
		vertexBufferGradBg.position(0);


		// Orientation is read only here. Because init runs once, the gradient coordinates are not
		// rebuilt if Tetris.mHorizontal changes later.
		if(Tetris.mHorizontal)
		{
			vertexByteBuffer = ByteBuffer.allocateDirect(texcoordsGradLandscapeB.length * 4);
			vertexByteBuffer.order(ByteOrder.nativeOrder());
			texcoordBufferGradBg = vertexByteBuffer.asFloatBuffer();
			texcoordBufferGradBg.put(texcoordsGradLandscapeB);
			texcoordBufferGradBg.position(0);

		}
		else
		{
			vertexByteBuffer = ByteBuffer.allocateDirect(texcoordsGradB.length * 4);
			vertexByteBuffer.order(ByteOrder.nativeOrder());
			texcoordBufferGradBg = vertexByteBuffer.asFloatBuffer();
			texcoordBufferGradBg.put(texcoordsGradB);
			texcoordBufferGradBg.position(0);

		}
		

	}

	/**
	 * Uploads the border texture and builds the border quad, its coordinates and the shared
	 * BgindicesBuffer.
	 */
	private void initBackgroundBorder(GL10 gl, Resources resource) {


		InputStream is = resource.openRawResource(R.drawable.grilleallsidenew);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try { is.close(); } catch (IOException e) { }

		int[] textureIds = new int[1];
		gl.glGenTextures(textureIds.length, textureIds, 0);

		backgroundTexId = textureIds[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundTexId);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();

		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(verticesB.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		vertexBufferBg = vertexByteBuffer.asFloatBuffer();
		vertexBufferBg.put(verticesB);
		vertexBufferBg.position(0);

		vertexByteBuffer = ByteBuffer.allocateDirect(texcoordsB.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		texcoordBufferBg = vertexByteBuffer.asFloatBuffer();
		texcoordBufferBg.put(texcoordsB);
		texcoordBufferBg.position(0);

		// One byte per index, matching the GL_UNSIGNED_BYTE type in every draw call.
		vertexByteBuffer = ByteBuffer.allocateDirect(indicesTrigger.length);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		BgindicesBuffer = vertexByteBuffer;
		BgindicesBuffer.put(indicesTrigger);
		BgindicesBuffer.position(0);

	}
	/**
	 * Uploads the strip texture and builds its quad, indices and coordinates. decodeResource reads
	 * the bitmap directly, so there is no stream to close here.
	 */
	public void initTrigger(GL10 gl,Resources res)
	{
		
		Bitmap bitmap = BitmapFactory.decodeResource(res , R.drawable.boxalpha);

		int[] textures = new int[1];
		gl.glGenTextures(textures.length, textures, 0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();

		stripTexId = textures[0];

		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(verticesTrigger.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		triggerVerticesBuffer = vertexByteBuffer.asFloatBuffer();
		triggerVerticesBuffer.put(verticesTrigger);
		triggerVerticesBuffer.position(0);

		vertexByteBuffer = ByteBuffer.allocateDirect(indicesTrigger.length);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		triggerindicesBuffer = vertexByteBuffer;
		triggerindicesBuffer.put(indicesTrigger);
		triggerindicesBuffer.position(0);

		vertexByteBuffer = ByteBuffer.allocateDirect(texcoordsTrigger.length * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		texcoordsTriggerBuffer = vertexByteBuffer.asFloatBuffer();
		texcoordsTriggerBuffer.put(texcoordsTrigger);
		texcoordsTriggerBuffer.position(0);


	}

	/**
	 * Builds layout currFormat in two passes. First, initFormatPortrait or initFormatLandscape
	 * places every piece at its landing cell; those positions and rotations are copied into
	 * finaltMinoPosX/Y and finalRot, and rotStepSize is derived from them. Then each piece is
	 * replaced by a new one of the same type at the spawn point, with its tweak fields carried
	 * over. The arrays are reallocated on each call, so their sizes follow numEle.
	 */
	public void initFormat(GL10 gl,Resources resources,float w,float h) 
	{
		int numEle=0;
		
		// Layout sizes per format. Each layout method assigns exactly numEle entries, so the
		// counts here and there must change together, or a null entry breaks the loops below.
		switch (currFormat) {
		case 0:
			numEle = 16;
			nClmns = 12;
			nRows = 8;
			break;
		case 1:
			numEle = 11;
			nClmns = 7;
			nRows = 8;
			break;
		case 2:
			numEle = 16;
			nClmns = 12;
			nRows = 8;

			break;

		case 3:

			numEle = 10;
			nClmns = 7;
			nRows = 8;
			break;

		case 4:

			numEle = 6;
			nClmns = 3;
			nRows = 8;
			break;


		case 5:

			numEle = 12;
			nClmns = 7;
			nRows = 8;

			break;

		case 6:

			numEle = 26;
			nClmns = 13;
			nRows = 12;
			break;
		default:
			break;
		}
		if(Tetris.mHorizontal)
		{
			// swap columns and rows
			nClmns = nClmns ^ nRows;
			nRows = nRows ^ nClmns;
			nClmns = nClmns ^ nRows;

		}

		// nClmns/2 and nRows/2 are integer divisions, so odd counts lose half a cell. With w=480,
		// gridSize=24 and nClmns=7, start_x is 240-72=168 rather than 156; renderTrigger shifts by
		// the same half cell for odd nClmns. With h=800 and nRows=8, start_y is 400+96=496.
		float start_x = w/2-nClmns/2*gridSize;
		float start_y = h/2 + nRows/2*gridSize;


		tMino = null;
		finalRot = null;
		finaltMinoPosX=null;
		finaltMinoPosY=null;
		rotStepSize = null;
		tMino = new Tetriminos[numEle];
		finaltMinoPosX = new float[numEle];
		finaltMinoPosY = new float[numEle];
		rotStepSize = new int[numEle];
		finalRot = new int[numEle];
		

		// Spawn point: in landscape, the left edge plus two cells at mid-height; in portrait, the
		// top minus two cells at mid-width. The second loop below adjusts the cross-axis
		// coordinate for each piece type.
		if(Tetris.mHorizontal)
		{
			
			initialtMinoPosX = 0 + 2.0f*gridSize;
			initialtMinoPosY = h / 2.0f;
		}
		else
		{
			
			initialtMinoPosX = w/2.0f;
			initialtMinoPosY = h - 2.0f*gridSize;
		}

		resrcs=resources;
		// The layout method fills tMino at landing positions, using start_x and start_y as the
		// grid origin.
		if(Tetris.mHorizontal)
		{
			initFormatLandscape(gl,resources,start_x,start_y);
		}
		else
		{
			initFormatPortrait(gl,resources,start_x,start_y); 

		}



		// Rotation state and both clocks are reset for the first piece of the new layout.
		nextRotation = 0;
		currentTime = System.currentTimeMillis();
		prevRecTime = currentTime;
		
		if(Tetris.mHorizontal)
		{
			strtRotafter = 2.0f * gridSize;

		}
		else
		{
			strtRotafter = 5.0f * gridSize;
		}

		// Rotation interval is the number of 4-cell spans between the rotation line and the
		// landing point, truncated toward zero. Portrait example, h=800 and gridSize=24: spawn y
		// is 752, so the rotation line is 752-120=632. A landing y of 300 gives (632-300)/96 =
		// 3.46, so 3, and the piece rotates only on steps that are multiples of 3. A result of 0
		// becomes 1, so the modulo in the update methods never divides by zero.
		for(int i=0;i<tMino.length;i++)
		{
			finaltMinoPosX[i] = tMino[i].getPosX();
			finaltMinoPosY[i] = tMino[i].getPosY();
			finalRot[i] = tMino[i].getTetriminoRotation();

			int n;
			if(Tetris.mHorizontal)
			{
				n = (int)((finaltMinoPosX[i] - (initialtMinoPosX+strtRotafter))/(gridSize*4.0f));

			}
			else
			{
				n = (int)((initialtMinoPosY-strtRotafter - finaltMinoPosY[i])/(gridSize*4.0f));
			}

			if(n!=0)
			{
				rotStepSize[i] = n;
			}
			else rotStepSize[i] = 1;


		}

		// Replaces each layout piece with a fresh one at the spawn point. Only the cross-axis
		// spawn coordinate changes between pieces (X in portrait, Y in landscape), so the
		// travel-axis value that the rotation line is measured from stays fixed.
		for(int i=0;i<tMino.length;i++)
		{
			int type = tMino[i].getTetriminoType();
			boolean tweakCopy = tMino[i].tweak;
			float tweakYValueCopy = tMino[i].tweakbyYValue;
			float tweakXValueCopy = tMino[i].tweakbyXValue;
			float tweakXValueAtLastCopy = tMino[i].tweakXValueAtLast;
			float tweakYValueAtLastCopy = tMino[i].tweakYValueAtLast;
			
			tMino[i] = null;
			// Constructed with the spawn coordinates left by the previous iteration. setPos below
			// moves it to the value computed for its own type.
			tMino[i] = new Tetriminos(type, initialtMinoPosX, initialtMinoPosY,vel,gridSize,0);

			if(Tetris.mHorizontal)
			{
				// Type 2 spawns one cell off center; every other type spawns two cells off.
				if(tMino[i].getTetriminoType() == 2)
				{
					initialtMinoPosY = h/2.0f - 1.0f*gridSize;
				}
				else
				{
					initialtMinoPosY = h/2.0f - 2.0f*gridSize;
				}
			}
			else
			{
				if(tMino[i].getTetriminoType() == 2)
				{
					initialtMinoPosX = w/2.0f - 1.0f*gridSize;
				}
				else
				{
					initialtMinoPosX = w/2.0f - 2.0f*gridSize;
				}

			}

			tMino[i].finalPositionX = finaltMinoPosX[i];
			tMino[i].finalPositionY = finaltMinoPosY[i];

			tMino[i].setPos(initialtMinoPosX, initialtMinoPosY);

			// In landscape each type starts from a fixed rotation, set through both
			// SetRotatedVertices and setTetriminoRotation. In portrait every piece starts at
			// rotation 0.
			if(Tetris.mHorizontal)
			{
				int rot=0;
				switch (tMino[i].getTetriminoType()) {
				case 0:					
					rot = 3;
					break;
				case 1:
					rot = 3;
					break;
				case 2:
					rot = 0;
					break;
				case 3:
					rot = 1;
					break;
				case 4:
					rot = 1;
					break;
				case 5:
					rot = 3;
					break;
				case 6:
					rot = 3;
					break;
				default:
					break;
				}
				tMino[i].SetRotatedVertices(tMino[i].getTetriminoType(),rot);				
				tMino[i].setTetriminoRotation(rot);
			}
			else
			{
				tMino[i].setTetriminoRotation(0);
			}

			// init runs after the rotation is set. The tweak fields are then restored from the
			// copies taken above, because the new object is built from the type alone.
			tMino[i].init(gl,resources);
			
			tMino[i].tweak = tweakCopy;
			tMino[i].tweakbyYValue = tweakYValueCopy;
			tMino[i].tweakbyXValue = tweakXValueCopy;
			tMino[i].tweakXValueAtLast  = tweakXValueAtLastCopy;
			tMino[i].tweakYValueAtLast = tweakYValueAtLastCopy;
			
			
			tMino[i].SetDeviceHeight(h);
		}

	}

	/**
	 * Portrait layouts as data. Each piece is built at the grid origin with a type and rotation,
	 * moved to its cell by moveOnGrid, and optionally given tweak offsets. Entries are listed from
	 * the highest index down, but pieces fall in ascending index order, so tMino[0] lands first.
	 */
	public void initFormatPortrait(GL10 gl,Resources resources,float start_x,float start_y)
	{


		if(currFormat == 0 || currFormat == 2)
		{

						// A tweaked piece lands at its layout cell and then moves one cell per
						// tweak step until tweakbyYValue reaches zero; here that is two cells.
						tMino[15] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
						tMino[15].init(gl,resources);
						tMino[15].moveOnGrid(7.0f, -1.0f);
						tMino[15].tweak=true;
						tMino[15].tweakbyYValue = 2.0f;
			
						tMino[14] = new Tetriminos(4, start_x, start_y, vel,gridSize,0);
						tMino[14].init(gl,resources);
						tMino[14].moveOnGrid(1.0f, -2.0f);
						tMino[14].tweak=true;
						tMino[14].tweakbyYValue = 2.0f;

						tMino[13] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
						tMino[13].init(gl,resources);
						tMino[13].moveOnGrid(5.0f, 1.0f);


						tMino[12] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
						tMino[12].init(gl,resources);
						tMino[12].moveOnGrid(0.0f, -1.0f);
						tMino[12].tweak=true;
						tMino[12].tweakbyYValue = 2.0f;

						tMino[11] = new Tetriminos(0, start_x, start_y, vel,gridSize,1);
						tMino[11].init(gl,resources);
						tMino[11].moveOnGrid(9.0f, 2.0f);

						tMino[10] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
						tMino[10].init(gl,resources);
						tMino[10].moveOnGrid(11.0f, 0.0f);
						tMino[10].tweak=true;
						tMino[10].tweakbyYValue = 3.0f;

						tMino[9] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
						tMino[9].init(gl,resources);
						tMino[9].moveOnGrid(6.0f, 3.0f);

						tMino[8] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
						tMino[8].init(gl,resources);
						tMino[8].moveOnGrid(0.0f, 0.0f);
						tMino[8].tweak = true;
						tMino[8].tweakbyYValue = 3.0f;

						tMino[7] = new Tetriminos(1, start_x, start_y, vel,gridSize,0);
						tMino[7].init(gl,resources);
						tMino[7].moveOnGrid(8.0f, 3.0f);

						tMino[6] = new Tetriminos(3, start_x, start_y, vel,gridSize,1);
						tMino[6].init(gl,resources);
						tMino[6].moveOnGrid(6.0f, 5.0f);

						tMino[5] = new Tetriminos(1, start_x, start_y, vel,gridSize,3);
						tMino[5].init(gl,resources);
						tMino[5].moveOnGrid(4.0f, 3.0f);

						tMino[4] = new Tetriminos(5, start_x, start_y, vel,gridSize,0);
						tMino[4].init(gl,resources);
						tMino[4].moveOnGrid(2.0f, 2.0f);

						tMino[3] = new Tetriminos(6, start_x, start_y, vel,gridSize,2);
						tMino[3].init(gl,resources);
						tMino[3].moveOnGrid(2.0f, 4.0f);

						tMino[2] = new Tetriminos(0, start_x, start_y, vel,gridSize,1);
						tMino[2].init(gl,resources);
						tMino[2].moveOnGrid(4.0f, 6.0f);

						tMino[1] = new Tetriminos(5, start_x, start_y, vel,gridSize,0);
						tMino[1].init(gl,resources);
						tMino[1].moveOnGrid(5.0f, 6.0f);

						tMino[0] = new Tetriminos(4, start_x, start_y, vel,gridSize,0);
						tMino[0].init(gl,resources);
						tMino[0].moveOnGrid(4.0f, 7.0f);
			}
		else if(currFormat == 1)
		{
			tMino[10] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[10].init(gl,resources);
			tMino[10].moveOnGrid(5.0f, 1.0f);


			tMino[9] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(3.0f, 1.0f);

			tMino[8] = new Tetriminos(1, start_x, start_y, vel,gridSize,3);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(-1.0f, 2.0f);
			tMino[8].tweak = true;
			tMino[8].tweakbyXValue = 2.0f;

			tMino[7] = new Tetriminos(5, start_x, start_y, vel,gridSize,1);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(0.0f, 2.0f);

			tMino[6] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(3.0f, 4.0f);

			tMino[5] = new Tetriminos(5, start_x, start_y, vel,gridSize,1);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(1.0f, 4.0f);

			tMino[4] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(-1.0f, 6.0f);
			tMino[4].tweak = true;
			tMino[4].tweakbyXValue = 1.0f;

			tMino[3] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(5.0f, 7.0f);

			tMino[2] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(3.0f, 7.0f);

			tMino[1] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(2.0f, 7.0f);

			tMino[0] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(0.0f, 7.0f);


		}
		else if(currFormat == 3)
		{

			tMino[9] = new Tetriminos(4, start_x, start_y, vel,gridSize,0);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(1.0f, 0.0f);

			tMino[8] = new Tetriminos(6, start_x, start_y, vel,gridSize,1);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(4.0f, 2.0f);
			tMino[8].tweak = true;
			tMino[8].tweakbyXValue = 1.0f;

			tMino[7] = new Tetriminos(5, start_x, start_y, vel,gridSize,1);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(0.0f, 2.0f);

			tMino[6] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(5.0f, 2.0f);
			tMino[6].tweak = true;
			tMino[6].tweakbyYValue = 1.0f;

			tMino[5] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(2.0f, 4.0f);

			tMino[4] = new Tetriminos(3, start_x, start_y, vel,gridSize,1);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(3.0f, 6.0f);
			tMino[4].tweak = true;
			tMino[4].tweakbyXValue = 1.0f;

			tMino[3] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(5.0f, 1.0f);
			tMino[3].tweak = true;
			tMino[3].tweakbyYValue = 6.0f;

			tMino[2] = new Tetriminos(1, start_x, start_y, vel,gridSize,1);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(1.0f, 4.0f);

			tMino[1] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(-1.0f, 6.0f);
			tMino[1].tweak = true;
			tMino[1].tweakbyXValue = 1.0f;

			tMino[0] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(0.0f, 7.0f);

		}

		else if(currFormat == 4)
		{
			tMino[5] =  new Tetriminos(6, start_x, start_y, vel,gridSize,2);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(0.0f, 1.0f);

			tMino[4] =  new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(0.0f, 2.0f);

			tMino[3] =  new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(1.0f, 4.0f);

			tMino[2] =  new Tetriminos(3, start_x, start_y, vel,gridSize,1);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(1.0f, 6.0f);

			tMino[1] =  new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(0.0f, 6.0f);

			tMino[0] =  new Tetriminos(5, start_x, start_y, vel,gridSize,0);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(0.0f, 7.0f);

		}
		else if(currFormat == 5)
		{
			tMino[11] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[11].init(gl,resources);
			tMino[11].moveOnGrid(5.0f, 1.0f);


			tMino[10] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[10].init(gl,resources);
			tMino[10].moveOnGrid(3.0f, 1.0f);

			tMino[9] = new Tetriminos(6, start_x, start_y, vel,gridSize,1);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(0.0f, -1.0f);
			tMino[9].tweak = true;
			tMino[9].tweakbyYValue = 3.0f;

			tMino[8] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(1.0f, 2.0f);

			tMino[7] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(1.0f, 3.0f);

			tMino[6] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(0.0f, 4.0f);

			tMino[5] = new Tetriminos(1, start_x, start_y, vel,gridSize,3);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(5.0f, 3.0f);
			tMino[5].tweak = true;
			tMino[5].tweakbyYValue = 2.0f;


			tMino[4] = new Tetriminos(5, start_x, start_y, vel,gridSize,0);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(3.0f, 4.0f);

			tMino[3] = new Tetriminos(3, start_x, start_y, vel,gridSize,1);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(5.0f, 7.0f);

			tMino[2] = new Tetriminos(1, start_x, start_y, vel,gridSize,1);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(4.0f, 7.0f);

			tMino[1] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(2.0f, 7.0f);

			tMino[0] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(0.0f, 7.0f);


		}


		else if(currFormat == 6)
		{
			tMino[25] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[25].init(gl,resources);
			tMino[25].moveOnGrid(3.0f, 1.0f);

			tMino[24] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[24].init(gl,resources);
			tMino[24].moveOnGrid(3.0f, 2.0f);

			tMino[23] = new Tetriminos(5, start_x, start_y, vel,gridSize,0);
			tMino[23].init(gl,resources);
			tMino[23].moveOnGrid(6.0f, 1.0f);
			tMino[23].tweak = true;
			tMino[23].tweakXValueAtLast = 1.0f;


			tMino[22] = new Tetriminos(0, start_x, start_y, vel,gridSize,1);
			tMino[22].init(gl,resources);
			tMino[22].moveOnGrid(1.0f, 1.0f);
			tMino[22].tweak = true;
			tMino[22].tweakbyYValue = 1.0f;

			tMino[21] = new Tetriminos(4, start_x, start_y, vel,gridSize,0);
			tMino[21].init(gl,resources);
			tMino[21].moveOnGrid(5.0f, 2.0f);
			tMino[21].tweak = true;
			tMino[21].tweakXValueAtLast = 1.0f;

			tMino[20] = new Tetriminos(1, start_x, start_y, vel,gridSize,3);
			tMino[20].init(gl,resources);
			tMino[20].moveOnGrid(9.0f, 1.0f);
			tMino[20].tweak = true;
			tMino[20].tweakbyYValue = 1.0f;


			tMino[19] = new Tetriminos(3, start_x, start_y, vel,gridSize,1);
			tMino[19].init(gl,resources);
			tMino[19].moveOnGrid(11.0f, 2.0f);
			tMino[19].tweak = true;
			tMino[19].tweakbyYValue = 1.0f;

			tMino[18] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[18].init(gl,resources);
			tMino[18].moveOnGrid(10.0f, 4.0f);

			tMino[17] = new Tetriminos(1, start_x, start_y, vel,gridSize,0);
			tMino[17].init(gl,resources);
			tMino[17].moveOnGrid(10.0f, 2.0f);
			tMino[17].tweak = true;
			tMino[17].tweakbyYValue = 3.0f;

			tMino[16] = new Tetriminos(6, start_x, start_y, vel,gridSize,1);
			tMino[16].init(gl,resources);
			tMino[16].moveOnGrid(7.0f, 4.0f);
			tMino[16].tweak = true;
			tMino[16].tweakbyYValue = 1.0f;

			tMino[15] = new Tetriminos(6, start_x, start_y, vel,gridSize,2);
			tMino[15].init(gl,resources);
			tMino[15].moveOnGrid(4.0f, 4.0f);

			tMino[14] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[14].init(gl,resources);
			tMino[14].moveOnGrid(3.0f, 4.0f);

			tMino[13] = new Tetriminos(0, start_x, start_y, vel,gridSize,1);
			tMino[13].init(gl,resources);
			tMino[13].moveOnGrid(8.0f, 5.0f);

			tMino[12] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[12].init(gl,resources);
			tMino[12].moveOnGrid(1.0f, 4.0f);

			tMino[11] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[11].init(gl,resources);
			tMino[11].moveOnGrid(0.0f, 2.0f);
			tMino[11].tweak = true;
			tMino[11].tweakbyYValue = 3.0f;

			tMino[10] = new Tetriminos(4, start_x, start_y, vel,gridSize,0);
			tMino[10].init(gl,resources);
			tMino[10].moveOnGrid(2.0f, 5.0f);

			tMino[9] = new Tetriminos(1, start_x, start_y, vel,gridSize,1);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(1.0f, 6.0f);

			tMino[8] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(4.0f, 7.0f);
			tMino[8].tweak = true;
			tMino[8].tweakbyXValue = 1.0f;

			tMino[7] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(9.0f, 6.0f);

			tMino[6] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(3.0f, 7.0f);

			tMino[5] = new Tetriminos(6, start_x, start_y, vel,gridSize,1);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(6.0f, 8.0f);
			tMino[5].tweak = true;
			tMino[5].tweakbyXValue = 1.0f;

			tMino[4] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(8.0f, 8.0f);

			tMino[3] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(2.0f, 8.0f);

			tMino[2] = new Tetriminos(0, start_x, start_y, vel,gridSize,1);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(7.0f, 10.0f);

			tMino[1] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(3.0f, 10.0f);
			tMino[1].tweak = true;
			tMino[1].tweakbyXValue = 1.0f;

			tMino[0] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(6.0f, 11.0f);

		}

		// Every layout is shifted one row after placement, so each moveOnGrid offset above is one
		// row short of the landing cell.
		for(int i=0;i<tMino.length;i++)
		{
			tMino[i].moveOnGrid(0.0f,1.0f);
		}
	}
	/**
	 * Landscape layouts, following the same pattern as portrait with the grid turned.
	 * LandscapeUpdate acts on tweakbyXValue and tweakYValueAtLast.
	 */
	public void initFormatLandscape(GL10 gl,Resources resources,float start_x,float start_y)
	{
		if(currFormat == 0 || currFormat == 2)
		{
			tMino[15] = new Tetriminos(5, start_x, start_y, vel,gridSize,1);
			tMino[15].init(gl,resources);
			tMino[15].moveOnGrid(-2.0f, 5.0f);
			tMino[15].tweak=true;
			tMino[15].tweakbyXValue = 2.0f; 


			tMino[14] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[14].init(gl,resources);
			tMino[14].moveOnGrid(-2.0f, 11.0f);
			tMino[14].tweak=true;
			tMino[14].tweakbyXValue = 2.0f;

			tMino[13] = new Tetriminos(0, start_x, start_y, vel,gridSize,3);
			tMino[13].init(gl,resources);
			tMino[13].moveOnGrid(0.0f, 7.0f);


			tMino[12] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[12].init(gl,resources);
			tMino[12].moveOnGrid(-2.0f, 12.0f);
			tMino[12].tweak = true;
			tMino[12].tweakbyXValue = 2.0f;

			tMino[11] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[11].init(gl,resources);
			tMino[11].moveOnGrid(0.0f, 3.0f);

			tMino[10] = new Tetriminos(4, start_x, start_y, vel,gridSize,2);
			tMino[10].init(gl,resources);
			tMino[10].moveOnGrid(-4.0f, 1.0f);
			tMino[10].tweak = true; 
			tMino[10].tweakbyXValue = 4.0f;


			tMino[9] = new Tetriminos(5, start_x, start_y, vel,gridSize,1);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(2.0f, 6.0f);

			tMino[8] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(-1.0f, 12.0f);
			tMino[8].tweak = true; 
			tMino[8].tweakbyXValue = 3.0f;


			tMino[7] = new Tetriminos(1, start_x, start_y, vel,gridSize,3);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(2.0f, 4.0f);

			tMino[6] = new Tetriminos(3, start_x, start_y, vel,gridSize,2);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(0.0f, 6.0f);
			tMino[6].tweak = true; 
			tMino[6].tweakbyXValue = 3.0f;

			tMino[5] = new Tetriminos(1, start_x, start_y, vel,gridSize,2);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(1.0f, 8.0f);

			tMino[4] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(1.0f, 10.0f);

			tMino[3] = new Tetriminos(6, start_x, start_y, vel,gridSize,1);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(3.0f, 10.0f);

			tMino[2] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(4.0f, 8.0f);

			tMino[1] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(5.0f, 7.0f);


			tMino[0] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[0].init(gl,resources);        
			tMino[0].moveOnGrid(7.0f, 8.0f);

		}
		else if(currFormat == 1)
		{
			tMino[10] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[10].init(gl,resources);
			tMino[10].moveOnGrid(0.0f, 2.0f);


			tMino[9] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(0.0f, 4.0f);

			tMino[8] = new Tetriminos(1, start_x, start_y, vel,gridSize,2);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(-2.0f, 6.0f);
			tMino[8].tweak = true; 
			tMino[8].tweakbyXValue = 2.0f;

			tMino[7] = new Tetriminos(5, start_x, start_y, vel,gridSize,0);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(0.0f, 7.0f);

			tMino[6] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(3.0f, 4.0f);

			tMino[5] = new Tetriminos(5, start_x, start_y, vel,gridSize,0);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(2.0f, 6.0f);

			tMino[4] = new Tetriminos(4, start_x, start_y, vel,gridSize,2);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(3.0f, 7.0f);

			tMino[3] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(6.0f, 2.0f);

			tMino[2] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(6.0f, 4.0f);

			tMino[1] = new Tetriminos(4, start_x, start_y, vel,gridSize,2);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(4.0f, 5.0f);

			tMino[0] = new Tetriminos(6, start_x, start_y, vel,gridSize,2);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(5.0f, 7.0f);

		}
		else if(currFormat == 3)
		{

			tMino[9] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(0.0f, 6.0f);

			tMino[8] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(0.0f, 2.0f);

			tMino[7] = new Tetriminos(5, start_x, start_y, vel,gridSize,0);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(0.0f, 7.0f);

			tMino[6] = new Tetriminos(6, start_x, start_y, vel,gridSize,2);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(-3.0f, 2.0f);
			tMino[6].tweak = true; 
			tMino[6].tweakbyXValue = 4.0f;

			tMino[5] = new Tetriminos(5, start_x, start_y, vel,gridSize,1);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(3.0f, 5.0f);

			tMino[4] = new Tetriminos(3, start_x, start_y, vel,gridSize,2);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(4.0f, 3.0f);

			tMino[3] = new Tetriminos(6, start_x, start_y, vel,gridSize,2);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(0.0f, 2.0f);
			tMino[3].tweak = true; 
			tMino[3].tweakbyXValue = 5.0f;

			tMino[2] = new Tetriminos(1, start_x, start_y, vel,gridSize,0);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(2.0f, 6.0f);

			tMino[1] = new Tetriminos(4, start_x, start_y, vel,gridSize,2);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(3.0f, 7.0f);

			tMino[0] = new Tetriminos(6, start_x, start_y, vel,gridSize,2);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(5.0f, 7.0f);

		}

		else if(currFormat == 4)
		{
			tMino[5] =  new Tetriminos(6, start_x, start_y, vel,gridSize,1);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(0.0f, 3.0f);

			tMino[4] =  new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(1.0f, 3.0f);

			tMino[3] =  new Tetriminos(5, start_x, start_y, vel,gridSize,2);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(2.0f, 2.0f);

			tMino[2] =  new Tetriminos(3, start_x, start_y, vel,gridSize,2);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(4.0f, 2.0f);

			tMino[1] =  new Tetriminos(4, start_x, start_y, vel,gridSize,2);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(3.0f, 3.0f);

			tMino[0] =  new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(6.0f, 3.0f);


		}
		else if(currFormat == 5)
		{
			tMino[11] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[11].init(gl,resources);
			tMino[11].moveOnGrid(0.0f, 2.0f);


			tMino[10] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[10].init(gl,resources);
			tMino[10].moveOnGrid(0.0f, 4.0f);

			tMino[9] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(-3.0f, 7.0f);
			tMino[9].tweak = true;
			tMino[9].tweakbyXValue = 3.0f;

			tMino[8] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(0.0f, 6.0f);

			tMino[7] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(2.0f, 6.0f);


			tMino[6] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(3.0f, 7.0f);

			tMino[5] = new Tetriminos(1, start_x, start_y, vel,gridSize,2);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(0.0f, 2.0f);
			tMino[5].tweak = true;
			tMino[5].tweakbyXValue = 3.0f;


			tMino[4] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(3.0f, 4.0f);

			tMino[3] = new Tetriminos(3, start_x, start_y, vel,gridSize,2);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(5.0f, 2.0f);

			tMino[2] = new Tetriminos(1, start_x, start_y, vel,gridSize,0);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(5.0f, 3.0f);

			tMino[1] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(6.0f, 5.0f);

			tMino[0] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(6.0f, 7.0f);


		}

		else if(currFormat == 6)
		{
			tMino[25] = new Tetriminos(0, start_x, start_y, vel,gridSize,3);
			tMino[25].init(gl,resources);
			tMino[25].moveOnGrid(0.0f, 10.0f);

			tMino[24] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[24].init(gl,resources);
			tMino[24].moveOnGrid(1.0f, 10.0f);

			tMino[23] = new Tetriminos(5, start_x, start_y, vel,gridSize,3);
			tMino[23].init(gl,resources);
			tMino[23].moveOnGrid(0.0f, 7.0f);
			tMino[23].tweak = true;
			tMino[23].tweakYValueAtLast = 1.0f;


			tMino[22] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[22].init(gl,resources);
			tMino[22].moveOnGrid(-1.0f, 12.0f);
			tMino[22].tweak = true;
			tMino[22].tweakbyXValue = 1.0f;

			tMino[21] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[21].init(gl,resources);
			tMino[21].moveOnGrid(2.0f, 8.0f);
			tMino[21].tweak = true;
			tMino[21].tweakYValueAtLast = 1.0f;

			tMino[20] = new Tetriminos(1, start_x, start_y, vel,gridSize,2);
			tMino[20].init(gl,resources);
			tMino[20].moveOnGrid(-1.0f, 4.0f);
			tMino[20].tweak = true;
			tMino[20].tweakbyXValue = 1.0f;


			tMino[19] = new Tetriminos(3, start_x, start_y, vel,gridSize,2);
			tMino[19].init(gl,resources);
			tMino[19].moveOnGrid(0.0f, 2.0f);
			tMino[19].tweak = true;
			tMino[19].tweakbyXValue = 1.0f;

			tMino[18] = new Tetriminos(2, start_x, start_y, vel,gridSize,0);
			tMino[18].init(gl,resources);
			tMino[18].moveOnGrid(3.0f, 3.0f);

			tMino[17] = new Tetriminos(1, start_x, start_y, vel,gridSize,3);
			tMino[17].init(gl,resources);
			tMino[17].moveOnGrid(1.0f, 3.0f);
			tMino[17].tweak = true;
			tMino[17].tweakbyXValue = 3.0f;

			tMino[16] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[16].init(gl,resources);
			tMino[16].moveOnGrid(2.0f, 6.0f);
			tMino[16].tweak = true;
			tMino[16].tweakbyXValue = 1.0f;

			tMino[15] = new Tetriminos(6, start_x, start_y, vel,gridSize,1);
			tMino[15].init(gl,resources);
			tMino[15].moveOnGrid(3.0f, 9.0f);

			tMino[14] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[14].init(gl,resources);
			tMino[14].moveOnGrid(3.0f, 10.0f);

			tMino[13] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[13].init(gl,resources);
			tMino[13].moveOnGrid(3.0f, 5.0f);

			tMino[12] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
			tMino[12].init(gl,resources);
			tMino[12].moveOnGrid(2.0f, 12.0f);

			tMino[11] = new Tetriminos(4, start_x, start_y, vel,gridSize,2);
			tMino[11].init(gl,resources);
			tMino[11].moveOnGrid(-1.0f, 13.0f);
			tMino[11].tweak = true;
			tMino[11].tweakbyXValue = 3.0f;

			tMino[10] = new Tetriminos(4, start_x, start_y, vel,gridSize,1);
			tMino[10].init(gl,resources);
			tMino[10].moveOnGrid(5.0f, 11.0f);

			tMino[9] = new Tetriminos(1, start_x, start_y, vel,gridSize,0);
			tMino[9].init(gl,resources);
			tMino[9].moveOnGrid(4.0f, 12.0f);

			tMino[8] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
			tMino[8].init(gl,resources);
			tMino[8].moveOnGrid(5.0f, 8.0f);

			tMino[7] = new Tetriminos(6, start_x, start_y, vel,gridSize,3);
			tMino[7].init(gl,resources);
			tMino[7].moveOnGrid(5.0f, 4.0f);

			tMino[6] = new Tetriminos(0, start_x, start_y, vel,gridSize,3);
			tMino[6].init(gl,resources);
			tMino[6].moveOnGrid(6.0f, 10.0f);

			tMino[5] = new Tetriminos(6, start_x, start_y, vel,gridSize,0);
			tMino[5].init(gl,resources);
			tMino[5].moveOnGrid(6.0f, 6.0f);

			tMino[4] = new Tetriminos(5, start_x, start_y, vel,gridSize,1);
			tMino[4].init(gl,resources);
			tMino[4].moveOnGrid(7.0f, 5.0f);

			tMino[3] = new Tetriminos(0, start_x, start_y, vel,gridSize,3);
			tMino[3].init(gl,resources);
			tMino[3].moveOnGrid(7.0f, 11.0f);

			tMino[2] = new Tetriminos(0, start_x, start_y, vel,gridSize,0);
			tMino[2].init(gl,resources);
			tMino[2].moveOnGrid(8.0f, 6.0f);

			tMino[1] = new Tetriminos(5, start_x, start_y, vel,gridSize,2);
			tMino[1].init(gl,resources);
			tMino[1].moveOnGrid(8.0f, 9.0f);


			tMino[0] = new Tetriminos(4, start_x, start_y, vel,gridSize,2);
			tMino[0].init(gl,resources);
			tMino[0].moveOnGrid(8.0f, 7.0f);
		}

		// Shifted one column after placement, the landscape counterpart of the portrait row shift.
		for(int i=0;i<tMino.length;i++)
		{
			tMino[i].moveOnGrid(1.0f,0.0f);
		}
	}

	
	/**
	 * Replaces each current piece with four new pieces of the same type at its current position,
	 * each with speed 0.2 and rotation -1. Each new piece gets its own final translation from
	 * getFinalTValues and a fixed tilt angle. Using four slots per original keeps a group at
	 * tMino[i..i+3].
	 */
	private void initFormatDetach(GL10 gl, Resources resources, float w,
			float h) {

		DetachtMino = null;
		DetachtMino = new Tetriminos[tMino.length * 4];

		int i = 0;
		int j=0;
		while( i < tMino.length)
		{
			DetachtMino[j] = tMino[i];
			i++;
			j=j+4;    // 4 blocks from each Tetrimino
		}

		tMino = null;
		tMino = new Tetriminos[DetachtMino.length];
		
		for(i=0;i < DetachtMino.length;i=i+4)
		{
			int type = DetachtMino[i].getTetriminoType();

			// Type, rotation and position are read from the original before its four replacements
			// are made.
			int origRot = DetachtMino[i].getTetriminoRotation();

			float CurrposX =  DetachtMino[i].getPosX();
			float CurrposY =  DetachtMino[i].getPosY();

			for(j=0;j<4;j++)
			{		

				tMino[i+j] = new Tetriminos(type,CurrposX,CurrposY,0.2f,gridSize, -1); 
				tMino[i+j].init(gl,resources);		
				tMino[i+j].tweak=false;		

				// Only the very first piece keeps its own direction. Every later piece, across
				// group boundaries too, takes the negation of the one before it, so directions
				// alternate through the whole array.
				if(i==0 && j == 0)
				{
					tMino[i+j].setDirection(tMino[i+j].getDirection());
				}
				else
					tMino[i+j].setDirection(-1.0f * tMino[i+j-1].getDirection());
			}

			//Set the Final Translation Position
			float[] translateArray = tMino[i].getFinalTValues(type,origRot);

			// getFinalTValues is asked once per group with the original type and rotation. It
			// returns three values per block, taken at offsets j*3, j*3+1 and j*3+2.
			for(j=0;j<4;j++)
			{
				tMino[i+j].setFinalTValues(translateArray[j*3],translateArray[j*3+1],translateArray[j*3+2]);

			}


			// Fixed angles by slot within each group of four.
			tMino[i+0].setAngle(-15.0f);
			tMino[i+1].setAngle(30.0f);
			tMino[i+2].setAngle(-45.0f);
			tMino[i+3].setAngle(20.0f);

		}

	}
	
	/**
	 * One-time setup, where order matters. initBackgroundBorder creates the index buffer that
	 * every background draw uses, and initFormat must see the already scaled gridSize. Width and
	 * Height are set only after initFormat, which works from the w and h arguments.
	 */
	public void init(GL10 gl,Resources resources,float w,float h) 
	{
		if(!bInit)
		{
			float side;
			if(w<h) side=w; else side=h;

			gridSize = gridSize * side / 320.0f;

			initBackground(gl, resources);     
			initBackgroundBorder(gl, resources);
			wdth = w;
			ht = h;
			initFormat(gl, resources, wdth, ht);  

			initTrigger(gl,resources);
			
			bInit = true;
			Width = w;
			Height = h;

			// In portrait, PosX may range over two widths either way. In landscape it ranges from
			// half a width left to 1.2 widths right.
			if(Width<Height)
			{
				XCoef = 1.0f;
				YCoef = 1.0f;
				bPortraitMode = true;

				LeftBoard = -Width * 2.0f;
				RightBoard = Width *2.0f;
				PosX = 0;

				PosY = 0;
				Accel = HOR_ACCEL;
			}
			else
			{
				LeftBoard = -Width * 0.5f;
				RightBoard = Width * 1.2f;

				XCoef = 1.0f;
				YCoef = 1.0f;

				PosX = 0;
				PosY = 0;
				Accel = VERT_ACCEL;
				bPortraitMode = false;
			}

			bInit=true;
		}
	}

	/**
	 * Expects identity projection and modelview, as render sets them, so all coordinates here are
	 * device coordinates from -1 to 1. Draws the current color, blends the next color over it at
	 * bgAlphaBack, draws the grid lines, and then draws the gradient texture over everything.
	 */
	public void renderBackground(GL10 gl)
	{
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3 ,GL10.GL_FLOAT, 0, mVerticesColorBuffer);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(bgRed[colourIndex], bgGreen[colourIndex],bgBlue[colourIndex],bgAlphaFront);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesTrigger.length, GL10.GL_UNSIGNED_BYTE, BgindicesBuffer);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		int incColourIndex;
		// Next color with wrap: with five colors, index 4 blends toward index 0.
		incColourIndex = colourIndex + 1;
		if( incColourIndex == bgRed.length)
		{
			incColourIndex = 0;
		}

				
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3 ,GL10.GL_FLOAT, 0, mVerticesColorBuffer);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(bgRed[incColourIndex],bgGreen[incColourIndex],bgBlue[incColourIndex],bgAlphaBack);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesTrigger.length, GL10.GL_UNSIGNED_BYTE, BgindicesBuffer);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

		// Grid lines
		float shift=0;	
		// Cell size converted to device units, since the screen spans 2 units. A gridSize of 24 on
		// an 800-pixel height is 0.06.
		float HorlineDistance = (2*gridSize/Height);
		float VerlineDistance = (2*gridSize/Width);
		
		if(Tetris.mHorizontal)
		{
			// The counts leave a margin of unused cells. Portrait 480x800 with gridSize 24 gives
			// 20+1-3=18 vertical and 33.33+1-8=26.33 horizontal. The loops run while i is below
			// the count, so they draw 18 and 27 lines.
			noOfVertLines = (Width/gridSize) + 1-8;
			noOfHorLines = (Height/gridSize) + 1-3;

		}
		else
		{
			
			noOfVertLines = (Width/gridSize) + 1-3;
			
			noOfHorLines = (Height/gridSize) + 1-8;

		}

		// Endpoints are rebuilt before drawing so they match the current Width, Height and
		// gridSize.
		resizeLineLength();


		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3 ,GL10.GL_FLOAT, 0, mVLVerticesBuffer);

		shift = 0.0f;
		// Vertical lines step right by one cell from the first line's x.
		for(int i=0;i<noOfVertLines;i++)
		{
			gl.glPushMatrix();
			gl.glTranslatef(shift, 0.0f, 0.0f);	
			gl.glColor4f(0.25f, 0.188f, 0.313f, 1.0f);
			gl.glDrawArrays(GL10.GL_LINES, 0, 2);
			shift+= VerlineDistance;
			gl.glPopMatrix();
		}
		
		gl.glVertexPointer(3 ,GL10.GL_FLOAT, 0, mHLVerticesBuffer);
		shift = 0.0f;
		for(int i=0;i<noOfHorLines;i++)
		{
			gl.glPushMatrix();
			gl.glTranslatef(0.0f,shift, 0.0f);			
			gl.glColor4f(0.25f, 0.188f, 0.313f, 1.0f);
			gl.glDrawArrays(GL10.GL_LINES, 0, 2);
			// Horizontal lines step up in landscape and down in portrait, because the first line
			// sits at the bottom margin in landscape and at the top margin in portrait. In the
			// portrait example, 27 lines run from y=0.76 down to 0.76-26*0.06=-0.80.
			if(Tetris.mHorizontal)
				shift+=HorlineDistance;
			else
				shift -= HorlineDistance;
			gl.glPopMatrix();
		}		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);


		// Color is reset to white so the gradient texture is not tinted by the grid color.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundGradientTexId);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);


		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferGradBg);
		gl.glTexCoordPointer(2 ,GL10.GL_FLOAT, 0, texcoordBufferGradBg);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesTrigger.length, GL10.GL_UNSIGNED_BYTE, BgindicesBuffer);

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);

		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Recomputes the endpoints of the single horizontal line and the single vertical line, and
	 * copies each into a newly allocated direct buffer on every call. In landscape the horizontal
	 * line is lengthened to a whole number of cells; in portrait the vertical line is shortened to
	 * one.
	 */
	public void resizeLineLength() 
	{
		float HorlineDistance = (2*gridSize/Height);
		float VerlineDistance = (2*gridSize/Width);
		
		float noOfGapLinesHorizontal;
		float noOfGapLinesVertical;

		if(Tetris.mHorizontal)
		{
			noOfGapLinesHorizontal = 4;
			noOfGapLinesVertical = 1;
		}
		else
		{
			noOfGapLinesHorizontal = 1;
			noOfGapLinesVertical = 4;
		}

		if(Tetris.mHorizontal)
		{
			// Landscape example, 800x480 with gridSize 24: the column unit is 0.06, the row unit
			// 0.1, and the scaled count 33.33+1-5=29.33, so x runs from -0.76 to 0.76. That span
			// is 608 px, or 25.33 cells; the ceiling of 26 cells is 624 px, so the right end moves
			// 16 px (0.04) to 0.80.
			float noOfVerLinesScaled = (Width/gridSize) + 1-5;

			verticesHL[0] = -1 + noOfGapLinesHorizontal*VerlineDistance;
			verticesHL[1] = -1 + noOfGapLinesVertical*HorlineDistance;

			verticesHL[3] = -1 + noOfVerLinesScaled*VerlineDistance;
			verticesHL[4] = -1 + noOfGapLinesVertical*HorlineDistance;

			// Adding the absolute values of both ends gives the span when the ends lie on opposite
			// sides of zero, as they do in the example.
			float distHL = Math.abs(verticesHL[0])+Math.abs(verticesHL[3]);
			float lineLengthInPixels = (distHL * Width)/2.0f ;

			float noOfGrids = lineLengthInPixels/gridSize;

			noOfGrids = (float) Math.ceil(noOfGrids);

			float newLineLengthInPixels  = noOfGrids * gridSize;

			float diffLength = newLineLengthInPixels - lineLengthInPixels;

			float diffLengthInScreen = 2.0f * diffLength / Width;

			verticesHL[3] += diffLengthInScreen;

			ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(verticesHL.length * 4);
			vertexByteBuffer.order(ByteOrder.nativeOrder());
			mHLVerticesBuffer = vertexByteBuffer.asFloatBuffer();
			mHLVerticesBuffer.put(verticesHL);
			mHLVerticesBuffer.position(0);

						
			float noOfHorLinesScaled = (Height/gridSize) + 1-3;
			
			verticesVL[0] = -1 + noOfGapLinesHorizontal*VerlineDistance;
			verticesVL[1] = -1 + noOfGapLinesVertical*HorlineDistance;

			verticesVL[3] = -1 + noOfGapLinesHorizontal*VerlineDistance;
			verticesVL[4] = -1 + noOfHorLinesScaled*HorlineDistance;

			vertexByteBuffer = ByteBuffer.allocateDirect(verticesVL.length * 4);
			vertexByteBuffer.order(ByteOrder.nativeOrder());
			mVLVerticesBuffer = vertexByteBuffer.asFloatBuffer();
			mVLVerticesBuffer.put(verticesVL);
			mVLVerticesBuffer.position(0);

			
		}

		else
		{
			// In portrait the horizontal line sits four rows below the top, with one column of
			// margin on each side.
			verticesHL[0] = -1 + noOfGapLinesHorizontal*VerlineDistance;
			verticesHL[1] = 1 - noOfGapLinesVertical*HorlineDistance;

			verticesHL[3] = 1 - noOfGapLinesHorizontal*VerlineDistance;
			verticesHL[4] = 1 - noOfGapLinesVertical*HorlineDistance;

			ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(verticesHL.length * 4);
			vertexByteBuffer.order(ByteOrder.nativeOrder());
			mHLVerticesBuffer = vertexByteBuffer.asFloatBuffer();
			mHLVerticesBuffer.put(verticesHL);
			mHLVerticesBuffer.position(0);

			
			// Portrait example, 480x800 with gridSize 24: the line starts at 1-0.24=0.76 and ends
			// at 1-30.33*0.06=-0.82, a span of 632 px. The 8 px remainder over 24 is 0.02, so the
			// end moves up to -0.80, exactly 26 cells and level with the last horizontal line.
			float noOfHorLinesScaled = (Height/gridSize) + 1-4;
			verticesVL[0] = -1 + noOfGapLinesHorizontal*VerlineDistance;
			verticesVL[1] = 1 - noOfGapLinesVertical*HorlineDistance;

			verticesVL[3] = -1 + noOfGapLinesHorizontal*VerlineDistance;
			verticesVL[4] = 1 - noOfHorLinesScaled*HorlineDistance;

			float distVL = verticesVL[1] + Math.abs(verticesVL[4]);
			float lineLengthInPixels = (distVL * Height)/2.0f ;

			float unwantedLineLength = lineLengthInPixels%gridSize;

			float unwantedLineLengthInScreen = 2.0f*unwantedLineLength/Height;

			verticesVL[4] += Math.abs(unwantedLineLengthInScreen);

			vertexByteBuffer = ByteBuffer.allocateDirect(verticesVL.length * 4);
			vertexByteBuffer.order(ByteOrder.nativeOrder());
			mVLVerticesBuffer = vertexByteBuffer.asFloatBuffer();
			mVLVerticesBuffer.put(verticesVL);
			mVLVerticesBuffer.position(0);

		}

	}
	/**
	 * Advances one portrait frame using t in milliseconds, stepping the background crossfade
	 * first. While formatComplete is false only tMino[index] moves: it falls, rotates one step at
	 * a time past the rotation line, snaps and finishes any tweak at its landing row, and then
	 * index moves on. After the last piece lands a hold timer runs, the layout splits at 2 s, and
	 * once every split piece is below y=0 the next layout is built.
	 */
	public void PortraitUpdate(GL10 gl,long t){

		// Always taken, since bgAlphaFront is reset to 1 as soon as it reaches 0 or below.
		if(bgAlphaFront >= 0.0f)
		{
			bgAlphaFront = bgAlphaFront - 0.02f;
			bgAlphaBack = bgAlphaBack + 0.02f;

			if(bgAlphaFront <= 0.0f)
			{
				bgAlphaFront = 1.0f;
				bgAlphaBack = 0.0f;			
				colourIndex = colourIndex + 1;
				if(colourIndex == bgRed.length)
				{
					colourIndex = 0;
				}
			}

		}
		if(!formatComplete)
		{			
			// Until the piece has its final rotation and is past the rotation line, it gets 0 as
			// the X argument and the landing Y. After that it gets both landing coordinates.
			if(blkrotationComplete && tMino[index].getPosY() <= (initialtMinoPosY-strtRotafter))
			{
				tMino[index].update(gl,finaltMinoPosX[index],finaltMinoPosY[index]);
			}
			else
			{
				tMino[index].update(gl,0.0f,finaltMinoPosY[index]);
			}

			// Rotates one step only when all of these hold: the piece is past the rotation line,
			// it is not yet at finalRot, its step count is divisible by rotStepSize, and
			// insideUpdate is set. Clearing insideUpdate allows just one rotation until
			// insideUpdate is set again.
			if( tMino[index].getPosY() <= (initialtMinoPosY-strtRotafter) && tMino[index].getTetriminoRotation() != finalRot[index] && tMino[index].stepCount % rotStepSize[index] == 0 && tMino[index].insideUpdate)  //Need to re-set after every tetris rot. till next rot.
			{  
				tMino[index].insideUpdate = false;

				nextRotation = tMino[index].getTetriminoRotation() + 1;

				if(blkRotby90)
				{
					blkRotby90= false;
				}
				tMino[index].SetRotatedVertices(tMino[index].getTetriminoType(),nextRotation); 
				tMino[index].setTetriminoRotation(nextRotation);

				blkRotby90=true;
				blkrotationComplete = false;

			}
			else  
			{
				blkRotby90 = false;  

				if(tMino[index].getTetriminoRotation() == finalRot[index])
				{
					blkrotationComplete = true;
				}
			}

			// init is called again on the piece that was just rotated, using the cached resources.
			if(blkRotby90)
			{
				tMino[index].init(gl,resrcs);
			}
			
			// Landing: once the piece is at or below its landing row, an X within 1 px is snapped
			// to the landing X so that the exact comparison below can succeed.
			if( tMino[index].getPosY() <= finaltMinoPosY[index] && formatComplete == false) 
			{
				if(Math.abs(tMino[index].getPosX()-finaltMinoPosX[index]) < 1.0f)
				{
					tMino[index].setPos(finaltMinoPosX[index], tMino[index].getPosY());    
				}
				
				// whileTweaking keeps the piece in this branch after its tweak moves shift it off
				// the landing cell.
				if((tMino[index].getPosX() == finaltMinoPosX[index] && tMino[index].getTetriminoRotation() == finalRot[index]) || tMino[index].whileTweaking)
				{
					
					blkrotationComplete = false;    //Required here.
					
					nextRotation = 0;
					if(tMino[index].tweak)
					{
						tMino[index].whileTweaking = true;
						if(tMino[index].insideUpdate)
						{
							tMino[index].insideUpdate = false;
							// Each insideUpdate tick moves the piece one cell toward each
							// remaining tweak value and steps that value one toward zero; when
							// both values are zero the piece is done. For example, tweakbyYValue 2
							// takes two ticks of moveOnGrid(0,1), and a third tick advances index.
							if(tMino[index].tweakXValueAtLast==0.0f && tMino[index].tweakbyYValue == 0.0f)
							{
								tMino[index].whileTweaking = false;
								index++;
							}
							else
							{
								if(tMino[index].tweakXValueAtLast <0.0f) 
								{
									tMino[index].moveOnGrid(-1.0f, 0.0f);
									tMino[index].tweakXValueAtLast = tMino[index].tweakXValueAtLast+1;
								}
								else if(tMino[index].tweakXValueAtLast >0.0f)
								{
									tMino[index].moveOnGrid(1.0f, 0.0f);
									tMino[index].tweakXValueAtLast = tMino[index].tweakXValueAtLast-1;
								}


								if(tMino[index].tweakbyYValue <0.0f) 
								{
									tMino[index].moveOnGrid(0.0f, -1.0f);
									tMino[index].tweakbyYValue = tMino[index].tweakbyYValue+1;
								}
								else if(tMino[index].tweakbyYValue >0.0f)
								{
									tMino[index].moveOnGrid(0.0f, 1.0f);
									tMino[index].tweakbyYValue = tMino[index].tweakbyYValue-1;
								}
							}
						}
					}
					else
					{
						// A piece without a tweak is done as soon as it matches.
						index++;
					}
					
				}

				// Last piece placed: the hold timer starts from t.
				if(index==tMino.length)
				{
					index=0;
					formatComplete = true;		
					prevRecTime=t;
				}							
			}
		}//if of format complete

		else
		{
			
			// blkrotationComplete and nextRotation are held reset during the hold and detach
			// phase, so the next format's first piece starts fresh.
			blkrotationComplete = false;    //Required here.
			nextRotation = 0;

			elapsedtime += (t - prevRecTime) * 0.001f;  // milliseconds to seconds
			prevRecTime= t;


			// At 60 frames per second elapsedtime grows by about 0.017 per frame. The strip
			// therefore appears after roughly 114 frames and the split after roughly 120.
			if(elapsedtime > 2.0f)
			{
				// The split runs once, and startDetach stays true on the following frames.
				if(!startDetach)
				{
					initFormatDetach(gl,resrcs,wdth,ht);
				}

				startDetach=true; 
				// A piece counts as gone once its Y is below zero.
				for(int i=0;i<tMino.length;i++)
				{				
					if(tMino[i].getPosY()< 0.f)
						tMino[i].finisheddropping= true;
					else 
						tMino[i].finisheddropping =false;
				}

				// AND-folds every flag into tMino[0].finisheddropping, overwriting that piece's
				// own flag. Flags true, false, true give false, so the layout waits for the last
				// piece.
				for(int i=1;i<tMino.length;i++)
				{
					tMino[0].finisheddropping = (tMino[0].finisheddropping && tMino[i].finisheddropping);
				}

				if(tMino[0].finisheddropping)
				{

					// Moves to the next layout, wrapping after format 6. initFormat reallocates
					// tMino, which drops the split pieces.
					currFormat=currFormat+1;
					if(currFormat==7)
					{
						currFormat = 0;
					}
					initFormat(gl,resrcs,wdth,ht);

					formatComplete=false;
					startDetach=false;
					beforestartDetach = false;
					moveTrigger=0.0f;
					elapsedtime = 0.0f;
				}

			}
			else if(elapsedtime > 1.9)
			{
				// Between 1.9 and 2.0 s the strip is drawn before the split.
				beforestartDetach = true;

			}
		}
		currentTime=t;

	}

	/**
	 * Landscape counterpart of PortraitUpdate with the axes swapped. Pieces travel toward larger
	 * X, and the rotation line is initialtMinoPosX+strtRotafter. Landing is at or past the landing
	 * column, with Y snapped. Tweaks use tweakYValueAtLast and tweakbyXValue, and split pieces
	 * count as gone beyond X=wdth.
	 */
	public void LandscapeUpdate(GL10 gl,long t)
	{
		
		if(bgAlphaFront >= 0.0f)
		{
			bgAlphaFront = bgAlphaFront - 0.02f;
			bgAlphaBack = bgAlphaBack + 0.02f;

			if(bgAlphaFront <= 0.0f)
			{
				bgAlphaFront = 1.0f;
				bgAlphaBack = 0.0f;		
				colourIndex = colourIndex + 1;
				if(colourIndex == bgRed.length)
				{
					colourIndex = 0;
				}
			}

		}
		if(!formatComplete)
		{			
			if(blkrotationComplete && tMino[index].getPosX() >= (initialtMinoPosX+strtRotafter))
			{
				tMino[index].update(gl,finaltMinoPosX[index],finaltMinoPosY[index]);
			}
			else
			{
				tMino[index].update(gl,finaltMinoPosX[index],0.0f);
			}
			
			 //Rotation while falling down
			if( tMino[index].getPosX() >= (initialtMinoPosX + strtRotafter) && tMino[index].getTetriminoRotation() != finalRot[index] && tMino[index].stepCount % rotStepSize[index] == 0 && tMino[index].insideUpdate)  //Need to re-set after every tetris rot. till next rot.
			{  

				tMino[index].insideUpdate = false;

				nextRotation = tMino[index].getTetriminoRotation() + 1;

				// Rotation wraps from 3 back to 0.
				if(nextRotation == 4) nextRotation=0;

				if(blkRotby90)
				{
					blkRotby90= false;
				}
				tMino[index].SetRotatedVertices(tMino[index].getTetriminoType(),nextRotation);  
				tMino[index].setTetriminoRotation(nextRotation);

				blkRotby90=true;
				blkrotationComplete = false;

			}
			else  
			{
				blkRotby90 = false;  

				if(tMino[index].getTetriminoRotation() == finalRot[index])
				{
					blkrotationComplete = true;
				}
			}

			if(blkRotby90)
			{

				tMino[index].init(gl,resrcs);
			}


			
			if( tMino[index].getPosX() >= finaltMinoPosX[index] && formatComplete==false) 
			{
				if(Math.abs(tMino[index].getPosY()-finaltMinoPosY[index]) < 1.0f)
				{
					tMino[index].setPos(tMino[index].getPosX(),finaltMinoPosY[index]);    //snap the pos to grid
				}
				
				if((tMino[index].getPosY() == finaltMinoPosY[index] && tMino[index].getTetriminoRotation() == finalRot[index]) || tMino[index].whileTweaking)
				{
					blkrotationComplete = false;    //Required here.

					nextRotation = 0;
					if(tMino[index].tweak)
					{
						tMino[index].whileTweaking = true;

						if(tMino[index].insideUpdate)
						{
							tMino[index].insideUpdate = false;
							// Here a positive tweakYValueAtLast calls moveOnGrid(0,-1) and a
							// negative one calls moveOnGrid(0,1), the reverse of how the X tweak
							// maps its sign.
							if(tMino[index].tweakYValueAtLast==0.0f && tMino[index].tweakbyXValue == 0.0f)
							{
								tMino[index].whileTweaking = false;
								index++;
							}
							else
							{
								if(tMino[index].tweakYValueAtLast <0.0f) 
								{
									tMino[index].moveOnGrid(0.0f, 1.0f);
									tMino[index].tweakYValueAtLast = tMino[index].tweakYValueAtLast+1;
								}
								else if(tMino[index].tweakYValueAtLast >0.0f)
								{
									tMino[index].moveOnGrid(0.0f, -1.0f);
									tMino[index].tweakYValueAtLast = tMino[index].tweakYValueAtLast-1;
								}


								if(tMino[index].tweakbyXValue <0.0f) 
								{
									tMino[index].moveOnGrid(-1.0f, 0.0f);
									tMino[index].tweakbyXValue = tMino[index].tweakbyXValue+1;
								}
								else if(tMino[index].tweakbyXValue >0.0f)
								{
									tMino[index].moveOnGrid(1.0f, 0.0f);
									tMino[index].tweakbyXValue = tMino[index].tweakbyXValue-1;
								}

							}
						}

					}
					else
					{
						index++;
					}
					
				}

				if(index==tMino.length)
				{
					index=0;
					formatComplete = true;		
					prevRecTime=t;
				}							
			}
		}

		else
		{
			
			blkrotationComplete = false;    //Required here.
			nextRotation = 0;

			elapsedtime += (t - prevRecTime) * 0.001f;  // milliseconds to seconds
			prevRecTime= t;

			if(elapsedtime > 2.0f)
			{
				if(!startDetach)
				{
					initFormatDetach(gl,resrcs,wdth,ht);
				}


				startDetach=true; 
				for(int i=0;i<tMino.length;i++)
				{				
					// A split piece counts as gone once its X exceeds the saved width.
					if(tMino[i].getPosX()> wdth)
						tMino[i].finisheddropping= true;
					else 
						tMino[i].finisheddropping = false;
				}

				for(int i=1;i<tMino.length;i++)
				{
					tMino[0].finisheddropping = (tMino[0].finisheddropping && tMino[i].finisheddropping);
				}

				if(tMino[0].finisheddropping)
				{

					currFormat=currFormat+1;
					if(currFormat==7)
					{
						currFormat = 0;
					}
					initFormat(gl,resrcs,wdth,ht);

					formatComplete=false;
					startDetach=false;
					beforestartDetach = false;
					moveTrigger=0.0f;
					elapsedtime = 0.0f;
				}

			}
			else if(elapsedtime > 1.9)
			{

				beforestartDetach = true;

			}
		}

		currentTime=t;
	}

	/**
	 * Per frame: clear, then draw the background in device coordinates with identity matrices.
	 * Next, an orthographic pixel projection with its origin at the bottom left is multiplied onto
	 * the identity projection for the border, the strip and the pieces. The update method runs
	 * before the pieces are drawn, so they show this frame's positions. Nothing is drawn until
	 * init has run.
	 */
	public void render(GL10 gl) 
	{
		if(bInit)
		{
			gl.glClearColor(0,0,0,1.0f);
			gl.glClearDepthf(1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();

			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			
			renderBackground(gl);
			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			// glOrthof multiplies the current projection, which is identity here only because it
			// was loaded above. Without that reset the projection would compound every frame.
			gl.glOrthof(0, Width, 0, Height, 0.f, 10000.f);			
			renderBorder(gl,Width,Height);
			
			
			if(beforestartDetach || startDetach)
			{
				renderTrigger(gl);
			}
		
			
			
			
			// Millisecond timestamp that drives this frame's update.
			long t = System.currentTimeMillis();
			if(Tetris.mHorizontal)
			{
				LandscapeUpdate(gl,t);
			}
			else
			{
				PortraitUpdate(gl,t);
			}
			
			// Pieces still inside the spawn margin are skipped. With Height 800 and gridSize 24
			// and a spawn at y=752, portrait type 4 shows below y=704 and other types below 680.
			// Landscape pieces show past x=72.
			for(int i=0; i<tMino.length;i++)
			{
				if(Tetris.mHorizontal)
				{
					if(tMino[i].getPosX() > (0+(3*gridSize)))
					{
						tMino[i].render(gl);
					}
				}
				else
				{
					if(tMino[i].getTetriminoType() == 4)
					{
						if(tMino[i].getPosY() < (Height - (4*gridSize)))
						{
							tMino[i].render(gl);
						}
					}
					else
					{

						if(tMino[i].getPosY() < (Height - (5*gridSize)))
						{
							tMino[i].render(gl);
						}
					}
				}
			}
			
		}
	}

	/**
	 * Positions and scales the border quad in pixels, from the line counts renderBackground
	 * computed this frame. Landscape example, 800x480 with gridSize 24: the vertical count is
	 * 26.33 and the horizontal 18. The center moves 8 px right to 408 and 12 px down to 228, and
	 * the half-sizes are (13+1.2)*24=340.8 by 9*24=216.
	 */
	private void renderBorder(GL10 gl,float width,float height)
	{

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();


		float b_px = width/2.0f; 
		float b_py = height/2.0f;  

		if(Tetris.mHorizontal)
		{
			int CeilOfV = (int) Math.ceil(noOfVertLines);
			int FloorOfV = (int) Math.floor(noOfVertLines);
			int FloorOfH = (int) Math.floor(noOfHorLines);

			float scale_V;

			scale_V = FloorOfH;
			
			b_py = b_py - gridSize/2;

			scale_V = scale_V -1;

			if((CeilOfV-noOfVertLines)!=0.0f)
			{
				b_px = b_px + gridSize*((CeilOfV-noOfVertLines)/2); 
			}


			gl.glTranslatef(b_px, b_py, 0.0f);
			gl.glScalef((((float)FloorOfV/2)+1.2f)*gridSize, (((1.0f + scale_V))/2)*gridSize,gridSize);

			// Issued last, so it applies to the vertices first. Because the quad is symmetric
			// about the origin, it only turns the texture a quarter turn inside the scaled
			// rectangle.
			gl.glRotatef(90.0f, 0.0f, 0.0f, 1.0f);
		}
		else
		{
			// Portrait example, 480x800: the horizontal count of 26.33 moves the center 8 px down
			// to 392. The half-sizes are (18+1)/2*24=228 wide and (13+1.2)*24=340.8 tall. When the
			// count is whole, an odd floor moves the center half a cell down instead.
			int CeilOfH = (int) Math.ceil(noOfHorLines);
			int FloorOfH = (int) Math.floor(noOfHorLines);
			int FloorOfV = (int) Math.floor(noOfVertLines);

			float scale_H;


			if((CeilOfH-noOfHorLines)!=0.0f)
			{
				b_py = b_py - gridSize*((CeilOfH-noOfHorLines)/2);
			}
			else
			{
				if(FloorOfH%2 != 0)
				{
					b_py = b_py - gridSize/2;
				}
			}
			gl.glTranslatef(b_px, b_py, 0.0f);

			scale_H = (float)FloorOfH/2 + 1.2f;


			gl.glScalef(((FloorOfV+1)/2.0f)*gridSize, (scale_H)*gridSize,gridSize);

		}//else ending of portrait		

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundTexId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferBg);
		gl.glTexCoordPointer(2 ,GL10.GL_FLOAT, 0, texcoordBufferBg);		

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesTrigger.length, GL10.GL_UNSIGNED_BYTE, BgindicesBuffer);

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	
		gl.glDisable(GL10.GL_BLEND);

	}

	/**
	 * Draws the strip offset by moveTrigger, then moves moveTrigger by 5 cells, so the strip
	 * slides up in portrait and left in landscape, 120 px per drawn frame at gridSize 24. In
	 * portrait its lower-left corner sits one cell in and 3.6 cells up. In landscape the quarter
	 * turn maps the unit quad to x from -1 to 0, so the translated point becomes its lower-right
	 * corner.
	 */
	private void renderTrigger(GL10 gl) 
	{
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// Odd column counts shift left by half a cell, the same half cell that integer division
		// drops from start_x in initFormat.
		if(nClmns%2 !=0)
		{
			gl.glTranslatef(-0.5f*gridSize,0.0f,0.0f);
		}
		if(Tetris.mHorizontal)
		{
			xTFactor = noOfVertLines + 3.6f;
			yTFactor = 1.0f;

			xSFactor = noOfVertLines/2 ;
			ySFactor = noOfHorLines - 1;
		}
		else
		{
			yTFactor = 3.6f;
			xTFactor = 1.0f;

			xSFactor = noOfVertLines ;
			ySFactor = noOfHorLines/2;       
		}

		gl.glTranslatef(xTFactor*gridSize,yTFactor*gridSize, 0.0f);

		if(Tetris.mHorizontal)
		{
			gl.glTranslatef(moveTrigger, 0.0f, 0.0f);
		}
		else
		{
			gl.glTranslatef(0.0f, moveTrigger, 0.0f);
		}
		gl.glScalef(xSFactor*gridSize, ySFactor*gridSize,gridSize);






		if(Tetris.mHorizontal)
		{
			gl.glRotatef(90.0f, 0.0f, 0.0f, 1.0f);
		}
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, stripTexId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, triggerVerticesBuffer);
		gl.glTexCoordPointer(2 ,GL10.GL_FLOAT, 0, texcoordsTriggerBuffer); 

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesTrigger.length, GL10.GL_UNSIGNED_BYTE, triggerindicesBuffer);

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);

		gl.glDisable(GL10.GL_BLEND);

		if(Tetris.mHorizontal)
		{
			moveTrigger = moveTrigger - (5 * gridSize);

		}
		else
		{
			moveTrigger = moveTrigger + ( 5* gridSize);
		}

	}


	/**
	 * Deletes the three textures this class generated, but only if init ran. The pieces' own GL
	 * data is not touched here.
	 */
	public void destroy(GL10 gl) 
	{
		if(bInit)  
		{
			int[] textureIds = { backgroundTexId, backgroundGradientTexId, stripTexId };		
			gl.glDeleteTextures(textureIds.length, textureIds, 0);
		}
	}



	/**
	 * Writes a column-major perspective projection into 16 floats starting at offset, with fovy in
	 * degrees; fovy*PI/360 is half the angle in radians. For fovy 60, f = 1/tan(30°) = 1.732, and
	 * with aspect 0.6 the first element is 2.887. zNear must differ from zFar, or rangeReciprocal
	 * divides by zero.
	 */
	public static void perspectiveM(float[] matrix, int offset, float fovy, float aspect, float zNear,
			float zFar)
	{
		float f = 1.0f / (float) Math.tan(fovy * (Math.PI / 360.0f));
		float rangeReciprocal = 1.0f / (zNear - zFar);

		matrix[offset + 0] = f / aspect;
		matrix[offset + 1] = 0.0f;
		matrix[offset + 2] = 0.0f;
		matrix[offset + 3] = 0.0f;

		matrix[offset + 4] = 0.0f;
		matrix[offset + 5] = f;
		matrix[offset + 6] = 0.0f;
		matrix[offset + 7] = 0.0f;

		matrix[offset + 8] = 0.0f;
		matrix[offset + 9] = 0.0f;
		matrix[offset + 10] = (zFar + zNear) * rangeReciprocal;
		matrix[offset + 11] = -1.0f;

		matrix[offset + 12] = 0.0f;
		matrix[offset + 13] = 0.0f;
		matrix[offset + 14] = 2.0f * zFar * zNear * rangeReciprocal;
		matrix[offset + 15] = 0.0f;
	}



	/**
	 * Updates Width and Height, sets the viewport, resets both GL matrices, and stores a
	 * perspective matrix in projectionMatrix without loading it into GL. gridSize and the layout
	 * are not recomputed because init runs only once. The grid line counts follow the new size
	 * from the next frame.
	 */
	public void resizeSurface(GL10 gl, float w, float h) 
	{	


		Width = w;
		Height = h;


		gl.glViewport(0 , 0,(int)Width, (int)Height);


		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();


		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();		

		projectionMatrix = new float[16];
		viewMatrix = new float[16];
		resultModelViewMatrix = new float[16];

		Matrix.setIdentityM(projectionMatrix, 0);
		Matrix.setIdentityM(viewMatrix, 0);
		float aspect = Width / Height;
		perspectiveM(projectionMatrix, 0, 60, aspect, 0.01f, 10000.0f);

	}


	/**
	 * Integrates the fling once per call. The velocity shrinks toward zero by Accel*dT, where dT
	 * is the seconds since the previous call. PosX moves by the opposite sign of the velocity,
	 * clamped to LeftBoard and RightBoard. A start velocity of 350 with Accel 80 stops after
	 * 350/80 = 4.375 s.
	 */
	public void update() 
	{
		Accel = 80.0f; 
		
		long CurTime = System.currentTimeMillis();

		
		float dT = (CurTime - PrevTime) * 0.001f;


		if(bFlingStarted)
		{
			// The sign of the start velocity fixes which way deceleration runs. Crossing zero ends
			// the fling rather than reversing it.
			if(StartVelocityX < 0.0f)
			{
				CurrentVelocityX += Accel*dT;
				if(CurrentVelocityX >= 0.0f) 
				{
					stopfling();
				}
				
			}
			else
			{
				CurrentVelocityX -= Accel*dT;
				if(CurrentVelocityX <= 0.0f) 
				{
					stopfling();
				}
			}
			float dX = -CurrentVelocityX*dT;
			// Clamp: the step is shortened so it lands exactly on the bound, and the fling ends.
			if(PosX+dX <= LeftBoard)
			{
				dX = LeftBoard - PosX;
				stopfling();
			}
			else if(PosX+dX >= RightBoard)
			{
				dX = RightBoard - PosX;
				stopfling();
			}
			PosX += dX;

			float textureCoef = 0.0005f;
			// Portrait adds 0.8 and then -0.38 of the scaled step, a net 0.42; landscape adds only
			// -0.38. A 10 px step in portrait moves PosBGX by 0.0021.
			if(bPortraitMode)
				moveBG(0.8f*dX*textureCoef);

			moveBG(-0.38f*dX*textureCoef);
		}

		// PrevTime updates whether or not a fling is running, so dT stays the gap between calls.
		PrevTime = CurTime;
	}


	/**
	 * Starts a fling at a fixed horizontal speed of 350 in the sign of velX, so -1200 and -5 both
	 * give -350. velY is stored unscaled. Magnitudes below 0.0001 are ignored, which also keeps
	 * velX/|velX| from dividing by zero.
	 */
	public void fling(float velX, float velY) 
	{
		double MIN_VELX = 0.0001;
		
		if(Math.abs(velX) < MIN_VELX)
		{
			return;
		}
		
		float COEF_VELX = 350.0f;
		float coefVel = 1.0f;

		
		COEF_VELX *=velX/Math.abs(velX);
		CurrentVelocityX = StartVelocityX = COEF_VELX *coefVel;
		CurrentVelocityY = StartVelocityY = velY *coefVel;
		bFlingStarted = true;

	}

	

	/**
	 * Ends the fling, after which update only refreshes PrevTime.
	 */
	public void stopfling() 
	{
		
		CurrentVelocityX = 0.0f;
		StartVelocityX = 0.0f;
		CurrentVelocityY = 0.0f;
		StartVelocityY = 0.0f;
		bFlingStarted = false;
	}


	
	/**
	 * Clears startDetach only. If this is called during the split phase, render stops drawing the
	 * strip unless beforestartDetach is set. The next update past 2 s then calls initFormatDetach
	 * again on the already split array.
	 */
	public void ResetRotation()
	{
		if(startDetach)
		{
			
			startDetach=false;
		}
	}

}
