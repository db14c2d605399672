package com.syvero.toon.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;

/**
 * Activity with a title bar on top and the screen's content below it.
 */
public abstract class BaseTitleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is made so onCreateHeader and onCreateContentView can use what it
        // reads.
        initDataFromFront();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title container is attached to the root before onCreateHeader fills it.
        RelativeLayout titleContain = new RelativeLayout(this);
        root.addView(titleContain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        onCreateHeader(titleContain);
        // Below the title bar; in the vertical layout MATCH_PARENT gives the content the height
        // the title leaves.
        root.addView(onCreateContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }

    /**
     * Reads what the caller handed in; called before the views are made.
     */
    public void initDataFromFront() {
    }

    /**
     * Fills mCustomTitleContain; the returned Header is not kept by onCreate.
     */
    public abstract Header onCreateHeader(RelativeLayout mCustomTitleContain);

    public abstract View onCreateContentView();
}
