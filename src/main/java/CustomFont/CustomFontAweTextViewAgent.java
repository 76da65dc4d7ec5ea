/*
 * A text view that applies the typefaceFont field of MainActivityAgent. Each constructor, whether
 * used from code or XML inflation, ends in the same init call.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.MainActivityAgent;

public class CustomFontAweTextViewAgent extends AppCompatTextView {

  public CustomFontAweTextViewAgent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontAweTextViewAgent(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAweTextViewAgent(Context context) {
    super(context);
    init();
  }

  /**
   * Builds a MainActivityAgent instance only to read its typefaceFont, then sets that typeface on
   * this view.
   */
  private void init() {
    MainActivityAgent admin = new MainActivityAgent();
    setTypeface(admin.typefaceFont);
  }

}
