/*
 * A text view that applies the typeface field of MainActivityAgent. Every constructor, for code or
 * XML with or without a default style, ends in init.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.MainActivityAgent;

public class CustomFontTextViewAgent extends AppCompatTextView {

  public CustomFontTextViewAgent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontTextViewAgent(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextViewAgent(Context context) {
    super(context);
    init();
  }

  /**
   * Creates a MainActivityAgent with a plain constructor and copies its typeface field onto this
   * view.
   */
  private void init() {
    MainActivityAgent admin = new MainActivityAgent();
    setTypeface(admin.typeface);
  }

}
