package com.ea.wallpaper.tetris;

/**
 * Meshes of the seven pieces in each rotation, in cell units (Tetriminos.render scales them by
 * gridSize). A piece is four unit cubes, one per cell (x, y) of its shape, from x to x+1, y to
 * y+1 and z -1.5 to -0.5; the shape's lower-left corner is the piece's position. Each rotation
 * step is a quarter turn clockwise. Every face of every cube shows the whole mino texture.
 */
public class TetriminoConst {

	// Corners of the six faces of a cube, four each: bit 4 is x, bit 2 is y, bit 1 is z. The
	// corners of a face are in strip order, so 0-1-2 and 2-1-3 are its two triangles.
	private static final int[] FACE_CORNERS = {
			1, 5, 3, 7, // front
			4, 0, 6, 2, // back
			0, 1, 2, 3, // left
			5, 4, 7, 6, // right
			0, 4, 1, 5, // bottom
			3, 7, 2, 6, // top
	};

	private static final int CUBE_FACES = FACE_CORNERS.length / 4;

	// The centres of a shape's cubes, (x+0.5, y+0.5, -1) for each cell (x, y).
	private static float[] centres(float... cells) {
		float[] centres = new float[cells.length / 2 * 3];
		for (int c = 0; c < cells.length / 2; c++) {
			centres[c * 3] = cells[c * 2] + 0.5f;
			centres[c * 3 + 1] = cells[c * 2 + 1] + 0.5f;
			centres[c * 3 + 2] = -1.0f;
		}
		return centres;
	}

	// One unit cube around each centre, 24 vertices a cube.
	private static float[] cubes(float... centres) {
		float[] vertices = new float[centres.length * FACE_CORNERS.length];
		int n = 0;
		for (int c = 0; c < centres.length; c += 3) {
			for (int corner : FACE_CORNERS) {
				vertices[n++] = centres[c] - 0.5f + (corner >> 2);
				vertices[n++] = centres[c + 1] - 0.5f + (corner >> 1 & 1);
				vertices[n++] = centres[c + 2] - 0.5f + (corner & 1);
			}
		}
		return vertices;
	}

	// The whole texture on every face of the given number of cubes.
	private static float[] texcoords(int cubes) {
		float[] texcoords = new float[cubes * FACE_CORNERS.length * 2];
		for (int v = 0; v < texcoords.length / 2; v++) {
			texcoords[v * 2] = v & 1;
			texcoords[v * 2 + 1] = v >> 1 & 1;
		}
		return texcoords;
	}

	// All faces of four cubes as one triangle strip, joined by a repeated index on each side.
	private static byte[] strip() {
		int faces = 4 * CUBE_FACES;
		byte[] indices = new byte[faces * 6 - 2];
		int n = 0;
		for (int f = 0; f < faces; f++) {
			if (f > 0) {
				indices[n++] = (byte) (f * 4 - 1);
				indices[n++] = (byte) (f * 4);
			}
			for (int v = 0; v < 4; v++) indices[n++] = (byte) (f * 4 + v);
		}
		return indices;
	}

	// The faces of one cube as a triangle list, repeated until it is as long as the strip, since
	// render() reads indices.length entries from whichever array a block holds.
	private static byte[] triangles(int length) {
		byte[] indices = new byte[length];
		int[] quad = {0, 1, 2, 2, 1, 3};
		for (int i = 0; i < length; i++) {
			int t = i % (CUBE_FACES * quad.length);
			indices[i] = (byte) (t / quad.length * 4 + quad[t % quad.length]);
		}
		return indices;
	}

	public static final byte[] indices = strip();
	public static final byte[] indices_dup = triangles(indices.length);

	public static final float[] vertices_cube = cubes(0, 0, 0);
	public static final float[] texcoords_cube = texcoords(1);

	// Z
	public static final float[] Z_translate = centres(0,1, 1,1, 1,0, 2,0);
	public static final float[] Z_translate_rot = centres(1,2, 1,1, 0,1, 0,0);
	public static final float[] Z_vertices = cubes(Z_translate);
	public static final float[] Z_vertices_rot = cubes(Z_translate_rot);
	public static final float[] Z_texcoords = texcoords(4);
	public static final float[] Z_texcoords_rot = texcoords(4);

	// L
	public static final float[] L_translate = centres(0,0, 1,0, 2,0, 2,1);
	public static final float[] L_translate_rot90 = centres(0,2, 0,1, 0,0, 1,0);
	public static final float[] L_translate_rot180 = centres(0,0, 0,1, 1,1, 2,1);
	public static final float[] L_translate_rot270 = centres(0,2, 1,2, 1,1, 1,0);
	public static final float[] L_vertices = cubes(L_translate);
	public static final float[] L_vertices_rot90 = cubes(L_translate_rot90);
	public static final float[] L_vertices_rot180 = cubes(L_translate_rot180);
	public static final float[] L_vertices_rot270 = cubes(L_translate_rot270);
	public static final float[] L_texcoords = texcoords(4);
	public static final float[] L_texcoords_rot90 = texcoords(4);
	public static final float[] L_texcoords_rot180 = texcoords(4);
	public static final float[] L_texcoords_rot270 = texcoords(4);

	// O
	public static final float[] O_translate = centres(0,0, 1,0, 0,1, 1,1);
	public static final float[] O_vertices = cubes(O_translate);
	public static final float[] O_texcoords = texcoords(4);

	// S
	public static final float[] S_translate = centres(0,0, 1,0, 1,1, 2,1);
	public static final float[] S_translate_rot = centres(0,2, 0,1, 1,1, 1,0);
	public static final float[] S_vertices = cubes(S_translate);
	public static final float[] S_vertices_rot = cubes(S_translate_rot);
	public static final float[] S_texcoords = texcoords(4);
	public static final float[] S_texcoords_rot = texcoords(4);

	// I
	public static final float[] I_translate = centres(0,0, 1,0, 2,0, 3,0);
	public static final float[] I_translate_rot = centres(0,3, 0,2, 0,1, 0,0);
	public static final float[] I_vertices = cubes(I_translate);
	public static final float[] I_vertices_rot = cubes(I_translate_rot);
	public static final float[] I_texcoords = texcoords(4);
	public static final float[] I_texcoords_rot = texcoords(4);

	// T
	public static final float[] T_translate = centres(0,0, 1,0, 2,0, 1,1);
	public static final float[] T_translate_rot90 = centres(0,2, 0,1, 0,0, 1,1);
	public static final float[] T_translate_rot180 = centres(0,1, 1,1, 2,1, 1,0);
	public static final float[] T_translate_rot270 = centres(1,2, 1,1, 1,0, 0,1);
	public static final float[] T_vertices = cubes(T_translate);
	public static final float[] T_vertices_rot90 = cubes(T_translate_rot90);
	public static final float[] T_vertices_rot180 = cubes(T_translate_rot180);
	public static final float[] T_vertices_rot270 = cubes(T_translate_rot270);
	public static final float[] T_texcoords = texcoords(4);
	public static final float[] T_texcoords_rot90 = texcoords(4);
	public static final float[] T_texcoords_rot180 = texcoords(4);
	public static final float[] T_texcoords_rot270 = texcoords(4);

	// J
	public static final float[] J_translate = centres(0,1, 0,0, 1,0, 2,0);
	public static final float[] J_translate_rot90 = centres(1,2, 0,2, 0,1, 0,0);
	public static final float[] J_translate_rot180 = centres(0,1, 1,1, 2,1, 2,0);
	public static final float[] J_translate_rot270 = centres(1,2, 1,1, 1,0, 0,0);
	public static final float[] J_vertices = cubes(J_translate);
	public static final float[] J_vertices_rot90 = cubes(J_translate_rot90);
	public static final float[] J_vertices_rot180 = cubes(J_translate_rot180);
	public static final float[] J_vertices_rot270 = cubes(J_translate_rot270);
	public static final float[] J_texcoords = texcoords(4);
	public static final float[] J_texcoords_rot90 = texcoords(4);
	public static final float[] J_texcoords_rot180 = texcoords(4);
	public static final float[] J_texcoords_rot270 = texcoords(4);
}
