package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class ViewUtil {

    /**
     * The light bar's sweep from left to right across its parent, repeated without end.
     */
    public static TranslateAnimation getAuthTransAnimLeft(Context context) {
        // From one parent width left of the view to one parent width right of it, with no vertical
        // move.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        // One sweep every 2000 ms.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Shows the number as text, not as a resource id.
     */
    public static void setTexts(TextView textView, int value) {
        // setText(int) would look the value up as a string resource.
        textView.setText(String.valueOf(value));
    }

    /**
     * Shows the number in groups of four characters separated by spaces.
     */
    public static void setFormatTexts(TextView textView, String number) {
        // A space follows every four characters except at the end, so "12345678" shows as "1234
        // 5678" with no trailing space.
        textView.setText(number.replaceAll("(.{4})(?!$)", "$1 "));
    }
}
