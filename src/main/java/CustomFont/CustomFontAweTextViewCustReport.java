/*
 * A text view whose typeface is taken from the typefaceFont field of CustListActivityReport. All
 * three constructor paths, covering code and XML with or without a style, run init.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.CustListActivityReport;

public class CustomFontAweTextViewCustReport extends AppCompatTextView {

  public CustomFontAweTextViewCustReport(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontAweTextViewCustReport(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAweTextViewCustReport(Context context) {
    super(context);
    init();
  }

  /**
   * Constructs a CustListActivityReport directly, reads its typefaceFont field, and applies it
   * once at creation time.
   */
  private void init() {
    CustListActivityReport   plan = new  CustListActivityReport();
    setTypeface(plan.typefaceFont);
  }

}
