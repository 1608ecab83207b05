package com.belrivel.wldhb;

public final class ResourceIds {
	public static final class ChangeColorIconViewStyleable {
		public static final int ChangeColorIconView_color = 1;
		public static final int ChangeColorIconView_icon = 0;
		public static final int ChangeColorIconView_text = 2;
		public static final int ChangeColorIconView_text_size = 3;
		public static final int[] ChangeColorIconView = {
				R.attr.icon, R.attr.color,
				R.attr.text, R.attr.text_size
		};
	}
}
