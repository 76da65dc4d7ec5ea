/*
 * A text view that uses the typefaceFont field of NotificationActivity as its typeface. Every
 * constructor delegates to the matching superclass constructor first and then calls init.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.NotificationActivity;

public class CustomFontAweTextViewNotification extends AppCompatTextView {

  public CustomFontAweTextViewNotification(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontAweTextViewNotification(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAweTextViewNotification(Context context) {
    super(context);
    init();
  }

  /**
   * Makes a new NotificationActivity object solely to read typefaceFont, then passes that value to
   * setTypeface.
   */
  private void init() {
    NotificationActivity notificationActivity = new NotificationActivity();
    setTypeface(notificationActivity.typefaceFont);
  }

}
