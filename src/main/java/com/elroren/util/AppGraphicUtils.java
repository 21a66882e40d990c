/*
 * Builds drawables for UI controls. It looks up drawable resources by name, combines pressed,
 * selected and default images into state selectors for the left and right navigation buttons,
 * tints a view's background while it is touched, and makes a white rectangle with rounded corners.
 */
package com.elroren.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class AppGraphicUtils implements Constants{

	static Map<String, Bitmap> reusableBitmaps = new HashMap<String, Bitmap>();
	static Map<String, Bitmap> reusableTiledBitmaps = new HashMap<String, Bitmap>();

	public static Drawable getDrawable(String imageName,Context context) {
		Resources resources = context.getResources(); 
		// getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then throws
		// Resources.NotFoundException instead of returning null.
		int resourceId = resources.getIdentifier(imageName, "drawable", context.getPackageName()); 
		return resources.getDrawable(resourceId);
	}

	public static Drawable getTextCenterBackIcon(Context context) {
		return AppGraphicUtils.getDrawable("text_center_back", context);
	}

	

	public static Drawable getNavigationRightButtonSelector(Context context){
		StateListDrawable navigationRightButtonSelector = new StateListDrawable();
		// A StateListDrawable uses the first added state set that matches, so the order matters: a
		// button both pressed and selected shows right_off. The empty set added last matches any
		// state and serves as the default.
		navigationRightButtonSelector.addState(new int[] { android.R.attr.state_pressed }, AppGraphicUtils.getDrawable("right_off", context));
		navigationRightButtonSelector.addState(new int[] { android.R.attr.state_selected }, AppGraphicUtils.getDrawable("right_on", context));
		navigationRightButtonSelector.addState(new int[] { }, AppGraphicUtils.getDrawable("right", context));
		return navigationRightButtonSelector;
	}

	public static Drawable getNavigationLeftButtonSelector(Context context){
		StateListDrawable navigationLeftButtonSelector = new StateListDrawable();
		navigationLeftButtonSelector.addState(new int[] { android.R.attr.state_pressed }, AppGraphicUtils.getDrawable("left_off", context));
		navigationLeftButtonSelector.addState(new int[] { android.R.attr.state_selected }, AppGraphicUtils.getDrawable("left_on", context));
		navigationLeftButtonSelector.addState(new int[] { }, AppGraphicUtils.getDrawable("left", context));
		return navigationLeftButtonSelector;
	}

	public static void buttonEffect(View button){
		button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// MULTIPLY scales each colour channel of the background by this grey, so white
					// areas turn grey and darker areas darken in proportion.
					v.getBackground().setColorFilter(Color.parseColor("#B7B2B0"),PorterDuff.Mode.MULTIPLY);
					v.invalidate();
					break;

				}
				case MotionEvent.ACTION_UP: {
					v.getBackground().clearColorFilter();
					v.invalidate();
					break;
				}
				}
				// Returning false leaves the event unconsumed, so the view's own click and press
				// handling still runs after the tint.
				return false;
			}
		});
	}
	
	public static Drawable getRoundedEdges(Context context){
		ShapeDrawable polyDrawable = new ShapeDrawable(new RectShape());
		polyDrawable.getPaint().setColor(Color.parseColor("#FFFFFF"));
		// The radius is in pixels. CornerPathEffect rounds each corner of the drawn rectangle path
		// with this radius.
		int radius = 15;
		polyDrawable.getPaint().setPathEffect(new CornerPathEffect(radius));
		return polyDrawable;
	}
	
}
