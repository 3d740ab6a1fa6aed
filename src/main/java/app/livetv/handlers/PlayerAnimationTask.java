/*
 * Runnable for PlayerActivity's overlay and stream start, with the mode choosing the job. Mode 0
 * fades controls and header to alpha 0 over 300 ms and chains new tasks as end actions. Those
 * tasks, in modes 1 and 2, set each view to GONE once its fade ends. Mode 3 calls playStream.
 */
package app.livetv.handlers;

import android.view.View;

import com.mm.droid.livetv.btvapk.ui.PlayerActivity;

import app.binding.PlayerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerAnimationTask implements Runnable {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerAnimationTask(PlayerActivity activity, int mode) {
        super();

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        int animated;

        switch(this.mode) {
            case 0: {
                // The mode of the header's end action; the controls' end action uses mode 1
                // directly.
                animated = 2;
                PlayerBinding binding = this.activity.binding;
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Both fades start together and each end action hides only its own view; a
                // cancelled fade skips its end action, so that view stays visible.
                binding.controls.animate().alpha(0.0f).setDuration(300L).withEndAction(new PlayerAnimationTask(this.activity, 1)).start();
                binding = this.activity.binding;
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }


                binding.header.animate().alpha(0.0f).setDuration(300L).withEndAction(new PlayerAnimationTask(this.activity, animated)).start();
                return;
            }
            case 1: {
                PlayerBinding binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.controls.setVisibility(View.GONE);
                return;
            }
            case 2: {
                PlayerBinding binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.header.setVisibility(View.GONE);
                return;
            }
            case 3:
                this.activity.playStream();
                return;
        }

        // Any mode other than 0 to 3 falls through to hideControls.
        int i = PlayerActivity.INDEX;
        this.activity.hideControls();
    }
}
