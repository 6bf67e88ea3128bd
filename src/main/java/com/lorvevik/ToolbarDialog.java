/*
 * A dialog styled with DialogTheme. On each window focus change it compares the height of its top
 * section against a 76 dp threshold converted to pixels.
 */
package com.lorvevik;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.alyssachiapth.annie.R;

import java.util.Locale;

public final class ToolbarDialog extends Dialog {

    public ToolbarDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // applyDimension scales dp by display density, so at density 2.0, 76 dp becomes 152
        // pixels, truncated toward zero by the cast.
        final int fontThreshold = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                76, context.getResources().getDisplayMetrics());
        final RelativeLayout topSection = findViewById(R.id.top_section);
        // findViewById returns null when the layout has no top_section view, so that case is
        // checked before the height is read.
        if ((topSection != null) && (topSection.getHeight() > fontThreshold)) {
            // Both lookups are made but their results are not used
            findViewById(R.id.title);
            Locale.getDefault().getLanguage();
        }
    }

    Context context;
    public static int instanceCount = 0;
    public static int loadCount = 0;

}
