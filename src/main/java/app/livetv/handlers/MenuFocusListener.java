/*
 * Focus listener for LiveActivity's menu entries, one instance per entry, with mode choosing the
 * entry. When an entry gains focus, the listener shows its layout through showMenuSection and, for
 * some modes, loads data. Mode 0 shows layoutMenuPesquisar and searches the current text. Mode 1
 * shows layoutMenuFavoritos and calls loadFavorites. Modes 2 and 3 only show a layout. Mode 4
 * calls loadInfo, and any other mode shows layoutMenuBloqueio and calls loadBloqueio. Losing focus
 * does nothing in every mode.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import databinding.LiveBinding;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final LiveActivity activity;

    public MenuFocusListener(LiveActivity activity, int mode) {
        super();

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LiveActivity activity = this.activity;
        switch(this.mode) {
            case 0: {
                // Each case has the same shape: check binding, show one layout, then in some modes
                // load data.
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    // Throws if focus arrives before LiveActivity has set binding; the throw null
                    // is never reached.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    LinearLayout menu = binding.menuContent.layoutMenuPesquisar;
                    Intrinsics.checkNotNullExpressionValue(menu, "layoutMenuPesquisar");

                    activity.showMenuSection(menu);
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    CharSequence editable = binding.menuContent.etPesquisar.getText();
                    // A null Editable is searched as the empty string, so every focus gain
                    // triggers a search, even when the field is blank.
                    String input = editable != null ? editable.toString() : "";
                    activity.search(input);
                } else {
                    List list = LiveActivity.ITEMS;
                }
                return;
            }
            case 1: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    FrameLayout menu = binding.menuContent.layoutMenuFavoritos;
                    Intrinsics.checkNotNullExpressionValue(menu, "layoutMenuFavoritos");

                    activity.showMenuSection(menu);
                    // Runs on every focus gain of this entry, not only the first.
                    activity.loadFavorites();
                } else {
                    List list = LiveActivity.ITEMS;
                }

                return;
            }
            case 2: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ScrollView menu = binding.menuContent.layoutMenuAppMovel;
                    Intrinsics.checkNotNullExpressionValue(menu, "layoutMenuAppMovel");
                    // Mode 2 only shows layoutMenuAppMovel; nothing is loaded.
                    activity.showMenuSection(menu);
                } else {
                    List list = LiveActivity.ITEMS;
                }
                return;
            }
            case 3: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    LinearLayout menu = binding.menuContent.layoutMenuLembrete;
                    Intrinsics.checkNotNullExpressionValue(menu, "layoutMenuLembrete");
                    // Mode 3 likewise only shows layoutMenuLembrete.
                    activity.showMenuSection(menu);
                } else {
                    List list = LiveActivity.ITEMS;
                }
                return;
            }
            case 4: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    FrameLayout menu = binding.menuContent.layoutMenuInfo;
                    Intrinsics.checkNotNullExpressionValue(menu, "layoutMenuInfo");

                    activity.showMenuSection(menu);
                    // Runs after the layout is shown, on each focus gain.
                    activity.loadInfo();
                } else {
                    List list = LiveActivity.ITEMS;
                }
                return;
            }
            // Any mode outside 0 to 4 lands here.
            default: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    FrameLayout menu = binding.menuContent.layoutMenuBloqueio;
                    Intrinsics.checkNotNullExpressionValue(menu, "layoutMenuBloqueio");

                    activity.showMenuSection(menu);
                    activity.loadBloqueio();
                } else {
                    List list = LiveActivity.ITEMS;
                }
                return;
            }
        }
    }
}
