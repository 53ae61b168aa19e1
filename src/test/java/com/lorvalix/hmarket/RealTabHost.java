package com.lorvalix.hmarket;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow looks the TabWidget up only in the Activity's content and keeps
 * added tabs to itself, so a TabHost that a UiModel sets up before setContentView has no tab
 * widget. These empty shadows take its place and let the real TabHost code run;
 * robolectric.properties applies them to every test.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * TabSpec gets an empty shadow too, so tab specs run their real indicator and content code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
