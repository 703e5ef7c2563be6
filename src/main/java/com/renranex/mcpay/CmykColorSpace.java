/*
 * Converts colors between sRGB and a four-component CMYK space usable by java.awt.color. fromRGB
 * linearizes the sRGB values, takes their complements and pulls out black, and toRGB reverses
 * this. The CIEXYZ methods pass through the platform sRGB space, and getInstance hands out one
 * shared instance.
 */
package com.renranex.mcpay;

import java.awt.color.ColorSpace;

public final class CmykColorSpace extends ColorSpace {
	private static ColorSpace instance = null;
	private static final double INVERSE_GAMMA = 0.4166666666666667D;
	private ColorSpace srgb;
	
	private CmykColorSpace() {
		// Type 9 is ColorSpace.TYPE_CMYK with four components, and 1000 is CS_sRGB.
		super(9, 4);
		this.srgb = ColorSpace.getInstance(1000);
	}
	
	public static final synchronized ColorSpace getInstance() {
		if (instance == null) {
			instance = new CmykColorSpace();
		}
		return instance;
	}
	
	@Override
	public float[] fromRGB(float[] rgb) {
		rgb = rgb.clone();
		for (int i = 0; i < 3; i++) {
			if (rgb[i] < 0.040449936F) {
				rgb[i] /= 12.92F;
			} else {
				rgb[i] = (float) Math.pow((rgb[i] + 0.055D) / 1.055D, 2.4D);
			}
		}
		float c = 1.0F - rgb[0];
		float m = 1.0F - rgb[1];
		float y = 1.0F - rgb[2];
		// Black is the smallest ink, so at least one of c, m and y ends at zero. For example, rgb
		// (1, 0.5, 0) linearizes to about (1, 0.214, 0) and yields (0, 0.786, 1, 0).
		float k = Math.min(c, Math.min(m, y));
		if (k != 1.0F) {
			float div = 1.0F - k;
			c = (c - k) / div;
			m = (m - k) / div;
			y = (y - k) / div;
		} else {
			// For pure black the division by 1 - k is skipped, because 1 - k would be zero.
			c = m = y = 0.0F;
		}
		return new float[] { c, m, y, k };
	}
	
	@Override
	public float[] fromCIEXYZ(float[] value) {
		return fromRGB(this.srgb.fromCIEXYZ(value));
	}
	
	@Override
	public float[] toCIEXYZ(float[] value) {
		return this.srgb.toCIEXYZ(toRGB(value));
	}
	
	@Override
	public boolean equals(Object obj) {
		if ((obj == null) || (!(obj instanceof CmykColorSpace))) {
			return false;
		}
		return true;
	}
	
	@Override
	public float[] toRGB(float[] value) {
		float c = value[0];
		float m = value[1];
		float y = value[2];
		float k = 1.0F - value[3];
		float[] rgb = { k * (1.0F - c), k * (1.0F - m), k * (1.0F - y) };
		for (int i = 0; i < 3; i++) {
			float d = rgb[i];
			if (d < 0.0F) {
				d = 0.0F;
			}
			// Negative values are clamped to zero before this test, but values above 1 are clamped
			// only on the power-curve branch.
			if (d < 0.0031308F) {
				rgb[i] = (12.92F * d);
			} else {
				if (d > 1.0F) {
					d = 1.0F;
				}
				rgb[i] = ((float) (1.055D * Math.pow(d, INVERSE_GAMMA) - 0.055D));
			}
		}
		return rgb;
	}
}
