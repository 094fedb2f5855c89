/*
 * Checks that ScaleOnLayoutListener shrinks content wider than its container to the container's
 * width. It also checks that the container's height is set to the content's scaled height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleOnLayoutListenerTest {
    @Test
    public void previewIsScaledToTheFrameWidth() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        LinearLayout content = new LinearLayout(RuntimeEnvironment.getApplication());
        // The content is 600 by 400 in a container 300 wide, so the expected factor is 300 / 600 =
        // 0.5 and the scaled height is 400 × 0.5 = 200.
        container.addView(content, new FrameLayout.LayoutParams(600, 400));
        container.setLayoutParams(new FrameLayout.LayoutParams(300, 300));
        container.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 300, 300);
        // Both views are laid out by hand so their widths and heights are set before
        // onGlobalLayout reads them.
        content.layout(0, 0, 600, 400);

        new ScaleOnLayoutListener(container, content).onGlobalLayout();

        assertEquals(0.5f, content.getScaleX(), 0f);
        assertEquals(200, container.getLayoutParams().height);
    }
}
