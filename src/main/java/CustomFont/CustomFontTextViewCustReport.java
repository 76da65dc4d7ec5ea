/*
 * A text view that uses the typeface field of CustListActivityReport, unlike its sibling view,
 * which reads typefaceFont. Each constructor path calls init.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.CustListActivityReport;

public class CustomFontTextViewCustReport extends AppCompatTextView {

  public CustomFontTextViewCustReport(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewCustReport(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewCustReport(Context context) {
    super(context);
    init();
  }

  /**
   * Constructs a CustListActivityReport directly, reads typeface, and applies it once while the
   * view is being built.
   */
  private void init() {
    CustListActivityReport   plan = new  CustListActivityReport();
    setTypeface(plan.typeface);
  }

}
