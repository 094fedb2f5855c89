package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Scales content uniformly to the container's width and makes the container as tall as the scaled
 * content.
 */
public final class ScaleOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final FrameLayout container;
	public final LinearLayout content;

	public ScaleOnLayoutListener(FrameLayout container, LinearLayout content) {
		this.container = container;
		this.content = content;
	}

	@Override
	public final void onGlobalLayout() {
		// Only react to the first layout pass
		this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		// Skip unless both views have a size
		if (this.container.getWidth() <= 0 || this.content.getWidth() <= 0 || this.content.getHeight() <= 0) {
			return;
		}

		// Calculate scale to fit width
		float containerWidth = (float)this.container.getWidth();
		float contentWidth = (float)this.content.getWidth();
		// A container 300 wide and content 600 by 400 give a scale of 0.5.
		float scale = containerWidth / contentWidth;

		// Set pivot point to top-left corner
		this.content.setPivotX(0f);
		// Scaling around the top-left corner keeps the content at the container's origin.
		this.content.setPivotY(0f);

		// Apply scaling
		this.content.setScaleX(scale);
		this.content.setScaleY(scale);

		// Adjust container height to match scaled content
		int scaledHeight = (int)((float)this.content.getHeight() * scale);
		this.container.getLayoutParams().height = scaledHeight;
		this.container.requestLayout();
	}
}
