/*
 * A text view whose typeface comes from the typeface field of MainActivityCustomer. All three
 * constructors call init after the superclass constructor has run.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.MainActivityCustomer;

public class CustomFontTextViewCust extends AppCompatTextView {

  public CustomFontTextViewCust(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewCust(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewCust(Context context) {
    super(context);
    init();
  }

  /**
   * Instantiates MainActivityCustomer only to read its typeface field, then sets that typeface on
   * this view.
   */
  private void init() {
    MainActivityCustomer   plan = new  MainActivityCustomer();
    setTypeface(plan.typeface);
  }

}
