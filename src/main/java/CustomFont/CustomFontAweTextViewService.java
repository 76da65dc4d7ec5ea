/*
 * A text view whose typeface is the typefaceFont field of ServiceActivity. All three constructors,
 * for code use and XML inflation, call init last.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.ServiceActivity;

public class CustomFontAweTextViewService extends AppCompatTextView {

  public CustomFontAweTextViewService(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontAweTextViewService(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAweTextViewService(Context context) {
    super(context);
    init();
  }

  /**
   * Reads typefaceFont from a ServiceActivity created with its plain constructor, then sets it on
   * this view.
   */
  private void init() {
    ServiceActivity   plan = new  ServiceActivity();
    setTypeface(plan.typefaceFont);
  }

}
