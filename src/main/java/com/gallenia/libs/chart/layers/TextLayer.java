package com.gallenia.libs.chart.layers;

public class TextLayer {
	public static class TextAtom {
		public TextAtom() {}
	}
	public interface OnTextClickListener {
	}
}
