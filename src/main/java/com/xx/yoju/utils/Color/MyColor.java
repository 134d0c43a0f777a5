/*
 * Holds colour constants as packed ARGB ints, with the top byte as alpha and the lower three bytes
 * as red, green and blue.
 */
package com.xx.yoju.utils.Color;

public final class MyColor {
	/**
	 * C100 is fully transparent black. C25, C50, C70 and C80 are black with alpha 0xaa, 0x7f, 0xb2
	 * and 0xcc.
	 */
	public final static int C100 = 0x00000000;
	public final static int C25 = 0xaa000000;
	public final static int C50 = 0x7f000000;
	public final static int C70 = 0xb2000000;
	public final static int C80 = 0xcc000000;

	/**
	 * Every constant below is opaque (alpha 0xff) except f60, r50 and r83. These reuse the RGB of
	 * f and r with alpha 0x99, 0x7f and 0xd3. Some values repeat: a equals i, b equals j, and d
	 * equals h.
	 */
	public final static int a = 0xff000000;
	public final static int b = 0xffdd3f26;
	public final static int c = 0xfff18270;
	public final static int d = 0xff2e2e2e;
	public final static int e = 0xff969696;
	public final static int f = 0xfffefffa;
	public final static int f60 = 0x99fefffa;
	public final static int g = 0xfff5f5eb;
	public final static int h = 0xff2e2e2e;
	public final static int i = 0xff000000;
	public final static int j = 0xffdd3f26;
	public final static int k = 0xffe3e3e3;
	public final static int l = 0xffeeeee4;
	public final static int m = 0xffffffff;
	public final static int mm = 0xffffafad;
	public final static int n = 0xff439e1b;
	public final static int o = 0xfff7f8f3;
	public final static int p = 0xffcdcdcd;
	public final static int q = 0xff33e379;
	public final static int r = 0xffff5757;
	public final static int r50 = 0x7fff5757;
	public final static int r83 = 0xd3ff5757;
	public final static int s = 0xff48c8ed;
	public final static int t = 0xffff6565;
	public final static int u = 0xff5ad6ff;
	public final static int v = 0xfff69999;
	public final static int w = 0xff69b2e4;
	public final static int x = 0xffeb4e4e;
	public final static int xx = 0xffd3d3d3;
	public final static int y = 0xfff4f3ff;
	public final static int z = 0xff0077ff;

}
