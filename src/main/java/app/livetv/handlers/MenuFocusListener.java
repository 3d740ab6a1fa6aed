package app.livetv.handlers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import bindings.LiveBinding;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import runtime.KotlinIntrinsics;

import java.util.List;

/**
 * mode picks the side-menu panel: 0 layoutMenuPesquisar, 1 layoutMenuFavoritos, 2
 * layoutMenuAppMovel, 3 layoutMenuLembrete, 4 layoutMenuInfo, and any other value
 * layoutMenuBloqueio.
 */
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
                // Gaining focus shows the panel; losing focus changes nothing here.
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    LinearLayout menu = binding.menu.layoutMenuPesquisar;
                    KotlinIntrinsics.checkNotNullExpressionValue("layoutMenuPesquisar", menu);

                    activity.showMenu(menu);
                    binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // The search reruns with the current text every time the entry gains focus. A
                    // null text searches with an empty string.
                    CharSequence editable = binding.menu.searchInput.getText();
                    String input = editable != null ? editable.toString() : "";
                    activity.search(input);
                } else {
                    List list = LiveActivity.CHANNEL_LIST;
                }
                return;
            }
            case 1: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    FrameLayout menu = binding.menu.layoutMenuFavoritos;
                    KotlinIntrinsics.checkNotNullExpressionValue("layoutMenuFavoritos", menu);

                    activity.showMenu(menu);
                    // Favourites, info and blocking also refresh their content on focus; the app
                    // and reminder panels are only shown.
                    activity.showFavorites();
                } else {
                    List list = LiveActivity.CHANNEL_LIST;
                }

                return;
            }
            case 2: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ScrollView menu = binding.menu.layoutMenuAppMovel;
                    KotlinIntrinsics.checkNotNullExpressionValue("layoutMenuAppMovel", menu);
                    activity.showMenu(menu);
                } else {
                    List list = LiveActivity.CHANNEL_LIST;
                }
                return;
            }
            case 3: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    LinearLayout menu = binding.menu.layoutMenuLembrete;
                    KotlinIntrinsics.checkNotNullExpressionValue("layoutMenuLembrete", menu);
                    activity.showMenu(menu);
                } else {
                    List list = LiveActivity.CHANNEL_LIST;
                }
                return;
            }
            case 4: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    FrameLayout menu = binding.menu.layoutMenuInfo;
                    KotlinIntrinsics.checkNotNullExpressionValue("layoutMenuInfo", menu);

                    activity.showMenu(menu);
                    activity.showInfo();
                } else {
                    List list = LiveActivity.CHANNEL_LIST;
                }
                return;
            }
            default: {
                if (hasFocus) {
                    LiveBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // default covers every mode above 4 and every negative mode.
                    FrameLayout menu = binding.menu.layoutMenuBloqueio;
                    KotlinIntrinsics.checkNotNullExpressionValue("layoutMenuBloqueio", menu);

                    activity.showMenu(menu);
                    activity.showBlocking();
                } else {
                    List list = LiveActivity.CHANNEL_LIST;
                }
                return;
            }
        }
    }
}
