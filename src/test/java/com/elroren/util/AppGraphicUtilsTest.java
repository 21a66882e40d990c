/*
 * Checks which image each navigation selector shows for a given button state. It also checks that
 * the touch effect adds and then removes a colour filter, and the paint of the rounded-edge shape.
 */
package com.elroren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.elroren.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppGraphicUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Applies the given state set and returns the resource id that the selector's current drawable
     * was made from; with no arguments it gives the plain state.
     */
    private static int imageFor(Drawable selector, int... state) {
        selector.setState(state);
        return shadowOf(selector.getCurrent()).getCreatedFromResId();
    }

    @Test
    public void navigationSelectorsFollowTheButtonState() {
        Drawable left = AppGraphicUtils.getNavigationLeftButtonSelector(context);
        assertEquals(R.drawable.left_on, imageFor(left, android.R.attr.state_selected));
        // A button that is both pressed and selected shows the off image, not the on one.
        assertEquals(R.drawable.left_off, imageFor(left, android.R.attr.state_pressed, android.R.attr.state_selected));
        assertEquals(R.drawable.left, imageFor(left));
        Drawable right = AppGraphicUtils.getNavigationRightButtonSelector(context);
        assertEquals(R.drawable.right_on, imageFor(right, android.R.attr.state_selected));
        // Pressed alone also gives the off image.
        assertEquals(R.drawable.right_off, imageFor(right, android.R.attr.state_pressed));
        assertEquals(R.drawable.right, imageFor(right));
        assertEquals(R.drawable.text_center_back,
                shadowOf(AppGraphicUtils.getTextCenterBackIcon(context)).getCreatedFromResId());
    }

    @Test
    public void buttonEffectDarkensWhileTouched() {
        View button = new View(context);
        button.setBackground(AppGraphicUtils.getTextCenterBackIcon(context));
        AppGraphicUtils.buttonEffect(button);

        // The arguments of obtain are down time, event time, action, x, y and meta state; a touch
        // down darkens the background.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotNull(button.getBackground().getColorFilter());
        // Lifting the touch removes the filter again.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNull(button.getBackground().getColorFilter());
    }

    @Test
    public void roundedEdgesAreWhiteWithRoundedCorners() {
        // The method returns a Drawable, and the cast to a shape drawable gives access to its
        // paint.
        ShapeDrawable edges = (ShapeDrawable) AppGraphicUtils.getRoundedEdges(context);
        assertEquals(Color.WHITE, edges.getPaint().getColor());
        // The rounded corners come from a corner path effect on the paint.
        assertTrue(edges.getPaint().getPathEffect() instanceof CornerPathEffect);
    }
}
