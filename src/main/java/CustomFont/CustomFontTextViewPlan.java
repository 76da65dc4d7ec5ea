/*
 * A text view that applies the typeface field of MainActivityAdmin. Every constructor calls init
 * after delegating to the superclass constructor.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.MainActivityAdmin;

public class CustomFontTextViewPlan extends AppCompatTextView {

  public CustomFontTextViewPlan(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewPlan(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewPlan(Context context) {
    super(context);
    init();
  }

  /**
   * Creates a MainActivityAdmin object solely to read its typeface field, then sets that typeface
   * on this view.
   */
  private void init() {
    MainActivityAdmin   plan = new MainActivityAdmin();
    setTypeface(plan.typeface);
  }

}
