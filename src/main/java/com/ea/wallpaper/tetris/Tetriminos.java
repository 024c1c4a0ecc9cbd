/*
 * Models one moving piece of the wallpaper. It holds the piece's position in screen units, its
 * shape arrays and its texture, and draws it with fixed-function OpenGL ES 1.0. The constructor
 * picks a colour texture and shared vertex, texture-coordinate and index arrays from
 * TetriminoConst by type 0 to 6 and rotation, and a negative rotation gives a single cube. init
 * must run on the GL thread before the first render, because it creates the texture and the direct
 * buffers that render reads. Each frame the caller runs update to step the piece one cell towards
 * a target, then render, which switches to renderDetach while TetrisWallpaper.startDetach is set,
 * so the piece spins and drifts away; Tetris.mHorizontal selects the axis of travel in all three.
 */
package com.ea.wallpaper.tetris;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Tetriminos {

	/**
	 * Drawable resource of the piece's colour, set by the constructor and read only by init.
	 */
	private int minoResId = -1;
	/**
	 * GL texture name made by init from minoResId; it stays -1 until init has run, and both render
	 * paths bind it.
	 */
	private int minoTexId = -1;
	/**
	 * Shape code 0 to 6 (Z, L, O, S, I, T, J), fixed at construction; getFinalTValues switches on
	 * it.
	 */
	private int tetriminoType = -1;

	private float gridSize = 1; // size of one grid cell on screen

	/**
	 * Position in screen units, not cells: moveOnGrid changes it by whole multiples of gridSize,
	 * and both render paths translate by it before scaling by gridSize.
	 */
	private float posX = 1;
	private float posY = 1;
	/**
	 * Only move changes the depth; every other method leaves it as it is.
	 */
	private float posZ = 0;
	
	// seconds between two steps; 0 means the block does not move
	private float velocity=0;
	
	/**
	 * Direct native-order copies of vertices, texcoords and indices, null until init builds them;
	 * the render paths draw from these buffers, not from the arrays.
	 */
	FloatBuffer vertexBuffer = null;
	
	FloatBuffer texcoordBuffer = null;
	
	ByteBuffer indicesBuffer = null;
	
	/**
	 * Holds a reference to a shared TetriminoConst array, not a copy, so every block with the same
	 * shape points at the same data.
	 */
	private float vertices[];
	
	private float texcoords[];
	
	private byte indices[];
	
	/**
	 * Set true on the first step that update takes and never cleared in this class.
	 */
	public boolean insideUpdate=false;
	
	/**
	 * While true, update still uses up its time slots but makes no move.
	 */
	boolean whileTweaking=false;
	
	public float deviceHeight=0;
	
	// state for edge scrolling
	public boolean tweak=false;
	
	/**
	 * Cell offsets applied only when drawing: render shifts Y by tweakbyYValue in horizontal mode
	 * and X by tweakbyXValue in vertical mode, and posX and posY stay unchanged.
	 */
	public float tweakbyYValue=0;
	
	public float tweakbyXValue=0;
	
	public float tweakXValueAtLast=0;
	
	public float tweakYValueAtLast=0;
	
	
	// counter of how many times this block stepped towards its final position
	public int stepCount=0;
	
	public float finalPositionX=0;
	
	public float finalPositionY=0;
	
	/**
	 * Rotation index as passed to the constructor or setTetriminoRotation; changing it later does
	 * not change the drawn shape.
	 */
	private int rotation = -1;
	
	/**
	 * Spin angle in degrees for renderDetach; it starts at 30 and grows by 10 on every
	 * renderDetach call.
	 */
	private float rotationAngle = 30;
	
	// final x, y, z translation values to be used while rotating and 
	// translating to final position for detaching
	private float ftX = 0;
	/**
	 * The offsets are in cells, because renderDetach multiplies them by gridSize: with gridSize
	 * 20, an ftX of 1.5 shifts the piece 30 units.
	 */
	private float ftY = 0;
	private float ftZ = 0;
	
	boolean finisheddropping=false;
	
	/**
	 * This value sets the sideways direction of drift while detaching. 1 or -1 acceptable
	 */
	private float direction=1;
	
	// time of the last step in update()
	long time = System.currentTimeMillis();
	
	// CONSTRUCTOR
	public Tetriminos(int type, float x, float y, float velocity, float gridSize, int rot) {
		tetriminoType = type;
		
		rotation = rot;
		float texc[] = null;
		float vert[] = null;
		
		switch (tetriminoType) {

		case 0: // Z
			minoResId = R.drawable.minored;
			if (rot < 0) {
				vert = TetriminoConst.vertices_cube;
				texc = TetriminoConst.texcoords_cube;
				indices = TetriminoConst.indices_dup; 
			}
			else if (rot == 1 || rot ==3)  {
				vert = TetriminoConst.Z_vertices_rot;
				texc = TetriminoConst.Z_texcoords_rot;
				indices = TetriminoConst.indices; 
			}
			else {
				vert = TetriminoConst.Z_vertices;
				texc = TetriminoConst.Z_texcoords;
				indices = TetriminoConst.indices; 
			}
			
			// The fields keep references to the shared arrays; init later copies them into GL
			// buffers.
			vertices = vert;
			texcoords= texc;
			break;
		case 1: // L
			minoResId = R.drawable.minoorange;
			switch (rot) {
			case -1:
				vert = TetriminoConst.vertices_cube;
				texc = TetriminoConst.texcoords_cube;
				indices = TetriminoConst.indices_dup;
				break;
			
			case 0:
				vert = TetriminoConst.L_vertices;
				texc = TetriminoConst.L_texcoords;
				indices = TetriminoConst.indices;
				break;
				
			case 1:
				vert = TetriminoConst.L_vertices_rot90;
				texc = TetriminoConst.L_texcoords_rot90;
				indices = TetriminoConst.indices;
				break;
				
			case 2:
				vert = TetriminoConst.L_vertices_rot180;
				texc = TetriminoConst.L_texcoords_rot180;
				indices = TetriminoConst.indices;
				break;
				
			case 3:
				vert = TetriminoConst.L_vertices_rot270;
				texc = TetriminoConst.L_texcoords_rot270;
				indices = TetriminoConst.indices;
				break;
			default:
				
	
			}
		
			vertices = vert;
			texcoords= texc;
			break;
		case 2: // O
			minoResId = R.drawable.minoyellow;
			
			if (rot < 0) {
				vert = TetriminoConst.vertices_cube;
				texc = TetriminoConst.texcoords_cube;
				indices = TetriminoConst.indices_dup;
			}
			else {
				vert = TetriminoConst.O_vertices;
				texc = TetriminoConst.O_texcoords;
				indices = TetriminoConst.indices;
			}
			
			vertices = vert;
			texcoords= texc;
			break;
		case 3: // S
			minoResId = R.drawable.minogreen;
			
			if (rot < 0) {
				vert = TetriminoConst.vertices_cube;
				texc = TetriminoConst.texcoords_cube;
				indices = TetriminoConst.indices_dup;
			}
			else if (rot == 1 || rot == 3) {
				vert = TetriminoConst.S_vertices_rot;
				texc = TetriminoConst.S_texcoords_rot;
				indices = TetriminoConst.indices;
			}
			else {
				vert = TetriminoConst.S_vertices;
				texc = TetriminoConst.S_texcoords;
				indices = TetriminoConst.indices;
			}
			vertices = vert;
			texcoords= texc;
			break;
		case 4: // I
			minoResId = R.drawable.minolightblue;
			if (rot < 0) {
				vert = TetriminoConst.vertices_cube;
				texc = TetriminoConst.texcoords_cube;
				indices = TetriminoConst.indices_dup;  
				}
			else if (rot == 1 || rot == 3) {
				vert = TetriminoConst.I_vertices_rot;
				texc = TetriminoConst.I_texcoords_rot;
				indices = TetriminoConst.indices;
			}
			else {
				vert = TetriminoConst.I_vertices;
				texc = TetriminoConst.I_texcoords;
				indices = TetriminoConst.indices;
			}
			vertices = vert;
			texcoords= texc;
			break;
		case 5: // T
			minoResId = R.drawable.minopurple;
			switch (rot) {
			case -1:
				vert = TetriminoConst.vertices_cube;
				texc = TetriminoConst.texcoords_cube;
				indices = TetriminoConst.indices_dup;
				break;
			case 0:
				vert = TetriminoConst.T_vertices;
				texc = TetriminoConst.T_texcoords;
				indices = TetriminoConst.indices;
				break;
			case 1:
				vert = TetriminoConst.T_vertices_rot90;
				texc = TetriminoConst.T_texcoords_rot90;
				indices = TetriminoConst.indices;
				break;
			case 2:
				vert = TetriminoConst.T_vertices_rot180;
				texc = TetriminoConst.T_texcoords_rot180;
				indices = TetriminoConst.indices;
				break;
			case 3:
				vert = TetriminoConst.T_vertices_rot270;
				texc = TetriminoConst.T_texcoords_rot270;
				indices = TetriminoConst.indices;
				break;
			default:
			
			}
			vertices = vert;
			texcoords= texc;
			break;
		case 6: // J
			minoResId = R.drawable.minoblue;
			switch (rot) {
			case -1:
				vert = TetriminoConst.vertices_cube;
				texc = TetriminoConst.texcoords_cube;
				indices = TetriminoConst.indices_dup;
				break;
			case 0:
				vert = TetriminoConst.J_vertices;
				texc = TetriminoConst.J_texcoords;
				indices = TetriminoConst.indices;
				break;
			case 1:
				vert = TetriminoConst.J_vertices_rot90;
				texc = TetriminoConst.J_texcoords_rot90;
				indices = TetriminoConst.indices;
				break;
			case 2:
				vert = TetriminoConst.J_vertices_rot180;
				texc = TetriminoConst.J_texcoords_rot180;
				indices = TetriminoConst.indices;
				break;
			case 3:
				vert = TetriminoConst.J_vertices_rot270;
				texc = TetriminoConst.J_texcoords_rot270;
				indices = TetriminoConst.indices;
				break;
			default:
				
			}
			vertices = vert;
			texcoords= texc;
			break;
		}
		
		// x and y are taken as screen units, not grid cells.
		posX = x;
		posY = y;

		this.gridSize = gridSize;
		
		// velocity is seconds per step, so 0.5 allows at most two steps a second.
		this.velocity =velocity;
	}

	// NORMAL CALLS
	
	public void init(GL10 gl, Resources res) {
		
		// Needs a current GL context and must come before render. Calling it again builds a new
		// texture and new buffers from the current arrays, and this is the only way geometry set
		// by SetRotatedVertices reaches the buffers.
		Bitmap bmp = BitmapFactory.decodeResource(res, minoResId);

		// create a texture array, assigned to a reference minoTexId (an int)
		int[] textures = new int[1];
		// glGenTextures writes a fresh name into textures[0]; binding it next makes the parameter
		// and image calls below apply to this texture.
		gl.glGenTextures(textures.length, textures, 0);

		// select our current texture for implementing
		// the creation and alteration of the texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Specify how we want the texture to be filtered.
		// GL_NEAREST usually looks a little pixelated up close.
		// You can control the shrink-to-fit and stretch-to-fit filter independently.
		// Here, nearest is used for shrinking and linear for stretching.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(
				GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Use Android GLUtils to specify a two-dimensional texture image
		// for our mino bitmap.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

		// Clean up
		bmp.recycle();

		// texImage2D has already uploaded the pixels, so the recycled bitmap is no longer needed;
		// only the GL name is kept for binding.
		minoTexId = textures[0];

		// float has 4 bytes
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4); // initiate a Mem buffer exactly the size needed to store our float (4byte) array data
		vbb.order(ByteOrder.nativeOrder()); // ensure/force block-by-block byte ordering
		vertexBuffer = vbb.asFloatBuffer(); // FloatBuffer
		vertexBuffer.put(vertices); 		// Store vertices in the FloatBuffer
		vertexBuffer.position(0); 			// Rewind the buffer to its first element

		// Same packing for the texture coordinates, which are two floats per vertex.
		ByteBuffer tbb = ByteBuffer.allocateDirect(texcoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		texcoordBuffer = tbb.asFloatBuffer();
		texcoordBuffer.put(texcoords);
		texcoordBuffer.position(0);
		
		// Indices are single bytes, so the buffer needs exactly indices.length bytes and is drawn
		// as GL_UNSIGNED_BYTE; byte order has no effect on one-byte values.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length);
		ibb.order(ByteOrder.nativeOrder());
		indicesBuffer = ibb;
		indicesBuffer.put(indices);
		indicesBuffer.position(0);
	}

	/**
	 * Steps by whole cells: a dX of 1 adds gridSize to posX, and a dY of 1 subtracts gridSize from
	 * posY. With gridSize 20, moveOnGrid(1,1) turns (40, 200) into (60, 180).
	 */
	public void moveOnGrid(float dX, float dY){
		posX+= gridSize*dX;
		posY-= gridSize*dY;
	}
	
	/**
	 * Sets an absolute position in screen units and is the only method that changes posZ.
	 */
	public void move(float newX,float newY,float newZ){
		posX=newX;
		posY=newY;
		posZ=newZ;
	}

	/**
	 * Called every frame; moves the block at most one step per velocity seconds. With velocity
	 * 0.5, a step happens on the first call more than 500 ms after the previous step, and time
	 * restarts from that call, so late calls push back later steps. The first step comes velocity
	 * seconds after construction, since time starts then.
	 */
	public void update(GL10 gl,float finX, float finY) {
		
		// A velocity this small counts as zero, so the block never steps.
		if (Math.abs(velocity) >= 0.0001) {		
			if(System.currentTimeMillis()-time>velocity*1000){		
				insideUpdate=true;
				// The clock is reset before the tweaking check, so a slot spent while tweaking is
				// not made up later.
				time=System.currentTimeMillis();
				if (!whileTweaking) {
					// Horizontal board: the main travel is along +X, one cell per step, and Y is
					// pulled towards finY on the same steps.
					if (Tetris.mHorizontal) {
						// When Y is within 1 unit of finY it snaps to finY, which ends the Y
						// correction once whole-cell steps bring it that close.
						if (Math.abs(posY - finY) < 1) {
							setPos(posX, finY);
						} 
						
						// Only steps taken while posX is short of finX are counted; after posX
						// reaches finX, the remaining steps move Y alone and are not counted.
						if (posX<finX){
							moveOnGrid(1,0);
							// also step towards finY unless it is 0
							if (finY !=0){
								// moveOnGrid(0,-1) raises posY by one cell, so this walks Y up
								// towards a larger finY.
								if(posY<finY) moveOnGrid(0,-1);
								else if (posY>finY) moveOnGrid(0,1);
							}
							stepCount++;
						}
						else
							if (posY>finY) moveOnGrid(0,1);  
							else
								if(posY<finY) moveOnGrid(0,-1);  
								else if (Math.abs(finY -posY)<1) posY=finY;
					} 
					
					else {
						// Vertical board: travel is downwards in Y, and X snaps to finX when it is
						// within 1 unit before the move.
						if (Math.abs(posX - finX) < 1)  	setPos(finX, posY);
						
								
						// While Y is above finY, each step lowers Y by one cell, moving diagonally
						// towards finX when finX is non-zero, and is counted. With gridSize 20,
						// start (40, 200) and target (80, 100), the steps give (60, 180), (80,
						// 160), then straight down to 140, 120 and 100, five counted steps in all.
						if (posY>finY){
							if (finX !=0){
								if (posX<finX) moveOnGrid(1,1);
								else if (posX>finX) moveOnGrid(-1,1);
								else finX =0;
							}
							if(finX==0) moveOnGrid(0,1);
							stepCount++;
						}	
						else if (posX<finX) moveOnGrid(1,0);  
							else if(posX>finX) moveOnGrid(-1,0);
						
					}
				}
			}
		}
	}

	public void render(GL10 gl) {
				
		// While detaching, renderDetach replaces the whole draw and also moves the piece, so every
		// render call advances the drift.
		if(TetrisWallpaper.startDetach==true){
			renderDetach(gl);
		}
		else {
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			// Translating and then scaling on one matrix puts vertex coordinates in cells: a
			// vertex at x = 1 lands one gridSize right of pX.
			float[] m = new float[16];
			Matrix.setIdentityM(m, 0);
			
			float pX=posX;
			float pY=posY;
			// Example: in horizontal mode with gridSize 20 and tweakbyYValue 0.5, the piece is
			// drawn at posY + 10.
			if (Tetris.mHorizontal)	pY=posY+tweakbyYValue*gridSize;
			else	pX=posX+tweakbyXValue*gridSize;
			
			Matrix.translateM(m, 0, pX, pY, posZ);
			Matrix.scaleM(m, 0, m, 0, gridSize, gridSize, gridSize);
			
			// glLoadMatrixf replaces the whole modelview matrix, so earlier transforms are
			// dropped.
			gl.glLoadMatrixf(m, 0);
	
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// for solid render
			gl.glBindTexture(GL10.GL_TEXTURE_2D, minoTexId);
	
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
	
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texcoordBuffer);
		
			
			// The index data is read as one triangle strip here, but as separate triangles in
			// renderDetach.
			gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, TetriminoConst.indices.length, GL10.GL_UNSIGNED_BYTE,
					indicesBuffer);
			
			
			
			// Turning the arrays and texturing off again means later draws in the frame start
			// without them.
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);			
			
			gl.glDisable(GL10.GL_TEXTURE_2D);
		
		}
	}

	public void renderDetach(GL10 gl){
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
						
		
		// With culling and depth testing off, back faces of the spinning piece are drawn too, and
		// it draws over whatever came before it.
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		if (TetrisWallpaper.startDetach){
			// Order of transforms: move to the position, shift by the ft offsets in cells, spin
			// about the (1,1,-1) axis, then scale, so the spin turns around the offset point and
			// the vertices stay in cell units.
			gl.glTranslatef(posX, posY, posZ);
			gl.glTranslatef(ftX*gridSize, ftY*gridSize, ftZ*gridSize);
			gl.glRotatef(getAngle(), 1, 1, -1);
			gl.glScalef(gridSize, gridSize, gridSize);
		}
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, minoTexId);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texcoordBuffer);

		// Draws every index of this block's own array as separate triangles.
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length,
				GL10.GL_UNSIGNED_BYTE, indicesBuffer);
		
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		
		// The angle rises by 10 degrees per call with no wrap: starting from 30, it is 130 after
		// ten calls.
		rotationAngle = rotationAngle + 10;
		
		// drift away: half a cell along the board, 0.2 cell sideways per frame
		if (Tetris.mHorizontal){
			// With gridSize 20 and direction 1, each call adds 10 to posX and subtracts 4 from
			// posY; with direction -1, posY grows by 4 instead.
			posX = (float) (posX + gridSize*0.5);
			posY = (float) (posY - (getDirection()*0.2)*gridSize);
		}else{
			// Vertical board, gridSize 20, direction 1: posY drops by 10 and posX gains 4 per
			// call.
			posY = (float) (posY - gridSize*0.5);
			posX = (float) (posX + (getDirection()*0.2)*gridSize);
		}
		
		
	}
	
	
	public float getDirection(){
		return direction;
	}
	/**
	 * Any other value scales the sideways drift by that factor, so 2 doubles it.
	 */
	public void setDirection(float val){
		direction =val;
	}
	
	public float[] getFinalTValues(int type, int rot){
		float translateArray[]=null;
		switch (tetriminoType) {

		case 0: // Z
			if ( rot == 1 || rot ==3)  {
				translateArray = TetriminoConst.Z_translate_rot;
			}
			else {
				translateArray = TetriminoConst.Z_translate;
			}
			break;
		case 1: // L
			switch (rot) {
			case 0:
				translateArray = TetriminoConst.L_translate;
				break;
			case 1:
				translateArray = TetriminoConst.L_translate_rot90;
				break;
			case 2: 
				translateArray = TetriminoConst.L_translate_rot180;
				break;
			case 3: 
				translateArray = TetriminoConst.L_translate_rot270;
				break;
			default:
			}
			break;
		case 2: // O
			translateArray = TetriminoConst.O_translate;
			
			break;		
		case 3: // S
			if ( rot == 1 || rot ==3)  {
				// rotated
				translateArray = TetriminoConst.S_translate_rot;
			}
			else {
				translateArray = TetriminoConst.S_translate;
			}
			break;		
		case 4: // I

			if (rot == 1 || rot ==3) {
				// rotated
				translateArray = TetriminoConst.I_translate_rot;
			}
			else {
				translateArray = TetriminoConst.I_translate;
			}
			
			break;
		case 5: // T
			switch (rot) {
			
			case 0:
				translateArray = TetriminoConst.T_translate;
				break;
			case 1:
				translateArray = TetriminoConst.T_translate_rot90;
				break;
			case 2:
				translateArray = TetriminoConst.T_translate_rot180;
				break;
			case 3:
				translateArray = TetriminoConst.T_translate_rot270;
				break;
			default:
			}
			
			break;
		case 6: // J
			switch (rot) {
			
			case 0:		
				translateArray = TetriminoConst.J_translate;
				break;
			case 1:
				translateArray = TetriminoConst.J_translate_rot90;
				break;
			case 2:
				translateArray = TetriminoConst.J_translate_rot180;
				break;
			case 3:
				translateArray = TetriminoConst.J_translate_rot270;
				break;
			default:
			}
			break;
		}
		return translateArray;
	}
	
	/**
	 * Stores the cell offsets that renderDetach applies before its rotation.
	 */
	public void setFinalTValues(float valueX,float valueY,float valueZ){
		ftX = valueX;
		ftY = valueY;
		ftZ = valueZ;
	}
	

	public float getAngle(){
		return rotationAngle;
	}
	/**
	 * Overrides the spin angle; renderDetach keeps adding 10 to whatever value is set here.
	 */
	public void setAngle(float angle){
		rotationAngle = angle;
	}
	
	
	// GETTERS & SETTERS 
	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	/**
	 * Places the piece without aligning it to the grid; update uses it to snap the piece onto its
	 * target.
	 */
	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}
	
	public float[] getVertices() {
		return vertices;
	}
	
	/**
	 * Only replaces the array reference; the buffer built by init stays the same until init runs
	 * again.
	 */
	public void setVertices(float[] vert) {
		vertices = vert;
	}
	
	public float[] getTexCords() {
		return texcoords;
	}
	
	public void setTexCords(float[] texCords) {
		texcoords = texCords;
	}

	public int getTetriminoType() {
		return tetriminoType;
	}


	/**
	 * Records the index only; the drawn shape stays as set by the constructor or
	 * SetRotatedVertices.
	 */
	public void setTetriminoRotation(int i) {
		rotation = i;
	}
	
	public int getTetriminoRotation() {
		return rotation;
	}
	
	
	public void onTouchEvent(GL10 mGl, MotionEvent event) {
		
	}

	public void SetDeviceHeight(float height) {
		deviceHeight = height;
	}

	/**
	 * Swaps in the shape arrays for type and rot as the constructor does, but without the cube
	 * case and without changing the colour or the rotation field. Drawing keeps using the buffers
	 * made by init, so init must run again for the new shape to show. For L, T and J, a rot
	 * outside 0 to 3 leaves the previous arrays in place.
	 */
	public void SetRotatedVertices(int type, int rot) {
		switch (type) {

	

		case 0: // Z
			
			if (rot == 1 || rot ==3)  {
				vertices = TetriminoConst.Z_vertices_rot;
				texcoords = TetriminoConst.Z_texcoords_rot;
				indices = TetriminoConst.indices; 
			}
			else {
				vertices = TetriminoConst.Z_vertices;
				texcoords = TetriminoConst.Z_texcoords;
				indices = TetriminoConst.indices; 
			}
			
			break;
		case 1: // L
			
			switch (rot)
			{
			case 0:
				vertices = TetriminoConst.L_vertices;
				texcoords = TetriminoConst.L_texcoords;
				indices = TetriminoConst.indices;
				break; 
			case 1:
				vertices = TetriminoConst.L_vertices_rot90;
				texcoords = TetriminoConst.L_texcoords_rot90;
				indices = TetriminoConst.indices;
				break;
			case 2:
				vertices = TetriminoConst.L_vertices_rot180;
				texcoords = TetriminoConst.L_texcoords_rot180;
				indices = TetriminoConst.indices;
				break;
			case 3:
				vertices = TetriminoConst.L_vertices_rot270;
				texcoords = TetriminoConst.L_texcoords_rot270;
				indices = TetriminoConst.indices;
				break;
			
			}

			break;
		// O ignores rot and always takes its single shape.
		case 2: // O
			
				vertices = TetriminoConst.O_vertices;
				texcoords = TetriminoConst.O_texcoords;
				indices = TetriminoConst.indices;
			
			break;		
		case 3: // S
			if (rot == 1 || rot ==3)  {
				vertices = TetriminoConst.S_vertices_rot;
				texcoords = TetriminoConst.S_texcoords_rot;
				indices = TetriminoConst.indices;
			}
			else {
				vertices = TetriminoConst.S_vertices;
				texcoords = TetriminoConst.S_texcoords;
				indices = TetriminoConst.indices;
			}
				
			
			break;		
		case 4: // I
			
			if (rot == 1 || rot ==3) {
				vertices = TetriminoConst.I_vertices_rot;
				texcoords = TetriminoConst.I_texcoords_rot;
				indices = TetriminoConst.indices;
			}
			else {
				vertices = TetriminoConst.I_vertices;
				texcoords = TetriminoConst.I_texcoords;
				indices = TetriminoConst.indices;
			}
						
			break;
		case 5: // T
			switch (rot)
			{
			case 0:
				vertices = TetriminoConst.T_vertices;
				texcoords = TetriminoConst.T_texcoords;
				indices = TetriminoConst.indices;
				break;
			case 1:
				vertices = TetriminoConst.T_vertices_rot90;
				texcoords = TetriminoConst.T_texcoords_rot90;
				indices = TetriminoConst.indices;
				break;
			case 2:
				vertices = TetriminoConst.T_vertices_rot180;
				texcoords = TetriminoConst.T_texcoords_rot180;
				indices = TetriminoConst.indices;
				break;
			case 3:
				vertices = TetriminoConst.T_vertices_rot270;
				texcoords = TetriminoConst.T_texcoords_rot270;
				indices = TetriminoConst.indices;
				break;
				default:
			}
			
			break;
		case 6: // J
			switch (rot)
			{
			case 0:				
				vertices = TetriminoConst.J_vertices;
				texcoords = TetriminoConst.J_texcoords;
				indices = TetriminoConst.indices;
				break;
			case 1:
				vertices = TetriminoConst.J_vertices_rot90;
				texcoords = TetriminoConst.J_texcoords_rot90;
				indices = TetriminoConst.indices;
				break;
			case 2:
				vertices = TetriminoConst.J_vertices_rot180;
				texcoords = TetriminoConst.J_texcoords_rot180;
				indices = TetriminoConst.indices;
				break;
			case 3:
				vertices = TetriminoConst.J_vertices_rot270;
				texcoords = TetriminoConst.J_texcoords_rot270;
				indices = TetriminoConst.indices;
				break;
			default:
			}
			break;
		}
	}
	
}
