/*
 * A text view that takes the typeface field of MainActivityAgent as its typeface. All three
 * constructors, for code or XML inflation, call init last.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.MainActivityAgent;

public class CustomFontTextViewPlanAgent extends AppCompatTextView {

  public CustomFontTextViewPlanAgent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewPlanAgent(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewPlanAgent(Context context) {
    super(context);
    init();
  }

  /**
   * Instantiates MainActivityAgent with a plain constructor, reads typeface, and applies it during
   * construction.
   */
  private void init() {
    MainActivityAgent   plan = new MainActivityAgent();
    setTypeface(plan.typeface);
  }

}
