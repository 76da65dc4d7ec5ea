/*
 * A text view that takes its typeface from the typeface field of AgentListActivity, applied on
 * every construction path, whether built in code or inflated from XML.
 */
package CustomFont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selnonex.mpsjpr.AgentListActivity;

public class CustomFontAgentListTextView extends AppCompatTextView {

  public CustomFontAgentListTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public CustomFontAgentListTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontAgentListTextView(Context context) {
    super(context);
    init();
  }

  /**
   * Creates a new AgentListActivity with its no-argument constructor only to read its typeface
   * field, then sets that typeface on this view.
   */
  private void init() {
    AgentListActivity agentListActivity = new AgentListActivity();
    setTypeface(agentListActivity.typeface);
  }

}
