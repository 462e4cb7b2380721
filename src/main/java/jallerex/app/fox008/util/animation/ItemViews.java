/*
 * Builds and fills list-item rows made of an image, a spacer and a text inside a LinearLayout. The
 * setup methods add the three children and tag them "image", "space" and "text"; every setter
 * later finds its child by that tag. A setter therefore needs a layout prepared by a setup method,
 * otherwise findViewWithTag returns null and the setter throws NullPointerException. bindItem
 * fills all three parts in one call.
 */
package jallerex.app.fox008.util.animation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViews {

	/**
	 * Adds an image, a spacer and a text to the layout, side by side.
	 */
	public static void setupHorizontal(LinearLayout layout) {
		// Passing 0 leaves the text view without an id.
		setupHorizontal(layout, 0);
	}

	public static void setupHorizontal(LinearLayout layout, int id_for_text) {
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView image = new ImageView(layout.getContext());
		image.setTag("image");
		layout.addView(image, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		View space = new View(layout.getContext());
		space.setTag("space");
		// The spacer starts at 0 by 0 pixels until setSpaceWidth sets its width.
		layout.addView(space, 0, 0);

		TextView text = new TextView(layout.getContext());
		// Only positive ids are applied, so 0 means no id.
		if (id_for_text > 0)
			text.setId(id_for_text);
		text.setTag("text");
		layout.addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Adds an image, a spacer and a text to the layout, one below the other.
	 */
	public static void setupVertical(LinearLayout layout) {
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);

		ImageView image = new ImageView(layout.getContext());
		image.setTag("image");
		layout.addView(image, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		View space = new View(layout.getContext());
		space.setTag("space");
		// In vertical rows the spacer is 1 pixel tall until setSpaceWidth sets its height.
		layout.addView(space, LayoutParams.WRAP_CONTENT, 1);

		TextView text = new TextView(layout.getContext());
		text.setTag("text");
		layout.addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout createHorizontal(Context context, int id) {
		LinearLayout item_layout = new LinearLayout(context);
		item_layout.setId(id);

		// id goes on the row itself; its text child gets no id.
		setupHorizontal(item_layout);

		return item_layout;
	}

	public static void bindItem(LinearLayout item_layout, int image_id, CharSequence item_text, int spacer_width) {
		setImage(item_layout, image_id);
		setText(item_layout, item_text);
		setSpaceWidth(item_layout, spacer_width);
	}

	public static void setImage(LinearLayout item_layout, int image_id) {
		ImageView image = (ImageView) item_layout.findViewWithTag("image");
		image.setImageResource(image_id);
	}

	public static void setText(LinearLayout item_layout, CharSequence item_text, int text_size, int text_color) {
		TextView text = (TextView) item_layout.findViewWithTag("text");
		text.setText(item_text);
		// The size is in scaled pixels, and text_color is a color value, not a resource id.
		text.setTextSize(text_size);
		text.setTextColor(text_color);
	}

	public static void setText(LinearLayout item_layout, CharSequence item_text, int text_size) {
		TextView text = (TextView) item_layout.findViewWithTag("text");
		text.setText(item_text);
		text.setTextSize(text_size);
	}

	public static void setText(LinearLayout item_layout, CharSequence item_text) {
		TextView text = (TextView) item_layout.findViewWithTag("text");
		text.setText(item_text);
	}

	public static void setSpaceWidth(LinearLayout item_layout, int width) {
		View space = item_layout.findViewWithTag("space");
		LayoutParams space_params = space.getLayoutParams();
		// The gap runs along the row's orientation: width for horizontal rows, height for vertical
		// ones, so a value of 8 gives 8 pixels of gap either way.
		if (item_layout.getOrientation() == LinearLayout.HORIZONTAL) {
			space_params.width = width;
		} else {
			space_params.height = width;
		}
		space.setLayoutParams(space_params);
	}
}
