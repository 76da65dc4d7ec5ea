/*
 * A text view whose typeface comes from the typefaceFont field of MainActivityAdmin. All three
 * constructors call init after the superclass has set up the view.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.MainActivityAdmin;

public class CustomFontAweTextView extends AppCompatTextView {

  public CustomFontAweTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontAweTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAweTextView(Context context) {
    super(context);
    init();
  }

  /**
   * Reads typefaceFont through a fresh MainActivityAdmin object made with a plain constructor,
   * then applies it.
   */
  private void init() {
    MainActivityAdmin admin = new MainActivityAdmin();
    setTypeface(admin.typefaceFont);
  }

}
