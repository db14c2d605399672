/*
 * Builds a title bar inside a caller's RelativeLayout. The Builder collects the back listener and
 * the title, and build() adds the views to the container only when it is called. The Header it
 * returns holds no state, so the title bar lives entirely in the container's views.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back button on the left and the title in the middle.
 */
public class Header {

    public static class Builder {
        private final Activity activity;
        private final RelativeLayout container;
        private View.OnClickListener backListener;
        private String title;

        public Builder(Activity activity, RelativeLayout container) {
            this.activity = activity;
            this.container = container;
        }

        public Builder setBackButton(View.OnClickListener listener) {
            backListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Header build() {
            // The back button is added only when a listener was set, so a bar built without
            // setBackButton has no back button.
            if (backListener != null) {
                Button back = new Button(activity);
                back.setText("返回");
                back.setOnClickListener(backListener);
                container.addView(back);
            }
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(18);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centering in the parent keeps the title in the middle whether or not the back button
            // is there; a null title shows as empty text.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(titleView, params);
            return new Header();
        }
    }
}
