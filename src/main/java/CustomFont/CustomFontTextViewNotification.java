/*
 * A text view whose typeface is the typeface field of NotificationActivity. All three
 * constructors, covering code creation and XML inflation, finish with init.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.NotificationActivity;

public class CustomFontTextViewNotification extends AppCompatTextView {

  public CustomFontTextViewNotification(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewNotification(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewNotification(Context context) {
    super(context);
    init();
  }

  /**
   * Builds a new NotificationActivity with its plain constructor to read typeface, then passes it
   * to setTypeface.
   */
  private void init() {
    NotificationActivity   plan = new  NotificationActivity();
    setTypeface(plan.typeface);
  }

}
