// Stands in for AppCompat's AppCompatButton (androidx.appcompat:appcompat): a plain framework Button.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * No AppCompat tinting or backported text styling here.
 */
public class AppCompatButton extends Button {
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
