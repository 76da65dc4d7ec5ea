/*
 * A text view that takes its typeface from the typeface field of PaymentListActivity. Each of the
 * three constructors calls init once the superclass has built the view.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.PaymentListActivity;

public class CustomFontPaymentListTextView extends AppCompatTextView {

  public CustomFontPaymentListTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontPaymentListTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontPaymentListTextView(Context context) {
    super(context);
    init();
  }

  /**
   * Builds a PaymentListActivity instance directly to read its typeface field, then applies that
   * typeface during construction.
   */
  private void init() {
    PaymentListActivity paymentListActivity = new PaymentListActivity();
    setTypeface(paymentListActivity.typeface);
  }

}
