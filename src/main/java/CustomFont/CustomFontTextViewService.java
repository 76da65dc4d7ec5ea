/*
 * A text view that applies the typeface field of ServiceActivity. All three constructors call init
 * after the superclass has set up the view.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.ServiceActivity;

public class CustomFontTextViewService extends AppCompatTextView {

  public CustomFontTextViewService(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewService(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewService(Context context) {
    super(context);
    init();
  }

  /**
   * Creates a ServiceActivity with its plain constructor only to read typeface, then applies it to
   * this view.
   */
  private void init() {
    ServiceActivity   plan = new  ServiceActivity();
    setTypeface(plan.typeface);
  }

}
