/*
 * Helpers for Android views: converting between dp and pixels using the screen density, looking up
 * views with an unchecked generic cast, dismissing dialogs without letting errors escape, and
 * making shallow copies of view trees by reflection. cloneView creates each new view through its
 * public single-Context constructor. It then copies a few settings that depend on the view's kind,
 * recurses into the children of ordinary view groups, and uses copyAppearance for text views.
 */
package jallerex.app.fox008.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DisplayUtils {

	/**
	 * Any Throwable thrown by dismiss is swallowed, so callers may pass null or a dialog whose
	 * dismissal fails without guarding.
	 */
	public static void dismissSafely(Dialog dialog) {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Throwable ex) {
			}
		}
	}

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3 dp at
		// density 1.5 is 4.5 + 0.5, which gives 5.
		return (int) (dp * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 5 px at density 1.5 is 3.33 + 0.5, which gives 3.
		return (int) (px / scale + 0.5f);
	}

	public static Drawable getDrawable(Activity context, int drawable_res_id) {
		return context.getResources().getDrawable(drawable_res_id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(Activity context, int id) {
		// The cast is unchecked, so a wrong T only fails with ClassCastException where the result
		// is assigned; an unknown id yields null.
		return (T) context.findViewById(id);
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public static <T extends View> T findView(Activity context, int id, Class<T> cls) {
		return (T) context.findViewById(id);
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public static <T extends View> T findView(View context, int id, Class<T> cls) {
		return (T) context.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View context, int id) {
		return (T) context.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(Dialog dialog, int id) {
		return (T) dialog.findViewById(id);
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public static <T extends View> T findView(Dialog dialog, int id, Class<T> cls) {
		return (T) dialog.findViewById(id);
	}

	public static <T extends TextView> void copyAppearance(T source, T dest) {
		dest.setPadding(source.getPaddingLeft(), source.getPaddingTop(), source.getPaddingRight(), source.getPaddingBottom());
		dest.setText(source.getText());
		dest.setTypeface(source.getTypeface());
		// getTextSize returns pixels, so the size is set in pixel units to avoid scaling it a
		// second time.
		dest.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.getTextSize());
		dest.setTextColor(source.getTextColors());
		// Both views end up holding the same LayoutParams object.
		dest.setLayoutParams(source.getLayoutParams());
		dest.setBackgroundDrawable(source.getBackground());
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T cloneView(T context)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {

		// A view class without a public constructor taking just a Context makes this throw
		// NoSuchMethodException to the caller.
		Constructor<? extends View> constructor = context.getClass().getConstructor(new Class[] { Context.class });
		View result = constructor.newInstance(context.getContext());
		// GridView is tested before ViewGroup because it is also a ViewGroup; as an AdapterView
		// its children are never cloned.
		if (GridView.class.isInstance(context)) {
			GridView g_src = (GridView) context;
			GridView g_res = (GridView) result;
			g_res.setLayoutParams(g_src.getLayoutParams());
			g_res.setStretchMode(g_src.getStretchMode());
			g_res.setBackgroundDrawable(g_src.getBackground());
		} else if (ViewGroup.class.isInstance(context)) {
			ViewGroup vg_src = (ViewGroup) context;
			ViewGroup vg_res = (ViewGroup) result;
			vg_res.setLayoutParams(vg_src.getLayoutParams());
			vg_res.setBackgroundDrawable(vg_src.getBackground());
			if (LinearLayout.class.isInstance(context)) {
				LinearLayout l_src = (LinearLayout) vg_src;
				LinearLayout l_res = (LinearLayout) vg_res;
				l_res.setOrientation(l_src.getOrientation());
			}
			// Children, except those of an AdapterView, are cloned recursively and added at the same
			// index. Ids, tags and listeners are not copied.
			for (int i = 0; !AdapterView.class.isInstance(vg_src) && i < vg_src.getChildCount(); i++) {
				vg_res.addView(cloneView(vg_src.getChildAt(i)), i);
			}
		} else if (TextView.class.isInstance(context)) {
			TextView t_src = (TextView) context;
			TextView t_res = (TextView) result;
			copyAppearance(t_src, t_res);
		}

		return (T) result;
	}

}
