/*
 * A text view whose typeface comes from the typeface field of MainActivityCustomer. Each
 * constructor path, with or without attributes or a style, ends in init.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.MainActivityCustomer;

public class CustomFontTextViewPlanCust extends AppCompatTextView {

  public CustomFontTextViewPlanCust(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewPlanCust(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewPlanCust(Context context) {
    super(context);
    init();
  }

  /**
   * Builds a MainActivityCustomer instance directly to read its typeface field, then sets it on
   * this view.
   */
  private void init() {
    MainActivityCustomer plan = new MainActivityCustomer();
    setTypeface(plan.typeface);
  }

}
