/*
 * Shows a back control and a single-column RecyclerView whose items come from a fixed array of six
 * labels handed to PaymentListRecyclerAdapter. onCreate loads the two typefaces, applies them,
 * wires the back control to finish the activity, and then sets up the list.
 */
package com.selnonex.mpsjpr;

import Adapter.PaymentListRecyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class PaymentListActivity extends AppCompatActivity {
    private int screenwidth;    //get width of screen(fullscreen)
    private int screenheight;

    Context context;
    TextView tvBck, tvTitle;
    /**
     * Public static, so these typefaces are shared at class level and replaced each time onCreate
     * runs.
     */
    public static Typeface typefaceFont, typeface;
    RecyclerView rv;
    private GridLayoutManager lLayout;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter rvAdapter;
    /**
     * The fixed labels passed to the adapter; they are the only data this screen supplies to the
     * list.
     */
    String[] name = {"My Home",
            "My Profile",
            "Direct Customer",
            "Team",
            "Password",
            "Payout Detail"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        context = PaymentListActivity.this;
        typeface = Typeface.createFromAsset(this.getAssets(),
                "font/TitilliumWebRegular.ttf");
        typefaceFont = Typeface.createFromAsset(this
                .getAssets(), "font/fontawesomewebfont.ttf");

        tvBck = (TextView) findViewById(R.id.tv_bck);
        tvBck.setTypeface(typefaceFont);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvBck.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        rv = (RecyclerView) findViewById(R.id.rv_paymnt);


        lLayout = new GridLayoutManager(context, 1);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(lLayout);
        // Allows up to 100 off-screen item views to be kept, far more than the six labels
        // supplied.
        rv.setItemViewCacheSize(100);
        recyclerViewLayoutManager = new GridLayoutManager(context, 1);
        // Setting RecyclerView layout as a single-column grid.
        rv.setLayoutManager(recyclerViewLayoutManager);
        // The adapter gets the context and the name array; the list's content comes from the
        // adapter, not from this activity.
        rvAdapter = new PaymentListRecyclerAdapter(context, name);
        rv.setAdapter(rvAdapter);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
