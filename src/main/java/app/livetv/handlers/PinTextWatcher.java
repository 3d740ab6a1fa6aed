/*
 * Moves focus to a given view once the watched field holds exactly four characters, so PIN entry
 * can advance from one field to the next. Every selector branch does the same thing.
 */
package app.livetv.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Move o foco para a view indicada quando o texto digitado chega a 4 caracteres.
 */
public final class PinTextWatcher implements TextWatcher {
    /**
     * Chooses the branch; all branches behave the same.
     */
    public final int seletor;
    /**
     * View that receives focus, not the field being watched.
     */
    public final TextView view;

    public PinTextWatcher(TextView textView, int seletor) {
        this.seletor = seletor;
        this.view = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        View view = this.view;
        switch (this.seletor) {
            case 0:
                // The length must be exactly 4, so typing the fourth character or deleting back to
                // four moves focus. A null editable is ignored.
                if (editable != null && editable.length() == 4) {
                    view.requestFocus();
                    return;
                }
                return;
            case 1:
                if (editable != null && editable.length() == 4) {
                    view.requestFocus();
                    return;
                }
                return;
            default:
                if (editable != null && editable.length() == 4) {
                    view.requestFocus();
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
