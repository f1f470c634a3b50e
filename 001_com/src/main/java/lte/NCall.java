/*
 * Declares static native entry points that take a string, number or argument array and return a
 * primitive, an Object or nothing.
 */
package lte;

public class NCall {
	public static native String dS(String g);
	public static native int dI(int g);
	public static native long dL(long g);
	public static native Object IL(Object[] p);
	public static native void IV(Object[] p);
	public static native byte IB(Object[] p);
	public static native short IS(Object[] p);
	public static native int II(Object[] p);
	public static native long IJ(Object[] p);
	public static native double ID(Object[] p);
	public static native float IF(Object[] p);
	public static native boolean IZ(Object[] p);
	public static native char IC(Object[] p);
	static {
		// Runs when the class initializes, before any native call; a missing library throws
		// UnsatisfiedLinkError.
		System.loadLibrary("GameVMP");
	}
}
