/*
 * A text view that uses the typefaceFont field of AgentListActivity rather than its typeface
 * field. Every constructor finishes by calling init.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.AgentListActivity;

public class CustomFontAweAgentListTextView extends AppCompatTextView {

  public CustomFontAweAgentListTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontAweAgentListTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAweAgentListTextView(Context context) {
    super(context);
    init();
  }

  /**
   * Instantiates AgentListActivity directly and copies its typefaceFont onto this view once,
   * during construction.
   */
  private void init() {
    AgentListActivity agentListActivity = new AgentListActivity();
    setTypeface(agentListActivity.typefaceFont);
  }

}
